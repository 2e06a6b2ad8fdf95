/*
 * Reads, writes and answers defined? for constant references. container resolves where the name
 * lives: Object for ::Name, the evaluated scope for Scope::Name, or null for a bare name, which
 * each caller then handles by lexical lookup or by the current frame's module.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.CRef;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A constant: Name, Scope::Name or ::Name. */
public class ConstNode extends Node {
    public final Node scope;
    public final String name;
    public final boolean top;

    public ConstNode(int line, Node scope, String name, boolean top) {
        super(line);
        this.scope = scope;
        this.name = name;
        this.top = top;
    }

    /** The module the constant lives in, or null for a plain lexical name. */
    RubyModule container(Ruby runtime, ThreadContext ctx) {
        if (top) return runtime.getObject();
        if (scope == null) return null;
        IRubyObject m = scope.interpret(runtime, ctx);
        // A scope value that is not a module, as in 5::X, raises TypeError naming it by inspect.
        if (!(m instanceof RubyModule)) throw runtime.newTypeError(m.inspect() + " is not a class/module");
        return (RubyModule) m;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        RubyModule m = container(runtime, ctx);
        return m == null ? RubyModule.lookupConstant(ctx, name) : m.getConstant(name);
    }

    public IRubyObject assign(Ruby runtime, ThreadContext ctx, IRubyObject value) {
        RubyModule m = container(runtime, ctx);
        if (m == null) m = ctx.getFrame().cref.module;
        // Reassignment only warns; the value is still replaced.
        if (m.getConstantAt(name) != null) runtime.warn("already initialized constant " + name);
        return m.setConstant(name, value);
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        // The scope's own defined? check runs first, so an undefined scope answers null instead of
        // raising when container evaluates it.
        if (scope != null && scope.definition(runtime, ctx) == null) return null;
        RubyModule m = container(runtime, ctx);
        if (m != null) return m.findConstant(name) == null ? null : "constant";
        CRef cref = ctx.getFrame().cref;
        // Checks every lexical link except the outermost directly, then falls back to findConstant
        // on the innermost module; singleton links are checked through their non-singleton module.
        for (CRef c = cref; c.next != null; c = c.next) {
            if (c.module.getNonSingleton().getConstantFrom(name) != null) return "constant";
        }
        return cref.module.getNonSingleton().findConstant(name) == null ? null : "constant";
    }
}
