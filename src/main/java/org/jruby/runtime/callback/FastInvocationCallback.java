/*
 * Callback for built-in methods that ignore blocks: the three-argument call drops the block and
 * forwards to the two-argument form.
 */
package org.jruby.runtime.callback;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class FastInvocationCallback extends InvocationCallback {
    public abstract IRubyObject call(Object self, Object[] args);

    public IRubyObject call(Object self, Object[] args, Block block) {
        return call(self, args);
    }
}
