/*
 * Implements Fixnum over a single immutable long. The arithmetic methods take a fast path only
 * when the other operand is also a RubyFixnum and the long result is exact, checked by sign-bit or
 * high-word tests, and otherwise hand the call to the RubyInteger superclass or arith under the
 * same operator name. The constructor reads runtime.fixnumClass, which createFixnumClass sets
 * while registering the invokers.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyFixnum extends RubyInteger {
    private final long value;

    public RubyFixnum(Ruby runtime, long value) {
        super(runtime, runtime.fixnumClass);
        this.value = value;
    }

    public static void createFixnumClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Fixnum", runtime.getClass("Integer"));
        runtime.fixnumClass = c;
        c.getSingletonClass().def(new RubyFixnumInvokerSinduced_from1(), "induced_from");
        c.def(new RubyFixnumInvokerabs0(), "abs");
        c.def(new RubyFixnumInvokerand1(), "&");
        c.def(new RubyFixnumInvokeraref1(), "[]");
        c.def(new RubyFixnumInvokercmp1(), "<=>");
        c.def(new RubyFixnumInvokerdiv_div1(), "div");
        c.def(new RubyFixnumInvokerdiv_slash1(), "/");
        c.def(new RubyFixnumInvokerdivmod1(), "divmod");
        c.def(new RubyFixnumInvokerequal1(), "==");
        c.def(new RubyFixnumInvokerge1(), ">=");
        c.def(new RubyFixnumInvokergt1(), ">");
        c.def(new RubyFixnumInvokerid2name0(), "id2name");
        c.def(new RubyFixnumInvokerle1(), "<=");
        c.def(new RubyFixnumInvokerlshift1(), "<<");
        c.def(new RubyFixnumInvokerlt1(), "<");
        c.def(new RubyFixnumInvokerminus1(), "-");
        c.def(new RubyFixnumInvokermod1(), "%", "modulo");
        c.def(new RubyFixnumInvokermul1(), "*");
        c.def(new RubyFixnumInvokeror1(), "|");
        c.def(new RubyFixnumInvokerplus1(), "+");
        c.def(new RubyFixnumInvokerpow1(), "**");
        c.def(new RubyFixnumInvokerquo1(), "quo");
        c.def(new RubyFixnumInvokerrev0(), "~");
        c.def(new RubyFixnumInvokerrshift1(), ">>");
        c.def(new RubyFixnumInvokersize0(), "size");
        c.def(new RubyFixnumInvokerto_f0(), "to_f");
        c.def(new RubyFixnumInvokerto_sxx1(), "to_s");
        c.def(new RubyFixnumInvokerto_sym0(), "to_sym");
        c.def(new RubyFixnumInvokeruminus0(), "-@");
        c.def(new RubyFixnumInvokerxor1(), "^");
        c.def(new RubyFixnumInvokerzero_p0(), "zero?");
    }

    public static RubyFixnum newFixnum(Ruby runtime, long value) {
        return new RubyFixnum(runtime, value);
    }

    public long getLongValue() {
        return value;
    }

    public long getObjectId() {
        // Always odd, even when 2 * value wraps, since doubling leaves the low bit clear: 5 gets
        // id 11.
        return 2 * value + 1;
    }

    public IRubyObject obj_equal(IRubyObject other) {
        return runtime.newBoolean(equals(other));
    }

    public IRubyObject equal(IRubyObject other) {
        if (other instanceof RubyFixnum) return runtime.newBoolean(value == ((RubyFixnum) other).value);
        return super.equal(other);
    }

    public IRubyObject hash() {
        return this;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public boolean equals(Object other) {
        // Equality matches only another RubyFixnum with the same value, paired with hashCode, so a
        // Java map such as RubyHash's treats 1 and 1.0 as different keys.
        return other instanceof RubyFixnum && ((RubyFixnum) other).value == value;
    }

    public IRubyObject to_s() {
        return runtime.newString(Long.toString(value));
    }

    public IRubyObject inspect() {
        return to_s();
    }

    public static IRubyObject induced_from(IRubyObject recv, IRubyObject value) {
        return value instanceof RubyFixnum ? value : recv.getRuntime().newFixnum(num2long(value));
    }

    public IRubyObject plus(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            long b = ((RubyFixnum) other).value, r = value + b;
            // Overflow happens only when both operands share a sign and the result's sign differs,
            // which makes both XORs negative: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE and falls
            // through to super.plus.
            if (((value ^ r) & (b ^ r)) >= 0) return runtime.newFixnum(r);
        }
        return super.plus(other);
    }

    public IRubyObject minus(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            long b = ((RubyFixnum) other).value, r = value - b;
            // Subtraction overflows only when the operands differ in sign and the result's sign
            // differs from value: Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and goes to
            // super.minus.
            if (((value ^ b) & (value ^ r)) >= 0) return runtime.newFixnum(r);
        }
        return super.minus(other);
    }

    public IRubyObject mul(IRubyObject other) {
        if (other instanceof RubyFixnum) {
            long b = ((RubyFixnum) other).value, r = value * b;
            // The product fits when the high 64 bits of the full 128-bit product are just the sign
            // extension of r; 2^32 * 2^32 gives r = 0 but a high word of 1, so it goes to
            // super.mul.
            if (Math.multiplyHigh(value, b) == r >> 63) return runtime.newFixnum(r);
        }
        return super.mul(other);
    }

    /** Whether other is a Fixnum that long division by can neither fail nor overflow. */
    private boolean plainDivisor(IRubyObject other) {
        return other instanceof RubyFixnum && ((RubyFixnum) other).value != 0 && (value != Long.MIN_VALUE || ((RubyFixnum) other).value != -1);
    }

    public IRubyObject div_slash(IRubyObject other) {
        // floorDiv rounds toward negative infinity as Ruby does: -7 / 2 gives -4, and -7 % 2 in
        // mod gives 1.
        return plainDivisor(other) ? runtime.newFixnum(Math.floorDiv(value, ((RubyFixnum) other).value)) : arith("/", other);
    }

    public IRubyObject div_div(IRubyObject other) {
        return plainDivisor(other) ? runtime.newFixnum(Math.floorDiv(value, ((RubyFixnum) other).value)) : arith("div", other);
    }

    public IRubyObject mod(IRubyObject other) {
        return plainDivisor(other) ? runtime.newFixnum(Math.floorMod(value, ((RubyFixnum) other).value)) : super.mod(other);
    }

    public IRubyObject aref(IRubyObject other) {
        // A Bignum index lies beyond bit 63, where only the sign extension is left: 1 for a
        // negative value with a positive index, else 0.
        if (other instanceof RubyBignum) return runtime.newFixnum(value < 0 && ((RubyBignum) other).getValue().signum() > 0 ? 1 : 0);
        long bit = num2long(other);
        // Negative bit numbers read 0, bits above 63 repeat the sign bit, and the rest shift out:
        // 5[0] is 1, 5[1] is 0, -1[100] is 1.
        return runtime.newFixnum(bit < 0 ? 0 : bit > 63 ? (value < 0 ? 1 : 0) : (value >> bit) & 1);
    }

    public IRubyObject uminus() {
        // -Long.MIN_VALUE does not fit a long, so that one value goes to the superclass.
        return value == Long.MIN_VALUE ? super.uminus() : runtime.newFixnum(-value);
    }

    public IRubyObject rev() {
        return runtime.newFixnum(~value);
    }

    public IRubyObject size() {
        return runtime.newFixnum(Long.BYTES);
    }

    public IRubyObject zero_p() {
        return runtime.newBoolean(value == 0);
    }

    private RubySymbol symbol() {
        // Linear scan of every symbol for one whose id equals value; null when none matches, which
        // id2name and to_sym turn into nil.
        for (RubySymbol s : runtime.allSymbols()) {
            if (s.getSymbolId() == value) return s;
        }
        return null;
    }

    public IRubyObject id2name() {
        RubySymbol s = symbol();
        return s == null ? runtime.getNil() : s.to_s();
    }

    public IRubyObject to_sym() {
        return runtime.orNil(symbol());
    }
}
