/*
 * Forwards the receiver, the block and the whole args array to Java.new_proxy_instance; args must
 * be an IRubyObject[] at runtime or the cast throws.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class JavaInvokerSnew_proxy_instancexx1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return Java.new_proxy_instance((IRubyObject)recv, (IRubyObject[])args, block);
    }
}
