package org.jruby.ast;

import java.util.ArrayList;
import java.util.List;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public abstract class Node {
    static final IRubyObject[] NO_ARGS = new IRubyObject[0];

    public int line;

    protected Node(int line) {
        this.line = line;
    }

    public abstract IRubyObject interpret(Ruby runtime, ThreadContext ctx);

    /** What defined? answers for this expression, or null when it is not defined. */
    public String definition(Ruby runtime, ThreadContext ctx) {
        return "expression";
    }

    /** Stores a value into this node as an assignment target. */
    public IRubyObject assign(Ruby runtime, ThreadContext ctx, IRubyObject value) {
        throw new IllegalStateException("not assignable");
    }

    static IRubyObject eval(Node n, Ruby runtime, ThreadContext ctx) {
        return n == null ? runtime.getNil() : n.interpret(runtime, ctx);
    }

    static IRubyObject[] evalArgs(Ruby runtime, ThreadContext ctx, Node[] nodes) {
        List<IRubyObject> list = new ArrayList<IRubyObject>(nodes.length);
        for (Node n : nodes) {
            if (n instanceof SplatNode) list.addAll(splat(runtime, ((SplatNode) n).value.interpret(runtime, ctx)).getList());
            else list.add(n.interpret(runtime, ctx));
        }
        return list.toArray(NO_ARGS);
    }

    /** The array a splat spreads: to_ary, else a to_a of its own, else the value alone. */
    public static RubyArray splat(Ruby runtime, IRubyObject v) {
        if (v instanceof RubyArray) return (RubyArray) v;
        IRubyObject a = v.convertToType(runtime.getArray(), "to_ary", false);
        if (!a.isNil()) return (RubyArray) a;
        DynamicMethod m = v.getMetaClass().searchMethod("to_a");
        if (m != null && m.getImplementationClass() != runtime.getKernel()) {
            a = v.callMethod("to_a");
            if (!(a instanceof RubyArray)) throw runtime.newTypeError("`to_a' did not return Array");
            return (RubyArray) a;
        }
        return runtime.newArray(v);
    }

    /** The array a multiple assignment spreads: the value itself, its to_ary, or the value alone. */
    static RubyArray toAry(Ruby runtime, IRubyObject v) {
        if (v instanceof RubyArray) return (RubyArray) v;
        IRubyObject a = v.convertToType(runtime.getArray(), "to_ary", false);
        return a.isNil() ? runtime.newArray(v) : (RubyArray) a;
    }
}
