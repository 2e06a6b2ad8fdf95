/*
 * Casts the receiver to RubyIO and passes args[0], cast to IRubyObject, to sync_set, so any
 * further arguments are ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIOInvokersync_set1 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyIO)object).sync_set(((IRubyObject)args[0]));
    }
}
