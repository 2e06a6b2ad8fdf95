/*
 * Passes the receiver and every argument, as an IRubyObject[], to static RubyRegexp.union without
 * a block.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRegexpInvokerSunionxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyRegexp.union((IRubyObject)receiver, (IRubyObject[])args);
    }
}
