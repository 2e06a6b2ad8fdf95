/*
 * Forwards a call to RubyStruct.values_at with the whole argument array, which must have runtime
 * type IRubyObject[] for the cast to succeed.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokervalues_atxx1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyStruct) reflectiveObject).values_at((IRubyObject[]) arguments);
    }

}
