/*
 * Passes the entire argument array and the caller's block to instance_exec; the cast requires args
 * to really be an IRubyObject[] instance.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_exec.
 *
 */
public class RubyObjectInvokerinstance_execxx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyObject) self).instance_exec((IRubyObject[]) args, block);
    }
}
