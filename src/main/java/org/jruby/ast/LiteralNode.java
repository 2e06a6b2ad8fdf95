/*
 * Holds a value fixed when the node was built and returns that same object on every evaluation.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class LiteralNode extends Node {
    public final IRubyObject value;

    public LiteralNode(int line, IRubyObject value) {
        super(line);
        this.value = value;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        return value;
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        // defined? answers nil, true or false for those three values and expression for anything
        // else.
        return value.isNil() ? "nil" : value == runtime.getTrue() ? "true" : value == runtime.getFalse() ? "false" : "expression";
    }
}
