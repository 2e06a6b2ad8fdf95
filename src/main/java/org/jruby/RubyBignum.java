/*
 * Implements the Ruby Bignum class over an immutable BigInteger, with its Ruby methods bound under
 * Integer by createBignumClass. bignorm is the normalizing path: any result that fits in a long
 * comes back as a Fixnum, so neg can drop to a Fixnum.
 */
package org.jruby;

import java.math.BigInteger;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBignum extends RubyInteger {
    /**
     * Bounds of a Java long, used by bignorm to decide whether a value fits in a Fixnum.
     */
    private static final BigInteger LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);
    private static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
    private final BigInteger value;

    public RubyBignum(Ruby runtime, BigInteger value) {
        super(runtime, runtime.getClass("Bignum"));
        this.value = value;
    }

    public static void createBignumClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Bignum", runtime.getClass("Integer"));
        c.def(new RubyBignumInvokercoerce1(), "coerce");
        c.def(new RubyBignumInvokerdiv1(), "div", "/");
        c.def(new RubyBignumInvokerdivmod1(), "divmod");
        c.def(new RubyBignumInvokereql_p1(), "eql?");
        c.def(new RubyBignumInvokerequal1(), "==");
        c.def(new RubyBignumInvokerhash0(), "hash");
        c.def(new RubyBignumInvokerlshift1(), "<<");
        c.def(new RubyBignumInvokerminus1(), "-");
        c.def(new RubyBignumInvokermod1(), "%", "modulo");
        c.def(new RubyBignumInvokermul1(), "*");
        c.def(new RubyBignumInvokerneg0(), "~");
        c.def(new RubyBignumInvokeror1(), "|");
        c.def(new RubyBignumInvokerplus1(), "+");
        c.def(new RubyBignumInvokerpow1(), "**");
        c.def(new RubyBignumInvokerquo1(), "quo");
        c.def(new RubyBignumInvokerremainder1(), "remainder");
        c.def(new RubyBignumInvokerrshift1(), ">>");
        c.def(new RubyBignumInvokersize0(), "size");
        c.def(new RubyBignumInvokerto_f0(), "to_f");
        c.def(new RubyBignumInvokerto_sxx1(), "to_s");
        c.def(new RubyBignumInvokeruminus0(), "-@");
        c.def(new RubyBignumInvokerxor1(), "^");
    }

    /** A Fixnum when the value fits in a long, else a Bignum. */
    public static RubyInteger bignorm(Ruby runtime, BigInteger value) {
        // 2^63 - 1 fits and becomes a Fixnum; 2^63 does not and stays a Bignum.
        if (value.compareTo(LONG_MIN) >= 0 && value.compareTo(LONG_MAX) <= 0) return runtime.newFixnum(value.longValue());
        return new RubyBignum(runtime, value);
    }

    public BigInteger getValue() {
        return value;
    }

    public IRubyObject hash() {
        return runtime.newFixnum(value.hashCode());
    }

    public int hashCode() {
        // hashCode and equals both use the value alone, so two Bignums of the same value are equal
        // Java keys, while a Fixnum of that value never equals a Bignum.
        return value.hashCode();
    }

    public boolean equals(Object other) {
        return other instanceof RubyBignum && ((RubyBignum) other).value.equals(value);
    }

    public IRubyObject to_s() {
        return runtime.newString(value.toString());
    }

    public IRubyObject inspect() {
        return to_s();
    }

    public IRubyObject coerce(IRubyObject other) {
        if (!(other instanceof RubyInteger)) throw runtime.newTypeError("can't coerce " + other.getType().getName() + " to Bignum");
        // Returns [other, self] with an integer other wrapped as a Bignum without normalizing, so
        // a small Fixnum also becomes a Bignum here.
        return runtime.newArray(new RubyBignum(runtime, big(other)), this);
    }

    public IRubyObject div(IRubyObject other) {
        return arith("/", other);
    }

    public IRubyObject neg() {
        // BigInteger.not gives -value - 1, which bignorm turns into a Fixnum when it fits in a
        // long.
        return bignorm(runtime, value.not());
    }

    /** Bytes in whole 32-bit digits, as the C runtime stores a Bignum. */
    public IRubyObject size() {
        // The sign is ignored and bits are rounded up to whole 32-bit words: 2^64 has bitLength
        // 65, giving (65 + 31) / 32 = 3 words, or 12 bytes.
        return runtime.newFixnum((value.abs().bitLength() + 31) / 32 * 4);
    }
}
