package org.jruby.runtime;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyModule;
import org.jruby.RubyThread;
import org.jruby.runtime.builtin.IRubyObject;

public class ThreadContext {
    private final Ruby runtime;
    private final ArrayList<Frame> frames = new ArrayList<Frame>();
    private final ArrayList<Integer> coreHolds = new ArrayList<Integer>();
    /** For each frame, the line that the frame below it was at when it was pushed. */
    private final ArrayList<Integer> callLines = new ArrayList<Integer>();
    private int builtins;
    private DynamicScope scope;
    public IRubyObject errorInfo;
    public IRubyObject thread;
    public final ArrayList<IRubyObject> catchTags = new ArrayList<IRubyObject>();

    public ThreadContext(Ruby runtime) {
        this.runtime = runtime;
        this.errorInfo = runtime.getNil();
    }

    public Ruby getRuntime() {
        return runtime;
    }

    public Frame getFrame() {
        return getFrame(0);
    }

    /** The frame n levels below the current one, or null; built-in methods' frames are passed over. */
    public Frame getFrame(int n) {
        for (int i = frames.size() - 1; i >= 0; i--) if (!frames.get(i).builtin && n-- == 0) return frames.get(i);
        return null;
    }

    public int getFrameCount() {
        return frames.size() - builtins;
    }

    /** Pushes the frame of a built-in method's call, which only backtraces see. */
    public void pushBuiltinFrame(IRubyObject self, String name) {
        Frame top = frames.isEmpty() ? null : frames.get(frames.size() - 1);
        Frame f = new Frame(self, name, null, null, null, null, top == null ? null : top.file, top == null ? 0 : top.line);
        f.builtin = true;
        builtins++;
        coreHolds.add(0);
        callLines.add(f.line);
        frames.add(f);
    }

    public void pushFrame(Frame frame) {
        if (getFrameCount() > 3000) throw runtime.newRaiseException(runtime.getClass("SystemStackError"), "stack level too deep");
        int holds = releaseCore();
        try {
            if (thread instanceof RubyThread) ((RubyThread) thread).poll();
        } catch (RuntimeException | Error e) {
            relockCore(holds);
            throw e;
        }
        coreHolds.add(holds);
        callLines.add(frames.isEmpty() ? 0 : frames.get(frames.size() - 1).line);
        if (!frames.isEmpty()) getFrame().scope = scope;
        frames.add(frame);
    }

    public void popFrame() {
        if (frames.remove(frames.size() - 1).builtin) builtins--;
        callLines.remove(callLines.size() - 1);
        relockCore(coreHolds.remove(coreHolds.size() - 1));
    }

    /** Lets go of the core lock that Array, Hash and String methods hold, so that Ruby code and waits run without it; gives the holds. */
    public int releaseCore() {
        ReentrantLock core = runtime.getThreadService().core;
        int holds = core.getHoldCount();
        for (int i = 0; i < holds; i++) core.unlock();
        return holds;
    }

    public void relockCore(int holds) {
        for (int i = 0; i < holds; i++) runtime.getThreadService().core.lock();
    }

    public DynamicScope getScope() {
        return scope;
    }

    public void setScope(DynamicScope scope) {
        this.scope = scope;
    }

    public IRubyObject getSelf() {
        return getFrame().self;
    }

    public void setLine(int line) {
        getFrame().line = line;
        if (thread instanceof RubyThread) ((RubyThread) thread).poll();
        runtime.trace(this, "line", getFrame().name, getFrame().klass);
    }

    public String getFile() {
        return getFrame().file;
    }

    public int getLine() {
        return getFrame().line;
    }

    public RubyModule getCRefModule() {
        return getFrame().cref.module;
    }

    /** Backtrace lines from the frame `level` below the top, FILE:LINE:in `meth'. */
    public RubyArray createBacktrace(int level) {
        RubyArray bt = runtime.newArray();
        for (int i = frames.size() - 1 - level; i >= 0; i--) {
            Frame f = frames.get(i);
            bt.append(runtime.newString(f.file + ":" + (i == frames.size() - 1 ? f.line : callLines.get(i + 1)) + (f.name == null ? "" : ":in `" + f.name + "'")));
        }
        return bt;
    }

    /** Defines a method from a def at the current place: target module, visibility and module_function from the frame. */
    public void defineMethod(String name, DynamicMethod method) {
        Frame f = getFrame();
        RubyModule target = f.defTarget != null ? f.defTarget : f.cref.module;
        Visibility vis = f.visibility;
        if (name.equals("initialize") || name.equals("initialize_copy") || f.moduleFunction) vis = Visibility.PRIVATE;
        target.addMethod(name, method.dup(vis, target));
        if (f.moduleFunction) {
            target.getSingletonClass().addMethod(name, method.dup(Visibility.PUBLIC, target.getSingletonClass()));
        }
    }
}
