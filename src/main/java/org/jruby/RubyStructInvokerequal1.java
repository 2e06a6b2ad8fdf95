/*
 * Forwards a call to RubyStruct.equal with the first argument cast to IRubyObject and returns what
 * equal returns, ignoring any extra arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokerequal1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyStruct) reflectiveObject).equal((IRubyObject) arguments[0]);
    }

}
