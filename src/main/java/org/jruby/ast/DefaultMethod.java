/*
 * Invokes a def-defined method: pushes a frame for the call and a parentless local scope, binds
 * arguments to parameters, runs the body and catches returns aimed at this call. The finally block
 * undoes the setup in order: trace return, restore the caller's scope, pop the frame.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.exceptions.ReturnJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.CRef;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A method defined by def: binds the arguments in a fresh scope and runs the body in its own frame. */
public class DefaultMethod extends DynamicMethod {
    private final DefNode def;
    private final CRef cref;

    public DefaultMethod(DefNode def, CRef cref) {
        this.def = def;
        this.cref = cref;
    }

    public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
        Ruby runtime = ctx.getRuntime();
        Frame frame = new Frame(self, name, klass, args, block, cref, def.file, def.line);
        frame.origName = def.name;
        ctx.pushFrame(frame);
        DynamicScope saved = ctx.getScope();
        DynamicScope scope = new DynamicScope(null);
        ctx.setScope(scope);
        runtime.trace(ctx, "call", name, klass);
        try {
            int req = def.required.length, opt = def.optional.length;
            // With req 2, opt 1 and no rest, 1 argument reports (1 for 2) and 4 report (4 for 3);
            // this check comes after the call trace, so a failing call still traces call and
            // return.
            if (args.length < req || def.rest == null && args.length > req + opt) {
                throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for " + (args.length < req ? req : req + opt) + ")");
            }
            for (int i = 0; i < req; i++) scope.declare(def.required[i], args[i]);
            for (int i = 0; i < opt; i++) {
                // Defaults are evaluated inside the new scope after earlier parameters are
                // declared, so a default can read them.
                scope.declare(def.optional[i], req + i < args.length ? args[req + i] : def.defaults[i].interpret(runtime, ctx));
            }
            // An empty rest name, a bare *, accepts extra arguments without binding them.
            if (def.rest != null && !def.rest.isEmpty()) {
                // With req 1, opt 1 and 5 arguments, rest gets the last 3; with fewer than req +
                // opt arguments it is empty.
                int from = Math.min(args.length, req + opt);
                IRubyObject[] rest = new IRubyObject[args.length - from];
                System.arraycopy(args, from, rest, 0, rest.length);
                scope.declare(def.rest, runtime.newArray(rest));
            }
            if (def.block != null) scope.declare(def.block, block.isGiven() ? RubyProc.newProc(runtime, block, false) : runtime.getNil());
            return def.body.interpret(runtime, ctx);
        } catch (ReturnJump r) {
            // A return aimed at another frame keeps unwinding.
            if (r.target != frame) throw r;
            return r.value;
        } finally {
            runtime.trace(ctx, "return", name, klass);
            ctx.setScope(saved);
            ctx.popFrame();
        }
    }

    public int getArity() {
        int req = def.required.length;
        // Optional or rest parameters make arity negative: req 2 becomes -3, meaning at least 2.
        return def.optional.length > 0 || def.rest != null ? -req - 1 : req;
    }
}
