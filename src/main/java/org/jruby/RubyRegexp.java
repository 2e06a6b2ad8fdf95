/*
 * Implements Ruby's Regexp. The options keep IGNORECASE, EXTENDED and MULTILINE in the low bits
 * and a kcode number from 1 to 4 in the bits from 4 up; compile turns the low bits into pattern
 * flags. For a multibyte kcode, matchAt decodes the byte string into one code point per character,
 * recording each character's byte offset. It then matches a pattern compiled from the source
 * decoded the same way and passes the offsets to RubyMatchData. search and the matching methods
 * store the result as $~ in the current frame, and inspect and to_s rebuild the source text from
 * source and options.
 */
package org.jruby;

import java.util.regex.Matcher;
import org.jruby.runtime.builtin.IRubyObject;
import jregex.Pattern;
import jregex.PatternSyntaxException;

public class RubyRegexp extends RubyObject {
    public static final int IGNORECASE = 1;
    public static final int EXTENDED = 2;
    public static final int MULTILINE = 4;
    public static final String KCODES = "nesu";
    /**
     * Indexed by kcode number minus 1, in the same order as the letters of KCODES.
     */
    static final String[] KCODE_NAMES = {"none", "euc", "sjis", "utf8"};
    /**
     * Matches a whole source of the form (?on-off:body), capturing the on letters, the off letters
     * and the body; DOTALL lets the body span lines.
     */
    private static final java.util.regex.Pattern WRAPPED = java.util.regex.Pattern.compile("\\(\\?([mix]*)-?([mix]*):(.*)\\)", java.util.regex.Pattern.DOTALL);
    /**
     * Matches any backslash escape. Group 1 takes a \x escape of 0x80 or more, and group 2 a
     * three-digit octal escape from 200 to 377. Any other escape matches with both groups null.
     */
    private static final java.util.regex.Pattern HIGH_ESCAPE = java.util.regex.Pattern.compile("\\\\(?:x([89a-fA-F][0-9a-fA-F])|([23][0-7]{2})|.)", java.util.regex.Pattern.DOTALL);
    private String source;
    private int options;
    private java.util.regex.Pattern pattern;
    /**
     * One pattern per kcode number, built lazily by matchAt; only indexes 2 to 4 are filled, since
     * lower kcodes use pattern.
     */
    private java.util.regex.Pattern[] kcodePatterns;
    /**
     * Last decoded subject, reused while matchAt sees the same string object and kcode.
     */
    private Decoded decoded;

    /** A byte string read as characters of a kcode, with the byte offset of each char. */
    private record Decoded(String from, int kcode, String chars, int[] at) {}

    public RubyRegexp(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createRegexpClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Regexp", runtime.getObject());
        c.setAllocator((r, k) -> new RubyRegexp(r, k));
        c.setConstant("IGNORECASE", runtime.newFixnum(IGNORECASE));
        c.setConstant("EXTENDED", runtime.newFixnum(EXTENDED));
        c.setConstant("MULTILINE", runtime.newFixnum(MULTILINE));
        RubyClass meta = c.getSingletonClass();
        meta.def(new RubyRegexpInvokerSlast_match_sxx1(), "last_match");
        meta.def(new RubyRegexpInvokerSnewInstancexx1(), "new", "compile");
        meta.def(new RubyRegexpInvokerSquote1(), "escape");
        meta.def(new RubyRegexpInvokerSquotexx1(), "quote");
        meta.def(new RubyRegexpInvokerSunionxx1(), "union");
        c.def(new RubyRegexpInvokercasefold0(), "casefold?");
        c.def(new RubyRegexpInvokereqq1(), "===");
        c.def(new RubyRegexpInvokerequal1(), "==");
        c.def(new RubyRegexpInvokerhash0(), "hash");
        c.defPrivate(new RubyRegexpInvokerinitialize_copy1(), "initialize_copy");
        c.defPrivate(new RubyRegexpInvokerinitializexx1(), "initialize");
        c.def(new RubyRegexpInvokerinspect0(), "inspect");
        c.def(new RubyRegexpInvokerkcode0(), "kcode");
        c.def(new RubyRegexpInvokermatch1(), "=~");
        c.def(new RubyRegexpInvokermatch20(), "~");
        c.def(new RubyRegexpInvokermatch_m1(), "match");
        c.def(new RubyRegexpInvokersource0(), "source");
        c.def(new RubyRegexpInvokerto_s0(), "to_s");
    }

    public static RubyRegexp newRegexp(Ruby runtime, String source, int options) {
        RubyRegexp r = new RubyRegexp(runtime, runtime.getClass("Regexp"));
        r.initialize(source, options);
        return r;
    }

    /** Compiles a Ruby pattern; RegexpError when it is malformed. */
    protected void initialize(String source, int options) {
        // Compiling first means a RegexpError leaves the old source and options in place.
        pattern = compile(source, source, options);
        // A fresh cache drops kcode patterns built from an earlier source.
        kcodePatterns = new java.util.regex.Pattern[5];
        this.source = source;
        this.options = options;
    }

    private java.util.regex.Pattern compile(String text, String source, int options) {
        int flags = ((options & IGNORECASE) != 0 ? Pattern.IGNORE_CASE : 0)
                | ((options & EXTENDED) != 0 ? Pattern.EXTENDED : 0)
                | ((options & MULTILINE) != 0 ? Pattern.MULTILINE : 0);
        try {
            return Pattern.compile(text, flags);
        } catch (PatternSyntaxException e) {
            // The message ends with the source between slashes, e.g. ": /a(/".
            throw runtime.newRegexpError(e.getMessage() + ": /" + source + "/");
        }
    }

    /** The kcode a name's first letter gives, either case: 1 none (any other letter), 2 euc, 3 sjis, 4 utf8. */
    static int kcodeOf(String name) {
        // The appended space makes an empty name give 1. E.g. 'UTF8' lower-cases to 'u', index 3,
        // so 4; 'x' is not in KCODES and gives 1.
        return Math.max(1, KCODES.indexOf(Character.toLowerCase((name + " ").charAt(0))) + 1);
    }

    static int kcode(Ruby runtime) {
        // $KCODE decides the kcode when the regexp carries none.
        return kcodeOf(runtime.getGlobalVariable("$KCODE").toString());
    }

    /** The length of the character at byte i of s under kcode k (2 euc, 3 sjis, 4 utf8); 1 for a single or malformed byte. */
    static int charLength(CharSequence s, int i, int k) {
        int c = s.charAt(i);
        // The lead byte sets the expected length. E.g. under utf8, 0xe3 means 3 bytes; under sjis,
        // a lead from 0x81 to 0x9f or 0xe0 to 0xfc means 2.
        int n = k == 4 ? (c < 0xc2 ? 1 : c < 0xe0 ? 2 : c < 0xf0 ? 3 : c < 0xf5 ? 4 : 1)
                : k == 2 ? (c == 0x8f ? 3 : c == 0x8e || c > 0xa0 && c < 0xff ? 2 : 1)
                : k == 3 && (c > 0x80 && c < 0xa0 || c > 0xdf && c < 0xfd) ? 2 : 1;
        // Each following byte must be in range: utf8 0x80 to 0xbf, euc at least 0xa1, sjis at
        // least 0x40. A byte past the end counts as 0 and fails, so the lead stands alone.
        for (int j = 1; j < n; j++) {
            int b = i + j < s.length() ? s.charAt(i + j) : 0;
            if (b < (k == 4 ? 0x80 : k == 2 ? 0xa1 : 0x40) || k == 4 && b > 0xbf) return 1;
        }
        int b = n > 2 ? s.charAt(i + 1) : 0;
        // For utf8, some 3- and 4-byte leads also limit their second byte; e.g. 0xe0 followed by
        // 0x80 gives 1.
        return k == 4 && (c == 0xe0 && b < 0xa0 || c == 0xed && b > 0x9f || c == 0xf0 && b < 0x90 || c == 0xf4 && b > 0x8f) ? 1 : n;
    }

    /** s read as characters of kcode k, one code point each; at[j] gets the byte offset of char j. */
    private static String chars(String s, int k, int[] at) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, n; i < s.length(); i += n) {
            n = charLength(s, i, k);
            // A single byte keeps its value. A utf8 lead keeps its low bits (0x7f >> n, e.g. 0x0f
            // for n 3). For euc and sjis the last two bytes are packed above 0x10000, or above
            // 0x20000 for a 3-byte euc char, so each multibyte char gets its own code point.
            int cp = n == 1 ? s.charAt(i) : k == 4 ? s.charAt(i) & 0x7f >> n : (n == 3 ? 0x20000 : 0x10000) + (s.charAt(i + n - 2) << 8 | s.charAt(i + n - 1));
            // Each utf8 continuation adds 6 bits: e3 81 82 gives (3 << 6 | 1) << 6 | 2 = 0x3042.
            for (int j = 1; j < n && k == 4; j++) cp = cp << 6 | s.charAt(i + j) & 0x3f;
            // A supplementary code point takes two Java chars and both get offset i, so any char
            // index, a low surrogate included, maps to its character's first byte.
            at[sb.length()] = i;
            at[sb.appendCodePoint(cp).length() - 1] = i;
        }
        // The final entry maps the end of the decoded text to the byte length, so a match ending
        // there converts as well.
        at[sb.length()] = s.length();
        return sb.toString();
    }

    public java.util.regex.Pattern getPattern() {
        return pattern;
    }

    public String getSource() {
        return source;
    }

    public int getOptions() {
        return options;
    }

    private void check() {
        if (pattern == null) throw runtime.newTypeError("uninitialized Regexp");
    }

    /** A pattern argument: a Regexp, or a String compiled (quoted when quote); TypeError for other values. */
    static RubyRegexp toPattern(IRubyObject pat, boolean quote) {
        if (pat instanceof RubyRegexp) return (RubyRegexp) pat;
        Ruby runtime = pat.getRuntime();
        // A nil result from the to_str conversion raises TypeError naming the argument's type.
        IRubyObject s = pat.convertToType(runtime.getString(), "to_str", false);
        if (s.isNil()) throw runtime.newTypeError("wrong argument type " + typeName(pat) + " (expected Regexp)");
        // quote makes a String match only itself, e.g. 'a.b' becomes 'a\.b'.
        return newRegexp(runtime, quote ? quote(s.toString()) : s.toString(), 0);
    }

    /** src with the escapes of bytes 0x80-0xff written as those bytes, so that they join into characters. */
    private static String rawBytes(String src) {
        Matcher m = HIGH_ESCAPE.matcher(src);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String hex = m.group(1);
            String oct = m.group(2);
            // Group 1 or 2 becomes the single char with that value, e.g. \xe3 becomes char 0xe3.
            // Every other escape is copied through quoteReplacement so backslashes and dollar
            // signs survive appendReplacement.
            m.appendReplacement(sb, hex == null && oct == null ? Matcher.quoteReplacement(m.group()) : String.valueOf((char) Integer.parseInt(hex != null ? hex : oct, hex != null ? 16 : 8)));
        }
        return m.appendTail(sb).toString();
    }

    /** The match of this pattern in s at or after pos (at or before it when reverse), or null. */
    RubyMatchData matchAt(String s, int pos, boolean reverse) {
        check();
        // A kcode given at creation wins over $KCODE; kcodes below 2 match the string as it is.
        int k = options >> 4 != 0 ? options >> 4 : kcode(runtime);
        Decoded d = decoded;
        // Decodes only when the string object or the kcode differs from the last call; the string
        // is compared by identity, not content.
        if (k >= 2 && (d == null || d.from() != s || d.kcode() != k)) {
            int[] at = new int[s.length() + 1];
            d = decoded = new Decoded(s, k, chars(s, k, at), at);
        }
        int[] at = k < 2 ? null : d.at();
        String t = k < 2 ? s : d.chars();
        if (at != null && pos >= 0 && pos <= s.length()) {
            // Finds pos among the byte offsets, searching only the filled part; a miss gives the
            // insertion point, the first char starting after pos.
            int j = java.util.Arrays.binarySearch(at, 0, t.length() + 1, pos);
            // When pos hits the second of two equal entries, a surrogate pair, the index steps
            // back to the pair's first char.
            j = j < 0 ? -j - 1 : j > 0 && at[j - 1] == pos ? j - 1 : j;
            // A pos inside a multibyte char moves forward to the next char, or back to the char
            // holding it when reverse. E.g. with bytes e3 81 82 61 under utf8, at is [0, 3, 4],
            // and pos 1 gives 1 forward and 0 in reverse.
            pos = reverse && at[j] > pos ? j - 1 : j;
        }
        // The kcode pattern is built from the source with high-byte escapes turned into raw bytes,
        // then decoded like the subject, so pattern and text share code points.
        if (k >= 2 && kcodePatterns[k] == null) kcodePatterns[k] = compile(chars(rawBytes(source), k, new int[source.length() + 1]), source, options);
        Matcher m = (k < 2 ? pattern : kcodePatterns[k]).matcher(t);
        boolean found = false;
        if (!reverse) {
            // A start outside the text, such as a negative pos, finds nothing.
            found = pos >= 0 && pos <= t.length() && m.find(pos);
        } else {
            // Transparent bounds let lookbehind and \b see text before the region start, and
            // non-anchoring bounds stop ^ matching at every tried start.
            m.useTransparentBounds(true).useAnchoringBounds(false);
            // Tries each start from pos down to 0 and keeps the first that matches there, so the
            // match starts nearest pos. Starts on a low surrogate are skipped so no match begins
            // inside a pair.
            for (int i = Math.min(pos, t.length()); i >= 0 && !found; i--) {
                found = !(i < t.length() && Character.isLowSurrogate(t.charAt(i))) && m.region(i, t.length()).lookingAt();
            }
        }
        // RubyMatchData gets the original string and the offsets, which are null when no decoding
        // took place.
        return found ? RubyMatchData.newMatchData(runtime, s, m, at) : null;
    }

    /** Searches s like matchAt and sets $~ in the caller's frame to the result. */
    RubyMatchData search(String s, int pos, boolean reverse) {
        RubyMatchData md = matchAt(s, pos, reverse);
        // $~ is the current frame's backref; a failed search sets it to nil.
        runtime.getCurrentContext().getFrame().backref = md == null ? runtime.getNil() : md;
        return md;
    }

    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args) {
        // Allocates and then dispatches initialize by name, so a subclass initializer runs.
        IRubyObject re = ((RubyClass) recv).allocate();
        re.callMethod("initialize", args);
        return re;
    }

    public IRubyObject initialize(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 3);
        if (isFrozen()) throw runtime.newFrozenError("Regexp");
        if (args[0] instanceof RubyRegexp) {
            RubyRegexp other = (RubyRegexp) args[0];
            other.check();
            // A Regexp argument supplies its source and all its options, kcode included; any
            // further arguments are ignored.
            initialize(other.source, other.options);
            return this;
        }
        // A Fixnum second argument is the option bits; any other truthy value means IGNORECASE
        // only, and nil or false give 0.
        int opts = args.length < 2 ? 0 : args[1] instanceof RubyFixnum ? (int) RubyNumeric.num2long(args[1]) : args[1].isTrue() ? IGNORECASE : 0;
        if (args.length == 3 && !args[2].isNil()) {
            int k = KCODES.indexOf(Character.toLowerCase((args[2].convertToString().toString() + " ").charAt(0)));
            // The third argument replaces the kcode bits: n, e, s and u give 16, 32, 48 and 64, so
            // 'u' makes options >> 4 equal 4. An unknown letter clears them. 'n' stores kcode 1,
            // which still overrides $KCODE when matching.
            opts = (opts & 15) | (k < 0 ? 0 : 16 * (k + 1));
        }
        initialize(args[0].convertToString().toString(), opts);
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        if (original == this) return this;
        if (isFrozen()) throw runtime.newFrozenError("Regexp");
        if (!(original instanceof RubyRegexp)) throw runtime.newTypeError("wrong argument type " + original.getType().getName() + " (expected Regexp)");
        RubyRegexp other = (RubyRegexp) original;
        other.check();
        initialize(other.source, other.options);
        return this;
    }

    public static IRubyObject last_match_s(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        IRubyObject md = runtime.getGlobalVariable("$~");
        if (args.length == 0 || md.isNil()) return md;
        long n = RubyNumeric.num2long(args[0]);
        // A negative index counts from the end of begs; with 3 entries, -1 gives group 2.
        return ((RubyMatchData) md).group(n < 0 ? n + ((RubyMatchData) md).begs.length : n);
    }

    public static String quote(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Tab, form feed, newline and carriage return become letter escapes.
            int special = "\t\f\n\r".indexOf(c);
            if (special >= 0) {
                sb.append('\\').append("tfnr".charAt(special));
            } else {
                // Metacharacters, space and '#' get a backslash, e.g. 'a b' becomes 'a\ b'.
                sb.append("[]{}()|-*.\\?+^$ #".indexOf(c) >= 0 ? "\\" : "").append(c);
            }
        }
        return sb.toString();
    }

    public static IRubyObject quote(IRubyObject recv, RubyString str) {
        return recv.getRuntime().newString(quote(str.toString()));
    }

    public static IRubyObject quote(IRubyObject recv, IRubyObject[] args) {
        RubyModule.checkArgumentCount(recv.getRuntime(), args, 1, 2);
        // A Symbol is quoted by its name; other values must convert to String.
        return recv.getRuntime().newString(quote(args[0] instanceof RubySymbol ? args[0].asJavaString() : args[0].convertToString().toString()));
    }

    public static IRubyObject union(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        // A single Regexp is returned as it is.
        if (args.length == 1 && args[0] instanceof RubyRegexp) return args[0];
        // No arguments give (?!), which never matches.
        StringBuilder sb = new StringBuilder(args.length == 0 ? "(?!)" : "");
        for (int i = 0; i < args.length; i++) {
            // Regexps join in their to_s form so each keeps its own flags, while strings are
            // quoted: union('a.', /b/i) builds a\.|(?i-mx:b).
            sb.append(i > 0 ? "|" : "").append(args[i] instanceof RubyRegexp ? args[i].callMethod("to_s").toString() : quote(args[i].convertToString().toString()));
        }
        return newInstance(recv, new IRubyObject[] {runtime.newString(sb)});
    }

    private static String letters(int opts) {
        // Letters come out in the order m, i, x.
        return ((opts & MULTILINE) != 0 ? "m" : "") + ((opts & IGNORECASE) != 0 ? "i" : "") + ((opts & EXTENDED) != 0 ? "x" : "");
    }

    /** The source with unescaped slashes escaped, as inspect and to_s show it. */
    private String exprSource() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            char c = source.charAt(i);
            // A backslash and the char after it pass through together, so an escaped slash is not
            // escaped again, while a/b becomes a\/b.
            if (c == '\\' && i + 1 < source.length()) {
                sb.append(c).append(source.charAt(++i));
            } else {
                sb.append(c == '/' ? "\\/" : String.valueOf(c));
            }
        }
        return sb.toString();
    }

    public IRubyObject inspect() {
        check();
        // E.g. source a with IGNORECASE and kcode 4 gives /a/iu.
        return runtime.newString("/" + exprSource() + "/" + letters(options) + (options >> 4 == 0 ? "" : String.valueOf(KCODES.charAt((options >> 4) - 1))));
    }

    /** (?flags:source); a source that is one such group whose body compiles alone gives its flags and body instead. */
    public IRubyObject to_s() {
        check();
        int opts = options;
        String src = exprSource();
        Matcher m = WRAPPED.matcher(src);
        // A source shaped like one (?on-off:body) group is unwrapped only when the body compiles
        // alone. That rules out sources such as (?:a)|(?:b), whose captured body a)|(?:b fails to
        // compile.
        if (m.matches() && compiles(m.group(3))) {
            // Off letters clear their bits and on letters set theirs, so /(?i:a)/ prints as
            // (?i-mx:a).
            opts = opts & ~flagBits(m.group(2)) | flagBits(m.group(1));
            src = m.group(3);
        }
        // Every unset flag is listed after the dash; with all three set the dash is dropped,
        // giving (?mix:a).
        String off = letters(~opts);
        return runtime.newString("(?" + letters(opts) + (off.isEmpty() ? "" : "-" + off) + ":" + src + ")");
    }

    private static boolean compiles(String src) {
        try {
            Pattern.compile(src, 0);
            return true;
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    private static int flagBits(String letters) {
        return (letters.indexOf('m') >= 0 ? MULTILINE : 0) | (letters.indexOf('i') >= 0 ? IGNORECASE : 0) | (letters.indexOf('x') >= 0 ? EXTENDED : 0);
    }

    public IRubyObject source() {
        check();
        return runtime.newString(source);
    }

    public IRubyObject casefold() {
        return runtime.newBoolean((options & IGNORECASE) != 0);
    }

    public IRubyObject kcode() {
        // The name comes from the bits from 4 up; nil when the regexp was made without a kcode.
        return options >> 4 == 0 ? runtime.getNil() : runtime.newString(KCODE_NAMES[(options >> 4) - 1]);
    }

    public IRubyObject equal(IRubyObject other) {
        if (other == this) return runtime.getTrue();
        if (!(other instanceof RubyRegexp)) return runtime.getFalse();
        RubyRegexp o = (RubyRegexp) other;
        check();
        o.check();
        // Needs equal sources and identical option bits, the kcode included.
        return runtime.newBoolean(source.equals(o.source) && options == o.options);
    }

    public IRubyObject hash() {
        check();
        return runtime.newFixnum(source.hashCode() ^ options);
    }

    private IRubyObject matchPos(IRubyObject str) {
        if (str.isNil()) {
            // A nil subject sets $~ to nil and gives nil.
            runtime.getCurrentContext().getFrame().backref = str;
            return str;
        }
        RubyMatchData md = search(str.convertToString().toString(), 0, false);
        // begs[0] is the start of the whole match as RubyMatchData records it.
        return md == null ? runtime.getNil() : runtime.newFixnum(md.begs[0]);
    }

    public IRubyObject match(IRubyObject str) {
        return matchPos(str);
    }

    public IRubyObject match_m(IRubyObject str) {
        // match gives the MatchData just stored in $~ instead of a position.
        return matchPos(str).isNil() ? runtime.getNil() : runtime.getGlobalVariable("$~");
    }

    public IRubyObject eqq(IRubyObject str) {
        // A value without a string form sets $~ to nil and gives false instead of raising.
        IRubyObject s = str.convertToType(runtime.getString(), "to_str", false);
        if (s.isNil()) {
            runtime.getCurrentContext().getFrame().backref = s;
            return runtime.getFalse();
        }
        return runtime.newBoolean(search(s.toString(), 0, false) != null);
    }

    public IRubyObject match2() {
        IRubyObject line = runtime.getGlobalVariable("$_");
        // ~ matches against $_; a $_ that is not a String acts as nil.
        return line instanceof RubyString ? matchPos(line) : matchPos(runtime.getNil());
    }
}
