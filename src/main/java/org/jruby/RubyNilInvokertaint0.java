/*
 * Calls taint() on the receiver cast to RubyNil and returns its result, without reading the
 * argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyNilInvokertaint0 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyNil)receiver).taint();
    }
}
