/*
 * Casts the receiver to RubyString and hands the whole argument array, cast to IRubyObject[], to
 * index.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyStringInvokerindexxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).index((IRubyObject[])args);
    }
}
