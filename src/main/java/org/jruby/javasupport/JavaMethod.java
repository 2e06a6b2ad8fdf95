/*
 * Wraps a reflected Method so Ruby can call it. invoke takes the receiver as its first argument
 * and, unless the method is static, requires it to be an instance of the declaring class;
 * invoke_static accepts only static methods and passes no receiver. Both end in call, which
 * converts the remaining Ruby arguments against the method's parameters and wraps the result.
 */
package org.jruby.javasupport;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaMethod extends JavaMember {
    public JavaMethod(Ruby runtime, Method method) {
        super(runtime, Java.wrapperClass(runtime, "JavaMethod"), method);
    }

    static void createJavaMethodClass(Ruby runtime) {
        RubyClass c = Java.defineWrapperClass(runtime, "JavaMethod", runtime.getObject());
        c.def(new JavaMethodInvokerargument_types0(), "argument_types");
        c.def(new JavaMethodInvokerarity0(), "arity");
        c.def(new JavaMethodInvokerfinal_p0(), "final?");
        c.def(new JavaMethodInvokerinspect0(), "inspect");
        c.def(new JavaMethodInvokerinvoke_staticxx1(), "invoke_static");
        c.def(new JavaMethodInvokerinvokexx1(), "invoke");
        c.def(new JavaMethodInvokername0(), "name");
        c.def(new JavaMethodInvokerpublic_p0(), "public?");
        c.def(new JavaMethodInvokerreturn_type0(), "return_type");
        c.def(new JavaMethodInvokerstatic_p0(), "static?");
    }

    private Method method() {
        return (Method) getMember();
    }

    private IRubyObject call(Object target, IRubyObject[] args) {
        // Arguments are converted against this method's parameters before Java.invoke, and a null
        // result becomes nil through JavaObject.wrap.
        return JavaObject.wrap(runtime, Java.invoke(runtime, method(), target, Java.convertArgs(runtime, method(), args)));
    }

    public IRubyObject invoke(IRubyObject[] args) {
        // The receiver slot is required even for a static method, which skips the instance check
        // below and so accepts any first argument.
        if (args.length == 0) throw runtime.newArgumentError("wrong number of arguments (0 for 1)");
        Object target = Java.toJava(args[0]);
        // isInstance is false for null, so an instance method whose receiver converts to null is
        // rejected here with a type error.
        if (!Modifier.isStatic(method().getModifiers()) && !method().getDeclaringClass().isInstance(target)) throw Java.wrongType(runtime, target, method().getDeclaringClass());
        // copyOfRange drops the receiver; invoke(obj, 1, 2) passes [1, 2], and with only a
        // receiver the copy is empty, giving a call with no arguments.
        return call(target, Arrays.copyOfRange(args, 1, args.length));
    }

    public IRubyObject invoke_static(IRubyObject[] args) {
        // Static-only guard, so a non-static method never gets a null target through this path.
        if (!Modifier.isStatic(method().getModifiers())) throw runtime.newTypeError("not a static method: " + method().getName());
        return call(null, args);
    }

    public IRubyObject return_type() {
        return new JavaClass(runtime, method().getReturnType());
    }
}
