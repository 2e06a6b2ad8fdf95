/*
 * Defines Ruby's Math module: the PI and E constants and a set of module functions. Each function
 * converts its arguments to a Java double through dbl, computes with java.lang.Math or a local
 * formula, and boxes the double back through result. acos, asin, acosh, atanh, log, log10 and sqrt
 * go through checked, which turns a NaN result into Errno::EDOM naming the function; the others
 * return NaN or infinities as floats. erf and erfc share erfcFraction, a continued fraction used
 * for large arguments, while a power series covers small ones.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyMath {
    public static void createMathModule(Ruby runtime) {
        RubyModule m = runtime.defineModule("Math");
        m.setConstant("PI", runtime.newFloat(Math.PI));
        m.setConstant("E", runtime.newFloat(Math.E));
        // defModuleFunction makes each function callable both as Math.name and privately inside
        // code that includes Math.
        m.defModuleFunction(new RubyMathInvokerSacos1(), "acos");
        m.defModuleFunction(new RubyMathInvokerSacosh1(), "acosh");
        m.defModuleFunction(new RubyMathInvokerSasin1(), "asin");
        m.defModuleFunction(new RubyMathInvokerSasinh1(), "asinh");
        m.defModuleFunction(new RubyMathInvokerSatan1(), "atan");
        m.defModuleFunction(new RubyMathInvokerSatan22(), "atan2");
        m.defModuleFunction(new RubyMathInvokerSatanh1(), "atanh");
        m.defModuleFunction(new RubyMathInvokerScos1(), "cos");
        m.defModuleFunction(new RubyMathInvokerScosh1(), "cosh");
        m.defModuleFunction(new RubyMathInvokerSerf1(), "erf");
        m.defModuleFunction(new RubyMathInvokerSerfc1(), "erfc");
        m.defModuleFunction(new RubyMathInvokerSexp1(), "exp");
        m.defModuleFunction(new RubyMathInvokerSfrexp1(), "frexp");
        m.defModuleFunction(new RubyMathInvokerShypot2(), "hypot");
        m.defModuleFunction(new RubyMathInvokerSldexp2(), "ldexp");
        m.defModuleFunction(new RubyMathInvokerSlog1(), "log");
        m.defModuleFunction(new RubyMathInvokerSlog101(), "log10");
        m.defModuleFunction(new RubyMathInvokerSsin1(), "sin");
        m.defModuleFunction(new RubyMathInvokerSsinh1(), "sinh");
        m.defModuleFunction(new RubyMathInvokerSsqrt1(), "sqrt");
        m.defModuleFunction(new RubyMathInvokerStan1(), "tan");
        m.defModuleFunction(new RubyMathInvokerStanh1(), "tanh");
    }

    private static double dbl(IRubyObject x) {
        // Sends the argument through RubyKernel.new_float, the Float() conversion, before
        // unboxing, so conversion failures raise there.
        return RubyNumeric.num2dbl(RubyKernel.new_float(x, x));
    }

    private static IRubyObject result(IRubyObject recv, double d) {
        return recv.getRuntime().newFloat(d);
    }

    /** The result of a function with a restricted domain: Errno::EDOM naming it when the result is NaN. */
    private static IRubyObject checked(IRubyObject recv, String name, double d) {
        // NaN input trips this as well: sqrt(NaN) raises EDOM, and so does acos(2), because
        // Math.acos returns NaN outside [-1, 1].
        if (Double.isNaN(d)) throw recv.getRuntime().newErrnoError("EDOM", name);
        return result(recv, d);
    }

    public static IRubyObject acos(IRubyObject recv, IRubyObject x) {
        return checked(recv, "acos", Math.acos(dbl(x)));
    }

    public static IRubyObject asin(IRubyObject recv, IRubyObject x) {
        return checked(recv, "asin", Math.asin(dbl(x)));
    }

    public static IRubyObject atan(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.atan(dbl(x)));
    }

    public static IRubyObject atan2(IRubyObject recv, IRubyObject y, IRubyObject x) {
        return result(recv, Math.atan2(dbl(y), dbl(x)));
    }

    public static IRubyObject acosh(IRubyObject recv, IRubyObject x) {
        double d = dbl(x);
        // sqrt(d*d - 1) is written as sqrt(d-1)*sqrt(d+1), so d*d is never formed. d = 1 gives
        // log(1) = 0, and any d below 1 makes sqrt(d-1) NaN, which raises EDOM.
        return checked(recv, "acosh", Math.log(d + Math.sqrt(d - 1) * Math.sqrt(d + 1)));
    }

    public static IRubyObject asinh(IRubyObject recv, IRubyObject x) {
        double d = dbl(x), a = Math.abs(d);
        // asinh(a) = log1p(a + a²/(1 + sqrt(1 + a²))) with the fraction's numerator and
        // denominator divided by a. At a = 0, 1/a is infinite, the fraction is 0 and log1p(0) = 0.
        // copySign then restores the sign, keeping -0.0 for -0.0, since asinh is odd.
        return result(recv, Math.copySign(Math.log1p(a + a / (1 / a + Math.hypot(1, 1 / a))), d));
    }

    public static IRubyObject atanh(IRubyObject recv, IRubyObject x) {
        double d = dbl(x), a = Math.abs(d);
        // atanh(a) = 0.5*log1p(2a/(1 - a)). At a = 1 this is log1p(infinity), an infinite result
        // with no error. For a = 2 it is log1p(-4), which is NaN and raises EDOM.
        return checked(recv, "atanh", Math.copySign(0.5 * Math.log1p(2 * a / (1 - a)), d));
    }

    public static IRubyObject cos(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.cos(dbl(x)));
    }

    public static IRubyObject sin(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.sin(dbl(x)));
    }

    public static IRubyObject tan(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.tan(dbl(x)));
    }

    public static IRubyObject cosh(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.cosh(dbl(x)));
    }

    public static IRubyObject sinh(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.sinh(dbl(x)));
    }

    public static IRubyObject tanh(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.tanh(dbl(x)));
    }

    public static IRubyObject exp(IRubyObject recv, IRubyObject x) {
        return result(recv, Math.exp(dbl(x)));
    }

    public static IRubyObject log(IRubyObject recv, IRubyObject x) {
        return checked(recv, "log", Math.log(dbl(x)));
    }

    public static IRubyObject log10(IRubyObject recv, IRubyObject x) {
        return checked(recv, "log10", Math.log10(dbl(x)));
    }

    public static IRubyObject sqrt(IRubyObject recv, IRubyObject x) {
        return checked(recv, "sqrt", Math.sqrt(dbl(x)));
    }

    public static IRubyObject hypot(IRubyObject recv, IRubyObject x, IRubyObject y) {
        return result(recv, Math.hypot(dbl(x), dbl(y)));
    }

    public static IRubyObject frexp(IRubyObject recv, IRubyObject x) {
        double d = dbl(x);
        // Zero, NaN and infinities keep exponent 0 and pass through scalb unchanged. Otherwise
        // getExponent + 1 brings the mantissa into [0.5, 1): for 8, getExponent is 3, so e = 4 and
        // 8/16 = 0.5.
        int e = d == 0 || Double.isNaN(d) || Double.isInfinite(d) ? 0 : Math.getExponent(d) + 1;
        double m = Math.scalb(d, -e);
        // A subnormal reports one exponent below the normal minimum, so the scaled value can still
        // be under 0.5. Doubling it until it reaches 0.5 lowers e to match; the m != 0 test keeps
        // zero out of the loop.
        for (; m != 0 && Math.abs(m) < 0.5; e--) m *= 2;
        return recv.getRuntime().newArray(result(recv, m), recv.getRuntime().newFixnum(e));
    }

    public static IRubyObject ldexp(IRubyObject recv, IRubyObject m, IRubyObject e) {
        // The exponent is clamped into int range before the cast, so a huge Integer such as 2**40
        // becomes Integer.MAX_VALUE instead of being cut to its low 32 bits.
        return result(recv, Math.scalb(dbl(m), (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, RubyNumeric.num2long(e)))));
    }

    public static IRubyObject erf(IRubyObject recv, IRubyObject x) {
        return result(recv, erf(dbl(x)));
    }

    public static IRubyObject erfc(IRubyObject recv, IRubyObject x) {
        double d = dbl(x);
        // From 1.5 upward the continued fraction gives the small tail directly, not as a
        // difference of two numbers near 1. Below that, negatives included, it uses 1 - erf; for
        // example erfc(-3) = 1 - (-(1 - erfcFraction(3))) = 2 - erfcFraction(3).
        return result(recv, d < 1.5 ? 1 - erf(d) : erfcFraction(d));
    }

    /** The error function: a series of positive terms below 2, the complement's continued fraction above. */
    private static double erf(double x) {
        double a = Math.abs(x);
        // NaN passes through unchanged; for |x| >= 2, erf is 1 minus the continued fraction,
        // carrying the sign of x.
        if (Double.isNaN(x) || a >= 2) return Double.isNaN(x) ? x : Math.copySign(1 - erfcFraction(a), x);
        double term = a, sum = a;
        // Series: erf(a) = 2/sqrt(pi) * exp(-a²) * sum over n of a^(2n+1) * 2^n /
        // (1*3*...*(2n+1)). Each term is the previous one times 2a²/(2n+1). All terms are
        // positive, so the loop stops once a term drops to 1e-17 of the sum. At a = 0 the loop
        // never runs and the result is a signed zero.
        for (int n = 1; term > sum * 1e-17; n++) {
            term *= 2 * a * a / (2 * n + 1);
            sum += term;
        }
        return Math.copySign(2 / Math.sqrt(Math.PI) * Math.exp(-a * a) * sum, x);
    }

    private static double erfcFraction(double x) {
        // For infinite x the complement is 0, returned without iterating.
        if (Double.isInfinite(x)) return 0;
        double t = x;
        // Evaluates erfc(x) = exp(-x²)/sqrt(pi) / (x + (1/2)/(x + (2/2)/(x + ...))) bottom-up from
        // level 500, seeding the tail with x. The callers pass only x of at least 1.5.
        for (int k = 500; k > 0; k--) t = x + k / 2.0 / t;
        return Math.exp(-x * x) / Math.sqrt(Math.PI) / t;
    }
}
