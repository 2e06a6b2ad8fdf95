/*
 * Forwards args[0] to the receiver's kind_of after casting both; any further elements in args are
 * ignored.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#kind_of.
 *
 */
public class RubyObjectInvokerkind_of1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).kind_of((IRubyObject) args[0]);
    }
}
