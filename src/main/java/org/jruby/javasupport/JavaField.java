/*
 * Wraps a reflected Field so Ruby can read and write it on a given object or statically. value and
 * set_value both resolve the object through target, which converts it to its Java value and
 * refuses a null object for an instance field; static_value and set_static_value pass nil as the
 * object. Access and argument errors from Field.get and Field.set come back to Ruby as TypeErrors
 * carrying the Java exception text.
 */
package org.jruby.javasupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaField extends JavaMember {
    public JavaField(Ruby runtime, Field field) {
        super(runtime, Java.wrapperClass(runtime, "JavaField"), field);
    }

    static void createJavaFieldClass(Ruby runtime) {
        RubyClass c = Java.defineWrapperClass(runtime, "JavaField", runtime.getObject());
        c.def(new JavaFieldInvokerequal1(), "==");
        c.def(new JavaFieldInvokerfinal_p0(), "final?");
        c.def(new JavaFieldInvokername0(), "name");
        c.def(new JavaFieldInvokerpublic_p0(), "public?");
        c.def(new JavaFieldInvokerset_static_value1(), "set_static_value");
        c.def(new JavaFieldInvokerset_value2(), "set_value");
        c.def(new JavaFieldInvokerstatic_p0(), "static?");
        c.def(new JavaFieldInvokerstatic_value0(), "static_value");
        c.def(new JavaFieldInvokervalue1(), "value");
        c.def(new JavaFieldInvokervalue_type0(), "value_type");
    }

    private Field field() {
        return (Field) getMember();
    }

    private Object target(IRubyObject obj) {
        Object target = Java.toJava(obj);
        // A null object is allowed only for a static field, where reflection ignores the object;
        // for an instance field a TypeError naming the field is raised before Field.get or
        // Field.set would throw NullPointerException.
        if (target == null && !Modifier.isStatic(field().getModifiers())) throw runtime.newTypeError("field `" + field().getName() + "' is not static");
        return target;
    }

    public IRubyObject value(IRubyObject obj) {
        try {
            return JavaObject.wrap(runtime, field().get(target(obj)));
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw runtime.newTypeError(e.toString());
        }
    }

    public IRubyObject set_value(IRubyObject obj, IRubyObject value) {
        try {
            // The Ruby value is converted to the field's declared type before the set, and the
            // original Ruby value, not the converted one, is returned.
            field().set(target(obj), Java.convert(value, field().getType()));
            return value;
        } catch (IllegalAccessException | IllegalArgumentException e) {
            throw runtime.newTypeError(e.toString());
        }
    }

    public IRubyObject static_value() {
        return value(runtime.getNil());
    }

    public IRubyObject set_static_value(IRubyObject value) {
        return set_value(runtime.getNil(), value);
    }

    public IRubyObject value_type() {
        // The field's declared type, not the runtime class of whatever it currently holds.
        return new JavaClass(runtime, field().getType());
    }
}
