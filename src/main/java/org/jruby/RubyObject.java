/*
 * Implements the base Ruby object: the runtime it belongs to, a replaceable metaclass, an
 * insertion-ordered instance-variable map created on first use, frozen and taint flags, and an
 * object id assigned on first request. createObjectClass gives Object its allocator and binds
 * Object's Ruby method names to invoker objects that reach the methods below. Dispatch goes
 * through callMethod, which looks the name up in the metaclass, applies visibility by call type,
 * and turns any failure into a method_missing call with the reason left in runtime.lastCallReason.
 * Java equals, hashCode and toString call the Ruby methods eql?, hash and to_s, so Ruby-level
 * overrides also change how these objects behave in Java collections. dup and clone both allocate
 * from the real class, copy state with copyInto and then dispatch initialize_copy.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyObject implements IRubyObject {
    protected final Ruby runtime;
    protected RubyClass metaClass;
    private Map<String, IRubyObject> instanceVariables;
    private boolean frozen;
    private boolean taint;
    private long objectId;

    public RubyObject(Ruby runtime, RubyClass metaClass) {
        this.runtime = runtime;
        this.metaClass = metaClass;
    }

    public static void createObjectClass(Ruby runtime, RubyClass object) {
        // Object.allocate builds a plain RubyObject whose metaclass is the class asked for.
        object.setAllocator((r, k) -> new RubyObject(r, k));
        object.def(new RubyObjectInvokerdisplayxx1(), "display");
        object.def(new RubyObjectInvokerdup0(), "dup");
        object.def(new RubyObjectInvokerequal1(), "==", "eql?");
        // === goes straight into the method table as an anonymous invoker: the result of the
        // shared ==/eql? invoker is returned as is when truthy; otherwise the result of
        // dispatching == on self is turned into a boolean, so a class that overrides == also
        // changes ===.
        object.getMethods().put("===", new RubyModule.InvokerMethod(new RubyObjectInvokerequal1(), Visibility.PUBLIC, object) {
            public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
                IRubyObject same = super.call(ctx, self, klass, name, args, block);
                return same.isTrue() ? same : ctx.getRuntime().newBoolean(self.callMethod("==", args).isTrue());
            }
        });
        object.def(new RubyObjectInvokerextendxx1(), "extend");
        object.def(new RubyObjectInvokerfreeze0(), "freeze");
        object.def(new RubyObjectInvokerfrozen0(), "frozen?");
        object.def(new RubyObjectInvokerhash0(), "hash");
        object.def(new RubyObjectInvokerid0(), "object_id", "__id__");
        object.def(new RubyObjectInvokerid_deprecated0(), "id");
        // defPrivate entries are rejected by NORMAL calls in callMethod, so these methods are
        // reachable only through functional calls such as send or the internal callMethod helpers.
        object.defPrivate(new RubyObjectInvokerinherited1(), "inherited");
        object.defPrivate(new RubyObjectInvokerinitialize_copy1(), "initialize_copy");
        object.defPrivate(new RubyObjectInvokerinitializexx1(), "initialize");
        object.def(new RubyObjectInvokerinspect0(), "inspect");
        object.def(new RubyObjectInvokerinstance_evalxx1(), "instance_eval");
        object.def(new RubyObjectInvokerinstance_execxx1(), "instance_exec");
        object.def(new RubyObjectInvokerinstance_of1(), "instance_of?");
        object.def(new RubyObjectInvokerinstance_variable_defined_p1(), "instance_variable_defined?");
        object.def(new RubyObjectInvokerinstance_variable_get1(), "instance_variable_get");
        object.def(new RubyObjectInvokerinstance_variable_set2(), "instance_variable_set");
        object.def(new RubyObjectInvokerinstance_variables0(), "instance_variables");
        object.def(new RubyObjectInvokerkind_of1(), "kind_of?", "is_a?");
        object.def(new RubyObjectInvokermatch1(), "=~");
        object.def(new RubyObjectInvokermethod1(), "method");
        object.def(new RubyObjectInvokermethodsxx1(), "methods");
        object.def(new RubyObjectInvokernil_p0(), "nil?");
        object.def(new RubyObjectInvokerobj_equal1(), "equal?");
        object.def(new RubyObjectInvokerprivate_methodsxx1(), "private_methods");
        object.def(new RubyObjectInvokerprotected_methodsxx1(), "protected_methods");
        object.def(new RubyObjectInvokerpublic_methodsxx1(), "public_methods");
        object.def(new RubyObjectInvokerrbClone0(), "clone");
        object.defPrivate(new RubyObjectInvokerremove_instance_variable1(), "remove_instance_variable");
        object.def(new RubyObjectInvokerrespond_toxx1(), "respond_to?");
        object.def(new RubyObjectInvokersendxx1(), "send", "__send__");
        object.def(new RubyObjectInvokersingleton_methodsxx1(), "singleton_methods");
        object.def(new RubyObjectInvokertaint0(), "taint");
        object.def(new RubyObjectInvokertainted0(), "tainted?");
        object.def(new RubyObjectInvokerto_s0(), "to_s");
        object.def(new RubyObjectInvokertype0(), "class");
        object.def(new RubyObjectInvokertype_deprecated0(), "type");
        object.def(new RubyObjectInvokeruntaint0(), "untaint");
    }

    public Ruby getRuntime() {
        return runtime;
    }

    public RubyClass getMetaClass() {
        return metaClass;
    }

    public void setMetaClass(RubyClass metaClass) {
        this.metaClass = metaClass;
    }

    /**
     * Reuses the metaclass when it is already a singleton attached to this object; otherwise
     * builds one over the current metaclass and installs it, so every later lookup passes through
     * it first.
     */
    public RubyClass getSingletonClass() {
        if (metaClass.isSingleton() && metaClass.getAttached() == this) return metaClass;
        if (!canHaveSingleton()) throw runtime.newTypeError("can't define singleton");
        metaClass = RubyClass.newSingletonClass(runtime, metaClass, this);
        return metaClass;
    }

    /**
     * Returning false makes getSingletonClass, dup and rbClone raise TypeError, and makes
     * getSingletonClassForEval fall back to the metaclass.
     */
    protected boolean canHaveSingleton() {
        return true;
    }

    /**
     * The metaclass may be a singleton; getRealClass gives the class that class, dup, clone and
     * the error messages report.
     */
    public RubyClass getType() {
        return metaClass.getRealClass();
    }

    public boolean isNil() {
        return false;
    }

    /**
     * Truthiness seen by callers such as methods and respond_to; true here unless a subclass
     * overrides it.
     */
    public boolean isTrue() {
        return true;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean isTaint() {
        return taint;
    }

    public void setTaint(boolean taint) {
        this.taint = taint;
    }

    /** Raises TypeError "can't modify frozen object" when frozen. */
    public void checkFrozen() {
        if (isFrozen()) throw runtime.newFrozenError("object");
    }

    public boolean isKindOf(RubyModule module) {
        return metaClass.hasAncestor(module);
    }

    public long getObjectId() {
        // Zero means no id yet, so the object is registered on first use and the same id is
        // returned afterwards; a registerObjectId result of 0 would cause a fresh registration on
        // each call.
        if (objectId == 0) objectId = runtime.registerObjectId(this);
        return objectId;
    }

    public IRubyObject callMethod(String name, IRubyObject... args) {
        // FUNCTIONAL call on the current thread's context with no block, so private methods such
        // as initialize_copy are reachable.
        return callMethod(runtime.getCurrentContext(), name, args, Block.NULL_BLOCK, CallType.FUNCTIONAL);
    }

    public IRubyObject callMethod(String name, IRubyObject[] args, Block block) {
        return callMethod(runtime.getCurrentContext(), name, args, block, CallType.FUNCTIONAL);
    }

    public IRubyObject callMethod(ThreadContext ctx, String name, IRubyObject[] args, Block block, CallType type) {
        // Only NORMAL calls check visibility: private is refused outright, and protected is
        // refused unless the caller's self is a kind of the implementing class with its singleton
        // removed. FUNCTIONAL and VARIABLE calls skip both checks. A VARIABLE call that finds
        // nothing reports "variable" instead of "undefined".
        DynamicMethod method = getMetaClass().searchMethod(name);
        String reason = null;
        if (method == null) {
            reason = type == CallType.VARIABLE ? "variable" : "undefined";
        } else if (type == CallType.NORMAL && method.getVisibility() == Visibility.PRIVATE) {
            reason = "private";
        } else if (type == CallType.NORMAL && method.getVisibility() == Visibility.PROTECTED
                && !ctx.getSelf().isKindOf(method.getImplementationClass().getNonSingleton())) {
            reason = "protected";
        }
        if (reason != null) {
            // When method_missing itself fails the lookup, going to RubyKernel.method_missing
            // directly stops an endless chain of method_missing calls.
            if (name.equals("method_missing")) return RubyKernel.method_missing(this, args, block);
            // Example: obj.foo(1, 2) with no foo becomes method_missing(:foo, 1, 2), with
            // lastCallReason set to "undefined".
            IRubyObject[] margs = new IRubyObject[args.length + 1];
            margs[0] = runtime.newSymbol(name);
            System.arraycopy(args, 0, margs, 1, args.length);
            // The reason travels on the shared runtime field, not as an argument, so anything
            // reading it must do so before another failed call overwrites it.
            runtime.lastCallReason = reason;
            return callMethod(ctx, "method_missing", margs, block, CallType.FUNCTIONAL);
        }
        try {
            return method.call(ctx, this, method.getImplementationClass(), name, args, block);
        } catch (StackOverflowError e) {
            // Deep Ruby recursion that exhausts the Java stack surfaces as a SystemStackError that
            // Ruby code can rescue.
            throw runtime.newRaiseException(runtime.getClass("SystemStackError"), "stack level too deep");
        }
    }

    /** Calls the next method of the running method's original name after the frame's class in self's ancestors, else method_missing. */
    public static IRubyObject callSuper(ThreadContext ctx, IRubyObject[] args, Block block) {
        Frame f = ctx.getFrame();
        Ruby runtime = ctx.getRuntime();
        // A frame with no class or name is not inside a method body, so there is nothing to call
        // super on.
        if (f.klass == null || f.name == null) throw runtime.newNoMethodError("super called outside of method", null, runtime.getNil());
        String name = f.origName == null ? f.name : f.origName;
        // The search starts in self's own ancestor chain just past the frame's class; a null start
        // means that class is not in the chain and counts as no method found.
        RubyModule start = f.self.getMetaClass().findSuperStart(f.klass);
        DynamicMethod method = start == null ? null : start.searchMethod(name);
        if (method == null) {
            IRubyObject[] margs = new IRubyObject[args.length + 1];
            margs[0] = runtime.newSymbol(name);
            System.arraycopy(args, 0, margs, 1, args.length);
            runtime.lastCallReason = "super";
            // The same method_missing path as callMethod, with the reason "super".
            return f.self.callMethod(ctx, "method_missing", margs, block, CallType.FUNCTIONAL);
        }
        // No visibility check here, so super also reaches private and protected methods.
        return method.call(ctx, f.self, method.getImplementationClass(), name, args, block);
    }

    public boolean respondsTo(String name) {
        DynamicMethod m = metaClass.searchMethod(name);
        // Protected methods count as responding; only private ones are hidden.
        return m != null && m.getVisibility() != Visibility.PRIVATE;
    }

    public IRubyObject getInstanceVariable(String name) {
        // Null means never set, unlike a variable holding Ruby nil; instance_variable_get maps it
        // to nil and remove_instance_variable raises on it.
        return instanceVariables == null ? null : instanceVariables.get(name);
    }

    public IRubyObject setInstanceVariable(String name, IRubyObject value) {
        // The frozen check comes before the map is created, so a frozen object never gets a new
        // map this way. The LinkedHashMap keeps first-assignment order for instance_variables and
        // inspect.
        checkFrozen();
        if (instanceVariables == null) instanceVariables = new LinkedHashMap<String, IRubyObject>();
        instanceVariables.put(name, value);
        return value;
    }

    public Map<String, IRubyObject> getInstanceVariables() {
        // Returns the live map rather than a copy: copyInto writes into another object through it,
        // and such writes do not go through checkFrozen.
        if (instanceVariables == null) instanceVariables = new LinkedHashMap<String, IRubyObject>();
        return instanceVariables;
    }

    public RubyString asString() {
        IRubyObject s = callMethod("to_s");
        // A to_s that returns something other than a RubyString falls back to the default
        // #<Class:0x...> form.
        return s instanceof RubyString ? (RubyString) s : (RubyString) anyToString();
    }

    public String asJavaString() {
        return convertToString().toString();
    }

    public RubyString convertToString() {
        // raise is true, so a value that cannot be converted throws TypeError instead of returning
        // nil, and the cast only ever sees a String.
        return (RubyString) convertToType(runtime.getString(), "to_str", true);
    }

    public RubyArray convertToArray() {
        return (RubyArray) convertToType(runtime.getArray(), "to_ary", true);
    }

    public IRubyObject convertToType(RubyClass target, String method, boolean raise) {
        // Steps in order: an object already of the target kind is returned unchanged; one without
        // a callable conversion method gives nil or raises; otherwise the method's result must
        // itself be of the target kind. Example: convertToString on an object with no to_str
        // raises "can't convert Foo into String".
        if (isKindOf(target)) return this;
        // respondsTo ignores private methods, so a private to_str does not count as a conversion.
        if (!respondsTo(method)) {
            if (!raise) return runtime.getNil();
            throw runtime.newTypeError("can't convert " + typeName(this) + " into " + target.getName());
        }
        IRubyObject v = callMethod(method);
        if (!v.isKindOf(target)) {
            if (!raise) return runtime.getNil();
            throw runtime.newTypeError(getType().getName() + "#" + method + " should return " + target.getName());
        }
        return v;
    }

    /** The name a TypeError gives a value of the wrong type: nil, true, false or the value's class. */
    static String typeName(IRubyObject v) {
        // Example: nil gives "nil", false gives "false", and an Integer 5 gives its class name.
        return v.isNil() ? "nil" : v instanceof RubyBoolean ? String.valueOf(v.isTrue()) : v.getType().getName();
    }

    /** Instance variable name check shared by the instance_variable_* methods. */
    protected String ivarName(IRubyObject name) {
        String n = name.asJavaString();
        // "@a" passes, while "@" (too short), "@@a" (class variable form) and "a" all raise
        // NameError.
        if (!n.startsWith("@") || n.startsWith("@@") || n.length() < 2) {
            throw runtime.newNameError("`" + n + "' is not allowed as an instance variable name", n);
        }
        return n;
    }

    public IRubyObject anyToString() {
        // The hex part is the object id times eight; for example, id 5 prints as 0x28.
        return runtime.newString("#<" + getType().getName() + ":0x" + Long.toHexString(getObjectId() * 8) + ">");
    }

    // ---- Object's methods

    public IRubyObject display(IRubyObject[] args) {
        // With no argument the object writes itself to whatever $stdout currently holds.
        IRubyObject port = args.length == 0 ? runtime.getGlobalVariable("$stdout") : args[0];
        RubyIO.write(port, this);
        return runtime.getNil();
    }

    public IRubyObject dup() {
        // Allocating from getType means the copy gets neither singleton methods nor the frozen
        // flag; instance variables and taint are copied, then initialize_copy is dispatched with
        // the original.
        if (!canHaveSingleton()) throw runtime.newTypeError("can't dup " + getType().getName());
        IRubyObject copy = getType().allocate();
        copyInto(copy);
        copy.callMethod("initialize_copy", this);
        return copy;
    }

    protected void copyInto(IRubyObject copy) {
        // A shallow copy: the instance-variable values are shared between the original and the
        // copy, not duplicated.
        if (instanceVariables != null) copy.getInstanceVariables().putAll(instanceVariables);
        copy.setTaint(taint);
    }

    public IRubyObject rbClone(Block block) {
        if (!canHaveSingleton()) throw runtime.newTypeError("can't clone " + getType().getName());
        IRubyObject copy = getType().allocate();
        // Unlike dup, singleton methods carry over into a fresh singleton class of the copy, which
        // keeps the original singleton's superclass.
        if (metaClass.isSingleton()) {
            RubyClass single = copy.getSingletonClass();
            single.copyMethodsFrom(metaClass);
            single.setSuperClass(metaClass.getSuperClass());
        }
        copyInto(copy);
        copy.callMethod("initialize_copy", this);
        // Frozen is copied only after initialize_copy, because initialize_copy calls checkFrozen
        // on the copy and would raise if the copy were already frozen.
        copy.setFrozen(frozen);
        return copy;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        // Copying onto itself returns before the frozen check. Otherwise the classes must match
        // exactly, with singletons ignored through getType.
        if (original == this) return this;
        checkFrozen();
        if (original.getType() != getType()) throw runtime.newTypeError("initialize_copy should take same class object");
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        // Both methods compare identity; createObjectClass binds equal to == and eql?, and
        // obj_equal to equal?.
        return runtime.newBoolean(this == other);
    }

    public IRubyObject obj_equal(IRubyObject other) {
        return runtime.newBoolean(this == other);
    }

    public IRubyObject extend(IRubyObject[] args) {
        if (args.length == 0) throw runtime.newArgumentError("wrong number of arguments (0 for 1)");
        // Modules are handled from last to first, so for extend(A, B) B's hooks run before A's.
        // Classes are rejected separately from non-modules.
        for (int i = args.length - 1; i >= 0; i--) {
            if (!(args[i] instanceof RubyModule) || args[i] instanceof RubyClass) {
                throw runtime.newTypeError("wrong argument type " + args[i].getType().getName() + " (expected Module)");
            }
            // extend_object does the extending and extended is the hook that follows it, called in
            // that order on each module.
            args[i].callMethod("extend_object", this);
            args[i].callMethod("extended", this);
        }
        return this;
    }

    public IRubyObject freeze() {
        // No checks: freezing an already frozen object does nothing more and returns self.
        frozen = true;
        return this;
    }

    public IRubyObject frozen() {
        return runtime.newBoolean(isFrozen());
    }

    public IRubyObject hash() {
        // Based on the object id, so it agrees with the identity-based eql?.
        return runtime.newFixnum(getObjectId());
    }

    public int hashCode() {
        IRubyObject h = callMethod("hash");
        // Goes through Ruby's hash so that Java hash containers agree with eql? in equals; a
        // Fixnum result is truncated to int, and any other result falls back to that object's Java
        // hashCode.
        return h instanceof RubyFixnum ? (int) ((RubyFixnum) h).getLongValue() : h.hashCode();
    }

    public boolean equals(Object other) {
        // The identity test skips a Ruby dispatch for the common case of the same object.
        return other == this || other instanceof IRubyObject && callMethod("eql?", (IRubyObject) other).isTrue();
    }

    public String toString() {
        return asString().toString();
    }

    public IRubyObject id() {
        return runtime.newFixnum(getObjectId());
    }

    public IRubyObject id_deprecated() {
        // Warns on every call, then answers like object_id.
        runtime.warn("Object#id will be deprecated; use Object#object_id");
        return id();
    }

    public IRubyObject inherited(IRubyObject subclass, Block block) {
        return runtime.getNil();
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        // Object#initialize takes no arguments, so Object.new(1) raises ArgumentError.
        RubyModule.checkArgumentCount(runtime, args, 0, 0);
        return runtime.getNil();
    }

    public IRubyObject inspect() {
        // The detailed form applies only to instances of RubyObject itself that have at least one
        // instance variable; Java subclasses and objects with no variables use to_s. Example:
        // #<Foo:0x28 @a=1, @b="x">.
        if (instanceVariables != null && !instanceVariables.isEmpty() && getClass() == RubyObject.class) {
            // inspecting marks this object as in progress and returns false if it already was, so
            // a cycle prints " ..." instead of recursing; the finally block clears the mark even
            // when an inner inspect raises.
            if (!runtime.inspecting(this, true)) {
                return runtime.newString("#<" + getType().getName() + ":0x" + Long.toHexString(getObjectId() * 8) + " ...>");
            }
            try {
                StringBuilder sb = new StringBuilder("#<" + getType().getName() + ":0x" + Long.toHexString(getObjectId() * 8));
                String sep = " ";
                for (Map.Entry<String, IRubyObject> e : instanceVariables.entrySet()) {
                    sb.append(sep).append(e.getKey()).append('=').append(e.getValue().callMethod("inspect").toString());
                    sep = ", ";
                }
                return runtime.newString(sb.append('>').toString());
            } finally {
                runtime.inspecting(this, false);
            }
        }
        return callMethod("to_s");
    }

    public IRubyObject to_s() {
        return anyToString();
    }

    public IRubyObject instance_eval(IRubyObject[] args, Block block) {
        return specificEval(getSingletonClassForEval(), args, block);
    }

    protected RubyModule getSingletonClassForEval() {
        // Objects that cannot have a singleton evaluate against their metaclass, so definitions
        // made in the eval go there.
        return canHaveSingleton() ? getSingletonClass() : getMetaClass();
    }

    /** instance_eval and module_eval: a block runs with this as self; a string is evaluated with this as self. */
    protected IRubyObject specificEval(RubyModule module, IRubyObject[] args, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        if (block.isGiven()) {
            // The block form takes no extra arguments.
            if (args.length > 0) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for 0)");
            // The block gets this object both as its one argument and as self, and module as the
            // target for definitions.
            return block.call(ctx, new IRubyObject[] {this}, this, module, Block.NULL_BLOCK);
        }
        // The string form takes one to three arguments: code, file name (default "(eval)") and
        // line number (default 1).
        if (args.length == 0 || args.length > 3) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for 1)");
        String file = args.length > 1 ? args[1].asJavaString() : "(eval)";
        int line = args.length > 2 ? (int) RubyNumeric.num2long(args[2]) : 1;
        Frame f = ctx.getFrame();
        // A copy of the caller's frame with this object as self and a cref over module, so a def
        // inside the string lands in that module.
        Frame evalFrame = f.withSelf(this, new org.jruby.runtime.CRef(module, f.cref));
        // Public, so methods defined in the eval are not made private by a private section in the
        // caller.
        evalFrame.visibility = org.jruby.runtime.Visibility.PUBLIC;
        return runtime.evalIn(ctx, args[0].asJavaString(), file, line, evalFrame, ctx.getScope());
    }

    public IRubyObject instance_exec(IRubyObject[] args, Block block) {
        if (!block.isGiven()) throw runtime.newLocalJumpError("noreason", runtime.getNil(), "no block given");
        // Unlike instance_eval, the arguments are passed to the block and a missing block raises
        // LocalJumpError.
        return block.call(runtime.getCurrentContext(), args, this, getSingletonClassForEval(), Block.NULL_BLOCK);
    }

    public IRubyObject instance_of(IRubyObject type) {
        if (!(type instanceof RubyModule)) throw runtime.newTypeError("class or module required");
        // Exact class only, singletons ignored; kind_of instead tests the whole ancestor chain,
        // modules included.
        return runtime.newBoolean(getType() == type);
    }

    public IRubyObject kind_of(IRubyObject type) {
        if (!(type instanceof RubyModule)) throw runtime.newTypeError("class or module required");
        return runtime.newBoolean(isKindOf((RubyModule) type));
    }

    public IRubyObject instance_variable_defined_p(IRubyObject name) {
        // A variable set to Ruby nil counts as defined, since nil is stored as an object and not
        // as null.
        return runtime.newBoolean(getInstanceVariable(ivarName(name)) != null);
    }

    public IRubyObject instance_variable_get(IRubyObject name) {
        IRubyObject v = getInstanceVariable(ivarName(name));
        return v == null ? runtime.getNil() : v;
    }

    public IRubyObject instance_variable_set(IRubyObject name, IRubyObject value) {
        return setInstanceVariable(ivarName(name), value);
    }

    public IRubyObject instance_variables() {
        RubyArray list = runtime.newArray();
        // Names come back in first-assignment order; reading the names also creates the empty map
        // on an object that has none.
        for (String n : getInstanceVariables().keySet()) list.append(runtime.newString(n));
        return list;
    }

    public IRubyObject remove_instance_variable(IRubyObject name, Block block) {
        // The name is validated before the frozen check, so a bad name raises NameError even on a
        // frozen object.
        String n = ivarName(name);
        checkFrozen();
        IRubyObject v = instanceVariables == null ? null : instanceVariables.remove(n);
        if (v == null) throw runtime.newNameError("instance variable " + n + " not defined", n);
        return v;
    }

    public IRubyObject match(IRubyObject other) {
        return runtime.getFalse();
    }

    public IRubyObject method(IRubyObject name) {
        String n = name.asJavaString();
        DynamicMethod m = metaClass.searchMethod(n);
        if (m == null) {
            // The lookup ignores visibility, so private methods can be wrapped too; the message
            // names the real class, not a singleton.
            throw runtime.newNameError("undefined method `" + n + "' for class `" + metaClass.getRealClass().getName() + "'", n);
        }
        return RubyMethod.newMethod(runtime, this, n, m, getType());
    }

    public IRubyObject methods(IRubyObject[] args) {
        // methods(false) reduces to singleton_methods(false); otherwise public and protected
        // names, inherited ones included, are listed.
        if (args.length > 0 && !args[0].isTrue()) return singleton_methods(args);
        return metaClass.methodNames(true, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public IRubyObject public_methods(IRubyObject[] args) {
        // The flag defaults to true, which includes inherited methods.
        return metaClass.methodNames(args.length == 0 || args[0].isTrue(), Visibility.PUBLIC);
    }

    public IRubyObject protected_methods(IRubyObject[] args) {
        return metaClass.methodNames(args.length == 0 || args[0].isTrue(), Visibility.PROTECTED);
    }

    public IRubyObject private_methods(IRubyObject[] args) {
        return metaClass.methodNames(args.length == 0 || args[0].isTrue(), Visibility.PRIVATE);
    }

    public IRubyObject singleton_methods(IRubyObject[] args) {
        RubyArray result = runtime.newArray();
        boolean all = args.length == 0 || args[0].isTrue();
        List<String> seen = new ArrayList<String>();
        // The walk starts at the metaclass and goes on through singletons, and through included
        // modules only when all is true; an object whose metaclass is not a singleton gives an
        // empty array. Private and undefined entries are skipped, and the seen list keeps the
        // first occurrence of each name.
        for (RubyModule m = metaClass; m != null && (m.isSingleton() || m.isIncluded() && all); m = m.getSuperClass()) {
            // With all false only the metaclass itself is listed.
            if (!all && m != metaClass) break;
            for (Map.Entry<String, DynamicMethod> e : m.getMethods().entrySet()) {
                if (e.getValue().getVisibility() != Visibility.PRIVATE && !e.getValue().isUndefined() && !seen.contains(e.getKey())) {
                    seen.add(e.getKey());
                    result.append(runtime.newString(e.getKey()));
                }
            }
        }
        return result;
    }

    public IRubyObject nil_p() {
        return runtime.getFalse();
    }

    public IRubyObject respond_to(IRubyObject[] args) {
        if (args.length < 1 || args.length > 2) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for 1)");
        String name = args[0].asJavaString();
        // A truthy second argument also counts private methods.
        if (args.length > 1 && args[1].isTrue()) return runtime.newBoolean(metaClass.searchMethod(name) != null);
        return runtime.newBoolean(respondsTo(name));
    }

    public IRubyObject send(IRubyObject[] args, Block block) {
        if (args.length == 0) throw runtime.newArgumentError("no method name given");
        IRubyObject[] rest = new IRubyObject[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        // FUNCTIONAL, so send reaches private methods; the first argument is the method name and
        // the rest become its arguments.
        return callMethod(runtime.getCurrentContext(), args[0].asJavaString(), rest, block, CallType.FUNCTIONAL);
    }

    public IRubyObject taint() {
        // The frozen check runs only when the flag would change, so tainting an already tainted
        // frozen object succeeds.
        if (!taint) checkFrozen();
        taint = true;
        return this;
    }

    public IRubyObject tainted() {
        return runtime.newBoolean(isTaint());
    }

    public IRubyObject untaint() {
        // The same rule in reverse: untainting a clean frozen object is allowed.
        if (taint) checkFrozen();
        taint = false;
        return this;
    }

    public RubyClass type() {
        return getType();
    }

    public RubyClass type_deprecated() {
        // Warns on every call, then answers like class.
        runtime.warn("Object#type is deprecated; use Object#class");
        return getType();
    }
}
