/*
 * Calls the static RubyTime.new_utc with the receiver as its first argument and the whole args
 * array as IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokerSnew_utcxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return RubyTime.new_utc((IRubyObject) recv, (IRubyObject[])args);
    }
}
