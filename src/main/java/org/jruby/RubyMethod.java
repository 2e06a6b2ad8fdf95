package org.jruby;

import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyMethod extends RubyObject {
    protected IRubyObject receiver;
    protected String methodName;
    protected DynamicMethod method;
    protected RubyModule owner;

    protected RubyMethod(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createMethodClass(Ruby runtime) {
        runtime.defineClass("Method", runtime.getObject()).getSingletonClass().undef("new");
    }

    public static RubyMethod newMethod(Ruby runtime, IRubyObject receiver, String name, DynamicMethod method, RubyModule owner) {
        RubyMethod m = new RubyMethod(runtime, runtime.getClass("Method"));
        m.receiver = receiver;
        m.methodName = name;
        m.method = method;
        m.owner = owner;
        return m;
    }

    public DynamicMethod getMethod() {
        return method;
    }
}
