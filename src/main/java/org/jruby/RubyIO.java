/*
 * Implements Ruby's IO class on top of Java streams. Each IO wraps an InputStream and an
 * OutputStream, either of which may be absent. Files opened through openFile also carry a
 * FileChannel, IO.pipe readers carry a pipe source channel, and popen IOs carry a child Process.
 * All reads go through one private byte buffer (fill, readByte, take). Line, byte and block
 * readers share it, and positioning and file writes correct for bytes buffered but not yet handed
 * out. Every registered IO sits in the runtime's descriptor table under a number, and IOs that
 * share streams also share one reference count, so the streams close only when the last user
 * releases them. Java IOExceptions become Errno errors through io and errnoError.
 */
package org.jruby;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.Pipe;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.OpenOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Function;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO extends RubyObject {
    /**
     * Bit flags in the open(2) style. The low two bits hold the access mode and are read with
     * flags & 3, so RDWR is a value, not a bit. The others are single bits that openFile, reopen
     * and fcntl test or combine.
     */
    static final int RDONLY = 0, WRONLY = 1, RDWR = 2, CREAT = 0x40, EXCL = 0x80, TRUNC = 0x200, APPEND = 0x400, NONBLOCK = 0x800;
    private static final String[] MODES = {"r", "r+", "w", "w+", "a", "a+"};
    /**
     * Parallel to MODES: the flags for MODES[i] sit at MODE_FLAGS[i], so "a+" (index 5) means read
     * and write, create if missing, and append.
     */
    private static final int[] MODE_FLAGS = {RDONLY, RDWR, WRONLY | CREAT | TRUNC, RDWR | CREAT | TRUNC, WRONLY | CREAT | APPEND, RDWR | CREAT | APPEND};
    /**
     * Tried in this order against an exception's reason text when its Java type alone does not
     * pick an Errno name; the first whose strerror text appears wins.
     */
    private static final String[] ERRNO_NAMES = {"EISDIR", "ENOTDIR", "EPERM", "EACCES", "ENOENT", "ENOTEMPTY", "EEXIST", "EINVAL", "EPIPE", "EBADF"};

    /**
     * A null stream means the IO was not opened, or is no longer open, for that direction;
     * checkReadable and checkWritable raise on it.
     */
    protected InputStream in;
    protected OutputStream out;
    protected int fileno;
    /**
     * Set only for files opened through openFile, or shared from one. Position, seeking, appending
     * and fsync depend on it, and without it pos raises ESPIPE.
     */
    protected FileChannel channel;
    protected String path;
    protected boolean closed;
    /**
     * Read end of a pipe from IO.pipe, kept so select can test it without blocking.
     */
    private Pipe.SourceChannel source;
    /**
     * Child started by popen; release waits for it and stores its status in $?.
     */
    private Process process;
    /**
     * One-element array, so every IO sharing the same streams also shares one count of users;
     * release closes the streams only when that count reaches zero.
     */
    private int[] refs = {1};
    private boolean append, sync, nonblock;
    private int lineno;
    /**
     * Read buffer: the bytes from bufPos up to bufLen were read from the stream but not yet handed
     * out. ungetc may grow it by one byte at the front.
     */
    private byte[] buf = new byte[8192];
    private int bufPos, bufLen;

    /**
     * Body of an I/O step that may throw IOException, run through io so the failure becomes a Ruby
     * error.
     */
    interface IOAction<T> {
        T run() throws IOException;
    }

    public RubyIO(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    /**
     * Defines IO with Enumerable and the seek constants. Binds each Ruby method name and its
     * aliases to an invoker object on the class, its singleton and Kernel, and lets allocation
     * build a bare RubyIO with no streams.
     */
    public static void createIOClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("IO", runtime.getObject());
        c.setAllocator((r, k) -> new RubyIO(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
        c.setConstant("SEEK_SET", runtime.newFixnum(0));
        c.setConstant("SEEK_CUR", runtime.newFixnum(1));
        c.setConstant("SEEK_END", runtime.newFixnum(2));
        RubyClass s = c.getSingletonClass();
        s.def(new RubyIOInvokerSforeachxx1(), "foreach");
        s.def(new RubyIOInvokerSopenxx1(), "open");
        s.def(new RubyIOInvokerSpipe0(), "pipe");
        s.def(new RubyIOInvokerSpopenxx1(), "popen");
        s.def(new RubyIOInvokerSreadlinesxx1(), "readlines");
        s.def(new RubyIOInvokerSreadxx1(), "read");
        s.def(new RubyIOInvokerSselectxx1(), "select");
        c.def(new RubyIOInvokeraddString1(), "<<");
        c.def(new RubyIOInvokerbinmode0(), "binmode");
        c.def(new RubyIOInvokerclose0(), "close");
        c.def(new RubyIOInvokercloseWrite0(), "close_write");
        c.def(new RubyIOInvokerclosed0(), "closed?");
        c.def(new RubyIOInvokereach_byte0(), "each_byte");
        c.def(new RubyIOInvokereach_linexx1(), "each_line", "each");
        c.def(new RubyIOInvokereof0(), "eof", "eof?");
        c.def(new RubyIOInvokerfcntl2(), "fcntl");
        c.def(new RubyIOInvokerfileno0(), "fileno", "to_i");
        c.def(new RubyIOInvokerflush0(), "flush");
        c.def(new RubyIOInvokerfsync0(), "fsync");
        c.def(new RubyIOInvokergetc0(), "getc");
        c.def(new RubyIOInvokergetsxx1(), "gets");
        c.defPrivate(new RubyIOInvokerinitialize_copy1(), "initialize_copy");
        c.defPrivate(new RubyIOInvokerinitializexx1(), "initialize");
        c.def(new RubyIOInvokerlineno0(), "lineno");
        c.def(new RubyIOInvokerlineno_set1(), "lineno=");
        c.def(new RubyIOInvokerpid0(), "pid");
        c.def(new RubyIOInvokerpos0(), "pos", "tell");
        c.def(new RubyIOInvokerpos_set1(), "pos=");
        c.def(new RubyIOInvokerprintfxx1(), "printf");
        c.def(new RubyIOInvokerprintxx1(), "print");
        c.def(new RubyIOInvokerputc1(), "putc");
        c.def(new RubyIOInvokerputsxx1(), "puts");
        c.def(new RubyIOInvokerreadchar0(), "readchar");
        c.def(new RubyIOInvokerreadlinesxx1(), "readlines");
        c.def(new RubyIOInvokerreadlinexx1(), "readline");
        c.def(new RubyIOInvokerreadpartialxx1(), "readpartial");
        c.def(new RubyIOInvokerreadxx1(), "read");
        c.def(new RubyIOInvokerreopenxx1(), "reopen");
        c.def(new RubyIOInvokerrewind0(), "rewind");
        c.def(new RubyIOInvokerseekxx1(), "seek");
        c.def(new RubyIOInvokersync0(), "sync");
        c.def(new RubyIOInvokersync_set1(), "sync=");
        c.def(new RubyIOInvokersysreadxx1(), "sysread");
        c.def(new RubyIOInvokersyswrite1(), "syswrite");
        c.def(new RubyIOInvokerto_io0(), "to_io");
        c.def(new RubyIOInvokertty0(), "tty?", "isatty");
        c.def(new RubyIOInvokerungetc1(), "ungetc");
        c.def(new RubyIOInvokerwrite1(), "write");
        RubyModule k = runtime.getKernel();
        k.defModuleFunction(new RubyKernelInvokerSgetsxx1(), "gets");
        k.defModuleFunction(new RubyKernelInvokerSopenxx1(), "open");
        k.defModuleFunction(new RubyKernelInvokerSputc1(), "putc");
        k.defModuleFunction(new RubyKernelInvokerSreadlinesxx1(), "readlines");
        k.defModuleFunction(new RubyKernelInvokerSreadlinexx1(), "readline");
        k.defModuleFunction(new RubyKernelInvokerSselectxx1(), "select");
    }

    /**
     * Registers under the given number, replacing any IO already stored there. Descriptor 2 starts
     * with sync on, so each of its writes is flushed at once.
     */
    public static RubyIO newIO(Ruby runtime, InputStream in, OutputStream out, int fileno) {
        RubyIO io = new RubyIO(runtime, runtime.getClass("IO"));
        io.in = in;
        io.out = out;
        io.fileno = fileno;
        io.sync = fileno == 2;
        runtime.getDescriptors().put(fileno, io);
        return io;
    }

    private static RubyIO newIO(Ruby runtime, InputStream in, OutputStream out) {
        return newIO(runtime, in, out, freeDescriptor(runtime));
    }

    /**
     * Linear scan for the lowest number not in the descriptor table: with 0, 1, 2 and 4 held it
     * returns 3.
     */
    private static int freeDescriptor(Ruby runtime) {
        int fd = 0;
        while (runtime.getDescriptors().containsKey(fd)) fd++;
        return fd;
    }

    /** Takes the lowest descriptor number no open IO holds. */
    protected int register() {
        int fd = freeDescriptor(runtime);
        runtime.getDescriptors().put(fd, this);
        return fd;
    }

    /**
     * Runs the action and turns any IOException into the matching Errno error for path (which may
     * be null), or into an IOError.
     */
    static <T> T io(Ruby runtime, String path, IOAction<T> action) {
        try {
            return action.run();
        } catch (IOException e) {
            throw errnoError(runtime, e, path);
        }
    }

    <T> T io(IOAction<T> action) {
        return io(runtime, path, action);
    }

    /** The Errno error a Java I/O failure stands for, or an IOError. */
    private static RaiseException errnoError(Ruby runtime, IOException e, String path) {
        // FileSystemException keeps the bare reason apart from the file names, so the text search
        // below looks only at the reason.
        String reason = e instanceof FileSystemException ? ((FileSystemException) e).getReason() : e.getMessage();
        String name = e instanceof NoSuchFileException ? "ENOENT" : e instanceof AccessDeniedException ? "EACCES"
                : e instanceof FileAlreadyExistsException ? "EEXIST" : e instanceof DirectoryNotEmptyException ? "ENOTEMPTY"
                : e instanceof NotDirectoryException ? "ENOTDIR" : null;
        // Runs only when the exception type gave no name. A null reason skips it, and the result
        // is then an IOError.
        for (int i = 0; name == null && reason != null && i < ERRNO_NAMES.length; i++) {
            if (reason.contains(RubyException.strerror(ERRNO_NAMES[i]))) name = ERRNO_NAMES[i];
        }
        return name == null ? runtime.newIOError(e.getMessage()) : runtime.newErrnoError(name, path);
    }

    /**
     * A non-String mode is taken as numeric flags unchanged. A String has every "b" removed before
     * lookup, so "rb" becomes "r" (RDONLY) and "w+b" becomes "w+" (RDWR | CREAT | TRUNC).
     */
    static int modeFlags(Ruby runtime, IRubyObject mode) {
        if (!(mode instanceof RubyString)) return (int) RubyNumeric.num2long(mode);
        int i = Arrays.asList(MODES).indexOf(mode.toString().replace("b", ""));
        if (i < 0) throw runtime.newArgumentError("illegal access mode " + mode);
        return MODE_FLAGS[i];
    }

    /**
     * Keeps the low eight bits of each char, the inverse of the ISO-8859-1 decoding in take, so a
     * Ruby string here holds one byte per char.
     */
    private static byte[] bytes(String s) {
        byte[] b = new byte[s.length()];
        for (int i = 0; i < b.length; i++) b[i] = (byte) s.charAt(i);
        return b;
    }

    /**
     * Translates flags into Java open options: READ unless write-only, WRITE unless read-only.
     * APPEND has no option here; writeString moves to the end before each write instead. perm
     * becomes a POSIX file attribute, which matters only when the file is created.
     */
    protected void openFile(String name, int flags, int perm) {
        Set<OpenOption> options = new HashSet<OpenOption>();
        int access = flags & 3;
        if (access != WRONLY) options.add(StandardOpenOption.READ);
        if (access != RDONLY) options.add(StandardOpenOption.WRITE);
        // With EXCL the open fails if the file already exists, which errnoError reports as EEXIST.
        if ((flags & CREAT) != 0) options.add((flags & EXCL) != 0 ? StandardOpenOption.CREATE_NEW : StandardOpenOption.CREATE);
        if ((flags & TRUNC) != 0) options.add(StandardOpenOption.TRUNCATE_EXISTING);
        // Set before opening so that a failure raised by io names this file.
        path = name;
        channel = io(() -> FileChannel.open(runtime.resolvePath(name).toPath(), options, PosixFilePermissions.asFileAttribute(RubyFile.permissions(perm))));
        in = access != WRONLY ? Channels.newInputStream(channel) : null;
        out = access != RDONLY ? Channels.newOutputStream(channel) : null;
        append = (flags & APPEND) != 0;
        nonblock = (flags & NONBLOCK) != 0;
    }

    /**
     * Used by IO.foreach, IO.readlines and IO.read: opens the named file read-only as a File and
     * gives it the lowest free descriptor.
     */
    static RubyFile openRead(Ruby runtime, IRubyObject name) {
        RubyFile file = new RubyFile(runtime, runtime.getClass("File"));
        file.openFile(name.convertToString().toString(), RDONLY, 0);
        file.fileno = file.register();
        return file;
    }

    /**
     * Copies the stream handles and the same refs array, so both objects count as users of one set
     * of streams. The read buffer, lineno, fileno and closed flag are not copied; callers set what
     * they need.
     */
    private void share(RubyIO other) {
        in = other.in;
        out = other.out;
        channel = other.channel;
        source = other.source;
        process = other.process;
        refs = other.refs;
        append = other.append;
        nonblock = other.nonblock;
        path = other.path;
        sync = other.sync;
    }

    protected void checkOpen() {
        if (closed) throw runtime.newIOError("closed stream");
    }

    private void checkReadable() {
        checkOpen();
        if (in == null) throw runtime.newIOError("not opened for reading");
    }

    protected void checkWritable() {
        checkOpen();
        if (out == null) throw runtime.newIOError("not opened for writing");
    }

    // ---- reading

    /** Bytes waiting in the buffer, reading more when it is empty; -1 at end of file. */
    private int fill() {
        // Returns the unread count without reading while bytes remain, so a refill happens only on
        // an empty buffer. A read of -1 at end of file leaves bufLen at 0 and is passed back as
        // -1.
        checkReadable();
        if (bufPos < bufLen) return bufLen - bufPos;
        int n = io(() -> in.read(buf, 0, buf.length));
        bufPos = 0;
        bufLen = Math.max(n, 0);
        return n;
    }

    private int readByte() {
        // Masked to 0..255 so that a byte with the top bit set is not mistaken for the -1 end
        // marker.
        return fill() > 0 ? buf[bufPos++] & 0xff : -1;
    }

    private String take(int n) {
        // ISO-8859-1 maps each byte to exactly one char, so string length equals byte count.
        String s = new String(buf, bufPos, n, StandardCharsets.ISO_8859_1);
        bufPos += n;
        return s;
    }

    private String readAll() {
        StringBuilder sb = new StringBuilder();
        while (fill() > 0) sb.append(take(bufLen - bufPos));
        return sb.toString();
    }

    /** Up to n bytes: all of them unless partial, where what the first read gives is enough. */
    private String readBytes(long n, boolean partial) {
        // Each pass takes what is buffered, up to what is still wanted. Asked for 10 bytes when
        // the next fill gives 4, partial returns those 4 at once, while a full read keeps filling
        // until it has 10 or reaches end of file.
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n && (!partial || sb.length() == 0) && fill() > 0) sb.append(take((int) Math.min(n - sb.length(), bufLen - bufPos)));
        return sb.toString();
    }

    /**
     * Consumes a run of newlines, then steps back over the first other byte so it is read again.
     * bufPos-- is valid because readByte has just advanced it within the current buffer. At end of
     * file there is nothing to step back over.
     */
    private void skipNewlines() {
        int c;
        do {
            c = readByte();
        } while (c == '\n');
        if (c >= 0) bufPos--;
    }

    /**
     * A nil separator reads everything left, and an empty one selects paragraph mode. Returns null
     * only when no byte was read, which callers turn into nil.
     */
    private String readLine(IRubyObject separator) {
        if (separator.isNil()) {
            String s = readAll();
            return s.isEmpty() ? null : s;
        }
        String sep = separator.convertToString().toString();
        boolean paragraph = sep.isEmpty();
        // Paragraph mode splits on a blank line: it skips newlines before the paragraph and
        // swallows the extra ones after it, so "a\n\n\nb" yields "a\n\n" then "b".
        if (paragraph) {
            sep = "\n\n";
            skipNewlines();
        }
        char last = sep.charAt(sep.length() - 1);
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = readByte()) >= 0) {
            sb.append((char) c);
            // The tail comparison runs only when the byte just read equals the separator's last
            // byte. With separator "\r\n" and input "x\r\n", reading stops after the third byte
            // because the tail from index 1 matches.
            if (c == last && sb.length() >= sep.length() && sb.indexOf(sep, sb.length() - sep.length()) >= 0) break;
        }
        if (paragraph) skipNewlines();
        return sb.length() == 0 ? null : sb.toString();
    }

    /** The next line without touching $_, counting it in lineno and $.; nil at end of file. */
    IRubyObject getline(IRubyObject[] args) {
        // The separator defaults to $/. lineno belongs to this IO and rises only for a line
        // actually read; $. is set to it, so switching between IOs shows each one's own count.
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        String s = readLine(args.length > 0 ? args[0] : runtime.getGlobalVariable("$/"));
        if (s == null) return runtime.getNil();
        runtime.setGlobalVariable("$.", runtime.newFixnum(++lineno));
        return runtime.newString(s);
    }

    /**
     * Stores the value as $_ of the current frame and passes it through, for gets here and in
     * Kernel.
     */
    static IRubyObject setLastLine(Ruby runtime, IRubyObject line) {
        runtime.getCurrentContext().getFrame().lastLine = line;
        return line;
    }

    public IRubyObject gets(IRubyObject[] args) {
        return setLastLine(runtime, getline(args));
    }

    /**
     * Turns the nil end-of-file result of gets or getc into EOFError for readline and readchar.
     */
    static IRubyObject notAtEnd(Ruby runtime, IRubyObject value) {
        if (value.isNil()) throw runtime.newEOFError();
        return value;
    }

    public IRubyObject readline(IRubyObject[] args) {
        return notAtEnd(runtime, gets(args));
    }

    /**
     * Reads through getline, so $_ is left alone while lineno and $. advance for each line.
     */
    public IRubyObject readlines(IRubyObject[] args) {
        RubyArray lines = runtime.newArray();
        for (IRubyObject line = getline(args); !line.isNil(); line = getline(args)) lines.append(line);
        return lines;
    }

    public IRubyObject each_line(IRubyObject[] args, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (IRubyObject line = getline(args); !line.isNil(); line = getline(args)) block.yield(ctx, line);
        return this;
    }

    public IRubyObject each_byte(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (int c = readByte(); c >= 0; c = readByte()) block.yield(ctx, runtime.newFixnum(c));
        return this;
    }

    public IRubyObject getc() {
        int c = readByte();
        return c < 0 ? runtime.getNil() : runtime.newFixnum(c);
    }

    public IRubyObject readchar() {
        return notAtEnd(runtime, getc());
    }

    /**
     * When bytes were already consumed, the byte goes into the slot just before bufPos. At the
     * buffer's start, the contents shift one place right into an array at least bufLen + 1 long,
     * so a full 8192-byte buffer becomes 8193 bytes. Only the low eight bits of c are kept.
     */
    public IRubyObject ungetc(IRubyObject c) {
        checkReadable();
        if (bufPos == 0) {
            byte[] grown = new byte[Math.max(buf.length, bufLen + 1)];
            System.arraycopy(buf, 0, grown, 1, bufLen);
            buf = grown;
            bufPos = 1;
            bufLen++;
        }
        buf[--bufPos] = (byte) RubyNumeric.num2long(c);
        return runtime.getNil();
    }

    public IRubyObject eof() {
        // Blocks to refill an empty buffer, so on a pipe or process it waits until data or end of
        // stream arrives.
        return runtime.newBoolean(fill() <= 0);
    }

    /**
     * With a non-nil string at args[index], that object's content is replaced by s and the same
     * object is returned; otherwise a new string is made.
     */
    static IRubyObject toBuffer(Ruby runtime, IRubyObject[] args, int index, String s) {
        if (args.length <= index || args[index].isNil()) return runtime.newString(s);
        RubyString buffer = args[index].convertToString();
        buffer.modify();
        buffer.getValue().setLength(0);
        buffer.getValue().append(s);
        return buffer;
    }

    private static long length(Ruby runtime, IRubyObject arg) {
        long n = RubyNumeric.num2long(arg);
        if (n < 0) throw runtime.newArgumentError("negative length " + n + " given");
        return n;
    }

    public IRubyObject read(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 2);
        checkReadable();
        // Without a length, everything that remains is returned, which at end of file is an empty
        // string rather than nil.
        if (args.length == 0 || args[0].isNil()) return toBuffer(runtime, args, 1, readAll());
        long n = length(runtime, args[0]);
        String s = readBytes(n, false);
        // nil marks end of file only for a positive length; read(0) on a readable IO gives an
        // empty string.
        return s.isEmpty() && n > 0 ? runtime.getNil() : toBuffer(runtime, args, 1, s);
    }

    public IRubyObject readpartial(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        long n = length(runtime, args[0]);
        String s = readBytes(n, true);
        // Unlike read, end of file raises EOFError rather than giving nil.
        if (s.isEmpty() && n > 0) throw runtime.newEOFError();
        return toBuffer(runtime, args, 1, s);
    }

    public IRubyObject sysread(IRubyObject[] args) {
        // Goes through the same buffer, so bytes left there by gets or ungetc come first.
        return readpartial(args);
    }

    /** Whether a read would not block: buffered bytes, a file, bytes waiting on a pipe or process, or its end. */
    private boolean readable() {
        // Buffered bytes and files count as ready without touching the stream. A stream without a
        // pipe channel counts as ready when available() reports bytes, or when it belongs to a
        // popen child that has exited, since a read would then reach end of stream.
        checkReadable();
        if (bufPos < bufLen || channel != null) return true;
        if (source == null) return io(() -> in.available() > 0) || process != null && !process.isAlive();
        // Reached only with an empty buffer, so reading straight into buf loses nothing. The
        // channel is switched back to blocking in finally because the stream made by
        // Channels.newInputStream refuses to read a channel left in non-blocking mode.
        int n = io(() -> {
            source.configureBlocking(false);
            try {
                return source.read(ByteBuffer.wrap(buf));
            } finally {
                source.configureBlocking(true);
            }
        });
        bufPos = 0;
        bufLen = Math.max(n, 0);
        // 0 means nothing is waiting. -1 at end of stream also counts as ready, with the buffer
        // left empty.
        return n != 0;
    }

    // ---- writing

    protected void writeString(String s) {
        checkWritable();
        io(() -> {
            if (channel != null) {
                // Reading ran the channel ahead by the unread buffered bytes. Seeking to the
                // logical position drops them, so the write lands right after what the caller has
                // read: after reading 3 bytes of a 100-byte file, the channel at 100 minus 97
                // unread bytes gives 3.
                if (bufLen > 0) seekTo(position());
                // Append mode moves to the end before every write, so writes after a seek still go
                // to the end.
                if (append) channel.position(channel.size());
            }
            out.write(bytes(s));
            if (sync) out.flush();
            return null;
        });
    }

    public IRubyObject write(IRubyObject obj) {
        String s = obj.asString().toString();
        writeString(s);
        // Counts chars, which equals the bytes written because bytes keeps one byte per char.
        return runtime.newFixnum(s.length());
    }

    /** Writes through the Java write of an IO, else through the object's write method. */
    public static void write(IRubyObject io, IRubyObject str) {
        if (io instanceof RubyIO) {
            ((RubyIO) io).write(str);
        } else {
            io.callMethod("write", str);
        }
    }

    public IRubyObject syswrite(IRubyObject obj) {
        return write(obj);
    }

    public IRubyObject addString(IRubyObject obj) {
        write(this, obj);
        return this;
    }

    public IRubyObject print(IRubyObject[] args) {
        return print(this, args);
    }

    /** print, puts and putc write through the port's write, so Kernel's serve a $stdout that is not an IO. */
    public static IRubyObject print(IRubyObject port, IRubyObject[] args) {
        Ruby runtime = port.getRuntime();
        // With no arguments, print writes $_. $, goes between arguments and $\ after the last,
        // each only when non-nil; nil arguments print as "nil".
        if (args.length == 0) args = new IRubyObject[] {runtime.getGlobalVariable("$_")};
        IRubyObject sep = runtime.getGlobalVariable("$,");
        for (int i = 0; i < args.length; i++) {
            if (i > 0 && !sep.isNil()) write(port, sep);
            write(port, args[i].isNil() ? runtime.newString("nil") : args[i]);
        }
        IRubyObject end = runtime.getGlobalVariable("$\\");
        if (!end.isNil()) write(port, end);
        return runtime.getNil();
    }

    public IRubyObject puts(IRubyObject[] args) {
        return puts(this, args);
    }

    /**
     * Each argument is written followed by a newline unless it already ends in one. Arrays are
     * printed element by element through recursion, and an empty array lands in the no-argument
     * case and writes a single newline.
     */
    public static IRubyObject puts(IRubyObject port, IRubyObject[] args) {
        Ruby runtime = port.getRuntime();
        if (args.length == 0) {
            write(port, runtime.newString("\n"));
            return runtime.getNil();
        }
        for (IRubyObject arg : args) {
            if (arg instanceof RubyArray) {
                // A false result means this array is already being printed further up, as when an
                // array contains itself, so it is written as [...] instead of recursing without
                // end. The finally clears the mark even if a write raises.
                if (!runtime.inspecting(arg, true)) {
                    write(port, runtime.newString("[...]\n"));
                    continue;
                }
                try {
                    puts(port, ((RubyArray) arg).getList().toArray(new IRubyObject[0]));
                } finally {
                    runtime.inspecting(arg, false);
                }
                continue;
            }
            String s = arg.isNil() ? "nil" : arg.asString().toString();
            write(port, runtime.newString(s));
            if (!s.endsWith("\n")) write(port, runtime.newString("\n"));
        }
        return runtime.getNil();
    }

    public IRubyObject printf(IRubyObject[] args) {
        // format is called on this object and its result written; printf with no arguments writes
        // nothing.
        if (args.length > 0) write(this, callMethod("format", args));
        return runtime.getNil();
    }

    public IRubyObject putc(IRubyObject ch) {
        return putc(this, ch);
    }

    public static IRubyObject putc(IRubyObject port, IRubyObject ch) {
        Ruby runtime = port.getRuntime();
        // A String gives its first char. Anything else is taken as a number whose low eight bits
        // give the byte, so 321 writes "A" (65). An empty String writes a NUL byte, and the
        // argument itself is returned.
        String s = ch instanceof RubyString ? ch.toString() : String.valueOf((char) (RubyNumeric.num2long(ch) & 0xff));
        write(port, runtime.newString(s.isEmpty() ? "\0" : s.substring(0, 1)));
        return ch;
    }

    public IRubyObject flush() {
        checkOpen();
        // A read-only IO has nothing to flush, so for it this is only the open check.
        if (out != null) io(() -> {
            out.flush();
            return null;
        });
        return this;
    }

    public IRubyObject fsync() {
        flush();
        // force(true) also writes file metadata. Only files have a channel to force, and the
        // result is always 0.
        if (channel != null) io(() -> {
            channel.force(true);
            return null;
        });
        return runtime.newFixnum(0);
    }

    public IRubyObject sync() {
        checkOpen();
        return runtime.newBoolean(sync);
    }

    public IRubyObject sync_set(IRubyObject value) {
        checkOpen();
        sync = value.isTrue();
        return value;
    }

    // ---- position

    private long position() {
        // The logical position is the channel's position minus the bytes buffered but not yet
        // read: 8192 bytes read with 100 consumed gives 8192 - 8092 = 100. Streams without a
        // channel raise ESPIPE.
        checkOpen();
        if (channel == null) throw runtime.newErrnoError("ESPIPE", path);
        return io(() -> channel.position()) - (bufLen - bufPos);
    }

    private void seekTo(long pos) {
        // Called only for its checks, that the IO is open and has a channel.
        position();
        if (pos < 0) throw runtime.newErrnoError("EINVAL", path);
        io(() -> channel.position(pos));
        // Buffered bytes belong to the old position, so they are dropped.
        bufPos = bufLen = 0;
    }

    public IRubyObject pos() {
        return runtime.newFixnum(position());
    }

    public IRubyObject pos_set(IRubyObject pos) {
        seekTo(RubyNumeric.num2long(pos));
        return pos;
    }

    public IRubyObject seek(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        // whence follows the SEEK_ constants: 1 adds to the current position, 2 adds to the file
        // size, and any other value counts from 0. seek(-2, 2) on a 10-byte file moves to 8.
        int whence = args.length > 1 ? (int) RubyNumeric.num2long(args[1]) : 0;
        // Computed for every whence, so a stream without a channel raises ESPIPE before the base
        // is chosen.
        long current = position();
        long base = whence == 1 ? current : whence == 2 ? io(() -> channel.size()) : 0;
        seekTo(base + RubyNumeric.num2long(args[0]));
        return runtime.newFixnum(0);
    }

    public IRubyObject rewind() {
        seekTo(0);
        // Resets this IO's line count but leaves $. unchanged.
        lineno = 0;
        return runtime.newFixnum(0);
    }

    public IRubyObject lineno() {
        checkReadable();
        return runtime.newFixnum(lineno);
    }

    public IRubyObject lineno_set(IRubyObject n) {
        checkReadable();
        lineno = (int) RubyNumeric.num2long(n);
        return n;
    }

    // ---- the stream itself

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        // IO.new(fd, mode) wraps the IO already registered under fd and shares its streams. A mode
        // needing a direction that IO lacks raises EINVAL. A read-only or write-only mode drops
        // the other direction from the new object only. fd becomes this object's number without
        // any change to the descriptor table.
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        int fd = (int) RubyNumeric.num2long(args[0]);
        RubyIO original = runtime.getDescriptors().get(fd);
        if (original == null) throw runtime.newErrnoError("EBADF", null);
        int access = (args.length > 1 ? modeFlags(runtime, args[1]) : RDONLY) & 3;
        if (access != WRONLY && original.in == null || access != RDONLY && original.out == null) throw runtime.newErrnoError("EINVAL", null);
        share(original);
        if (access == RDONLY) out = null;
        if (access == WRONLY) in = null;
        fileno = fd;
        return this;
    }

    /**
     * dup shares the streams and raises the shared count, so closing either object leaves the
     * other working, then takes a new descriptor number. The read buffer is not copied.
     */
    public IRubyObject initialize_copy(IRubyObject original) {
        RubyIO orig = (RubyIO) original;
        orig.checkOpen();
        share(orig);
        refs[0]++;
        lineno = orig.lineno;
        fileno = register();
        return this;
    }

    /**
     * Rebinds this object in place and keeps its number. Given a path, it reopens with flags from
     * the mode or, by default, from its current directions: read and write, write-only (which
     * truncates), or read-only. Given another IO, it shares that IO's streams instead.
     */
    public IRubyObject reopen(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        IRubyObject other = args[0] instanceof RubyString ? runtime.getNil() : args[0].convertToType(runtime.getClass("IO"), "to_io", false);
        int flags = args.length > 1 ? modeFlags(runtime, args[1]) : in != null && out != null ? RDWR : out != null ? WRONLY | CREAT | TRUNC : RDONLY;
        // An IO numbered 0 to 2 never releases its old streams here. For other numbers, an open IO
        // releases them, closing them if it was their last user.
        if (!closed && fileno > 2) release();
        if (other.isNil()) {
            // A fresh count keeps earlier sharers of the old streams apart from the newly opened
            // file.
            refs = new int[] {1};
            process = null;
            source = null;
            openFile(args[0].convertToString().toString(), flags, 0666);
        } else {
            ((RubyIO) other).checkOpen();
            share((RubyIO) other);
            refs[0]++;
        }
        closed = false;
        bufPos = bufLen = 0;
        // Points the table entry for this number back at this object, since release may have
        // removed it.
        runtime.getDescriptors().put(fileno, this);
        return this;
    }

    private void release() {
        // Each user gives up one share. Only the last one unregisters the number and closes the
        // streams. For a popen child it also waits for the child to exit and sets $? to the exit
        // code shifted left eight bits, so exit 1 gives 256.
        if (--refs[0] > 0) return;
        runtime.getDescriptors().remove(fileno);
        io(() -> {
            if (out != null) out.close();
            if (in != null) in.close();
            if (channel != null) channel.close();
            return null;
        });
        if (process != null) {
            try {
                runtime.setReadOnlyGlobal("$?", runtime.newFixnum(process.waitFor() << 8));
            } catch (InterruptedException e) {
                throw runtime.newIOError(e.toString());
            }
        }
    }

    public IRubyObject close() {
        checkOpen();
        // Marked closed before releasing, so the IO counts as closed even if closing the streams
        // raises; a second close raises IOError from checkOpen.
        closed = true;
        release();
        return runtime.getNil();
    }

    public IRubyObject closeWrite() {
        checkOpen();
        // Only a popen IO open both ways can shut just its writing side, which lets the child see
        // end of input while its output is still read. Any other IO that reads raises, and a
        // write-only one is closed fully.
        if (process != null && in != null && out != null) {
            io(() -> {
                out.close();
                return null;
            });
            out = null;
        } else if (in != null) {
            throw runtime.newIOError("closing non-duplex IO for writing");
        } else {
            close();
        }
        return runtime.getNil();
    }

    public IRubyObject closed() {
        return runtime.newBoolean(closed);
    }

    public IRubyObject binmode() {
        checkOpen();
        return this;
    }

    public IRubyObject fileno() {
        checkOpen();
        return runtime.newFixnum(fileno);
    }

    public IRubyObject pid() {
        return process == null ? runtime.getNil() : runtime.newFixnum(process.pid());
    }

    public IRubyObject to_io() {
        return this;
    }

    public IRubyObject tty() {
        checkOpen();
        // True only when the JVM has a console and this IO wraps the JVM's own standard input,
        // output or error stream.
        return runtime.newBoolean(System.console() != null && (in == System.in || out == System.out || out == System.err));
    }

    /** F_GETFL (3) gives the access mode and O_NONBLOCK, F_SETFL (4) sets O_NONBLOCK. */
    public IRubyObject fcntl(IRubyObject cmd, IRubyObject arg) {
        checkOpen();
        long c = RubyNumeric.num2long(cmd);
        // Combines the access mode with the APPEND and NONBLOCK bits, so a file opened with "a+"
        // gives RDWR | APPEND.
        if (c == 3) return runtime.newFixnum((in != null && out != null ? RDWR : out != null ? WRONLY : RDONLY) | (append ? APPEND : 0) | (nonblock ? NONBLOCK : 0));
        if (c != 4) throw runtime.newErrnoError("EINVAL", null);
        // Only the NONBLOCK bit of arg is kept; other bits are ignored.
        nonblock = (RubyNumeric.num2long(arg) & NONBLOCK) != 0;
        return runtime.newFixnum(0);
    }

    // ---- IO's singleton methods

    static IRubyObject closing(IRubyObject obj, Block block) {
        // Yields the IO and closes it afterwards, also when the block raises, unless the block
        // already closed it.
        RubyIO io = (RubyIO) obj;
        try {
            return block.yield(io.runtime.getCurrentContext(), io);
        } finally {
            if (!io.closed) io.close();
        }
    }

    private static IRubyObject[] rest(IRubyObject[] args) {
        // Drops the first argument; min keeps the range valid for an empty array.
        return Arrays.copyOfRange(args, Math.min(1, args.length), args.length);
    }

    public static IRubyObject open(IRubyObject recv, IRubyObject[] args, Block block) {
        // Built through the receiver's new, so File.open makes a File.
        IRubyObject io = recv.callMethod("new", args);
        return block.isGiven() ? closing(io, block) : io;
    }

    private static IRubyObject withFile(IRubyObject recv, IRubyObject[] args, int max, Function<RubyIO, IRubyObject> action) {
        // Opens args[0] for reading and closes the file once action is done, also when it raises.
        RubyModule.checkArgumentCount(recv.getRuntime(), args, 1, max);
        RubyIO io = openRead(recv.getRuntime(), args[0]);
        try {
            return action.apply(io);
        } finally {
            io.close();
        }
    }

    public static IRubyObject foreach(IRubyObject recv, IRubyObject[] args, Block block) {
        withFile(recv, args, 2, io -> io.each_line(rest(args), block));
        return recv.getRuntime().getNil();
    }

    public static IRubyObject readlines(IRubyObject recv, IRubyObject[] args, Block block) {
        return withFile(recv, args, 2, io -> io.readlines(rest(args)));
    }

    public static IRubyObject read(IRubyObject recv, IRubyObject[] args, Block block) {
        return withFile(recv, args, 3, io -> {
            // IO.read(name, length, offset) seeks to offset first, then passes on at most the
            // length argument, so with only a name the whole file is read.
            if (args.length > 2) io.seekTo(RubyNumeric.num2long(args[2]));
            return io.read(Arrays.copyOfRange(args, 1, Math.min(2, args.length)));
        });
    }

    public static IRubyObject pipe(IRubyObject recv) {
        Ruby runtime = recv.getRuntime();
        // Each end gets the lowest free descriptor. The reader keeps the source channel for
        // select, and the writer has sync on so each write reaches the pipe at once.
        Pipe pipe = io(runtime, null, Pipe::open);
        RubyIO reader = newIO(runtime, Channels.newInputStream(pipe.source()), null);
        reader.source = pipe.source();
        RubyIO writer = newIO(runtime, null, Channels.newOutputStream(pipe.sink()));
        writer.sync = true;
        return runtime.newArray(reader, writer);
    }

    public static IRubyObject popen(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String command = args[0].convertToString().toString();
        int access = (args.length > 1 ? modeFlags(runtime, args[1]) : RDONLY) & 3;
        // Runs the command through /bin/sh -c in the runtime's current directory. Standard error
        // goes to the JVM's. A read-only child takes the JVM's standard input, and a write-only
        // one writes to the JVM's standard output.
        ProcessBuilder pb = new ProcessBuilder("/bin/sh", "-c", Ruby.fromBytes(command)).directory(runtime.resolvePath("."));
        pb.redirectError(ProcessBuilder.Redirect.INHERIT);
        if (access == RDONLY) pb.redirectInput(ProcessBuilder.Redirect.INHERIT);
        if (access == WRONLY) pb.redirectOutput(ProcessBuilder.Redirect.INHERIT);
        // Flushes pending output first so it appears before anything the child writes to the
        // shared standard output.
        runtime.getOut().flush();
        // A failure to start names the command in the error.
        Process process = io(runtime, command, pb::start);
        RubyIO io = newIO(runtime, access != WRONLY ? process.getInputStream() : null, access != RDONLY ? process.getOutputStream() : null);
        io.process = process;
        io.sync = true;
        return block.isGiven() ? closing(io, block) : io;
    }

    public static IRubyObject select(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 4);
        // Polls every 10 ms until some IO is ready or the timeout, given in seconds, passes. With
        // no timeout or a nil one it waits until something is ready. A timeout of 0 checks once
        // and returns nil if nothing is ready. The third array is always empty.
        long deadline = args.length > 3 && !args[3].isNil() ? System.nanoTime() + (long) (RubyNumeric.num2dbl(args[3]) * 1e9) : Long.MAX_VALUE;
        while (true) {
            RubyArray reads = ready(runtime, args, 0);
            RubyArray writes = ready(runtime, args, 1);
            if (reads.getLength() + writes.getLength() > 0) return runtime.newArray(reads, writes, runtime.newArray());
            if (System.nanoTime() >= deadline) return runtime.getNil();
            pause(runtime);
        }
    }

    private static RubyArray ready(Ruby runtime, IRubyObject[] args, int index) {
        RubyArray result = runtime.newArray();
        if (args.length <= index || args[index].isNil()) return result;
        for (IRubyObject obj : args[index].convertToArray().getList()) {
            RubyIO io = (RubyIO) obj.convertToType(runtime.getClass("IO"), "to_io", true);
            // Write candidates count as ready whenever they are open; read candidates use
            // readable. The original object is returned, not its to_io result.
            if (index == 1 ? !io.closed : io.readable()) result.append(obj);
        }
        return result;
    }

    /**
     * Sleep between select polls; an interrupt becomes an IOError.
     */
    static void pause(Ruby runtime) {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw runtime.newIOError(e.toString());
        }
    }
}
