/*
 * Evaluates a script string in the given runtime under the file name "<script>".
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRuntimeAdapterImpl implements RubyRuntimeAdapter {
    public IRubyObject eval(Ruby runtime, String script) {
        return runtime.evalScript(script, "<script>");
    }
}
