/*
 * Evaluates compound assignment: reads the target's old value, combines it with the right side and
 * writes the result back. Call targets such as a[i] or obj.x evaluate receiver and arguments once
 * and reuse them for both the get and the set.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** target op= value, including ||= and &&=; an index or attribute target evaluates its receiver once. */
public class OpAsgnNode extends Node {
    public final Node target;
    public final String op;
    public final Node value;

    public OpAsgnNode(int line, Node target, String op, Node value) {
        super(line);
        this.target = target;
        this.op = op;
        this.value = value;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        CallNode c = target instanceof CallNode ? (CallNode) target : null;
        IRubyObject r = null, old;
        IRubyObject[] a = null;
        if (c != null) {
            r = c.recv.interpret(runtime, ctx);
            a = c.args == null ? NO_ARGS : evalArgs(runtime, ctx, c.args);
            old = c.get(ctx, r, a);
        } else {
            // For ||= an undefined target reads as nil instead of raising.
            old = op.equals("||") && target.definition(runtime, ctx) == null ? runtime.getNil() : target.interpret(runtime, ctx);
        }
        IRubyObject v;
        if (op.equals("||") || op.equals("&&")) {
            // ||= keeps a truthy old value and &&= a falsy one, returning it without evaluating
            // the right side or assigning.
            if (old.isTrue() == op.equals("||")) return old;
            v = value.interpret(runtime, ctx);
        } else {
            // Other operators call the method named by op, so x += 1 calls x.+(1).
            v = old.callMethod(op, value.interpret(runtime, ctx));
        }
        if (c != null) c.set(ctx, r, a, v);
        else target.assign(runtime, ctx, v);
        return v;
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        return "assignment";
    }
}
