/*
 * Calls RubyString.casecmp with args[0], and an empty argument array throws
 * ArrayIndexOutOfBoundsException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokercasecmp1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).casecmp((IRubyObject)args[0]);
    }
}
