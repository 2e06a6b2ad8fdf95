package org.jruby;

import java.math.BigInteger;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBignum extends RubyInteger {
    private static final BigInteger LONG_MIN = BigInteger.valueOf(Long.MIN_VALUE);
    private static final BigInteger LONG_MAX = BigInteger.valueOf(Long.MAX_VALUE);
    private final BigInteger value;

    public RubyBignum(Ruby runtime, BigInteger value) {
        super(runtime, runtime.getClass("Bignum"));
        this.value = value;
        setFrozen(true);
    }

    public static void createBignumClass(Ruby runtime) {
        runtime.defineClass("Bignum", runtime.getClass("Integer"));
    }

    /** A Fixnum when the value fits in a long, else a Bignum. */
    public static RubyInteger bignorm(Ruby runtime, BigInteger value) {
        if (value.compareTo(LONG_MIN) >= 0 && value.compareTo(LONG_MAX) <= 0) return runtime.newFixnum(value.longValue());
        return new RubyBignum(runtime, value);
    }

    public BigInteger getValue() {
        return value;
    }

    public IRubyObject equal(IRubyObject other) {
        if (other instanceof RubyBignum) return runtime.newBoolean(value.equals(((RubyBignum) other).value));
        return super.equal(other);
    }

    public IRubyObject hash() {
        return runtime.newFixnum(value.hashCode());
    }

    public int hashCode() {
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
}
