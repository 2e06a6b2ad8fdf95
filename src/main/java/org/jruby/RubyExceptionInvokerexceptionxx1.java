/*
 * Calls exception on the RubyException receiver with the whole args array, which must itself be an
 * IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyExceptionInvokerexceptionxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyException)receiver).exception((IRubyObject[])args);
    }
}
