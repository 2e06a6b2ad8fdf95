/*
 * Casts the receiver to RubyFile and returns its mtime result, ignoring every argument passed in.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokermtime0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFile)receiver).mtime();
    }
}
