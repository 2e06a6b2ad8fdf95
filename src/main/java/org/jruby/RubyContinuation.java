/*
 * Provides one-shot escaping continuations: callcc yields a new continuation to the block, and
 * calling that continuation throws a ThrowJump, which callcc catches to return the value that was
 * passed.
 */
package org.jruby;

import org.jruby.exceptions.ThrowJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

/** An escaping continuation: calling it unwinds to its callcc while that is still running. */
public class RubyContinuation extends RubyObject {
    private boolean active = true;

    private RubyContinuation(Ruby runtime) {
        super(runtime, runtime.getClass("Continuation"));
    }

    public static void createContinuationClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Continuation", runtime.getObject());
        c.getSingletonClass().undef("new");
        c.def(new RubyContinuationInvokerScallxx1(), "call", "[]");
    }

    public static IRubyObject callcc(Ruby runtime, Block block) {
        RubyContinuation cont = new RubyContinuation(runtime);
        try {
            return block.yield(runtime.getCurrentContext(), cont);
        } catch (ThrowJump j) {
            // Jumps aimed at another continuation pass through, so nested callcc blocks each
            // unwind to their own continuation.
            if (j.target != cont) throw j;
            return j.value;
        } finally {
            // Clearing active on every exit makes any later call raise instead of throwing a jump
            // that nothing catches.
            cont.active = false;
        }
    }

    public static IRubyObject call(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        if (!((RubyContinuation) recv).active) throw runtime.newRuntimeError("continuation called after its callcc returned");
        // With no arguments callcc returns nil, with one it returns that argument, and with
        // several it returns an Array of them.
        throw new ThrowJump(recv, args.length == 0 ? runtime.getNil() : args.length == 1 ? args[0] : runtime.newArray(args));
    }
}
