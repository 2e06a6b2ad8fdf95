/*
 * Casts the whole args array to IRubyObject[] and hands it, with the block, to RubyMethod.call; an
 * array whose runtime type is plain Object[] fails that cast.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyMethodInvokercallxx1 extends InvocationCallback {
    public IRubyObject call(Object __self, Object[] args, Block block) {
        return ((RubyMethod)__self).call((IRubyObject[])args, block);
    }
}
