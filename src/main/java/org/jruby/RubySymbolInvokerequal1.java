/*
 * Forwards a call to RubySymbol.equal with the first argument cast to IRubyObject, so a
 * non-RubySymbol receiver throws ClassCastException.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubySymbolInvokerequal1 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        return ((RubySymbol) reflectiveObject).equal((IRubyObject) arguments[0]);
    }

}
