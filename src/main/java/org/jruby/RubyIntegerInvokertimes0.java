/*
 * Forwards only the Block to times on the receiver cast to RubyInteger, and the args array is not
 * read at all.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyIntegerInvokertimes0 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return ((RubyInteger)object).times(block);
    }
}
