/*
 * Passes the whole argument array to RubyIO.sysread, so its runtime type must be IRubyObject[] or
 * the cast throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokersysreadxx1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).sysread((IRubyObject[])args);
    }
}
