/*
 * Runs one invocation of a block: binds the yielded arguments to the parameters, binds the block's
 * own block parameter, then runs the body. Lambdas also check arity and catch returns aimed at
 * their frame; redo restarts the body, and a break raised by the body is retargeted at this block.
 */
package org.jruby.ast;

import java.util.Arrays;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyProc;
import org.jruby.exceptions.BreakJump;
import org.jruby.exceptions.RedoJump;
import org.jruby.exceptions.ReturnJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.BlockBody;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** The body of a { |params| ... } or do ... end block, or of a for loop, which runs in the enclosing scope. */
public class InterpretedBlock extends BlockBody {
    private final Node params, blockParam, body;
    private final int arity;
    private final boolean forLoop;

    public InterpretedBlock(Node params, Node blockParam, Node body, int arity, boolean forLoop) {
        this.params = params;
        this.blockParam = blockParam;
        this.body = body;
        this.arity = arity;
        this.forLoop = forLoop;
    }

    public int arity() {
        return arity;
    }

    public IRubyObject call(ThreadContext ctx, Block block, IRubyObject[] args, IRubyObject self, Block blockArg) {
        Ruby runtime = ctx.getRuntime();
        // A for loop steps back to the parent scope so its loop variables are assigned where the
        // enclosing code sees them.
        if (forLoop) ctx.setScope(ctx.getScope().parent);
        if (block.lambda) checkArity(runtime, args);
        if (params instanceof MultipleAsgnNode) {
            MultipleAsgnNode m = (MultipleAsgnNode) params;
            // One argument with a multi-target list is spread, so yielding [1, 2] to |a, b| sets a
            // = 1 and b = 2.
            if (args.length == 1 && m.targets.length > 0) m.assign(runtime, ctx, args[0]);
            else m.assignList(runtime, ctx, Arrays.asList(args));
        } else if (params != null) {
            // A single parameter gets nil for no arguments, the argument for one and an array for
            // several.
            params.assign(runtime, ctx, args.length == 0 ? runtime.getNil() : args.length == 1 ? args[0] : runtime.newArray(args));
        }
        if (blockParam != null) blockParam.assign(runtime, ctx, blockArg.isGiven() ? RubyProc.newProc(runtime, blockArg, false) : runtime.getNil());
        for (;;) {
            try {
                return body.interpret(runtime, ctx);
            } catch (RedoJump r) {
                // redo reruns the body without rebinding parameters.
                continue;
            } catch (BreakJump b) {
                if (b.target != null) throw b;
                // A break with no target came from this body, so it is rethrown aimed at this
                // block.
                throw new BreakJump(block, b.value);
            } catch (ReturnJump r) {
                if (!block.lambda || r.target != ctx.getFrame()) throw r;
                return r.value;
            }
        }
    }

    private void checkArity(Ruby runtime, IRubyObject[] args) {
        int n = args.length;
        // Negative arity n means at least -n-1 arguments: arity -2 accepts 1 or more. A fixed
        // arity above 1 also accepts a single array, which gets spread.
        if (arity < 0 ? n >= -arity - 1 : n == arity || n == 1 && arity > 1 && args[0] instanceof RubyArray) return;
        throw runtime.newArgumentError("wrong number of arguments (" + n + " for " + (arity < 0 ? -arity - 1 : arity) + ")");
    }
}
