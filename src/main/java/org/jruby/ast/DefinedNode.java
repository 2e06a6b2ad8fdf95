/*
 * Evaluates defined?: asks the expression for its definition string and returns it as a Ruby
 * string, or nil when undefined.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class DefinedNode extends Node {
    public final Node expr;

    public DefinedNode(int line, Node expr) {
        super(line);
        this.expr = expr;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject err = ctx.errorInfo;
        try {
            String d = expr.definition(runtime, ctx);
            return d == null ? runtime.getNil() : runtime.newString(d);
        } catch (RaiseException e) {
            // A Ruby exception raised while probing counts as undefined, and the saved error info
            // is put back so the probe leaves it unchanged.
            ctx.errorInfo = err;
            return runtime.getNil();
        }
    }
}
