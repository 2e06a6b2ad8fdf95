/*
 * Defines the FileTest predicates and size checks, registering each one both as a FileTest module
 * function and as a singleton method of File, so both receivers run the same static method. Each
 * method resolves its string argument to a Path through the runtime and answers with
 * java.nio.file.Files.
 */
package org.jruby;

import java.nio.file.Files;
import java.nio.file.Path;
import org.jruby.runtime.callback.InvocationCallback;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyFileTest {
    public static void createFileTestModule(Ruby runtime) {
        RubyModule m = runtime.defineModule("FileTest");
        define(runtime, m, new RubyFileTestInvokerSdirectory_p1(), "directory?");
        define(runtime, m, new RubyFileTestInvokerSexecutable_p1(), "executable?");
        define(runtime, m, new RubyFileTestInvokerSexist_p1(), "exist?");
        define(runtime, m, new RubyFileTestInvokerSfile_p1(), "file?");
        define(runtime, m, new RubyFileTestInvokerSreadable_p1(), "readable?");
        define(runtime, m, new RubyFileTestInvokerSsize1(), "size");
        define(runtime, m, new RubyFileTestInvokerSwritable_p1(), "writable?");
        define(runtime, m, new RubyFileTestInvokerSzero_p1(), "zero?");
    }

    private static void define(Ruby runtime, RubyModule m, InvocationCallback callback, String name) {
        m.defModuleFunction(callback, name);
        // Sharing one callback object means File.exist? and FileTest.exist? cannot drift apart.
        runtime.getClass("File").getSingletonClass().def(callback, name);
    }

    private static Path path(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().resolvePath(name.convertToString().toString()).toPath();
    }

    public static IRubyObject directory_p(IRubyObject recv, IRubyObject name) {
        // The Files.is* checks return false instead of throwing when the file is missing or its
        // state cannot be determined, so these predicates do not raise for an absent path.
        return recv.getRuntime().newBoolean(Files.isDirectory(path(recv, name)));
    }

    public static IRubyObject executable_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(Files.isExecutable(path(recv, name)));
    }

    public static IRubyObject exist_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(Files.exists(path(recv, name)));
    }

    public static IRubyObject file_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(Files.isRegularFile(path(recv, name)));
    }

    public static IRubyObject readable_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(Files.isReadable(path(recv, name)));
    }

    public static IRubyObject writable_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(Files.isWritable(path(recv, name)));
    }

    public static IRubyObject size(IRubyObject recv, IRubyObject name) {
        Path p = path(recv, name);
        // Unlike the predicates, Files.size throws for a missing file, so the call runs through
        // RubyIO.io with the name string.
        return recv.getRuntime().newFixnum(RubyIO.io(recv.getRuntime(), name.convertToString().toString(), () -> Files.size(p)));
    }

    public static IRubyObject zero_p(IRubyObject recv, IRubyObject name) {
        Path p = path(recv, name);
        // The exists test comes first and && short-circuits, so a missing file answers false
        // without reaching Files.size; an existing empty file answers true.
        return recv.getRuntime().newBoolean(Files.exists(p) && RubyIO.io(recv.getRuntime(), null, () -> Files.size(p)) == 0);
    }
}
