package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyNil extends RubyObject {
    public RubyNil(Ruby runtime, RubyClass nilClass) {
        super(runtime, nilClass);
    }

    public static RubyNil createNilClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("NilClass", runtime.getObject());
        // Removing new from the singleton class means Ruby code cannot call NilClass.new.
        c.getSingletonClass().undef("new");
        c.def(new RubyNilInvokerSid0(), "object_id");
        c.def(new RubyNilInvokerSinspect0(), "inspect");
        c.def(new RubyNilInvokerSop_and1(), "&");
        c.def(new RubyNilInvokerSop_or1(), "|");
        c.def(new RubyNilInvokerSop_xor1(), "^");
        c.def(new RubyNilInvokerSto_a0(), "to_a");
        c.def(new RubyNilInvokerSto_f0(), "to_f");
        c.def(new RubyNilInvokerSto_i0(), "to_i");
        c.def(new RubyNilInvokerSto_s0(), "to_s");
        c.def(new RubyNilInvokerStype0(), "class");
        c.def(new RubyNilInvokerfreeze0(), "freeze");
        c.def(new RubyNilInvokernil_p0(), "nil?");
        c.def(new RubyNilInvokertaint0(), "taint");
        return new RubyNil(runtime, c);
    }

    protected boolean canHaveSingleton() {
        return false;
    }

    public boolean isNil() {
        return true;
    }

    public boolean isTrue() {
        return false;
    }

    /**
     * A fixed id, which the static id method wraps in a Fixnum for object_id.
     */
    public long getObjectId() {
        return 4;
    }

    public static IRubyObject id(IRubyObject recv) {
        return recv.getRuntime().newFixnum(recv.getObjectId());
    }

    public static IRubyObject inspect(IRubyObject recv) {
        return recv.getRuntime().newString("nil");
    }

    /**
     * nil & x is false whatever x is; other is not inspected.
     */
    public static IRubyObject op_and(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().getFalse();
    }

    /**
     * Since nil is false, nil | x and nil ^ x both reduce to x's truthiness: nil | 5 gives true,
     * nil | false gives false.
     */
    public static IRubyObject op_or(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(other.isTrue());
    }

    public static IRubyObject op_xor(IRubyObject recv, IRubyObject other) {
        return recv.getRuntime().newBoolean(other.isTrue());
    }

    /**
     * The conversions give empty or zero values: [], 0.0, 0 and "".
     */
    public static IRubyObject to_a(IRubyObject recv) {
        return recv.getRuntime().newArray();
    }

    public static IRubyObject to_f(IRubyObject recv) {
        return recv.getRuntime().newFloat(0.0);
    }

    public static IRubyObject to_i(IRubyObject recv) {
        return recv.getRuntime().newFixnum(0);
    }

    public static IRubyObject to_s(IRubyObject recv) {
        return recv.getRuntime().newString("");
    }

    public static RubyClass type(IRubyObject recv) {
        return recv.getMetaClass();
    }

    /**
     * freeze and taint return nil unchanged without recording any flag.
     */
    public IRubyObject freeze() {
        return this;
    }

    public IRubyObject nil_p() {
        return runtime.getTrue();
    }

    public IRubyObject taint() {
        return this;
    }

    public IRubyObject inspect() {
        return inspect(this);
    }

    public IRubyObject to_s() {
        return to_s(this);
    }
}
