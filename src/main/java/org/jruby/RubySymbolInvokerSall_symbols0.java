/*
 * Forwards a call to the static RubySymbol.all_symbols, passing the receiver cast only to
 * IRubyObject rather than RubySymbol, and ignores the arguments.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubySymbolInvokerSall_symbols0 extends FastInvocationCallback {

    @Override
    public IRubyObject call(Object reflectiveObject, Object[] arguments) {
        IRubyObject receiver = (IRubyObject)reflectiveObject;
        return RubySymbol.all_symbols(receiver);
    }

}
