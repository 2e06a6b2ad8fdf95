/*
 * Forwards a call to RubyThreadGroup.add with the first argument cast to RubyThread, so an
 * argument of any other type throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadGroupInvokeradd1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyThreadGroup) reflectiveObject).add((RubyThread) arguments[0], block);
    }
}
