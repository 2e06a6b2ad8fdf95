/*
 * Calls static RubyGC.start with the receiver cast to IRubyObject; args are ignored and never
 * read.
 */
package org.jruby;

public class RubyGCInvokerSstart0 extends org.jruby.runtime.callback.FastInvocationCallback {
    public org.jruby.runtime.builtin.IRubyObject call(java.lang.Object receiver, java.lang.Object[] args) {
        return org.jruby.RubyGC.start((org.jruby.runtime.builtin.IRubyObject)receiver);
    }
}
