/*
 * Calls match on the RubyObject receiver with args[0]; an element that is not an IRubyObject
 * raises ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#match.
 *
 */
public class RubyObjectInvokermatch1 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).match((IRubyObject) args[0]);
    }
}
