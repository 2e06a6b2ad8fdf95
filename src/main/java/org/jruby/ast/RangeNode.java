/*
 * Builds a range from its begin and end expressions, evaluated in that order on each run, passing
 * the exclusive flag through to the new range.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRange;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RangeNode extends Node {
    public final Node begin, end;
    public final boolean exclusive;

    public RangeNode(int line, Node begin, Node end, boolean exclusive) {
        super(line);
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        return RubyRange.newRange(runtime, begin.interpret(runtime, ctx), end.interpret(runtime, ctx), exclusive);
    }
}
