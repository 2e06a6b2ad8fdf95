package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class SplatNode extends Node {
    public final Node value;

    public SplatNode(int line, Node value) {
        super(line);
        this.value = value;
    }

    /** A lone splat value, as in a = *b: nil when empty, the element when one, else the array. */
    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        RubyArray a = splat(runtime, value.interpret(runtime, ctx));
        return a.getLength() > 1 ? a : a.get(0);
    }
}
