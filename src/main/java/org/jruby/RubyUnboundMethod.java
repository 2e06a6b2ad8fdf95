/*
 * Ruby's UnboundMethod holds a method body with its name and owning module but no receiver. It
 * must be bound to an object before it can run: bind yields a regular Method, while call and
 * to_proc always raise.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyUnboundMethod extends RubyMethod {
    protected RubyUnboundMethod(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createUnboundMethodClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("UnboundMethod", runtime.getObject());
        // new is removed, so instances come only from newUnboundMethod.
        c.getSingletonClass().undef("new");
        c.def(new RubyUnboundMethodInvokerbind1(), "bind");
        c.def(new RubyUnboundMethodInvokercallxx1(), "call");
        c.def(new RubyUnboundMethodInvokerto_proc0(), "to_proc");
        c.def(new RubyUnboundMethodInvokerunbind0(), "unbind");
    }

    /**
     * Sets the name, body and owner fields inherited from RubyMethod; no receiver is stored.
     */
    public static RubyUnboundMethod newUnboundMethod(RubyModule owner, String name, DynamicMethod method) {
        Ruby runtime = owner.getRuntime();
        RubyUnboundMethod m = new RubyUnboundMethod(runtime, runtime.getClass("UnboundMethod"));
        m.methodName = name;
        m.method = method;
        m.owner = owner;
        return m;
    }

    public IRubyObject bind(IRubyObject obj, Block block) {
        // The object must be a kind of the owner module. The resulting Method shares this body,
        // name and owner.
        if (!obj.isKindOf(owner)) throw runtime.newTypeError("bind argument must be an instance of " + owner.getName());
        return RubyMethod.newMethod(runtime, obj, methodName, method, owner);
    }

    public IRubyObject call(IRubyObject[] args, Block block) {
        throw runtime.newTypeError("you cannot call unbound method; bind first");
    }

    public IRubyObject to_proc(Block block) {
        throw runtime.newTypeError("you cannot create proc from unbound method; bind first");
    }

    /**
     * Already unbound, so it returns itself rather than a copy.
     */
    public IRubyObject unbind(Block block) {
        return this;
    }
}
