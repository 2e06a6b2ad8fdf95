/*
 * Implements Ruby's Dir class against the runtime's own current and root directories, resolving
 * paths through runtime.resolvePath. The class methods work on names directly: chdir, mkdir,
 * rmdir, the listing helpers, and glob, which expands braces and then walks the tree one segment
 * at a time. A Dir instance takes a snapshot of a directory's listing in initialize and reads it
 * by position; close marks it closed, after which read, tell, seek, rewind and entries raise
 * IOError.
 */
package org.jruby;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyDir extends RubyObject {
    private String path;
    private List<String> entries;
    private int pos;
    private boolean closed;

    public RubyDir(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createDirClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Dir", runtime.getObject());
        c.setAllocator((r, k) -> new RubyDir(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
        RubyClass s = c.getSingletonClass();
        s.def(new RubyDirInvokerSchdirxx1(), "chdir");
        s.def(new RubyDirInvokerSchroot1(), "chroot");
        s.def(new RubyDirInvokerSentries1(), "entries");
        s.def(new RubyDirInvokerSforeach1(), "foreach");
        s.def(new RubyDirInvokerSgetwd0(), "getwd", "pwd");
        s.def(new RubyDirInvokerSglobxx1(), "glob", "[]");
        s.def(new RubyDirInvokerSmkdirxx1(), "mkdir");
        s.def(new RubyDirInvokerSopen1(), "open");
        s.def(new RubyDirInvokerSrmdir1(), "rmdir", "delete", "unlink");
        c.def(new RubyDirInvokerclose0(), "close");
        c.def(new RubyDirInvokereach0(), "each");
        c.def(new RubyDirInvokerentries0(), "entries");
        c.defPrivate(new RubyDirInvokerinitialize1(), "initialize");
        c.def(new RubyDirInvokerpath0(), "path");
        c.def(new RubyDirInvokerread0(), "read");
        c.def(new RubyDirInvokerrewind0(), "rewind");
        c.def(new RubyDirInvokerseek1(), "seek");
        c.def(new RubyDirInvokersetPos1(), "pos=");
        c.def(new RubyDirInvokertell0(), "tell", "pos");
    }

    /** The names in a directory, "." and ".." first, the rest sorted. */
    private static List<String> list(Ruby runtime, String name) {
        return names(directory(runtime, name));
    }

    private static RubyArray strings(Ruby runtime, List<String> names) {
        RubyArray result = runtime.newArray();
        for (String n : names) result.append(runtime.newString(n));
        return result;
    }

    private static String str(IRubyObject obj) {
        return obj.convertToString().toString();
    }

    private static File directory(Ruby runtime, String name) {
        File dir = runtime.resolvePath(name);
        // A missing path raises ENOENT and an existing non-directory raises ENOTDIR, each naming
        // the path as given.
        if (!dir.isDirectory()) throw runtime.newErrnoError(dir.exists() ? "ENOTDIR" : "ENOENT", name);
        return dir;
    }

    public static IRubyObject chdir(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // With no argument, the target is the HOME environment variable.
        String name = args.length > 0 ? str(args[0]) : Ruby.toBytes(System.getenv("HOME"));
        String dir = RubyFile.expand(runtime, name, null);
        // The check runs before the switch, so a bad target leaves the current directory
        // unchanged.
        directory(runtime, name);
        String saved = runtime.getCurrentDirectory();
        runtime.setCurrentDirectory(dir);
        // Without a block, the change stays and 0 is returned. With a block, the change lasts only
        // while the block runs; the block receives the name as given, and the finally restores the
        // old directory even if the block raises.
        if (!block.isGiven()) return runtime.newFixnum(0);
        try {
            return block.yield(runtime.getCurrentContext(), runtime.newString(name));
        } finally {
            runtime.setCurrentDirectory(saved);
        }
    }

    public static IRubyObject chroot(IRubyObject recv, IRubyObject name) {
        Ruby runtime = recv.getRuntime();
        runtime.setRootDirectory(Ruby.toBytes(directory(runtime, str(name)).getPath()));
        runtime.setCurrentDirectory("/");
        return runtime.newFixnum(0);
    }

    public static IRubyObject getwd(IRubyObject recv) {
        return recv.getRuntime().newString(recv.getRuntime().getCurrentDirectory());
    }

    public static IRubyObject entries(IRubyObject recv, IRubyObject name) {
        return strings(recv.getRuntime(), list(recv.getRuntime(), str(name)));
    }

    public static IRubyObject foreach(IRubyObject recv, IRubyObject name, Block block) {
        Ruby runtime = recv.getRuntime();
        ThreadContext ctx = runtime.getCurrentContext();
        for (String n : list(runtime, str(name))) block.yield(ctx, runtime.newString(n));
        return runtime.getNil();
    }

    public static IRubyObject mkdir(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String name = str(args[0]);
        // The mode defaults to 0777 and is turned into POSIX permissions by RubyFile.permissions.
        long mode = args.length > 1 ? RubyNumeric.num2long(args[1]) : 0777;
        RubyIO.io(runtime, name, () -> Files.createDirectory(runtime.resolvePath(name).toPath(), PosixFilePermissions.asFileAttribute(RubyFile.permissions(mode))));
        return runtime.newFixnum(0);
    }

    public static IRubyObject rmdir(IRubyObject recv, IRubyObject name) {
        Ruby runtime = recv.getRuntime();
        String n = str(name);
        Path p = runtime.resolvePath(n).toPath();
        // The check does not follow links, so a symbolic link to a directory raises ENOTDIR rather
        // than being removed as a directory.
        if (!Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)) throw runtime.newErrnoError(Files.exists(p, LinkOption.NOFOLLOW_LINKS) ? "ENOTDIR" : "ENOENT", n);
        RubyIO.io(runtime, n, () -> {
            Files.delete(p);
            return null;
        });
        return runtime.newFixnum(0);
    }

    public static IRubyObject open(IRubyObject recv, IRubyObject name, Block block) {
        RubyDir dir = (RubyDir) recv.callMethod("new", name);
        if (!block.isGiven()) return dir;
        try {
            return block.yield(recv.getRuntime().getCurrentContext(), dir);
        } finally {
            // The guard lets a block close the directory itself, since calling close a second time
            // raises IOError.
            if (!dir.closed) dir.close();
        }
    }

    // ---- glob

    /** Expands each {a,b} of a pattern into the patterns it stands for. */
    private static void braces(String p, List<String> out) {
        // depth tracks brace nesting and open holds the index of the outermost {, so only a
        // top-level group is split here and inner braces are left to the recursive calls.
        int depth = 0;
        int open = -1;
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            // A backslash skips the next character, so an escaped brace or comma stays as plain
            // text.
            if (c == '\\') {
                i++;
            } else if (c == '{' && depth++ == 0) {
                open = i;
            } else if (c == '}' && depth > 0 && --depth == 0) {
                int start = open + 1;
                int d = 0;
                for (int j = open + 1; j <= i; j++) {
                    char cj = p.charAt(j);
                    if (cj == '\\') {
                        j++;
                    } else if (cj == '{') {
                        d++;
                    } else if (cj == '}' && d > 0) {
                        d--;
                    } else if (cj == ',' && d == 0 || j == i) {
                        braces(p.substring(0, open) + p.substring(start, j) + p.substring(i + 1), out);
                        start = j + 1;
                    }
                }
                // Only the first top-level group is expanded in this call; the recursive calls
                // handle any later groups.
                return;
            }
        }
        // A pattern with no complete brace group, such as a{b, is added unchanged.
        out.add(p);
    }

    /**
     * Matches segments[i] against the directory that prefix names and recurses for the next
     * segment, appending full matches to result. prefix is either empty, standing for the current
     * directory, or ends in /.
     */
    private static void walk(Ruby runtime, String prefix, String[] segments, int i, int flags, RubyArray result) {
        String segment = segments[i];
        boolean last = i == segments.length - 1;
        File dir = runtime.resolvePath(prefix.isEmpty() ? "." : prefix);
        if (segment.equals("**") && !last) {
            walk(runtime, prefix, segments, i + 1, flags, result);
            for (String name : names(dir)) {
                File f = runtime.resolvePath(prefix + name);
                // Dot entries are hidden unless FNM_DOTMATCH is set, and even then . and .. never
                // count, which keeps the walk from looping.
                boolean visible = name.charAt(0) != '.' || (flags & RubyFile.FNM_DOTMATCH) != 0 && !name.matches("\\.\\.?");
                if (visible && f.isDirectory() && !Files.isSymbolicLink(f.toPath())) {
                    walk(runtime, prefix + name + "/", segments, i, flags, result);
                }
            }
            return;
        }
        // An empty last segment comes from a trailing slash, so dir/ yields dir/ only when the
        // previous step reached dir as a directory.
        if (segment.isEmpty() && last) {
            if (!prefix.isEmpty()) result.append(runtime.newString(prefix));
            return;
        }
        List<String> matches = new ArrayList<String>();
        // Only segments containing *, ?, [ or a backslash are matched against a listing; a plain
        // name is tried directly without reading the directory.
        if (segment.matches(".*[*?\\[\\\\].*")) {
            for (String name : names(dir)) {
                if (RubyFile.fnmatch(segment, 0, name, 0, flags | RubyFile.FNM_PATHNAME)) matches.add(name);
            }
        } else {
            matches.add(segment);
        }
        for (String name : matches) {
            File f = runtime.resolvePath(prefix + name);
            // A last-segment match is reported if it exists or is a symbolic link, so dangling
            // links are still listed.
            if (last && (f.exists() || Files.isSymbolicLink(f.toPath()))) result.append(runtime.newString(prefix + name));
            if (!last && f.isDirectory()) walk(runtime, prefix + name + "/", segments, i + 1, flags, result);
        }
    }

    private static List<String> names(File dir) {
        String[] names = dir.list();
        List<String> result = new ArrayList<String>();
        // A directory that cannot be listed gives an empty list, without . and ..
        if (names == null) return result;
        Arrays.sort(names);
        result.addAll(List.of(".", ".."));
        for (String n : names) result.add(Ruby.toBytes(n));
        return result;
    }

    public static IRubyObject glob(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, -1);
        // A second argument that is not a String is read as flags rather than a pattern; otherwise
        // every argument, including the elements of Array arguments, is a pattern.
        int count = args.length == 2 && !(args[1] instanceof RubyString) ? 1 : args.length;
        int flags = count < args.length ? (int) RubyNumeric.num2long(args[1]) : 0;
        List<String> patterns = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            for (IRubyObject p : args[i] instanceof RubyArray ? ((RubyArray) args[i]).getList() : List.of(args[i])) braces(str(p), patterns);
        }
        RubyArray result = runtime.newArray();
        for (String p : patterns) {
            boolean absolute = p.startsWith("/");
            // Absolute patterns start the walk at /, and the -1 limit keeps trailing empty
            // segments so that a final slash survives the split.
            walk(runtime, absolute ? "/" : "", (absolute ? p.substring(1) : p).split("/", -1), 0, flags, result);
        }
        if (!block.isGiven()) return result;
        ThreadContext ctx = runtime.getCurrentContext();
        // With a block, results are yielded only after the whole search has finished, and nil is
        // returned.
        for (IRubyObject name : result.getList()) block.yield(ctx, name);
        return runtime.getNil();
    }

    // ---- Dir instances

    public IRubyObject initialize(IRubyObject name, Block block) {
        path = str(name);
        // The listing is read once, here, so later changes to the directory are not seen by this
        // object.
        entries = list(runtime, path);
        return this;
    }

    private void checkOpen() {
        if (closed) throw runtime.newIOError("closed directory");
    }

    public IRubyObject close() {
        checkOpen();
        closed = true;
        return runtime.getNil();
    }

    public IRubyObject read() {
        checkOpen();
        // A position outside the snapshot, including a negative one set through seek, gives nil
        // and does not move.
        return pos >= 0 && pos < entries.size() ? runtime.newString(entries.get(pos++)) : runtime.getNil();
    }

    public IRubyObject each(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        // Iteration starts at the current position and leaves it at the end, so a second each
        // yields nothing until rewind is called.
        for (IRubyObject name = read(); !name.isNil(); name = read()) block.yield(ctx, name);
        return this;
    }

    public IRubyObject entries() {
        checkOpen();
        return strings(runtime, entries);
    }

    public IRubyObject path() {
        return runtime.newString(path);
    }

    public IRubyObject tell() {
        checkOpen();
        return runtime.newFixnum(pos);
    }

    public IRubyObject seek(IRubyObject position) {
        setPos(position);
        return this;
    }

    public IRubyObject setPos(IRubyObject position) {
        checkOpen();
        pos = (int) RubyNumeric.num2long(position);
        return position;
    }

    public IRubyObject rewind() {
        checkOpen();
        pos = 0;
        return this;
    }
}
