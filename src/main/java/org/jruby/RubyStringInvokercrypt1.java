/*
 * Calls RubyString.crypt with args[0], which must exist or the indexing throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokercrypt1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).crypt((IRubyObject)args[0]);
    }
}
