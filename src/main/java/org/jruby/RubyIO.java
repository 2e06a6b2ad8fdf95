package org.jruby;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyIO extends RubyObject {
    protected InputStream in;
    protected OutputStream out;
    protected int fileno;

    public RubyIO(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createIOClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("IO", runtime.getObject());
        c.setAllocator((r, k) -> new RubyIO(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
    }

    public static RubyIO newIO(Ruby runtime, InputStream in, OutputStream out, int fileno) {
        RubyIO io = new RubyIO(runtime, runtime.getClass("IO"));
        io.in = in;
        io.out = out;
        io.fileno = fileno;
        return io;
    }

    /** Writes the string's bytes, one per char; IOError when not open for writing. */
    protected void writeString(String s) {
        if (out == null) throw runtime.newIOError("not opened for writing");
        try {
            byte[] bytes = new byte[s.length()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) s.charAt(i);
            out.write(bytes);
            if (fileno == 2) out.flush();
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
    }

    public IRubyObject write(IRubyObject obj) {
        String s = obj.asString().toString();
        writeString(s);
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

    public IRubyObject print(IRubyObject[] args) {
        if (args.length == 0) args = new IRubyObject[] {runtime.getGlobalVariable("$_")};
        IRubyObject sep = runtime.getGlobalVariable("$,");
        for (int i = 0; i < args.length; i++) {
            if (i > 0 && !sep.isNil()) write(this, sep);
            write(this, args[i].isNil() ? runtime.newString("nil") : args[i]);
        }
        IRubyObject end = runtime.getGlobalVariable("$\\");
        if (!end.isNil()) write(this, end);
        return runtime.getNil();
    }

    public IRubyObject puts(IRubyObject[] args) {
        if (args.length == 0) {
            write(this, runtime.newString("\n"));
            return runtime.getNil();
        }
        for (IRubyObject arg : args) {
            if (arg instanceof RubyArray) {
                if (!runtime.inspecting(arg, true)) {
                    write(this, runtime.newString("[...]\n"));
                    continue;
                }
                try {
                    puts(((RubyArray) arg).getList().toArray(new IRubyObject[0]));
                } finally {
                    runtime.inspecting(arg, false);
                }
                continue;
            }
            String s = arg.isNil() ? "nil" : arg.asString().toString();
            write(this, runtime.newString(s.endsWith("\n") ? s : s + "\n"));
        }
        return runtime.getNil();
    }

    public IRubyObject flush() {
        try {
            if (out != null) out.flush();
        } catch (IOException e) {
            throw runtime.newIOError(e.getMessage());
        }
        return this;
    }
}
