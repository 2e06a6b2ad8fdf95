package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyNumeric extends RubyObject {
    public RubyNumeric(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createNumericClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Numeric", runtime.getObject());
        c.setAllocator((r, k) -> new RubyNumeric(r, k));
        c.includeModule(runtime.getModule("Comparable"));
    }

    /** A Ruby number as a Java long: Integers, Floats truncated, others through to_int. */
    public static long num2long(IRubyObject arg) {
        Ruby runtime = arg.getRuntime();
        if (arg instanceof RubyFixnum) return ((RubyFixnum) arg).getLongValue();
        if (arg instanceof RubyFloat) {
            double d = ((RubyFloat) arg).getValue();
            if (d < Long.MIN_VALUE || d > Long.MAX_VALUE || Double.isNaN(d)) throw runtime.newRangeError("float " + arg + " out of range of integer");
            return (long) d;
        }
        if (arg instanceof RubyBignum) throw runtime.newRangeError("bignum too big to convert into `long'");
        if (arg.isNil()) throw runtime.newTypeError("no implicit conversion from nil to integer");
        return num2long(arg.convertToType(runtime.getClass("Integer"), "to_int", true));
    }

    public static double num2dbl(IRubyObject arg) {
        Ruby runtime = arg.getRuntime();
        if (arg instanceof RubyFloat) return ((RubyFloat) arg).getValue();
        if (arg instanceof RubyFixnum) return ((RubyFixnum) arg).getLongValue();
        if (arg instanceof RubyBignum) return ((RubyBignum) arg).getValue().doubleValue();
        if (arg instanceof RubyString || arg.isNil()) throw runtime.newTypeError("no implicit conversion to float from " + (arg.isNil() ? "nil" : "string"));
        return num2dbl(arg.convertToType(runtime.getClass("Float"), "to_f", true));
    }
}
