/*
 * Calls the static RubyDir.getwd with only the receiver cast to IRubyObject; the args array is
 * never read.
 */
package org.jruby;

public class RubyDirInvokerSgetwd0 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return org.jruby.RubyDir.getwd((org.jruby.runtime.builtin.IRubyObject) recv);
    }
    
}
