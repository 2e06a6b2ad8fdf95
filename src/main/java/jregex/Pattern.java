/*
 * Turns Ruby regular-expression source into Java syntax and compiles it. compile asks a
 * Pretokenizer for one token at a time and hands the plain text before each token to translate. It
 * then rewrites the token itself: comment groups add nothing, inline option groups are re-spelled
 * with Java's letters, named groups are opened with a bare parenthesis, and other tokens are
 * copied. Java's compile errors are reworded into Ruby's messages. parseFlags packs an option list
 * into the on/off layout that flag tokens carry.
 */
package jregex;

import java.nio.CharBuffer;
import java.util.List;
import java.util.regex.Matcher;

/**
 * Compiles a Ruby 1.8 pattern into a java.util.regex.Pattern. The flag constants have the values
 * of their Java counterparts, so Ruby's m is Java's DOTALL.
 */
public class Pattern {
    public static final int IGNORE_CASE = java.util.regex.Pattern.CASE_INSENSITIVE;
    public static final int MULTILINE = java.util.regex.Pattern.DOTALL;
    public static final int EXTENDED = java.util.regex.Pattern.COMMENTS;

    /**
     * Matches an interval body at a '{': digits, then an optional comma with optional digits. Both
     * parts may be empty, so translate decides which matches count as intervals.
     */
    private static final java.util.regex.Pattern INTERVAL = java.util.regex.Pattern.compile("\\{(\\d*)(,\\d*)?\\}");
    /**
     * Only these names become \p{...}; any other text between [: and :] is handled as ordinary
     * class members.
     */
    private static final List<String> POSIX = List.of("alnum", "alpha", "blank", "cntrl", "digit", "graph", "lower", "print",
            "punct", "space", "upper", "xdigit");

    /**
     * Parses an inline flag list such as "im-x": the flags turned on are in the low 16 bits, those
     * turned off (after '-') in the high 16 bits, so 0 changes nothing.
     */
    static int parseFlags(char[] data, int off, int len) throws PatternSyntaxException {
        int flags = 0;
        int shift = 0;
        for (int i = off; i < off + len; i++) {
            char c = data[i];
            int f = c == 'i' ? IGNORE_CASE : c == 'm' ? MULTILINE : c == 'x' ? EXTENDED : 0;
            // Example for "im-x": 'i' and 'm' set IGNORE_CASE and MULTILINE in the low half, '-'
            // moves shift to 16, and 'x' sets EXTENDED << 16. A second '-' finds shift already 16
            // and, having no flag value, throws; so does any letter other than i, m or x. An empty
            // list gives 0.
            if (c == '-' && shift == 0) {
                shift = 16;
            } else if (f == 0) {
                throw new PatternSyntaxException("undefined group option: " + c);
            } else {
                flags |= f << shift;
            }
        }
        return flags;
    }

    public static java.util.regex.Pattern compile(String rubyPattern, int flags) throws PatternSyntaxException {
        char[] d = rubyPattern.toCharArray();
        StringBuilder sb = new StringBuilder();
        Pretokenizer tk = new Pretokenizer(d, 0, d.length);
        try {
            while (true) {
                tk.next();
                // The text from tOffset up to the token at tOutside is translated before the END
                // check, so the tail of the pattern is kept.
                translate(sb, d, tk.tOffset, tk.tOutside);
                int t = tk.ttype;
                int at = tk.tOutside;
                // -1 is the value this loop treats as a token that carries no options.
                int f = tk.flags(-1);
                if (t == Pretokenizer.END) break;
                if (t == Pretokenizer.COMMENT) {
                    // For a comment group nothing is appended: the tokenizer's position is set to
                    // the next ')' after the token, with a skip of one.
                    int close = rubyPattern.indexOf(')', at);
                    if (close < 0) throw new PatternSyntaxException("end pattern in group");
                    tk.tOutside = close;
                    tk.skip = 1;
                } else if (f != -1) {
                    // Example: the flags of "im-x" are written "(?is-x", since letters spells
                    // MULTILINE as Java's s. A FLAGS token ends with ')', and any other option
                    // token ends with ':' to open a group.
                    sb.append("(?").append(letters(f & 0xFFFF));
                    if (f >>> 16 != 0) sb.append('-').append(letters(f >>> 16));
                    sb.append(t == Pretokenizer.FLAGS ? ')' : ':');
                } else if (t == Pretokenizer.NAMED_GROUP) {
                    sb.append('(');
                    // Only the token's first character becomes '('; the rest of the token goes
                    // through translate like plain text.
                    translate(sb, d, at + 1, at + tk.skip);
                } else if (tk.skip > 0) {
                    // Other tokens are copied unchanged: skip characters from the token start.
                    sb.append(d, at, tk.skip);
                } else {
                    // A token of length zero that is not END means the input stopped inside a
                    // group.
                    throw new PatternSyntaxException("end pattern in group");
                }
            }
            // MULTILINE and UNIX_LINES are always added, so ^ and $ match at every line break and
            // only '\n' counts as one.
            return java.util.regex.Pattern.compile(sb.toString(),
                    flags | java.util.regex.Pattern.MULTILINE | java.util.regex.Pattern.UNIX_LINES);
        } catch (java.util.regex.PatternSyntaxException e) {
            String desc = e.getDescription();
            // Only these four Java descriptions are reworded; any other description is passed on
            // unchanged.
            throw new PatternSyntaxException(desc.startsWith("Unclosed group") ? "end pattern with unmatched parenthesis"
                    : desc.startsWith("Unmatched closing") ? "unmatched close parenthesis"
                    : desc.startsWith("Unclosed character class") ? "premature end of char-class"
                    : desc.startsWith("Dangling meta") ? "target of repeat operator is not specified" : desc);
        } catch (IndexOutOfBoundsException e) {
            // Thrown when an index runs past the pattern, which translate does when an escape
            // starts at the array's last character.
            throw new PatternSyntaxException("premature end of regular expression");
        }
    }

    /**
     * Writes the letters in the fixed order i, s, x for whichever bits are set; 0 gives an empty
     * string.
     */
    private static String letters(int f) {
        return ((f & IGNORE_CASE) != 0 ? "i" : "") + ((f & MULTILINE) != 0 ? "s" : "") + ((f & EXTENDED) != 0 ? "x" : "");
    }

    /**
     * Copies plain text, turning POSIX brackets into \p{...}, escaping what Java reads as syntax
     * inside a class ('[', '&', a leading ']', whitespace and '#' that COMMENTS mode drops) and braces
     * that are no interval; octal escapes, one-digit \x, \v and a class's \b become \xhh; \b and \B
     * elsewhere look at \w on either side.
     */
    private static void translate(StringBuilder sb, char[] d, int i, int end) {
        // -1 outside a bracket class. Inside one, it is the index of the first member after '['
        // and any '^', so a ']' at that index is a literal.
        int classStart = -1;
        for (; i < end; i++) {
            char c = d[i];
            int n = 0;
            while (c == '\\' && n < 3 && i + 1 + n < end && d[i + 1 + n] >= '0' && d[i + 1 + n] <= '7') n++;
            // Three octal digits, or a leading 0, make an octal escape. "\101" gives 65, written
            // \x41. "\777" gives 511, which the mask cuts to \xff. Two digits without a leading 0,
            // such as "\12", fall through and are copied as written.
            if (n == 3 || n > 0 && d[i + 1] == '0') {
                sb.append(String.format("\\x%02x", Integer.parseInt(new String(d, i + 1, n), 8) & 0xff));
                i += n;
            } else if (c == '\\' && i + 1 < end && (d[i + 1] == 'v' || d[i + 1] == 'b' && classStart >= 0)) {
                sb.append(d[++i] == 'v' ? "\\x0b" : "\\x08");
            } else if (c == '\\' && i + 1 < end && (d[i + 1] | 32) == 'b' && classStart < 0) {
                // (d[i+1] | 32) accepts 'b' and 'B'. \b becomes a non-capturing pair of boundary
                // lookarounds, and \B becomes its negative lookahead; both are judged only by \w.
                sb.append(d[++i] == 'b' ? "(?:" : "(?!").append("(?<=\\w)(?!\\w)|(?<!\\w)(?=\\w))");
            } else if (c == '\\' && i + 2 < end && d[i + 1] == 'x' && Character.digit(d[i + 2], 16) >= 0
                    && (i + 3 == end || Character.digit(d[i + 3], 16) < 0)) {
                sb.append("\\x0").append(d[i += 2]);
            } else if (c == '\\') {
                sb.append(c).append(d[++i]);
            } else if (classStart >= 0) {
                // Inside a class, "[:" starts a POSIX name search, and close is the offset of the
                // first ":]" in the rest of the text. "[:alpha:]" gives close 7 and name "alpha",
                // writes \p{Alpha}, and moves i by 8 onto the final ']'.
                int close = c == '[' && i + 1 < end && d[i + 1] == ':' ? new String(d, i, end - i).indexOf(":]") : -1;
                String name = close > 1 ? new String(d, i + 2, close - 2) : null;
                if (name != null && POSIX.contains(name)) {
                    sb.append("\\p{").append(name.equals("xdigit") ? "XDigit" : Character.toUpperCase(name.charAt(0)) + name.substring(1)).append('}');
                    i += close + 1;
                } else if (c == ']' && i > classStart) {
                    sb.append(c);
                    classStart = -1;
                } else {
                    // Example: "[a&&b]" is written "[a\&\&b]", so the ampersands stay members
                    // instead of forming an intersection.
                    sb.append("[&] \t\n\r\f\013#".indexOf(c) >= 0 ? "\\" : "").append(c);
                }
            } else if (c == '[') {
                sb.append(c);
                // The '^' is copied at once so it stays a negation, and classStart points past it.
                classStart = i + 1 < end && d[i + 1] == '^' ? i + 2 : i + 1;
                if (classStart > i + 1) sb.append(d[++i]);
            } else if (c == '{') {
                Matcher m = INTERVAL.matcher(CharBuffer.wrap(d, i, end - i));
                // An interval is accepted when a minimum is given or the comma has digits after
                // it. "{2}", "{2,}" and "{2,5}" pass, and "{,3}" becomes "{0,3}". "{}" and "{,}"
                // are written as a literal brace.
                if (m.lookingAt() && (!m.group(1).isEmpty() || m.group(2) != null && m.group(2).length() > 1)) {
                    sb.append('{').append(m.group(1).isEmpty() ? "0" : m.group(1)).append(m.group(2) == null ? "" : m.group(2)).append('}');
                    // m.end() counts from i, where the CharBuffer starts, so i lands on '}' and
                    // the loop step passes it.
                    i += m.end() - 1;
                } else {
                    sb.append("\\{");
                }
            } else {
                sb.append(c);
            }
        }
    }
}
