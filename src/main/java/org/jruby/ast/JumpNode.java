/*
 * Turns return, break, next, redo and retry into exceptions carrying the evaluated value. Return
 * targets the current frame; the others carry no target, leaving whoever catches them to decide.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.BreakJump;
import org.jruby.exceptions.NextJump;
import org.jruby.exceptions.RedoJump;
import org.jruby.exceptions.RetryJump;
import org.jruby.exceptions.ReturnJump;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** return ('r', or 'u' outside any def and block), break ('b'), next ('n'), redo ('R'), retry ('Y'). */
public class JumpNode extends Node {
    public final char kind;
    public final Node value;

    public JumpNode(int line, char kind, Node value) {
        super(line);
        this.kind = kind;
        this.value = value;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject v = eval(value, runtime, ctx);
        switch (kind) {
        case 'u':
            // A frame with no name, such as top level or a class body, cannot be returned from;
            // otherwise 'u' continues into the 'r' case.
            if (ctx.getFrame().name == null) throw runtime.newLocalJumpError("return", v, "unexpected return");
        case 'r':
            throw new ReturnJump(ctx.getFrame(), v);
        case 'b':
            throw new BreakJump(null, v);
        case 'n':
            throw new NextJump(null, v);
        case 'R':
            throw new RedoJump(null, v);
        default:
            // Any other kind is treated as retry.
            throw new RetryJump(null, v);
        }
    }
}
