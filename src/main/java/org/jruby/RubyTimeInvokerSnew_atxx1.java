/*
 * Calls the static RubyTime.new_at with the receiver as its first argument and the whole args
 * array as IRubyObject[].
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyTimeInvokerSnew_atxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return RubyTime.new_at((IRubyObject) recv, (IRubyObject[])args);
    }
}
