/*
 * Calls RubyHash.replace with args[0]; an empty argument array raises
 * ArrayIndexOutOfBoundsException before the call.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyHashInvokerreplace1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
         return ((RubyHash)recv).replace((IRubyObject)args[0]);
    }
}
