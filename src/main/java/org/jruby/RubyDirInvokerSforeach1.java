/*
 * Calls the static RubyDir.foreach with the receiver and args[0], cast to IRubyObject, plus the
 * block; further array elements are not passed.
 */
package org.jruby;

public class RubyDirInvokerSforeach1 extends org.jruby.runtime.callback.InvocationCallback {

    @Override
    public org.jruby.runtime.builtin.IRubyObject call(Object recv, Object[] args, org.jruby.runtime.Block block) {
        return org.jruby.RubyDir.foreach((org.jruby.runtime.builtin.IRubyObject) recv, (org.jruby.runtime.builtin.IRubyObject) args[0], block);
    }
    
}
