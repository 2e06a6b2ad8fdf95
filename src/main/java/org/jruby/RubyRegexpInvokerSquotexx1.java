/*
 * Calls the static RubyRegexp.quote overload that takes the receiver and the whole IRubyObject[]
 * argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerSquotexx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyRegexp.quote((IRubyObject)receiver, (IRubyObject[])args);
    }
}
