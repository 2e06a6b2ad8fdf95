/*
 * Starts the interpreter from the command line. main runs the work on a thread with a large stack
 * and exits with the resulting status. run(String[], ...) picks the script (code after -e, a named
 * file or standard input), builds a runtime, fills ARGV and $0 and sets DATA. run(Ruby, ...) then
 * evaluates the script and tears the runtime down. handleException prints an uncaught error in
 * Ruby's format and gives the exit status.
 */
package org.jruby;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jruby.exceptions.BreakJump;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.NextJump;
import org.jruby.exceptions.RaiseException;
import org.jruby.exceptions.ReturnJump;
import org.jruby.runtime.builtin.IRubyObject;

/** The interpreter's start: ruby [-e CODE | FILE | -] [ARGS...]. */
public class Main {
    public static void main(String[] args) throws Exception {
        // One-element arrays let the lambda hand back its results; status stays 1 if run throws an
        // unchecked exception.
        int[] status = {1};
        Exception[] failure = new Exception[1];
        Thread t = new Thread(null, () -> {
            try {
                status[0] = run(args, System.in, System.out, System.err);
            } catch (IOException e) {
                failure[0] = e;
            }
        }, "main", 1L << 30);
        t.start();
        t.join();
        // An IOException from reading standard input is rethrown on the calling thread once the
        // worker has ended.
        if (failure[0] != null) throw failure[0];
        System.exit(status[0]);
    }

    public static int run(String[] args, InputStream in, PrintStream out, PrintStream err) throws IOException {
        String script;
        String file;
        int rest = 1;
        // A lone "-e" with no code after it is taken as a file name.
        if (args.length > 1 && args[0].equals("-e")) {
            // Converted to a byte string, the same form as file contents read as ISO-8859-1, so
            // every source reaches the parser alike.
            script = Ruby.toBytes(args[1]);
            file = "-e";
            rest = 2;
        } else if (args.length > 0 && !args[0].equals("-")) {
            file = Ruby.toBytes(args[0]);
            try {
                script = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.ISO_8859_1);
            } catch (IOException e) {
                // A missing file ends with status 1 before any runtime exists.
                err.println("ruby: No such file or directory -- " + args[0] + " (LoadError)");
                return 1;
            }
        } else {
            file = "-";
            script = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            // ARGV starts after a "-" argument, or at index 0 when there are no arguments.
            rest = args.length > 0 ? 1 : 0;
        }
        Ruby runtime = Ruby.newInstance(in, out, err);
        // $* is the same array as ARGV.
        RubyArray argv = (RubyArray) runtime.getGlobalVariable("$*");
        for (int i = rest; i < args.length; i++) argv.append(runtime.newString(Ruby.toBytes(args[i])));
        runtime.setReadOnlyGlobal("$0", runtime.newString(file));
        // Finds a line that is exactly __END__, optionally followed by \r. Each char stands for
        // one byte, so data.end() is a byte offset. For "p 1\n__END__\nabc" it is 12, and DATA
        // reads "abc".
        Matcher data = Pattern.compile("(?m)^__END__\r?$\n?").matcher(script);
        // DATA is set only for a script file, never for -e code or standard input.
        if (rest == 1 && !file.equals("-") && data.find()) {
            RubyFile f = RubyIO.openRead(runtime, runtime.newString(file));
            f.pos_set(runtime.newFixnum(data.end()));
            runtime.getObject().setConstant("DATA", f);
        }
        return run(runtime, script, file);
    }

    /** Runs a script as the main program: at_exit blocks afterwards with $! set, then the uncaught error; the exit status as the result. */
    public static int run(Ruby runtime, String script, String file) {
        int status = 0;
        RaiseException error = null;
        try {
            runtime.evalScript(script, file);
        } catch (RaiseException e) {
            error = e;
        } catch (JumpException e) {
            // A break, next or return that escapes the top level becomes a LocalJumpError such as
            // "unexpected break".
            String kind = e instanceof BreakJump ? "break" : e instanceof NextJump ? "next" : e instanceof ReturnJump ? "return" : "jump";
            error = runtime.newLocalJumpError(kind, runtime.orNil(e.value), "unexpected " + kind);
        }
        // $! is set before tearDown so at_exit blocks can read it.
        if (error != null) runtime.getCurrentContext().errorInfo = error.getException();
        try {
            runtime.tearDown();
        } catch (RaiseException e) {
            // An error from tearDown, such as exit inside an at_exit block, is handled at once and
            // gives the status.
            status = handleException(runtime, e);
        }
        // An error from the script itself takes precedence over tearDown's status.
        return error == null ? status : handleException(runtime, error);
    }

    static int handleException(Ruby runtime, RaiseException e) {
        RubyException exception = e.getException();
        // SystemExit prints nothing; its status is read as a Fixnum.
        if (exception instanceof RubySystemExit) return (int) ((RubyFixnum) ((RubySystemExit) exception).status()).getLongValue();
        IRubyObject backtrace = exception.backtrace();
        StringBuilder sb = new StringBuilder();
        // A SyntaxError is printed without a location or a class name.
        if (exception.isKindOf(runtime.getClass("SyntaxError"))) backtrace = runtime.getNil();
        if (backtrace instanceof RubyArray && ((RubyArray) backtrace).getLength() > 0) {
            sb.append(((RubyArray) backtrace).get(0)).append(": ");
        }
        String message = exception.getMessageAsJavaString();
        String className = exception.getType().getName();
        // With a backtrace, the class name follows only the message's first line, and later lines
        // come after it. Message "a\nb" with backtrace ["x.rb:1"] on a RuntimeError prints
        // "x.rb:1: a (RuntimeError)" and then "b".
        int nl = backtrace.isNil() ? -1 : message.indexOf('\n');
        sb.append(message.isEmpty() ? "unhandled exception" : nl < 0 ? message : message.substring(0, nl));
        sb.append(backtrace.isNil() ? "\n" : " (" + className + ")\n");
        if (nl >= 0) sb.append(message.substring(nl + 1)).append(message.endsWith("\n") ? "" : "\n");
        if (backtrace instanceof RubyArray) {
            int len = ((RubyArray) backtrace).getLength();
            // Long SystemStackError traces are cut. With 20 entries, entries 0 to 8 print, then
            // "... 7 levels...", then entries 16 to 19.
            boolean skip = exception.getType() == runtime.getClass("SystemStackError") && len > 18;
            for (int i = 1; i < len; i++) {
                sb.append("\tfrom ").append(((RubyArray) backtrace).get(i)).append('\n');
                if (skip && i == 8) {
                    sb.append("\t ... ").append(len - 13).append(" levels...\n");
                    i = len - 5;
                }
            }
        }
        runtime.getErr().print(sb);
        runtime.getErr().flush();
        // Any exception other than SystemExit gives status 1.
        return 1;
    }
}
