/*
 * Calls capitalize_bang on the receiver cast to RubyString, without reading the argument array.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyStringInvokercapitalize_bang0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyString)receiver).capitalize_bang();
    }
}
