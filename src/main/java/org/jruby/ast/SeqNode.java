/*
 * Runs statements in order and returns the last one's value, or nil when there are none.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class SeqNode extends Node {
    public final Node[] body;

    public SeqNode(int line, Node[] body) {
        super(line);
        this.body = body;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject v = runtime.getNil();
        for (Node n : body) {
            // The current line is updated before each statement runs.
            ctx.setLine(n.line);
            v = n.interpret(runtime, ctx);
        }
        return v;
    }
}
