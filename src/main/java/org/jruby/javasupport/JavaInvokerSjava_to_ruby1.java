/*
 * Passes the receiver, args[0] and the caller's block to the static Java.java_to_ruby; any args
 * beyond the first are ignored.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSjava_to_ruby1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args, Block block) {
        return Java.java_to_ruby((IRubyObject)self, (IRubyObject)args[0], block);
    }
}
