/*
 * Forwards a call on a RubyThreadGroup receiver to its list method with the caller's block, and
 * leaves the argument array unused.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyThreadGroupInvokerlist0 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyThreadGroup) reflectiveObject).list(block);
    }
}
