/*
 * Forwards a call to RubySystemExit.status with no arguments and no block, and returns its
 * IRubyObject result unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubySystemExitInvokerstatus0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubySystemExit) reflectiveObject).status();
    }

}
