package org.jruby;

import org.jruby.runtime.DynamicMethod;

public class RubyUnboundMethod extends RubyMethod {
    protected RubyUnboundMethod(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createUnboundMethodClass(Ruby runtime) {
        runtime.defineClass("UnboundMethod", runtime.getObject()).getSingletonClass().undef("new");
    }

    public static RubyUnboundMethod newUnboundMethod(RubyModule owner, String name, DynamicMethod method) {
        Ruby runtime = owner.getRuntime();
        RubyUnboundMethod m = new RubyUnboundMethod(runtime, runtime.getClass("UnboundMethod"));
        m.methodName = name;
        m.method = method;
        m.owner = owner;
        return m;
    }
}
