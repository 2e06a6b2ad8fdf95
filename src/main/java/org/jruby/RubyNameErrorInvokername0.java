/*
 * Returns name() of the receiver cast to RubyNameError; args is never read, so any arguments are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNameErrorInvokername0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNameError)receiver).name();
    }
}
