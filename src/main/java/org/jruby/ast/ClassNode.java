/*
 * Runs a class, module or singleton-class body by resolving or creating the target module, then
 * executing the body with that module as self and as the innermost constant-lookup scope. define
 * does the lookup-or-create step for class and module, checking that a reopened constant has the
 * right kind and superclass. The body gets a fresh local scope with no parent, so outer locals are
 * hidden, and the finally block traces end, restores the caller's scope and pops the frame even
 * when the body raises.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.runtime.Block;
import org.jruby.runtime.CRef;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** class ('c'), module ('m') or class &lt;&lt; object ('s', the object in path). */
public class ClassNode extends Node {
    public final char kind;
    public final Node path, superClass, body;

    public ClassNode(int line, char kind, Node path, Node superClass, Node body) {
        super(line);
        this.kind = kind;
        this.path = path;
        this.superClass = superClass;
        this.body = body;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        // For 's' the path is an ordinary expression, so class << obj opens obj's singleton class;
        // otherwise path must be a ConstNode.
        RubyModule module = kind == 's' ? path.interpret(runtime, ctx).getSingletonClass() : define(runtime, ctx);
        ctx.pushFrame(new Frame(module, null, null, NO_ARGS, Block.NULL_BLOCK, new CRef(module, ctx.getFrame().cref), ctx.getFile(), line));
        runtime.trace(ctx, "class", null, null);
        DynamicScope saved = ctx.getScope();
        ctx.setScope(new DynamicScope(null));
        try {
            return body.interpret(runtime, ctx);
        } finally {
            runtime.trace(ctx, "end", null, null);
            ctx.setScope(saved);
            ctx.popFrame();
        }
    }

    private RubyModule define(Ruby runtime, ThreadContext ctx) {
        ConstNode c = (ConstNode) path;
        RubyModule container = c.container(runtime, ctx);
        // A bare name with no scope is defined in the module of the current lexical scope.
        if (container == null) container = ctx.getFrame().cref.module;
        // The superclass expression is evaluated before the existing constant is looked up, so a
        // non-class superclass raises TypeError even when reopening.
        IRubyObject sup = superClass == null ? null : superClass.interpret(runtime, ctx);
        if (sup != null && !(sup instanceof RubyClass)) throw runtime.newTypeError("superclass must be a Class (" + sup.getType().getName() + " given)");
        IRubyObject existing = container.getConstantFrom(c.name);
        // Only when the container is Object is the wider findConstant lookup tried after the
        // direct lookup misses.
        if (existing == null && container == runtime.getObject()) existing = container.findConstant(c.name);
        if (existing != null) {
            if (kind == 'c' ? !(existing instanceof RubyClass) : !(existing instanceof RubyModule) || existing instanceof RubyClass) {
                throw runtime.newTypeError(c.name + " is not a " + (kind == 'c' ? "class" : "module"));
            }
            // Reopening with a superclass must name the existing superclass exactly; with none
            // given, the existing class is reused as is.
            if (sup != null && ((RubyClass) existing).superclass(Block.NULL_BLOCK) != sup) {
                throw runtime.newTypeError("superclass mismatch for class " + c.name);
            }
            return (RubyModule) existing;
        }
        if (kind == 'm') return RubyModule.newModule(runtime, c.name, container);
        // A new class with no superclass given subclasses Object.
        return RubyClass.defineClass(runtime, c.name, sup == null ? runtime.getObject() : (RubyClass) sup, container);
    }
}
