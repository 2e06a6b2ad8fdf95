/*
 * Casts the receiver to RubyClass and returns the result of allocate; the args array is never
 * read.
 */
package org.jruby;

public class RubyClassInvokerallocate0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return (((org.jruby.RubyClass) recv).allocate());
    }
    
}
