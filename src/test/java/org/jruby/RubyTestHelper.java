package org.jruby;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/** Runs a script in a fresh runtime as Main does; gives its output, then its standard error, then a non-zero status. */
public final class RubyTestHelper {
    private RubyTestHelper() {
    }

    public static String run(String script) {
        return run(script, "");
    }

    public static String run(String script, String stdin) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        Ruby runtime = Ruby.newInstance(new ByteArrayInputStream(stdin.getBytes(StandardCharsets.ISO_8859_1)),
                new PrintStream(out, true), new PrintStream(err, true));
        int status = Main.run(runtime, script, "-e");
        return out.toString(StandardCharsets.ISO_8859_1) + err.toString(StandardCharsets.ISO_8859_1)
                + (status != 0 ? "[exit " + status + "]" : "");
    }
}
