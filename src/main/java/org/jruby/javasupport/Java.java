/*
 * Builds the Java module that lets Ruby code load Java classes, wrap Java objects and call their
 * constructors and methods. createJavaModule registers the module functions and wrapper classes.
 * proxyClass creates and caches one Ruby class per Java class; its ProxyMethod entries pick an
 * overload with match, convert the Ruby arguments and call through invoke, which turns Java
 * exceptions into handler results or NativeException. Package modules resolve undefined constants
 * by loading classes through the class path loader. The caches, exception handlers, proxy
 * extenders and the deprecated-interface flag live on the one Java instance reached through the
 * Java constant.
 */
package org.jruby.javasupport;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;
import org.jruby.NativeException;
import org.jruby.Ruby;
import org.jruby.RubyBignum;
import org.jruby.RubyBoolean;
import org.jruby.RubyClass;
import org.jruby.RubyClassPathVariable;
import org.jruby.RubyFixnum;
import org.jruby.RubyFloat;
import org.jruby.RubyModule;
import org.jruby.RubyProc;
import org.jruby.RubyString;
import org.jruby.exceptions.JumpException;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.Block;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class Java extends RubyModule {
    /**
     * Ruby constant pattern, an uppercase ASCII letter then word characters; it is always used
     * with matches, so the whole string must fit: JavaUtil passes, javaUtil and Java.Util fail.
     */
    private static final String CONSTANT_NAME = "[A-Z]\\w*";
    /**
     * Primitive and void classes keyed by Class.getName, such as int, because Class.forName cannot
     * load them by those names; findClass consults this map first.
     */
    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<String, Class<?>>();

    static {
        for (Class<?> c : new Class<?>[] {boolean.class, byte.class, char.class, short.class, int.class, long.class, float.class, double.class, void.class}) {
            PRIMITIVES.put(c.getName(), c);
        }
    }

    /**
     * One proxy class per Java class, so repeated lookups of a class return the same Ruby class.
     */
    private final Map<Class<?>, RubyClass> proxies = new HashMap<Class<?>, RubyClass>();
    /**
     * One Ruby module per interface, shared by every proxy class that has that interface among its
     * supertypes.
     */
    private final Map<Class<?>, RubyModule> interfaceModules = new HashMap<Class<?>, RubyModule>();
    /**
     * Exception handler procs keyed by Java class name; invoke tries the thrown class and then
     * each of its superclasses.
     */
    private final Map<String, RubyProc> handlers = new HashMap<String, RubyProc>();
    /**
     * Objects whose extend_proxy receives each proxy class, both those existing when the extender
     * is added and those created later.
     */
    private final List<IRubyObject> extenders = new ArrayList<IRubyObject>();
    /**
     * Supplies the class loader for findClass and newProxy; it is only set at the end of
     * createJavaModule.
     */
    private RubyClassPathVariable classPath;
    /**
     * When true, package modules map interfaces to proxy classes instead of interface modules.
     */
    private boolean deprecatedInterfaces;

    /**
     * Created only by createJavaModule, which binds it to the Java constant that of looks up.
     */
    private Java(Ruby runtime) {
        super(runtime, runtime.getModule(), null);
    }

    public static Java createJavaModule(Ruby runtime) {
        Java java = new Java(runtime);
        // Bound to the constant before anything else, because of(runtime), used by
        // defineWrapperClass and most functions here, finds the module only through it.
        runtime.getObject().setConstant("Java", java);
        java.defModuleFunction(new JavaInvokerSaccess1(), "access");
        java.defModuleFunction(new JavaInvokerSadd_proxy_extender1(), "add_proxy_extender");
        java.defModuleFunction(new JavaInvokerSconcrete_proxy_inherited1(), "concrete_proxy_inherited");
        java.defModuleFunction(new JavaInvokerSdefine_exception_handlerxx1(), "define_exception_handler");
        java.defModuleFunction(new JavaInvokerSget_deprecated_interface_proxy1(), "get_deprecated_interface_proxy");
        java.defModuleFunction(new JavaInvokerSget_interface_module1(), "get_interface_module");
        java.defModuleFunction(new JavaInvokerSget_package_module1(), "get_package_module");
        java.defModuleFunction(new JavaInvokerSget_package_module_dot_format1(), "get_package_module_dot_format");
        java.defModuleFunction(new JavaInvokerSget_proxy_class1(), "get_proxy_class");
        java.defModuleFunction(new JavaInvokerSjava_to_primitive1(), "java_to_primitive");
        java.defModuleFunction(new JavaInvokerSjava_to_ruby1(), "java_to_ruby");
        java.defModuleFunction(new JavaInvokerSmatching_method2(), "matching_method");
        java.defModuleFunction(new JavaInvokerSnew_instance_for1(), "new_instance_for");
        java.defModuleFunction(new JavaInvokerSnew_proxy_instancexx1(), "new_proxy_instance");
        java.defModuleFunction(new JavaInvokerSprimitive_match2(), "primitive_match");
        java.defModuleFunction(new JavaInvokerSprimitive_to_java1(), "primitive_to_java");
        java.defModuleFunction(new JavaInvokerSruby_to_java1(), "ruby_to_java");
        java.defModuleFunction(new JavaInvokerSset_deprecated_interface_syntax1(), "set_deprecated_interface_syntax");
        java.defModuleFunction(new JavaInvokerSto_java_object0(), "to_java_object");
        java.defModuleFunction(new JavaInvokerSvalid_constant_name_p1(), "valid_constant_name?");
        java.defModuleFunction(new JavaInvokerSwrap1(), "wrap");
        // Wrapper classes are registered under this module, where wrapperClass later finds them by
        // name, e.g. JavaObject for proxyClass.
        JavaObject.createJavaObjectClass(runtime);
        JavaClass.createJavaClassClass(runtime);
        JavaMethod.createJavaMethodClass(runtime);
        JavaConstructor.createJavaConstructorClass(runtime);
        JavaField.createJavaFieldClass(runtime);
        java.classPath = RubyClassPathVariable.createClassPathVariable(runtime);
        return java;
    }

    /** A class under the Java module that Ruby code cannot instantiate itself. */
    static RubyClass defineWrapperClass(Ruby runtime, String name, RubyClass superClass) {
        RubyClass c = runtime.defineClassUnder(name, superClass, of(runtime));
        // Undefining new and allocate on the singleton class leaves Ruby code no way to construct
        // instances; they are only made from Java code.
        c.getSingletonClass().undef("new");
        c.getSingletonClass().undef("allocate");
        return c;
    }

    static RaiseException wrongType(IRubyObject obj, String expected) {
        // Builds rather than throws the TypeError, naming the Ruby class of the value; callers
        // throw the result.
        return obj.getRuntime().newTypeError("wrong argument type " + obj.getType().getName() + " (expected " + expected + ")");
    }

    static RaiseException wrongType(Ruby runtime, Object value, Class<?> expected) {
        // The same for a Java value: the message shows null or the value's Java class against the
        // expected Java type.
        return runtime.newTypeError("wrong argument type " + (value == null ? "null" : value.getClass().getName()) + " (expected " + expected.getName() + ")");
    }

    private static void checkBlockCall(Ruby runtime, IRubyObject[] args, Block block) {
        // Shared precondition of define_exception_handler and new_proxy_instance: the argument
        // count check, then a given block.
        RubyModule.checkArgumentCount(runtime, args, 1, -1);
        if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
    }

    static Java of(Ruby runtime) {
        // Finds the Java instance through the Java constant on Object rather than through a field.
        return (Java) runtime.getObject().getConstantAt("Java");
    }

    static RubyClass wrapperClass(Ruby runtime, String name) {
        return (RubyClass) of(runtime).getConstantAt(name);
    }

    // ---- classes

    Class<?> findClass(String name) {
        // Array names are resolved from their component and the class taken from a zero-length
        // array, e.g. int[][] resolves int[], then int, then builds the int[][] class; an unknown
        // component gives null.
        if (name.endsWith("[]")) {
            Class<?> component = findClass(name.substring(0, name.length() - 2));
            return component == null ? null : java.lang.reflect.Array.newInstance(component, 0).getClass();
        }
        try {
            // forName initializes the class and uses the class path loader; an unknown class or a
            // link failure yields null instead of an exception.
            return PRIMITIVES.containsKey(name) ? PRIMITIVES.get(name) : Class.forName(name, true, classPath.getLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /** The Java class a JavaClass, a class name, a proxy class or interface module stands for. */
    static Class<?> classOf(IRubyObject obj) {
        Ruby runtime = obj.getRuntime();
        // Tried in order: a JavaObject holding a Class, a module with @java_class (followed
        // recursively, so a proxy leads to its JavaClass), then a class name string.
        if (obj instanceof JavaObject && ((JavaObject) obj).getValue() instanceof Class) return (Class<?>) ((JavaObject) obj).getValue();
        if (obj instanceof RubyModule && obj.getInstanceVariable("@java_class") != null) return classOf(obj.getInstanceVariable("@java_class"));
        if (!(obj instanceof RubyString)) throw wrongType(obj, "Java class");
        Class<?> c = of(runtime).findClass(obj.toString());
        // Anything else is a TypeError, and a name that does not load is a NameError.
        if (c == null) throw runtime.newNameError("cannot load Java class " + obj, obj.toString());
        return c;
    }

    private static Class<?> interfaceOf(IRubyObject obj) {
        Class<?> c = classOf(obj);
        // ArgumentError rather than TypeError when the class loads but is not an interface.
        if (!c.isInterface()) throw obj.getRuntime().newArgumentError(c.getName() + " is not an interface");
        return c;
    }

    private static Set<Class<?>> supertypes(Class<?> c) {
        // Breadth-first walk starting with c itself; the LinkedHashSet keeps discovery order and
        // drops repeats, so an interface reached twice is listed once. For ArrayList the order
        // begins ArrayList, AbstractList, then its declared interfaces such as List.
        Set<Class<?>> all = new LinkedHashSet<Class<?>>();
        List<Class<?>> todo = new ArrayList<Class<?>>(List.of(c));
        while (!todo.isEmpty()) {
            Class<?> t = todo.remove(0);
            // Skips the null superclass of Object, interfaces and primitives, and types already
            // seen.
            if (t == null || !all.add(t)) continue;
            todo.add(t.getSuperclass());
            todo.addAll(Arrays.asList(t.getInterfaces()));
        }
        return all;
    }

    /** The same method declared in a public, exported type, so that reflection may call it. */
    static Method callable(Method m) {
        for (Class<?> t : supertypes(m.getDeclaringClass())) {
            // The first public type in an exported package whose public method has the same name
            // and parameter types wins; if none has one, the original method comes back unchanged.
            if (!Modifier.isPublic(t.getModifiers()) || !t.getModule().isExported(t.getPackageName())) continue;
            try {
                return t.getMethod(m.getName(), m.getParameterTypes());
            } catch (NoSuchMethodException e) {
                continue;
            }
        }
        return m;
    }

    synchronized RubyClass proxyClass(Class<?> c) {
        // Lookup and insertion happen under one lock, so each Java class gets exactly one proxy
        // class.
        RubyClass proxy = proxies.get(c);
        if (proxy != null) return proxy;
        // Each proxy subclasses the JavaObject wrapper class, so its instances are JavaObjects
        // that hold the Java value.
        proxy = RubyClass.newClass(runtime, wrapperClass(runtime, "JavaObject"), null, null);
        proxy.setBaseName(c.getName(), null);
        // Cached before methods, interfaces and extenders are set up, so a lookup of the same
        // class during that setup returns this class instead of building another.
        proxies.put(c, proxy);
        JavaClass jc = new JavaClass(runtime, c);
        proxy.setInstanceVariable("@java_class", jc);
        RubyClass meta = proxy.getSingletonClass();
        // A ProxyMethod with a null Java name constructs objects instead of calling a method.
        meta.addMethod("new", new ProxyMethod(c, null, meta));
        // inherited hands @java_class on to Ruby subclasses of this proxy.
        meta.defPrivate(new JavaInvokerSconcrete_proxy_inherited1(), "inherited");
        for (Method m : c.getMethods()) {
            // Each static method name gets one ProxyMethod on the singleton class; overloads just
            // repeat addMethod under the same name, and the choice among them happens per call.
            if (Modifier.isStatic(m.getModifiers())) meta.addMethod(m.getName(), new ProxyMethod(c, m.getName(), meta));
        }
        for (Class<?> t : supertypes(c)) {
            // Every interface among c and its supertypes is included as its shared interface
            // module.
            if (t.isInterface()) proxy.includeModule(interfaceModule(t));
        }
        // Instance methods are defined through JavaClass only for classes; interface proxies get
        // none here.
        if (!c.isInterface()) jc.define_instance_methods_for_proxy(proxy);
        for (IRubyObject e : extenders) e.callMethod("extend_proxy", proxy);
        return proxy;
    }

    private synchronized RubyModule interfaceModule(Class<?> c) {
        // Same lock as proxyClass; each module carries @java_class so classOf can turn it back
        // into the interface.
        RubyModule m = interfaceModules.get(c);
        if (m == null) {
            m = RubyModule.newModule(runtime, null, null);
            m.setBaseName(c.getName(), null);
            m.setInstanceVariable("@java_class", new JavaClass(runtime, c));
            interfaceModules.put(c, m);
        }
        return m;
    }

    // ---- conversions

    /** The Java value of a Ruby one: Strings, numbers, booleans and nil converted, Java objects unwrapped, others as they are. */
    public static Object toJava(IRubyObject obj) {
        // nil becomes null, so the null rules of score apply to it.
        if (obj.isNil()) return null;
        if (obj instanceof JavaObject) return ((JavaObject) obj).getValue();
        // The Ruby string's chars are taken as ISO-8859-1 bytes and decoded as UTF-8; a Ruby
        // string whose chars are the UTF-8 bytes C3 A9 becomes the Java string "é", and
        // primitiveToRuby does the reverse.
        if (obj instanceof RubyString) return new String(obj.toString().getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        // Integers keep their Ruby width here; score and coerce narrow them later to the parameter
        // type.
        if (obj instanceof RubyFixnum) return ((RubyFixnum) obj).getLongValue();
        if (obj instanceof RubyBignum) return ((RubyBignum) obj).getValue();
        if (obj instanceof RubyFloat) return ((RubyFloat) obj).getValue();
        if (obj instanceof RubyBoolean) return obj.isTrue();
        // Other Ruby objects pass through, so a parameter typed Object or IRubyObject receives the
        // Ruby object itself.
        return obj;
    }

    /** The Ruby value of a Java String, number, boolean or null; null for any other object. */
    static IRubyObject primitiveToRuby(Ruby runtime, Object v) {
        if (v == null) return runtime.getNil();
        if (v instanceof IRubyObject) return (IRubyObject) v;
        // A Character becomes a one-char string, using the same byte reinterpretation as toJava in
        // reverse.
        if (v instanceof String || v instanceof Character) return runtime.newString(new String(v.toString().getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1));
        if (v instanceof Double || v instanceof Float) return runtime.newFloat(((Number) v).doubleValue());
        // Every integral box but BigInteger fits a fixnum; BigInteger goes through bignorm
        // instead.
        if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) return runtime.newFixnum(((Number) v).longValue());
        if (v instanceof BigInteger) return RubyBignum.bignorm(runtime, (BigInteger) v);
        if (v instanceof Boolean) return runtime.newBoolean((Boolean) v);
        // null, not nil, signals toRuby that the value must be wrapped.
        return null;
    }

    /** A Java value for Ruby: converted when it is a primitive, else an instance of its proxy class. */
    public static IRubyObject toRuby(Ruby runtime, Object v) {
        IRubyObject r = primitiveToRuby(runtime, v);
        return r != null ? r : proxyInstance(runtime, v);
    }

    private static IRubyObject proxyInstance(Ruby runtime, Object v) {
        // Uses the runtime class of the value, not a declared type, so an ArrayList returned as a
        // List gets the ArrayList proxy.
        return new JavaObject(runtime, of(runtime).proxyClass(v.getClass()), v);
    }

    private static Class<?> box(Class<?> t) {
        // MethodType wraps a primitive type to its box, e.g. int to Integer and void to Void;
        // reference types come back unchanged.
        return MethodType.methodType(t).wrap().returnType();
    }

    private static boolean isNumber(Class<?> boxed) {
        // Only the six boxed numeric types; BigInteger and Character are never numeric here.
        return boxed == Long.class || boxed == Integer.class || boxed == Short.class || boxed == Byte.class || boxed == Double.class || boxed == Float.class;
    }

    /** How well a Java value fits a parameter type: 0 not at all, 1 as a subtype, 2 by conversion, 3 exactly. */
    static int score(Class<?> t, Object v) {
        // Examples: an int parameter with Long 5 scores 2, a long one 3, Object with a String 1,
        // int with a Double 0; null fits any reference type by 1 but no primitive.
        if (v == null) return t.isPrimitive() ? 0 : 1;
        Class<?> b = box(t);
        if (b == v.getClass()) return 3;
        if (b.isInstance(v)) return 1;
        // Any number converts to a floating type, but a Double or Float never converts to an
        // integer type.
        if (v instanceof Number && isNumber(b) && (b == Double.class || b == Float.class || !(v instanceof Double || v instanceof Float))) return 2;
        // A one-char String fits a char parameter by conversion; longer or empty strings do not
        // fit at all.
        return v instanceof String && b == Character.class && ((String) v).length() == 1 ? 2 : 0;
    }

    /** A Java value converted to a parameter type it fits. */
    static Object coerce(Object v, Class<?> t) {
        // Expects a value that score accepted for t; Java's primitive conversions apply, so a Long
        // of 300 for a byte parameter becomes 44.
        Class<?> b = box(t);
        if (v instanceof String && b == Character.class) return ((String) v).charAt(0);
        // Values already of the boxed type, non-numbers and non-numeric targets are returned as
        // they are.
        if (!(v instanceof Number) || b.isInstance(v) || !isNumber(b)) return v;
        Number n = (Number) v;
        if (b == Integer.class) return n.intValue();
        if (b == Long.class) return n.longValue();
        if (b == Short.class) return n.shortValue();
        if (b == Byte.class) return n.byteValue();
        // The target is now Float or Double; the casts to Object stop the conditional from
        // promoting the float result to double.
        return b == Float.class ? (Object) n.floatValue() : (Object) n.doubleValue();
    }

    static Object convert(IRubyObject obj, Class<?> t) {
        Object v = toJava(obj);
        // Applies the same fit rule that match used, failing with TypeError before any conversion.
        if (score(t, v) == 0) throw wrongType(obj.getRuntime(), v, t);
        return coerce(v, t);
    }

    static Object[] convertArgs(Ruby runtime, Executable m, IRubyObject[] args) {
        Class<?>[] types = m.getParameterTypes();
        // Counts must match exactly; no varargs packing is done, so a varargs method needs its
        // array as one argument.
        if (args.length != types.length) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for " + types.length + ")");
        Object[] result = new Object[args.length];
        for (int i = 0; i < args.length; i++) result[i] = convert(args[i], types[i]);
        return result;
    }

    /** The overload that fits the arguments best; ArgumentError when none takes that many, TypeError when none fits. */
    static <T extends Executable> T match(Ruby runtime, List<T> candidates, IRubyObject[] args) {
        T best = null;
        int bestScore = 0;
        boolean counted = false;
        for (T m : candidates) {
            // A candidate scores 1 plus its parameter scores, or 0 once a parameter does not fit;
            // only a strictly higher total replaces best, so ties keep the earlier candidate. With
            // foo(long) and foo(Object) and a Fixnum 5, the totals are 4 and 2, so foo(long) wins.
            Class<?>[] types = m.getParameterTypes();
            if (types.length != args.length) continue;
            counted = true;
            // Starting at 1 lets a zero-parameter method beat bestScore 0.
            int total = 1;
            for (int i = 0; i < types.length && total > 0; i++) {
                int s = score(types[i], toJava(args[i]));
                total = s == 0 ? 0 : total + s;
            }
            if (total > bestScore) {
                best = m;
                bestScore = total;
            }
        }
        if (best != null) return best;
        // No candidates at all, none with this argument count (reported against the first
        // candidate's count), and none whose types fit each get their own message; the last lists
        // the Java classes of the converted arguments.
        if (candidates.isEmpty()) throw runtime.newArgumentError("no Java method to match");
        String name = candidates.get(0) instanceof Constructor ? "constructor" : "method `" + candidates.get(0).getName() + "'";
        if (!counted) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for " + candidates.get(0).getParameterCount() + ")");
        List<String> given = new ArrayList<String>();
        for (IRubyObject a : args) given.add(toJava(a) == null ? "null" : toJava(a).getClass().getName());
        throw runtime.newTypeError("no " + name + " of " + candidates.get(0).getDeclaringClass().getName() + " for arguments " + given);
    }

    /** Calls a method or constructor; a Java exception becomes a NativeException or goes to its handler. */
    static Object invoke(Ruby runtime, Executable m, Object target, Object[] args) {
        try {
            // Methods go through callable so a public method reached through a non-public class is
            // invoked via a public declaring type.
            return m instanceof Method ? callable((Method) m).invoke(target, args) : ((Constructor<?>) m).newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            // Raises and jumps from Ruby code that Java called back into keep propagating
            // unchanged, so break, next and raise cross the Java frame.
            if (t instanceof RaiseException || t instanceof JumpException) throw (RuntimeException) t;
            // Handlers are tried by the exact class name, then each superclass name, so one for
            // java.io.IOException also catches FileNotFoundException; the first found handles it,
            // and its result becomes the return value.
            for (Class<?> c = t.getClass(); c != null; c = c.getSuperclass()) {
                RubyProc handler = of(runtime).handlers.get(c.getName());
                if (handler != null) return handler.call(new IRubyObject[] {toRuby(runtime, t)}, Block.NULL_BLOCK);
            }
            throw NativeException.newRaiseException(runtime, t);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // Reflection failures, such as a denied access or rejected arguments, surface as
            // TypeError with the Java message.
            throw runtime.newTypeError(e.toString());
        }
    }

    private Object newProxy(Class<?>[] interfaces, BiFunction<String, IRubyObject[], IRubyObject> call) {
        return Proxy.newProxyInstance(classPath.getLoader(), interfaces, (proxy, method, args) -> {
            // Object's equals, hashCode and toString are answered by proxy identity and never
            // reach Ruby.
            if (method.getDeclaringClass() == Object.class) {
                if (method.getName().equals("equals")) return proxy == args[0];
                if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
                return proxy.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
            }
            // Reflection passes null args for zero-parameter methods, hence the empty array.
            IRubyObject[] rubyArgs = new IRubyObject[args == null ? 0 : args.length];
            for (int i = 0; i < rubyArgs.length; i++) rubyArgs[i] = toRuby(runtime, args[i]);
            // Arguments are converted with toRuby, the call goes to Ruby by method name, and the
            // result is converted back with toJava.
            Object result = toJava(call.apply(method.getName(), rubyArgs));
            // void methods return null; other results are coerced to the declared return type,
            // narrowing numbers and unpacking one-char strings.
            return method.getReturnType() == void.class ? null : coerce(result, method.getReturnType());
        });
    }

    /** The methods of proxy classes: a Java class's constructors (javaName null), static or instance methods. */
    static class ProxyMethod extends DynamicMethod {
        private final Class<?> type;
        private final String javaName;

        ProxyMethod(Class<?> type, String javaName, RubyModule implementationClass) {
            this.type = type;
            this.javaName = javaName;
            this.implementationClass = implementationClass;
        }

        public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
            Ruby runtime = ctx.getRuntime();
            if (javaName == null) return construct(runtime, (RubyClass) self, args);
            // Static or instance methods are searched according to where the method was added:
            // proxyClass puts static ones on the singleton class.
            boolean isStatic = implementationClass.isSingleton();
            List<Method> candidates = new ArrayList<Method>();
            // getMethods lists public methods only, inherited ones included.
            for (Method m : type.getMethods()) {
                if (m.getName().equals(javaName) && Modifier.isStatic(m.getModifiers()) == isStatic) candidates.add(m);
            }
            Method m = match(runtime, candidates, args);
            // Instance calls run on the Java value that self holds; results go back through
            // toRuby.
            return toRuby(runtime, invoke(runtime, m, isStatic ? null : ((JavaObject) self).getValue(), convertArgs(runtime, m, args)));
        }

        private IRubyObject construct(Ruby runtime, RubyClass klass, IRubyObject[] args) {
            // klass may be a Ruby subclass of the proxy; the Java value is set on the allocated
            // object afterwards.
            JavaObject obj = (JavaObject) klass.allocate();
            if (type.isInterface()) {
                // new on an interface proxy makes a dynamic implementation whose calls become Ruby
                // calls of the same name on the new object itself, so Ruby methods defined on it
                // implement the interface.
                obj.setValue(of(runtime).newProxy(new Class<?>[] {type}, (name, a) -> obj.callMethod(name, a)));
            } else {
                // Checked here, because match on an empty list would only report that no Java
                // method matched.
                if (type.getConstructors().length == 0) throw runtime.newTypeError("no public constructor for " + type.getName());
                Constructor<?> c = match(runtime, Arrays.asList(type.getConstructors()), args);
                obj.setValue(invoke(runtime, c, null, convertArgs(runtime, c, args)));
            }
            return obj;
        }

        public int getArity() {
            // Any count is accepted here; match and convertArgs check it per overload.
            return -1;
        }
    }

    // ---- module functions

    public static IRubyObject access(IRubyObject recv, IRubyObject javaClass) {
        int mods = classOf(javaClass).getModifiers();
        // A class neither public nor protected, package-private included, reports private.
        return recv.getRuntime().newString(Modifier.isPublic(mods) ? "public" : Modifier.isProtected(mods) ? "protected" : "private");
    }

    public static IRubyObject add_proxy_extender(IRubyObject recv, IRubyObject extender) {
        Java java = of(recv.getRuntime());
        // The extender is recorded first so proxies created while it runs are extended as well.
        java.extenders.add(extender);
        // The values are copied because extend_proxy may create proxies, which would change the
        // map while it is iterated.
        for (RubyClass proxy : new ArrayList<RubyClass>(java.proxies.values())) extender.callMethod("extend_proxy", proxy);
        return recv.getRuntime().getNil();
    }

    public static IRubyObject concrete_proxy_inherited(IRubyObject recv, IRubyObject subclass) {
        // Copies the parent's @java_class onto the new subclass so classOf works on Ruby
        // subclasses of proxies; a parent without one leaves the subclass unchanged.
        if (!(subclass instanceof RubyClass)) throw wrongType(subclass, "Class");
        IRubyObject parent = ((RubyClass) subclass).superclass(Block.NULL_BLOCK);
        IRubyObject javaClass = parent.isNil() ? null : parent.getInstanceVariable("@java_class");
        if (javaClass != null) subclass.setInstanceVariable("@java_class", javaClass);
        return recv.getRuntime().getNil();
    }

    public static IRubyObject define_exception_handler(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        checkBlockCall(runtime, args, block);
        // A proc is made from the block for each class name; registering a name again replaces its
        // earlier handler.
        for (IRubyObject name : args) of(runtime).handlers.put(classOf(name).getName(), RubyProc.newProc(runtime, block, false));
        return runtime.getNil();
    }

    public static IRubyObject get_deprecated_interface_proxy(IRubyObject recv, IRubyObject javaClass) {
        // Proxy class for an interface, the form used when the deprecated interface syntax is on.
        return of(recv.getRuntime()).proxyClass(interfaceOf(javaClass));
    }

    public static IRubyObject get_interface_module(IRubyObject recv, IRubyObject javaClass) {
        return of(recv.getRuntime()).interfaceModule(interfaceOf(javaClass));
    }

    /** A package module by its Ruby name, such as JavaUtil for java.util; its constants load the package's classes. */
    public static IRubyObject get_package_module(IRubyObject recv, IRubyObject name) {
        // A dot goes before each uppercase letter except the first, then all is lowercased:
        // JavaUtil becomes Java.Util, then java.util.
        return of(recv.getRuntime()).packageModule(name.asJavaString(), name.asJavaString().replaceAll("(?<=.)([A-Z])", ".$1").toLowerCase());
    }

    public static IRubyObject get_package_module_dot_format(IRubyObject recv, IRubyObject name) {
        StringBuilder moduleName = new StringBuilder();
        // The reverse mapping: each dot-separated part is capitalized and joined, so java.util
        // gives JavaUtil; empty parts from doubled dots are dropped.
        for (String part : name.asJavaString().split("\\.")) {
            if (!part.isEmpty()) moduleName.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return of(recv.getRuntime()).packageModule(moduleName.toString(), name.asJavaString());
    }

    private RubyModule packageModule(String name, String pkg) {
        if (!name.matches(CONSTANT_NAME)) throw runtime.newNameError("wrong constant name " + name, name);
        IRubyObject existing = getConstantAt(name);
        // An existing module under that name is reused, so both naming functions return one module
        // for java.util.
        if (existing instanceof RubyModule) return (RubyModule) existing;
        // Loads classes lazily: an undefined constant with a valid name is tried as pkg.constant,
        // and a found class is stored as a constant, so the next lookup finds it normally.
        RubyModule m = new RubyModule(runtime, runtime.getModule(), null) {
            public IRubyObject getConstantFrom(String constant) {
                IRubyObject v = super.getConstantFrom(constant);
                Class<?> c = v == null && constant.matches(CONSTANT_NAME) ? findClass(pkg + "." + constant) : null;
                if (c == null) return v;
                // Interfaces become interface modules unless deprecatedInterfaces is set at that
                // moment; a constant stored earlier keeps its kind.
                return setConstant(constant, c.isInterface() && !deprecatedInterfaces ? interfaceModule(c) : proxyClass(c));
            }
        };
        setConstant(name, m);
        return m;
    }

    public static IRubyObject get_proxy_class(IRubyObject recv, IRubyObject javaClass) {
        return of(recv.getRuntime()).proxyClass(classOf(javaClass));
    }

    public static IRubyObject java_to_primitive(IRubyObject recv, IRubyObject obj, Block block) {
        // Only a JavaObject holding a String, number, boolean or null is unwrapped; anything else
        // comes back unchanged.
        IRubyObject r = obj instanceof JavaObject ? primitiveToRuby(recv.getRuntime(), ((JavaObject) obj).getValue()) : null;
        return r == null ? obj : r;
    }

    public static IRubyObject java_to_ruby(IRubyObject recv, IRubyObject obj, Block block) {
        // Unlike java_to_primitive, other values held by a JavaObject are rewrapped as instances
        // of their proxy class.
        return obj instanceof JavaObject ? toRuby(recv.getRuntime(), ((JavaObject) obj).getValue()) : obj;
    }

    public static IRubyObject matching_method(IRubyObject recv, IRubyObject methods, IRubyObject args) {
        List<Executable> candidates = new ArrayList<Executable>();
        for (IRubyObject m : methods.convertToArray().getList()) {
            if (!(m instanceof JavaMethod || m instanceof JavaConstructor)) throw wrongType(m, "Java::JavaMethod");
            // Candidates follow the order of methods, so the chosen member's index in candidates
            // is its wrapper's index in methods.
            candidates.add((Executable) ((JavaMember) m).getMember());
        }
        Executable found = match(recv.getRuntime(), candidates, args.convertToArray().getList().toArray(new IRubyObject[0]));
        return methods.convertToArray().get(candidates.indexOf(found));
    }

    public static IRubyObject new_instance_for(IRubyObject recv, IRubyObject javaObject) {
        if (!(javaObject instanceof JavaObject)) throw wrongType(javaObject, "Java::JavaObject");
        return proxyInstance(recv.getRuntime(), ((JavaObject) javaObject).getValue());
    }

    public static IRubyObject new_proxy_instance(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        checkBlockCall(runtime, args, block);
        Class<?>[] interfaces = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) interfaces[i] = interfaceOf(args[i]);
        // The wrapper exists before the Java proxy and is filled in afterwards, so the handler can
        // pass it to the block.
        JavaObject proxy = new JavaObject(runtime, wrapperClass(runtime, "JavaObject"), null);
        proxy.setValue(of(runtime).newProxy(interfaces, (name, a) -> {
            // The block gets the wrapper, the method name as a String, then the converted
            // arguments, e.g. run() calls it with the wrapper and "run".
            IRubyObject[] blockArgs = new IRubyObject[a.length + 2];
            blockArgs[0] = proxy;
            blockArgs[1] = runtime.newString(name);
            System.arraycopy(a, 0, blockArgs, 2, a.length);
            // Uses the context of whichever thread calls the Java method.
            return block.call(runtime.getCurrentContext(), blockArgs, Block.NULL_BLOCK);
        }));
        return proxy;
    }

    public static IRubyObject primitive_match(IRubyObject recv, IRubyObject type, IRubyObject value) {
        // True for any fit, including a mere subtype match.
        return recv.getRuntime().newBoolean(score(classOf(type), toJava(value)) > 0);
    }

    public static IRubyObject primitive_to_java(IRubyObject recv, IRubyObject obj, Block block) {
        return obj instanceof JavaObject ? obj : ruby_to_java(recv, obj, block);
    }

    public static IRubyObject ruby_to_java(IRubyObject recv, IRubyObject obj, Block block) {
        // A Ruby object with no Java form is wrapped as itself, since toJava returns it unchanged.
        return JavaObject.wrap(recv.getRuntime(), toJava(obj));
    }

    public static IRubyObject set_deprecated_interface_syntax(IRubyObject recv, IRubyObject flag, Block block) {
        // Affects only package constants loaded afterwards.
        of(recv.getRuntime()).deprecatedInterfaces = flag.isTrue();
        return flag;
    }

    public static IRubyObject to_java_object(IRubyObject recv) {
        // recv is the object to convert here, not the module.
        return ruby_to_java(recv, recv, Block.NULL_BLOCK);
    }

    public static IRubyObject valid_constant_name_p(IRubyObject recv, IRubyObject name) {
        return recv.getRuntime().newBoolean(name.asJavaString().matches(CONSTANT_NAME));
    }

    public static IRubyObject wrap(IRubyObject recv, IRubyObject obj) {
        // A JavaObject is rewrapped as an instance of its proxy class; other values are returned
        // unchanged.
        return obj instanceof JavaObject ? new_instance_for(recv, obj) : obj;
    }
}
