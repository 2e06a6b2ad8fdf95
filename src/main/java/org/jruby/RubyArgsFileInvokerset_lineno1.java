/*
 * Routes a callback call to set_lineno on the RubyArgsFile receiver with only args[0]; an empty
 * array throws.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyArgsFileInvokerset_lineno1 extends FastInvocationCallback {
    public IRubyObject call(Object self, Object[] args) {
        return ((RubyArgsFile) self).set_lineno((IRubyObject) args[0]);
    }
}
