/*
 * Calls the static RubyPrecision.append_features with the receiver, args[0] and the block; an
 * empty args array throws ArrayIndexOutOfBoundsException and extra elements are ignored.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyPrecision::append_features.
 *
 */
public class RubyPrecisionInvokerSappend_features1 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return RubyPrecision.append_features((IRubyObject) self, (IRubyObject) args[0], block);
    }
}
