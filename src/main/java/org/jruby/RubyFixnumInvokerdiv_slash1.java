/*
 * Casts the receiver to RubyFixnum and calls div_slash with the first argument cast to
 * IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFixnumInvokerdiv_slash1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyFixnum)receiver).div_slash((IRubyObject)args[0]);
    }
}
