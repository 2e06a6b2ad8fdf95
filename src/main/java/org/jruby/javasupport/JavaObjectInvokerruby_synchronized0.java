/*
 * Casts the receiver to JavaObject and passes only the block to ruby_synchronized; args is never
 * read, so its length and contents do not matter.
 */
package org.jruby.javasupport;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class JavaObjectInvokerruby_synchronized0 extends InvocationCallback {
    public IRubyObject call(Object recv, Object[] args, Block block) {
        return ((JavaObject)recv).ruby_synchronized(block);
    }
}
