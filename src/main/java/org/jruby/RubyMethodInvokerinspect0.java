/*
 * Returns inspect() on the receiver cast to RubyMethod; args is never read, so its length does not
 * matter here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyMethodInvokerinspect0 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyMethod)__self).inspect();
    }
}
