/*
 * Passes the whole argument array, cast to IRubyObject[], to display on the receiver cast to
 * RubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyObjectInvokerdisplayxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return ((RubyObject)receiver).display((IRubyObject[])(IRubyObject[])args);
    }
}
