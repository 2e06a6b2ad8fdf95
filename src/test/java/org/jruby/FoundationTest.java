/*
 * Runs short Ruby programs through RubyTestHelper.run and compares the captured text with what the
 * interpreter should print, covering classes, modules, blocks, exceptions, reflection and the
 * command-line entry point. Each test is independent, and most build their script inline as one
 * string. Where the expected text ends in an exit marker such as "[exit 1]", the program ended
 * with a non-zero status, and any error report appears in the same string before it. The later
 * tests call Main.run or Ruby.newInstance directly, with their own streams, to check program
 * input, file loading and embedding.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;

public class FoundationTest {
    @Test
    public void classesAttributesAndInstanceVariables() {
        assertEquals("A(six)\n[\"@x\"]\n", run("class A; attr_accessor :x; def initialize(x); @x = x; end; def to_s; \"A(#{@x})\"; end; end; "
                + "a = A.new(5); a.x = :six; puts a; p a.instance_variables"));
        // Hex object addresses are replaced with X so the inspect text is stable, and an anonymous
        // StandardError subclass reports its own class inspect as its default message.
        assertEquals("\"#<#<Class:X>:X>\"\n\"#<Class:X>\"\n",
                run("c = Class.new; p c.new.inspect.gsub(/0x[0-9a-f]+/, 'X'), Class.new(StandardError).new.message.gsub(/0x[0-9a-f]+/, 'X')"));
    }

    @Test
    public void modulesJoinTheAncestors() {
        // instance_methods(false) on B is empty because hi is defined in M, which is mixed in and
        // appears in the ancestors between B and Object.
        assertEquals("\"hi from B\"\n[B, M, Object, Kernel]\ntrue\n[]\n[\"hi\"]\n",
                run("module M; def hi; \"hi from #{self.class}\"; end; end; class B; include M; end; "
                + "p B.new.hi, B.ancestors, B.include?(M), B.instance_methods(false), M.instance_methods"));
    }

    @Test
    public void missingMethodsAndConstants() {
        // method_missing receives the missing name as a symbol followed by the call's arguments as
        // an array, so zap(1) gives [:zap, [1]].
        assertEquals("undefined method `foo' for nil:NilClass\nundefined local variable or method `zz' for main:Object\n"
                + "uninitialized constant Nope\n[:zap, [1]]\n",
                run("begin; nil.foo; rescue NoMethodError => e; puts e.message; end; begin; zz; rescue NameError => e; puts e.message; end; "
                + "begin; Nope; rescue NameError => e; puts e.message; end; "
                + "class D; def method_missing(n, *a); [n, a]; end; end; p D.new.zap(1)"));
    }

    @Test
    public void evalSeesAndKeepsLocals() {
        // A local created inside one eval stays visible to later evals and to local_variables, and
        // a binding returned from a method lets eval read that method's locals.
        assertEquals("[:a, :a]\n[\"x\", \"y\"]\n:in_binding\n", run("x = :a; eval(\"y = [x, x]\"); p eval(\"y\"); p local_variables; "
                + "def get_b; v = :in_binding; binding; end; p eval(\"v\", get_b)"));
    }

    @Test
    public void blocksYieldAndParameters() {
        // m(1) leaves b at its default :d and r empty, while m(1, 2, 3, 4) puts the extra
        // arguments into the splat [3, 4]; at top level block_given? is false.
        assertEquals("[:b, :a]\nfalse\n[1, :d, [], :blk]\n[1, 2, [3, 4], :x]\n",
                run("def f; yield :a, :b; end; f { |a, b| p [b, a] }; p block_given?; "
                + "def m(a, b = :d, *r, &k); [a, b, r, k.call]; end; p m(1) { :blk }, m(1, 2, 3, 4) { :x }"));
    }

    @Test
    public void superAndModuleFunction() {
        assertEquals("[[:p], :q]\nP\ntrue\n[:a, :a]\n", run("class P; def m; [:p]; end; end; class Q < P; def m; [super, :q]; end; end; "
                + "p Q.new.m, Q.superclass, Q.new.is_a?(P); module U; module_function; def two(x); [x, x]; end; end; p U.two(:a)"));
        // Implicit super still finds A#m when B#m is called through the alias n, giving "B" +
        // "A1"; a define_method block needs explicit super(x); B#x has no superclass method, so
        // super falls to A's method_missing with :x.
        assertEquals("\"BA1\"\n\"A2C\"\n\"mm:x\"\n", run("class A; def m(x); \"A#{x}\"; end; def method_missing(n, *a); \"mm:#{n}\"; end; end; "
                + "class B < A; def m(x); \"B\" + super; end; alias n m; def x; super; end; end; "
                + "class C < A; define_method(:m) { |x| super(x) + \"C\" }; end; p B.new.n(1), C.new.m(2), B.new.x"));
    }

    @Test
    public void caseWithoutSubjectAndNestedMultipleAssignment() {
        // A case with no subject takes the first true when; the trailing comma in "(g, h), ="
        // destructures only the first element of the right-hand array.
        assertEquals(":yes\n[1, 2, 3, 4, 5, 6, 7, 8]\n", run("case\nwhen 1 > 2 then p :no\nwhen true then p :yes\nend\n"
                + "(a, b), c = [1, 2], 3; ((d, e), f) = [[4, 5], 6]; (g, h), = [[7, 8]]; p [a, b, c, d, e, f, g, h]"));
    }

    @Test
    public void classCopiesEvalBlocksAndTopLevel() {
        // The block given to class_eval keeps its outer lexical scope, so X resolves to :top and Y
        // is defined on Object, while def still adds d to K; top-level include and public act on
        // Object.
        assertEquals(":hi\n:hi\n:top\ntrue\ntrue\ntrue\ntrue\n", run("X = :top; class K; X = :k; def hi; :hi; end; end; p K.dup.new.hi, K.clone.new.hi, K.class_eval { X }; "
                + "K.class_eval { Y = 1; def d; end }; p Object.const_defined?(:Y), K.public_method_defined?(:d); "
                + "include Comparable; p Object.include?(Comparable); public; def pub; end; p Object.new.respond_to?(:pub)"));
    }

    @Test
    public void catchThrowAndConversions() {
        // Integer honours the 0x prefix, so "0x1f" is 16 + 15 = 31; Array(nil) gives an empty
        // array.
        assertEquals("7\n31\n1.5\n\"s\"\n[]\n", run("p catch(:t) { throw :t, 7 }; p Integer(\"0x1f\"), Float(\"1.5\"), String(:s), Array(nil)"));
        // An uncaught throw is reported as a NameError naming the tag and ends the program with
        // status 1.
        assertEquals("-e:1:in `throw': uncaught throw `u' (NameError)\n\tfrom -e:1\n[exit 1]", run("throw :u"));
        assertEquals("invalid value for Integer: \"z\"\n", run("begin; Integer(\"z\"); rescue ArgumentError => e; puts e.message; end"));
        // Integer(nil) is 0 and the 0d prefix means decimal; a doubled sign, a doubled underscore,
        // a leading underscore or an embedded NUL byte each raise ArgumentError with the messages
        // listed.
        assertEquals("0\n19\n[\"invalid value for Integer: \\\"--1\\\"\", \"invalid value for Integer: \\\"1__2\\\"\", \"string contains null byte\"]\n"
                + "[\"invalid value for Float(): \\\"_4\\\"\", \"string for Float contains null byte\"]\n",
                run("p Integer(nil), Integer('0d19'), ['--1', '1__2', \"1\\0\"].map { |s| begin; Integer(s); rescue ArgumentError => e; e.message; end }, "
                + "['_4', \"1.5\\0\"].map { |s| begin; Float(s); rescue ArgumentError => e; e.message; end }"));
    }

    @Test
    public void procsAndLambdas() {
        // return inside a block given to y returns :ret from the enclosing method r, so :no is
        // never reached.
        assertEquals("[:x, :y]\n2\n[1, 2]\n:ret\n", run("pr = lambda { |a, b| [a, b] }; p pr.call(:x, :y), pr.arity, Proc.new { |*a| a }.call(1, 2); "
                + "def y; yield; end; def r; y { return :ret }; :no; end; p r"));
        // The Proc outlives mk, so its return raises LocalJumpError whose reason is :return and
        // whose exit_value carries the 7.
        assertEquals("\"unexpected return\"\n:return\n7\n",
                run("def mk; Proc.new { return 7 }; end; begin; mk.call; rescue LocalJumpError => e; p e.message, e.reason, e.exit_value; end"));
        // Passing that orphaned Proc as a block to another method still fails with reason :return.
        assertEquals(":return\n", run("def mk; Proc.new { return 7 }; end; def m2; yield; end; begin; m2(&mk); rescue LocalJumpError => e; p e.reason; end"));
    }

    @Test
    public void nilBooleansAndSymbols() {
        assertEquals("[]\nfalse\nfalse\ntrue\n\"abc\"\n\":abc\"\n\"nil\"\n:\"a b\"\n", run("p nil.to_a, nil & true, true ^ true, false | :x, :abc.to_s, :abc.inspect, nil.inspect, :\"a b\""));
        // nil, true and symbols all report frozen? as false here, even after freeze.
        assertEquals("[false, false, false]\n", run("p [nil.freeze.frozen?, true.freeze.frozen?, :a.frozen?]"));
    }

    @Test
    public void visibilityAndArgumentCount() {
        String out = run("class C; def a; end; private :a; end; p C.private_instance_methods(false), C.public_method_defined?(:a); C.new.a");
        // A regex match is used because the object address in the NoMethodError report changes
        // between runs.
        assertTrue(out, out.matches("(?s)\\[\"a\"\\]\nfalse\n-e:1: private method `a' called for #<C:0x[0-9a-f]+> \\(NoMethodError\\)\n\\[exit 1\\]"));
        // The rescue modifier swallows the first error, so only the :x.inspect(1, 2) failure is
        // printed, followed by the missing-argument error from one.
        assertEquals("wrong number of arguments (2 for 0)\nwrong number of arguments (0 for 1)\n",
                run("begin; nil.to_s(1, 2) rescue nil; :x.inspect(1, 2); rescue ArgumentError => e; puts e.message; end; "
                + "def one(a); end; begin; one; rescue ArgumentError => e; puts e.message; end"));
    }

    @Test
    public void initializeArgumentsSingletonMethodsAndAttributeNames() {
        // Foo uses the default zero-argument initialize; Bar's zsuper passes its one argument up
        // to the same default, giving the same error. singleton_methods(false) omits K's inherited
        // km, and methods(false) omits methods from the extended module.
        assertEquals("\"wrong number of arguments (1 for 0)\"\n\"wrong number of arguments (1 for 0)\"\n[\"k2\"]\n[\"own\"]\n\"invalid attribute name `bad name'\"\n",
                run("class Foo; end; class Bar; def initialize(a); super; end; end; [Foo, Bar].collect { |c| begin; c.new(1); rescue ArgumentError => e; p e.message; end }; "
                + "class K; def self.km; end; end; class K2 < K; def self.k2; end; end; o = Object.new; def o.own; end; o.extend(Comparable); "
                + "p K2.singleton_methods(false), o.methods(false); begin; Foo.send(:attr, 'bad name'); rescue NameError => e; p e.message; end"));
    }

    @Test
    public void frozenObjects() {
        // Setting an instance variable and defining a singleton method on a frozen object, and
        // reopening a frozen class to add a method, each raise TypeError.
        assertEquals("can't modify frozen object\ntrue\ncan't modify frozen object\ncan't modify frozen class\n",
                run("o = Object.new.freeze; begin; o.instance_variable_set(:@a, 1); rescue TypeError => e; puts e.message; end; p o.frozen?; "
                + "begin; def o.x; end; rescue TypeError => e; puts e.message; end; "
                + "class F; end; F.freeze; begin; class F; def x; end; end; rescue TypeError => e; puts e.message; end"));
    }

    @Test
    public void exceptionsRescueEnsureRetry() {
        // retry reruns the begin body after t is set, so the second pass does not raise; the
        // rescue modifier's value is $!, the raised exception.
        assertEquals("RuntimeError: boom\n:ensured\n:again\n#<ArgumentError: bad>\n", run("begin; raise \"boom\"; rescue => e; puts \"#{e.class}: #{e.message}\"; ensure; p :ensured; end; "
                + "t = nil; begin; raise IndexError unless t; rescue IndexError; t = :again; retry; end; p t; "
                + "p((raise ArgumentError, \"bad\" rescue $!))"));
        // Overriding to_s changes message; unbounded recursion in r is caught by a bare rescue as
        // SystemStackError; raising a non-exception gives TypeError; a custom == makes === true
        // while eql? stays false.
        assertEquals("\"custom\"\n\"No such file or directory - x\"\nSystemStackError\n\"exception class/object expected\"\ntrue\nfalse\n",
                run("class E < StandardError; def to_s; \"custom\"; end; end; p E.new.message, Errno::ENOENT.new(\"x\").message; "
                + "def r; r; end; begin; r; rescue => e; p e.class; end; begin; raise Object; rescue TypeError => e; p e.message; end; "
                + "class V; def ==(o); true; end; end; p V.new === 1, V.new.eql?(1)"));
    }

    @Test
    public void backtracesShowBlocksAndBuiltins() {
        // The block frame is named after foo, the method it appears in, with the block's own line;
        // the builtin map appears as a frame carrying its caller's line.
        assertEquals("[\"-e:3:in `foo'\", \"-e:6:in `bar'\", \"-e:2:in `foo'\", \"-e:7\"]\n[\"-e:8\", \"-e:8:in `map'\", \"-e:8\"]\n",
                run("def foo\n  bar {\n    raise 'x'\n  }\nend\ndef bar; yield; end\nbegin; foo; rescue => e; p e.backtrace; end\np [1].map { caller(0) }[0]"));
    }

    @Test
    public void uncaughtErrorOutput() {
        // at_exit still sees $! for the uncaught error; in the report only the first line of a
        // multi-line message gets the location prefix.
        assertEquals("#<RuntimeError: l1\nl2>\n-e:1: l1 (RuntimeError)\nl2\n[exit 1]", run("at_exit { p $! }; raise \"l1\\nl2\""));
        String out = run("def f(n)\n  f(n + 1)\nend\nf(0)");
        // A deep stack report keeps 8 leading frames, an elision line with a level count, then 3
        // trailing frames and the top-level call.
        assertTrue(out, out.matches("-e:2:in `f': stack level too deep \\(SystemStackError\\)\n(\tfrom -e:2:in `f'\n){8}\t \\.\\.\\. \\d+ levels\\.\\.\\.\n"
                + "(\tfrom -e:2:in `f'\n){3}\tfrom -e:4\n\\[exit 1\\]"));
    }

    @Test
    public void atExitAndExitStatus() {
        assertEquals("bye\n[exit 3]", run("at_exit { puts \"bye\" }; exit 3"));
        assertEquals("gone\n[exit 1]", run("abort \"gone\""));
        // abort with no message inside a rescue prints the current exception's report before
        // exiting with 1.
        assertEquals("-e:1: why (RuntimeError)\n[exit 1]", run("begin; raise \"why\"; rescue; abort; end"));
    }

    @Test
    public void programFromStandardInputWithArguments() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The program name "-" makes Main read the script from the given input stream, with the
        // remaining argument placed in ARGV and $0 set to "-".
        int status = Main.run(new String[] {"-", "a1"}, new ByteArrayInputStream("p ARGV, $0\n".getBytes(StandardCharsets.ISO_8859_1)),
                new PrintStream(out, true), new PrintStream(new ByteArrayOutputStream(), true));
        assertEquals(0, status);
        assertEquals("[\"a1\"]\n\"-\"\n", out.toString(StandardCharsets.ISO_8859_1));
        out.reset();
        // The é in both the -e script and the argument arrives as its two UTF-8 bytes, which p
        // shows as octal escapes; reading the output as ISO-8859-1 keeps each byte as one char.
        Main.run(new String[] {"-e", "p \"\u00e9\", ARGV", "caf\u00e9"}, System.in, new PrintStream(out, true), System.err);
        assertEquals("\"\\303\\251\"\n[\"caf\\303\\251\"]\n", out.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void requireLoadsOnce() throws Exception {
        File dir = Files.createTempDirectory("req").toFile();
        Files.write(new File(dir, "lib.rb").toPath(), "class Lib; def hi; :hi; end; end\n".getBytes(StandardCharsets.ISO_8859_1));
        new File(dir, "sub").mkdir();
        Files.write(new File(dir, "sub/h.rb").toPath(), "p __FILE__\n".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Ruby runtime = Ruby.newInstance(System.in, new PrintStream(out, true), System.err);
        // Relative paths in load and require resolve against this directory rather than the JVM's.
        runtime.setCurrentDirectory(dir.getPath());
        // load with true as the wrap flag keeps Lib out of the top level, so defined? is nil; the
        // first require returns true and the second false. After 'sub' is added to $:, require 'h'
        // finds sub/h.rb, and './sub/h.rb' loads it again under a different name.
        Main.run(runtime, "load 'lib.rb', true; p defined?(Lib); p require(\"lib\"), Lib.new.hi, require(\"lib\"); begin; require \"nope\"; rescue LoadError => e; puts e.message; end; "
                + "$: << 'sub'; require 'h'; require './sub/h.rb'", "-e");
        assertEquals("nil\ntrue\n:hi\nfalse\nno such file to load -- nope\n\"sub/h.rb\"\n\"./sub/h.rb\"\n", out.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void dataReadsAfterEnd() throws Exception {
        File script = File.createTempFile("data", ".rb");
        // Text after the __END__ line is exposed to the script through DATA.
        Files.write(script.toPath(), "p DATA.read\n__END__\nhello\n".getBytes(StandardCharsets.ISO_8859_1));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Main.run(new String[] {script.getPath()}, System.in, new PrintStream(out, true), System.err);
        assertEquals("\"hello\\n\"\n", out.toString(StandardCharsets.ISO_8859_1));
    }

    @Test
    public void embeddingEvaluatesInTheGivenRuntime() {
        Ruby runtime = Ruby.newInstance();
        RubyRuntimeAdapter adapter = new RubyRuntimeAdapterImpl();
        // The local v set by the first eval is still visible to the second because both use the
        // same runtime.
        adapter.eval(runtime, "v = [:a, 'b']");
        assertEquals("[:a, \"b\"]", adapter.eval(runtime, "v.inspect").toString());
    }

    @Test
    public void moduleReflectionAndHooks() {
        // method_added fires only for m, since the inherited hook is a singleton method; once
        // method_added is removed from K1's singleton class, defining dm, orig and al in K2 prints
        // nothing.
        assertEquals("[:added, :m]\n[:inh, K2]\n[\"C1\"]\ntrue\n1\nfalse\n:v\n[:alias]\n",
                run("class K1; def self.method_added(n); p [:added, n]; end; def m; end; def self.inherited(c); p [:inh, c]; end; end; class K2 < K1; end; "
                + "class << K1; remove_method :method_added; end; "
                + "module Mo; C1 = 1; end; p Mo.constants, Mo.const_defined?(:C1), Mo.const_get(:C1), K2.respond_to?(:nope); "
                + "class K2; define_method(:dm) { :v }; def orig; :alias; end; alias_method :al, :orig; end; p K2.new.dm, [K2.new.al]"));
    }

    @Test
    public void singletonsExtendAndSend() {
        // send reaches the private method pv, which a plain call from outside would refuse.
        assertEquals(":s\n[\"s\"]\n:e\n:sent\n", run("o = Object.new; def o.s; :s; end; p o.s, o.singleton_methods; "
                + "module E; def e; :e; end; end; o.extend(E); p o.e; class Object; private; def pv; :sent; end; end; p o.send(:pv)"));
    }

    @Test
    public void defOnParenthesisedExpression() {
        // def accepts a parenthesised expression as the receiver, defining a singleton method on
        // whatever object it yields.
        assertEquals("1\n2\n", run("o = Object.new; def (o).hi; 1; end; def (Object).cm; 2; end; p o.hi, Object.cm"));
    }
}
