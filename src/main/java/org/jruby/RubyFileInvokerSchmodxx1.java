/*
 * Passes the receiver and entire args array as IRubyObject[] to static RubyFile.chmod; no block is
 * taken.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSchmodxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.chmod((IRubyObject)receiver, (IRubyObject[])args);
    }
}
