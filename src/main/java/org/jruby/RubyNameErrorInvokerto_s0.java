/*
 * Returns to_s() of the RubyNameError receiver; the argument array is not read, and any other
 * receiver type throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNameErrorInvokerto_s0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNameError)receiver).to_s();
    }
}
