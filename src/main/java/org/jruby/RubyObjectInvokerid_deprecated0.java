/*
 * Casts the receiver to RubyObject and returns what id_deprecated gives; the args array is never
 * read here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

/**
 * MethodInvoker for RubyObject#id_deprecated.
 *
 */
public class RubyObjectInvokerid_deprecated0 extends FastInvocationCallback {

    public IRubyObject call(Object self, Object[] args) {
        return ((RubyObject) self).id_deprecated();
    }
}
