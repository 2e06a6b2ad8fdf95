/*
 * Passes every argument, as one IRubyObject[] array, to RubyString.aset on the receiver.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerasetxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).aset((IRubyObject[])args);
    }
}
