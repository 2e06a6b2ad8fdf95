/*
 * Passes the receiver, the entire args array as IRubyObject[], and the block on to static
 * RubyEnumerable.zip.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyEnumerableInvokerSzipxx1 extends InvocationCallback {
    public IRubyObject call(Object receiver, Object[] args, Block block) {
        return RubyEnumerable.zip((IRubyObject)receiver, (IRubyObject[])args, block);
    }
}
