/*
 * Hands args[0] and the Block to upto on the receiver cast to RubyInteger, and any arguments after
 * the first are dropped.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyIntegerInvokerupto1 extends InvocationCallback {
    public IRubyObject call(Object object, Object[] args, Block block) {
        return ((RubyInteger)object).upto(((IRubyObject)args[0]), block);
    }
}
