/*
 * Thread groups partition live threads. Membership is held in each thread's group field, and list
 * filters the runtime's live threads by it. Moving a thread into a group requires both the
 * destination and the source to be neither frozen nor enclosed, and nothing here clears the
 * enclosed flag. The Default group is created along with the class, and new threads inherit their
 * creator's group.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyThreadGroup extends RubyObject {
    private boolean enclosed;

    public RubyThreadGroup(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createThreadGroupClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("ThreadGroup", runtime.getObject());
        c.setAllocator((r, k) -> new RubyThreadGroup(r, k));
        c.getSingletonClass().def(new RubyThreadGroupInvokerSnewInstance0(), "new");
        c.def(new RubyThreadGroupInvokeradd1(), "add");
        c.def(new RubyThreadGroupInvokerenclose0(), "enclose");
        c.def(new RubyThreadGroupInvokerisEnclosed0(), "enclosed?");
        c.def(new RubyThreadGroupInvokerlist0(), "list");
        // current assigns this instance to threads created without an explicit group.
        c.setConstant("Default", c.allocate());
    }

    public static IRubyObject newInstance(IRubyObject recv, Block block) {
        return ((RubyClass) recv).newInstance(new IRubyObject[0], block);
    }

    private void checkMove(String direction) {
        if (isFrozen()) throw runtime.newThreadError("can't move " + direction + " the frozen thread group");
        if (enclosed) throw runtime.newThreadError("can't move " + direction + " the enclosed thread group");
    }

    public IRubyObject add(RubyThread thread, Block block) {
        checkMove("to");
        // The destination is checked first. A dead thread is left where it is and nil is returned;
        // the source group is checked only for a live thread.
        if (!thread.isAlive()) return runtime.getNil();
        thread.group.checkMove("from");
        thread.group = this;
        return this;
    }

    public IRubyObject enclose(Block block) {
        enclosed = true;
        return this;
    }

    public IRubyObject isEnclosed(Block block) {
        return runtime.newBoolean(enclosed);
    }

    public IRubyObject list(Block block) {
        return RubyThread.list(runtime, this);
    }
}
