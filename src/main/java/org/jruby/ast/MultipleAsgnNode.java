/*
 * Performs multiple assignment: turns the right-hand value into an array and hands its elements to
 * the targets in order, with any surplus going to the rest target. Nested targets and block
 * parameters enter through assign or assignList instead of interpret.
 */
package org.jruby.ast;

import java.util.Arrays;
import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** a, (b, c), *d = value; also block parameters and nested targets, where value is null. */
public class MultipleAsgnNode extends Node {
    public final Node[] targets;
    public final boolean splat;
    public final Node rest;
    public Node value;

    public MultipleAsgnNode(int line, Node[] targets, boolean splat, Node rest) {
        super(line);
        this.targets = targets;
        this.splat = splat;
        this.rest = rest;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject v = value.interpret(runtime, ctx);
        // An array literal already yields a RubyArray; anything else goes through toAry, so a
        // value without to_ary becomes a one-element array.
        RubyArray array = value instanceof ArrayNode ? (RubyArray) v : toAry(runtime, v);
        assignList(runtime, ctx, array.getList());
        return array;
    }

    public IRubyObject assign(Ruby runtime, ThreadContext ctx, IRubyObject value) {
        assignList(runtime, ctx, toAry(runtime, value).getList());
        return value;
    }

    void assignList(Ruby runtime, ThreadContext ctx, List<IRubyObject> values) {
        // Copying first keeps the values fixed even if a target's assignment changes the source
        // list.
        IRubyObject[] copy = values.toArray(NO_ARGS);
        for (int i = 0; i < targets.length; i++) targets[i].assign(runtime, ctx, i < copy.length ? copy[i] : runtime.getNil());
        if (rest != null) {
            // With two targets and values [1, 2, 3, 4] rest gets [3, 4]; with [1] the second
            // target gets nil and rest gets [].
            rest.assign(runtime, ctx, runtime.newArray(copy.length > targets.length ? Arrays.copyOfRange(copy, targets.length, copy.length) : NO_ARGS));
        }
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        return "assignment";
    }
}
