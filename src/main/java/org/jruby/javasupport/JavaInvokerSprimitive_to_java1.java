/*
 * Forwards the receiver, the first argument and the block to Java.primitive_to_java; later
 * arguments are ignored, and an empty args array throws.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class JavaInvokerSprimitive_to_java1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return Java.primitive_to_java((IRubyObject)recv, (IRubyObject)args[0], block);
    }
}
