/*
 * Forwards a call to RubyStruct.set with the first argument cast to IRubyObject plus the caller's
 * block, and returns set's result.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStructInvokerset1 extends InvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments, Block block) {
        return ((RubyStruct) reflectiveObject).set((IRubyObject) arguments[0], block);
    }
}
