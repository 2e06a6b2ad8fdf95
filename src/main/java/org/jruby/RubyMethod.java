/*
 * Represents a Ruby Method object: a method entry tied to a receiver, its name and an owner
 * module. newMethod sets all four fields right after construction. call, arity and to_proc
 * delegate to the stored DynamicMethod, and unbind passes the owner, name and entry to an unbound
 * method, leaving out the receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.BlockBody;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyMethod extends RubyObject {
    protected IRubyObject receiver;
    protected String methodName;
    protected DynamicMethod method;
    protected RubyModule owner;

    protected RubyMethod(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createMethodClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Method", runtime.getObject());
        // Method objects come only from newMethod, so the class-level new is removed.
        c.getSingletonClass().undef("new");
        c.def(new RubyMethodInvokerarity0(), "arity");
        c.def(new RubyMethodInvokercallxx1(), "call", "[]");
        c.def(new RubyMethodInvokerinspect0(), "inspect", "to_s");
        c.def(new RubyMethodInvokerto_proc0(), "to_proc");
        c.def(new RubyMethodInvokerunbind0(), "unbind");
    }

    public static RubyMethod newMethod(Ruby runtime, IRubyObject receiver, String name, DynamicMethod method, RubyModule owner) {
        RubyMethod m = new RubyMethod(runtime, runtime.getClass("Method"));
        m.receiver = receiver;
        m.methodName = name;
        m.method = method;
        m.owner = owner;
        return m;
    }

    public DynamicMethod getMethod() {
        return method;
    }

    public IRubyObject arity() {
        return runtime.newFixnum(method.getArity());
    }

    public IRubyObject call(IRubyObject[] args, Block block) {
        // Runs on the current thread's context with the stored receiver as self and the entry's
        // implementation class as klass, passing the block through.
        return method.call(runtime.getCurrentContext(), receiver, method.getImplementationClass(), methodName, args, block);
    }

    public IRubyObject inspect() {
        RubyModule impl = method.getImplementationClass();
        // Singleton methods show as the receiver's inspect plus a dot. Others show as Owner#name,
        // with the implementation module in parentheses when it differs from the owner, e.g.
        // #<Method: Array(Enumerable)#map>.
        String kind = impl != null && impl.isSingleton() ? receiver.callMethod("inspect") + "."
                : owner.getName() + (impl != null && impl != owner && !impl.isSingleton() ? "(" + impl.getName() + ")" : "") + "#";
        return runtime.newString("#<" + getType().getName() + ": " + kind + methodName + ">");
    }

    public IRubyObject to_proc(Block block) {
        Block b = new Block(new BlockBody() {
            public IRubyObject call(ThreadContext ctx, Block blk, IRubyObject[] args, IRubyObject self, Block blockArg) {
                // The proc's body forwards to call with the proc's arguments and block and ignores
                // the self it is invoked with, so the method keeps its own receiver.
                return RubyMethod.this.call(args, blockArg);
            }

            public int arity() {
                // The proc reports the method's arity, not a block arity of its own.
                return method.getArity();
            }
        }, null, null, receiver);
        return RubyProc.newProc(runtime, b, true);
    }

    public IRubyObject unbind(Block block) {
        return RubyUnboundMethod.newUnboundMethod(owner, methodName, method);
    }
}
