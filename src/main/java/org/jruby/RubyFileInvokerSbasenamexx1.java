/*
 * Forwards the receiver and the whole args array, cast to IRubyObject[], to static
 * RubyFile.basename without a block.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSbasenamexx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.basename((IRubyObject)receiver, (IRubyObject[])args);
    }
}
