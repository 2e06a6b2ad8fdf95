/*
 * Routes to static RubyPrecision.prec with the receiver, args[0] cast to IRubyObject, and the
 * block; only the first element is read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyPrecision::prec.
 *
 */
public class RubyPrecisionInvokerSprec1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyPrecision.prec((IRubyObject) self, (IRubyObject) args[0], block);
    }
}
