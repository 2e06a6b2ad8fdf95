/*
 * Keeps a runtime's weak registry from object id to object, together with the finalizer procs
 * defined for each id, and implements the ObjectSpace module functions on top of them. Objects
 * enter the registry through register and leave once the garbage collector clears them; cleared
 * entries are purged on the next register. Every access to the two maps holds the lock of the
 * space instance, and the static functions take that same lock through runtime.getObjectSpace().
 * Finalizers run when garbage_collect finds their object gone, or all together when runFinalizers
 * is called with atExit.
 */
package org.jruby;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** ObjectSpace, and a runtime's registry of the objects that have an id, weakly held, and of their finalizers. */
public class RubyObjectSpace {
    /**
     * Insertion order, so each_object yields objects in the order their ids were registered.
     */
    private final Map<Long, Ref> objects = new LinkedHashMap<Long, Ref>();
    /**
     * Receives each Ref after its object has been collected; register drains it.
     */
    private final ReferenceQueue<IRubyObject> queue = new ReferenceQueue<IRubyObject>();
    private final Map<Long, List<IRubyObject>> finalizers = new LinkedHashMap<Long, List<IRubyObject>>();

    /**
     * Stores the id so that a cleared reference can still find and remove its own map entry.
     */
    private static final class Ref extends WeakReference<IRubyObject> {
        final long id;

        Ref(IRubyObject obj, long id, ReferenceQueue<IRubyObject> queue) {
            super(obj, queue);
            this.id = id;
        }
    }

    public static void createObjectSpaceModule(Ruby runtime) {
        RubyModule m = runtime.defineModule("ObjectSpace");
        m.defModuleFunction(new RubyObjectSpaceInvokerSdefine_finalizerxx1(), "define_finalizer");
        m.defModuleFunction(new RubyObjectSpaceInvokerSeach_objectxx1(), "each_object");
        m.defModuleFunction(new RubyObjectSpaceInvokerSgarbage_collect0(), "garbage_collect");
        m.defModuleFunction(new RubyObjectSpaceInvokerSid2ref1(), "_id2ref");
        m.defModuleFunction(new RubyObjectSpaceInvokerSundefine_finalizerxx1(), "undefine_finalizer");
    }

    public synchronized void register(IRubyObject obj, long id) {
        // Stale entries are purged before each insert, so the map does not keep growing with dead
        // references.
        for (Reference<? extends IRubyObject> r; (r = queue.poll()) != null; ) objects.remove(((Ref) r).id);
        objects.put(id, new Ref(obj, id, queue));
    }

    private synchronized IRubyObject get(long id) {
        Ref r = objects.get(id);
        // Null both for an unknown id and for an object already collected.
        return r == null ? null : r.get();
    }

    private synchronized List<IRubyObject> liveObjects() {
        // A snapshot taken under the lock, so each_object's block runs without holding it and may
        // register new objects.
        List<IRubyObject> live = new ArrayList<IRubyObject>();
        for (Ref r : objects.values()) {
            IRubyObject obj = r.get();
            if (obj != null) live.add(obj);
        }
        return live;
    }

    /** Runs the finalizers of collected objects, or all at exit; their errors are ignored, as Ruby does. */
    public void runFinalizers(Ruby runtime, boolean atExit) {
        Map<Long, List<IRubyObject>> due = new LinkedHashMap<Long, List<IRubyObject>>();
        // Due entries are taken out under the lock, but the procs run after it is released, so
        // other threads are not held up and a proc may define finalizers without disturbing this
        // loop.
        synchronized (this) {
            for (Iterator<Map.Entry<Long, List<IRubyObject>>> it = finalizers.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<Long, List<IRubyObject>> e = it.next();
                // Removing the entry means each finalizer list runs at most once.
                if (atExit || get(e.getKey()) == null) {
                    due.put(e.getKey(), e.getValue());
                    it.remove();
                }
            }
        }
        for (Map.Entry<Long, List<IRubyObject>> e : due.entrySet()) {
            for (IRubyObject proc : e.getValue()) {
                try {
                    // Each proc gets the object's id; only Ruby exceptions are swallowed, and
                    // other Java throwables propagate.
                    proc.callMethod("call", runtime.newFixnum(e.getKey()));
                } catch (RaiseException ignored) {
                }
            }
        }
    }

    private static boolean isImmediate(IRubyObject obj) {
        return obj instanceof RubyFixnum || obj instanceof RubySymbol || obj instanceof RubyNil || obj instanceof RubyBoolean;
    }

    public static IRubyObject define_finalizer(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        IRubyObject proc = RubySignal.handler(runtime, args, 1, block);
        if (!proc.respondsTo("call")) throw runtime.newArgumentError("wrong type argument " + proc.getType().getName() + " (should be callable)");
        if (isImmediate(args[0])) throw runtime.newArgumentError("cannot define finalizer for " + args[0].getType().getName());
        // Asking for the id registers the object, so it is tracked weakly from here on.
        long id = args[0].getObjectId();
        RubyObjectSpace space = runtime.getObjectSpace();
        synchronized (space) {
            space.finalizers.computeIfAbsent(id, k -> new ArrayList<IRubyObject>()).add(proc);
        }
        // Returns a two-element array of 0 and the proc.
        return runtime.newArray(runtime.newFixnum(0), proc);
    }

    public static IRubyObject undefine_finalizer(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 1);
        long id = args[0].getObjectId();
        RubyObjectSpace space = runtime.getObjectSpace();
        synchronized (space) {
            space.finalizers.remove(id);
        }
        return args[0];
    }

    public static IRubyObject each_object(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        if (args.length > 0 && !(args[0] instanceof RubyModule)) throw runtime.newTypeError("class or module required");
        RubyModule kind = args.length > 0 ? (RubyModule) args[0] : runtime.getObject();
        ThreadContext ctx = runtime.getCurrentContext();
        int count = 0;
        for (IRubyObject obj : runtime.getObjectSpace().liveObjects()) {
            // Singleton classes and included-module entries are skipped; with no argument every
            // object of kind Object counts, and the number yielded is returned.
            if (obj instanceof RubyModule && (((RubyModule) obj).isSingleton() || ((RubyModule) obj).isIncluded())) continue;
            if (obj.isKindOf(kind)) {
                block.yield(ctx, obj);
                count++;
            }
        }
        return runtime.newFixnum(count);
    }

    public static IRubyObject garbage_collect(IRubyObject recv) {
        Ruby runtime = recv.getRuntime();
        // System.gc is only a request, so an object the JVM has not yet cleared keeps its
        // finalizers until a later run.
        System.gc();
        runtime.getObjectSpace().runFinalizers(runtime, false);
        return runtime.getNil();
    }

    public static IRubyObject id2ref(IRubyObject recv, RubyFixnum id) {
        Ruby runtime = recv.getRuntime();
        long value = id.getLongValue();
        // Odd ids encode Fixnums as 2n+1; for example id 7 gives back (7 - 1) / 2 = 3.
        if (value % 2 != 0) return runtime.newFixnum((value - 1) / 2);
        // nil, true and false are matched by asking each for its own id.
        for (IRubyObject special : new IRubyObject[] {runtime.getNil(), runtime.getTrue(), runtime.getFalse()}) {
            if (special.getObjectId() == value) return special;
        }
        IRubyObject obj = runtime.getObjectSpace().get(value);
        if (obj == null) throw runtime.newRangeError(String.format("0x%x is not id value", value));
        return obj;
    }
}
