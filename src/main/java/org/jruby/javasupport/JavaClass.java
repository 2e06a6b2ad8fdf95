/*
 * Exposes reflection over one wrapped java.lang.Class to Ruby: lookups of methods, fields,
 * constructors and nested classes, modifier tests, array creation and ordering by subtype.
 * createJavaClassClass registers each Ruby method name against an invoker object on a JavaClass
 * Ruby class whose superclass is the JavaObject wrapper class. Every listing method goes through
 * the generic list helper, which filters a reflection array and wraps each kept item, so each call
 * returns a fresh RubyArray of JavaClass, JavaMethod, JavaField or JavaConstructor objects.
 * Single-member lookups turn Java's NoSuchMethodException and NoSuchFieldException into a Ruby
 * NameError through noSuch.
 */
package org.jruby.javasupport;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyNumeric;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaClass extends JavaObject {
    public JavaClass(Ruby runtime, Class<?> value) {
        super(runtime, Java.wrapperClass(runtime, "JavaClass"), value);
    }

    static void createJavaClassClass(Ruby runtime) {
        // Defining JavaClass under the JavaObject wrapper class makes JavaObject's Ruby methods
        // inherited by every JavaClass instance.
        RubyClass c = runtime.defineClassUnder("JavaClass", Java.wrapperClass(runtime, "JavaObject"), Java.of(runtime));
        c.def(new JavaClassInvokerdeclared_class_methods0(), "declared_class_methods");
        c.def(new JavaClassInvokerdeclared_classes0(), "declared_classes");
        c.def(new JavaClassInvokerdeclared_constructors0(), "declared_constructors");
        c.def(new JavaClassInvokerdeclared_constructorxx1(), "declared_constructor");
        c.def(new JavaClassInvokerdeclared_field1(), "declared_field");
        c.def(new JavaClassInvokerdeclared_fields0(), "declared_fields");
        c.def(new JavaClassInvokerdeclared_instance_methods0(), "declared_instance_methods");
        c.def(new JavaClassInvokerdeclared_methodxx1(), "declared_method");
        c.def(new JavaClassInvokerdefine_instance_methods_for_proxy1(), "define_instance_methods_for_proxy");
        c.def(new JavaClassInvokerfield1(), "field");
        c.def(new JavaClassInvokerfields0(), "fields");
        c.def(new JavaClassInvokerfinal_p0(), "final?");
        c.def(new JavaClassInvokerinterface_p0(), "interface?");
        c.def(new JavaClassInvokerinterfaces0(), "interfaces");
        c.def(new JavaClassInvokerjava_class_methods0(), "java_class_methods");
        c.def(new JavaClassInvokerjava_instance_methods0(), "java_instance_methods");
        c.def(new JavaClassInvokerjava_methodxx1(), "java_method");
        // One invoker is registered under two Ruby names here, and the same is done for new_array
        // and Array below.
        c.def(new JavaClassInvokername0(), "name", "to_s");
        c.def(new JavaClassInvokernew_array1(), "new_array", "Array");
        c.def(new JavaClassInvokerop_cmp1(), "<=>");
        c.def(new JavaClassInvokerprimitive_p0(), "primitive?");
        c.def(new JavaClassInvokerprivate_p0(), "private?");
        c.def(new JavaClassInvokerprotected_p0(), "protected?");
        c.def(new JavaClassInvokerpublic_p0(), "public?");
        c.def(new JavaClassInvokersimple_name0(), "simple_name");
        c.def(new JavaClassInvokersuperclass0(), "superclass");
    }

    /**
     * Casts the value stored by the constructor; any caller relies on that value being a Class.
     */
    Class<?> getJavaClass() {
        return (Class<?>) getValue();
    }

    /**
     * Wraps every element with no filtering, keeping order; it serves declared_classes, interfaces
     * and JavaMember.argument_types, and an empty Class array gives an empty Ruby array.
     */
    static RubyArray classes(Ruby runtime, Class<?>[] types) {
        return list(runtime, types, t -> true, t -> new JavaClass(runtime, t));
    }

    /**
     * Items are tested and wrapped in source order, collected in a Java list, then handed to
     * RubyArray.newArray; items failing keep are dropped without a trace.
     */
    private static <T> RubyArray list(Ruby runtime, T[] items, Predicate<T> keep, Function<T, IRubyObject> wrapper) {
        List<IRubyObject> result = new ArrayList<IRubyObject>();
        for (T item : items) {
            if (keep.test(item)) result.add(wrapper.apply(item));
        }
        return RubyArray.newArray(runtime, result);
    }

    /**
     * Keeps only methods whose static bit equals isStatic, so the true and false calls split one
     * Method array into two disjoint lists.
     */
    private RubyArray methods(Method[] methods, boolean isStatic) {
        return list(runtime, methods, m -> Modifier.isStatic(m.getModifiers()) == isStatic, m -> new JavaMethod(runtime, m));
    }

    /**
     * Turns args[from] onward into parameter types through Java.classOf; from is 1 for method
     * lookups, where args[0] is the name, and 0 for constructors. With args of a name plus two
     * type arguments and from 1, the result has two elements; when from equals args.length it is
     * empty, which matches a no-argument member.
     */
    private Class<?>[] types(IRubyObject[] args, int from) {
        Class<?>[] types = new Class<?>[args.length - from];
        for (int i = from; i < args.length; i++) types[i - from] = Java.classOf(args[i]);
        return types;
    }

    /**
     * Builds the NameError without throwing it, so callers write throw noSuch(...); the message
     * names the member kind and the class's binary name, and the member name is passed as the
     * error's name.
     */
    private RaiseException noSuch(String kind, String name) {
        return runtime.newNameError("undefined " + kind + " `" + name + "' for class `" + getJavaClass().getName() + "'", name);
    }

    /**
     * With declared true the lookup uses getDeclaredMethod, finding a method of any access
     * declared on this class only; with false it uses getMethod, finding public methods including
     * inherited ones. The first argument must be the method name and the rest are matched exactly
     * as parameter types.
     */
    private IRubyObject method(IRubyObject[] args, boolean declared) {
        RubyModule.checkArgumentCount(runtime, args, 1, -1);
        String name = args[0].asJavaString();
        try {
            Class<?>[] types = types(args, 1);
            return new JavaMethod(runtime, declared ? getJavaClass().getDeclaredMethod(name, types) : getJavaClass().getMethod(name, types));
        } catch (NoSuchMethodException e) {
            throw noSuch("method", name);
        }
    }

    /**
     * Same declared and public split as method, but a field is found by name alone, so no type
     * arguments are read.
     */
    private IRubyObject field(IRubyObject name, boolean declared) {
        String n = name.asJavaString();
        try {
            return new JavaField(runtime, declared ? getJavaClass().getDeclaredField(n) : getJavaClass().getField(n));
        } catch (NoSuchFieldException e) {
            throw noSuch("field", n);
        }
    }

    /**
     * Tests one bit of Class.getModifiers, so each predicate answers independently of the others.
     */
    private IRubyObject modifier(int flag) {
        return runtime.newBoolean((getJavaClass().getModifiers() & flag) != 0);
    }

    /**
     * Only methods declared on this class itself, of any access, are listed; inherited static
     * methods are left out.
     */
    public IRubyObject declared_class_methods() {
        return methods(getJavaClass().getDeclaredMethods(), true);
    }

    public IRubyObject declared_classes() {
        return classes(runtime, getJavaClass().getDeclaredClasses());
    }

    public IRubyObject declared_constructors() {
        return list(runtime, getJavaClass().getDeclaredConstructors(), c -> true, c -> new JavaConstructor(runtime, c));
    }

    /**
     * Every argument is a parameter type because a constructor has no name, and the class's simple
     * name stands in as the name in the NameError.
     */
    public IRubyObject declared_constructor(IRubyObject[] args) {
        try {
            return new JavaConstructor(runtime, getJavaClass().getDeclaredConstructor(types(args, 0)));
        } catch (NoSuchMethodException e) {
            throw noSuch("constructor", getJavaClass().getSimpleName());
        }
    }

    public IRubyObject declared_field(IRubyObject name) {
        return field(name, true);
    }

    public IRubyObject declared_fields() {
        return list(runtime, getJavaClass().getDeclaredFields(), f -> true, f -> new JavaField(runtime, f));
    }

    public IRubyObject declared_instance_methods() {
        return methods(getJavaClass().getDeclaredMethods(), false);
    }

    public IRubyObject declared_method(IRubyObject[] args) {
        return method(args, true);
    }

    /** Defines each public instance method of this class on a Ruby class, whose instances hold the Java objects. */
    public IRubyObject define_instance_methods_for_proxy(IRubyObject proxyClass) {
        // The type check runs before the loop, so a non-module argument adds no methods at all.
        if (!(proxyClass instanceof RubyModule)) throw Java.wrongType(proxyClass, "Module");
        RubyModule target = (RubyModule) proxyClass;
        // getMethods includes inherited and overloaded public methods, so one name can be added
        // once per overload; ProxyMethod receives only the class and the name, not the Method, so
        // no particular overload is chosen here.
        for (Method m : getJavaClass().getMethods()) {
            if (!Modifier.isStatic(m.getModifiers())) target.addMethod(m.getName(), new Java.ProxyMethod(getJavaClass(), m.getName(), target));
        }
        return runtime.getNil();
    }

    public IRubyObject field(IRubyObject name) {
        return field(name, false);
    }

    public IRubyObject fields() {
        // Public fields, inherited ones included, unlike declared_fields, which lists fields of
        // every access declared on this class only.
        return list(runtime, getJavaClass().getFields(), f -> true, f -> new JavaField(runtime, f));
    }

    public IRubyObject final_p() {
        return modifier(Modifier.FINAL);
    }

    public IRubyObject interface_p() {
        // Uses Class.isInterface rather than a modifier bit; annotation types are interfaces in
        // Java and answer true too.
        return runtime.newBoolean(getJavaClass().isInterface());
    }

    public IRubyObject interfaces() {
        return classes(runtime, getJavaClass().getInterfaces());
    }

    /**
     * Public static methods, inherited ones included; java_instance_methods below takes the
     * non-static rest of the same array.
     */
    public IRubyObject java_class_methods() {
        return methods(getJavaClass().getMethods(), true);
    }

    public IRubyObject java_instance_methods() {
        return methods(getJavaClass().getMethods(), false);
    }

    public IRubyObject java_method(IRubyObject[] args) {
        return method(args, false);
    }

    public IRubyObject name() {
        return runtime.newString(getJavaClass().getName());
    }

    public IRubyObject new_array(IRubyObject length) {
        // The length is read as a long and range-checked before the int cast, so a value past int
        // range raises an ArgumentError instead of wrapping around. A length of 3 on the class for
        // int creates an int[3] of zeros, wrapped as a JavaObject.
        long n = RubyNumeric.num2long(length);
        if (n < 0 || n > Integer.MAX_VALUE) throw runtime.newArgumentError("negative array size");
        return JavaObject.wrap(runtime, Array.newInstance(getJavaClass(), (int) n));
    }

    /**
     * Orders classes by subtyping: 0 for the same class, -1 when this class is a subtype of other,
     * 1 when other is a subtype of this, nil for unrelated classes or a non-JavaClass argument.
     * Integer compared with Number gives -1 because Number.isAssignableFrom(Integer) holds, and
     * String compared with Number gives nil.
     */
    public IRubyObject op_cmp(IRubyObject other) {
        if (!(other instanceof JavaClass)) return runtime.getNil();
        Class<?> o = ((JavaClass) other).getJavaClass();
        if (o == getJavaClass()) return runtime.newFixnum(0);
        if (o.isAssignableFrom(getJavaClass())) return runtime.newFixnum(-1);
        return getJavaClass().isAssignableFrom(o) ? runtime.newFixnum(1) : runtime.getNil();
    }

    public IRubyObject primitive_p() {
        return runtime.newBoolean(getJavaClass().isPrimitive());
    }

    public IRubyObject private_p() {
        return modifier(Modifier.PRIVATE);
    }

    public IRubyObject protected_p() {
        return modifier(Modifier.PROTECTED);
    }

    public IRubyObject public_p() {
        return modifier(Modifier.PUBLIC);
    }

    public IRubyObject simple_name() {
        // getSimpleName drops the package and outer classes, giving Entry for Map.Entry and int[]
        // for an int array.
        return runtime.newString(getJavaClass().getSimpleName());
    }

    public IRubyObject superclass() {
        // getSuperclass returns null for Object, interfaces, primitives and void, which wrap turns
        // into nil; any other result is a Class, so wrap returns a JavaClass.
        return JavaObject.wrap(runtime, getJavaClass().getSuperclass());
    }
}
