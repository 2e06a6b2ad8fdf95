/*
 * Splits Ruby source into tokens one at a time for the parser: each next() call fills type, text,
 * value, tokLine and spaced, which the parser reads afterwards. The state field records what the
 * previous token allows next, and it settles ambiguous characters, such as unary against binary
 * minus, regexp against division, or an array literal against indexing. A string is lexed in
 * pieces: STR opens a StrTerm, later calls return CONTENT, DVAR, DBEG or WORDSEP and finally
 * STR_END. After DBEG the string sits on the terms stack and resumeString must pop it before
 * lexing continues inside it. Heredoc bodies are read in place, and bodyStart lets the newline
 * after the opener jump past them.
 */
package org.jruby.parser;

import java.math.BigInteger;
import java.util.ArrayDeque;
import java.util.Set;

class Lexer {
    /**
     * Token types stored in type; OP and OPASGN carry the operator in text, INT and FLOAT carry
     * the number in value, and STR carries its new StrTerm in value.
     */
    static final int EOF = 0, NL = 1, INT = 2, FLOAT = 3, IDENT = 4, CONST = 5, IVAR = 6, CVAR = 7, GVAR = 8,
        KW = 9, OP = 10, OPASGN = 11, SYM = 12, STR = 13, CONTENT = 14, DBEG = 15, DVAR = 16, STR_END = 17, WORDSEP = 18;
    /**
     * Lexer states kept in state after each token: BEG where an operand may start, END after an
     * operand, ARG after a name that may be a method call taking arguments, MID after return-like
     * keywords, DOT after a dot or ::, FNAME after def, alias or undef, CLASS after class.
     */
    static final int BEG = 0, END = 1, ARG = 2, MID = 3, DOT = 4, FNAME = 5, CLASS = 6;

    static final Set<String> KEYWORDS = Set.of("alias", "and", "begin", "break", "case", "class", "def", "defined?",
        "do", "else", "elsif", "end", "ensure", "false", "for", "if", "in", "module", "next", "nil", "not", "or", "redo",
        "rescue", "retry", "return", "self", "super", "then", "true", "undef", "unless", "until", "when", "while",
        "yield", "__FILE__", "__LINE__", "BEGIN", "END");
    /**
     * Keywords that are complete operands, so the token after them is read in END state; nil -1
     * therefore lexes a binary minus.
     */
    static final Set<String> KW_END = Set.of("end", "self", "nil", "true", "false", "__FILE__", "__LINE__", "redo", "retry");
    /**
     * Longer operators come before their prefixes, such as []= before [] and <=> before <= and <,
     * because the first startsWith match wins in token and symbol.
     */
    static final String[] OPERATORS = {"[]=", "[]", "<=>", "===", "==", "=~", "!=", "!~", "**", "+@", "-@", "<<", ">>",
        "<=", ">=", "+", "-", "*", "/", "%", "<", ">", "!", "~", "&", "|", "^", "`"};

    /**
     * One string literal in progress: kind picks the quoting rules, open and close are the
     * delimiters and nest counts unmatched inner openers. For a heredoc, end is the start of the
     * terminator line, and resume and resumeLine are the position and line to return to on the
     * opener's line; end stays -1 for other strings.
     */
    static class StrTerm {
        final char kind, open, close;
        int nest, end = -1, resume, resumeLine;

        StrTerm(char kind, char open, char close) {
            this.kind = kind;
            this.open = open;
            this.close = close;
        }

        boolean interpolates() {
            // Double-quoted, backtick, regexp, double-quoted symbol and %W strings expand #{...}
            // and #@ or #$ variables.
            return "\"`/:W".indexOf(kind) >= 0;
        }

        boolean words() {
            return kind == 'w' || kind == 'W';
        }
    }

    private final Parser parser;
    private final String src;
    private final int len;
    private int pos;
    /**
     * Advanced for every newline consumed, including those inside strings, escapes and skipped
     * heredoc bodies.
     */
    int line;
    int state = BEG;
    private StrTerm term;
    /**
     * Start of the source after the heredoc bodies already read for the current line, or -1; the
     * next newline jumps here so no body is lexed twice.
     */
    private int bodyStart = -1;
    /**
     * Strings suspended by #{...}, innermost on top, so nested interpolation resumes in the right
     * order.
     */
    private final ArrayDeque<StrTerm> terms = new ArrayDeque<StrTerm>();

    int type, tokLine;
    String text;
    Object value;
    /**
     * True when whitespace, a comment or a line continuation came before the current token; token
     * uses it to tell command arguments apart.
     */
    boolean spaced;

    Lexer(Parser parser, String src, int line) {
        this.parser = parser;
        this.src = src;
        this.len = src.length();
        this.line = line;
    }

    /**
     * Returns '\0' past the end so lookahead never throws; space() counts '\0' as whitespace, so
     * end of input acts like trailing whitespace in checks such as lineStart.
     */
    private char at(int i) {
        return i < len ? src.charAt(i) : '\0';
    }

    private static boolean identChar(char c) {
        // Any char from 128 up counts, so non-ASCII characters can be part of names.
        return Character.isLetterOrDigit(c) || c == '_' || c >= 128;
    }

    private static boolean space(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == 11 || c == '\0';
    }

    /**
     * True when word starts a line and is followed by whitespace or end of input, so =begin
     * matches but =beginning does not.
     */
    private boolean lineStart(String word) {
        return (pos == 0 || src.charAt(pos - 1) == '\n') && src.startsWith(word, pos) && space(at(pos + word.length()));
    }

    void resumeString() {
        term = terms.pop();
    }

    private int tok(int t, String s, int newState) {
        text = s;
        state = newState;
        return type = t;
    }

    /**
     * The width consumed can differ from the text: tagged names such as "(c", "[a", "*s" or "-u"
     * consume one character but tell the parser which reading applies.
     */
    private int op(String s, int width, int newState) {
        pos += width;
        return tok(OP, s, newState);
    }

    private int op(String s, int newState) {
        return op(s, s.length(), newState);
    }

    /**
     * Clears the previous token's value and text; outside a string it skips blanks, comments,
     * =begin blocks and newlines that cannot end a statement before calling token.
     */
    int next() {
        value = null;
        text = null;
        tokLine = line;
        // Inside a string the next piece is returned without skipping whitespace, since spaces are
        // content, and spaced keeps its old value.
        if (term != null) return type = string();
        spaced = false;
        for (;;) {
            tokLine = line;
            // An =begin block is skipped by jumping to the newline before =end, counting the lines
            // passed, then to the end of the =end line; that line's own newline is then handled as
            // an ordinary newline.
            if (lineStart("=begin")) {
                int e = src.indexOf("\n=end", pos);
                if (e < 0) throw parser.error("embedded document meets end of file");
                for (int i = pos; i < e + 1; i++) if (src.charAt(i) == '\n') line++;
                pos = e + 1;
                while (pos < len && src.charAt(pos) != '\n') pos++;
                continue;
            }
            // __END__ at a line start moves pos to the end, so EOF is returned next.
            if (lineStart("__END__")) pos = len;
            char c = at(pos);
            if (pos >= len) return tok(EOF, null, BEG);
            if (c == '\n') {
                // A newline after a heredoc opener jumps past the heredoc bodies to bodyStart,
                // counting their lines; otherwise only the newline itself is consumed.
                int to = bodyStart >= 0 ? bodyStart : pos + 1;
                bodyStart = -1;
                for (; pos < to; pos++) if (src.charAt(pos) == '\n') line++;
                // After an operator, a dot, def or class a statement cannot end, so the newline is
                // whitespace: a + on one line and b on the next form one expression, since +
                // leaves state BEG.
                if (state == BEG || state == DOT || state == FNAME || state == CLASS) {
                    spaced = true;
                    continue;
                }
                // Returning NL sets state BEG, so any further blank lines are skipped and a run of
                // them yields one NL.
                return tok(NL, "\n", BEG);
            }
            // A # comment stops before its newline, so the newline rules above still decide
            // whether the statement ends there.
            if (space(c)) {
                pos++;
                spaced = true;
            } else if (c == '\\' && at(pos + 1) == '\n') {
                pos += 2;
                line++;
                spaced = true;
            } else if (c == '#') {
                while (pos < len && src.charAt(pos) != '\n') pos++;
            } else {
                break;
            }
        }
        return type = token();
    }

    private int token() {
        char c = src.charAt(pos), n = at(pos + 1);
        // beg means an operand is expected. ambig covers a command argument: after a name that may
        // be a method call, whitespace before and none after mark the start of an argument. If foo
        // is not a local variable, foo -1 lexes "-u", while foo - 1 and foo-1 lex a binary minus.
        boolean beg = state == BEG || state == MID || state == CLASS;
        boolean ambig = state == ARG && spaced && !space(n);
        // After def, an operator is a method name and leaves END, unary forms such as +@ included;
        // after a dot the @ forms are passed over and state ARG follows.
        if (state == FNAME || state == DOT) {
            for (String o : OPERATORS) {
                if (src.startsWith(o, pos) && (state == FNAME || !o.endsWith("@"))) return op(o, state == FNAME ? END : ARG);
            }
        }
        if (identChar(c) && !Character.isDigit(c)) return identifier();
        if (Character.isDigit(c)) return number();
        switch (c) {
        case '"': case '\'': case '`':
            return string(c, c, c);
        case '@': case '$':
            return var();
        case ';':
            pos++;
            return tok(NL, ";", BEG);
        case ',':
            return op(",", BEG);
        case '(':
            // An opening parenthesis right after an operand or a method name, with no space before
            // it, is an argument list tagged "(c"; otherwise it groups an expression.
            return op((state == END || state == ARG) && !spaced ? "(c" : "(", 1, BEG);
        case ')': case ']': case '}':
            return op(String.valueOf(c), END);
        case '[':
            // Where an operand is expected, or after a command name with a space before it as in
            // foo [1], the token is "[a"; right after an operand, as in foo[1], it is a plain
            // indexing bracket.
            return op(beg || state == ARG && spaced ? "[a" : "[", 1, BEG);
        case '{':
            // A brace after an operand or a possible method name is tagged "{b"; anywhere else it
            // is a plain brace.
            return op(state == END || state == ARG ? "{b" : "{", 1, BEG);
        case '?':
            return question(n);
        case ':':
            // A double colon where an operand is expected, or in foo ::Bar, gives "::t"; otherwise
            // a plain "::". Both leave DOT, so the next name is read as a member.
            if (n == ':') return op(beg || state == ARG && spaced ? "::t" : "::", 2, DOT);
            // A colon is a plain operator after an operand, before whitespace, or in a command
            // argument while parser.ternary is above zero; otherwise it starts a symbol, and a
            // quoted symbol is lexed as a string of kind ':' or 's'.
            if (state == END || space(n) || state == ARG && parser.ternary > 0) return op(":", BEG);
            pos++;
            if (n == '"' || n == '\'') return string(n == '"' ? ':' : 's', n, n);
            return symbol();
        case '.':
            if (n == '.') return op(at(pos + 2) == '.' ? "..." : "..", BEG);
            return op(".", DOT);
        case '=':
            if (n == '=') return op(at(pos + 2) == '=' ? "===" : "==", BEG);
            if (n == '~' || n == '>') return op("=" + n, BEG);
            return op("=", BEG);
        case '!':
            return op(n == '=' || n == '~' ? "!" + n : "!", BEG);
        case '~':
            return op("~", BEG);
        case '<':
            // << starts a heredoc only where an operand may begin: not after an operand, a dot or
            // class, so a << b and class << self stay operators, and after a command name only
            // with a space before it. heredoc() returns false when no quote or name follows, and
            // the operator cases below then run.
            if (n == '<' && state != END && state != DOT && state != CLASS && (state != ARG || spaced) && heredoc()) return STR;
            if (src.startsWith("<=>", pos)) return op("<=>", BEG);
            if (n == '<') return opAsgn("<<");
            return op(n == '=' ? "<=" : "<", BEG);
        case '>':
            if (n == '>') return opAsgn(">>");
            return op(n == '=' ? ">=" : ">", BEG);
        case '+': case '-':
            if (n == '=') return opAsgn(String.valueOf(c));
            // Concatenating the char with "u" gives "+u" or "-u" for a sign where an operand is
            // expected or in a command argument.
            if (beg || ambig) return op(c + "u", 1, BEG);
            return op(String.valueOf(c), BEG);
        case '*':
            if (n == '*') return opAsgn("**");
            if (n == '=') return opAsgn("*");
            if (beg || ambig) return op("*s", 1, BEG);
            return op("*", BEG);
        case '&':
            if (n == '&') return opAsgn("&&");
            if (n == '=') return opAsgn("&");
            if (beg || ambig) return op("&b", 1, BEG);
            return op("&", BEG);
        case '|':
            return opAsgn(n == '|' ? "||" : "|");
        case '^':
            return opAsgn("^");
        case '/':
            // A slash starts a regexp where an operand is expected, or after a command name with a
            // space before it and none after, unless = follows; foo /x/ is a regexp argument,
            // while foo / x and foo /= 2 are division.
            if (beg || ambig && n != '=') {
                pos++;
                return begin(new StrTerm('/', '/', '/'));
            }
            return opAsgn("/");
        case '%':
            if (beg || ambig && n != '=') return percent();
            return opAsgn("%");
        case '\\':
            throw parser.error("syntax error, unexpected backslash");
        default:
            // Unknown characters are reported by their octal code.
            throw parser.error("Invalid char `\\" + Integer.toOctalString(c) + "' in expression");
        }
    }

    /**
     * Reads the opener after <<: an optional dash, then a quoted or bare name. A bare name becomes
     * kind '"' and so interpolates, while the quote char otherwise becomes the kind, so a
     * single-quoted body does not. With the dash, lines are trimmed at both ends before comparing,
     * so the terminator may be indented. When no quote or name start follows, false is returned
     * and pos and term are left unchanged.
     */
    private boolean heredoc() {
        int p = pos + 2;
        boolean dash = at(p) == '-';
        if (dash) p++;
        char q = at(p);
        String id;
        int after;
        if (q == '"' || q == '\'' || q == '`') {
            int e = src.indexOf(q, p + 1);
            if (e < 0) throw parser.error("unterminated here document identifier");
            id = src.substring(p + 1, e);
            after = e + 1;
        } else if (identChar(q) && !Character.isDigit(q)) {
            int s = p;
            while (identChar(at(p))) p++;
            id = src.substring(s, p);
            after = p;
            q = '"';
        } else {
            return false;
        }
        StrTerm t = new StrTerm(q, '\0', '\0');
        t.resume = after;
        t.resumeLine = line;
        int eol = src.indexOf('\n', after);
        // A second heredoc on the same line starts its body after the previous one's terminator,
        // which bodyStart still holds.
        int start = bodyStart >= 0 ? bodyStart : eol < 0 ? len : eol + 1;
        // Scans line by line from the body start, moving bodyStart past each line read, so it ends
        // just after the terminator. With body lines a and b and then EOS, t.end is the start of
        // the EOS line and bodyStart the char after its newline.
        for (int ls = start;; ls = bodyStart) {
            if (ls >= len) throw parser.error("can't find string \"" + id + "\" anywhere before EOF");
            int le = src.indexOf('\n', ls);
            if (le < 0) le = len;
            bodyStart = Math.min(le + 1, len);
            String l = src.substring(ls, le);
            if ((dash ? l.trim() : l).equals(id)) {
                t.end = ls;
                break;
            }
        }
        // Jumps to the body so it is lexed next, counting the newlines passed; STR_END later
        // restores resumeLine and moves pos back to resume, after the opener.
        for (int i = pos; i < start; i++) if (src.charAt(i) == '\n') line++;
        pos = start;
        term = t;
        value = t;
        return true;
    }

    private int opAsgn(String o) {
        // When = follows, it is consumed and OPASGN is returned with the bare operator, so +=
        // gives OPASGN with text "+" and ||= gives "||".
        if (at(pos + o.length()) == '=') {
            pos += o.length() + 1;
            return tok(OPASGN, o, BEG);
        }
        return op(o, BEG);
    }

    private int identifier() {
        int start = pos;
        while (pos < len && identChar(src.charAt(pos))) pos++;
        char c = at(pos);
        // A trailing ? or ! belongs to the name unless = follows, so a!=b lexes a, != and b. After
        // def, a trailing = makes a setter name such as name= unless what follows forms =~, => or
        // ==, though == directly followed by > still takes the =.
        if ((c == '?' || c == '!') && at(pos + 1) != '=') pos++;
        else if (state == FNAME && c == '=' && at(pos + 1) != '~' && at(pos + 1) != '>'
            && (at(pos + 1) != '=' || at(pos + 2) == '>')) pos++;
        String name = src.substring(start, pos);
        // After a dot, keywords are ordinary names, so x.class is a method call. The state after a
        // keyword reflects what may follow: any keyword used as a def name and the operand
        // keywords in KW_END go to END, return, break, next, rescue and case to MID, yield, super
        // and defined? to ARG, def, alias and undef to FNAME, class to CLASS, the rest to BEG.
        if (state != DOT && KEYWORDS.contains(name)) {
            int s = state == FNAME || KW_END.contains(name) ? END
                : name.equals("return") || name.equals("break") || name.equals("next") || name.equals("rescue") || name.equals("case") ? MID
                : name.equals("yield") || name.equals("super") || name.equals("defined?") ? ARG
                : name.equals("def") || name.equals("alias") || name.equals("undef") ? FNAME : name.equals("class") ? CLASS : BEG;
            return tok(KW, name, s);
        }
        // A name the parser knows as a local variable (depth not negative) is an operand and gives
        // END; an unknown name may be a method call taking arguments and gives ARG, as does any
        // name after a dot. After def the name gives END.
        int s = state == FNAME ? END : state == DOT || parser.depth(name) < 0 ? ARG : END;
        // An uppercase first letter, non-ASCII uppercase included, makes a CONST token.
        return tok(Character.isUpperCase(name.charAt(0)) ? CONST : IDENT, name, s);
    }

    private int variable(int t, int skip) {
        int start = pos;
        pos += skip;
        // The sigil must be followed by a name start, so @1, @@1 or a lone @ raise an error naming
        // the variable kind.
        if (!identChar(at(pos)) || Character.isDigit(at(pos))) {
            throw parser.error("`" + src.substring(start, pos + 1) + "' is not allowed as " + (t == IVAR ? "an instance" : "a class") + " variable name");
        }
        while (pos < len && identChar(src.charAt(pos))) pos++;
        return tok(t, src.substring(start, pos), END);
    }

    private int var() {
        if (at(pos) == '$') return gvar();
        boolean cvar = at(pos + 1) == '@';
        return variable(cvar ? CVAR : IVAR, cvar ? 2 : 1);
    }

    private int gvar() {
        int start = pos++;
        char c = at(pos);
        // $- takes exactly one more character, a digit run such as $1 or $10 takes all its digits,
        // a name takes its name chars, and otherwise one listed punctuation char is taken, as in
        // $! or $~.
        if (c == '-') pos += 2;
        else if (Character.isDigit(c)) while (Character.isDigit(at(pos))) pos++;
        else if (identChar(c)) while (identChar(at(pos))) pos++;
        else if ("~*$?!@/\\;,.=:<>\"&`'+0_".indexOf(c) >= 0) pos++;
        else throw parser.error("`$' without identifiers is not allowed as a global variable name");
        return tok(GVAR, src.substring(start, pos), END);
    }

    private int symbol() {
        int start = pos;
        char c = at(pos);
        if (c == '@' || c == '$') {
            var();
            return tok(SYM, text, END);
        }
        if (identChar(c) && !Character.isDigit(c)) {
            while (identChar(at(pos))) pos++;
            char d = at(pos);
            if (d == '?' || d == '!') {
                if (at(pos + 1) != '=') pos++;
            } else if (d == '=' && at(pos + 1) != '=' && at(pos + 1) != '~' && at(pos + 1) != '>') {
                pos++;
            }
            return tok(SYM, src.substring(start, pos), END);
        }
        for (String o : OPERATORS) {
            if (src.startsWith(o, pos)) {
                pos += o.length();
                return tok(SYM, o, END);
            }
        }
        throw parser.error("syntax error, unexpected ':'");
    }

    private int question(char n) {
        // ?x is a character literal whose value is the character's code as an INT; after an
        // operand, before whitespace, or when the next two chars are both name chars, ? is the
        // ternary operator, so ?ab lexes ? then ab. A backslash goes through escape, so ?\n gives
        // 10.
        if (state == END || space(n) || identChar(n) && identChar(at(pos + 2))) return op("?", BEG);
        pos += 2;
        long v = n;
        if (n == '\\') {
            StringBuilder sb = new StringBuilder();
            escape(sb);
            v = sb.charAt(0);
        }
        value = v;
        return tok(INT, null, END);
    }

    /**
     * A leading 0 followed by x, b, o or d picks radix 16, 2, 8 or 10 and skips both chars; a 0
     * followed by a digit from 0 to 7 or an underscore is octal and skips only the 0. An
     * underscore is dropped only before a digit, a decimal point needs a digit after it so 1.to_s
     * stays an integer, and an exponent may carry a sign. So 0x1_F reads digits 1F in radix 16 and
     * gives 31.
     */
    private int number() {
        int start = pos;
        int radix = 10;
        char c = at(pos + 1);
        if (src.charAt(pos) == '0' && "xXbBoOdD_01234567".indexOf(c) >= 0) {
            char r = Character.toLowerCase(c);
            radix = r == 'x' ? 16 : r == 'b' ? 2 : r == 'd' ? 10 : 8;
            pos += r == 'x' || r == 'b' || r == 'o' || r == 'd' ? 2 : 1;
        }
        StringBuilder sb = new StringBuilder();
        boolean flt = false;
        for (;;) {
            char d = at(pos);
            if (Character.digit(d, radix) >= 0) {
                sb.append(d);
            } else if (d == '_' && Character.digit(at(pos + 1), radix) >= 0) {
                pos++;
                continue;
            } else if (radix == 10 && d == '.' && Character.isDigit(at(pos + 1)) && !flt) {
                flt = true;
                sb.append(d);
            } else if (radix == 10 && (d == 'e' || d == 'E') && (Character.isDigit(at(pos + 1))
                || (at(pos + 1) == '-' || at(pos + 1) == '+') && Character.isDigit(at(pos + 2)))) {
                flt = true;
                sb.append(d).append(at(pos + 1));
                pos++;
            } else {
                break;
            }
            pos++;
        }
        // A name char right after the digits is an error, so 12abc and a trailing underscore such
        // as 1_ are rejected.
        if (identChar(at(pos))) throw parser.error("syntax error, unexpected tIDENTIFIER: " + src.substring(start, pos + 1));
        if (flt) {
            value = Double.parseDouble(sb.toString());
            return tok(FLOAT, null, END);
        }
        // An empty digit string, as after a bare 0x, gives zero.
        BigInteger b = sb.length() == 0 ? BigInteger.ZERO : new BigInteger(sb.toString(), radix);
        // Values with bitLength under 64 fit a signed long and are stored as Long;
        // 9223372036854775808 has bitLength 64 and stays a BigInteger.
        value = b.bitLength() < 64 ? (Object) b.longValue() : b;
        return tok(INT, null, END);
    }

    /**
     * %Q, %q, %w, %W, %r, %x and %s map to kinds ", ', w, W, /, ` and s, and a % followed directly
     * by a delimiter acts like %Q. A bracket opener closes with its partner and may nest; any
     * other char closes with itself, so %w|a b| uses | for both.
     */
    private int percent() {
        char k = at(pos + 1);
        char kind = '"';
        pos++;
        if (Character.isLetterOrDigit(k)) {
            int i = "QqwWrxs".indexOf(k);
            if (i < 0) throw parser.error("unknown type of %string");
            kind = "\"'wW/`s".charAt(i);
            pos++;
        }
        char open = at(pos);
        int i = "([{<".indexOf(open);
        return string(kind, open, i >= 0 ? ")]}>".charAt(i) : open);
    }

    /**
     * Consumes the opening delimiter and returns STR with the new StrTerm as value; the body comes
     * from later next() calls.
     */
    private int string(char kind, char open, char close) {
        pos++;
        return begin(new StrTerm(kind, open, close));
    }

    private int begin(StrTerm t) {
        term = t;
        value = t;
        return STR;
    }

    private int string() {
        StrTerm t = term;
        // In %w and %W, whitespace between words at nesting 0 collapses into one WORDSEP, counting
        // newlines; when the close delimiter follows the whitespace, execution falls through and
        // returns STR_END instead.
        if (t.words() && t.nest == 0 && space(at(pos)) && pos < len) {
            while (pos < len && space(src.charAt(pos))) if (src.charAt(pos++) == '\n') line++;
            if (at(pos) != t.close) return WORDSEP;
        }
        int limit = t.end >= 0 ? t.end : len;
        // A non-heredoc string that reaches end of input is an error, while a heredoc stops at its
        // terminator line.
        if (pos >= limit && t.end < 0) throw parser.error("unterminated string meets end of file");
        char c = at(pos);
        // At the end, a heredoc returns to the rest of its opener's line and that line number, and
        // other strings step past the close delimiter. Letters after a regexp's close become the
        // STR_END text, so /a/im gives "im"; for other kinds the text is empty.
        if (pos >= limit || c == t.close && t.nest == 0) {
            pos = t.end >= 0 ? t.resume : pos + 1;
            if (t.end >= 0) line = t.resumeLine;
            int s = pos;
            if (t.kind == '/') while (Character.isLetter(at(pos))) pos++;
            term = null;
            text = src.substring(s, pos);
            state = END;
            return STR_END;
        }
        // #{ parks this string on terms and clears term so next() lexes ordinary code, returning
        // DBEG; #@ivar, #@@cvar or #$gvar returns DVAR with the variable's text set by var(), and
        // term stays set so the string continues.
        if (t.interpolates() && c == '#') {
            char n = at(pos + 1);
            if (n == '{') {
                pos += 2;
                terms.push(t);
                term = null;
                state = BEG;
                return DBEG;
            }
            if (dvar(n)) {
                pos++;
                var();
                return DVAR;
            }
        }
        // Collects literal text up to the close at nesting 0, a word break or an interpolation
        // start, so each CONTENT token is one unbroken run. nest pairs bracket delimiters:
        // %q(a(b)c) keeps the inner parentheses and closes on the last one. nest changes only on
        // unescaped delimiters, since an escaped one is consumed as the escape's second char.
        StringBuilder sb = new StringBuilder();
        while (pos < limit) {
            c = src.charAt(pos);
            if (c == t.close && t.nest == 0) break;
            if (t.words() && space(c) && t.nest == 0) break;
            if (t.interpolates() && c == '#' && (at(pos + 1) == '{' || dvar(at(pos + 1)))) break;
            pos++;
            if (c == t.open && t.open != t.close) t.nest++;
            else if (c == t.close) t.nest--;
            if (c == '\n') line++;
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = at(pos);
            if (t.kind == '/') {
                // In a regexp the backslash is kept for the regexp engine, except that an escaped
                // slash inside /.../ becomes a plain slash; %r{a\/b} keeps the backslash.
                if (e != '/' || t.close != '/') sb.append('\\');
                sb.append(e);
                pos++;
                if (e == '\n') line++;
            } else if (t.interpolates()) {
                escape(sb);
            } else {
                // Without interpolation a backslash is dropped only before a delimiter, another
                // backslash, or whitespace in %w, so 'it\'s' gives it's while 'a\nb' keeps both
                // the backslash and n; in a single-quoted heredoc every backslash is kept.
                if (t.end >= 0 || e != t.close && e != t.open && e != '\\' && !(t.words() && space(e))) sb.append('\\');
                sb.append(e);
                pos++;
                if (e == '\n') line++;
            }
        }
        text = sb.toString();
        return CONTENT;
    }

    private boolean dvar(char n) {
        char m = at(pos + 2);
        // Checks the chars after #: #@ needs a name start or a second @, and #$ a name char or a
        // punctuation global, so #@1 or #$ followed by a space stay literal text.
        return n == '@' && (identChar(m) && !Character.isDigit(m) || m == '@') || n == '$' && (identChar(m) || "~*$?!@/\\;,.=:<>\"&`'+".indexOf(m) >= 0);
    }

    /**
     * Decodes one escape with pos just past the backslash and appends the result to sb. A
     * backslash-newline is a line continuation that appends nothing, \x takes one or two hex
     * digits, and octal takes up to three digits masked to a byte, so \101 gives A and \400 wraps
     * to 0; any other char stands for itself, so \q gives q.
     */
    private void escape(StringBuilder sb) {
        char c = at(pos++);
        switch (c) {
        case 'n': sb.append('\n'); return;
        case 't': sb.append('\t'); return;
        case 'r': sb.append('\r'); return;
        case 'f': sb.append('\f'); return;
        case 'v': sb.append((char) 11); return;
        case 'a': sb.append((char) 7); return;
        case 'b': sb.append('\b'); return;
        case 'e': sb.append((char) 27); return;
        case 's': sb.append(' '); return;
        case '\n': line++; return;
        case 'x': {
            int v = 0, i = 0;
            for (; i < 2 && Character.digit(at(pos), 16) >= 0; i++) v = v * 16 + Character.digit(src.charAt(pos++), 16);
            if (i == 0) throw parser.error("Invalid escape character syntax");
            sb.append((char) v);
            return;
        }
        case 'c': case 'C': case 'M': {
            // \c and \C- keep bits 0x9f of the next char, so \cA and \ca both give 1 and \c? gives
            // 127; \M- sets bit 0x80. The next char may itself be an escape, so \M-\C-x gives 0x78
            // & 0x9f | 0x80, which is 0x98.
            if (c != 'c' && at(pos++) != '-') throw parser.error("Invalid escape character syntax");
            StringBuilder inner = new StringBuilder();
            if (at(pos) == '\\') {
                pos++;
                escape(inner);
            } else {
                inner.append(at(pos++));
            }
            char v = inner.charAt(0);
            sb.append(c == 'M' ? (char) ((v & 0xff) | 0x80) : v == '?' ? (char) 127 : (char) (v & 0x9f));
            return;
        }
        default:
            if (c >= '0' && c <= '7') {
                int v = c - '0';
                for (int i = 0; i < 2 && at(pos) >= '0' && at(pos) <= '7'; i++) v = v * 8 + src.charAt(pos++) - '0';
                sb.append((char) (v & 0xff));
                return;
            }
            sb.append(c);
        }
    }
}
