/*
 * Casts the receiver to JavaMethod and passes the whole args array to invoke_static, so args must
 * be an IRubyObject[] at runtime.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaMethodInvokerinvoke_staticxx1 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaMethod)recv).invoke_static((IRubyObject[])args);
    }
}
