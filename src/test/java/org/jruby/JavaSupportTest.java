/*
 * Checks the Java bridge from the Ruby side by running small scripts and comparing all of their
 * printed output with one expected string. Each script goes through RubyTestHelper.run, which
 * makes a fresh runtime and returns standard output, then standard error, then an exit marker only
 * when the status is non-zero. No state carries from one run to the next, so every script repeats
 * the R prefix and sets up its own proxy classes. The tests cover proxy creation, overload and
 * reflection errors, exception mapping, interface proxies, the class path, arrays and value
 * conversion.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.tools.ToolProvider;
import org.junit.Test;

public class JavaSupportTest {
    /**
     * Prefix for every script that needs the Java module; a separate runtime is built per run, so
     * the require is never inherited from an earlier script.
     */
    private static final String R = "require 'java'; ";

    @Test
    public void requireGivesTheJavaModule() {
        // The second require returns false because the feature is already loaded, and $CLASSPATH
        // is expected to start as an empty array.
        assertEquals("true\nfalse\nModule\nJava::JavaObject\nRuntimeError\n[]\n",
                run("p require('java'), require('java'), Java.class, Java::JavaClass.superclass, NativeException.superclass, $CLASSPATH"));
    }

    @Test
    public void proxyClassesMakeAndCallJavaObjects() {
        // A string sent through ruby_to_java and back through java_to_ruby comes out as an equal
        // Ruby string, "s".
        assertEquals("2\n\"y\"\n\"s\"\n", run(R + "L = Java.get_proxy_class(\"java.util.ArrayList\"); l = L.new; l.add(\"x\"); l.add(\"y\"); "
                + "p l.size, l.get(1), Java.java_to_ruby(Java.ruby_to_java(\"s\"))"));
        // Subclassing a proxy class still yields a proxy (java_proxy? true), while ruby_to_java
        // unwraps it to the raw Java object (false), and the instance counts as a kind of the List
        // interface module.
        assertEquals("\"ab3c\"\n3\n\"9\"\n[1, true, false, true]\n", run(R + "S = Java.get_proxy_class('java.lang.StringBuilder'); "
                + "p S.new('ab').append(3).append('c').toString, Java.get_proxy_class('java.lang.Math').abs(-3), Java.get_proxy_class('java.lang.String').valueOf(9); "
                + "class MyList < Java.get_proxy_class('java.util.ArrayList'); end; m = MyList.new; m.add(1); "
                + "p [m.get(0), m.java_proxy?, Java.ruby_to_java(m).java_proxy?, m.kind_of?(Java.get_interface_module('java.util.List'))]"));
    }

    @Test
    public void overloadErrors() {
        // Three different failures are expected: an argument count no ArrayList constructor
        // accepts (ArgumentError), a String passed where get needs an int (TypeError), and a class
        // with no public constructor (TypeError).
        assertEquals("wrong number of arguments (3 for 1)\nTypeError\nno public constructor for java.lang.Math\n", run(R + "L = Java.get_proxy_class('java.util.ArrayList'); "
                + "begin; L.new(1, 2, 3); rescue ArgumentError => e; puts e.message; end; begin; L.new.get('x'); rescue TypeError => e; p e.class; end; "
                + "begin; Java.get_proxy_class('java.lang.Math').new; rescue TypeError => e; puts e.message; end"));
    }

    @Test
    public void reflection() {
        // java_method looks up an overload by parameter type names, and invoke needs
        // primitive_to_java arguments; substring(1, 3) on "hello" gives "el".
        assertEquals("\"java.lang.String\"\ntrue\n\"java.lang.Object\"\nfalse\n\"el\"\n",
                run(R + "c = Java.ruby_to_java(\"abc\").java_class; p c.name, c.final?, c.superclass.name, c.primitive?; "
                + "m = c.java_method(\"substring\", \"int\", \"int\"); "
                + "p Java.java_to_ruby(m.invoke(Java.ruby_to_java(\"hello\"), Java.primitive_to_java(1), Java.primitive_to_java(3)))"));
        // Class comparison follows inheritance: String <=> Object is -1, the reverse is 1, and
        // String against the unrelated Runnable gives nil. invoke_static(2, 9) on Math.max returns
        // 9, and declared_constructor('int') builds an ArrayList even though its size field is not
        // public.
        assertEquals("[\"String\", false, true, false, -1, 1, nil]\n[2, [int, int], \"java.lang.String\", false, true]\n"
                + "[\"public\", \"9\", 1, \"java.util.ArrayList\", false]\n",
                run(R + "c = Java.ruby_to_java('').java_class; o = c.superclass; i = Java.get_interface_module('java.lang.Runnable').instance_variable_get(:@java_class); "
                + "p [c.simple_name, c.interface?, c.public?, c.private?, c <=> o, o <=> c, c <=> i]; m = c.java_method('substring', 'int', 'int'); "
                + "p [m.arity, m.argument_types, m.return_type.name, m.static?, m.public?]; "
                + "a = Java.get_proxy_class('java.util.ArrayList').instance_variable_get(:@java_class); "
                + "max = Java.get_proxy_class('java.lang.Math').instance_variable_get(:@java_class).java_method('max', 'int', 'int'); "
                + "p [Java.access(c), max.invoke_static(2, 9).to_s, a.declared_constructor('int').arity, a.declared_constructor('int').new_instance(4).java_type, "
                + "a.declared_field('size').public?]"));
    }

    @Test
    public void reflectionErrors() {
        // The helper e prints only the error class. Lookups of a missing method, field or class
        // raise NameError, a wrong argument count to invoke raises ArgumentError, and both a wrong
        // argument type and invoke_static on an instance method raise TypeError.
        assertEquals("NameError\nNameError\nNameError\nArgumentError\nTypeError\nTypeError\n",
                run(R + "def e; yield; rescue StandardError => x; p x.class; end; c = Java.ruby_to_java('').java_class; "
                + "m = c.java_method('substring', 'int', 'int'); s = Java.ruby_to_java('hello'); "
                + "e { c.java_method('nope') }; e { c.field('nope') }; e { Java.get_proxy_class('no.Such') }; "
                + "e { m.invoke(s, 1) }; e { m.invoke(s, 'a', 1) }; e { m.invoke_static(1, 2) }"));
    }

    @Test
    public void javaExceptionsBecomeNativeExceptions() {
        // Without a handler, the Java exception reaches Ruby as a NativeException whose message is
        // the class name plus the Java message, and whose cause is the Java exception. Once
        // define_exception_handler is set, the call returns the block's value instead of raising.
        assertEquals("java.lang.NumberFormatException: For input string: \"x\"\n\"For input string: \\\"x\\\"\"\n\"handled For input string: \\\"q\\\"\"\n",
                run(R + "I = Java.get_proxy_class(\"java.lang.Integer\"); begin; I.parseInt(\"x\"); rescue NativeException => e; puts e.message; p e.cause.getMessage; end; "
                + "Java.define_exception_handler('java.lang.NumberFormatException') { |ex| \"handled #{ex.getMessage}\" }; p I.parseInt('q')"));
    }

    @Test
    public void proxyInstancesRunBlocks() {
        // new_proxy_instance sends every interface call to the block as (proxy, name, args), so
        // Thread#run prints ["run", []]. A Ruby subclass of an interface proxy implements the
        // method directly, which is how Supplier#get supplies the fallback value here.
        assertEquals("[\"run\", []]\nran from java\n\"from ruby\"\n", run(R + "T = Java.get_proxy_class('java.lang.Thread'); "
                + "r = Java.new_proxy_instance(Java.get_proxy_class('java.lang.Runnable')) { |proxy, name, *args| p [name, args] }; "
                + "t = T.new(r); t.start; t.join; class Job < Java.get_proxy_class('java.lang.Runnable'); def run; puts 'ran from java'; end; end; "
                + "t = T.new(Job.new); t.start; t.join; class Sup < Java.get_deprecated_interface_proxy('java.util.function.Supplier'); def get; 'from ruby'; end; end; "
                + "p Java.get_proxy_class('java.util.Objects').requireNonNullElseGet(nil, Sup.new)"));
    }

    @Test
    public void classPathAndFields() throws Exception {
        // Greeter is compiled at test time into a temporary directory, so the script can load a
        // class that is not on the JVM class path.
        Path dir = Files.createTempDirectory("cp");
        Path src = dir.resolve("Greeter.java");
        Files.writeString(src, "public class Greeter { public static int count = 1; public String name;"
                + " public Greeter(String n) { name = n; } public String greet() { return \"hi \" + name; } }");
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), src.toString());
        // Appending the directory makes $CLASSPATH list one entry, printed as a file URI.
        // set_value and set_static_value write through field objects, so greet afterwards says "hi
        // al" and count reads back as 5.
        String script = R + "$CLASSPATH << '" + dir + "'; p $CLASSPATH.size; $CLASSPATH.each { |u| p u }; "
                + "G = Java.get_proxy_class('Greeter'); g = G.new('bob'); p g.greet; c = G.instance_variable_get(:@java_class); "
                + "f = c.field('name'); f.set_value(g, 'al'); s = c.field('count'); s.set_static_value(5); "
                + "p g.greet, Java.java_to_ruby(f.value(g)), Java.java_to_ruby(s.static_value), s.static?, f.final?, f.value_type.name, f == c.field('name'); "
                + "begin; f.static_value; rescue TypeError => e; puts e.message; end";
        // The last line checks that asking a non-static field for its static value raises
        // TypeError with that exact message.
        assertEquals("1\n\"" + dir.toFile().toURI() + "\"\n\"hi bob\"\n\"hi al\"\n\"al\"\n5\ntrue\nfalse\n\"java.lang.String\"\ntrue\n"
                + "field `name' is not static\n", run(script));
        // The compiled files are deleted first because File.delete cannot remove a directory that
        // still has entries.
        for (File f : dir.toFile().listFiles()) f.delete();
        dir.toFile().delete();
    }

    @Test
    public void javaArrays() {
        // new_array(4) on the int class gives zeros, and afill(2, 4, 9) fills indices 2 and 3 with
        // the end index excluded, so x becomes [0, 7, 9, 9]. Index 4 is out of range (IndexError),
        // and length on a non-array raises TypeError.
        assertEquals("4\n[\"0\", \"7\", \"9\", \"9\"]\nIndexError\nTypeError\n",
                run(R + "x = Java.get_proxy_class('int').instance_variable_get(:@java_class).new_array(4); p x.length; x[1] = 7; x.afill(2, 4, 9); "
                + "p [x[0].to_s, x[1].to_s, x[2].to_s, x[3].to_s]; begin; x[4]; rescue IndexError => e; p e.class; end; "
                + "begin; Java.ruby_to_java('s').length; rescue TypeError => e; p e.class; end"));
    }

    @Test
    public void conversionsAndMatching() {
        // primitive_to_java(2) yields a java.lang.Long. matching_method picks compareTo(String)
        // over charAt(int) for a String argument. Two wrappers of equal strings are == but not
        // equal?, and wrap yields a proxy whose length is 1.
        assertEquals("[nil, \"java.lang.Double\", \"java.lang.Boolean\", \"java.lang.Long\", 1.5, true]\n[true, false, true, false]\n\"compareTo\"\n"
                + "[true, false, true, 1]\n",
                run(R + "p [Java.ruby_to_java(nil), Java.ruby_to_java(1.5).java_type, Java.ruby_to_java(true).java_type, Java.primitive_to_java(2).java_type, "
                + "Java.java_to_primitive(Java.ruby_to_java(1.5)), Java.java_to_ruby(Java.ruby_to_java(true))]; "
                + "p [Java.primitive_match('int', 1), Java.primitive_match('int', 'x'), Java.valid_constant_name?('Abc'), Java.valid_constant_name?('abc')]; "
                + "c = Java.ruby_to_java('').java_class; p Java.matching_method([c.java_method('charAt', 'int'), c.java_method('compareTo', 'java.lang.String')], ['x']).name; "
                + "o = Java.ruby_to_java('a'); w = Java.wrap(o); p [o == Java.ruby_to_java('a'), o.equal?(Java.ruby_to_java('a')), w.java_proxy?, w.length]"));
    }

    @Test
    public void packageModulesAndExtenders() {
        // The registered extender's extend_proxy is called with each new proxy class, so $seen
        // records java.util.HashMap. An interface is a Module until
        // set_deprecated_interface_syntax(true), after which Comparable comes back as a Class. The
        // package module is cached, so equal? holds. synchronized returns its block's value.
        assertEquals("Java::JavaUtil\njava.util.HashMap\n\"java.util.HashMap\"\nModule\nClass\ntrue\n:in_sync\n",
                run(R + "o = Object.new; def o.extend_proxy(c); $seen = c.name; end; Java.add_proxy_extender(o); "
                + "u = Java.get_package_module_dot_format('java.util'); p u, u::HashMap, $seen; p Java.get_package_module('JavaLang')::Runnable.class; "
                + "Java.set_deprecated_interface_syntax(true); p Java.get_package_module('JavaLang')::Comparable.class, Java.get_package_module('JavaUtil').equal?(u); "
                + "p Java.ruby_to_java('x').synchronized { :in_sync }"));
    }
}
