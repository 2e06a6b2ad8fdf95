/*
 * Passes the entire argument array and the caller's block to instance_eval; the cast requires args
 * to really be an IRubyObject[] instance.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyObject#instance_eval.
 *
 */
public class RubyObjectInvokerinstance_evalxx1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyObject) self).instance_eval((IRubyObject[]) args, block);
    }
}
