/*
 * Calls static RubyPrecision.prec_i with the receiver and the caller's block; the args array is
 * not consulted at all.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyPrecision::prec_i.
 *
 */
public class RubyPrecisionInvokerSprec_i0 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyPrecision.prec_i((IRubyObject) self, block);
    }
}
