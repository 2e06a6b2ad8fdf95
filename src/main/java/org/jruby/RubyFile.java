/*
 * Implements Ruby's File class on java.nio: it registers constants and methods, handles path names
 * as plain strings, and works on named files and on open File instances. The path helpers
 * (basename, dirname, extname, split, join, expand, fnmatch and its bracket and fold helpers)
 * touch no file system. Class methods that change files by name resolve each name with file() and
 * perform the java.nio call inside io together with the name. eachPath supplies the argument
 * check, the per-path loop and the count for unlink, chmod, chown and utime. Instance methods
 * reuse the class methods with path(), while truncate and flock work directly on the open channel;
 * flock keeps its FileLock in the lock field between calls.
 */
package org.jruby;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFile extends RubyIO {
    /**
     * flock operation bits; the values are combined with | by callers and tested with & in flock.
     */
    private static final int LOCK_SH = 1, LOCK_EX = 2, LOCK_NB = 4, LOCK_UN = 8;
    /**
     * fnmatch flag bits; FNM_PATHNAME and FNM_DOTMATCH control how '/' and leading dots are
     * treated.
     */
    static final int FNM_NOESCAPE = 1, FNM_PATHNAME = 2, FNM_DOTMATCH = 4, FNM_CASEFOLD = 8;
    private FileLock lock;

    public RubyFile(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createFileClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("File", runtime.getClass("IO"));
        c.setAllocator((r, k) -> new RubyFile(r, k));
        // names and values are parallel arrays, so an entry added to one must go at the same index
        // in the other. FNM_SYSCASE is 0, so it never turns case folding on.
        String[] names = {"RDONLY", "WRONLY", "RDWR", "APPEND", "CREAT", "EXCL", "TRUNC", "NONBLOCK", "LOCK_SH", "LOCK_EX", "LOCK_NB", "LOCK_UN",
            "FNM_NOESCAPE", "FNM_PATHNAME", "FNM_DOTMATCH", "FNM_CASEFOLD", "FNM_SYSCASE"};
        int[] values = {RDONLY, WRONLY, RDWR, APPEND, CREAT, EXCL, TRUNC, NONBLOCK, LOCK_SH, LOCK_EX, LOCK_NB, LOCK_UN,
            FNM_NOESCAPE, FNM_PATHNAME, FNM_DOTMATCH, FNM_CASEFOLD, 0};
        for (int i = 0; i < names.length; i++) c.setConstant(names[i], runtime.newFixnum(values[i]));
        c.setConstant("SEPARATOR", runtime.newString("/"));
        c.setConstant("PATH_SEPARATOR", runtime.newString(":"));
        // A nil ALT_SEPARATOR means '/' is the only separator that the path helpers below
        // recognise.
        c.setConstant("ALT_SEPARATOR", runtime.getNil());
        // Methods on the singleton class are File's class methods; those on c are instance
        // methods.
        RubyClass s = c.getSingletonClass();
        s.def(new RubyFileInvokerSatime1(), "atime");
        s.def(new RubyFileInvokerSbasenamexx1(), "basename");
        s.def(new RubyFileInvokerSchmodxx1(), "chmod");
        s.def(new RubyFileInvokerSchownxx1(), "chown");
        s.def(new RubyFileInvokerSdirname1(), "dirname");
        s.def(new RubyFileInvokerSexpand_pathxx1(), "expand_path");
        s.def(new RubyFileInvokerSextname1(), "extname");
        s.def(new RubyFileInvokerSfnmatchxx1(), "fnmatch", "fnmatch?");
        s.def(new RubyFileInvokerSjoinxx1(), "join");
        s.def(new RubyFileInvokerSlstat1(), "lstat");
        s.def(new RubyFileInvokerSmtime1(), "mtime");
        s.def(new RubyFileInvokerSopenxx1(), "open");
        s.def(new RubyFileInvokerSrename2(), "rename");
        s.def(new RubyFileInvokerSsize_p1(), "size?");
        s.def(new RubyFileInvokerSsplit1(), "split");
        s.def(new RubyFileInvokerSsymlink2(), "symlink");
        s.def(new RubyFileInvokerSsymlink_p1(), "symlink?");
        s.def(new RubyFileInvokerStruncate2(), "truncate");
        s.def(new RubyFileInvokerSunlinkxx1(), "unlink", "delete");
        s.def(new RubyFileInvokerSutimexx1(), "utime");
        c.def(new RubyFileInvokeratime0(), "atime");
        c.def(new RubyFileInvokerchmod1(), "chmod");
        c.def(new RubyFileInvokerchown1(), "chown");
        c.def(new RubyFileInvokerflock1(), "flock");
        c.defPrivate(new RubyFileInvokerinitializexx1(), "initialize");
        c.def(new RubyFileInvokermtime0(), "mtime");
        c.def(new RubyFileInvokerpath0(), "path");
        c.def(new RubyFileInvokerstat0(), "stat");
        c.def(new RubyFileInvokertruncate1(), "truncate");
    }

    /**
     * Only the nine rwx bits count, so setuid, setgid and sticky bits are dropped.
     */
    static Set<PosixFilePermission> permissions(long mode) {
        Set<PosixFilePermission> set = EnumSet.noneOf(PosixFilePermission.class);
        PosixFilePermission[] all = PosixFilePermission.values();
        for (int i = 0; i < 9; i++) {
            // PosixFilePermission.values() runs from OWNER_READ down to OTHERS_EXECUTE, matching
            // bits 0400 down to 01. For example, mode 0644 gives OWNER_READ, OWNER_WRITE,
            // GROUP_READ and OTHERS_READ.
            if ((mode & (0400 >> i)) != 0) set.add(all[i]);
        }
        return set;
    }

    static IRubyObject time(Ruby runtime, FileTime t) {
        // Microseconds are the precision passed on to Time.at.
        long us = t.to(TimeUnit.MICROSECONDS);
        // floorDiv and floorMod keep the microsecond part in 0..999999 for times before the epoch.
        // For example, -1500000 us becomes Time.at(-2, 500000).
        return runtime.getClass("Time").callMethod("at", runtime.newFixnum(Math.floorDiv(us, 1000000)), runtime.newFixnum(Math.floorMod(us, 1000000)));
    }

    private static String str(IRubyObject obj) {
        return obj.convertToString().toString();
    }

    private static Path file(Ruby runtime, String name) {
        return runtime.resolvePath(name).toPath();
    }

    private static void setLength(Ruby runtime, String name, FileChannel ch, long length) {
        // A negative length fails with EINVAL before the channel is touched.
        if (length < 0) throw runtime.newErrnoError("EINVAL", name);
        io(runtime, name, () -> {
            // A shorter length truncates the file. A longer one writes a single zero byte at
            // offset length-1, which grows the file to exactly length; an equal length changes
            // nothing. The positional write leaves the channel position as it was.
            if (length < ch.size()) ch.truncate(length);
            else if (length > ch.size()) ch.write(ByteBuffer.allocate(1), length - 1);
            return null;
        });
    }

    /**
     * A file operation on one resolved path that may throw IOException, run by eachPath.
     */
    interface PathAction {
        void run(Path path) throws IOException;
    }

    /** Applies the action to each path of args from index first on; gives their count. */
    private static IRubyObject eachPath(IRubyObject recv, IRubyObject[] args, int first, PathAction action) {
        Ruby runtime = recv.getRuntime();
        // The arguments before index first are the operation's own parameters, such as the mode
        // for chmod, and the paths follow them.
        RubyModule.checkArgumentCount(runtime, args, first, -1);
        for (int i = first; i < args.length; i++) {
            String name = str(args[i]);
            io(runtime, name, () -> {
                action.run(file(runtime, name));
                return null;
            });
        }
        // The count is the number of paths given, e.g. chmod(0644, "a", "b") returns 2. It is
        // reached only if io lets every path through.
        return runtime.newFixnum(args.length - first);
    }

    // ---- path names

    public static IRubyObject basename(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        // An optional second argument is the suffix to strip.
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String name = str(args[0]);
        // Trailing slashes are dropped, but at least one character is kept, so "/" stays "/" and
        // "a/b//" becomes "a/b".
        int end = name.length();
        while (end > 1 && name.charAt(end - 1) == '/') end--;
        name = name.substring(0, end);
        // Takes the text after the last slash; a name with no slash is kept whole.
        if (!name.equals("/")) name = name.substring(name.lastIndexOf('/') + 1);
        if (args.length > 1) {
            String suffix = str(args[1]);
            // ".*" cuts at the last dot, and any other suffix is cut only when the name ends with
            // it. Example: ("x/a.rb", ".rb") gives "a".
            int cut = suffix.equals(".*") ? name.lastIndexOf('.') : name.endsWith(suffix) ? name.length() - suffix.length() : -1;
            // cut > 0 keeps at least one character, so ".bashrc" with ".*" and "rb" with "rb" both
            // stay unchanged.
            if (cut > 0) name = name.substring(0, cut);
        }
        return runtime.newString(name);
    }

    /**
     * Trailing slashes are skipped first, so "/a/b/" gives "/a".
     */
    private static String dirname(String name) {
        int end = name.length();
        while (end > 1 && name.charAt(end - 1) == '/') end--;
        int slash = name.lastIndexOf('/', end - 1);
        // A name with no slash (including "") gives ".". Slashes before the last one are
        // collapsed, so "//a" and "/" both give "/".
        if (slash < 0) return ".";
        while (slash > 0 && name.charAt(slash - 1) == '/') slash--;
        return slash == 0 ? "/" : name.substring(0, slash);
    }

    public static IRubyObject dirname(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newString(dirname(str(name)));
    }

    public static IRubyObject extname(IRubyObject recv, IRubyObject name) {
        String base = str(name).substring(str(name).lastIndexOf('/') + 1);
        int dot = base.lastIndexOf('.');
        // No dot, a leading dot or a trailing dot gives "": ".profile" and "a." give "", while
        // "a.tar.gz" gives ".gz".
        return recv.getRuntime().newString(dot <= 0 || dot == base.length() - 1 ? "" : base.substring(dot));
    }

    public static IRubyObject split(IRubyObject recv, IRubyObject name) {
        // The two halves are computed separately, so "/a/b" splits into ["/a", "b"].
        return recv.getRuntime().newArray(dirname(recv, name), basename(recv, new IRubyObject[] {name}));
    }

    /**
     * Arrays are expanded depth-first into strings, and every other item is converted with
     * convertToString.
     */
    private static void flatten(Ruby runtime, List<IRubyObject> items, List<String> parts) {
        for (IRubyObject item : items) {
            if (!(item instanceof RubyArray)) {
                parts.add(str(item));
            } else if (!runtime.inspecting(item, true)) {
                throw runtime.newArgumentError("recursive array");
            } else {
                try {
                    flatten(runtime, ((RubyArray) item).getList(), parts);
                } finally {
                    // The mark is cleared even when flattening throws, so a later call sees the
                    // array unmarked.
                    runtime.inspecting(item, false);
                }
            }
        }
    }

    public static IRubyObject join(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        List<String> parts = new ArrayList<String>();
        // Nested arrays count as separate parts, so join("a", ["b", "c"]) gives "a/b/c".
        flatten(runtime, List.of(args), parts);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            String part = parts.get(i);
            // A part with a leading slash replaces the trailing slashes already collected, so
            // ("a/", "/b") gives "a/b". Otherwise a single slash is added only when the text so
            // far does not end in one.
            if (i > 0 && part.startsWith("/")) {
                while (sb.length() > 0 && sb.charAt(sb.length() - 1) == '/') sb.setLength(sb.length() - 1);
            } else if (i > 0 && (sb.length() == 0 || sb.charAt(sb.length() - 1) != '/')) {
                // An empty text before the part still gets a slash, so ("", "b") gives "/b".
                sb.append('/');
            }
            sb.append(part);
        }
        return runtime.newString(sb);
    }

    /** An absolute path without . and .. parts, ~ standing for HOME, relative to dir or the current directory. */
    static String expand(Ruby runtime, String name, String dir) {
        // Only "~" and "~/..." use HOME; a form such as "~user" is treated as a relative name.
        if (name.equals("~") || name.startsWith("~/")) {
            String home = System.getenv("HOME");
            if (home == null) throw runtime.newArgumentError("couldn't find HOME environment -- expanding `~'");
            name = Ruby.toBytes(home) + name.substring(1);
        } else if (!name.startsWith("/")) {
            // A relative name is put after dir, which is first expanded itself, or after the
            // current directory when dir is null.
            name = (dir == null ? runtime.getCurrentDirectory() : expand(runtime, dir, null)) + "/" + name;
        }
        List<String> parts = new ArrayList<String>();
        // Empty parts from repeated slashes and "." parts are dropped. ".." removes the previous
        // part but never goes above the root. Example: ("../x", "/a/b") gives "/a/b/../x", which
        // becomes "/a/x".
        for (String part : name.split("/")) {
            if (part.equals("..")) {
                if (!parts.isEmpty()) parts.remove(parts.size() - 1);
            } else if (!part.isEmpty() && !part.equals(".")) {
                parts.add(part);
            }
        }
        // The result always starts with "/", and no parts at all give "/".
        return "/" + String.join("/", parts);
    }

    public static IRubyObject expand_path(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        // A nil second argument counts as absent, so the name is expanded against the current
        // directory.
        return runtime.newString(expand(runtime, str(args[0]), args.length > 1 && !args[1].isNil() ? str(args[1]) : null));
    }

    static boolean fnmatch(String p, int pi, String s, int si, int flags) {
        boolean pathname = (flags & FNM_PATHNAME) != 0;
        while (pi < p.length()) {
            if (pathname && p.startsWith("**/", pi) && (pi == 0 || p.charAt(pi - 1) == '/')) {
                for (int k = si; ; k = s.indexOf('/', k) + 1) {
                    if (fnmatch(p, pi + 3, s, k, flags)) return true;
                    // Gives up when no directory is left to skip, or when the next segment starts
                    // with a dot that FNM_DOTMATCH does not allow to be skipped.
                    if (s.indexOf('/', k) < 0 || s.startsWith(".", k) && (flags & FNM_DOTMATCH) == 0) return false;
                }
            }
            char c = p.charAt(pi);
            // Without FNM_DOTMATCH, a dot at the start of the string, or after '/' with
            // FNM_PATHNAME, can be matched only by a literal '.'.
            boolean leadingDot = si < s.length() && s.charAt(si) == '.' && (flags & FNM_DOTMATCH) == 0 && (si == 0 || pathname && s.charAt(si - 1) == '/');
            // A run of stars acts as one. Each possible end position is then tried, shortest
            // first.
            if (c == '*') {
                while (pi < p.length() && p.charAt(pi) == '*') pi++;
                // So "*" fails on ".x" unless FNM_DOTMATCH is set.
                if (leadingDot) return false;
                for (int k = si; k <= s.length(); k++) {
                    if (fnmatch(p, pi, s, k, flags)) return true;
                    // With FNM_PATHNAME a star may stop just before a '/' but never consume it.
                    if (k < s.length() && pathname && s.charAt(k) == '/') return false;
                }
                return false;
            }
            // The pattern has characters left but the string is used up, and only "*" could match
            // nothing.
            if (si >= s.length()) return false;
            char sc = s.charAt(si);
            if (c == '?' || c == '[') {
                // '?' and '[' never match a protected leading dot, nor a '/' under FNM_PATHNAME.
                if (leadingDot || pathname && sc == '/') return false;
                if (c == '[') {
                    pi = bracket(p, pi + 1, sc, flags);
                    if (pi < 0) return false;
                    si++;
                    continue;
                }
            } else {
                // A backslash makes the next character literal unless FNM_NOESCAPE is set; a
                // backslash at the very end matches itself.
                if (c == '\\' && (flags & FNM_NOESCAPE) == 0 && pi + 1 < p.length()) c = p.charAt(++pi);
                if (fold(c, flags) != fold(sc, flags)) return false;
            }
            pi++;
            si++;
        }
        // The pattern is used up, so the match holds only if the string is too.
        return si == s.length();
    }

    private static char fold(char c, int flags) {
        return (flags & FNM_CASEFOLD) != 0 ? Character.toLowerCase(c) : c;
    }

    /** Matches c against the bracket expression starting at i; the index after its ']', or -1. */
    private static int bracket(String p, int i, char c, int flags) {
        // A leading '!' or '^' negates the set.
        boolean negate = i < p.length() && (p.charAt(i) == '!' || p.charAt(i) == '^');
        if (negate) i++;
        boolean found = false;
        char sc = fold(c, flags);
        for (; i < p.length() && p.charAt(i) != ']'; i++) {
            char lo = p.charAt(i);
            if (lo == '\\' && (flags & FNM_NOESCAPE) == 0 && i + 1 < p.length()) lo = p.charAt(++i);
            char hi = lo;
            // "x-y" is a range. A '-' right before ']' is a literal character, so "[a-]" matches
            // 'a' and '-'.
            if (i + 2 < p.length() && p.charAt(i + 1) == '-' && p.charAt(i + 2) != ']') {
                i += 2;
                hi = p.charAt(i);
            }
            // The range ends are folded too, so with FNM_CASEFOLD "[A-Z]" matches 'q'.
            if (fold(lo, flags) <= sc && sc <= fold(hi, flags)) found = true;
        }
        // An unclosed bracket gives -1 and so fails the match, and so does a set result that does
        // not agree with the negation.
        return i < p.length() && found != negate ? i + 1 : -1;
    }

    public static IRubyObject fnmatch(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 2, 3);
        // Flags default to 0, which means escapes are on, '/' and leading dots are not special,
        // and case counts.
        int flags = args.length > 2 ? (int) RubyNumeric.num2long(args[2]) : 0;
        return runtime.newBoolean(fnmatch(str(args[0]), 0, str(args[1]), 0, flags));
    }

    // ---- files by name

    public static IRubyObject open(IRubyObject recv, IRubyObject[] args, Block block) {
        // File.open reuses IO's open logic unchanged.
        return RubyIO.open(recv, args, block);
    }

    public static IRubyObject atime(IRubyObject recv, IRubyObject name) {
        // The time is read from a File::Stat built for the name, taking the named java.nio
        // attribute.
        return RubyFileStat.newStat(recv.getRuntime(), name, true).time("lastAccessTime");
    }

    public static IRubyObject mtime(IRubyObject recv, IRubyObject name) {
        return RubyFileStat.newStat(recv.getRuntime(), name, true).time("lastModifiedTime");
    }

    public static IRubyObject lstat(IRubyObject recv, IRubyObject name) {
        // The same as stat except for the false argument passed to newStat.
        return RubyFileStat.newStat(recv.getRuntime(), name, false);
    }

    public static IRubyObject size_p(IRubyObject recv, IRubyObject name) {
        Path p = file(recv.getRuntime(), str(name));
        // A missing file counts as size 0 without calling io, so missing and empty files both give
        // nil.
        long size = Files.exists(p) ? io(recv.getRuntime(), str(name), () -> Files.size(p)) : 0;
        // Only a positive size is returned, as an Integer.
        return size > 0 ? recv.getRuntime().newFixnum(size) : recv.getRuntime().getNil();
    }

    public static IRubyObject symlink_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(Files.isSymbolicLink(file(recv.getRuntime(), str(name))));
    }

    public static IRubyObject rename(IRubyObject recv, IRubyObject from, IRubyObject to) {
        Ruby runtime = recv.getRuntime();
        Path source = file(runtime, str(from)), target = file(runtime, str(to));
        // NOFOLLOW_LINKS judges the links themselves, not what they point to.
        boolean dir = Files.isDirectory(source, LinkOption.NOFOLLOW_LINKS);
        // Renaming between a directory and an existing non-directory is refused: ENOTDIR when the
        // source is a directory, EISDIR when the target is.
        if (Files.exists(source, LinkOption.NOFOLLOW_LINKS) && Files.exists(target, LinkOption.NOFOLLOW_LINKS) && dir != Files.isDirectory(target, LinkOption.NOFOLLOW_LINKS)) {
            throw runtime.newErrnoError(dir ? "ENOTDIR" : "EISDIR", "(" + str(from) + ", " + str(to) + ")");
        }
        // REPLACE_EXISTING lets an existing target be overwritten.
        io(runtime, "(" + str(from) + ", " + str(to) + ")", () -> Files.move(source, target, StandardCopyOption.REPLACE_EXISTING));
        return runtime.newFixnum(0);
    }

    public static IRubyObject symlink(IRubyObject recv, IRubyObject from, IRubyObject to) {
        Ruby runtime = recv.getRuntime();
        // Only the link location is resolved; the target text from is stored as given, so a
        // relative target stays relative to the link's directory.
        io(runtime, "(" + str(from) + ", " + str(to) + ")", () -> Files.createSymbolicLink(file(runtime, str(to)), Path.of(Ruby.fromBytes(str(from)))));
        return runtime.newFixnum(0);
    }

    public static IRubyObject truncate(IRubyObject recv, IRubyObject name, IRubyObject length) {
        Ruby runtime = recv.getRuntime();
        String n = str(name);
        io(runtime, n, () -> {
            // Opening with WRITE alone does not create the file. try-with-resources closes the
            // channel even when setLength throws.
            try (FileChannel ch = FileChannel.open(file(runtime, n), StandardOpenOption.WRITE)) {
                // setLength's EINVAL for a negative length is thrown inside the io call.
                setLength(runtime, n, ch, RubyNumeric.num2long(length));
            }
            return null;
        });
        return runtime.newFixnum(0);
    }

    public static IRubyObject unlink(IRubyObject recv, IRubyObject[] args) {
        return eachPath(recv, args, 0, p -> {
            // Directories are refused with the EISDIR text before delete is tried.
            if (Files.isDirectory(p, LinkOption.NOFOLLOW_LINKS)) throw new FileSystemException(p.toString(), null, RubyException.strerror("EISDIR"));
            Files.delete(p);
        });
    }

    public static IRubyObject chmod(IRubyObject recv, IRubyObject[] args) {
        // args[0] is the mode and the rest are paths; the return value is the number of paths.
        return eachPath(recv, args, 1, p -> Files.setPosixFilePermissions(p, permissions(RubyNumeric.num2long(args[0]))));
    }

    public static IRubyObject chown(IRubyObject recv, IRubyObject[] args) {
        // args[0] is the uid, args[1] is the gid, and the paths follow.
        return eachPath(recv, args, 2, p -> setOwner(p, args[0], args[1]));
    }

    private static void setOwner(Path p, IRubyObject uid, IRubyObject gid) throws IOException {
        // Nil or -1 leaves that id unchanged, so chown(nil, 100, f) changes only the group.
        if (!uid.isNil() && RubyNumeric.num2long(uid) != -1) Files.setAttribute(p, "unix:uid", (int) RubyNumeric.num2long(uid));
        if (!gid.isNil() && RubyNumeric.num2long(gid) != -1) Files.setAttribute(p, "unix:gid", (int) RubyNumeric.num2long(gid));
    }

    private static FileTime fileTime(IRubyObject t) {
        // Nil means now. Otherwise to_f seconds are scaled to microseconds and truncated toward
        // zero, so 1.5 becomes 1500000.
        return FileTime.from((long) (t.isNil() ? System.currentTimeMillis() * 1000.0 : RubyNumeric.num2dbl(t.callMethod("to_f")) * 1e6), TimeUnit.MICROSECONDS);
    }

    public static IRubyObject utime(IRubyObject recv, IRubyObject[] args) {
        // The arguments are (atime, mtime, paths...). setTimes takes the modified time first, and
        // its null creation time leaves that time unchanged.
        return eachPath(recv, args, 2, p -> Files.getFileAttributeView(p, BasicFileAttributeView.class).setTimes(fileTime(args[1]), fileTime(args[0]), null));
    }

    // ---- File instances

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        // The arguments are path, optional mode and optional permission bits.
        RubyModule.checkArgumentCount(runtime, args, 1, 3);
        // A nil or missing mode opens the file read-only.
        int flags = args.length > 1 && !args[1].isNil() ? modeFlags(runtime, args[1]) : RDONLY;
        // 0666 is the permission used when the third argument is missing.
        openFile(str(args[0]), flags, args.length > 2 ? (int) RubyNumeric.num2long(args[2]) : 0666);
        // fileno comes from register, which runs only after openFile returns.
        fileno = register();
        return this;
    }

    public IRubyObject path() {
        return runtime.newString(path);
    }

    public IRubyObject stat() {
        checkOpen();
        // Checks the file is open, then stats by path rather than through the channel.
        return RubyFileStat.newStat(runtime, path(), true);
    }

    public IRubyObject atime() {
        // Unlike stat, there is no open check here; only the stored path is used.
        return atime(this, path());
    }

    public IRubyObject mtime() {
        return mtime(this, path());
    }

    public IRubyObject chmod(IRubyObject mode) {
        checkOpen();
        // The count returned by the class method is ignored, and the result is always 0.
        chmod(this, new IRubyObject[] {mode, path()});
        return runtime.newFixnum(0);
    }

    public IRubyObject chown(IRubyObject uid) {
        checkOpen();
        // A nil gid keeps the group unchanged.
        chown(this, new IRubyObject[] {uid, runtime.getNil(), path()});
        return runtime.newFixnum(0);
    }

    public IRubyObject truncate(IRubyObject length) {
        // The file must be open for writing, because setLength works on the open channel.
        checkWritable();
        // Uses the same growth and shrink rules as File.truncate, but on this file's own channel.
        setLength(runtime, path, channel, RubyNumeric.num2long(length));
        return runtime.newFixnum(0);
    }

    /** flock over FileChannel locks: 0 when done, false when LOCK_NB finds the file locked. */
    public IRubyObject flock(IRubyObject operation) {
        // Any lock held from an earlier call is released first, so every call, including one that
        // changes the lock kind, starts with no lock.
        checkOpen();
        int op = (int) RubyNumeric.num2long(operation);
        if (lock != null) io(() -> {
            lock.release();
            return null;
        });
        // Cleared even when no lock was held, so the loop below always runs at least once.
        lock = null;
        // LOCK_UN only releases and returns 0.
        if ((op & LOCK_UN) != 0) return runtime.newFixnum(0);
        // The requested kind is adjusted by which streams exist. LOCK_EX becomes shared when there
        // is no out stream, and any other operation is shared only when there is an in stream,
        // since FileChannel refuses a shared lock on a channel not open for reading and an
        // exclusive one on a channel not open for writing.
        boolean shared = (op & LOCK_EX) != 0 ? out == null : in != null;
        while (lock == null) {
            try {
                // The range 0 to Long.MAX_VALUE covers the whole file, including any later growth.
                lock = io(() -> (op & LOCK_NB) != 0 ? channel.tryLock(0, Long.MAX_VALUE, shared) : channel.lock(0, Long.MAX_VALUE, shared));
                // tryLock returns null when another program holds a conflicting lock, so LOCK_NB
                // reports false.
                if (lock == null) return runtime.getFalse();
            } catch (OverlappingFileLockException e) {
                // An overlapping lock held elsewhere in this JVM throws instead of blocking, so
                // LOCK_NB reports false.
                if ((op & LOCK_NB) != 0) return runtime.getFalse();
                // A blocking call waits with pause and tries again until the lock is free.
                pause(runtime);
            }
        }
        return runtime.newFixnum(0);
    }
}
