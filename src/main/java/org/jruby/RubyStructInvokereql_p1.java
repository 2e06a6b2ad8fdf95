/*
 * Forwards a call to RubyStruct.eql_p with the first argument cast to IRubyObject, so an empty
 * argument array throws ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokereql_p1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyStruct) reflectiveObject).eql_p((IRubyObject) arguments[0]);
    }

}
