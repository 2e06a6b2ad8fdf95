/*
 * Unlike the fast callbacks, receives the caller's block and passes it, with the receiver and the
 * whole args array (which must be an IRubyObject[]), to Java.define_exception_handler.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

@SuppressWarnings("unchecked")
public class JavaInvokerSdefine_exception_handlerxx1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args, Block block) {
        return Java.define_exception_handler((IRubyObject)self, (IRubyObject[])args, block);
    }
}
