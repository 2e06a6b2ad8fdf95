/*
 * Casts the receiver to RubyRange and passes only the caller's block to its each method; args is
 * unused.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

/**
 * MethodInvoker for RubyRange#each.
 *
 */
public class RubyRangeInvokereach0 extends InvocationCallback {

    public IRubyObject call(Object self, Object[] args, Block block) {
        return ((RubyRange) self).each(block);
    }
}
