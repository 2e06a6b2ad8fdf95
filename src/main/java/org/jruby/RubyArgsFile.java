/*
 * Implements ARGF, which reads lines, characters and bytes across the names left in the global $*
 * array, removing each name as it opens it, or reads $stdin when $* is empty at the first read.
 * Every reader goes through nextArgv first: its first call fixes whether only standard input is
 * read, and later calls open the next name whenever nextDue is set. The readers loop over nextArgv
 * and advance: a nil from the current stream closes it and sets nextDue, so the next nextArgv call
 * opens the following name. lineno counts lines across all files and is mirrored into $. for each
 * line read.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** ARGF: the files named in ARGV read one after another, or standard input when ARGV starts empty. */
public class RubyArgsFile extends RubyObject {
    /**
     * The stream being read; it is null until the first nextArgv call, and it stays on the last
     * closed stream once the names run out.
     */
    private RubyIO current;
    private IRubyObject filename;
    /**
     * Set by the first nextArgv call, after which stdinOnly never changes.
     */
    private boolean started;
    private boolean stdinOnly;
    /**
     * True when the next nextArgv call must remove and open the next name; set by advance and
     * close_m.
     */
    private boolean nextDue;
    /**
     * Lines returned by getline across all files, not per file; close_m resets it to 0 and
     * set_lineno replaces it.
     */
    private int lineno;

    public RubyArgsFile(Ruby runtime) {
        super(runtime, runtime.getObject());
    }

    public static void createArgsFile(Ruby runtime) {
        RubyArgsFile argf = new RubyArgsFile(runtime);
        // Starts as "-" so that filename and $FILENAME have a value before any file is opened.
        argf.filename = runtime.newString("-");
        RubyClass c = argf.getSingletonClass();
        c.includeModule(runtime.getModule("Enumerable"));
        c.def(new RubyArgsFileInvokerbinmode0(), "binmode");
        c.def(new RubyArgsFileInvokerclose_m0(), "close");
        c.def(new RubyArgsFileInvokerclosed_p0(), "closed?");
        c.def(new RubyArgsFileInvokereach_byte0(), "each_byte");
        c.def(new RubyArgsFileInvokereach_linexx1(), "each_line", "each");
        c.def(new RubyArgsFileInvokereof0(), "eof", "eof?");
        c.def(new RubyArgsFileInvokerfile0(), "file");
        c.def(new RubyArgsFileInvokerfilename0(), "filename", "path");
        c.def(new RubyArgsFileInvokerfileno0(), "fileno", "to_i");
        c.def(new RubyArgsFileInvokergetc0(), "getc");
        c.def(new RubyArgsFileInvokergetsxx1(), "gets");
        c.def(new RubyArgsFileInvokerlineno0(), "lineno");
        c.def(new RubyArgsFileInvokerreadchar0(), "readchar");
        c.def(new RubyArgsFileInvokerreadlinesxx1(), "readlines", "to_a");
        c.def(new RubyArgsFileInvokerreadlinexx1(), "readline");
        c.def(new RubyArgsFileInvokerreadxx1(), "read");
        c.def(new RubyArgsFileInvokerrewind0(), "rewind");
        c.def(new RubyArgsFileInvokerseekxx1(), "seek");
        c.def(new RubyArgsFileInvokerset_lineno1(), "lineno=");
        c.def(new RubyArgsFileInvokerset_pos1(), "pos=");
        c.def(new RubyArgsFileInvokerskip0(), "skip");
        c.def(new RubyArgsFileInvokertell0(), "tell", "pos");
        c.def(new RubyArgsFileInvokerto_io0(), "to_io");
        c.def(new RubyArgsFileInvokerto_s0(), "to_s");
        runtime.getObject().setConstant("ARGF", argf);
        runtime.setReadOnlyGlobal("$<", argf);
        runtime.setReadOnlyGlobal("$FILENAME", argf.filename);
    }

    /** Makes current the stream to read: the next file of ARGV when one is due; false when none is left. */
    private boolean nextArgv() {
        // $* is fetched on every call, so names added to or removed from ARGV before the next file
        // is due are seen.
        RubyArray argv = (RubyArray) runtime.getGlobalVariable("$*");
        if (!started) {
            started = true;
            // Decided once: if ARGV is empty at the first read, names added to it later are never
            // opened.
            nextDue = argv.getLength() > 0;
            stdinOnly = !nextDue;
        }
        if (stdinOnly) {
            current = stdin();
        } else if (nextDue) {
            // When every name is used up this returns false and current keeps the last, already
            // closed stream.
            if (argv.getLength() == 0) return false;
            // Refuses a frozen ARGV before the name is removed from the list.
            argv.modify();
            filename = argv.getList().remove(0);
            // A "-" among the names reads standard input at that point, e.g. ARGV ["a", "-", "b"]
            // reads a, then stdin, then b.
            current = filename.toString().equals("-") ? stdin() : RubyIO.openRead(runtime, filename);
            nextDue = false;
            runtime.setReadOnlyGlobal("$FILENAME", filename);
        }
        return true;
    }

    private RubyIO stdin() {
        // $stdin is converted through to_io, so an object assigned to $stdin that answers to_io
        // can be read.
        return (RubyIO) runtime.getGlobalVariable("$stdin").convertToType(runtime.getClass("IO"), "to_io", true);
    }

    /** Closes the current file so that the next read moves on; false when reading standard input only. */
    private boolean advance() {
        if (stdinOnly) return false;
        // The stream may already be closed by close_m, so it is closed only if still open.
        if (!current.closed) current.close();
        nextDue = true;
        return true;
    }

    private RubyIO stream(String action) {
        // The action is appended to the message, e.g. "no stream to tell"; fileno and to_io pass
        // "" and get "no stream".
        if (!nextArgv()) throw runtime.newArgumentError("no stream" + action);
        return current;
    }

    private IRubyObject getline(IRubyObject[] args) {
        // Tries streams in turn until one yields a line; with files a (2 lines) and b (1 line),
        // four calls return a1, a2, b1 and then nil, leaving lineno at 3 and $. at 3. With
        // stdinOnly, advance returns false and the first end of input ends the loop.
        while (nextArgv()) {
            IRubyObject line = current.getline(args);
            if (!line.isNil()) {
                runtime.setGlobalVariable("$.", runtime.newFixnum(++lineno));
                return line;
            }
            if (!advance()) break;
        }
        return runtime.getNil();
    }

    public IRubyObject gets(IRubyObject[] args) {
        // The line, or nil at the end, is recorded through RubyIO.setLastLine before being
        // returned.
        return RubyIO.setLastLine(runtime, getline(args));
    }

    public IRubyObject readline(IRubyObject[] args) {
        return RubyIO.notAtEnd(runtime, gets(args));
    }

    public IRubyObject readlines(IRubyObject[] args) {
        RubyArray lines = runtime.newArray();
        // Drains every remaining file, and each line still raises lineno and $.
        for (IRubyObject line = getline(args); !line.isNil(); line = getline(args)) lines.append(line);
        return lines;
    }

    public IRubyObject each_line(IRubyObject[] args, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (IRubyObject line = getline(args); !line.isNil(); line = getline(args)) block.yield(ctx, line);
        return this;
    }

    public IRubyObject getc() {
        while (nextArgv()) {
            IRubyObject c = current.getc();
            // A character is returned at once; nil is returned only when advance refuses to move
            // on (stdin only), otherwise the loop tries the next file.
            if (!c.isNil() || !advance()) return c;
        }
        return runtime.getNil();
    }

    public IRubyObject readchar() {
        return RubyIO.notAtEnd(runtime, getc());
    }

    public IRubyObject each_byte(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (IRubyObject c = getc(); !c.isNil(); c = getc()) block.yield(ctx, c);
        return this;
    }

    public IRubyObject read(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 2);
        // No length or a nil length means read everything that is left in every remaining file.
        boolean all = args.length == 0 || args[0].isNil();
        long n = all ? 0 : RubyNumeric.num2long(args[0]);
        if (!nextArgv()) return runtime.getNil();
        StringBuilder sb = new StringBuilder();
        do {
            // Each pass asks only for what is still missing: with n = 10 and 4 characters read
            // from the first file, the next file is asked for 6.
            IRubyObject s = current.read(all ? new IRubyObject[0] : new IRubyObject[] {runtime.newFixnum(n - sb.length())});
            if (!s.isNil()) sb.append(s.toString());
            // Stops once n characters are held, without closing the current file, so a later read
            // carries on in that file; otherwise advance closes the drained file, or stops the
            // loop when reading stdin only.
            if (!all && sb.length() >= n || !advance()) break;
        } while (nextArgv());
        // A positive length that read nothing gives nil; a whole read or a zero length gives a
        // string, empty when nothing was read.
        return !all && n > 0 && sb.length() == 0 ? runtime.getNil() : RubyIO.toBuffer(runtime, args, 1, sb.toString());
    }

    public IRubyObject eof() {
        // Reports true when no file is left to open.
        return nextArgv() ? current.eof() : runtime.getTrue();
    }

    public IRubyObject file() {
        // Opens the next file if one is due; once the names run out this returns the last, closed
        // stream.
        nextArgv();
        return current;
    }

    public IRubyObject filename() {
        nextArgv();
        return filename;
    }

    public IRubyObject fileno() {
        return stream("").fileno();
    }

    public IRubyObject to_io() {
        return stream("");
    }

    public IRubyObject lineno() {
        return runtime.newFixnum(lineno);
    }

    public IRubyObject set_lineno(IRubyObject n) {
        // The stored counter is truncated to an int, while $. receives the argument object as
        // given.
        lineno = (int) RubyNumeric.num2long(n);
        runtime.setGlobalVariable("$.", n);
        return n;
    }

    public IRubyObject tell() {
        return stream(" to tell").pos();
    }

    public IRubyObject set_pos(IRubyObject pos) {
        return stream(" to set position").pos_set(pos);
    }

    public IRubyObject seek(IRubyObject[] args) {
        return stream(" to seek").seek(args);
    }

    public IRubyObject rewind() {
        return stream(" to rewind").rewind();
    }

    public IRubyObject skip() {
        // Only an open, unfinished file is closed; before the first read or right after a move,
        // skip does nothing, so two calls in a row skip one file.
        if (started && !nextDue) advance();
        return this;
    }

    public IRubyObject close_m() {
        // Opens the next file first if one is due, so close on a fresh ARGF opens and then closes
        // the first file; with stdin only, stdin is closed and nextDue stays false.
        nextArgv();
        current.close();
        if (!stdinOnly) nextDue = true;
        lineno = 0;
        return this;
    }

    public IRubyObject closed_p() {
        // After a file has ended this opens and reports on the next file, not the one just
        // finished.
        nextArgv();
        return current.closed();
    }

    public IRubyObject binmode() {
        return this;
    }

    public IRubyObject to_s() {
        return runtime.newString("ARGF");
    }
}
