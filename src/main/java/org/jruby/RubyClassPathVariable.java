/*
 * Backs $CLASSPATH with a single object whose singleton class holds its methods. << adds a
 * directory or jar to a private URLClassLoader, and each, size, inspect and to_s read back that
 * loader's URLs in the order they were added. Java class lookups can use the same loader through
 * getLoader.
 */
package org.jruby;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** $CLASSPATH: the directories and jars of the class loader that Java classes are looked up with. */
public class RubyClassPathVariable extends RubyObject {
    private final Loader loader = new Loader();

    /**
     * Subclassed only to expose URLClassLoader's protected addURL; its parent is the loader that
     * loaded this class.
     */
    private static class Loader extends URLClassLoader {
        Loader() {
            super(new URL[0], RubyClassPathVariable.class.getClassLoader());
        }

        void add(URL url) {
            addURL(url);
        }
    }

    private RubyClassPathVariable(Ruby runtime) {
        super(runtime, runtime.getObject());
    }

    public static RubyClassPathVariable createClassPathVariable(Ruby runtime) {
        RubyClassPathVariable classPath = new RubyClassPathVariable(runtime);
        RubyClass c = classPath.getSingletonClass();
        c.def(new RubyClassPathVariableInvokerappend1(), "<<");
        c.def(new RubyClassPathVariableInvokereach0(), "each");
        c.def(new RubyClassPathVariableInvokerinspect0(), "inspect");
        c.def(new RubyClassPathVariableInvokersize0(), "size");
        c.def(new RubyClassPathVariableInvokerto_s0(), "to_s");
        runtime.setGlobalVariable("$CLASSPATH", classPath);
        return classPath;
    }

    public ClassLoader getLoader() {
        return loader;
    }

    private List<String> urls() {
        List<String> result = new ArrayList<String>();
        for (URL url : loader.getURLs()) result.add(url.toString());
        return result;
    }

    /** Adds a directory or jar, given as a path or as a URL such as file:/dir/. */
    public IRubyObject append(IRubyObject path) {
        String p = path.convertToString().toString();
        try {
            // A string with a scheme of two or more word characters before a colon, such as
            // file:/lib/x.jar, is used as a URL. Anything else, including a one-letter drive such
            // as C:\lib, is resolved as a path and turned into a file URL.
            loader.add(p.matches("\\w{2,}:.*") ? new URL(p) : runtime.resolvePath(p).toURI().toURL());
        } catch (MalformedURLException e) {
            throw runtime.newArgumentError(e.getMessage());
        }
        return this;
    }

    public IRubyObject each(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (String url : urls()) block.yield(ctx, runtime.newString(url));
        return this;
    }

    public IRubyObject inspect() {
        return runtime.newArray(urls().stream().map(runtime::newString).toArray(IRubyObject[]::new)).inspect();
    }

    public IRubyObject size() {
        return runtime.newFixnum(loader.getURLs().length);
    }

    public IRubyObject to_s() {
        // Entries are joined with the platform path separator, so the result reads like a Java
        // class path.
        return runtime.newString(String.join(File.pathSeparator, urls()));
    }
}
