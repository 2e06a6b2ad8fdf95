/*
 * Forwards args, cast whole to IRubyObject[], together with the block to initialize on the
 * RubyModule receiver.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModuleInvokerinitializexx1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyModule)__self).initialize((IRubyObject[])args, block);
    }
}
