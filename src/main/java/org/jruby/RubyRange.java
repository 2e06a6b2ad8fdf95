/*
 * Implements Ruby's Range: a begin, an end and an exclusive flag, stored by init once it has
 * checked that the ends compare. each, step and length share iterate. iterate counts for Fixnum
 * ends and walks succ otherwise, stopping by <=> or, for two Strings, by equality and length.
 * include?, ==, eql?, hash, inspect and to_s read the three fields. begLen maps the range onto a
 * start and length within a sequence of a given size.
 */
package org.jruby;

import java.util.function.Consumer;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyRange extends RubyObject {
    /**
     * Null until init runs; initialize relies on that to reject a second call.
     */
    private IRubyObject begin;
    private IRubyObject end;
    private boolean exclusive;

    public RubyRange(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createRangeClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Range", runtime.getObject());
        c.setAllocator((r, k) -> new RubyRange(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
        c.def(new RubyRangeInvokereach0(), "each");
        c.def(new RubyRangeInvokereql_p1(), "eql?");
        c.def(new RubyRangeInvokerequal1(), "==");
        c.def(new RubyRangeInvokerexclude_end_p0(), "exclude_end?");
        c.def(new RubyRangeInvokerfirst0(), "first", "begin");
        c.def(new RubyRangeInvokerhash0(), "hash");
        c.def(new RubyRangeInvokerinclude_p1(), "include?", "member?", "===");
        c.defPrivate(new RubyRangeInvokerinitializexx1(), "initialize");
        c.def(new RubyRangeInvokerinspect0(), "inspect");
        c.def(new RubyRangeInvokerlast0(), "last", "end");
        c.def(new RubyRangeInvokerlength0(), "length", "size");
        c.def(new RubyRangeInvokerstepxx1(), "step");
        c.def(new RubyRangeInvokerto_s0(), "to_s");
    }

    /** A range; ArgumentError "bad value for range" when the ends do not compare. */
    public static RubyRange newRange(Ruby runtime, IRubyObject begin, IRubyObject end, boolean exclusive) {
        RubyRange r = new RubyRange(runtime, runtime.getClass("Range"));
        r.init(begin, end, exclusive);
        return r;
    }

    protected void init(IRubyObject begin, IRubyObject end, boolean exclusive) {
        // Two Fixnums always compare, so <=> is skipped for them; an exception from <=> counts the
        // same as a nil result.
        if (!(begin instanceof RubyFixnum && end instanceof RubyFixnum)) {
            IRubyObject cmp;
            try {
                cmp = begin.callMethod("<=>", end);
            } catch (org.jruby.exceptions.RaiseException e) {
                cmp = runtime.getNil();
            }
            // E.g. 1..'a' raises here because 1 <=> 'a' is nil.
            if (cmp.isNil()) throw runtime.newArgumentError("bad value for range");
        }
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    public IRubyObject getBegin() {
        return begin;
    }

    public IRubyObject getEnd() {
        return end;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 2, 3);
        if (begin != null) throw runtime.newNameError("`initialize' called twice", "initialize");
        init(args[0], args[1], args.length > 2 && args[2].isTrue());
        return runtime.getNil();
    }

    /** Start and length of this range over a sequence of len elements; out of range gives null, or RangeError when raise. */
    long[] begLen(long len, boolean raise) {
        long beg = RubyNumeric.num2long(begin);
        long end = RubyNumeric.num2long(this.end);
        // Negative ends count back from len: with len 5, -3..-1 gives b 2 and e 4, then the
        // inclusive step makes e 5, so start 2 and length 3.
        long b = beg < 0 ? beg + len : beg;
        long e = end < 0 ? end + len : end;
        // Without raise, a start past len gives null, but a start equal to len passes and gives
        // length 0. With raise, only a negative start raises.
        if (b < 0 || !raise && b > len) {
            if (raise) throw runtime.newRangeError(beg + (exclusive ? "..." : "..") + end + " out of range");
            return null;
        }
        // Without raise the end is capped at len before the inclusive adjustment.
        if (!raise && e > len) e = len;
        if (!exclusive) e++;
        // The length never goes negative: 3..1 gives length 0.
        return new long[] {b, Math.max(0, e - b)};
    }

    private int compare(IRubyObject a, IRubyObject b) {
        IRubyObject c = a.callMethod("<=>", b);
        // A nil from <=> becomes Integer.MAX_VALUE, so values that do not compare read as greater;
        // that ends iteration and makes include? false.
        return c.isNil() ? Integer.MAX_VALUE : RubyComparable.cmpint(c, a, b);
    }

    /** Passes each value from begin to end, every step-th only: Integers count, Strings go through succ up to the end's length, others through succ and <=>. */
    private void iterate(long step, Consumer<IRubyObject> f) {
        if (begin instanceof RubyFixnum && end instanceof RubyFixnum) {
            // An exclusive end stops one below, e.g. 1...4 passes 1, 2 and 3.
            long last = ((RubyFixnum) end).getLongValue() - (exclusive ? 1 : 0);
            for (long i = ((RubyFixnum) begin).getLongValue(); i <= last; i += step) {
                f.accept(runtime.newFixnum(i));
                // Stops when adding step would overflow, so a range ending near Long.MAX_VALUE
                // cannot wrap to negative and run on.
                if (i + step < i) break;
            }
            return;
        }
        // Non-Fixnum ranges need succ on begin; e.g. 1.0..2.0 raises TypeError.
        if (!begin.respondsTo("succ")) throw runtime.newTypeError("can't iterate from " + begin.getType().getName());
        boolean strings = begin instanceof RubyString && end instanceof RubyString;
        int c = compare(begin, end);
        // Nothing is passed when begin is past end, when they are equal on an exclusive range, or
        // when they do not compare.
        if (c > 0 || exclusive && c == 0) return;
        long n = 0;
        for (IRubyObject v = begin; ; v = v.callMethod("succ")) {
            if (strings) {
                // Strings stop on an exact match with end or once a value grows longer than end;
                // e.g. '9'..'a' passes only '9', since its succ '10' is longer than 'a'.
                c = v.equals(end) ? 0 : -1;
                if (v.toString().length() > end.toString().length()) return;
            } else {
                c = compare(v, end);
            }
            if (c > 0 || exclusive && c == 0) return;
            // n counts every value reached, and only each step-th one goes to f, starting with
            // begin itself.
            if (n++ % step == 0) f.accept(v);
            // The value equal to end is the last one passed.
            if (c == 0) return;
        }
    }

    public IRubyObject each(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        iterate(1, v -> block.yield(ctx, v));
        return this;
    }

    public IRubyObject step(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        IRubyObject step = args.length == 0 ? runtime.newFixnum(1) : args[0];
        long unit = RubyNumeric.num2long(step);
        if (unit < 0) throw runtime.newArgumentError("step can't be negative");
        // numeric holds when begin is a Numeric but the ends are not both Fixnums, e.g. 1.0..2.0.
        // That path adds step with + and tests with < or <= instead of using iterate.
        boolean numeric = begin instanceof RubyNumeric && !(begin instanceof RubyFixnum && end instanceof RubyFixnum);
        // Numeric ranges compare the step itself with 0 by ==; the others need its integer value
        // to be non-zero.
        if (numeric ? step.callMethod("==", runtime.newFixnum(0)).isTrue() : unit == 0) throw runtime.newArgumentError("step can't be 0");
        ThreadContext ctx = runtime.getCurrentContext();
        if (numeric) {
            String op = exclusive ? "<" : "<=";
            // E.g. (1.0..2.0).step(1) yields 1.0 and 2.0, and (1.0...2.0).step(1) yields only 1.0.
            for (IRubyObject v = begin; v.callMethod(op, end).isTrue(); v = v.callMethod("+", step)) block.yield(ctx, v);
        } else {
            iterate(unit, v -> block.yield(ctx, v));
        }
        return this;
    }

    public IRubyObject include_p(IRubyObject obj, Block block) {
        // lo is begin <=> obj; when begin is already greater, end is not compared.
        int lo = compare(begin, obj);
        int hi = lo > 0 ? 1 : compare(obj, end);
        // E.g. (1...5).include?(5): lo is -1 and hi 0, and the exclusive range needs hi below 0,
        // so false.
        return runtime.newBoolean(lo <= 0 && (exclusive ? hi < 0 : hi <= 0));
    }

    public IRubyObject equal(IRubyObject other, Block block) {
        return compareWith(other, "==");
    }

    public IRubyObject eql_p(IRubyObject other) {
        return compareWith(other, "eql?");
    }

    private IRubyObject compareWith(IRubyObject other, String op) {
        if (other == this) return runtime.getTrue();
        // Needs the exact same class, so an instance of a Range subclass never equals a plain
        // Range.
        if (!(other instanceof RubyRange) || other.getType() != getType()) return runtime.getFalse();
        RubyRange r = (RubyRange) other;
        // The ends are compared with the method named by op, so == and eql? can disagree on ends
        // such as 1 and 1.0.
        return runtime.newBoolean(r.exclusive == exclusive && begin.callMethod(op, r.begin).isTrue() && end.callMethod(op, r.end).isTrue());
    }

    public IRubyObject exclude_end_p() {
        return runtime.newBoolean(exclusive);
    }

    public IRubyObject first() {
        return begin;
    }

    public IRubyObject last() {
        return end;
    }

    public IRubyObject hash() {
        // Mixes the flag with begin's hash shifted left 1 and end's hash shifted left 9, then
        // flips bit 24 for exclusive ranges, so 1..2 and 1...2 hash differently.
        long h = (exclusive ? 1 : 0) ^ RubyNumeric.num2long(begin.callMethod("hash")) << 1 ^ RubyNumeric.num2long(end.callMethod("hash")) << 9;
        return runtime.newFixnum(h ^ (exclusive ? 1L << 24 : 0));
    }

    public IRubyObject length(Block block) {
        if (begin instanceof RubyFixnum && end instanceof RubyFixnum) {
            // Fixnum ends use arithmetic: 1..10 gives 10, 1...10 gives 9, and 5..1 gives 0.
            long n = ((RubyFixnum) end).getLongValue() - ((RubyFixnum) begin).getLongValue() + (exclusive ? 0 : 1);
            return runtime.newFixnum(Math.max(0, n));
        }
        long[] n = new long[1];
        // Other ranges count by walking the whole iteration, one succ call per element.
        iterate(1, v -> n[0]++);
        return runtime.newFixnum(n[0]);
    }

    public IRubyObject inspect(Block block) {
        return inspect();
    }

    public IRubyObject to_s(Block block) {
        return to_s();
    }

    public IRubyObject inspect() {
        // inspect uses each end's inspect form, while to_s uses their asString forms.
        return runtime.newString(begin.callMethod("inspect") + (exclusive ? "..." : "..") + end.callMethod("inspect"));
    }

    public IRubyObject to_s() {
        return runtime.newString(begin.asString() + (exclusive ? "..." : "..") + end.asString());
    }
}
