/*
 * Scans a regular expression's characters and returns one structural token per call to next, so a
 * parser can walk groups and alternations without handling literals itself. Each call resumes
 * where the previous token ended. It steps over backslash-escaped characters and whole bracketed
 * classes, and stops at the first '(', ')' or '|'. It then records the token's kind in ttype,
 * where it starts in tOutside, its length in skip, and in tOffset where the literal text before it
 * began; flag and named-group forms also leave their flags or name behind.
 */
package jregex;

class Pretokenizer {

  /**
   * Token kinds stored in ttype; single-character tokens use the character code instead, and '('
   * (40), ')' (41) and '|' (124) lie outside 1 to 13, so they never clash.
   */
  private static final int START = 1;
  static final int END = 2;
  static final int PLAIN_GROUP = 3;
  static final int POS_LOOKAHEAD = 4;
  static final int NEG_LOOKAHEAD = 5;
  static final int POS_LOOKBEHIND = 6;
  static final int NEG_LOOKBEHIND = 7;
  static final int INDEPENDENT_REGEX = 8;
  static final int COMMENT = 9;
  static final int CONDITIONAL_GROUP = 10;
  static final int FLAGS = 11;
  static final int CLASS_GROUP = 12;
  static final int NAMED_GROUP = 13;

  /**
   * tOffset is where the last scan began, tOutside where its token starts, and skip the token's
   * length; the next scan starts at tOutside plus skip.
   */
  int tOffset;
  int tOutside;
  int skip;
  int offset;
  int end;
  int c;
  int ttype = START;

  char data[];

  private int flags;
  private boolean flagsChanged;
  char brackets[];

  /**
   * Name of the last named group; groupDeclared is false when '=' came before the name and true
   * otherwise.
   */
  String groupName;
  boolean groupDeclared;

  Pretokenizer(char[] data, int offset, int end) {
    if (offset<0 || end>data.length)
      throw new IndexOutOfBoundsException("offset="+offset+", end="+end+", length="+data.length);
    this.offset = offset;
    this.end = end;
    // skip is still 0 here, so the first call to next begins scanning at offset itself.
    tOffset = offset;
    tOutside = offset;
    this.data = data;
  }

  int flags(int def) {
    // flagsChanged is cleared at the start of every next call, so parsed flags count only for the
    // token just returned.
    return flagsChanged ? flags : def;
  }

  void next() throws PatternSyntaxException {
    // Locals are written back to the fields only once a token or the end is reached.
    int tOffset = tOutside;
    int skip = this.skip;
    tOffset+= skip;
    flagsChanged = false;
    boolean esc = false;
    int end = this.end;
    char[] data = this.data;
    loop: for (int i=tOffset; i<end; i++) {
      if (esc) {
        esc = false;
        continue;
      }
      switch(data[i]) {
        case '[':
          // skip over the character class, honouring escapes
          while (true) {
            if (i>=end) throw new PatternSyntaxException("malformed character class");
            switch(data[i]) {
              case ']':
                // The labelled continue lets the for statement step past the closing ']'.
                continue loop;
              case '\\':
                i++;
            }
            i++;
          }
        case '\\':
          esc = true; continue;
        case '(':
          if (i+2<end && data[i+1]=='?') {
            char kind = data[i+2];
            switch(kind) {
              case ':':
                ttype = PLAIN_GROUP; skip = 3; break;
              case '=':
                ttype = POS_LOOKAHEAD; skip = 3; break;
              case '!':
                ttype = NEG_LOOKAHEAD; skip = 3; break;
              case '>':
                ttype = INDEPENDENT_REGEX; skip = 3; break;
              case '#':
                ttype = COMMENT; skip = 3; break;
              // Only "(?" is consumed here, so the inner '(' or '[' is scanned as the following
              // token.
              case '(':
                ttype = CONDITIONAL_GROUP; skip = 2; break;
              case '[':
                ttype = CLASS_GROUP; skip = 2; break;
              case '<':
                // i+2<end already holds, so i+3 can only run out by equalling end.
                if (i+3==end) throw new PatternSyntaxException("premature end of regular expression");
                switch(kind = data[i+3]) {
                  case '=':
                    ttype = POS_LOOKBEHIND; skip = 4; break;
                  case '!':
                    ttype = NEG_LOOKBEHIND; skip = 4; break;
                  default:
                    throw new PatternSyntaxException("invalid character after '(?<' : "+kind);
                }
                break;
              // Any other form is a run of flag letters closed by ':' (a plain group with flags)
              // or ')' (flags only). For "(?i:", j stops at i+3, so flgLength is 1 and skip is 4,
              // the length of the opening.
              default: {
                for (int j=i+2; ; j++) {
                  if (j==end) throw new PatternSyntaxException("end pattern in group");
                  switch (data[j]) {
                    case 'X':
                    case 'i':
                    case 'm':
                    case 's':
                    case 'u':
                    case 'x':
                    case '-':
                      continue;
                    case ':': {
                      int flgOffset = i+2;
                      int flgLength = j-flgOffset;
                      if (flgLength>0) {
                        flags = Pattern.parseFlags(data, flgOffset, flgLength);
                        flagsChanged = true;
                      }
                      ttype = PLAIN_GROUP;
                      skip = 3 + flgLength;
                      break;
                    }
                    case ')': {
                      int flgOffset = i+2;
                      int flgLength = j-flgOffset;
                      flags = Pattern.parseFlags(data, flgOffset, flgLength);
                      flagsChanged = true;
                      ttype = FLAGS;
                      skip = 3 + flgLength;
                      break;
                    }
                    default:
                      throw new PatternSyntaxException("wrong char after \"(?\": "+data[j]);
                  }
                  break;
                }
              }
            }
          }
          else if (i+2<end && data[i+1]=='{') {
            // skip starts at 3 to count '(', '{' and the closing '}', and each whitespace, '=' or
            // name character adds one. For "({ =name })" that is 3+1+1+4+1 = 10, the whole token.
            int p = i+2;
            skip = 3;
            char sym = data[p];
            while (Character.isWhitespace(sym)) {
              p++; skip++;
              if (p==end) throw new PatternSyntaxException("malformed named group");
              sym = data[p];
            }
            boolean d;
            if (sym=='=') {
              d = false;
              p++; skip++;
              if (p==end) throw new PatternSyntaxException("malformed named group");
              sym = data[p];
            }
            else {
              d = true;
            }
            int nameStart = p;
            while (Character.isJavaIdentifierPart(sym)) {
              p++; skip++;
              // Each step checks for end, so a pattern cut off inside the braces throws instead of
              // reading past it.
              if (p==end) throw new PatternSyntaxException("malformed named group");
              sym = data[p];
            }
            int nameEnd = p;
            while (Character.isWhitespace(sym)) {
              p++; skip++;
              if (p==end) throw new PatternSyntaxException("malformed named group");
              sym = data[p];
            }
            if (sym!='}') throw new PatternSyntaxException("'}' expected at "+(p-i)+" in "+(new String(data, i, end-i)));
            groupName = new String(data, nameStart, nameEnd-nameStart);
            groupDeclared = d;
            ttype = NAMED_GROUP;
          }
          else {
            // A plain '(' is a token of length 1 whose ttype is the character code.
            ttype = data[i];
            skip = 1;
          }
          this.tOffset = tOffset;
          this.tOutside = i;
          this.skip = skip;
          return;
        case ')':
        case '|':
          ttype = data[i];
          this.tOffset = tOffset;
          this.tOutside = i;
          this.skip = 1;
          return;
      }
    }
    // No token is left, so tOutside moves to end and everything from tOffset to end is trailing
    // literal text.
    ttype = END;
    this.tOffset = tOffset;
    this.tOutside = end;
  }
}
