/*
 * Passes the call's Block, together with all arguments as IRubyObject[], to initialize on the
 * receiver cast to RubyNameError, and returns the result.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyNameErrorInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return ((RubyNameError)receiver).initialize((IRubyObject[])(IRubyObject[])args, block);
    }
}
