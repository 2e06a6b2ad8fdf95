/*
 * All threads of a runtime share one Service, which records them, the critical holder, the global
 * abort flag and the core lock. Raise and kill are queued as Runnables through deliver and run by
 * the target thread inside poll, so they surface as exceptions on the target's own stack. Blocking
 * calls such as sleep, stop, join, kill and value go through sleepUntil, which gives up critical
 * and the core lock while waiting and polls for events each time it wakes. A finishing thread
 * notifies every live thread so that waiters recheck their condition.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BooleanSupplier;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A Ruby thread: a Java thread with its own context; it takes raise, kill and signal events at its next frame or line. */
public class RubyThread extends RubyObject {
    /**
     * Upper bound in milliseconds that kill waits for its target to die before it returns anyway.
     */
    private static final long KILL_WAIT = 1000;
    /**
     * Requested stack size of 2^30 bytes for each new Java thread; the Java platform may treat it
     * only as a hint.
     */
    private static final long STACK_SIZE = 1L << 30;

    /** A runtime's threads, critical holder, abort default, signal traps and the lock that Array, Hash and String methods run under. */
    public static final class Service {
        /**
         * sleepUntil releases all of the current context's holds on this lock and restores the
         * same count afterward.
         */
        public final ReentrantLock core = new ReentrantLock();
        RubyThread main;
        /**
         * Dead threads stay in this list until liveThreads prunes them.
         */
        private final List<RubyThread> threads = Collections.synchronizedList(new ArrayList<RubyThread>());
        /**
         * Volatile so poll can test it without locking; setCritical writes it only while holding
         * the Service monitor.
         */
        private volatile RubyThread critical;
        private volatile boolean abortOnException;
        final Map<String, IRubyObject> traps = new ConcurrentHashMap<String, IRubyObject>();
    }

    private final Service service;
    /**
     * Keyed by the Java string of a symbol or string key, so :a and "a" share one entry, and
     * insertion order is kept for keys.
     */
    private final Map<String, IRubyObject> locals = Collections.synchronizedMap(new LinkedHashMap<String, IRubyObject>());
    /**
     * Events from other threads; a concurrent queue lets deliver add to it without taking a lock.
     */
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();
    private Thread javaThread;
    RubyThreadGroup group;
    private volatile boolean finished;
    private volatile boolean sleeping;
    private volatile boolean killed;
    /**
     * Read and written only while holding this thread's monitor, in wakeup and in the sleep
     * condition that sleepUntil evaluates inside synchronized(this).
     */
    private boolean woken;
    /**
     * Per-thread abort flag, combined with the Service flag in run.
     */
    private boolean abortOnException;
    private int priority;
    private IRubyObject value;
    /**
     * Set only when the block raises; join rethrows it, and status reports nil for a thread that
     * died this way.
     */
    private RaiseException exception;

    public RubyThread(Ruby runtime, RubyClass type) {
        super(runtime, type);
        service = runtime.getThreadService();
    }

    public static void createThreadClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Thread", runtime.getObject());
        // The allocator always throws, so thread objects come only from new and start, which build
        // them directly.
        c.setAllocator((r, k) -> {
            throw r.newTypeError("allocator undefined for " + k.getName());
        });
        RubyClass s = c.getSingletonClass();
        s.def(new RubyThreadInvokerSabort_on_exception0(), "abort_on_exception");
        s.def(new RubyThreadInvokerSabort_on_exception_set1(), "abort_on_exception=");
        s.def(new RubyThreadInvokerScritical0(), "critical");
        s.def(new RubyThreadInvokerScritical_set1(), "critical=");
        s.def(new RubyThreadInvokerScurrent0(), "current");
        s.def(new RubyThreadInvokerSlist0(), "list");
        s.def(new RubyThreadInvokerSmain0(), "main");
        s.def(new RubyThreadInvokerSnewInstancexx1(), "new");
        s.def(new RubyThreadInvokerSpass0(), "pass");
        s.def(new RubyThreadInvokerSs_exit0(), "exit");
        s.def(new RubyThreadInvokerSs_kill1(), "kill");
        s.def(new RubyThreadInvokerSstartxx1(), "start", "fork");
        s.def(new RubyThreadInvokerSstop0(), "stop");
        c.def(new RubyThreadInvokerabort_on_exception0(), "abort_on_exception");
        c.def(new RubyThreadInvokerabort_on_exception_set1(), "abort_on_exception=");
        c.def(new RubyThreadInvokeraref1(), "[]");
        c.def(new RubyThreadInvokeraset2(), "[]=");
        c.def(new RubyThreadInvokerexit0(), "exit", "terminate");
        c.def(new RubyThreadInvokergroup0(), "group");
        c.def(new RubyThreadInvokerhas_key1(), "key?");
        c.defPrivate(new RubyThreadInvokerinitializexx1(), "initialize");
        c.def(new RubyThreadInvokerinspect0(), "inspect");
        c.def(new RubyThreadInvokerisStopped0(), "stop?");
        c.def(new RubyThreadInvokeris_alive0(), "alive?");
        c.def(new RubyThreadInvokerjoinxx1(), "join");
        c.def(new RubyThreadInvokerkeys0(), "keys");
        c.def(new RubyThreadInvokerkill0(), "kill");
        c.def(new RubyThreadInvokerpriority0(), "priority");
        c.def(new RubyThreadInvokerpriority_set1(), "priority=");
        c.def(new RubyThreadInvokerraisexx1(), "raise");
        c.def(new RubyThreadInvokerrun0(), "run");
        c.def(new RubyThreadInvokerstatus0(), "status");
        c.def(new RubyThreadInvokervalue0(), "value");
        c.def(new RubyThreadInvokerwakeup0(), "wakeup");
        runtime.getKernel().defModuleFunction(new RubyKernelInvokerSsleepxx1(), "sleep");
        // The thread that defines the class becomes main, registered through current.
        runtime.getThreadService().main = current(runtime);
    }

    public static RubyThread current(Ruby runtime) {
        ThreadContext ctx = runtime.getCurrentContext();
        // A context with no thread gets a new RubyThread that adopts the calling Java thread,
        // joins the Default group and is added to the Service list.
        if (ctx.thread == null) {
            RubyThread t = new RubyThread(runtime, runtime.getClass("Thread"));
            t.group = (RubyThreadGroup) runtime.getClass("ThreadGroup").getConstantAt("Default");
            t.javaThread = Thread.currentThread();
            t.service.threads.add(t);
            ctx.thread = t;
        }
        return (RubyThread) ctx.thread;
    }

    private static List<RubyThread> liveThreads(Ruby runtime) {
        List<RubyThread> threads = runtime.getThreadService().threads;
        // Prunes dead threads, then returns a copy so callers can iterate without holding the
        // list's lock.
        threads.removeIf(t -> !t.isAlive());
        return new ArrayList<RubyThread>(threads);
    }

    static RubyArray list(Ruby runtime, RubyThreadGroup group) {
        RubyArray result = runtime.newArray();
        for (RubyThread t : liveThreads(runtime)) {
            if (group == null || t.group == group) result.append(t);
        }
        return result;
    }

    public boolean isAlive() {
        // javaThread is null until initialize runs; finished is set in run's finally, so a thread
        // counts as dead once its block ends, even before its Java thread exits.
        return !finished && javaThread != null && javaThread.getState() != Thread.State.TERMINATED;
    }

    /** At each new frame and line: waits while another thread is critical (waking the one that waits for it to stop), then runs the events sent here. */
    public void poll() {
        // An unlocked read of the volatile field avoids taking the monitor on every frame when no
        // thread is critical. The notifyAll wakes a holder in setCritical, and waiting here puts
        // this thread in a non-RUNNABLE state, which othersRun treats as idle.
        if (service.critical != null && service.critical != this) {
            synchronized (service) {
                service.notifyAll();
                while (service.critical != null && service.critical != this) await(service, 0);
            }
        }
        Runnable event;
        while ((event = pending.poll()) != null) event.run();
    }

    /** Waits until no other thread holds it; a new holder then waits until no other thread runs Ruby code. */
    private void setCritical(RubyThread holder) {
        synchronized (service) {
            while (service.critical != null && service.critical != this) await(service, 0);
            // Passing null releases critical. After notifying the waiters, a new holder rechecks
            // othersRun every 10 ms.
            service.critical = holder;
            service.notifyAll();
            while (holder != null && othersRun()) await(service, 10);
        }
    }

    /** Whether another thread runs: neither waits nor is blocked in a native call such as I/O. */
    private boolean othersRun() {
        for (RubyThread t : liveThreads(runtime)) {
            // Threads that are waiting, blocked or timed-waiting count as idle, and so does a
            // RUNNABLE thread whose top frame is a native method.
            if (t == this || t.javaThread.getState() != Thread.State.RUNNABLE) continue;
            StackTraceElement[] s = t.javaThread.getStackTrace();
            // A thread that reports an empty stack trace is counted as idle.
            if (s.length > 0 && !s[0].isNativeMethod()) return true;
        }
        return false;
    }

    private void await(Object monitor, long millis) {
        try {
            monitor.wait(millis);
        } catch (InterruptedException e) {
            // An interrupted wait surfaces as a Ruby ThreadError.
            throw runtime.newThreadError("interrupted");
        }
    }

    void deliver(Runnable event) {
        // The event is queued before the notify. A sleeper checks pending.isEmpty inside
        // synchronized(this), so a notify sent after that check can arrive only once the sleeper
        // is waiting, and no wakeup is lost.
        pending.add(event);
        synchronized (this) {
            notifyAll();
        }
    }

    /** The current thread sleeps until done holds (true) or millis pass (false; never when negative). */
    private boolean sleepUntil(long millis, BooleanSupplier done) {
        // The deadline is taken before critical is released, so time spent waiting for the Service
        // monitor counts against the timeout. A negative millis gives a past deadline, which is
        // ignored.
        long deadline = System.currentTimeMillis() + millis;
        if (service.critical == this) setCritical(null);
        ThreadContext ctx = runtime.getCurrentContext();
        // releaseCore reports how many holds were dropped; the finally block restores exactly that
        // many, even when an event throws out of poll.
        int holds = ctx.releaseCore();
        sleeping = true;
        try {
            while (true) {
                // Queued events run before the condition is checked; an event that throws ends the
                // sleep.
                poll();
                synchronized (this) {
                    if (done.getAsBoolean()) return true;
                    long left = deadline - System.currentTimeMillis();
                    if (millis >= 0 && left <= 0) return false;
                    // With millis 500 and 200 already elapsed, this waits at most 300 ms. A
                    // negative millis waits without a timeout (0), and queued events skip the wait
                    // so they run at once.
                    if (pending.isEmpty()) await(this, millis < 0 ? 0 : left);
                }
            }
        } finally {
            sleeping = false;
            ctx.relockCore(holds);
        }
    }

    void sleep(long millis) {
        sleepUntil(millis, () -> {
            // Consuming the flag means one wakeup ends one sleep; a wakeup sent before the sleep
            // begins ends the next sleep immediately.
            boolean w = woken;
            woken = false;
            return w;
        });
    }

    /**
     * Non-numeric values raise TypeError and negative ones raise ArgumentError. For example, 1.5
     * gives 1500 ms, and 0.0004 truncates to 0, which makes sleepUntil check its condition once
     * and return.
     */
    static long millis(Ruby runtime, IRubyObject interval) {
        if (!(interval instanceof RubyNumeric)) throw runtime.newTypeError("can't convert " + interval.getType().getName() + " into time interval");
        double seconds = RubyNumeric.num2dbl(interval);
        if (seconds < 0) throw runtime.newArgumentError("time interval must be positive");
        return (long) (seconds * 1000);
    }

    /**
     * Runs on the new Java thread. It pushes the creator's frame copy and binds the context to
     * this thread before calling the block.
     */
    private void run(Frame top, IRubyObject[] args, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        try {
            ctx.pushFrame(top);
            ctx.thread = this;
            value = block.call(ctx, args, Block.NULL_BLOCK);
        } catch (RaiseException e) {
            exception = e;
            // When either abort flag is set, or the exception is a SystemExit, the same exception
            // is queued for main and thrown at main's next poll; it is also kept here for join.
            if (abortOnException || service.abortOnException || e.getException() instanceof RubySystemExit) {
                service.main.deliver(() -> {
                    throw e;
                });
            }
        } catch (JumpException e) {
            // A kill arrives as a JumpException with a null value, which value() reports as nil.
            value = e.value;
        } finally {
            // finished is set first, so isAlive is already false when waiters in join or kill are
            // notified. Every live thread is notified because any of them may be waiting on this
            // one.
            finished = true;
            if (service.critical == this) setCritical(null);
            for (RubyThread t : liveThreads(runtime)) {
                synchronized (t) {
                    t.notifyAll();
                }
            }
        }
    }

    /**
     * initialize is dispatched as a Ruby method, so a subclass may override it; if the override
     * never reaches the Java initialize, javaThread stays null and a ThreadError is raised.
     */
    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        RubyThread t = new RubyThread(recv.getRuntime(), (RubyClass) recv);
        t.callMethod("initialize", args, block);
        if (t.javaThread == null) throw recv.getRuntime().newThreadError("uninitialized thread - check `" + ((RubyClass) recv).getName() + "#initialize'");
        return t;
    }

    public static IRubyObject start(IRubyObject recv, IRubyObject[] args, Block block) {
        // start calls the Java initialize directly, skipping any Ruby-level override.
        return new RubyThread(recv.getRuntime(), (RubyClass) recv).initialize(args, block);
    }

    public static IRubyObject abort_on_exception(IRubyObject recv) {
        return recv.getRuntime().newBoolean(recv.getRuntime().getThreadService().abortOnException);
    }

    public static IRubyObject abort_on_exception_set(IRubyObject recv, IRubyObject value) {
        recv.getRuntime().getThreadService().abortOnException = value.isTrue();
        return value;
    }

    public static IRubyObject critical(IRubyObject recv) {
        return recv.getRuntime().newBoolean(recv.getRuntime().getThreadService().critical != null);
    }

    public static IRubyObject critical_set(IRubyObject recv, RubyBoolean value) {
        RubyThread current = current(recv.getRuntime());
        current.setCritical(value.isTrue() ? current : null);
        return value;
    }

    public static IRubyObject current(IRubyObject recv) {
        return current(recv.getRuntime());
    }

    public static IRubyObject list(IRubyObject recv) {
        return list(recv.getRuntime(), null);
    }

    public static IRubyObject main(IRubyObject recv) {
        return recv.getRuntime().getThreadService().main;
    }

    public static IRubyObject pass(IRubyObject recv) {
        current(recv.getRuntime()).poll();
        Thread.yield();
        return recv.getRuntime().getNil();
    }

    public static IRubyObject s_exit(IRubyObject recv, Block block) {
        return current(recv.getRuntime()).kill();
    }

    public static IRubyObject s_kill(IRubyObject recv, RubyThread thread, Block block) {
        return thread.kill();
    }

    public static IRubyObject stop(IRubyObject recv) {
        Ruby runtime = recv.getRuntime();
        // With one live thread there is no other thread to wake it, so stop raises instead of
        // sleeping with no timeout.
        if (liveThreads(runtime).size() == 1) throw runtime.newThreadError("stopping only thread\n\tnote: use sleep to stop forever");
        current(runtime).sleep(-1);
        return runtime.getNil();
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        if (!block.isGiven()) throw runtime.newThreadError("must be called with a block");
        if (javaThread != null) throw runtime.newThreadError("already initialized thread");
        // The new thread inherits the creating thread's group.
        group = current(runtime).group;
        Frame creator = runtime.getCurrentContext().getFrame();
        // The new thread starts from a frame built from the creator's frame with the same self and
        // cref, instead of sharing the creator's frame object.
        Frame top = creator.withSelf(creator.self, creator.cref);
        Frame home = block.frame;
        // A block with a home frame is rebuilt on a copy of that frame, and its lambda flag is
        // carried over.
        Block own = home == null ? block : new Block(block.body, home.withSelf(home.self, home.cref), block.scope, block.self);
        own.lambda = block.lambda;
        javaThread = new Thread(null, () -> run(top, args, own), "ruby thread", STACK_SIZE);
        // As a daemon thread, it does not keep the JVM alive on its own.
        javaThread.setDaemon(true);
        // The thread is registered before it starts, so list and liveThreads include it
        // immediately.
        service.threads.add(this);
        javaThread.start();
        return this;
    }

    public IRubyObject abort_on_exception() {
        return runtime.newBoolean(abortOnException);
    }

    public IRubyObject abort_on_exception_set(IRubyObject value) {
        abortOnException = value.isTrue();
        return value;
    }

    private String localKey(IRubyObject key) {
        if (key instanceof RubySymbol || key instanceof RubyString) return key.asJavaString();
        throw runtime.newTypeError(key.callMethod("inspect") + " is not a symbol");
    }

    public IRubyObject aref(IRubyObject key) {
        return runtime.orNil(locals.get(localKey(key)));
    }

    public IRubyObject aset(IRubyObject key, IRubyObject value) {
        if (isFrozen()) throw runtime.newFrozenError("thread locals");
        // Assigning nil deletes the entry, so key? returns false for it and keys omits it.
        if (value.isNil()) {
            locals.remove(localKey(key));
        } else {
            locals.put(localKey(key), value);
        }
        return value;
    }

    public IRubyObject has_key(IRubyObject key) {
        return runtime.newBoolean(locals.containsKey(localKey(key)));
    }

    public IRubyObject keys() {
        RubyArray result = runtime.newArray();
        // A synchronized map's key set must be iterated while holding the map's own lock.
        synchronized (locals) {
            for (String k : locals.keySet()) result.append(runtime.newSymbol(k));
        }
        return result;
    }

    public IRubyObject exit() {
        return kill();
    }

    public IRubyObject kill() {
        if (!isAlive()) return this;
        Runnable event = () -> {
            // Killing main raises SystemExit with status 0; any other thread gets a JumpException
            // that run catches.
            throw this == service.main ? runtime.newSystemExit(0) : new JumpException(this, null);
        };
        RubyThread current = current(runtime);
        // Killing the current thread throws immediately, so nothing after this line runs in that
        // case.
        if (current == this) event.run();
        // status and inspect report "aborting" from here until the thread dies.
        killed = true;
        deliver(event);
        // The caller waits up to KILL_WAIT and returns even if the target is still alive.
        current.sleepUntil(KILL_WAIT, () -> !isAlive());
        return this;
    }

    public IRubyObject group() {
        return isAlive() ? group : runtime.getNil();
    }

    private String statusName() {
        // Checks run in order: dead, then aborting, sleep and run.
        return !isAlive() ? "dead" : killed ? "aborting" : sleeping ? "sleep" : "run";
    }

    public IRubyObject inspect() {
        return runtime.newString("#<" + getType().getName() + ":0x" + Long.toHexString(getObjectId() * 8) + " " + statusName() + ">");
    }

    public IRubyObject isStopped() {
        return runtime.newBoolean(!isAlive() || sleeping);
    }

    public IRubyObject is_alive() {
        return runtime.newBoolean(isAlive());
    }

    public IRubyObject status() {
        if (isAlive()) return runtime.newString(statusName());
        // A dead thread reports nil if an exception ended it and false if it ended normally.
        return exception != null ? runtime.getNil() : runtime.getFalse();
    }

    public IRubyObject join(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // With no argument or nil, join waits without a timeout.
        long millis = args.length == 0 || args[0].isNil() ? -1 : millis(runtime, args[0]);
        RubyThread current = current(runtime);
        if (current == this) throw runtime.newThreadError("thread 0x" + Long.toHexString(getObjectId() * 8) + " tried to join itself");
        // sleepUntil returns false when the timeout elapsed first, and join then returns nil.
        if (!current.sleepUntil(millis, () -> !isAlive())) return runtime.getNil();
        // The dead thread's exception is rethrown in the joining thread.
        if (exception != null) throw exception;
        return this;
    }

    public IRubyObject value() {
        join(new IRubyObject[0]);
        return runtime.orNil(value);
    }

    public IRubyObject priority() {
        return runtime.newFixnum(priority);
    }

    public IRubyObject priority_set(IRubyObject value) {
        priority = (int) RubyNumeric.num2long(value);
        // The Ruby priority is an offset from Java's normal priority and is clamped to 1..10; for
        // example, 3 gives 8 and -10 gives 1. The stored field keeps the unclamped value.
        javaThread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Thread.NORM_PRIORITY + priority)));
        return value;
    }

    public IRubyObject raise(IRubyObject[] args, Block block) {
        Runnable event = () -> RubyKernel.raise(this, args, block);
        // Raising on the current thread throws at once; otherwise the event runs at the target's
        // next poll. Dead targets get nothing.
        if (current(runtime) == this) event.run();
        if (isAlive()) deliver(event);
        return runtime.getNil();
    }

    public IRubyObject wakeup() {
        if (!isAlive()) throw runtime.newThreadError("killed thread");
        synchronized (this) {
            // The flag is set even if the thread is not sleeping, so its next sleep returns
            // immediately.
            woken = true;
            notifyAll();
        }
        return this;
    }

    public IRubyObject run() {
        wakeup();
        Thread.yield();
        return this;
    }
}
