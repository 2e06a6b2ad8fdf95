/*
 * Passes the receiver, the full args array cast to IRubyObject[], and the block to static
 * RubyEnumerable.detect.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSdetectxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.detect((IRubyObject)receiver, (IRubyObject[])args, block);
    }
}
