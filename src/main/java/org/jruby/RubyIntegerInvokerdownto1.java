/*
 * Takes the Block parameter of InvocationCallback and hands it, together with args[0], to downto
 * on the receiver cast to RubyInteger.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyIntegerInvokerdownto1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return ((RubyInteger)object).downto(((IRubyObject)args[0]), block);
    }
}
