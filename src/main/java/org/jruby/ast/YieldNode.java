/*
 * Interprets yield by calling the current frame's block with the evaluated arguments; a return
 * escaping that block is handed to RubyProc.orphanReturn, and the exception it returns is thrown.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyProc;
import org.jruby.exceptions.ReturnJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class YieldNode extends Node {
    public final Node[] args;

    public YieldNode(int line, Node[] args) {
        super(line);
        this.args = args;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        Block b = ctx.getFrame().block;
        // Without a block, yield raises LocalJumpError.
        if (!b.isGiven()) throw runtime.newLocalJumpError("noreason", runtime.getNil(), "no block given");
        try {
            return b.yield(ctx, evalArgs(runtime, ctx, args));
        } catch (ReturnJump r) {
            throw RubyProc.orphanReturn(ctx, r);
        }
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        // null reports yield as not defined when no block is given.
        return ctx.getFrame().block.isGiven() ? "yield" : null;
    }
}
