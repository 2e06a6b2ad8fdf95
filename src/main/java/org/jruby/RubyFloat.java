/*
 * Implements Float over one immutable double. Arithmetic funnels through arith, which sends
 * built-in numeric operands to floatOp by Ruby operator name and others to coerceBin; floatOp and
 * the rounding methods turn whole doubles into Integers through dbl2num, and the modulo forms go
 * through flodivmod. format renders a double the way to_s and inspect print it, and dbl2num also
 * uses it for error text. The constructor reads runtime.floatClass, which createFloatClass sets.
 */
package org.jruby;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFloat extends RubyNumeric {
    private final double value;

    public RubyFloat(Ruby runtime, double value) {
        super(runtime, runtime.floatClass);
        this.value = value;
    }

    public static void createFloatClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Float", runtime.getClass("Numeric"));
        runtime.floatClass = c;
        // Ruby code cannot call Float.new; values are built from Java through the constructor or
        // newFloat.
        c.getSingletonClass().undef("new");
        c.getSingletonClass().def(new RubyFloatInvokerSinduced_from1(), "induced_from");
        c.def(new RubyFloatInvokerabs0(), "abs");
        c.def(new RubyFloatInvokerceil0(), "ceil");
        c.def(new RubyFloatInvokercmp1(), "<=>");
        c.def(new RubyFloatInvokercoerce1(), "coerce");
        c.def(new RubyFloatInvokerdivmod1(), "divmod");
        c.def(new RubyFloatInvokereql_p1(), "eql?");
        c.def(new RubyFloatInvokerequal1(), "==");
        c.def(new RubyFloatInvokerfdiv1(), "/");
        c.def(new RubyFloatInvokerfinite_p0(), "finite?");
        c.def(new RubyFloatInvokerfloor0(), "floor");
        c.def(new RubyFloatInvokerge1(), ">=");
        c.def(new RubyFloatInvokergt1(), ">");
        c.def(new RubyFloatInvokerhash0(), "hash");
        c.def(new RubyFloatInvokerinfinite_p0(), "infinite?");
        c.def(new RubyFloatInvokerle1(), "<=");
        c.def(new RubyFloatInvokerlt1(), "<");
        c.def(new RubyFloatInvokerminus1(), "-");
        c.def(new RubyFloatInvokermod1(), "%", "modulo");
        c.def(new RubyFloatInvokermul1(), "*");
        c.def(new RubyFloatInvokernan_p0(), "nan?");
        c.def(new RubyFloatInvokerplus1(), "+");
        c.def(new RubyFloatInvokerpow1(), "**");
        c.def(new RubyFloatInvokerround0(), "round");
        c.def(new RubyFloatInvokerto_f0(), "to_f");
        c.def(new RubyFloatInvokerto_s0(), "to_s");
        c.def(new RubyFloatInvokertruncate0(), "truncate", "to_i", "to_int");
        c.def(new RubyFloatInvokeruminus0(), "-@");
        c.def(new RubyFloatInvokerzero_p0(), "zero?");
        c.setConstant("DIG", runtime.newFixnum(15));
        // Math.ulp(1.0) is the gap between 1.0 and the next double, and MIN is the smallest normal
        // double, not the smallest positive one.
        c.setConstant("EPSILON", runtime.newFloat(Math.ulp(1.0)));
        c.setConstant("MAX", runtime.newFloat(Double.MAX_VALUE));
        c.setConstant("MIN", runtime.newFloat(Double.MIN_NORMAL));
        String[] names = {"MANT_DIG", "RADIX", "ROUNDS", "MIN_EXP", "MAX_EXP", "MIN_10_EXP", "MAX_10_EXP"};
        int[] values = {53, 2, 1, -1021, 1024, -307, 308};
        for (int i = 0; i < names.length; i++) c.setConstant(names[i], runtime.newFixnum(values[i]));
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
        return compareOp("==", other);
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

    /** Ruby 1.8's "%#.15g" with trailing zeros dropped: 1.0, 1.0e+20, 0.3 for 0.1 + 0.2, Infinity, NaN. */
    public static String format(double d) {
        if (Double.isNaN(d)) return "NaN";
        if (Double.isInfinite(d)) return d > 0 ? "Infinity" : "-Infinity";
        // 1 / -0.0 is -Infinity, which is how the sign of zero is told apart; BigDecimal itself
        // has no negative zero.
        if (d == 0) return 1 / d < 0 ? "-0.0" : "0.0";
        // new BigDecimal(d) holds the exact binary value, so rounding it to 15 significant digits
        // decides which digits print: 0.1 + 0.2 is exactly 0.3000000000000000444..., which rounds
        // to 0.300000000000000.
        BigDecimal b = new BigDecimal(d).round(new MathContext(15, RoundingMode.HALF_EVEN));
        // Decimal exponent of the leading digit: that value has precision 15 and scale 15, giving
        // -1; 1e20 rounds to unscaled 100000000000000 with scale -6, giving 20.
        int exponent = b.precision() - b.scale() - 1;
        // Trailing zeros go, so 0.3's digits are just "3" and 100.0's are just "1".
        String digits = b.unscaledValue().abs().toString().replaceAll("0+$", "");
        String sign = d < 0 ? "-" : "";
        if (exponent < -4 || exponent >= 14) {
            String mantissa = digits.substring(0, 1) + "." + (digits.length() > 1 ? digits.substring(1) : "0");
            // Scientific form keeps at least one fraction digit and two exponent digits: 1e20
            // prints 1.0e+20 and 0.00001 prints 1.0e-05.
            return sign + mantissa + "e" + (exponent < 0 ? "-" : "+") + (Math.abs(exponent) < 10 ? "0" : "") + Math.abs(exponent);
        }
        // Below 1, -exponent - 1 zeros follow the point, so exponent -1 gives 0.3.
        if (exponent < 0) return sign + "0." + "0".repeat(-exponent - 1) + digits;
        // All digits sit left of the point, so the zeros stripped above are put back: 100.0 has
        // digits "1" and exponent 2, giving 100.0.
        if (digits.length() <= exponent + 1) return sign + digits + "0".repeat(exponent + 1 - digits.length()) + ".0";
        // Otherwise the point splits the digits: 123.456 has digits 123456 and exponent 2, giving
        // 123.456.
        return sign + digits.substring(0, exponent + 1) + "." + digits.substring(exponent + 1);
    }

    public IRubyObject to_s() {
        return runtime.newString(format(value));
    }

    public IRubyObject inspect() {
        return to_s();
    }

    /** A whole double as an Integer; FloatDomainError for Infinity and NaN. */
    static RubyInteger dbl2num(Ruby runtime, double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(format(d));
        // Below 9.2e18 the value is inside long range, so the cast keeps it; larger magnitudes go
        // through BigDecimal to a BigInteger and bignorm.
        if (Math.abs(d) < 9.2e18) return runtime.newFixnum((long) d);
        return RubyBignum.bignorm(runtime, new BigDecimal(d).toBigInteger());
    }

    /** Quotient and modulo as Ruby floors them: the modulo takes the divisor's sign. */
    private static double[] flodivmod(double x, double y) {
        double mod = x % y;
        // For an infinite x, x % y is NaN, so the quotient is set to x itself instead of computing
        // NaN.
        double div = Double.isInfinite(x) && !Double.isInfinite(y) && !Double.isNaN(y) ? x : (x - mod) / y;
        // When mod and y differ in sign, mod is moved into y's range and the quotient lowered:
        // -7.0 divmod 2.0 starts at mod -1.0, div -3.0 and ends at div -4.0, mod 1.0.
        if (y * mod < 0) {
            mod += y;
            div -= 1.0;
        }
        return new double[] {div, mod};
    }

    /** An arithmetic operator by its Ruby name on two doubles. */
    static IRubyObject floatOp(Ruby runtime, String op, double a, double b) {
        switch (op) {
            case "+": return runtime.newFloat(a + b);
            case "-": return runtime.newFloat(a - b);
            case "*": return runtime.newFloat(a * b);
            case "**": return runtime.newFloat(Math.pow(a, b));
            // div floors the quotient and makes it an Integer: 7.0.div(2.0) is floor(3.5) = 3, and
            // a zero divisor gives Infinity or NaN, which dbl2num rejects with FloatDomainError.
            case "div": return dbl2num(runtime, Math.floor(a / b));
            case "remainder": return runtime.newFloat(a % b);
            case "%": return runtime.newFloat(flodivmod(a, b)[1]);
            case "divmod":
                double[] dm = flodivmod(a, b);
                return runtime.newArray(runtime.newFloat(dm[0]), runtime.newFloat(dm[1]));
            // Reached for "/" and for any name not listed above.
            default: return runtime.newFloat(a / b);
        }
    }

    private IRubyObject arith(String op, IRubyObject other) {
        return isBuiltin(other) ? floatOp(runtime, op, value, num2dbl(other)) : coerceBin(op, other);
    }

    public static IRubyObject induced_from(IRubyObject recv, IRubyObject number) {
        if (number instanceof RubyFloat) return number;
        if (number instanceof RubyInteger) return number.callMethod("to_f");
        throw recv.getRuntime().newTypeError("failed to convert " + number.getType().getName() + " into Float");
    }

    public IRubyObject plus(IRubyObject other) {
        return arith("+", other);
    }

    public IRubyObject minus(IRubyObject other) {
        return arith("-", other);
    }

    public IRubyObject mul(IRubyObject other) {
        return arith("*", other);
    }

    public IRubyObject fdiv(IRubyObject other) {
        return arith("/", other);
    }

    public IRubyObject mod(IRubyObject other) {
        return arith("%", other);
    }

    public IRubyObject divmod(IRubyObject other) {
        return arith("divmod", other);
    }

    public IRubyObject pow(IRubyObject other) {
        return arith("**", other);
    }

    public IRubyObject cmp(IRubyObject other) {
        return compareOp("<=>", other);
    }

    public IRubyObject abs() {
        return runtime.newFloat(Math.abs(value));
    }

    public IRubyObject uminus() {
        return runtime.newFloat(-value);
    }

    public IRubyObject to_f() {
        return this;
    }

    public IRubyObject zero_p() {
        return runtime.newBoolean(value == 0);
    }

    public IRubyObject nan_p() {
        return runtime.newBoolean(Double.isNaN(value));
    }

    public IRubyObject finite_p() {
        return runtime.newBoolean(!Double.isNaN(value) && !Double.isInfinite(value));
    }

    public IRubyObject infinite_p() {
        return Double.isInfinite(value) ? runtime.newFixnum(value < 0 ? -1 : 1) : runtime.getNil();
    }

    public IRubyObject floor() {
        return dbl2num(runtime, Math.floor(value));
    }

    public IRubyObject ceil() {
        return dbl2num(runtime, Math.ceil(value));
    }

    public IRubyObject truncate() {
        return dbl2num(runtime, value < 0 ? Math.ceil(value) : Math.floor(value));
    }

    public IRubyObject round() {
        // Rounds half away from zero by working on the magnitude and restoring the sign: -2.5
        // becomes -3 and 2.4 becomes 2.
        double a = Math.abs(value), f = Math.floor(a);
        return dbl2num(runtime, Math.copySign(a - f >= 0.5 ? f + 1 : f, value));
    }
}
