/*
 * Wraps a reflected Constructor for Ruby and registers the Ruby methods of its JavaConstructor
 * class; new_instance converts the Ruby arguments against the constructor's parameters, invokes it
 * and wraps the new object through JavaObject.wrap.
 */
package org.jruby.javasupport;

import java.lang.reflect.Constructor;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaConstructor extends JavaMember {
    public JavaConstructor(Ruby runtime, Constructor<?> constructor) {
        super(runtime, Java.wrapperClass(runtime, "JavaConstructor"), constructor);
    }

    static void createJavaConstructorClass(Ruby runtime) {
        RubyClass c = Java.defineWrapperClass(runtime, "JavaConstructor", runtime.getObject());
        c.def(new JavaConstructorInvokerargument_types0(), "argument_types");
        c.def(new JavaConstructorInvokerarity0(), "arity");
        c.def(new JavaConstructorInvokerinspect0(), "inspect");
        c.def(new JavaConstructorInvokernew_instancexx1(), "new_instance");
        c.def(new JavaConstructorInvokerpublic_p0(), "public?");
    }

    public IRubyObject new_instance(IRubyObject[] args) {
        Constructor<?> c = (Constructor<?>) getMember();
        // Passes null in the slot where JavaMethod.call passes the call target, since a
        // constructor is called without one.
        return JavaObject.wrap(runtime, Java.invoke(runtime, c, null, Java.convertArgs(runtime, c, args)));
    }
}
