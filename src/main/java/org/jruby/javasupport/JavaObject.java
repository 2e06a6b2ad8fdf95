/*
 * Wraps an arbitrary Java object as a Ruby object and gives Ruby array access, equality, hashing,
 * type queries and synchronization on it. wrap is how these files hand Java values back to Ruby:
 * nil for null, a JavaClass for a Class, a JavaObject otherwise. The array methods route through
 * index, which takes the length from arrayLength, so each raises a TypeError on a non-array value
 * before touching an element. Instances made by the allocator start with a null value until
 * setValue stores one.
 */
package org.jruby.javasupport;

import java.lang.reflect.Array;
import java.util.Objects;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyNumeric;
import org.jruby.RubyObject;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class JavaObject extends RubyObject {
    private Object value;

    public JavaObject(Ruby runtime, RubyClass type, Object value) {
        super(runtime, type);
        this.value = value;
    }

    static void createJavaObjectClass(Ruby runtime) {
        RubyClass c = Java.defineWrapperClass(runtime, "JavaObject", runtime.getObject());
        c.setAllocator((r, k) -> new JavaObject(r, k, null));
        c.def(new JavaObjectInvokerafill3(), "afill");
        c.def(new JavaObjectInvokeraref1(), "[]");
        c.def(new JavaObjectInvokeraset2(), "[]=");
        c.def(new JavaObjectInvokerequal1(), "==", "eql?");
        c.def(new JavaObjectInvokerhash0(), "hash");
        c.def(new JavaObjectInvokeris_java_proxy0(), "java_proxy?");
        c.def(new JavaObjectInvokerjava_class0(), "java_class");
        c.def(new JavaObjectInvokerjava_type0(), "java_type");
        c.def(new JavaObjectInvokerlength0(), "length");
        c.def(new JavaObjectInvokerruby_synchronized0(), "synchronized");
        c.def(new JavaObjectInvokersame1(), "equal?");
        c.def(new JavaObjectInvokerto_s0(), "to_s");
    }

    /** A plain wrapper for a Java value: nil for null, a JavaClass for a class, Ruby objects as they are. */
    public static IRubyObject wrap(Ruby runtime, Object value) {
        if (value == null) return runtime.getNil();
        if (value instanceof IRubyObject) return (IRubyObject) value;
        if (value instanceof Class) return new JavaClass(runtime, (Class<?>) value);
        return new JavaObject(runtime, Java.wrapperClass(runtime, "JavaObject"), value);
    }

    public Object getValue() {
        return value;
    }

    void setValue(Object value) {
        this.value = value;
    }

    /**
     * The length is read through java.lang.reflect.Array, which works for primitive and object
     * arrays alike; every array method depends on this check.
     */
    private int arrayLength() {
        if (!value.getClass().isArray()) throw runtime.newTypeError("not a java array");
        return Array.getLength(value);
    }

    /** An index within the array, or up to its length when end is true. */
    private int index(IRubyObject index, boolean end) {
        // For a length of 4, index 4 passes only when end is true, as an exclusive bound for
        // afill, while 5 or -1 always raise IndexError; the check runs on the long before the
        // cast, so huge values cannot wrap into range.
        long i = RubyNumeric.num2long(index);
        int length = arrayLength();
        if (i < 0 || i > length || i == length && !end) throw runtime.newIndexError("index " + i + " out of bounds for java array of length " + length);
        return (int) i;
    }

    /**
     * Fills the half-open range from start to end; both bounds may equal the length, and start at
     * or past end fills nothing. The fill value is converted once to the component type and that
     * one result goes into each slot, so start 1 and end 3 on a length-4 array set slots 1 and 2.
     */
    public IRubyObject afill(IRubyObject start, IRubyObject end, IRubyObject fill) {
        int from = index(start, true);
        int to = index(end, true);
        Object v = Java.convert(fill, value.getClass().getComponentType());
        for (int i = from; i < to; i++) Array.set(value, i, v);
        return this;
    }

    public IRubyObject aref(IRubyObject index) {
        return wrap(runtime, Array.get(value, index(index, false)));
    }

    public IRubyObject aset(IRubyObject index, IRubyObject element) {
        // The element is converted to the array's component type before storing, and the Ruby
        // element is returned.
        Array.set(value, index(index, false), Java.convert(element, value.getClass().getComponentType()));
        return element;
    }

    public IRubyObject equal(IRubyObject other) {
        // Value equality through Objects.equals, registered as both == and eql?, so two wrappers
        // of null are equal; equal? uses same below, which compares identity instead.
        return runtime.newBoolean(other instanceof JavaObject && Objects.equals(value, ((JavaObject) other).value));
    }

    public IRubyObject hash() {
        return runtime.newFixnum(value.hashCode());
    }

    public IRubyObject is_java_proxy() {
        // True when the object's Ruby class carries a @java_class instance variable.
        return runtime.newBoolean(getType().getInstanceVariable("@java_class") != null);
    }

    public IRubyObject java_class() {
        return new JavaClass(runtime, value.getClass());
    }

    public IRubyObject java_type() {
        return runtime.newString(value.getClass().getName());
    }

    public IRubyObject length() {
        return runtime.newFixnum(arrayLength());
    }

    public IRubyObject ruby_synchronized(Block block) {
        // Holds the wrapped object's monitor while the block runs, so Ruby and Java code
        // synchronizing on the same object exclude each other; leaving the block by a raise still
        // releases the lock.
        synchronized (value) {
            return block.yield(runtime.getCurrentContext());
        }
    }

    public IRubyObject same(IRubyObject other) {
        return runtime.newBoolean(other instanceof JavaObject && value == ((JavaObject) other).value);
    }

    public IRubyObject to_s() {
        // String.valueOf gives the text null for a null value instead of throwing.
        return Java.primitiveToRuby(runtime, String.valueOf(value));
    }
}
