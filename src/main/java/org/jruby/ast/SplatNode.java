package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class SplatNode extends Node {
    public final Node value;

    public SplatNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        return splat(runtime, value.interpret(runtime, ctx));
    }
}
