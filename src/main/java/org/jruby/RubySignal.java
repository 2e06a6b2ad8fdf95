/*
 * Implements Signal.trap and Kernel#trap on top of the JVM signal API. trap turns its first
 * argument into a canonical name through SIGNALS and takes the handler from the second argument or
 * the block. For any signal but EXIT, it installs a JVM handler that passes a run of the Ruby
 * handler to the main thread. Every handler is stored in the thread service's traps map, which
 * runExitTrap later reads for EXIT. run is the shared dispatcher for every case.
 */
package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;
import sun.misc.Signal;
import sun.misc.SignalHandler;

/** Signal.trap and Kernel#trap: handlers run in the main thread; EXIT's runs when the runtime ends. */
public class RubySignal {
    private static final Map<String, Integer> SIGNALS = new LinkedHashMap<String, Integer>();

    static {
        // Numbers follow list position, so EXIT is 0, INT is 2 and SYS is 31.
        for (String s : "EXIT HUP INT QUIT ILL TRAP ABRT BUS FPE KILL USR1 SEGV USR2 PIPE ALRM TERM STKFLT CHLD CONT STOP TSTP TTIN TTOU URG XCPU XFSZ VTALRM PROF WINCH IO PWR SYS".split(" ")) SIGNALS.put(s, SIGNALS.size());
        // Aliases are added last, so the insertion-ordered scan in signalName meets ABRT, CHLD and
        // IO before IOT, CLD and POLL.
        SIGNALS.put("IOT", 6);
        SIGNALS.put("CLD", 17);
        SIGNALS.put("POLL", 29);
    }

    public static void createSignalModule(Ruby runtime) {
        runtime.defineModule("Signal").defModuleFunction(new RubySignalInvokerStrapxx1(), "trap");
        runtime.getKernel().defModuleFunction(new RubyKernelInvokerStrapxx1(), "trap");
    }

    /**
     * Gives args[index] when present, otherwise wraps the block in a Proc; with neither, it raises
     * ArgumentError.
     */
    static IRubyObject handler(Ruby runtime, IRubyObject[] args, int index, Block block) {
        if (args.length > index) return args[index];
        if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
        return RubyProc.newProc(runtime, block, false);
    }

    private static String signalName(Ruby runtime, IRubyObject sig) {
        if (sig instanceof RubyFixnum) {
            long number = ((RubyFixnum) sig).getLongValue();
            for (Map.Entry<String, Integer> e : SIGNALS.entrySet()) {
                if (e.getValue() == number) return e.getKey();
            }
            throw runtime.newArgumentError("invalid signal number (" + number + ")");
        }
        // A string is normalised by dropping any SIG prefix and resolving it through its number,
        // so "SIGIOT" becomes IOT, then 6, then "ABRT".
        String name = sig.asJavaString();
        if (name.startsWith("SIG")) name = name.substring(3);
        if (!SIGNALS.containsKey(name)) throw runtime.newArgumentError("unsupported signal `SIG" + name + "'");
        return signalName(runtime, runtime.newFixnum(SIGNALS.get(name)));
    }

    /** IGNORE, DEFAULT, EXIT, a command to evaluate, or null for an object to call. */
    private static String command(IRubyObject handler) {
        if (handler.isNil()) return "IGNORE";
        if (!(handler instanceof RubyString)) return null;
        String s = handler.toString();
        // An empty string behaves like "SIG_IGN".
        return s.isEmpty() || s.equals("SIG_IGN") ? "IGNORE" : s.equals("SIG_DFL") ? "DEFAULT" : s;
    }

    public static IRubyObject trap(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String name = signalName(runtime, args[0]);
        IRubyObject handler = handler(runtime, args, 1, block);
        // EXIT has no JVM signal; it is only recorded here and run by runExitTrap.
        if (!name.equals("EXIT")) {
            String command = command(handler);
            SignalHandler h = "IGNORE".equals(command) ? SignalHandler.SIG_IGN : "DEFAULT".equals(command) ? SignalHandler.SIG_DFL
                    : sig -> runtime.getThreadService().main.deliver(() -> run(runtime, handler, sig.getNumber()));
            // The JVM rejects unknown or reserved signals with IllegalArgumentException, which is
            // reported to Ruby as ArgumentError.
            try {
                Signal.handle(new Signal(name), h);
            } catch (IllegalArgumentException e) {
                throw runtime.newArgumentError(e.getMessage());
            }
        }
        IRubyObject old = runtime.getThreadService().traps.put(name, handler);
        // With no earlier entry, the answer is nil for EXIT and "DEFAULT" for any other signal.
        return old != null ? old : name.equals("EXIT") ? runtime.getNil() : runtime.newString("DEFAULT");
    }

    private static void run(Ruby runtime, IRubyObject handler, int signo) {
        String command = command(handler);
        if (command == null) {
            handler.callMethod("call", runtime.newFixnum(signo));
        } else if (command.equals("EXIT")) {
            throw runtime.newSystemExit(0);
        } else if (!command.equals("IGNORE") && !command.equals("DEFAULT")) {
            ThreadContext ctx = runtime.getCurrentContext();
            runtime.evalIn(ctx, command, "(eval)", 1, ctx.getFrame(ctx.getFrameCount() - 1), new DynamicScope(null));
        }
    }

    public static void runExitTrap(Ruby runtime) {
        // The entry is removed before it runs, so a second call finds nothing; the handler
        // receives signal number 0.
        IRubyObject handler = runtime.getThreadService().traps.remove("EXIT");
        if (handler != null) run(runtime, handler, 0);
    }
}
