/*
 * Calls final_p on the receiver cast to JavaField and returns its result, ignoring args.
 */
package org.jruby.javasupport;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

@SuppressWarnings("unchecked")
public class JavaFieldInvokerfinal_p0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object self, Object[] args) {
        return ((JavaField)self).final_p();
    }
}
