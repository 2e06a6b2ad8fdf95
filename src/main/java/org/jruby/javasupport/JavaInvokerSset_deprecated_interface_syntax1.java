/*
 * Forwards the receiver, the first argument and the block to Java.set_deprecated_interface_syntax;
 * later arguments are ignored, and an empty args array throws.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class JavaInvokerSset_deprecated_interface_syntax1 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return Java.set_deprecated_interface_syntax((IRubyObject)recv, (IRubyObject)args[0], block);
    }
}
