package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class Node {
    public int line;

    public abstract IRubyObject interpret(Ruby runtime, ThreadContext ctx);
}
