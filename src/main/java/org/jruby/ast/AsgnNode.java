/*
 * Evaluates the right-hand side first, then hands the value to the target node's assign, whose
 * return becomes the expression's value.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class AsgnNode extends Node {
    public final Node target;
    public Node value;

    public AsgnNode(int line, Node target, Node value) {
        super(line);
        this.target = target;
        this.value = value;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        return target.assign(runtime, ctx, value.interpret(runtime, ctx));
    }

    /**
     * The same fixed answer whatever the target is.
     */
    public String definition(Ruby runtime, ThreadContext ctx) {
        return "assignment";
    }
}
