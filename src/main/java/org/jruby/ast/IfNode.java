/*
 * Evaluates a conditional: the condition's Ruby truth picks the then or else node, and a missing
 * branch yields nil through eval.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class IfNode extends Node {
    public final Node cond, then, otherwise;

    public IfNode(int line, Node cond, Node then, Node otherwise) {
        super(line);
        this.cond = cond;
        this.then = then;
        this.otherwise = otherwise;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        return eval(cond.interpret(runtime, ctx).isTrue() ? then : otherwise, runtime, ctx);
    }
}
