/*
 * Routes to static RubyRegexp.newInstance, passing the receiver as an IRubyObject together with
 * every argument.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerSnewInstancexx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyRegexp.newInstance((IRubyObject)receiver, (IRubyObject[])args);
    }
}
