package org.jruby;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import org.apache.commons.codec.digest.UnixCrypt;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyString extends RubyObject {
    private static final java.util.regex.Pattern FLOAT = java.util.regex.Pattern.compile("\\s*[+-]?(\\d+(?:_\\d+)*)?(\\.\\d+(?:_\\d+)*)?([eE][+-]?\\d+)?");
    private StringBuilder value;

    public RubyString(Ruby runtime, RubyClass type, CharSequence value) {
        super(runtime, type);
        this.value = new StringBuilder(value);
    }

    public static void createStringClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("String", runtime.getObject());
        c.setAllocator((r, k) -> new RubyString(r, k, ""));
        c.includeModule(runtime.getModule("Comparable"));
        c.includeModule(runtime.getModule("Enumerable"));
        c.def(new RubyStringInvokerarefxx1(), "[]", "slice");
        c.def(new RubyStringInvokerasetxx1(), "[]=");
        c.def(new RubyStringInvokercapitalize0(), "capitalize");
        c.def(new RubyStringInvokercapitalize_bang0(), "capitalize!");
        c.def(new RubyStringInvokercasecmp1(), "casecmp");
        c.def(new RubyStringInvokercenterxx1(), "center");
        c.def(new RubyStringInvokerchomp_bangxx1(), "chomp!");
        c.def(new RubyStringInvokerchompxx1(), "chomp");
        c.def(new RubyStringInvokerchop0(), "chop");
        c.def(new RubyStringInvokerchop_bang0(), "chop!");
        c.def(new RubyStringInvokerconcat1(), "concat", "<<");
        c.def(new RubyStringInvokercountxx1(), "count");
        c.def(new RubyStringInvokercrypt1(), "crypt");
        c.def(new RubyStringInvokerdelete_bangxx1(), "delete!");
        c.def(new RubyStringInvokerdeletexx1(), "delete");
        c.def(new RubyStringInvokerdowncase0(), "downcase");
        c.def(new RubyStringInvokerdowncase_bang0(), "downcase!");
        c.def(new RubyStringInvokerdump0(), "dump");
        c.def(new RubyStringInvokereach_byte0(), "each_byte");
        c.def(new RubyStringInvokereach_linexx1(), "each_line", "each");
        c.def(new RubyStringInvokerempty0(), "empty?");
        c.def(new RubyStringInvokereql_p1(), "eql?");
        c.def(new RubyStringInvokerequal1(), "==");
        c.def(new RubyStringInvokerformat1(), "%");
        c.def(new RubyStringInvokergsub_bangxx1(), "gsub!");
        c.def(new RubyStringInvokergsubxx1(), "gsub");
        c.def(new RubyStringInvokerhash0(), "hash");
        c.def(new RubyStringInvokerhex0(), "hex");
        c.def(new RubyStringInvokerinclude1(), "include?");
        c.def(new RubyStringInvokerindexxx1(), "index");
        c.defPrivate(new RubyStringInvokerinitializexx1(), "initialize");
        c.def(new RubyStringInvokerinsert2(), "insert");
        c.def(new RubyStringInvokerinspect0(), "inspect");
        c.def(new RubyStringInvokerlength0(), "length", "size");
        c.def(new RubyStringInvokerljustxx1(), "ljust");
        c.def(new RubyStringInvokerlstrip0(), "lstrip");
        c.def(new RubyStringInvokerlstrip_bang0(), "lstrip!");
        c.def(new RubyStringInvokermatch1(), "=~");
        c.def(new RubyStringInvokermatch20(), "~");
        c.def(new RubyStringInvokermatch31(), "match");
        c.def(new RubyStringInvokeroct0(), "oct");
        c.def(new RubyStringInvokerop_cmp1(), "<=>");
        c.def(new RubyStringInvokerop_ge1(), ">=");
        c.def(new RubyStringInvokerop_gt1(), ">");
        c.def(new RubyStringInvokerop_le1(), "<=");
        c.def(new RubyStringInvokerop_lt1(), "<");
        c.def(new RubyStringInvokerop_mul1(), "*");
        c.def(new RubyStringInvokerop_plus1(), "+");
        c.def(new RubyStringInvokerreplace1(), "replace");
        c.defPrivate(new RubyStringInvokerreplace1(), "initialize_copy");
        c.def(new RubyStringInvokerreverse0(), "reverse");
        c.def(new RubyStringInvokerreverse_bang0(), "reverse!");
        c.def(new RubyStringInvokerrindexxx1(), "rindex");
        c.def(new RubyStringInvokerrjustxx1(), "rjust");
        c.def(new RubyStringInvokerrstrip0(), "rstrip");
        c.def(new RubyStringInvokerrstrip_bang0(), "rstrip!");
        c.def(new RubyStringInvokerscan1(), "scan");
        c.def(new RubyStringInvokerslice_bangxx1(), "slice!");
        c.def(new RubyStringInvokersplitxx1(), "split");
        c.def(new RubyStringInvokersqueeze_bangxx1(), "squeeze!");
        c.def(new RubyStringInvokersqueezexx1(), "squeeze");
        c.def(new RubyStringInvokerstrip0(), "strip");
        c.def(new RubyStringInvokerstrip_bang0(), "strip!");
        c.def(new RubyStringInvokersub_bangxx1(), "sub!");
        c.def(new RubyStringInvokersubxx1(), "sub");
        c.def(new RubyStringInvokersucc0(), "succ", "next");
        c.def(new RubyStringInvokersucc_bang0(), "succ!", "next!");
        c.def(new RubyStringInvokersumxx1(), "sum");
        c.def(new RubyStringInvokerswapcase0(), "swapcase");
        c.def(new RubyStringInvokerswapcase_bang0(), "swapcase!");
        c.def(new RubyStringInvokerto_f0(), "to_f");
        c.def(new RubyStringInvokerto_ixx1(), "to_i");
        c.def(new RubyStringInvokerto_s0(), "to_s", "to_str");
        c.def(new RubyStringInvokerto_sym0(), "to_sym", "intern");
        c.def(new RubyStringInvokertr2(), "tr");
        c.def(new RubyStringInvokertr_bang2(), "tr!");
        c.def(new RubyStringInvokertr_s2(), "tr_s");
        c.def(new RubyStringInvokertr_s_bang2(), "tr_s!");
        c.def(new RubyStringInvokerunpack1(), "unpack");
        c.def(new RubyStringInvokerupcase0(), "upcase");
        c.def(new RubyStringInvokerupcase_bang0(), "upcase!");
        c.def(new RubyStringInvokerupto1(), "upto");
        RubyModule kernel = runtime.getKernel();
        kernel.defModuleFunction(new RubyKernelInvokerSchomp_bangxx1(), "chomp!");
        kernel.defModuleFunction(new RubyKernelInvokerSchompxx1(), "chomp");
        kernel.defModuleFunction(new RubyKernelInvokerSchop0(), "chop");
        kernel.defModuleFunction(new RubyKernelInvokerSchop_bang0(), "chop!");
        kernel.defModuleFunction(new RubyKernelInvokerSgsub_bangxx1(), "gsub!");
        kernel.defModuleFunction(new RubyKernelInvokerSgsubxx1(), "gsub");
        kernel.defModuleFunction(new RubyKernelInvokerSprintfxx1(), "printf");
        kernel.defModuleFunction(new RubyKernelInvokerSscan1(), "scan");
        kernel.defModuleFunction(new RubyKernelInvokerSsplitxx1(), "split");
        kernel.defModuleFunction(new RubyKernelInvokerSsprintfxx1(), "sprintf", "format");
        kernel.defModuleFunction(new RubyKernelInvokerSsub_bangxx1(), "sub!");
        kernel.defModuleFunction(new RubyKernelInvokerSsubxx1(), "sub");
    }

    public static RubyString newString(Ruby runtime, CharSequence value) {
        return new RubyString(runtime, runtime.getString(), value);
    }

    /** The bytes, one char each. */
    public StringBuilder getValue() {
        return value;
    }

    /** Checks that the string may change: TypeError "can't modify frozen string". */
    public void modify() {
        if (isFrozen()) throw runtime.newFrozenError("string");
    }

    public String toString() {
        return value.toString();
    }

    public String asJavaString() {
        return value.toString();
    }

    public RubyString convertToString() {
        return this;
    }

    public RubyString asString() {
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        if (other instanceof RubyString) return runtime.newBoolean(value.toString().contentEquals(((RubyString) other).value));
        return other.respondsTo("to_str") ? other.callMethod("==", this) : runtime.getFalse();
    }

    public IRubyObject hash() {
        return runtime.newFixnum(hashCode());
    }

    public int hashCode() {
        return value.toString().hashCode();
    }

    public boolean equals(Object other) {
        return other instanceof RubyString && value.toString().contentEquals(((RubyString) other).value);
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        if (original == this) return this;
        modify();
        value = new StringBuilder(original.convertToString().value);
        return this;
    }

    public IRubyObject to_s() {
        return getType() == runtime.getString() ? this : newString(runtime, value);
    }

    public IRubyObject inspect() {
        return inspect(RubyRegexp.kcode(runtime));
    }

    /** The inspect form, showing the multibyte characters of kcode k (2 euc, 3 sjis, 4 utf8) as they are. */
    private RubyString inspect(int k) {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\n': sb.append("\\n"); break;
                case '\t': sb.append("\\t"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                case 013: sb.append("\\v"); break;
                case 010: sb.append("\\b"); break;
                case 007: sb.append("\\a"); break;
                case 033: sb.append("\\e"); break;
                case '#':
                    char n = i + 1 < value.length() ? value.charAt(i + 1) : 0;
                    sb.append(n == '{' || n == '$' || n == '@' ? "\\#" : "#");
                    break;
                default:
                    int len = k > 1 ? RubyRegexp.charLength(value, i, k) : 1;
                    if (len > 1) {
                        sb.append(value, i, i + len);
                        i += len - 1;
                    } else if (c < 0x20 || c >= 0x7f) {
                        sb.append(String.format("\\%03o", (int) c & 0xff));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return newString(runtime, sb.append('"'));
    }

    // ---- helpers

    private RubyString newLike(CharSequence s) {
        RubyString r = new RubyString(runtime, getType(), s);
        r.setTaint(isTaint());
        return r;
    }

    RubyString strDup() {
        return newLike(value);
    }

    private RubyString withDup(Consumer<RubyString> bang) {
        RubyString d = strDup();
        bang.accept(d);
        return d;
    }

    /** Sets the value as a bang method does: nil when nothing changed, else self. */
    private IRubyObject update(CharSequence s) {
        modify();
        if (value.toString().contentEquals(s)) return runtime.getNil();
        value = new StringBuilder(s);
        return this;
    }

    private static String str(IRubyObject obj) {
        return obj.convertToString().toString();
    }

    private static long num(IRubyObject obj) {
        return RubyNumeric.num2long(obj);
    }

    private static boolean isSpace(char c) {
        return " \t\n\u000b\f\r".indexOf(c) >= 0;
    }

    private static boolean isAlnum(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z';
    }

    private Frame frame() {
        return runtime.getCurrentContext().getFrame();
    }

    /** Start and length of a substring as Ruby clips them, or null when the start is outside. */
    static long[] begLen(long beg, long len, long size) {
        if (len < 0 || beg > size) return null;
        if (beg < 0) beg += size;
        return beg < 0 ? null : new long[] {beg, Math.min(len, size - beg)};
    }

    /** Start and length that a range selects of size elements; null (or RangeError when raise) when it starts outside. */
    static long[] rangeBegLen(RubyRange range, long size, boolean raise) {
        long beg = num(range.getBegin());
        long end = num(range.getEnd());
        long b = beg < 0 ? beg + size : beg;
        if (b < 0 || b > size) {
            if (!raise) return null;
            throw range.getRuntime().newRangeError(beg + (range.isExclusive() ? "..." : "..") + end + " out of range");
        }
        if (end < 0) end += size;
        if (!range.isExclusive()) end++;
        return new long[] {b, Math.max(0, Math.min(end, size) - b)};
    }

    // ---- construction, comparison, concatenation

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        if (args.length == 1) replace(args[0]);
        return this;
    }

    public IRubyObject replace(IRubyObject other) {
        return initialize_copy(other);
    }

    private int cmp(RubyString other) {
        return Integer.signum(toString().compareTo(other.toString()));
    }

    public IRubyObject op_cmp(IRubyObject other) {
        if (other instanceof RubyString) return runtime.newFixnum(cmp((RubyString) other));
        if (!other.respondsTo("to_str") || !other.respondsTo("<=>")) return runtime.getNil();
        IRubyObject r = other.callMethod("<=>", this);
        return r.isNil() ? r : runtime.newFixnum(-RubyComparable.cmpint(r, other, this));
    }

    public IRubyObject op_ge(IRubyObject other) {
        return other instanceof RubyString ? runtime.newBoolean(cmp((RubyString) other) >= 0) : RubyComparable.op_ge(this, other);
    }

    public IRubyObject op_gt(IRubyObject other) {
        return other instanceof RubyString ? runtime.newBoolean(cmp((RubyString) other) > 0) : RubyComparable.op_gt(this, other);
    }

    public IRubyObject op_le(IRubyObject other) {
        return other instanceof RubyString ? runtime.newBoolean(cmp((RubyString) other) <= 0) : RubyComparable.op_le(this, other);
    }

    public IRubyObject op_lt(IRubyObject other) {
        return other instanceof RubyString ? runtime.newBoolean(cmp((RubyString) other) < 0) : RubyComparable.op_lt(this, other);
    }

    public IRubyObject casecmp(IRubyObject other) {
        return runtime.newFixnum(Integer.signum(downcase().toString().compareTo(newString(runtime, str(other)).downcase().toString())));
    }

    public IRubyObject eql_p(IRubyObject other) {
        return runtime.newBoolean(equals(other));
    }

    public IRubyObject op_plus(IRubyObject other) {
        RubyString r = newString(runtime, toString() + str(other));
        r.setTaint(isTaint() || other.isTaint());
        return r;
    }

    public IRubyObject op_mul(IRubyObject times) {
        long n = num(times);
        if (n < 0) throw runtime.newArgumentError("negative argument");
        if (n > 0 && value.length() * n > Integer.MAX_VALUE) throw runtime.newArgumentError("argument too big");
        return newLike(toString().repeat((int) n));
    }

    public IRubyObject concat(IRubyObject other) {
        if (other instanceof RubyFixnum && num(other) >= 0 && num(other) < 256) {
            modify();
            value.append((char) num(other));
        } else {
            String s = str(other);
            modify();
            value.append(s);
        }
        return this;
    }

    public IRubyObject format(IRubyObject arg) {
        IRubyObject list = arg.convertToType(runtime.getArray(), "to_ary", false);
        IRubyObject[] args = list.isNil() ? new IRubyObject[] {arg} : ((RubyArray) list).getList().toArray(new IRubyObject[0]);
        return newLike(Sprintf.format(runtime, toString(), args));
    }

    public IRubyObject length() {
        return runtime.newFixnum(value.length());
    }

    public IRubyObject empty() {
        return runtime.newBoolean(value.length() == 0);
    }

    public IRubyObject include(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            long c = num(other);
            return runtime.newBoolean(c >= 0 && c < 256 && value.indexOf(String.valueOf((char) c)) >= 0);
        }
        return runtime.newBoolean(value.indexOf(str(other)) >= 0);
    }

    // ---- indexing

    private IRubyObject substr(long beg, long len) {
        long[] bl = begLen(beg, len, value.length());
        return bl == null ? runtime.getNil() : newLike(value.substring((int) bl[0], (int) (bl[0] + bl[1])));
    }

    private IRubyObject subpat(RubyRegexp re, long nth) {
        RubyMatchData md = re.search(toString(), 0, false);
        if (md == null) return runtime.getNil();
        return md.group(nth < 0 && nth + md.begs.length > 0 ? nth + md.begs.length : nth);
    }

    public IRubyObject aref(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        IRubyObject a = args[0];
        if (args.length == 2) return a instanceof RubyRegexp ? subpat((RubyRegexp) a, num(args[1])) : substr(num(a), num(args[1]));
        if (a instanceof RubyRegexp) return subpat((RubyRegexp) a, 0);
        if (a instanceof RubyString) return value.indexOf(a.toString()) >= 0 ? newString(runtime, a.toString()) : runtime.getNil();
        if (a instanceof RubyRange) {
            long[] bl = rangeBegLen((RubyRange) a, value.length(), false);
            return bl == null ? runtime.getNil() : substr(bl[0], bl[1]);
        }
        long i = num(a);
        if (i < 0) i += value.length();
        return i < 0 || i >= value.length() ? runtime.getNil() : runtime.newFixnum(value.charAt((int) i));
    }

    private void splice(long beg, long len, IRubyObject val) {
        String s = str(val);
        int size = value.length();
        if (len < 0) throw runtime.newIndexError("negative length " + len);
        if (beg > size || beg < -size) throw runtime.newIndexError("index " + beg + " out of string");
        if (beg < 0) beg += size;
        modify();
        value.replace((int) beg, (int) Math.min(beg + len, size), s);
    }

    private void subpatSet(RubyRegexp re, long nth, IRubyObject val) {
        RubyMatchData md = re.search(toString(), 0, false);
        if (md == null) throw runtime.newIndexError("regexp not matched");
        int n = md.begs.length;
        if (nth >= n || nth < 0 && -nth >= n) throw runtime.newIndexError("index " + nth + " out of regexp");
        int g = (int) (nth < 0 ? nth + n : nth);
        if (md.begs[g] < 0) throw runtime.newIndexError("regexp group " + g + " not matched");
        splice(md.begs[g], md.ends[g] - md.begs[g], val);
    }

    public IRubyObject aset(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 2, 3);
        IRubyObject a = args[0];
        IRubyObject val = args[args.length - 1];
        if (args.length == 3) {
            if (a instanceof RubyRegexp) {
                subpatSet((RubyRegexp) a, num(args[1]), val);
            } else {
                splice(num(a), num(args[1]), val);
            }
        } else if (a instanceof RubyRegexp) {
            subpatSet((RubyRegexp) a, 0, val);
        } else if (a instanceof RubyString) {
            int at = value.indexOf(a.toString());
            if (at < 0) throw runtime.newIndexError("string not matched");
            splice(at, a.toString().length(), val);
        } else if (a instanceof RubyRange) {
            long[] bl = rangeBegLen((RubyRange) a, value.length(), true);
            splice(bl[0], bl[1], val);
        } else {
            long i = num(a);
            if (i >= value.length() || i < -value.length()) throw runtime.newIndexError("index " + i + " out of string");
            if (i < 0) i += value.length();
            if (val instanceof RubyFixnum) {
                modify();
                value.setCharAt((int) i, (char) (num(val) & 0xff));
            } else {
                splice(i, 1, val);
            }
        }
        return val;
    }

    public IRubyObject slice_bang(IRubyObject[] args) {
        IRubyObject result = aref(args);
        if (result.isNil()) return result;
        IRubyObject[] setArgs = Arrays.copyOf(args, args.length + 1);
        setArgs[args.length] = runtime.newString("");
        aset(setArgs);
        return result;
    }

    public IRubyObject insert(IRubyObject index, IRubyObject other) {
        long pos = num(index);
        splice(pos == -1 ? value.length() : pos < 0 ? pos + 1 : pos, 0, other);
        return this;
    }

    private IRubyObject find(IRubyObject[] args, boolean reverse) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String s = toString();
        IRubyObject sub = args[0];
        long pos = args.length == 2 ? num(args[1]) : reverse ? s.length() : 0;
        if (pos < 0) pos += s.length();
        if (pos < 0 || !reverse && pos > s.length()) {
            if (sub instanceof RubyRegexp) frame().backref = runtime.getNil();
            return runtime.getNil();
        }
        int p = (int) Math.min(pos, s.length());
        int at;
        if (sub instanceof RubyRegexp) {
            RubyMatchData md = ((RubyRegexp) sub).search(s, p, reverse);
            at = md == null ? -1 : md.begs[0];
        } else if (sub instanceof RubyFixnum) {
            long c = num(sub);
            at = c < 0 || c > 255 ? -1 : reverse ? s.lastIndexOf((int) c, p) : s.indexOf((int) c, p);
        } else {
            IRubyObject t = sub.convertToType(runtime.getString(), "to_str", false);
            if (t.isNil()) throw runtime.newTypeError("type mismatch: " + sub.getType().getName() + " given");
            at = reverse ? s.lastIndexOf(t.toString(), p) : s.indexOf(t.toString(), p);
        }
        return at < 0 ? runtime.getNil() : runtime.newFixnum(at);
    }

    public IRubyObject index(IRubyObject[] args) {
        return find(args, false);
    }

    public IRubyObject rindex(IRubyObject[] args) {
        return find(args, true);
    }

    // ---- regexps

    public IRubyObject match(IRubyObject other) {
        if (other instanceof RubyString) throw runtime.newTypeError("type mismatch: String given");
        if (other instanceof RubyRegexp) return ((RubyRegexp) other).match(this);
        return other.callMethod("=~", this);
    }

    public IRubyObject match2() {
        return RubyRegexp.newRegexp(runtime, toString(), 0).match2();
    }

    public IRubyObject match3(IRubyObject pattern) {
        return RubyRegexp.toPattern(pattern, false).match_m(this);
    }

    private static void expand(StringBuilder out, String repl, RubyMatchData md) {
        for (int i = 0; i < repl.length(); i++) {
            char c = repl.charAt(i);
            if (c != '\\' || i + 1 == repl.length()) {
                out.append(c);
                continue;
            }
            char n = repl.charAt(++i);
            int g = n >= '0' && n <= '9' ? n - '0' : n == '&' ? 0 : -1;
            if (n == '+') {
                for (g = md.begs.length - 1; g > 0 && md.begs[g] < 0;) g--;
            }
            if (g >= 0) {
                if (g < md.begs.length && md.begs[g] >= 0) out.append(md.str, md.begs[g], md.ends[g]);
            } else if (n == '`') {
                out.append(md.str, 0, md.begs[0]);
            } else if (n == '\'') {
                out.append(md.str, md.ends[0], md.str.length());
            } else {
                out.append(n == '\\' ? "\\" : "\\" + n);
            }
        }
    }

    private IRubyObject subst(IRubyObject[] args, Block block, boolean global) {
        if (args.length != 2 && (args.length != 1 || !block.isGiven())) {
            throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for 2)");
        }
        String repl = args.length == 2 ? str(args[1]) : null;
        RubyRegexp re = RubyRegexp.toPattern(args[0], true);
        ThreadContext ctx = runtime.getCurrentContext();
        Frame frame = ctx.getFrame();
        String s = toString();
        StringBuilder out = new StringBuilder();
        RubyMatchData md;
        RubyMatchData found = null;
        int last = 0;
        int pos = 0;
        while ((md = re.matchAt(s, pos, false)) != null) {
            found = md;
            int b = md.begs[0];
            int e = md.ends[0];
            out.append(s, last, b);
            frame.backref = md;
            if (repl == null) {
                out.append(block.yield(ctx, md.group(0)).asString().toString());
            } else {
                expand(out, repl, md);
            }
            last = e;
            if (!global) break;
            pos = e;
            if (b == e) {
                if (e < s.length()) out.append(s.charAt(e));
                last = pos = e + 1;
            }
        }
        frame.backref = found == null ? runtime.getNil() : found;
        if (found == null) return runtime.getNil();
        if (last < s.length()) out.append(s, last, s.length());
        modify();
        value = out;
        return this;
    }

    public IRubyObject sub_bang(IRubyObject[] args, Block block) {
        return subst(args, block, false);
    }

    public IRubyObject gsub_bang(IRubyObject[] args, Block block) {
        return subst(args, block, true);
    }

    public IRubyObject sub(IRubyObject[] args, Block block) {
        return withDup(d -> d.subst(args, block, false));
    }

    public IRubyObject gsub(IRubyObject[] args, Block block) {
        return withDup(d -> d.subst(args, block, true));
    }

    public IRubyObject scan(IRubyObject pattern, Block block) {
        RubyRegexp re = RubyRegexp.toPattern(pattern, true);
        ThreadContext ctx = runtime.getCurrentContext();
        Frame frame = ctx.getFrame();
        String s = toString();
        RubyArray result = runtime.newArray();
        RubyMatchData md;
        RubyMatchData last = null;
        int pos = 0;
        while ((md = re.matchAt(s, pos, false)) != null) {
            last = md;
            pos = md.ends[0] == md.begs[0] ? md.ends[0] + 1 : md.ends[0];
            IRubyObject item = md.begs.length == 1 ? md.group(0) : md.captures();
            if (block.isGiven()) {
                frame.backref = md;
                block.yield(ctx, item);
            } else {
                result.append(item);
            }
        }
        frame.backref = last == null ? runtime.getNil() : last;
        return block.isGiven() ? this : result;
    }

    public IRubyObject split(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 2);
        long lim = args.length == 2 ? num(args[1]) : 0;
        String s = toString();
        if (s.isEmpty()) return runtime.newArray();
        if (lim == 1) return runtime.newArray(this);
        List<IRubyObject> list = new ArrayList<IRubyObject>();
        IRubyObject pat = args.length > 0 && !args[0].isNil() ? args[0] : runtime.getGlobalVariable("$;");
        int beg = 0;
        int count = 1;
        if (pat.isNil() || pat instanceof RubyString && pat.toString().equals(" ")) {
            boolean skip = true;
            int end = 0;
            for (int p = 0; p < s.length(); p++) {
                boolean space = isSpace(s.charAt(p));
                if (skip && space) {
                    beg = p + 1;
                } else if (skip) {
                    end = p + 1;
                    skip = false;
                    if (lim > 0 && lim <= count) break;
                } else if (space) {
                    list.add(newLike(s.substring(beg, end)));
                    skip = true;
                    beg = p + 1;
                    count++;
                } else {
                    end = p + 1;
                }
            }
        } else {
            RubyRegexp re = RubyRegexp.toPattern(pat, true);
            int start = 0;
            boolean lastNull = false;
            RubyMatchData md;
            while ((md = re.matchAt(s, start, false)) != null) {
                if (start == md.begs[0] && md.begs[0] == md.ends[0]) {
                    if (!lastNull) {
                        start++;
                        lastNull = true;
                        continue;
                    }
                    list.add(newLike(s.substring(beg, beg + 1)));
                    beg = start;
                } else {
                    list.add(newLike(s.substring(beg, md.begs[0])));
                    beg = start = md.ends[0];
                }
                lastNull = false;
                for (int g = 1; g < md.begs.length; g++) {
                    if (md.begs[g] >= 0) list.add(newLike(s.substring(md.begs[g], md.ends[g])));
                }
                if (lim > 0 && lim <= ++count) break;
            }
        }
        if (lim != 0 || s.length() > beg) list.add(newLike(s.substring(beg)));
        while (lim == 0 && !list.isEmpty() && list.get(list.size() - 1).toString().isEmpty()) list.remove(list.size() - 1);
        return RubyArray.newArray(runtime, list);
    }

    // ---- character sets

    private static String expandSet(String spec) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < spec.length(); i++) {
            char c = spec.charAt(i);
            if (c == '\\' && i + 1 < spec.length()) {
                c = spec.charAt(++i);
            } else if (i + 2 < spec.length() && spec.charAt(i + 1) == '-') {
                for (char x = c; x <= spec.charAt(i + 2); x++) sb.append(x);
                i += 2;
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private boolean[] charTable(IRubyObject[] sets) {
        if (sets.length == 0) throw runtime.newArgumentError("wrong number of arguments");
        boolean[] table = new boolean[256];
        Arrays.fill(table, true);
        for (IRubyObject set : sets) {
            String spec = str(set);
            boolean negate = spec.length() > 1 && spec.charAt(0) == '^';
            String chars = expandSet(negate ? spec.substring(1) : spec);
            for (int c = 0; c < 256; c++) table[c] &= chars.indexOf(c) >= 0 != negate;
        }
        return table;
    }

    public IRubyObject count(IRubyObject[] args) {
        boolean[] table = charTable(args);
        int n = 0;
        for (int i = 0; i < value.length(); i++) n += table[value.charAt(i) & 0xff] ? 1 : 0;
        return runtime.newFixnum(n);
    }

    public IRubyObject delete_bang(IRubyObject[] args) {
        boolean[] table = charTable(args);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            if (!table[value.charAt(i) & 0xff]) sb.append(value.charAt(i));
        }
        return update(sb);
    }

    public IRubyObject delete(IRubyObject[] args) {
        return withDup(d -> d.delete_bang(args));
    }

    public IRubyObject squeeze_bang(IRubyObject[] args) {
        boolean[] table = args.length == 0 ? null : charTable(args);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (i == 0 || c != value.charAt(i - 1) || table != null && !table[c & 0xff]) sb.append(c);
        }
        return update(sb);
    }

    public IRubyObject squeeze(IRubyObject[] args) {
        return withDup(d -> d.squeeze_bang(args));
    }

    private IRubyObject translate(IRubyObject from, IRubyObject to, boolean squeeze) {
        String f = str(from);
        String t = expandSet(str(to));
        if (t.isEmpty()) return delete_bang(new IRubyObject[] {from});
        boolean negate = f.length() > 1 && f.charAt(0) == '^';
        String fs = expandSet(negate ? f.substring(1) : f);
        int[] map = new int[256];
        Arrays.fill(map, -1);
        for (int c = 0; negate && c < 256; c++) {
            if (fs.indexOf(c) < 0) map[c] = t.charAt(t.length() - 1);
        }
        for (int i = 0; !negate && i < fs.length(); i++) map[fs.charAt(i) & 0xff] = t.charAt(Math.min(i, t.length() - 1));
        StringBuilder sb = new StringBuilder();
        int last = -1;
        for (int i = 0; i < value.length(); i++) {
            int m = map[value.charAt(i) & 0xff];
            if (m < 0) {
                sb.append(value.charAt(i));
            } else if (!squeeze || m != last) {
                sb.append((char) m);
            }
            last = m;
        }
        return update(sb);
    }

    public IRubyObject tr_bang(IRubyObject from, IRubyObject to) {
        return translate(from, to, false);
    }

    public IRubyObject tr(IRubyObject from, IRubyObject to) {
        return withDup(d -> d.translate(from, to, false));
    }

    public IRubyObject tr_s_bang(IRubyObject from, IRubyObject to) {
        return translate(from, to, true);
    }

    public IRubyObject tr_s(IRubyObject from, IRubyObject to) {
        return withDup(d -> d.translate(from, to, true));
    }

    // ---- case, whitespace, line ends

    private IRubyObject changeCase(char mode) {
        StringBuilder sb = new StringBuilder(value);
        for (int i = 0; i < sb.length(); i++) {
            char c = sb.charAt(i);
            boolean up = mode == 'u' || mode == 'c' && i == 0 || mode == 's' && c >= 'a' && c <= 'z';
            if (up && c >= 'a' && c <= 'z') {
                sb.setCharAt(i, (char) (c - 32));
            } else if (!up && c >= 'A' && c <= 'Z') {
                sb.setCharAt(i, (char) (c + 32));
            }
        }
        return update(sb);
    }

    public IRubyObject upcase_bang() {
        return changeCase('u');
    }

    public IRubyObject upcase() {
        return withDup(d -> d.changeCase('u'));
    }

    public IRubyObject downcase_bang() {
        return changeCase('d');
    }

    public IRubyObject downcase() {
        return withDup(d -> d.changeCase('d'));
    }

    public IRubyObject swapcase_bang() {
        return changeCase('s');
    }

    public IRubyObject swapcase() {
        return withDup(d -> d.changeCase('s'));
    }

    public IRubyObject capitalize_bang() {
        return changeCase('c');
    }

    public IRubyObject capitalize() {
        return withDup(d -> d.changeCase('c'));
    }

    private IRubyObject stripSides(boolean left, boolean right) {
        int b = 0;
        int e = value.length();
        while (left && b < e && isSpace(value.charAt(b))) b++;
        while (right && e > b && (isSpace(value.charAt(e - 1)) || value.charAt(e - 1) == 0)) e--;
        return update(value.substring(b, e));
    }

    public IRubyObject strip_bang() {
        return stripSides(true, true);
    }

    public IRubyObject strip() {
        return withDup(d -> d.stripSides(true, true));
    }

    public IRubyObject lstrip_bang() {
        return stripSides(true, false);
    }

    public IRubyObject lstrip() {
        return withDup(d -> d.stripSides(true, false));
    }

    public IRubyObject rstrip_bang() {
        return stripSides(false, true);
    }

    public IRubyObject rstrip() {
        return withDup(d -> d.stripSides(false, true));
    }

    public IRubyObject chomp_bang(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        IRubyObject separator = args.length == 0 ? runtime.getGlobalVariable("$/") : args[0];
        int n = value.length();
        if (separator.isNil() || n == 0) return runtime.getNil();
        String rs = str(separator);
        int end = n;
        if (rs.isEmpty()) {
            while (end > 0 && value.charAt(end - 1) == '\n') end -= end > 1 && value.charAt(end - 2) == '\r' ? 2 : 1;
        } else if (rs.equals("\n")) {
            char last = value.charAt(n - 1);
            if (last == '\n') {
                end -= n > 1 && value.charAt(n - 2) == '\r' ? 2 : 1;
            } else if (last == '\r') {
                end--;
            }
        } else if (toString().endsWith(rs)) {
            end -= rs.length();
        }
        return end == n ? runtime.getNil() : update(value.substring(0, end));
    }

    public IRubyObject chomp(IRubyObject[] args) {
        return withDup(d -> d.chomp_bang(args));
    }

    public IRubyObject chop_bang() {
        int n = value.length();
        if (n == 0) return runtime.getNil();
        return update(value.substring(0, n > 1 && value.charAt(n - 1) == '\n' && value.charAt(n - 2) == '\r' ? n - 2 : n - 1));
    }

    public IRubyObject chop() {
        return withDup(RubyString::chop_bang);
    }

    private IRubyObject justify(IRubyObject[] args, char mode) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        long width = num(args[0]);
        String pad = args.length == 2 ? str(args[1]) : " ";
        if (pad.isEmpty()) throw runtime.newArgumentError("zero width padding");
        if (width <= value.length()) return strDup();
        int total = (int) (width - value.length());
        int left = mode == 'l' ? 0 : mode == 'r' ? total : total / 2;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < left; i++) sb.append(pad.charAt(i % pad.length()));
        sb.append(value);
        for (int i = 0; i < total - left; i++) sb.append(pad.charAt(i % pad.length()));
        return newLike(sb);
    }

    public IRubyObject center(IRubyObject[] args) {
        return justify(args, 'c');
    }

    public IRubyObject ljust(IRubyObject[] args) {
        return justify(args, 'l');
    }

    public IRubyObject rjust(IRubyObject[] args) {
        return justify(args, 'r');
    }

    public IRubyObject reverse_bang() {
        modify();
        value.reverse();
        return this;
    }

    public IRubyObject reverse() {
        return withDup(RubyString::reverse_bang);
    }

    public IRubyObject dump() {
        return newLike(inspect(1).value);
    }

    // ---- iteration and successors

    public IRubyObject each_byte(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (int i = 0; i < value.length(); i++) block.yield(ctx, runtime.newFixnum(value.charAt(i)));
        return this;
    }

    public IRubyObject each_line(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        ThreadContext ctx = runtime.getCurrentContext();
        IRubyObject separator = args.length == 0 ? runtime.getGlobalVariable("$/") : args[0];
        String s = toString();
        if (separator.isNil()) {
            block.yield(ctx, this);
            return this;
        }
        String rs = str(separator);
        int n = s.length();
        char newline = rs.isEmpty() ? '\n' : rs.charAt(rs.length() - 1);
        int start = 0;
        int p = rs.length();
        for (; p < n; p++) {
            if (rs.isEmpty() && s.charAt(p) == '\n') {
                if (++p >= n || s.charAt(p) != '\n') continue;
                while (p < n && s.charAt(p) == '\n') p++;
            }
            if (p > 0 && s.charAt(p - 1) == newline && (rs.length() <= 1 || s.startsWith(rs, p - rs.length()))) {
                block.yield(ctx, newLike(s.substring(start, p)));
                start = p;
            }
        }
        if (start < n) block.yield(ctx, newLike(s.substring(start, Math.min(p, n))));
        return this;
    }

    static String succ(String s) {
        if (s.isEmpty()) return s;
        char[] b = s.toCharArray();
        int i = b.length - 1;
        int n = 0;
        int carry = -1;
        for (; i >= 0; i--) {
            char c = b[i];
            if (!isAlnum(c)) continue;
            carry = c == '9' ? '1' : c == 'z' ? 'a' : c == 'Z' ? 'A' : 0;
            b[i] = carry == 0 ? (char) (c + 1) : carry == '1' ? '0' : (char) carry;
            if (carry == 0) break;
            n = i;
        }
        if (carry == -1) {
            carry = 1;
            for (i = b.length - 1; i >= 0; i--) {
                b[i] = (char) ((b[i] + 1) & 0xff);
                if (b[i] != 0) break;
            }
        }
        String r = new String(b);
        return i < 0 ? r.substring(0, n) + (char) carry + r.substring(n) : r;
    }

    public IRubyObject succ_bang() {
        modify();
        value = new StringBuilder(succ(toString()));
        return this;
    }

    public IRubyObject succ() {
        return newLike(succ(toString()));
    }

    public IRubyObject upto(IRubyObject last, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        String end = str(last);
        String current = toString();
        if (current.compareTo(end) > 0) return this;
        String afterEnd = succ(end);
        while (!current.equals(afterEnd)) {
            block.yield(ctx, newString(runtime, current));
            if (current.equals(end)) break;
            current = succ(current);
            if (current.length() > end.length()) break;
        }
        return this;
    }

    // ---- conversions

    /** Ruby's lenient string to integer: sign, prefix (0x 0b 0o 0d, or 0 for octal when base is -8), digits with single underscores. */
    static IRubyObject strToInum(Ruby runtime, String s, int base) {
        int i = 0;
        int n = s.length();
        while (i < n && isSpace(s.charAt(i))) i++;
        boolean negative = i < n && s.charAt(i) == '-';
        if (i < n && (s.charAt(i) == '-' || s.charAt(i) == '+')) i++;
        int kind = i + 1 < n && s.charAt(i) == '0' ? "xbod".indexOf(Character.toLowerCase(s.charAt(i + 1))) : -1;
        int prefixBase = kind < 0 ? 0 : new int[] {16, 2, 8, 10}[kind];
        if (base <= 0) base = prefixBase != 0 ? prefixBase : base == 0 && !s.startsWith("0", i) ? 10 : 8;
        if (prefixBase == base) i += 2;
        StringBuilder digits = new StringBuilder();
        for (; i < n; i++) {
            char c = s.charAt(i);
            if (c == '_' && digits.length() > 0 && i + 1 < n && Character.digit(s.charAt(i + 1), base) >= 0) continue;
            if (c > 'z' || Character.digit(c, base) < 0) break;
            digits.append(c);
        }
        if (digits.length() == 0) return runtime.newFixnum(0);
        BigInteger v = new BigInteger(digits.toString(), base);
        return RubyBignum.bignorm(runtime, negative ? v.negate() : v);
    }

    public IRubyObject to_i(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        long base = args.length == 0 ? 10 : num(args[0]);
        if (base < 0 || base == 1 || base > 36) throw runtime.newArgumentError("illegal radix " + base);
        return strToInum(runtime, toString(), (int) base);
    }

    public IRubyObject hex() {
        return strToInum(runtime, toString(), 16);
    }

    public IRubyObject oct() {
        return strToInum(runtime, toString(), -8);
    }

    public IRubyObject to_f() {
        Matcher m = FLOAT.matcher(value);
        if (!m.lookingAt() || m.group(1) == null && m.group(2) == null) return runtime.newFloat(0);
        return runtime.newFloat(Double.parseDouble(m.group().trim().replace("_", "")));
    }

    public IRubyObject to_sym() {
        String s = toString();
        if (s.isEmpty()) throw runtime.newArgumentError("interning empty string");
        if (s.indexOf('\0') >= 0) throw runtime.newArgumentError("symbol string may not contain `\\0'");
        return runtime.newSymbol(s);
    }

    public IRubyObject sum(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        long bits = args.length == 0 ? 16 : num(args[0]);
        long sum = 0;
        for (int i = 0; i < value.length(); i++) sum += value.charAt(i);
        return runtime.newFixnum(bits > 0 && bits < 63 ? sum & ((1L << bits) - 1) : sum);
    }

    public IRubyObject crypt(IRubyObject salt) {
        String s = str(salt);
        if (s.length() < 2) throw runtime.newArgumentError("salt too short(need >=2 bytes)");
        try {
            return runtime.newString(UnixCrypt.crypt(toString().getBytes(StandardCharsets.ISO_8859_1), s.substring(0, 2)));
        } catch (IllegalArgumentException e) {
            throw runtime.newArgumentError(e.getMessage());
        }
    }

    public IRubyObject unpack(IRubyObject format) {
        String s = toString();
        String fmt = str(format);
        int len = s.length();
        List<IRubyObject> out = new ArrayList<IRubyObject>();
        int pos = 0;
        for (int i = 0; i < fmt.length(); i++) {
            char d = fmt.charAt(i);
            boolean wide = false;
            while (i + 1 < fmt.length() && "_!".indexOf(fmt.charAt(i + 1)) >= 0) wide = ++i > 0;
            boolean star = i + 1 < fmt.length() && fmt.charAt(i + 1) == '*';
            int j = star ? i + 2 : i + 1;
            while (j < fmt.length() && Character.isDigit(fmt.charAt(j))) j++;
            int count = j > i + 1 && !star ? Integer.parseInt(fmt.substring(i + 1, j)) : d == '@' ? 0 : 1;
            i = j - 1;
            int rest = len - pos;
            StringBuilder sb = new StringBuilder();
            switch (d) {
                case 'a': case 'A': case 'Z':
                    int n = star ? rest : Math.min(count, rest);
                    String t = s.substring(pos, pos + n);
                    int nul = t.indexOf('\0');
                    if (d == 'Z' && nul >= 0) {
                        t = t.substring(0, nul);
                        n = star ? nul + 1 : n;
                    }
                    out.add(runtime.newString(d == 'A' ? t.replaceAll("[ \\x00]+$", "") : t));
                    pos += n;
                    break;
                case 'b': case 'B': case 'h': case 'H':
                    int per = "bB".indexOf(d) >= 0 ? 8 : 2;
                    int units = star || count > rest * per ? rest * per : count;
                    for (int k = 0; k < units; k++) {
                        int b = s.charAt(pos + k / per);
                        int shift = per == 8 ? (d == 'b' ? k % 8 : 7 - k % 8) : (d == 'h') == (k % 2 == 0) ? 0 : 4;
                        sb.append(Character.forDigit(b >> shift & (per == 8 ? 1 : 15), 16));
                    }
                    out.add(runtime.newString(sb));
                    pos += (units + per - 1) / per;
                    break;
                case 'U':
                    for (int k = 0; (star || k < count) && pos < len; k++) {
                        int b0 = s.charAt(pos);
                        int extra = b0 < 0x80 ? 0 : b0 >= 0xf0 ? 3 : b0 >= 0xe0 ? 2 : b0 >= 0xc0 ? 1 : -1;
                        if (extra < 0 || pos + extra >= len) throw runtime.newArgumentError("malformed UTF-8 character");
                        int cp = extra == 0 ? b0 : b0 & (0x3f >> extra);
                        for (int e = 1; e <= extra; e++) cp = cp << 6 | s.charAt(pos + e) & 0x3f;
                        out.add(runtime.newFixnum(cp));
                        pos += extra + 1;
                    }
                    break;
                case 'w':
                    for (int k = 0; (star || k < count) && pos < len; k++) {
                        BigInteger v = BigInteger.ZERO;
                        int b;
                        do {
                            b = s.charAt(pos++);
                            v = v.shiftLeft(7).or(BigInteger.valueOf(b & 0x7f));
                        } while ((b & 0x80) != 0 && pos < len);
                        out.add(RubyBignum.bignorm(runtime, v));
                    }
                    break;
                case 'x': case 'X': case '@':
                    int to = d == 'x' ? pos + (star ? rest : count) : d == 'X' ? pos - (star ? 0 : count) : count;
                    if (to < 0 || to > len) throw runtime.newArgumentError(d + " outside of string");
                    pos = to;
                    break;
                case 'm': case 'M': case 'u':
                    out.add(runtime.newString(decode(d, s.substring(pos))));
                    pos = len;
                    break;
                default:
                    int size = "cC".indexOf(d) >= 0 ? 1 : "sSnv".indexOf(d) >= 0 ? 2 : "lL".indexOf(d) >= 0 && wide || "qQdDEG".indexOf(d) >= 0 ? 8
                            : "lLiINVfFeg".indexOf(d) >= 0 ? 4 : 0;
                    for (int k = 0; size > 0 && (star ? k < rest / size : k < count); k++) {
                        if (pos + size > len) {
                            out.add(runtime.getNil());
                            continue;
                        }
                        long v = 0;
                        for (int b = 0; b < size; b++) v = v << 8 | s.charAt(pos + ("nNgG".indexOf(d) >= 0 ? b : size - 1 - b)) & 0xff;
                        pos += size;
                        if ("fFeg".indexOf(d) >= 0) {
                            out.add(runtime.newFloat(Float.intBitsToFloat((int) v)));
                        } else if ("dDEG".indexOf(d) >= 0) {
                            out.add(runtime.newFloat(Double.longBitsToDouble(v)));
                        } else if ("cslqi".indexOf(d) >= 0) {
                            out.add(runtime.newFixnum(v << (64 - size * 8) >> (64 - size * 8)));
                        } else {
                            out.add(RubyBignum.bignorm(runtime, v < 0 ? BigInteger.valueOf(v).add(BigInteger.ONE.shiftLeft(64)) : BigInteger.valueOf(v)));
                        }
                    }
            }
        }
        return RubyArray.newArray(runtime, out);
    }

    /** Decodes base64 (m), quoted-printable (M) or uuencoded (u) text. */
    private static String decode(char kind, String s) {
        StringBuilder sb = new StringBuilder();
        int acc = 0;
        int bits = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (kind == 'm') {
                int v = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".indexOf(c);
                if (c == '=') break;
                if (v < 0) continue;
                acc = (acc << 6 | v) & 0xffffff;
                bits += 6;
                if (bits >= 8) {
                    bits -= 8;
                    sb.append((char) (acc >> bits & 0xff));
                }
            } else if (kind == 'M') {
                if (c == '=' && i + 1 < s.length() && s.charAt(i + 1) == '\n') {
                    i++;
                } else if (c == '=' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                    sb.append((char) Integer.parseInt(s.substring(i + 1, i + 3), 16));
                    i += 2;
                } else {
                    sb.append(c);
                }
            } else {
                int n = (c - 32) & 077;
                int end = s.indexOf('\n', i);
                end = end < 0 ? s.length() : end;
                for (int k = 0; k < n; k += 3) {
                    int v = 0;
                    for (int q = 0; q < 4; q++) {
                        int at = i + 1 + k / 3 * 4 + q;
                        v = v << 6 | (at < end ? (s.charAt(at) - 32) & 077 : 0);
                    }
                    for (int q = 0; q < Math.min(3, n - k); q++) sb.append((char) (v >> (16 - 8 * q) & 0xff));
                }
                i = end;
            }
        }
        return sb.toString();
    }
}
