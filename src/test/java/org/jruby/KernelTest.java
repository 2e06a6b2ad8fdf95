/*
 * Tests Kernel behaviour that depends on the runtime's frames and global hooks: caller backtraces,
 * TOPLEVEL_BINDING, callcc escapes, trace functions, traced globals, output through $stdout.write,
 * autoload, Method objects and Binding.of_caller. Most tests run a one-line "-e" script through
 * RubyTestHelper.run and compare the combined stdout, stderr and exit text. The autoload test
 * builds its own runtime so it can set the current directory before Main.run.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class KernelTest {
    @Test
    public void callerListsTheFramesAbove() {
        // From b, caller(0) lists b, a and the top level, while caller(2) skips two frames and
        // leaves only "-e:1".
        assertEquals("-e:1:in `b'\n-e:1:in `a'\n-e:1\n-e:1\n", run("def a; b; end; def b; puts caller(0); puts caller(2); end; a"));
        // The script spans lines, and once the proc has returned, caller(0) at the top level holds
        // only "-e:4", the line being run.
        assertEquals("[\"-e:4\"]\n", run("pr = proc {\n1\n}\nx = [pr.call, caller(0)]\np x[1]"));
        assertEquals("negative level (-1)\n", run("begin; caller(-1); rescue ArgumentError => e; puts e.message; end"));
    }

    @Test
    public void topLevelBindingConstantsAndErrorGlobals() {
        // A method can read the top-level local x through eval with TOPLEVEL_BINDING. Assigning $@
        // replaces the backtrace of $!, and assigning it when no exception is set raises
        // ArgumentError "$! not set".
        assertEquals("5\n\":\"\nnil\n53\n-307\n[5]\n[\"c:1\"]\n\"$! not set\"\n", run("x = 5; def m; eval('x', TOPLEVEL_BINDING); end; "
                + "p m, File::PATH_SEPARATOR, File::ALT_SEPARATOR, Float::MANT_DIG, Float::MIN_10_EXP, Array(5); "
                + "begin; raise 'x'; rescue; $@ = ['c:1']; p $!.backtrace; end; begin; $@ = []; rescue ArgumentError => e; p e.message; end"));
    }

    @Test
    public void callccEscapesWhileRunning() {
        // c.call(:y) leaves the block early, so callcc returns :y and the array is never built.
        // Calling a saved continuation after its callcc has returned raises RuntimeError.
        assertEquals(":y\n:blk\ncontinuation called after its callcc returned\n",
                run("p callcc { |c| [:x, c.call(:y)] }; k = nil; p callcc { |c| k = c; :blk }; "
                + "begin; k.call; rescue RuntimeError => e; puts e.message; end"));
    }

    @Test
    public void traceFuncSeesCallsAndReturns() {
        assertEquals("[\"call\", :m]\n[\"return\", :m]\n", run("set_trace_func proc { |ev, f, l, id, b, k| p [ev, id] if id.equal?(:m) }; def m; end; m; set_trace_func nil"));
        assertEquals("[\"class\", 4]\n[\"end\", 4]\n[\"call\", 1]\n", run("def m\nend\nset_trace_func proc { |ev, f, l, id, b, k| p [ev, l] if ev == 'call' || ev == 'class' || ev == 'end' }\n"
                + "class Foo; end; m; set_trace_func nil"));
        assertEquals("trace_func needs to be Proc\n", run("begin; set_trace_func(:x); rescue TypeError => e; puts e.message; end"));
    }

    @Test
    public void traceVarRunsOnAssignment() {
        assertEquals("g=one\n", run("trace_var(:$g) { |v| puts \"g=#{v}\" }; $g = :one; untrace_var(:$g); $g = :two"));
        // untrace_var on a global with no traces returns [], and on an undefined global raises
        // NameError.
        assertEquals("[]\nundefined global variable $none\n", run("$x = 1; p untrace_var(:$x); begin; untrace_var(:$none); rescue NameError => e; puts e.message; end"));
    }

    @Test
    public void outputGoesThroughTheWriteOfStdout() {
        // Every output call goes through $stdout.write: putc once, print once per argument, and
        // puts once for "c" and once for the newline. The brackets show these five writes.
        assertEquals("[x][a][b][c][\n]", run("o = Object.new; def o.write(s); $stderr.print \"[#{s}]\"; end; $stdout = o; putc ?x; print 'a', 'b'; puts 'c'"));
    }

    @Test
    public void autoloadRequiresOnFirstReference() throws Exception {
        File dir = Files.createTempDirectory("auto").toFile();
        Files.write(new File(dir, "late.rb").toPath(), "class Late; end\n".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The runtime is built here, not through RubyTestHelper, so its current directory can
        // point at the temporary directory that holds late.rb.
        Ruby runtime = Ruby.newInstance(System.in, new PrintStream(out, true), System.err);
        runtime.setCurrentDirectory(dir.getPath());
        Main.run(runtime, "autoload :Late, \"late\"; p autoload?(:Late); p Late; p autoload?(:Late)", "-e");
        // autoload? reports the registered path until the first reference to Late loads the file,
        // and nil afterwards.
        assertEquals("\"late\"\nLate\nnil\n", out.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void methodObjects() {
        // An unbound method binds only to an instance of its owner K; binding it to a plain Object
        // raises TypeError. to_proc keeps the receiver.
        assertEquals("1\n[K, :z]\n#<Method: K#m>\n[K, :w]\nbind argument must be an instance of K\n[K, :p]\n",
                run("class K; def m(a); [self.class, a]; end; end; mo = K.new.method(:m); p mo.arity, mo.call(:z), mo; um = mo.unbind; "
                + "p um.bind(K.new).call(:w); begin; um.bind(Object.new); rescue TypeError => e; puts e.message; end; p mo.to_proc.call(:p)"));
        assertEquals("you cannot call unbound method; bind first\n",
                run("begin; Object.instance_method(:to_s).call; rescue TypeError => e; puts e.message; end"));
        // The hex object address in the inspect string is replaced by X so the expected text does
        // not depend on it.
        assertEquals("\"#<Method: #<Object:X>.s>\"\n", run("o = Object.new; def o.s; end; p o.method(:s).inspect.sub(/0x[0-9a-f]+/, 'X')"));
    }

    @Test
    public void bindingOfCaller() {
        // Binding.of_caller yields the binding of outer's frame, so eval inside inner can read
        // outer's local v.
        assertEquals(":outer_local\n", run("def inner; Binding.of_caller { |b| eval(\"v\", b) }; end; def outer; v = :outer_local; inner; end; p outer"));
    }
}
