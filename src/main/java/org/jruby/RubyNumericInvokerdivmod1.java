/*
 * Forwards args[0] to divmod on the RubyNumeric receiver; further arguments are ignored, and an
 * empty array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNumericInvokerdivmod1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNumeric)receiver).divmod((IRubyObject)args[0]);
    }
}
