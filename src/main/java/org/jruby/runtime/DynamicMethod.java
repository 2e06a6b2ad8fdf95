/*
 * A method body stored in a module's table, with the visibility and implementing class it was
 * installed with. dup clones it and sets both on the copy, so one body can be installed in several
 * places with different settings. ThreadContext.defineMethod uses this to add a private instance
 * copy and a public singleton copy for module_function.
 */
package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class DynamicMethod implements Cloneable {
    protected Visibility visibility = Visibility.PUBLIC;
    protected RubyModule implementationClass;

    public abstract IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block);

    public abstract int getArity();

    public Visibility getVisibility() {
        return visibility;
    }

    public RubyModule getImplementationClass() {
        return implementationClass;
    }

    public boolean isUndefined() {
        return false;
    }

    public DynamicMethod dup(Visibility vis, RubyModule impl) {
        try {
            DynamicMethod m = (DynamicMethod) clone();
            m.visibility = vis;
            m.implementationClass = impl;
            return m;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
