/*
 * Routes a callback call to cause on the receiver cast to NativeException, passing the block along
 * and ignoring args.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class NativeExceptionInvokercause0 extends InvocationCallback {
    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((NativeException) self).cause(block);
    }
}
