/*
 * Casts the whole args array to IRubyObject[] and returns attr_reader on the RubyModule receiver;
 * the array length is not checked here.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyModuleInvokerattr_readerxx1 extends FastInvocationCallback {
    public IRubyObject call(Object __self, Object[] args) {
        return ((RubyModule)__self).attr_reader((IRubyObject[])args);
    }
}
