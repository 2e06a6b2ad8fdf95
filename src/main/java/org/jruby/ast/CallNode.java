/*
 * Interprets method calls and super calls, and also serves as an assignment target for attribute
 * and index writes. A call evaluates the receiver, then the arguments, then the block, before
 * dispatching. A break is caught only when it comes from the literal block made for this very
 * call. assign, get and set turn a node such as a.b or a[i] into a read or a call of b= or []=.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyModule;
import org.jruby.RubyObject;
import org.jruby.RubyProc;
import org.jruby.exceptions.BreakJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A method call, or super when the type is SUPER (args null: pass the current ones). */
public class CallNode extends Node {
    public final Node recv;
    public final String name;
    public Node[] args;
    public CallType type;
    public Node blockPass;
    public InterpretedBlock iter;

    public CallNode(int line, Node recv, String name, Node[] args, CallType type) {
        super(line);
        this.recv = recv;
        this.name = name;
        this.args = args;
        this.type = type;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject r = recv == null ? ctx.getSelf() : recv.interpret(runtime, ctx);
        // A super with no argument list reuses the current frame's arguments; a plain call with
        // none passes an empty array.
        IRubyObject[] a = args == null ? type == CallType.SUPER ? ctx.getFrame().args : NO_ARGS : evalArgs(runtime, ctx, args);
        Block b = block(runtime, ctx);
        try {
            // super passes the given block, or an explicit &arg even when it evaluated to nil;
            // otherwise the caller's own block is forwarded.
            if (type == CallType.SUPER) return RubyObject.callSuper(ctx, a, b.isGiven() || blockPass != null ? b : ctx.getFrame().block);
            return r.callMethod(ctx, name, a, b, type);
        } catch (BreakJump j) {
            // Each interpret makes a new Block, so only a break aimed at this call's own block
            // instance stops here; any other keeps unwinding.
            if (iter == null || j.target != b) throw j;
            return runtime.orNil(j.value);
        }
    }

    private Block block(Ruby runtime, ThreadContext ctx) {
        // A literal block captures the current frame, scope and self.
        if (iter != null) return new Block(iter, ctx.getFrame(), ctx.getScope(), ctx.getSelf());
        if (blockPass == null) return Block.NULL_BLOCK;
        IRubyObject p = blockPass.interpret(runtime, ctx);
        if (p.isNil()) return Block.NULL_BLOCK;
        // A non-Proc &arg is converted with to_proc when it responds to it; anything still not a
        // Proc is rejected.
        if (!(p instanceof RubyProc) && p.respondsTo("to_proc")) p = p.callMethod("to_proc");
        if (!(p instanceof RubyProc)) throw runtime.newTypeError("wrong argument type " + p.getType().getName() + " (expected Proc)");
        return ((RubyProc) p).getBlock();
    }

    private CallType selfType() {
        // An explicit self receiver is dispatched as FUNCTIONAL rather than NORMAL.
        return recv instanceof VarNode && ((VarNode) recv).kind == 's' ? CallType.FUNCTIONAL : CallType.NORMAL;
    }

    public IRubyObject assign(Ruby runtime, ThreadContext ctx, IRubyObject value) {
        // recv must be non-null here. The receiver and then the index arguments are evaluated
        // before the setter call, and the assigned value is returned instead of the setter's
        // result.
        IRubyObject r = recv.interpret(runtime, ctx);
        IRubyObject[] a = args == null ? NO_ARGS : evalArgs(runtime, ctx, args);
        set(ctx, r, a, value);
        return value;
    }

    IRubyObject get(ThreadContext ctx, IRubyObject r, IRubyObject[] a) {
        return r.callMethod(ctx, name, a, Block.NULL_BLOCK, selfType());
    }

    void set(ThreadContext ctx, IRubyObject r, IRubyObject[] a, IRubyObject value) {
        IRubyObject[] all = new IRubyObject[a.length + 1];
        System.arraycopy(a, 0, all, 0, a.length);
        all[a.length] = value;
        // Index writes call []= and attribute writes append "=": a node named x calls x= with the
        // value as the last argument.
        r.callMethod(ctx, name.equals("[]") ? "[]=" : name + "=", all, Block.NULL_BLOCK, selfType());
    }

    public String definition(Ruby runtime, ThreadContext ctx) {
        if (type == CallType.SUPER) {
            Frame f = ctx.getFrame();
            // Without a current method name and class there is no super to look for.
            if (f.klass == null || f.name == null) return null;
            RubyModule start = f.self.getMetaClass().findSuperStart(f.klass);
            return start != null && start.searchMethod(f.name) != null ? "super" : null;
        }
        if (recv == null) return ctx.getSelf().getMetaClass().searchMethod(name) == null ? null : "method";
        // The receiver must itself be defined, and it is then evaluated, with its side effects, to
        // ask whether it responds to the name.
        if (recv.definition(runtime, ctx) == null) return null;
        return recv.interpret(runtime, ctx).respondsTo(name) ? "method" : null;
    }
}
