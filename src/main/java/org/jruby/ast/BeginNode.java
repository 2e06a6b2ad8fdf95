/*
 * Interprets begin with rescue, else and ensure. The body runs inside a retry loop, and a raised
 * Ruby exception is matched against the rescue clauses in order. The first match binds the
 * exception and runs its body with ctx.errorInfo set to it, and the ensure node runs on every
 * exit.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyException;
import org.jruby.RubyModule;
import org.jruby.exceptions.RaiseException;
import org.jruby.exceptions.RetryJump;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A body with rescue clauses (class lists, null for StandardError; targets; bodies), else and ensure. */
public class BeginNode extends Node {
    public final Node body;
    public final Node[] classes, targets, bodies;
    public final Node otherwise, ensure;

    public BeginNode(int line, Node body, Node[] classes, Node[] targets, Node[] bodies, Node otherwise, Node ensure) {
        super(line);
        this.body = body;
        this.classes = classes;
        this.targets = targets;
        this.bodies = bodies;
        this.otherwise = otherwise;
        this.ensure = ensure;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        try {
            // Loops again only when a rescue body throws RetryJump, which re-runs the protected
            // body from the start.
            for (;;) {
                IRubyObject v;
                try {
                    v = body.interpret(runtime, ctx);
                } catch (RaiseException e) {
                    RubyException exc = e.getException();
                    int i = match(runtime, ctx, exc);
                    // When no clause matches, the exception propagates, with ensure still run.
                    if (i < 0) throw e;
                    // errorInfo holds the exception only while the rescue clause runs. It is
                    // restored afterwards, also on retry or when the rescue body raises.
                    IRubyObject saved = ctx.errorInfo;
                    ctx.errorInfo = exc;
                    try {
                        if (targets[i] != null) targets[i].assign(runtime, ctx, exc);
                        return bodies[i].interpret(runtime, ctx);
                    } catch (RetryJump r) {
                        continue;
                    } finally {
                        ctx.errorInfo = saved;
                    }
                }
                // else runs only when the body raised nothing and sits outside the handler, so its
                // own exceptions are not rescued here; its value replaces the body's.
                return otherwise == null ? v : otherwise.interpret(runtime, ctx);
            }
        } finally {
            // The value of ensure is discarded.
            if (ensure != null) ensure.interpret(runtime, ctx);
        }
    }

    private int match(Ruby runtime, ThreadContext ctx, RubyException exc) {
        for (int i = 0; i < classes.length; i++) {
            // A clause with no class list catches StandardError and its subclasses.
            if (classes[i] == null) {
                if (exc.isKindOf(runtime.getClass("StandardError"))) return i;
                continue;
            }
            ctx.setLine(classes[i].line);
            // The class list is evaluated only when an exception reaches this clause, and each
            // entry is tested with ===. The line is set first so errors raised here report the
            // clause's line.
            for (IRubyObject c : evalArgs(runtime, ctx, ((ArrayNode) classes[i]).elements)) {
                if (!(c instanceof RubyModule)) throw runtime.newTypeError("class or module required for rescue clause");
                if (c.callMethod("===", exc).isTrue()) return i;
            }
        }
        return -1;
    }
}
