/*
 * Declares a single eval method that maps a Ruby runtime and a script string to an IRubyObject.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public interface RubyRuntimeAdapter {
    IRubyObject eval(Ruby runtime, String script);
}
