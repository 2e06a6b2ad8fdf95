/*
 * Invokes a built-in method on self with arguments and a block. getArity reads the arity from the
 * class name: -1 when the name ends in xx1, else the last character as a digit, so Foo2 gives 2.
 */
package org.jruby.runtime.callback;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class InvocationCallback {
    public abstract IRubyObject call(Object self, Object[] args, Block block);

    public int getArity() {
        String name = getClass().getSimpleName();
        return name.endsWith("xx1") ? -1 : name.charAt(name.length() - 1) - '0';
    }
}
