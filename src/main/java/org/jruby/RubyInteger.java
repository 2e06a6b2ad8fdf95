/*
 * Implements the arithmetic, bitwise and conversion behaviour that Ruby's Integer kinds share, and
 * defines the Ruby-visible Integer class. The public operator methods pass a Ruby operator name to
 * arith, bitOp or shift. Those methods widen both operands to BigInteger through big, compute, and
 * hand the result to RubyBignum.bignorm, which picks the integer representation returned. Float
 * operands take double arithmetic, and other kinds go through coerceBin. times, upto and downto
 * pass a start, bound and step to iterate.
 */
package org.jruby;

import java.math.BigInteger;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

/** Integer's methods, and the arithmetic that Fixnum and Bignum share, done in BigInteger and normalized. */
public abstract class RubyInteger extends RubyNumeric {
    /**
     * Cap on the estimated bit length of a**b, the bits of a times b: 32 * 1024 * 1024 =
     * 33,554,432 bits. Above it pow gives a Float instead, unless |a| <= 1.
     */
    private static final long POW_LIMIT = 32L * 1024 * 1024;

    public RubyInteger(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    /**
     * Defines Integer under Numeric and undefines the singleton new, so Integer.new is
     * unavailable. One invoker can serve several names: to_i also answers to_int, floor, ceil,
     * round and truncate, since all return the receiver.
     */
    public static void createIntegerClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Integer", runtime.getClass("Numeric"));
        c.getSingletonClass().undef("new");
        c.getSingletonClass().def(new RubyIntegerInvokerSinduced_from1(), "induced_from");
        c.def(new RubyIntegerInvokerchr0(), "chr");
        c.def(new RubyIntegerInvokerdownto1(), "downto");
        c.def(new RubyIntegerInvokerint_p0(), "integer?");
        c.def(new RubyIntegerInvokersucc0(), "succ", "next");
        c.def(new RubyIntegerInvokertimes0(), "times");
        c.def(new RubyIntegerInvokerto_i0(), "to_i", "to_int", "floor", "ceil", "round", "truncate");
        c.def(new RubyIntegerInvokerupto1(), "upto");
    }

    protected boolean canHaveSingleton() {
        return false;
    }

    /**
     * Precondition: n is a RubyFixnum or a RubyBignum. A Fixnum's long is widened, and anything
     * else is cast to RubyBignum, so callers check for RubyInteger first.
     */
    static BigInteger big(IRubyObject n) {
        return n instanceof RubyFixnum ? BigInteger.valueOf(((RubyFixnum) n).getLongValue()) : ((RubyBignum) n).getValue();
    }

    /** An arithmetic operator by its Ruby name: Integers exactly, Floats as doubles, other kinds through coerce. */
    protected IRubyObject arith(String op, IRubyObject other) {
        // Floats are checked first, so 3 + 0.5 takes the double path and gives a Float.
        if (other instanceof RubyFloat) return RubyFloat.floatOp(runtime, op, num2dbl(this), ((RubyFloat) other).getValue());
        if (!(other instanceof RubyInteger)) return coerceBin(op, other);
        BigInteger a = big(this), b = big(other);
        switch (op) {
            case "+": return RubyBignum.bignorm(runtime, a.add(b));
            case "-": return RubyBignum.bignorm(runtime, a.subtract(b));
            case "*": return RubyBignum.bignorm(runtime, a.multiply(b));
            // quo divides as doubles: 7.quo(2) gives 3.5. The zero check comes after this switch,
            // so 1.quo(0) yields Infinity rather than ZeroDivisionError.
            case "quo": return runtime.newFloat(a.doubleValue() / b.doubleValue());
            case "**": return pow(a, b);
            default:
        }
        // Only the division-style names reach here: remainder, % and divmod, plus any other name,
        // which gets the floored quotient.
        if (b.signum() == 0) throw runtime.newZeroDivisionError();
        // BigInteger.remainder truncates toward zero, so the result takes the dividend's sign:
        // -7.remainder(2) is -1.
        if (op.equals("remainder")) return RubyBignum.bignorm(runtime, a.remainder(b));
        BigInteger[] qr = a.divideAndRemainder(b);
        // divideAndRemainder truncates, but Ruby floors. A nonzero remainder whose sign differs
        // from the divisor's moves the quotient down by one and adds the divisor to the remainder.
        // For -7 and 2, truncation gives q=-3, r=-1, which is corrected to q=-4, r=1.
        if (qr[1].signum() != 0 && qr[1].signum() != b.signum()) {
            qr[0] = qr[0].subtract(BigInteger.ONE);
            qr[1] = qr[1].add(b);
        }
        IRubyObject div = RubyBignum.bignorm(runtime, qr[0]), mod = RubyBignum.bignorm(runtime, qr[1]);
        return op.equals("%") ? mod : op.equals("divmod") ? runtime.newArray(div, mod) : div;
    }

    private IRubyObject pow(BigInteger a, BigInteger b) {
        // A negative exponent gives a Float: 2 ** -1 is 0.5.
        if (b.signum() < 0) return runtime.newFloat(Math.pow(a.doubleValue(), b.doubleValue()));
        // a.bitLength() * b estimates the result's size in bits. For 2**40000000 it is 2 *
        // 40,000,000 = 80,000,000 > POW_LIMIT, so the exact power is skipped.
        if (b.bitLength() > 31 || a.bitLength() * b.longValue() > POW_LIMIT) {
            // For a in -1, 0 or 1 the result stays in that set whatever b is, so it is computed
            // exactly from b's parity. For example, (-1)**(2**40) takes a.pow(2) and gives 1.
            if (a.abs().compareTo(BigInteger.ONE) <= 0) return RubyBignum.bignorm(runtime, a.pow(b.testBit(0) ? 1 : 2));
            runtime.warn("in a**b, b may be too big");
            return runtime.newFloat(Math.pow(a.doubleValue(), b.doubleValue()));
        }
        // b fits in 31 bits here, so intValue keeps its value.
        return RubyBignum.bignorm(runtime, a.pow(b.intValue()));
    }

    private IRubyObject bitOp(char op, IRubyObject other) {
        // Two Fixnums are combined directly as longs. A non-integer operand is converted with
        // num2long before the BigInteger operation.
        if (this instanceof RubyFixnum && other instanceof RubyFixnum) {
            long a = ((RubyFixnum) this).getLongValue(), b = ((RubyFixnum) other).getLongValue();
            return runtime.newFixnum(op == '&' ? a & b : op == '|' ? a | b : a ^ b);
        }
        BigInteger a = big(this), b = other instanceof RubyInteger ? big(other) : BigInteger.valueOf(num2long(other));
        return RubyBignum.bignorm(runtime, op == '&' ? a.and(b) : op == '|' ? a.or(b) : a.xor(b));
    }

    private IRubyObject shift(long bits) {
        // BigInteger.shiftLeft takes an int, so the count is clamped to int range. A negative
        // count shifts right with flooring: -5 >> 1 gives -3.
        int n = (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, bits));
        return RubyBignum.bignorm(runtime, big(this).shiftLeft(n));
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

    public IRubyObject mod(IRubyObject other) {
        return arith("%", other);
    }

    public IRubyObject divmod(IRubyObject other) {
        return arith("divmod", other);
    }

    public IRubyObject remainder(IRubyObject other) {
        return arith("remainder", other);
    }

    public IRubyObject pow(IRubyObject other) {
        return arith("**", other);
    }

    public IRubyObject quo(IRubyObject other) {
        return arith("quo", other);
    }

    public IRubyObject and(IRubyObject other) {
        return bitOp('&', other);
    }

    public IRubyObject or(IRubyObject other) {
        return bitOp('|', other);
    }

    public IRubyObject xor(IRubyObject other) {
        return bitOp('^', other);
    }

    public IRubyObject lshift(IRubyObject other) {
        return shift(num2long(other));
    }

    public IRubyObject rshift(IRubyObject other) {
        // Negating the count makes shift perform a right shift through shiftLeft.
        return shift(-num2long(other));
    }

    public IRubyObject equal(IRubyObject other) {
        return compareOp("==", other);
    }

    public IRubyObject cmp(IRubyObject other) {
        return compareOp("<=>", other);
    }

    public IRubyObject abs() {
        // Non-negative receivers are returned themselves, and only negatives go through uminus.
        return big(this).signum() < 0 ? uminus() : this;
    }

    public IRubyObject uminus() {
        return RubyBignum.bignorm(runtime, big(this).negate());
    }

    public IRubyObject to_f() {
        return runtime.newFloat(num2dbl(this));
    }

    public IRubyObject to_s(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        long radix = args.length == 0 ? 10 : num2long(args[0]);
        // The radix must be 2..36. The check runs on the long before the int cast, so a huge radix
        // cannot wrap into range.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) throw runtime.newArgumentError("illegal radix " + radix);
        return runtime.newString(big(this).toString((int) radix));
    }

    // ---- Integer's methods

    public static IRubyObject induced_from(IRubyObject recv, IRubyObject value) {
        // Integers come back unchanged, Floats are truncated through their own to_i, and any other
        // value raises TypeError.
        if (value instanceof RubyInteger) return value;
        if (value instanceof RubyFloat) return value.callMethod("to_i");
        throw recv.getRuntime().newTypeError("failed to convert " + value.getType().getName() + " into Integer");
    }

    public IRubyObject chr() {
        long c = num2long(this);
        // Only 0..255 are accepted. The value becomes a one-character string of that code.
        if (c < 0 || c > 0xff) throw runtime.newRangeError(c + " out of char range");
        return runtime.newString(String.valueOf((char) c));
    }

    public IRubyObject int_p() {
        return runtime.getTrue();
    }

    public IRubyObject succ() {
        // Going through plus lets bignorm choose the result's representation when the value grows
        // past a long.
        return plus(runtime.newFixnum(1));
    }

    public IRubyObject to_i() {
        return this;
    }

    public IRubyObject times(Block block) {
        // Iterates from 0 with step 1 and the receiver as the bound. Like upto and downto, it
        // returns the receiver, not the block's results.
        iterate(runtime.newFixnum(0), this, runtime.newFixnum(1), true, block);
        return this;
    }

    public IRubyObject upto(IRubyObject to, Block block) {
        iterate(this, to, runtime.newFixnum(1), false, block);
        return this;
    }

    public IRubyObject downto(IRubyObject to, Block block) {
        iterate(this, to, runtime.newFixnum(-1), false, block);
        return this;
    }
}
