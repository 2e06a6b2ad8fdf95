/*
 * Implements File::Stat. load resolves a name to a Path and reads the unix attribute view into a
 * map once, and most accessors then read that snapshot by key, with the masked mode bits answering
 * the type predicates and ftype. blksize, readable? and writable? instead query the filesystem
 * through the saved path at call time. Instances come either from the allocator plus the private
 * initialize, which follows symlinks, or from newStat, where the caller chooses.
 */
package org.jruby;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.Map;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFileStat extends RubyObject {
    /**
     * S_IFMT masks the file-type bits out of a unix mode word; the other constants are type values
     * compared against that masked field.
     */
    private static final int S_IFMT = 0170000, S_IFDIR = 0040000, S_IFREG = 0100000, S_IFLNK = 0120000;
    /**
     * TYPES and TYPE_NAMES are parallel: the type at index i has the name at index i, and ftype
     * relies on both having the same length and order.
     */
    private static final int[] TYPES = {0010000, 0020000, S_IFDIR, 0060000, S_IFREG, S_IFLNK, 0140000};
    private static final String[] TYPE_NAMES = {"fifo", "characterSpecial", "directory", "blockSpecial", "file", "link", "socket"};
    private Path path;
    private Map<String, Object> attributes;

    public RubyFileStat(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createFileStatClass(Ruby runtime) {
        RubyClass c = runtime.defineClassUnder("Stat", runtime.getObject(), runtime.getClass("File"));
        c.setAllocator((r, k) -> new RubyFileStat(r, k));
        c.def(new RubyFileStatInvokerblksize0(), "blksize");
        c.def(new RubyFileStatInvokerctime0(), "ctime");
        c.def(new RubyFileStatInvokerdirectory_p0(), "directory?");
        c.def(new RubyFileStatInvokerfile_p0(), "file?");
        c.def(new RubyFileStatInvokerftype0(), "ftype");
        c.defPrivate(new RubyFileStatInvokerinitialize1(), "initialize");
        c.def(new RubyFileStatInvokerino0(), "ino");
        c.def(new RubyFileStatInvokermode0(), "mode");
        c.def(new RubyFileStatInvokermtime0(), "mtime");
        c.def(new RubyFileStatInvokerreadable_p0(), "readable?");
        c.def(new RubyFileStatInvokersize0(), "size");
        c.def(new RubyFileStatInvokersymlink_p0(), "symlink?");
        c.def(new RubyFileStatInvokerwritable0(), "writable?");
    }

    static RubyFileStat newStat(Ruby runtime, IRubyObject name, boolean follow) {
        RubyFileStat stat = new RubyFileStat(runtime, runtime.getClass("File::Stat"));
        stat.load(name, follow);
        return stat;
    }

    private void load(IRubyObject name, boolean follow) {
        String n = name.convertToString().toString();
        path = runtime.resolvePath(n).toPath();
        // Without following, a symlink is described itself, which is the only way symlink? can
        // answer true; with follow, mode describes the link's target.
        LinkOption[] options = follow ? new LinkOption[0] : new LinkOption[] {LinkOption.NOFOLLOW_LINKS};
        attributes = RubyIO.io(runtime, n, () -> Files.readAttributes(path, "unix:*", options));
    }

    public IRubyObject initialize(IRubyObject name, Block block) {
        load(name, true);
        return this;
    }

    private long number(String key) {
        return ((Number) attributes.get(key)).longValue();
    }

    IRubyObject time(String key) {
        return RubyFile.time(runtime, (FileTime) attributes.get(key));
    }

    private IRubyObject isType(int type) {
        return runtime.newBoolean((number("mode") & S_IFMT) == type);
    }

    public IRubyObject blksize() {
        return runtime.newFixnum(RubyIO.io(runtime, path.toString(), () -> Files.getFileStore(path).getBlockSize()));
    }

    public IRubyObject ctime() {
        return time("ctime");
    }

    public IRubyObject mtime() {
        return time("lastModifiedTime");
    }

    public IRubyObject directory_p() {
        return isType(S_IFDIR);
    }

    public IRubyObject file_p() {
        return isType(S_IFREG);
    }

    public IRubyObject symlink_p() {
        return isType(S_IFLNK);
    }

    public IRubyObject ftype() {
        // Example: a regular file's mode masked by S_IFMT equals S_IFREG, found at index 4 of
        // TYPES, so the result is "file"; a masked value absent from TYPES yields "unknown".
        long type = number("mode") & S_IFMT;
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i] == type) return runtime.newString(TYPE_NAMES[i]);
        }
        return runtime.newString("unknown");
    }

    public IRubyObject ino() {
        return runtime.newFixnum(number("ino"));
    }

    public IRubyObject mode() {
        return runtime.newFixnum(number("mode"));
    }

    public IRubyObject size() {
        return runtime.newFixnum(number("size"));
    }

    public IRubyObject readable_p() {
        return runtime.newBoolean(Files.isReadable(path));
    }

    public IRubyObject writable() {
        return runtime.newBoolean(Files.isWritable(path));
    }
}
