/*
 * Defines TrueClass and FalseClass, each with its own method table and no new, and returns the
 * single RubyBoolean made for each. One Java class serves both values: the value field decides
 * isTrue, object ids and to_s, while the true_ and false_ methods carry each class's operator
 * results.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyBoolean extends RubyObject {
    private final boolean value;

    public RubyBoolean(Ruby runtime, RubyClass type, boolean value) {
        super(runtime, type);
        this.value = value;
    }

    public static RubyBoolean createTrueClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("TrueClass", runtime.getObject());
        c.getSingletonClass().undef("new");
        c.def(new RubyBooleanInvokertrue_and1(), "&");
        c.def(new RubyBooleanInvokertrue_id0(), "object_id");
        c.def(new RubyBooleanInvokertrue_or1(), "|");
        c.def(new RubyBooleanInvokertrue_to_s0(), "to_s");
        c.def(new RubyBooleanInvokertrue_xor1(), "^");
        c.def(new RubyBooleanInvokertype0(), "class");
        return new RubyBoolean(runtime, c, true);
    }

    public static RubyBoolean createFalseClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("FalseClass", runtime.getObject());
        c.getSingletonClass().undef("new");
        c.def(new RubyBooleanInvokerfalse_and1(), "&");
        c.def(new RubyBooleanInvokerfalse_id0(), "object_id");
        c.def(new RubyBooleanInvokerfalse_or1(), "|");
        c.def(new RubyBooleanInvokerfalse_to_s0(), "to_s");
        c.def(new RubyBooleanInvokerfalse_xor1(), "^");
        c.def(new RubyBooleanInvokertype0(), "class");
        return new RubyBoolean(runtime, c, false);
    }

    /**
     * Returning false keeps true and false from getting singleton classes of their own.
     */
    protected boolean canHaveSingleton() {
        return false;
    }

    public IRubyObject freeze() {
        return this;
    }

    public boolean isTrue() {
        return value;
    }

    /**
     * The fixed ids, 2 for true and 0 for false, match the Fixnums that true_id and false_id
     * return.
     */
    public long getObjectId() {
        return value ? 2 : 0;
    }

    /**
     * true & x is the truthiness of x: true & nil gives false and true & 1 gives true.
     */
    public IRubyObject true_and(IRubyObject other) {
        return runtime.newBoolean(other.isTrue());
    }

    public IRubyObject true_or(IRubyObject other) {
        return this;
    }

    /**
     * true ^ x negates the truthiness of x, so true ^ true is false and true ^ nil is true.
     */
    public IRubyObject true_xor(IRubyObject other) {
        return runtime.newBoolean(!other.isTrue());
    }

    public IRubyObject true_id() {
        return runtime.newFixnum(2);
    }

    public IRubyObject true_to_s() {
        return runtime.newString("true");
    }

    public IRubyObject false_and(IRubyObject other) {
        return this;
    }

    /**
     * false | x and false ^ x both reduce to the truthiness of x, because false adds nothing to
     * either.
     */
    public IRubyObject false_or(IRubyObject other) {
        return runtime.newBoolean(other.isTrue());
    }

    public IRubyObject false_xor(IRubyObject other) {
        return runtime.newBoolean(other.isTrue());
    }

    public IRubyObject false_id() {
        return runtime.newFixnum(0);
    }

    public IRubyObject false_to_s() {
        return runtime.newString("false");
    }

    public IRubyObject to_s() {
        return value ? true_to_s() : false_to_s();
    }
}
