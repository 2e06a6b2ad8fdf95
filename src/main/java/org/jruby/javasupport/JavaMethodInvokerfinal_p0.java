/*
 * Casts the receiver to JavaMethod and returns its final_p result; args is not read, so any array
 * is accepted.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class JavaMethodInvokerfinal_p0 extends FastInvocationCallback {
    public IRubyObject call(Object recv, Object[] args) {
        return ((JavaMethod)recv).final_p();
    }
}
