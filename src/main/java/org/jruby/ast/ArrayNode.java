/*
 * Builds an array literal by evaluating the element nodes in order with evalArgs and wrapping the
 * results in a new Ruby array.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class ArrayNode extends Node {
    public final Node[] elements;

    public ArrayNode(int line, Node[] elements) {
        super(line);
        this.elements = elements;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        return runtime.newArray(evalArgs(runtime, ctx, elements));
    }
}
