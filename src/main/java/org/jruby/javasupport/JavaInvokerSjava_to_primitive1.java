/*
 * Takes the caller's block and passes it, after the receiver and args[0], to the static
 * Java.java_to_primitive.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSjava_to_primitive1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args, Block block) {
        return Java.java_to_primitive((IRubyObject)self, (IRubyObject)args[0], block);
    }
}
