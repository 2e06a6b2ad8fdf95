/*
 * Forwards a call to RubyStruct.initialize_copy with the first argument cast to IRubyObject, and
 * ignores any further arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokerinitialize_copy1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyStruct) reflectiveObject).initialize_copy((IRubyObject) arguments[0]);
    }

}
