/*
 * Runs an alias or undef statement. Global aliases go to the runtime; method aliases and undefs
 * act on the frame's definition target when one is set, otherwise on the module of the current
 * lexical scope. The statement always evaluates to nil.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** alias of a method ('m') or global ('g'), or undef ('u', no old name). */
public class AliasNode extends Node {
    public final String newName, oldName;
    public final char kind;

    public AliasNode(int line, String newName, String oldName, char kind) {
        super(line);
        this.newName = newName;
        this.oldName = oldName;
        this.kind = kind;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        Frame f = ctx.getFrame();
        RubyModule m = f.defTarget != null ? f.defTarget : f.cref.module;
        // Any kind other than 'g' or 'u' is treated as a method alias.
        if (kind == 'g') runtime.aliasGlobalVariable(newName, oldName);
        else if (kind == 'u') m.undef(newName);
        else m.alias(newName, oldName);
        return runtime.getNil();
    }
}
