/*
 * Evaluates and, or and not with short-circuiting; and and or yield one of their operands, while
 * not yields a new boolean.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** and ('&'), or ('|'), not ('!', no right side). */
public class LogicNode extends Node {
    public final char op;
    public final Node left, right;

    public LogicNode(int line, char op, Node left, Node right) {
        super(line);
        this.op = op;
        this.left = left;
        this.right = right;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject l = left.interpret(runtime, ctx);
        if (op == '!') return runtime.newBoolean(!l.isTrue());
        // The right side runs only when the left's truth equals op == '&': nil and x gives nil,
        // nil or x gives x.
        return l.isTrue() == (op == '&') ? right.interpret(runtime, ctx) : l;
    }
}
