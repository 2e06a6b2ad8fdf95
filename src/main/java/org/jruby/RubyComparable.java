/*
 * Implements the Comparable module: each operator calls the receiver's <=> and reduces the result
 * to -1, 0 or 1 through cmpint, which other code uses as well.
 */
package org.jruby;

import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyComparable {
    public static void createComparable(Ruby runtime) {
        RubyModule m = runtime.defineModule("Comparable");
        m.def(new RubyComparableInvokerSbetween_p2(), "between?");
        m.def(new RubyComparableInvokerSequal1(), "==");
        m.def(new RubyComparableInvokerSop_ge1(), ">=");
        m.def(new RubyComparableInvokerSop_gt1(), ">");
        m.def(new RubyComparableInvokerSop_le1(), "<=");
        m.def(new RubyComparableInvokerSop_lt1(), "<");
    }

    /** The sign of a <=> result; ArgumentError "comparison of A with B failed" when it is nil. */
    public static int cmpint(IRubyObject result, IRubyObject a, IRubyObject b) {
        Ruby runtime = a.getRuntime();
        if (result.isNil()) {
            // Nil, booleans, Fixnums and symbols are shown by inspect, and other objects by class
            // name; when "x" <=> 3 returns nil, the message is "comparison of String with 3
            // failed".
            boolean special = b.isNil() || b instanceof RubyBoolean || b instanceof RubyFixnum || b instanceof RubySymbol;
            String other = special ? b.inspect().toString() : b.getType().getName();
            throw runtime.newArgumentError("comparison of " + a.getType().getName() + " with " + other + " failed");
        }
        if (result instanceof RubyFixnum) return Long.signum(((RubyFixnum) result).getLongValue());
        // A non-Fixnum result, such as a Float, is sized by calling > 0 and then < 0; a result
        // that is neither gives 0.
        if (result.callMethod(">", runtime.newFixnum(0)).isTrue()) return 1;
        return result.callMethod("<", runtime.newFixnum(0)).isTrue() ? -1 : 0;
    }

    private static int compare(IRubyObject a, IRubyObject b) {
        return cmpint(a.callMethod("<=>", b), a, b);
    }

    public static IRubyObject between_p(IRubyObject recv, IRubyObject min, IRubyObject max) {
        // Both ends are inclusive, and max is not compared when the receiver is already below min.
        return recv.getRuntime().newBoolean(compare(recv, min) >= 0 && compare(recv, max) <= 0);
    }

    public static IRubyObject equal(IRubyObject recv, IRubyObject other) {
        Ruby runtime = recv.getRuntime();
        if (recv == other) return runtime.getTrue();
        try {
            IRubyObject result = recv.callMethod("<=>", other);
            // Unlike the ordering operators, == gives false instead of raising when <=> returns
            // nil.
            return runtime.newBoolean(!result.isNil() && cmpint(result, recv, other) == 0);
        } catch (RaiseException e) {
            // Only StandardError and its subclasses turn into false; any other exception keeps
            // propagating.
            if (!e.getException().isKindOf(runtime.getClass("StandardError"))) throw e;
            return runtime.getFalse();
        }
    }

    public static IRubyObject op_ge(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(compare(recv, other) >= 0);
    }

    public static IRubyObject op_gt(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(compare(recv, other) > 0);
    }

    public static IRubyObject op_le(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(compare(recv, other) <= 0);
    }

    public static IRubyObject op_lt(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(compare(recv, other) < 0);
    }
}
