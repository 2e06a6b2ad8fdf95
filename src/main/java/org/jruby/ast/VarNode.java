/*
 * Reads, writes and answers defined? for self and the variables, dispatching on kind. Locals of
 * both kinds live in a DynamicScope found by walking depth parents up from the current one; class
 * variables live on the nearest non-singleton module of the lexical chain; instance variables on
 * self. Unset instance and local variables read as nil.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.CRef;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** self and the variables: kind 'l' local, 'd' block-local, '@' instance, '$' global, 'c' class variable, 's' self. */
public class VarNode extends Node {
    public final char kind;
    public final String name;
    public final int depth;

    public VarNode(int line, char kind, String name, int depth) {
        super(line);
        this.kind = kind;
        this.name = name;
        this.depth = depth;
    }

    private DynamicScope scope(ThreadContext ctx) {
        DynamicScope s = ctx.getScope();
        // depth counts parent links: 0 is the current scope, 2 its grandparent.
        for (int i = depth; i > 0; i--) s = s.parent;
        return s;
    }

    private static RubyModule cvarBase(ThreadContext ctx) {
        CRef c = ctx.getFrame().cref;
        while (c.next != null && c.module.isSingleton()) c = c.next;
        return c.module;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        switch (kind) {
        case 's':
            return ctx.getSelf();
        case '@':
            return runtime.orNil(ctx.getSelf().getInstanceVariable(name));
        case '$':
            return runtime.getGlobalVariable(name);
        case 'c':
            // Class variables are read from cvarBase, not from self's class.
            return cvarBase(ctx).getClassVar(name);
        default:
            return runtime.orNil(scope(ctx).get(name));
        }
    }

    public IRubyObject assign(Ruby runtime, ThreadContext ctx, IRubyObject value) {
        switch (kind) {
        case '@':
            return ctx.getSelf().setInstanceVariable(name, value);
        case '$':
            return runtime.setGlobalVariable(name, value);
        case 'c':
            return cvarBase(ctx).setClassVar(name, value);
        default:
            // Locals are stored in the scope depth levels up, the same one reads use.
            scope(ctx).declare(name, value);
            return value;
        }
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        switch (kind) {
        case 's':
            return "self";
        case '@':
            return ctx.getSelf().getInstanceVariable(name) == null ? null : "instance-variable";
        case '$':
            // For $~, $&, $1 and the like, defined? asks whether the current value is non-nil;
            // other globals count as defined once their name is registered.
            if (name.length() > 1 && "~&`'+123456789".indexOf(name.charAt(1)) >= 0) return runtime.getGlobalVariable(name).isNil() ? null : "global-variable";
            return runtime.getGlobalVariableNames().contains(name) ? "global-variable" : null;
        case 'c':
            return cvarBase(ctx).isClassVarDefined(name) ? "class variable" : null;
        default:
            // Locals always answer defined, with kind 'd' reported as in-block.
            return kind == 'd' ? "local-variable(in-block)" : "local-variable";
        }
    }
}
