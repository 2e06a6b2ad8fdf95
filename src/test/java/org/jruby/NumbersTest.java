/*
 * Checks Integer and Float arithmetic through scripts: overflow from Fixnum to Bignum, floored
 * division, mixed and coerced operands, bit operations, conversions, float printing and rounding,
 * iteration, generic Numeric, Precision and Math. Scripts that expect an error use rescuing, whose
 * t helper prints the message of a StandardError raised in its block, so a test can check several
 * errors in one run. The last Math test lets an error escape on purpose, to check the stderr text
 * and the "[exit 1]" marker from RubyTestHelper.run.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumbersTest {
    /** Runs a script with t { ... }, which prints the message of a StandardError that the block raises. */
    private static String rescuing(String script) {
        return run("def t; yield; rescue StandardError => e; puts e.message; end; " + script);
    }

    @Test
    public void fixnumOverflowsIntoBignumAndBack() {
        // 9223372036854775807 is the largest long, so adding 1 gives the Bignum 2**63. 2**64 -
        // 2**64 + 1 checks that a Bignum result that fits again comes back as the Fixnum 1.
        assertEquals("18446744073709551616\n1\nBignum\nFixnum\n9223372036854775808\n-9223372036854775809\n",
                run("p 2**64, 2**64 - 2**64 + 1, (2**64).class, 1.class, 9223372036854775807 + 1, -9223372036854775807 - 2"));
        // m is the smallest long; both m / -1 and m * -1 would overflow a long, so each must
        // produce the Bignum 9223372036854775808.
        assertEquals("9223372036854775808\n9223372036854775808\n4\n", run("m = -9223372036854775807 - 1; p m / -1, m * -1, 2**100 / 2**98"));
    }

    @Test
    public void integerDivisionFloors() {
        // Division floors toward negative infinity: 7.divmod(-2) is [-4, -1] because -4 * -2 + -1
        // = 7, and -7 % 2 is 1, while remainder keeps the dividend's sign (-1). For the Bignum,
        // 2**64 divmod -3 gives -6148914691236517206 with remainder 2**64 - 18446744073709551618 =
        // -2.
        assertEquals("[-4, -1]\n-4\n1\n-1\n3\n[-6148914691236517206, -2]\n", run("p 7.divmod(-2), -7 / 2, -7 % 2, -7.remainder(2), 7.div(2.0), (2**64).divmod(-3)"));
        assertEquals("divided by 0\ndivided by 0\n", rescuing("t { 1 / 0 }; t { 2**64 % 0 }"));
    }

    @Test
    public void mixedArithmetic() {
        // 2 ** -1 gives the Float 0.5, 7.quo(2) gives 3.5, and 2 ** 0.5 prints with 14 significant
        // digits.
        assertEquals("3.5\n2.5\n0.5\nInfinity\n3.5\n3.5\n1.4142135623731\n", run("p 1 + 2.5, 10.0 / 4, 2 ** -1, 1.0 / 0, 7 / 2.0, 7.quo(2), 2 ** 0.5"));
        // -7.5 % 2 floors to -4, leaving -7.5 + 8 = 0.5; remainder truncates to -3, leaving -1.5.
        assertEquals("[3.0, 1.5]\n0.5\n-1.5\nNaN\n", run("p 7.5.divmod(2), -7.5 % 2, -7.5.remainder(2), 0.0 / 0"));
    }

    @Test
    public void coercion() {
        assertEquals("String can't be coerced into Fixnum\nnil can't be coerced into Float\n[2.5, 1.0]\n[2.0, 1.0]\n",
                rescuing("t { 1 + 'a' }; t { 1.0 - nil }; p 1.coerce(2.5), 1.0.coerce('2')"));
        // Fixnum operators call V#coerce and then send the operator to the first element it
        // returns, so 5 + V.new becomes V.new + 5.
        assertEquals("[:plus, 5]\n[:cmp, 5]\n", run("class V; def coerce(n) [V.new, n] end; def +(o) [:plus, o] end; def <=>(o) [:cmp, o] end; end; p 5 + V.new, 5 <=> V.new"));
        // A failed ordering raises ArgumentError, but <=> with an incomparable value just returns
        // nil.
        assertEquals("comparison of Fixnum with String failed\nnil\n", rescuing("t { 1 < 'a' }; p 1 <=> 'a'"));
    }

    @Test
    public void bitsAndShifts() {
        // Shifts are arithmetic: -1 >> 70 stays -1. Bit reference treats negatives as two's
        // complement with endless sign bits, so -1[100] is 1, and ~(2**64) is -(2**64) - 1.
        assertEquals("[2, 7, 5, -6]\n1180591620717411303424\n-1\n2\n[1, 0, 1]\n18446744073709551617\n-18446744073709551617\n",
                run("p [6 & 3, 6 | 3, 6 ^ 3, ~5], 1 << 70, -1 >> 70, (2**70) >> 69, [5[0], 5[1], -1[100]], (2**64) | 1, ~(2**64)"));
    }

    @Test
    public void conversionsAndComparisons() {
        assertEquals("\"11111111\"\n\"10000000000000000\"\n\"A\"\n8\n12\n-1\ntrue\nfalse\nfalse\ntrue\ntrue\n1\n\"0.3\"\ntrue\n",
                run("p 255.to_s(2), (2**64).to_s(16), 65.chr, 1.size, (2**64).size, 1 <=> 2, 1 == 1.0, 1.eql?(1.0), 3.zero?, 0.0.zero?, 5.between?(1, 10), 1.5.floor, (0.1 + 0.2).to_s, 2**64 > 1.5"));
        assertEquals("illegal radix 37\n256 out of char range\n", rescuing("t { 1.to_s(37) }; t { 256.chr }"));
        assertEquals(":abc\n\"abc\"\nnil\n", run("i = :abc.to_i; p i.to_sym, i.id2name, 999999.to_sym"));
    }

    @Test
    public void floatFormatAndRounding() {
        // The expected text shows where printing switches to exponent form: 1e14 prints as 1.0e+14
        // but 1e13 in full, and 1.1 - 1.0 prints with too few digits to show its binary error.
        assertEquals("1.0e+20\n100.0\n1.0e+14\n10000000000000.0\n1.0e-05\n0.1\n-0.0\n", run("p 1e20, 100.0, 1e14, 1e13, 0.00001, 1.1 - 1.0, -0.0"));
        // round goes half away from zero (2.5 gives 3, -2.5 gives -3), and 1e30.to_i gives the
        // exact integer value of the nearest double.
        assertEquals("[4, -3, 4, -4, 3, -3]\n1000000000000000019884624838656\n[false, true, nil, -1]\n", run("p [3.7.round, -3.7.truncate, 3.2.ceil, -3.2.floor, 2.5.round, -2.5.round], 1e30.to_i, [(0.0/0).finite?, (0.0/0).nan?, 1.0.infinite?, (-1.0/0).infinite?]"));
        // Rounding NaN or converting -Infinity to an Integer raises an error whose message is the
        // value itself.
        assertEquals("NaN\n-Infinity\n", rescuing("t { (0.0 / 0).round }; t { (-1.0 / 0).to_i }"));
    }

    @Test
    public void iteration() {
        assertEquals("1\n5\n9\n3\n2\n0\n1\n", run("1.step(10, 4) { |i| p i }; 3.downto(2) { |i| p i }; 2.times { |i| p i }"));
        // Float step includes the limit 2.0, a negative step counts down, upto works across
        // Bignums, and a zero step raises.
        assertEquals("1.0\n1.5\n2.0\n3\n2\n18446744073709551616\n18446744073709551617\nstep cannot be 0\n",
                rescuing("1.0.step(2.0, 0.5) { |f| p f }; 3.step(2, -1) { |i| p i }; (2**64).upto(2**64 + 1) { |i| p i }; t { 1.step(2, 0) {} }"));
    }

    @Test
    public void numericGenericMethods() {
        // A bare Numeric subclass compares 0 only with itself and nil otherwise, and dup raises
        // "can't copy N".
        assertEquals("[0, nil]\nfalse\n[5, nil]\n[true, false]\ncan't copy N\n", rescuing("class N < Numeric; end; n = N.new; p [n <=> n, n <=> 1], n.integer?, [5.nonzero?, 0.nonzero?], [1.integer?, 1.0.integer?]; t { n.dup }"));
        assertEquals("can't define singleton method \"x\" for N\n", rescuing("class N < Numeric; end; n = N.new; t { def n.x; end }"));
        // Numbers report frozen? false and a Float can hold an instance variable, yet extending a
        // Fixnum is refused as a singleton definition.
        assertEquals("[false, false, false]\n1\ncan't define singleton\n", rescuing("x = 1.5; x.instance_variable_set(:@a, 1); p [1.frozen?, x.frozen?, (2**64).frozen?], x.instance_variable_get(:@a); t { 1.extend(Comparable) }"));
    }

    @Test
    public void precision() {
        assertEquals("1.0\n1\n2\n2.0\nfailed to convert String into Integer\nundefined conversion from Fixnum into P\n",
                rescuing("p 1.prec_f, 1.5.prec_i, Fixnum.induced_from(2.7), Float.induced_from(2); t { Integer.induced_from('a') }; class P; include Precision; end; t { 1.prec(P) }"));
    }

    @Test
    public void math() {
        assertEquals("4.0\n5.0\n[0.5, 4]\n1.0\n8.0\n0.842700792949715\n2.20904969985854e-05\n", run("p Math.sqrt(16), Math.hypot(3, 4), Math.frexp(8.0), Math.log(Math.exp(1)), Math.ldexp(0.5, 4), Math.erf(1), Math.erfc(3)"));
        assertEquals("Numerical argument out of domain - log\ncan't convert nil into Float\n4.0\n", rescuing("t { Math.log(-1) }; t { Math.sqrt(nil) }; p Math.sqrt('16')"));
        assertEquals("true\n461.210165779369\n461.210165779369\n", run("p Math.atanh(-0.99) == -Math.atanh(0.99), Math.asinh(1e200), Math.acosh(1e200)"));
        // The uncaught EDOM goes to stderr with its backtrace, and RubyTestHelper.run appends
        // "[exit 1]" for the non-zero status.
        assertEquals("-e:1:in `sqrt': Numerical argument out of domain - sqrt (Errno::EDOM)\n\tfrom -e:1\n[exit 1]", run("Math.sqrt(-1)"));
    }
}
