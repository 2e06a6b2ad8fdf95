/*
 * Casts the receiver to RubyClass and passes args[0] to initialize_copy, returning that result;
 * later array elements are ignored.
 */
package org.jruby;

public class RubyClassInvokerinitialize_copy1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyClass) recv).initialize_copy((org.jruby.runtime.builtin.IRubyObject) args[0]));
    }
    
}
