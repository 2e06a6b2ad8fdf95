/*
 * Interprets a Ruby while or until loop and handles the jump exceptions its body throws for next,
 * redo and break. Jumps whose target is not null belong to an enclosing construct and are
 * rethrown; untargeted ones act on this loop.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.BreakJump;
import org.jruby.exceptions.NextJump;
import org.jruby.exceptions.RedoJump;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** while and until loops; doWhile runs the body once before the first test (begin ... end while). */
public class WhileNode extends Node {
    public final Node cond, body;
    public final boolean until, doWhile;

    public WhileNode(int line, Node cond, Node body, boolean until, boolean doWhile) {
        super(line);
        this.cond = cond;
        this.body = body;
        this.until = until;
        this.doWhile = doWhile;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        boolean skipTest = doWhile;
        try {
            // Comparing isTrue() with until flips the test: while loops as long as the condition
            // is true, until as long as it is false.
            while (skipTest || cond.interpret(runtime, ctx).isTrue() != until) {
                skipTest = false;
                try {
                    body.interpret(runtime, ctx);
                } catch (NextJump n) {
                    if (n.target != null) throw n;
                } catch (RedoJump r) {
                    // skipTest makes the next pass rerun the body without testing the condition
                    // again.
                    skipTest = true;
                }
            }
        } catch (BreakJump b) {
            if (b.target != null) throw b;
            // An untargeted break ends the loop with its value; a normal exit gives nil.
            return runtime.orNil(b.value);
        }
        return runtime.getNil();
    }
}
