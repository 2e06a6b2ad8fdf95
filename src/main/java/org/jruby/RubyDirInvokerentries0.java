/*
 * Casts the receiver to RubyDir and returns its entries result; args is never read at all.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokerentries0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).entries();
    }
}
