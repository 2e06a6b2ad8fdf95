/*
 * Forwards only the receiver to Java.to_java_object; args is never read, so its length and
 * contents do not matter.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaInvokerSto_java_object0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return Java.to_java_object((IRubyObject)recv);
    }
}
