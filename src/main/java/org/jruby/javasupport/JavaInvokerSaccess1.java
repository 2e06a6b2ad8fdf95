/*
 * Calls the static Java.access with the receiver first and args[0] second, casting both to
 * IRubyObject.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSaccess1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return Java.access((IRubyObject)self, (IRubyObject)args[0]);
    }
}
