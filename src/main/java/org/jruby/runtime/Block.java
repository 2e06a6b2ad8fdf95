/*
 * Runs a Ruby block against the frame, scope and self it was created with. call pushes the
 * captured frame, or a copy of it when self or the def target changes. It then installs a fresh
 * child of the captured scope and runs the body. A next becomes the call's value, and the old
 * scope, frame line and frame are restored afterward.
 */
package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.exceptions.NextJump;
import org.jruby.runtime.builtin.IRubyObject;

public class Block {
    /**
     * Has no body, so isGiven is false and calling it raises LocalJumpError.
     */
    public static final Block NULL_BLOCK = new Block(null, null, null, null);

    public final BlockBody body;
    public final Frame frame;
    public final DynamicScope scope;
    public final IRubyObject self;
    public boolean lambda;
    public RubyProc proc;

    public Block(BlockBody body, Frame frame, DynamicScope scope, IRubyObject self) {
        this.body = body;
        this.frame = frame;
        this.scope = scope;
        this.self = self;
    }

    public boolean isGiven() {
        return body != null;
    }

    public int arity() {
        return body.arity();
    }

    public IRubyObject yield(ThreadContext ctx, IRubyObject... args) {
        return call(ctx, args, self, null, NULL_BLOCK);
    }

    public IRubyObject call(ThreadContext ctx, IRubyObject[] args, Block blockArg) {
        return call(ctx, args, self, null, blockArg);
    }

    /** Runs the block with another self (instance_eval, class_eval); module, if given, receives its defs. */
    public IRubyObject call(ThreadContext ctx, IRubyObject[] args, IRubyObject newSelf, RubyModule module, Block blockArg) {
        if (body == null) throw ctx.getRuntime().newLocalJumpError("noreason", ctx.getRuntime().getNil(), "no block given");
        Frame f = frame;
        // Copies rather than edits the captured frame, so the frame the block was made in keeps
        // its self and def target.
        if (f != null && (newSelf != self || module != null)) {
            f = frame.withSelf(newSelf, frame.cref);
            if (module != null) {
                f.visibility = Visibility.PUBLIC;
                f.defTarget = module;
            }
        }
        if (f != null) ctx.pushFrame(f);
        // Kept so that lines the block runs through are not left on a frame that outlives this
        // call.
        int line = f != null ? f.line : 0;
        DynamicScope saved = ctx.getScope();
        ctx.setScope(new DynamicScope(scope));
        try {
            return body.call(ctx, this, args, newSelf, blockArg);
        } catch (NextJump n) {
            // A next with no value gives nil.
            return n.value == null ? ctx.getRuntime().getNil() : n.value;
        } finally {
            ctx.setScope(saved);
            if (f != null) {
                f.line = line;
                ctx.popFrame();
            }
        }
    }
}
