package org.jruby;

import java.math.BigDecimal;
import java.math.MathContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFloat extends RubyNumeric {
    private final double value;

    public RubyFloat(Ruby runtime, double value) {
        super(runtime, runtime.getClass("Float"));
        this.value = value;
        setFrozen(true);
    }

    public static void createFloatClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Float", runtime.getClass("Numeric"));
        c.getSingletonClass().undef("new");
    }

    public static RubyFloat newFloat(Ruby runtime, double value) {
        return new RubyFloat(runtime, value);
    }

    protected boolean canHaveSingleton() {
        return false;
    }

    public double getValue() {
        return value;
    }

    public IRubyObject equal(IRubyObject other) {
        if (other instanceof RubyFloat) return runtime.newBoolean(value == ((RubyFloat) other).value);
        return super.equal(other);
    }

    public IRubyObject hash() {
        return runtime.newFixnum(Double.hashCode(value));
    }

    public int hashCode() {
        return Double.hashCode(value);
    }

    public boolean equals(Object other) {
        return other instanceof RubyFloat && ((RubyFloat) other).value == value;
    }

    /** Ruby 1.8's %.16g with a ".0" kept: 1.0, 1.0e+20, 0.3 for 0.1 + 0.2, Infinity, NaN. */
    public static String format(double d) {
        if (Double.isNaN(d)) return "NaN";
        if (Double.isInfinite(d)) return d > 0 ? "Infinity" : "-Infinity";
        if (d == 0) return 1 / d < 0 ? "-0.0" : "0.0";
        BigDecimal b = new BigDecimal(d).round(new MathContext(16));
        int exponent = b.precision() - b.scale() - 1;
        String digits = b.unscaledValue().abs().toString().replaceAll("0+$", "");
        String sign = d < 0 ? "-" : "";
        if (exponent < -4 || exponent >= 16) {
            String mantissa = digits.substring(0, 1) + "." + (digits.length() > 1 ? digits.substring(1) : "0");
            return sign + mantissa + "e" + (exponent < 0 ? "-" : "+") + (Math.abs(exponent) < 10 ? "0" : "") + Math.abs(exponent);
        }
        if (exponent < 0) return sign + "0." + "0".repeat(-exponent - 1) + digits;
        if (digits.length() <= exponent + 1) return sign + digits + "0".repeat(exponent + 1 - digits.length()) + ".0";
        return sign + digits.substring(0, exponent + 1) + "." + digits.substring(exponent + 1);
    }

    public IRubyObject to_s() {
        return runtime.newString(format(value));
    }

    public IRubyObject inspect() {
        return to_s();
    }
}
