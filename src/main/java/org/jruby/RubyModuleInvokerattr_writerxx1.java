/*
 * Returns attr_writer on the RubyModule receiver, given all of args, which must be an
 * IRubyObject[] at runtime.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerattr_writerxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).attr_writer((IRubyObject[])args);
    }
}
