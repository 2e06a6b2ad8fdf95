/*
 * Forwards the receiver and whole args array as IRubyObject[] to static RubyFile.expand_path; no
 * block is involved.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyFileInvokerSexpand_pathxx1 extends FastInvocationCallback {
    public IRubyObject call(Object receiver, Object[] args) {
        return RubyFile.expand_path((IRubyObject)receiver, (IRubyObject[])args);
    }
}
