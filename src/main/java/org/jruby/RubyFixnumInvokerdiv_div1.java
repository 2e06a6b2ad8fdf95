/*
 * Casts the receiver to RubyFixnum and calls div_div with the first argument cast to IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFixnumInvokerdiv_div1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFixnum)receiver).div_div((IRubyObject)args[0]);
    }
}
