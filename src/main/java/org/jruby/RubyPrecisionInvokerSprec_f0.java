/*
 * Calls static RubyPrecision.prec_f with the receiver and the caller's block; the args array is
 * not consulted at all.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyPrecision::prec_f.
 *
 */
public class RubyPrecisionInvokerSprec_f0 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyPrecision.prec_f((IRubyObject) self, block);
    }
}
