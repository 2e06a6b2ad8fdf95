/*
 * Forwards a call to RubyStruct.aset with the first two arguments cast to IRubyObject, so a
 * non-RubyStruct receiver throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStructInvokeraset2 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubyStruct) reflectiveObject).aset((IRubyObject) arguments[0], (IRubyObject) arguments[1]);
    }

}
