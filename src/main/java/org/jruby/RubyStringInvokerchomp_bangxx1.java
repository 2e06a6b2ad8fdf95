/*
 * Hands all arguments as an IRubyObject[] to RubyString.chomp_bang, so an empty array is passed
 * through as it is.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokerchomp_bangxx1 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).chomp_bang((IRubyObject[])args);
    }
}
