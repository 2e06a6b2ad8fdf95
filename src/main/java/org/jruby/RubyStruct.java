/*
 * Implements Ruby's Struct. createStructClass registers the base Struct class and its invokers,
 * and newStruct builds one subclass per member list. That subclass's allocator creates RubyStruct
 * instances holding one value per member. Member readers and writers are Accessor methods that
 * push a frame named after the member, so get and set find their slot by reading that frame name.
 * Keyed access goes through slot, which accepts a symbol, string or integer, while initialize,
 * aset and set call modify so frozen structs raise.
 */
package org.jruby;

import java.util.Arrays;
import java.util.List;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyStruct extends RubyObject {
    /**
     * Shared by every instance of one struct class, since the allocator hands each the same list;
     * index i names values[i].
     */
    private final List<String> members;
    private final IRubyObject[] values;

    public RubyStruct(Ruby runtime, RubyClass type, List<String> members) {
        super(runtime, type);
        this.members = members;
        // Every slot starts as nil, so members that initialize never assigned read as nil rather
        // than Java null.
        this.values = new IRubyObject[members.size()];
        Arrays.fill(values, runtime.getNil());
    }

    public static void createStructClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Struct", runtime.getObject());
        c.includeModule(runtime.getModule("Enumerable"));
        c.getSingletonClass().def(new RubyStructInvokerSnewStructxx1(), "new");
        c.def(new RubyStructInvokeraref1(), "[]");
        c.def(new RubyStructInvokeraset2(), "[]=");
        c.def(new RubyStructInvokereach0(), "each");
        c.def(new RubyStructInvokereach_pair0(), "each_pair");
        c.def(new RubyStructInvokereql_p1(), "eql?");
        c.def(new RubyStructInvokerequal1(), "==");
        c.def(new RubyStructInvokerhash0(), "hash");
        c.defPrivate(new RubyStructInvokerinitialize_copy1(), "initialize_copy");
        c.defPrivate(new RubyStructInvokerinitializexx1(), "initialize");
        c.def(new RubyStructInvokerinspect0(), "inspect");
        c.def(new RubyStructInvokermembers0(), "members");
        c.def(new RubyStructInvokerrbClone0(), "clone");
        c.def(new RubyStructInvokersize0(), "size", "length");
        c.def(new RubyStructInvokerto_a0(), "to_a", "values");
        c.def(new RubyStructInvokerto_s0(), "to_s");
        c.def(new RubyStructInvokervalues_atxx1(), "values_at");
    }

    /** A member reader or writer: runs its invoker in a frame named after the member, which get and set read. */
    private static class Accessor extends RubyModule.InvokerMethod {
        private final String member;

        Accessor(InvocationCallback callback, String member, RubyModule implementationClass) {
            super(callback, Visibility.PUBLIC, implementationClass);
            this.member = member;
        }

        public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
            // The pushed frame copies the current one with self replaced and its name set to the
            // member, not the called method name; the finally pops it even when the invoker
            // raises, keeping the frame stack balanced.
            Frame f = ctx.getFrame().withSelf(self, ctx.getFrame().cref);
            f.name = member;
            f.klass = klass;
            ctx.pushFrame(f);
            try {
                return super.call(ctx, self, klass, name, args, block);
            } finally {
                ctx.popFrame();
            }
        }
    }

    /**
     * A non-symbol first argument is the class name and is skipped as a member; for example
     * ("Point", :x, :y) gives name Point and members [x, y], while (:x) gives an anonymous class
     * with member x, and a nil first argument is also anonymous but still skipped.
     */
    public static IRubyObject newStruct(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, -1);
        String name = null;
        int first = 0;
        if (!(args[0] instanceof RubySymbol)) {
            name = args[0].isNil() ? null : args[0].asJavaString();
            first = 1;
        }
        // An empty name is tested as a space, which is not uppercase, so it raises the same
        // NameError as a lowercase name.
        if (name != null && !Character.isUpperCase(name.isEmpty() ? ' ' : name.charAt(0))) {
            throw runtime.newNameError("identifier " + name + " needs to be constant", name);
        }
        String[] members = new String[args.length - first];
        for (int i = first; i < args.length; i++) {
            // Non-symbol members are converted with to_str, and a nil conversion result becomes a
            // TypeError naming the inspected argument.
            IRubyObject m = args[i] instanceof RubySymbol ? args[i] : args[i].convertToType(runtime.getString(), "to_str", false);
            if (m.isNil()) throw runtime.newTypeError(args[i].callMethod("inspect") + " is not a symbol");
            members[i - first] = m.asJavaString();
        }
        List<String> memberList = List.of(members);
        RubyClass c = RubyClass.defineClass(runtime, name, (RubyClass) recv, (RubyModule) recv);
        // The lambda captures memberList, so all instances of this class share one member list.
        c.setAllocator((r, k) -> new RubyStruct(r, k, memberList));
        // Both new and [] on the subclass go through newInstance, which allocates via the
        // allocator above and then runs initialize.
        c.getSingletonClass().def(new RubyStructInvokerSnewInstancexx1(), "new", "[]");
        c.getSingletonClass().def(new RubyStructInvokerSmembers0(), "members");
        // get and set look slots up by indexOf, so if a member name is repeated both accessors
        // resolve to its first slot.
        for (String m : members) {
            c.addMethod(m, new Accessor(new RubyStructInvokerget0(), m, c));
            c.addMethod(m + "=", new Accessor(new RubyStructInvokerset1(), m, c));
        }
        return c;
    }

    public static IRubyObject newInstance(IRubyObject recv, IRubyObject[] args, Block block) {
        return ((RubyClass) recv).newInstance(args, block);
    }

    public static IRubyObject members(IRubyObject recv, Block block) {
        // Reads the class's member list by allocating a throwaway instance.
        return ((RubyStruct) ((RubyClass) recv).allocate()).members();
    }

    private void modify() {
        if (isFrozen()) throw runtime.newFrozenError("Struct");
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        modify();
        // Fewer arguments than members leave the rest nil; for example, two members and new(1)
        // yield [1, nil], while three arguments raise.
        if (args.length > values.length) throw runtime.newArgumentError("struct size differs");
        System.arraycopy(args, 0, values, 0, args.length);
        return runtime.getNil();
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        super.initialize_copy(original);
        // Copies values into this instance's own array, reading as many as this struct has members
        // from the original.
        System.arraycopy(((RubyStruct) original).values, 0, values, 0, values.length);
        return this;
    }

    public IRubyObject members() {
        RubyArray result = runtime.newArray();
        for (String m : members) result.append(runtime.newString(m));
        return result;
    }

    /** The slot of a member name or an index counted from the end when negative; NameError or IndexError when missing. */
    private int slot(IRubyObject key) {
        if (key instanceof RubySymbol || key instanceof RubyString) {
            int i = members.indexOf(key.asJavaString());
            if (i < 0) throw runtime.newNameError("no member '" + key.asJavaString() + "' in struct", key.asJavaString());
            return i;
        }
        // Integers count from the end when negative; for example, with size 3, -1 maps to 2, -4
        // maps to -1 and is too small, and 3 is too large.
        long i = RubyNumeric.num2long(key);
        long j = i < 0 ? i + values.length : i;
        if (j < 0) throw runtime.newIndexError("offset " + i + " too small for struct(size:" + values.length + ")");
        if (j >= values.length) throw runtime.newIndexError("offset " + i + " too large for struct(size:" + values.length + ")");
        return (int) j;
    }

    public IRubyObject aref(IRubyObject key) {
        return values[slot(key)];
    }

    public IRubyObject aset(IRubyObject key, IRubyObject value) {
        // The key is resolved before the frozen check, so a bad key on a frozen struct reports the
        // key error.
        int i = slot(key);
        modify();
        return values[i] = value;
    }

    public IRubyObject get(Block block) {
        // Relies on the frame name that Accessor pushed to pick the slot.
        return values[members.indexOf(runtime.getCurrentContext().getFrame().name)];
    }

    public IRubyObject set(IRubyObject value, Block block) {
        modify();
        return values[members.indexOf(runtime.getCurrentContext().getFrame().name)] = value;
    }

    public IRubyObject each(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (IRubyObject v : values) block.yield(ctx, v);
        return this;
    }

    public IRubyObject each_pair(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        // Yields two arguments per step: the member as a symbol, then its value.
        for (int i = 0; i < values.length; i++) block.yield(ctx, runtime.newSymbol(members.get(i)), values[i]);
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        return compareWith(other, "==");
    }

    public IRubyObject eql_p(IRubyObject other) {
        return compareWith(other, "eql?");
    }

    private IRubyObject compareWith(IRubyObject other, String op) {
        if (other == this) return runtime.getTrue();
        // Requires the exact same class, so instances of different struct classes with equal
        // values still compare false.
        if (!(other instanceof RubyStruct) || other.getType() != getType()) return runtime.getFalse();
        for (int i = 0; i < values.length; i++) {
            // Compares element by element with the given operator and stops at the first false.
            if (!values[i].callMethod(op, ((RubyStruct) other).values[i]).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    public IRubyObject hash() {
        long h = RubyNumeric.num2long(getType().callMethod("hash"));
        // Folds the class hash and each value hash with factor 31, wrapping on long overflow; for
        // example, hashes 1, 2 and 3 give (1*31+2)*31+3 = 1026.
        for (IRubyObject v : values) h = h * 31 + RubyNumeric.num2long(v.callMethod("hash"));
        return runtime.newFixnum(h);
    }

    public IRubyObject inspect() {
        String name = getType().getName();
        // When runtime.inspecting reports false on registering this struct, the short form is
        // returned instead of descending; the finally clears the mark only after a full
        // inspection.
        if (!runtime.inspecting(this, true)) return runtime.newString("#<struct " + name + ":...>");
        try {
            StringBuilder sb = new StringBuilder("#<struct ").append(name);
            for (int i = 0; i < values.length; i++) {
                // Builds text such as "#<struct Point x=1, y=2>".
                sb.append(i == 0 ? " " : ", ").append(members.get(i)).append('=').append(values[i].callMethod("inspect").toString());
            }
            return runtime.newString(sb.append('>'));
        } finally {
            runtime.inspecting(this, false);
        }
    }

    public IRubyObject to_s() {
        return inspect();
    }

    public IRubyObject size() {
        return runtime.newFixnum(values.length);
    }

    public IRubyObject to_a() {
        // Passes a copy of the values array, so later changes to the array's storage leave this
        // struct's values untouched.
        return runtime.newArray(values.clone());
    }

    public IRubyObject values_at(IRubyObject[] args) {
        RubyArray result = runtime.newArray();
        for (IRubyObject arg : args) {
            if (arg instanceof RubyRange) {
                // A null begin/length pair adds nothing; otherwise each index in the span goes
                // through aref and its bounds checks.
                long[] bl = ((RubyRange) arg).begLen(values.length, false);
                for (long i = 0; bl != null && i < bl[1]; i++) result.append(aref(runtime.newFixnum(bl[0] + i)));
            } else {
                result.append(aref(arg));
            }
        }
        return result;
    }
}
