/*
 * Wraps a captured frame and dynamic scope as a Ruby Binding, and defines the Binding class
 * without new, so bindings come only from newBinding or from Binding.of_caller, which walks the
 * thread's frame stack.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyBinding extends RubyObject {
    private final Frame frame;
    private final DynamicScope scope;

    private RubyBinding(Ruby runtime, Frame frame, DynamicScope scope) {
        super(runtime, runtime.getClass("Binding"));
        this.frame = frame;
        this.scope = scope;
    }

    public static void createBindingClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Binding", runtime.getObject());
        c.getSingletonClass().undef("new");
        c.getSingletonClass().def(new RubyBindingInvokerSof_caller0(), "of_caller");
    }

    public static RubyBinding newBinding(Ruby runtime, Frame frame, DynamicScope scope) {
        return new RubyBinding(runtime, frame, scope);
    }

    public Frame getFrame() {
        return frame;
    }

    public DynamicScope getScope() {
        return scope;
    }

    /** Yields the binding of the method that called the current method. */
    public static IRubyObject of_caller(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        ThreadContext ctx = runtime.getCurrentContext();
        Frame current = ctx.getFrame();
        // Walks frames outward from index 1 until getFrame returns null, and yields a binding for
        // the first frame that is not the same object as the current one; if no such frame exists,
        // RuntimeError "no caller" is raised.
        for (int i = 1; ctx.getFrame(i) != null; i++) {
            Frame f = ctx.getFrame(i);
            if (f != current) return block.yield(ctx, newBinding(runtime, f, f.scope));
        }
        throw runtime.newRuntimeError("no caller");
    }
}
