/*
 * Forwards a call to RubySymbol.hash with no arguments and no block, and returns its IRubyObject
 * result unchanged.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubySymbolInvokerhash0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubySymbol) reflectiveObject).hash();
    }

}
