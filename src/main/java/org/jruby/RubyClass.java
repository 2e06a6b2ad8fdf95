/*
 * Builds Ruby classes, their metaclasses and singleton classes, and defines the methods of Class
 * itself. Creation goes through defineClass, which checks the superclass, then newClass, which
 * pairs the class with a metaclass, and finally calls the superclass's inherited hook. Instances
 * come from allocate, which uses the nearest allocator up the superclass chain, and newInstance
 * then runs initialize on them. A class is a singleton exactly when attached is non-null.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.ObjectAllocator;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyClass extends RubyModule {
    private ObjectAllocator allocator;
    private IRubyObject attached;

    protected RubyClass(Ruby runtime, RubyClass metaClass, RubyClass superClass) {
        super(runtime, metaClass, superClass);
    }

    /** A named or anonymous class with its metaclass; name null for anonymous. */
    public static RubyClass newClass(Ruby runtime, RubyClass superClass, String name, RubyModule parent) {
        RubyClass c = new RubyClass(runtime, runtime.getClassClass(), superClass);
        // The metaclass chain mirrors the class chain, so a class's metaclass has the superclass's
        // metaclass as its parent; a root class's metaclass gets Class instead.
        c.makeMetaClass(superClass == null ? runtime.getClassClass() : superClass.getMetaClass());
        if (name != null) parent.setConstant(name, c);
        return c;
    }

    public void makeMetaClass(RubyClass superMeta) {
        RubyClass meta = new RubyClass(runtime, runtime.getClassClass(), superMeta);
        meta.attached = this;
        setMetaClass(meta);
    }

    public static RubyClass newSingletonClass(Ruby runtime, RubyClass superClass, IRubyObject attached) {
        RubyClass c = new RubyClass(runtime, runtime.getClassClass(), superClass);
        c.attached = attached;
        return c;
    }

    public static void createClassClass(Ruby runtime, RubyClass klass) {
        // Instances made by Class.allocate start with a null superclass.
        klass.setAllocator((r, k) -> new RubyClass(r, k, null));
        klass.getSingletonClass().def(new RubyClassInvokerSnewClassxx1(), "new");
        klass.defPrivate(new RubyClassInvokerSinherited1(), "inherited");
        klass.def(new RubyClassInvokerallocate0(), "allocate");
        klass.defPrivate(new RubyClassInvokerinitialize_copy1(), "initialize_copy");
        klass.def(new RubyClassInvokernewInstancexx1(), "new");
        klass.def(new RubyClassInvokersuperclass0(), "superclass");
        // These module-only methods are removed so class objects do not respond to them.
        klass.undef("append_features");
        klass.undef("extend_object");
        klass.undef("module_function");
    }

    public void setAllocator(ObjectAllocator allocator) {
        this.allocator = allocator;
    }

    public boolean isSingleton() {
        return attached != null;
    }

    public boolean isClass() {
        return true;
    }

    public IRubyObject getAttached() {
        return attached;
    }

    public RubyModule getNonSingleton() {
        // For a singleton of a module or class, this returns that module; for any other class,
        // including the singleton of a plain object, it returns the class itself.
        return attached instanceof RubyModule ? (RubyModule) attached : this;
    }

    public RubyClass getSingletonClass() {
        if (isSingleton()) {
            // A singleton class's own singleton is reused only when its metaclass is already
            // attached to it; otherwise a new one with Class as superclass is made and stored.
            if (getMetaClass().isSingleton() && getMetaClass().getAttached() == this) return getMetaClass();
            makeMetaClass(runtime.getClassClass());
            return getMetaClass();
        }
        return super.getSingletonClass();
    }

    /** The first class in the chain that is neither singleton nor an included module. */
    public RubyClass getRealClass() {
        RubyClass c = this;
        while (c != null && (c.isSingleton() || c.isIncluded())) c = c.superClass;
        return c;
    }

    public IRubyObject allocate() {
        for (RubyClass c = this; c != null; c = c.superClass) {
            if (c.allocator != null) {
                // The allocator found on an ancestor is passed this class, so the new object gets
                // the subclass as its type.
                IRubyObject obj = c.allocator.allocate(runtime, this);
                obj.getObjectId(); // enters it in ObjectSpace
                return obj;
            }
        }
        throw runtime.newTypeError("allocator undefined for " + getName());
    }

    public static IRubyObject newClass(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        checkArgumentCount(runtime, args, 0, 1);
        RubyClass superClass = runtime.getObject();
        if (args.length > 0) {
            if (!(args[0] instanceof RubyClass)) throw runtime.newTypeError("superclass must be a Class (" + args[0].getType().getName() + " given)");
            superClass = (RubyClass) args[0];
        }
        RubyClass c = defineClass(runtime, null, superClass, null);
        if (block.isGiven()) c.module_eval(new IRubyObject[0], block);
        return c;
    }

    /** A new subclass: checks the superclass, runs the inherited hook. */
    public static RubyClass defineClass(Ruby runtime, String name, RubyClass superClass, RubyModule parent) {
        // Both checks run before creation, so a rejected superclass leaves no class or constant
        // behind.
        if (superClass == runtime.getClassClass()) throw runtime.newTypeError("can't make subclass of Class");
        if (superClass.isSingleton()) throw runtime.newTypeError("can't make subclass of virtual class");
        RubyClass c = newClass(runtime, superClass, name, parent);
        // inherited runs after the constant is set, so the hook can already reach the new class by
        // name.
        superClass.callMethod("inherited", c);
        return c;
    }

    public static IRubyObject inherited(IRubyObject recv, IRubyObject subclass, Block block) {
        return recv.getRuntime().getNil();
    }

    public IRubyObject newInstance(IRubyObject[] args, Block block) {
        IRubyObject obj = allocate();
        obj.callMethod("initialize", args, block);
        return obj;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        // Copying is refused when the receiver has a superclass, is not the original, has a null
        // baseName and already holds methods.
        if (superClass != null && original != this && baseName == null && methods.size() > 0) {
            throw runtime.newTypeError("already initialized class");
        }
        super.initialize_copy(original);
        allocator = ((RubyClass) original).allocator;
        // A fresh metaclass replaces the current one, chained like the original's, and receives
        // the original's singleton methods.
        makeMetaClass(original.getMetaClass().superClass);
        getMetaClass().copyMethodsFrom(original.getMetaClass());
        return this;
    }

    public IRubyObject superclass(Block block) {
        RubyClass s = superClass;
        while (s != null && s.isIncluded()) s = s.superClass;
        return s == null ? runtime.getNil() : s;
    }

    public IRubyObject to_s() {
        if (isSingleton()) return runtime.newString("#<Class:" + attached.inspect().toString() + ">");
        return super.to_s();
    }
}
