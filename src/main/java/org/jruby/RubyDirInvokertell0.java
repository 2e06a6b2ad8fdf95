/*
 * Returns tell from the receiver cast to RubyDir; the args array is not consulted at all.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyDirInvokertell0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyDir)receiver).tell();
    }
}
