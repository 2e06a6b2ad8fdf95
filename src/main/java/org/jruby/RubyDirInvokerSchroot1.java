/*
 * Calls the static RubyDir.chroot with the receiver and args[0], both cast to IRubyObject; later
 * elements are ignored.
 */
package org.jruby;

public class RubyDirInvokerSchroot1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return org.jruby.RubyDir.chroot((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
    
}
