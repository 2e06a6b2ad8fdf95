/*
 * Defines Process.pid and Process.times and Kernel's backquote, rand, srand, system and test. The
 * command runners build an argument list and share execute. That list holds either the words
 * themselves or /bin/sh -c with one string. execute starts the process in the runtime's current
 * directory, drains its output and records $?. test dispatches on a command character to
 * java.io.File checks, a reader of Unix mode and owner attributes, and timestamp lookups. rand and
 * srand share one static Random and the last seed, class-wide state common to every runtime loaded
 * with this class.
 */
package org.jruby;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import com.sun.security.auth.module.UnixSystem;
import java.lang.ProcessBuilder.Redirect;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

/** Process, and Kernel's functions to run commands, test files and draw random numbers. */
public class RubyProcess {
    /**
     * One generator for all callers; srand reseeds it while holding its monitor.
     */
    private static final Random RANDOM = new Random();
    /**
     * Seed given to the last srand call, returned by the next one; starts at zero.
     */
    private static BigInteger seed = BigInteger.ZERO;

    public static void createProcessModule(Ruby runtime) {
        RubyModule process = runtime.defineModule("Process");
        process.defModuleFunction(new RubyProcessInvokerSpid0(), "pid");
        process.defModuleFunction(new RubyProcessInvokerStimes0(), "times");
        RubyModule kernel = runtime.getKernel();
        kernel.defModuleFunction(new RubyKernelInvokerSbackquote1(), "`");
        kernel.defModuleFunction(new RubyKernelInvokerSrandxx1(), "rand");
        kernel.defModuleFunction(new RubyKernelInvokerSsrandxx1(), "srand");
        kernel.defModuleFunction(new RubyKernelInvokerSsystemxx1(), "system");
        kernel.defModuleFunction(new RubyKernelInvokerStestxx1(), "test");
        kernel.defModuleFunction(new RubyKernelInvokerSwarn1(), "warn");
    }

    public static IRubyObject pid(IRubyObject recv) {
        return recv.getRuntime().newFixnum(ProcessHandle.current().pid());
    }

    public static IRubyObject times(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        // utime, stime, cutime and cstime in seconds; any not filled stay 0.0.
        double[] t = new double[4];
        try {
            String stat = new String(Files.readAllBytes(Paths.get("/proc/self/stat")), StandardCharsets.ISO_8859_1);
            // Splitting after the last ')' keeps a command name holding spaces or parentheses from
            // shifting the fields; index 0 is the first field after the name's closing paren and
            // space.
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            // Fields 11 to 14 from there, each divided by 100; e.g. a raw value of 250 gives 2.5.
            for (int i = 0; i < 4; i++) t[i] = Long.parseLong(fields[11 + i]) / 100.0;
        } catch (IOException e) {
            // When the file cannot be read, only user time gets a value: the process's total CPU
            // time in seconds, or 0.0 when the platform reports none.
            t[0] = ProcessHandle.current().info().totalCpuDuration().map(d -> d.toNanos() / 1e9).orElse(0.0);
        }
        RubyClass struct = runtime.getClass("Struct");
        IRubyObject tms = struct.getConstantAt("Tms");
        // Struct::Tms is created on first use and looked up on later calls.
        if (tms == null) {
            tms = struct.callMethod("new", runtime.newString("Tms"), runtime.newSymbol("utime"), runtime.newSymbol("stime"),
                    runtime.newSymbol("cutime"), runtime.newSymbol("cstime"));
        }
        return tms.callMethod("new", runtime.newFloat(t[0]), runtime.newFloat(t[1]), runtime.newFloat(t[2]), runtime.newFloat(t[3]));
    }

    /** Runs a command, its output to out; sets $? to the status << 8 and gives the status, -1 if it cannot start. */
    private static int execute(Ruby runtime, List<String> command, OutputStream out) {
        // Flushing Ruby's stdout first keeps earlier output ahead of the child's.
        runtime.getOut().flush();
        ProcessBuilder pb = new ProcessBuilder(command).directory(runtime.resolvePath("."))
                .redirectInput(Redirect.INHERIT).redirectError(Redirect.INHERIT);
        // When out is System.out the child writes straight to the inherited stdout, so its input
        // stream is empty and transferTo copies nothing.
        if (out == System.out) pb.redirectOutput(Redirect.INHERIT);
        int status;
        try {
            Process p = pb.start();
            // All output is read before waitFor so the child cannot stall on a full pipe.
            p.getInputStream().transferTo(out);
            status = p.waitFor();
            out.flush();
        } catch (IOException e) {
            // A start failure, such as a missing program, counts as status -1.
            status = -1;
        } catch (InterruptedException e) {
            throw runtime.newThreadError("interrupted");
        }
        // $? holds the status shifted left 8, with -1 recorded as 127: a failed start gives 127 <<
        // 8 = 32512, and exit code 1 gives 256.
        runtime.setReadOnlyGlobal("$?", runtime.newFixnum((status < 0 ? 127 : status) << 8));
        return status;
    }

    private static List<String> shell(String command) {
        // A single string goes to /bin/sh -c, so shell syntax such as pipes and globs applies.
        return Arrays.asList("/bin/sh", "-c", command);
    }

    public static IRubyObject system(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, -1);
        List<String> command = new ArrayList<String>();
        // Each argument's string form goes through Ruby.fromBytes to become a Java string for the
        // process.
        for (IRubyObject a : args) command.add(Ruby.fromBytes(a.convertToString().toString()));
        // One argument runs through the shell; two or more run the first as the program with the
        // rest as its arguments, with no shell parsing.
        int status = execute(runtime, args.length == 1 ? shell(command.get(0)) : command, runtime.getOut());
        // nil when the command could not start, true for exit status 0, false otherwise.
        return status < 0 ? runtime.getNil() : runtime.newBoolean(status == 0);
    }

    public static IRubyObject backquote(IRubyObject recv, IRubyObject command) {
        Ruby runtime = recv.getRuntime();
        String line = command.convertToString().toString();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is gathered in memory; a start failure raises Errno::ENOENT naming the command
        // line.
        if (execute(runtime, shell(Ruby.fromBytes(line)), out) < 0) throw runtime.newErrnoError("ENOENT", line);
        // ISO-8859-1 maps each output byte to one char.
        return runtime.newString(out.toString(StandardCharsets.ISO_8859_1));
    }

    private static IRubyObject fileTime(Ruby runtime, String name, String attribute) {
        try {
            // Splits microseconds for Time.at(seconds, micros): e.g. 1500000 gives at(1, 500000).
            // An unreadable file raises Errno::ENOENT.
            long micros = ((FileTime) Files.getAttribute(runtime.resolvePath(name).toPath(), attribute)).to(TimeUnit.MICROSECONDS);
            return runtime.getClass("Time").callMethod("at", runtime.newFixnum(micros / 1000000), runtime.newFixnum(micros % 1000000));
        } catch (IOException e) {
            throw runtime.newErrnoError("ENOENT", name);
        }
    }

    /** test's commands on a file's type (l p S b c), mode bits (u g k) and owner (o O); false when it is missing. */
    private static boolean testMode(Path p, char cmd) {
        try {
            // Only 'l' reads the link itself; every other command follows symlinks.
            Map<String, Object> a = Files.readAttributes(p, "unix:mode,uid", cmd == 'l' ? new LinkOption[] {LinkOption.NOFOLLOW_LINKS} : new LinkOption[0]);
            int mode = (Integer) a.get("mode");
            // The index picks the test: 0 to 4 compare file-type bits, 5 to 7 test one mode bit,
            // and -1 ('o' or 'O') compares the file's uid with the uid UnixSystem reports.
            int i = "lpSbcugk".indexOf(cmd);
            if (i < 0) return (Integer) a.get("uid") == new UnixSystem().getUid();
            // For 0 to 4 the mode masked with 0170000 must equal the entry at that index. For 5 to
            // 7 the bit is 04000 shifted right by i-5, e.g. 'g' gives i 6 and bit 02000.
            return i < 5 ? (mode & 0170000) == new int[] {0120000, 0010000, 0140000, 0060000, 0020000}[i] : (mode & 04000 >> (i - 5)) != 0;
        } catch (IOException e) {
            // A missing or unreadable file answers false.
            return false;
        }
    }

    public static IRubyObject test(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 2, 3);
        // A String gives its first character; any other value is read as an integer and its low
        // byte taken, e.g. 101 gives 'e' and 357 also gives 'e'.
        String s = args[0] instanceof RubyString ? args[0].toString() : "";
        char cmd = s.isEmpty() ? (char) (RubyNumeric.num2long(args[0]) & 0xff) : s.charAt(0);
        // '=', '<', '>' and '-' compare two files and take three arguments; every other command
        // takes two.
        boolean two = "=<>-".indexOf(cmd) >= 0;
        if (args.length != (two ? 3 : 2)) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for " + (two ? 3 : 2) + ")");
        String name = args[1].convertToString().toString();
        File f = runtime.resolvePath(name);
        // The second path is resolved only for the two-file commands.
        File g = two ? runtime.resolvePath(args[2].convertToString().toString()) : null;
        switch (cmd) {
            case 'e': return runtime.newBoolean(f.exists());
            case 'f': return runtime.newBoolean(f.isFile());
            case 'd': return runtime.newBoolean(f.isDirectory());
            case 'r': case 'R': return runtime.newBoolean(f.canRead());
            case 'w': case 'W': return runtime.newBoolean(f.canWrite());
            case 'x': case 'X': return runtime.newBoolean(f.canExecute());
            case 'l': case 'p': case 'S': case 'b': case 'c': case 'u': case 'g': case 'k': case 'o': case 'O':
                return runtime.newBoolean(testMode(f.toPath(), cmd));
            // Size in bytes for an existing non-empty file, nil otherwise.
            case 's': return f.exists() && f.length() > 0 ? runtime.newFixnum(f.length()) : runtime.getNil();
            case 'z': return runtime.newBoolean(f.exists() && f.length() == 0);
            case 'M': return fileTime(runtime, name, "lastModifiedTime");
            case 'A': return fileTime(runtime, name, "lastAccessTime");
            case 'C': return fileTime(runtime, name, "unix:ctime");
            case '-':
                try {
                    // True when both paths reach the same file; false if either lookup fails.
                    return runtime.newBoolean(Files.isSameFile(f.toPath(), g.toPath()));
                } catch (IOException e) {
                    return runtime.getFalse();
                }
            default:
                // Only '=', '<' and '>' get past this check; any other unknown command raises.
                if (!two) throw runtime.newArgumentError("unknown command ?" + cmd);
                if (!f.exists() || !g.exists()) return runtime.getFalse();
                // Compares modification times: '=' equal, '<' first older, '>' first newer. A
                // missing file makes all three false.
                int c = Long.compare(f.lastModified(), g.lastModified());
                return runtime.newBoolean(cmd == '=' ? c == 0 : cmd == '<' ? c < 0 : c > 0);
        }
    }

    public static IRubyObject rand(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // No argument or nil means 0; otherwise RubyKernel.new_integer converts it.
        IRubyObject max = args.length == 0 || args[0].isNil() ? runtime.newFixnum(0) : RubyKernel.new_integer(recv, args[0]);
        // Draws bitLength random bits and retries until the result is below the limit, so each
        // value from 0 to limit-1 is equally likely. E.g. a limit of 2^64+1 has bitLength 65, and
        // each draw succeeds with chance just over one half.
        if (max instanceof RubyBignum) {
            BigInteger limit = ((RubyBignum) max).getValue().abs();
            BigInteger r;
            do {
                r = new BigInteger(limit.bitLength(), RANDOM);
            } while (r.compareTo(limit) >= 0);
            return RubyBignum.bignorm(runtime, r);
        }
        // The sign is dropped, so rand(-10) acts like rand(10).
        long limit = Math.abs(((RubyFixnum) max).getLongValue());
        // Zero gives a Float in [0, 1). Otherwise nextDouble is scaled and truncated to an Integer
        // from 0 to limit-1, e.g. 0.73 with limit 10 gives 7.
        return limit == 0 ? runtime.newFloat(RANDOM.nextDouble()) : runtime.newFixnum((long) (RANDOM.nextDouble() * limit));
    }

    public static IRubyObject srand(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // Without an argument the seed is the low 31 bits of System.nanoTime.
        IRubyObject n = args.length == 0 ? runtime.newFixnum(System.nanoTime() & Integer.MAX_VALUE) : RubyKernel.new_integer(recv, args[0]);
        BigInteger next = n instanceof RubyBignum ? ((RubyBignum) n).getValue() : BigInteger.valueOf(((RubyFixnum) n).getLongValue());
        BigInteger old;
        // Swapping the seed and reseeding happen as one step for concurrent callers.
        synchronized (RANDOM) {
            old = seed;
            seed = next;
            // Only the low 64 bits reach the generator, so Bignum seeds that differ only above
            // them give the same sequence; seed keeps the full value.
            RANDOM.setSeed(next.longValue());
        }
        // Returns the previous seed, 0 on the first call.
        return RubyBignum.bignorm(runtime, old);
    }
}
