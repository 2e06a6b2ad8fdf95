/*
 * Passes the receiver and complete args array, which must be an IRubyObject[], to static
 * RubyFile.fnmatch.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSfnmatchxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.fnmatch((IRubyObject)receiver, (IRubyObject[])args);
    }
}
