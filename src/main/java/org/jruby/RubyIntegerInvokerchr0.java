/*
 * Casts the receiver to RubyInteger and returns chr(), and no element of the argument array is
 * read.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyIntegerInvokerchr0 extends FastInvocationCallback {
    public IRubyObject call(Object object, Object[] args) {
        return ((RubyInteger)object).chr();
    }
}
