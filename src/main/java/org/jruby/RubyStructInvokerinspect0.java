/*
 * Forwards a call to RubyStruct.inspect, which takes no arguments or block, and returns its
 * IRubyObject result as is.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokerinspect0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyStruct) reflectiveObject).inspect();
    }

}
