package org.jruby;

import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyNumeric extends RubyObject {
    public RubyNumeric(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createNumericClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Numeric", runtime.getObject());
        // The allocator lets Numeric.new and Ruby subclasses of Numeric create plain RubyNumeric
        // instances.
        c.setAllocator((r, k) -> new RubyNumeric(r, k));
        c.includeModule(runtime.getModule("Comparable"));
        c.def(new RubyNumericInvokerabs0(), "abs");
        c.def(new RubyNumericInvokerceil0(), "ceil");
        c.def(new RubyNumericInvokercmp1(), "<=>");
        c.def(new RubyNumericInvokercoerce1(), "coerce");
        c.def(new RubyNumericInvokerdiv1(), "div");
        c.def(new RubyNumericInvokerdivmod1(), "divmod");
        c.def(new RubyNumericInvokereql_p1(), "eql?");
        c.def(new RubyNumericInvokerfloor0(), "floor");
        // Ruby calls initialize_copy on dup/clone and singleton_method_added on defining a
        // singleton method; both hooks raise TypeError here (see init_copy and sadded).
        c.defPrivate(new RubyNumericInvokerinit_copy1(), "initialize_copy");
        c.def(new RubyNumericInvokerint_p0(), "integer?");
        // One invoker serves both modulo and %.
        c.def(new RubyNumericInvokermodulo1(), "modulo", "%");
        c.def(new RubyNumericInvokernonzero_p0(), "nonzero?");
        c.def(new RubyNumericInvokerquo1(), "quo");
        c.def(new RubyNumericInvokerremainder1(), "remainder");
        c.def(new RubyNumericInvokerround0(), "round");
        c.defPrivate(new RubyNumericInvokersadded1(), "singleton_method_added");
        c.def(new RubyNumericInvokerstepxx1(), "step");
        c.def(new RubyNumericInvokerto_int0(), "to_int");
        c.def(new RubyNumericInvokertruncate0(), "truncate");
        c.def(new RubyNumericInvokeruminus0(), "-@");
        c.def(new RubyNumericInvokeruplus0(), "+@");
        c.def(new RubyNumericInvokerzero_p0(), "zero?");
    }

    /** A Ruby number as a Java long: Integers, Floats truncated, others through to_int. */
    public static long num2long(IRubyObject arg) {
        Ruby runtime = arg.getRuntime();
        if (arg instanceof RubyFixnum) return ((RubyFixnum) arg).getLongValue();
        if (arg instanceof RubyFloat) {
            double d = ((RubyFloat) arg).getValue();
            // The range test must come before the cast, because a Java cast clamps out-of-range
            // doubles and turns NaN into 0 instead of failing; 1e20 raises RangeError here.
            if (d < Long.MIN_VALUE || d > Long.MAX_VALUE || Double.isNaN(d)) throw runtime.newRangeError("float " + arg + " out of range of integer");
            return (long) d;
        }
        if (arg instanceof RubyBignum) throw runtime.newRangeError("bignum too big to convert into `long'");
        if (arg.isNil()) throw runtime.newTypeError("no implicit conversion from nil to integer");
        // Other objects go through to_int and the result is converted again, so a to_int answering
        // 3 yields 3.
        return num2long(arg.convertToType(runtime.getClass("Integer"), "to_int", true));
    }

    public static double num2dbl(IRubyObject arg) {
        Ruby runtime = arg.getRuntime();
        if (arg instanceof RubyFloat) return ((RubyFloat) arg).getValue();
        if (arg instanceof RubyFixnum) return ((RubyFixnum) arg).getLongValue();
        if (arg instanceof RubyBignum) return ((RubyBignum) arg).getValue().doubleValue();
        // Strings and nil are refused outright, since both have a to_f that would otherwise
        // quietly succeed.
        if (arg instanceof RubyString || arg.isNil()) throw runtime.newTypeError("no implicit conversion to float from " + (arg.isNil() ? "nil" : "string"));
        return num2dbl(arg.convertToType(runtime.getClass("Float"), "to_f", true));
    }

    /** Fixnum, Bignum and Float, whose arithmetic is built in. */
    static boolean isBuiltin(IRubyObject obj) {
        return obj instanceof RubyInteger || obj instanceof RubyFloat;
    }

    /** The order of two built-in numbers: -1, 0, 1, or 2 when a NaN takes part. */
    static int compare(IRubyObject a, IRubyObject b) {
        // Two Fixnums compare as longs; other Integer pairs compare through RubyInteger.big
        // values, so Bignums compare exactly.
        if (a instanceof RubyFixnum && b instanceof RubyFixnum) return Long.compare(((RubyFixnum) a).getLongValue(), ((RubyFixnum) b).getLongValue());
        if (a instanceof RubyInteger && b instanceof RubyInteger) return RubyInteger.big(a).compareTo(RubyInteger.big(b));
        // Mixed Integer/Float pairs fall back to doubles: 1 against 1.5 gives -1.
        double x = num2dbl(a), y = num2dbl(b);
        // Every comparison involving NaN is false, so NaN on either side drops through to 2;
        // compareOp turns that into nil for <=> and false for the other operators.
        return x < y ? -1 : x > y ? 1 : x == y ? 0 : 2;
    }

    /** A value as Ruby's coercion and comparison errors name it: special values inspected, others by class. */
    private static String describe(IRubyObject obj) {
        Ruby runtime = obj.getRuntime();
        // nil reads as "nil" and :a as ":a", while a string reads as its class name.
        boolean special = obj.isNil() || obj == runtime.getTrue() || obj == runtime.getFalse() || obj instanceof RubySymbol;
        return special ? obj.inspect().toString() : obj.getType().getName();
    }

    /** y.coerce(x) as the pair [x', y']; null on failure unless err, which raises TypeError. */
    static IRubyObject[] doCoerce(IRubyObject x, IRubyObject y, boolean err) {
        Ruby runtime = x.getRuntime();
        IRubyObject pair;
        try {
            // The roles swap, as Ruby's coerce protocol requires: the other operand y is asked to
            // coerce the receiver x.
            pair = y.callMethod("coerce", x);
        } catch (RaiseException e) {
            // Only StandardError failures count as a failed coercion; any other exception
            // propagates unchanged.
            if (!e.getException().isKindOf(runtime.getClass("StandardError"))) throw e;
            if (!err) return null;
            throw runtime.newTypeError(describe(y) + " can't be coerced into " + x.getType().getName());
        }
        // A reply that is not a two-element Array, such as 3 or [1], also counts as failure.
        if (!(pair instanceof RubyArray) || ((RubyArray) pair).getLength() != 2) {
            if (!err) return null;
            throw runtime.newTypeError("coerce must return [x, y]");
        }
        return new IRubyObject[] {((RubyArray) pair).get(0), ((RubyArray) pair).get(1)};
    }

    /**
     * err is true, so doCoerce raises rather than returning null and pair is always set here.
     */
    protected IRubyObject coerceBin(String op, IRubyObject other) {
        IRubyObject[] pair = doCoerce(this, other, true);
        return pair[0].callMethod(op, pair[1]);
    }

    /** <=>, ==, <, <=, >, >= of a built-in number, coercing other kinds. */
    protected IRubyObject compareOp(String op, IRubyObject other) {
        // For an operand that is not built-in, == is handed back to other.==(self) without
        // coercion. The other operators try coercion quietly; a failed coercion or a nil answer
        // raises ArgumentError, except for <=>, which returns nil.
        if (!isBuiltin(other)) {
            if (op.equals("==")) return other.callMethod("==", this);
            IRubyObject[] pair = doCoerce(this, other, false);
            IRubyObject result = pair == null ? runtime.getNil() : pair[0].callMethod(op, pair[1]);
            if (result.isNil() && !op.equals("<=>")) {
                throw runtime.newArgumentError("comparison of " + getType().getName() + " with " + describe(other) + " failed");
            }
            return result;
        }
        // Built-in pairs compare directly: 2 <=> 3.0 gives -1, and 1.0 < NaN gives false because
        // compare returns 2.
        int c = compare(this, other);
        switch (op) {
            case "<=>": return c == 2 ? runtime.getNil() : runtime.newFixnum(c);
            case "==": return runtime.newBoolean(c == 0);
            case "<": return runtime.newBoolean(c == -1);
            case "<=": return runtime.newBoolean(c == -1 || c == 0);
            case ">": return runtime.newBoolean(c == 1);
            default: return runtime.newBoolean(c == 1 || c == 0);
        }
    }

    /** Yields from, from + step, ... up to to (before it when exclusive), or down to it for a negative step. */
    protected void iterate(IRubyObject from, IRubyObject to, IRubyObject step, boolean exclusive, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        // With all three as Fixnums the loop runs on Java longs; otherwise each step is a Ruby
        // method call.
        if (from instanceof RubyFixnum && to instanceof RubyFixnum && step instanceof RubyFixnum) {
            long end = ((RubyFixnum) to).getLongValue(), diff = ((RubyFixnum) step).getLongValue();
            // A positive step runs while i < end, or also at i == end unless exclusive; any other
            // step runs while i >= end and ignores exclusive. Examples: 1 to 3 by 1 yields 1, 2, 3
            // (exclusive: 1, 2), and 5 to 1 by -2 yields 5, 3, 1.
            for (long i = ((RubyFixnum) from).getLongValue(); diff > 0 ? i < end || i == end && !exclusive : i >= end; i += diff) {
                block.yield(ctx, runtime.newFixnum(i));
            }
            return;
        }
        // past is the comparison meaning beyond the end: > (>= when exclusive) for a positive
        // step, < for any other; the loop stops once i past to holds.
        String past = step.callMethod(">", runtime.newFixnum(0)).isTrue() ? (exclusive ? ">=" : ">") : "<";
        for (IRubyObject i = from; !i.callMethod(past, to).isTrue(); i = i.callMethod("+", step)) block.yield(ctx, i);
    }

    public IRubyObject gt(IRubyObject other) {
        return compareOp(">", other);
    }

    public IRubyObject ge(IRubyObject other) {
        return compareOp(">=", other);
    }

    public IRubyObject lt(IRubyObject other) {
        return compareOp("<", other);
    }

    public IRubyObject le(IRubyObject other) {
        return compareOp("<=", other);
    }

    // ---- Numeric's generic methods, built on the receiver's own operators

    public IRubyObject abs() {
        // Negates through the receiver's own unary minus only when < 0 holds, otherwise returns
        // the receiver itself.
        return callMethod("<", runtime.newFixnum(0)).isTrue() ? callMethod("-@") : this;
    }

    public IRubyObject ceil() {
        // ceil and floor convert the receiver to a double, then dbl2num turns the rounded double
        // back into a number.
        return RubyFloat.dbl2num(runtime, Math.ceil(num2dbl(this)));
    }

    public IRubyObject floor() {
        return RubyFloat.dbl2num(runtime, Math.floor(num2dbl(this)));
    }

    public IRubyObject round() {
        // round and truncate wrap the value in a Float and reuse Float's own methods.
        return runtime.newFloat(num2dbl(this)).round();
    }

    public IRubyObject truncate() {
        return runtime.newFloat(num2dbl(this)).truncate();
    }

    public IRubyObject cmp(IRubyObject other) {
        // Without a better <=>, a generic number compares only with itself: 0 for the identical
        // object, nil otherwise.
        return this == other ? runtime.newFixnum(0) : runtime.getNil();
    }

    public IRubyObject coerce(IRubyObject other) {
        // Same class gives [other, self] unchanged; otherwise both go through Kernel#Float, so
        // coercing 2 gives [2.0, self as a Float].
        if (getMetaClass() == other.getMetaClass()) return runtime.newArray(other, this);
        return runtime.newArray(RubyKernel.new_float(this, other), RubyKernel.new_float(this, this));
    }

    public IRubyObject div(IRubyObject other) {
        // div floors the result of the receiver's own /: -7 / 2.0 = -3.5 floors to -4.
        return RubyFloat.dbl2num(runtime, Math.floor(num2dbl(callMethod("/", other))));
    }

    public IRubyObject divmod(IRubyObject other) {
        return runtime.newArray(div(other), modulo(other));
    }

    public IRubyObject modulo(IRubyObject other) {
        // self - other * self.div(other), so the result takes other's sign: -7 % 2 is -7 - 2 *
        // (-4) = 1.
        return callMethod("-", other.callMethod("*", callMethod("div", other)));
    }

    public IRubyObject remainder(IRubyObject other) {
        // remainder starts from % and, when the signs differ and that modulus is not zero,
        // subtracts other so the result takes the receiver's sign: for -7 and 2, % gives 1 and 1 -
        // 2 = -1.
        IRubyObject zero = runtime.newFixnum(0), z = callMethod("%", other);
        boolean signsDiffer = callMethod("<", zero).isTrue() && other.callMethod(">", zero).isTrue()
                || callMethod(">", zero).isTrue() && other.callMethod("<", zero).isTrue();
        return signsDiffer && !z.callMethod("==", zero).isTrue() ? z.callMethod("-", other) : z;
    }

    public IRubyObject quo(IRubyObject other) {
        return callMethod("/", other);
    }

    public IRubyObject eql_p(IRubyObject other) {
        // Matching Java classes are required besides ==, so a Fixnum and a Float are never eql?
        // here even when == holds.
        return runtime.newBoolean(getClass() == other.getClass() && callMethod("==", other).isTrue());
    }

    public IRubyObject init_copy(IRubyObject original) {
        throw runtime.newTypeError("can't copy " + getType().getName());
    }

    public IRubyObject sadded(IRubyObject name) {
        throw runtime.newTypeError("can't define singleton method \"" + name.asJavaString() + "\" for " + getType().getName());
    }

    public IRubyObject int_p() {
        return runtime.getFalse();
    }

    public IRubyObject nonzero_p() {
        // Returns the receiver itself when it is non-zero, which keeps it usable in truthiness
        // tests.
        return callMethod("zero?").isTrue() ? runtime.getNil() : this;
    }

    public IRubyObject zero_p() {
        return runtime.newBoolean(callMethod("==", runtime.newFixnum(0)).isTrue());
    }

    public IRubyObject to_int() {
        // Depends on a to_i that the subclass supplies.
        return callMethod("to_i");
    }

    public IRubyObject uplus() {
        return this;
    }

    public IRubyObject uminus() {
        // Unary minus is 0 - self done through coercion: self.coerce(0) supplies the pair and its
        // first element subtracts the second; with Numeric's coerce that is 0.0 - Float(self).
        IRubyObject[] pair = doCoerce(runtime.newFixnum(0), this, true);
        return pair[0].callMethod("-", pair[1]);
    }

    public IRubyObject step(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        IRubyObject to = args[0], step = args.length > 1 ? args[1] : runtime.newFixnum(1);
        // Only an explicit step is checked for zero; the default step is 1.
        if (args.length > 1 && step.callMethod("==", runtime.newFixnum(0)).isTrue()) throw runtime.newArgumentError("step cannot be 0");
        // If any of the three is a Float, the number of values is worked out up front, so float
        // rounding cannot add or drop the last one.
        if (this instanceof RubyFloat || to instanceof RubyFloat || step instanceof RubyFloat) {
            double beg = num2dbl(this), end = num2dbl(to), unit = num2dbl(step);
            // err is a rounding allowance: the magnitudes of both ends and the span, divided by
            // the step size, times the ulp of 1.0.
            double err = (Math.abs(beg) + Math.abs(end) + Math.abs(end - beg)) / Math.abs(unit) * Math.ulp(1.0);
            // Count of values: for 1.0 to 2.0 by 0.5, 1.0 / 0.5 = 2 plus a tiny err floors to 2,
            // plus 1 gives 3 values (1.0, 1.5, 2.0). For 2.0 to 1.0 by 0.5, n is -1, so nothing is
            // yielded.
            double n = Math.floor((end - beg) / unit + Math.min(err, 0.5)) + 1;
            ThreadContext ctx = runtime.getCurrentContext();
            // Each value is computed as i * unit + beg instead of by repeated addition, so errors
            // do not build up across the loop.
            for (long i = 0; i < n; i++) block.yield(ctx, runtime.newFloat(i * unit + beg));
        } else {
            // Integer and other non-Float steps go through the inclusive iterate.
            iterate(this, to, step, false, block);
        }
        return this;
    }
}
