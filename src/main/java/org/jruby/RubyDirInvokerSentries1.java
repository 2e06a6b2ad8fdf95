/*
 * Calls the static RubyDir.entries with the receiver and args[0] as IRubyObject values, returning
 * that method's result unchanged.
 */
package org.jruby;

public class RubyDirInvokerSentries1 extends org.jruby.runtime.callback.FastInvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args) {
        return org.jruby.RubyDir.entries((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0]);
    }
    
}
