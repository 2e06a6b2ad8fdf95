/*
 * Wraps a Block as a Ruby Proc object and defines the Proc class. newProc caches one Proc on a
 * block through the block's proc field, making a separate Block copy when the requested lambda
 * kind differs. newInstance serves Proc.new and falls back to the caller frame's block when none
 * is passed. call runs the block and turns a break or return that escapes it into a returned
 * value, a rethrown jump or a LocalJumpError.
 */
package org.jruby;

import org.jruby.exceptions.BreakJump;
import org.jruby.exceptions.ReturnJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyProc extends RubyObject {
    /**
     * Null until newProc, newInstance or copyInto sets it.
     */
    private Block block;

    public RubyProc(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createProcClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Proc", runtime.getObject());
        c.setAllocator((r, k) -> new RubyProc(r, k));
        c.getSingletonClass().def(new RubyProcInvokerSnewInstancexx1(), "new");
        c.def(new RubyProcInvokerarity0(), "arity");
        c.def(new RubyProcInvokerbinding0(), "binding");
        c.def(new RubyProcInvokercallxx1(), "call", "[]");
        c.defPrivate(new RubyProcInvokerinitializexx1(), "initialize");
        c.def(new RubyProcInvokerto_proc0(), "to_proc");
    }

    /** The Proc of a block: the same object each time for the same block and kind. */
    public static RubyProc newProc(Ruby runtime, Block block, boolean lambda) {
        // Reuses the cached Proc when the kind matches, so two non-lambda requests for one block
        // give the same object.
        if (block.proc != null && block.lambda == lambda) return block.proc;
        Block b = block;
        // A copy with the requested lambda flag is made when the kind differs, so the original
        // block's own flag is left as it was.
        if (block.lambda != lambda || block.proc != null) {
            b = new Block(block.body, block.frame, block.scope, block.self);
            b.lambda = lambda;
        }
        RubyProc proc = new RubyProc(runtime, runtime.getClass("Proc"));
        proc.block = b;
        b.proc = proc;
        // Only a block with no Proc yet gets this one cached; an existing cached Proc is never
        // replaced.
        if (block.proc == null) block.proc = proc;
        return proc;
    }

    public Block getBlock() {
        return block;
    }

    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        // Without a literal block, Proc.new takes the block of the current frame.
        if (!block.isGiven()) block = runtime.getCurrentContext().getFrame().block;
        if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
        // A cached non-lambda Proc is reused; otherwise newProc makes one with lambda false.
        RubyProc proc = block.proc != null && !block.lambda ? block.proc : newProc(runtime, block, false);
        // For a subclass receiver, a new instance of that class shares the same Block, while the
        // cached Proc keeps the Proc class.
        if (proc.getMetaClass() != recv) {
            RubyProc sub = new RubyProc(runtime, (RubyClass) recv);
            sub.block = proc.block;
            proc = sub;
        }
        // initialize is dispatched by name so a subclass override receives the arguments and the
        // block.
        proc.callMethod("initialize", args, block);
        return proc;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        return runtime.getNil();
    }

    public IRubyObject arity() {
        return runtime.newFixnum(block.arity());
    }

    public IRubyObject binding() {
        return RubyBinding.newBinding(runtime, block.frame, block.scope);
    }

    public IRubyObject call(IRubyObject[] args, Block blockArg) {
        ThreadContext ctx = runtime.getCurrentContext();
        try {
            return block.call(ctx, args, blockArg);
        } catch (BreakJump b) {
            // A break aimed at another block passes through. A break aimed at this block gives its
            // value from call for a lambda and raises LocalJumpError for a plain proc.
            if (b.target != block) throw b;
            if (!block.lambda) throw runtime.newLocalJumpError("break", b.value, "break from proc-closure");
            return b.value;
        } catch (ReturnJump r) {
            // orphanReturn gives either the jump itself, thrown again to unwind to its method, or
            // a LocalJumpError.
            throw orphanReturn(ctx, r);
        }
    }

    /** A return out of a block: goes on to its method while that still runs, else LocalJumpError. */
    public static RuntimeException orphanReturn(ThreadContext ctx, ReturnJump r) {
        // Scans every frame of the context for the return's target; finding it means that method
        // is still running.
        for (int i = 0; i < ctx.getFrameCount(); i++) if (ctx.getFrame(i) == r.target) return r;
        return ctx.getRuntime().newLocalJumpError("return", r.value, "unexpected return");
    }

    public IRubyObject to_proc() {
        return this;
    }

    protected void copyInto(IRubyObject copy) {
        // The copy points at this proc's Block rather than a new one.
        super.copyInto(copy);
        ((RubyProc) copy).block = block;
    }
}
