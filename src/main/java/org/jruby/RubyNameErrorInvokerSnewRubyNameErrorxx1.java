/*
 * Calls the static RubyNameError.newRubyNameError with the receiver, typed only as IRubyObject, as
 * its first parameter and all arguments as IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNameErrorInvokerSnewRubyNameErrorxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyNameError.newRubyNameError((IRubyObject)receiver, (IRubyObject[])(IRubyObject[])args);
    }
}
