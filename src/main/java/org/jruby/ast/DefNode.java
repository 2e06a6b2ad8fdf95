/*
 * Defines a method when a def runs: builds a DefaultMethod capturing the current lexical scope and
 * installs it either through the context or on an object's singleton class; the def expression
 * itself yields nil.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** def name or def singleton.name, with required, optional, *rest and &amp;block parameters. */
public class DefNode extends Node {
    public final String file;
    public final Node singleton;
    public final String name;
    public final String[] required, optional;
    public final Node[] defaults;
    public final String rest, block;
    /**
     * Not set by the constructor; it must be assigned before the method is first called, since
     * DefaultMethod runs it directly.
     */
    public Node body;

    public DefNode(int line, String file, Node singleton, String name, String[] required, String[] optional, Node[] defaults, String rest, String block) {
        super(line);
        this.file = file;
        this.singleton = singleton;
        this.name = name;
        this.required = required;
        this.optional = optional;
        this.defaults = defaults;
        this.rest = rest;
        this.block = block;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        DefaultMethod method = new DefaultMethod(this, ctx.getFrame().cref);
        if (singleton == null) {
            ctx.defineMethod(name, method);
        } else {
            IRubyObject obj = singleton.interpret(runtime, ctx);
            if (obj.isFrozen()) throw runtime.newFrozenError("object");
            RubyClass c = obj.getSingletonClass();
            // A singleton method is added as a public copy bound to the singleton class, and a
            // frozen object is refused before its singleton class is fetched.
            c.addMethod(name, method.dup(Visibility.PUBLIC, c));
        }
        return runtime.getNil();
    }
}
