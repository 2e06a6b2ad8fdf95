/*
 * Implements Ruby's Module. Each module keeps its own tables of methods, constants and class
 * variables, and the superClass links form the chain that method search, constant lookup, class
 * variables and ancestor tests walk. Including a module splices IncludedModuleWrapper links into
 * that chain, and most walks call getNonIncluded to reach the real module behind a wrapper.
 * createModuleClass registers the Ruby-visible methods through def and defPrivate, which wrap
 * invoker callbacks in InvokerMethod entries; attr_* builds AttrMethod entries and define_method
 * builds ProcMethod entries. addMethod, alias, undef and remove_method report each change to the
 * matching Ruby hook.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.jruby.runtime.Block;
import org.jruby.runtime.CRef;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.InvocationCallback;

public class RubyModule extends RubyObject {
    protected RubyClass superClass;
    protected String baseName;
    protected RubyModule parent;
    /**
     * Insertion-ordered, so method listings follow definition order; an UNDEFINED entry hides a
     * method inherited from farther up the chain.
     */
    protected Map<String, DynamicMethod> methods = new LinkedHashMap<String, DynamicMethod>();
    protected Map<String, IRubyObject> constants = new LinkedHashMap<String, IRubyObject>();
    protected Map<String, IRubyObject> classVariables = new LinkedHashMap<String, IRubyObject>();
    /**
     * Created on the first setAutoload; maps a constant name to the path required the first time
     * that constant is looked up.
     */
    private Map<String, String> autoloads;

    protected RubyModule(Ruby runtime, RubyClass metaClass, RubyClass superClass) {
        super(runtime, metaClass);
        this.superClass = superClass;
        getObjectId(); // enters it in ObjectSpace
    }

    public static RubyModule newModule(Ruby runtime, String name, RubyModule parent) {
        RubyModule m = new RubyModule(runtime, runtime.getModule(), null);
        // setConstant also gives an anonymous module the constant's name, so a named module gets
        // its name here.
        if (name != null) parent.setConstant(name, m);
        return m;
    }

    public static void createModuleClass(Ruby runtime, RubyClass module) {
        // Module.new allocates with a null superClass, so the new module's chain starts with
        // itself alone.
        module.setAllocator((r, k) -> new RubyModule(r, k, null));
        module.getSingletonClass().def(new RubyModuleInvokerSnesting0(), "nesting");
        module.defPrivate(new RubyModuleInvokeralias_method2(), "alias_method");
        module.def(new RubyModuleInvokerancestors0(), "ancestors");
        module.defPrivate(new RubyModuleInvokerappend_features1(), "append_features");
        module.defPrivate(new RubyModuleInvokerattr_accessorxx1(), "attr_accessor");
        module.defPrivate(new RubyModuleInvokerattr_readerxx1(), "attr_reader");
        module.defPrivate(new RubyModuleInvokerattr_writerxx1(), "attr_writer");
        module.defPrivate(new RubyModuleInvokerattrxx1(), "attr");
        module.def(new RubyModuleInvokerclass_variable_defined_p1(), "class_variable_defined?");
        module.defPrivate(new RubyModuleInvokerclass_variable_get1(), "class_variable_get");
        module.defPrivate(new RubyModuleInvokerclass_variable_set2(), "class_variable_set");
        module.def(new RubyModuleInvokerclass_variables0(), "class_variables");
        module.def(new RubyModuleInvokerconst_defined1(), "const_defined?");
        module.def(new RubyModuleInvokerconst_get1(), "const_get");
        module.def(new RubyModuleInvokerconst_missing1(), "const_missing");
        module.def(new RubyModuleInvokerconst_set2(), "const_set");
        module.def(new RubyModuleInvokerconstants0(), "constants");
        module.defPrivate(new RubyModuleInvokerdefine_methodxx1(), "define_method");
        module.defPrivate(new RubyModuleInvokerextend_object1(), "extend_object");
        module.defPrivate(new RubyModuleInvokerextended1(), "extended");
        module.def(new RubyModuleInvokerinclude_p1(), "include?");
        module.defPrivate(new RubyModuleInvokerincluded1(), "included");
        module.def(new RubyModuleInvokerincluded_modules0(), "included_modules");
        module.defPrivate(new RubyModuleInvokerincludexx1(), "include");
        module.defPrivate(new RubyModuleInvokerinitialize_copy1(), "initialize_copy");
        module.defPrivate(new RubyModuleInvokerinitializexx1(), "initialize");
        module.def(new RubyModuleInvokerinstance_method1(), "instance_method");
        module.def(new RubyModuleInvokerinstance_methodsxx1(), "instance_methods");
        module.defPrivate(new RubyModuleInvokermethod_added1(), "method_added");
        module.def(new RubyModuleInvokermethod_defined1(), "method_defined?");
        module.defPrivate(new RubyModuleInvokermethod_removed1(), "method_removed");
        module.defPrivate(new RubyModuleInvokermethod_undefined1(), "method_undefined");
        module.def(new RubyModuleInvokermodule_evalxx1(), "module_eval", "class_eval");
        module.defPrivate(new RubyModuleInvokermodule_functionxx1(), "module_function");
        module.def(new RubyModuleInvokername0(), "name");
        module.def(new RubyModuleInvokerop_cmp1(), "<=>");
        module.def(new RubyModuleInvokerop_eqq1(), "===");
        module.def(new RubyModuleInvokerop_ge1(), ">=");
        module.def(new RubyModuleInvokerop_gt1(), ">");
        module.def(new RubyModuleInvokerop_le1(), "<=");
        module.def(new RubyModuleInvokerop_lt1(), "<");
        module.def(new RubyModuleInvokerprivate_class_methodxx1(), "private_class_method");
        module.def(new RubyModuleInvokerprivate_instance_methodsxx1(), "private_instance_methods");
        module.def(new RubyModuleInvokerprivate_method_defined1(), "private_method_defined?");
        module.def(new RubyModuleInvokerprotected_instance_methodsxx1(), "protected_instance_methods");
        module.def(new RubyModuleInvokerprotected_method_defined1(), "protected_method_defined?");
        module.def(new RubyModuleInvokerpublic_class_methodxx1(), "public_class_method");
        module.def(new RubyModuleInvokerpublic_instance_methodsxx1(), "public_instance_methods");
        module.def(new RubyModuleInvokerpublic_method_defined1(), "public_method_defined?");
        module.defPrivate(new RubyModuleInvokerrbPrivatexx1(), "private");
        module.defPrivate(new RubyModuleInvokerrbProtectedxx1(), "protected");
        module.defPrivate(new RubyModuleInvokerrbPublicxx1(), "public");
        module.defPrivate(new RubyModuleInvokerremove_class_variable1(), "remove_class_variable");
        module.defPrivate(new RubyModuleInvokerremove_const1(), "remove_const");
        module.defPrivate(new RubyModuleInvokerremove_methodxx1(), "remove_method");
        module.def(new RubyModuleInvokerto_s0(), "to_s", "inspect");
        module.defPrivate(new RubyModuleInvokerundef_methodxx1(), "undef_method");
    }

    // ---- registration of invokers

    public void def(InvocationCallback callback, String... names) {
        define(callback, Visibility.PUBLIC, names);
    }

    public void defPrivate(InvocationCallback callback, String... names) {
        define(callback, Visibility.PRIVATE, names);
    }

    /** A private instance method and a public singleton method, as module_function makes. */
    public void defModuleFunction(InvocationCallback callback, String... names) {
        defPrivate(callback, names);
        // The instance entry and the singleton entry wrap the same callback, so both report the
        // same arity.
        getSingletonClass().def(callback, names);
    }

    private void define(InvocationCallback callback, Visibility vis, String... names) {
        // Writes the table directly, so unlike addMethod there is no frozen check and no
        // method_added hook; each alias name gets its own entry over the same callback.
        for (String name : names) methods.put(name, new InvokerMethod(callback, vis, this));
    }

    // ---- structure

    public RubyClass getSuperClass() {
        return superClass;
    }

    public void setSuperClass(RubyClass superClass) {
        this.superClass = superClass;
    }

    public Map<String, DynamicMethod> getMethods() {
        return methods;
    }

    public boolean isSingleton() {
        return false;
    }

    public boolean isIncluded() {
        return false;
    }

    public boolean isClass() {
        return false;
    }

    public void checkFrozen() {
        // The error names what is frozen: object for a singleton class, otherwise class or module.
        if (isFrozen()) throw runtime.newFrozenError(isSingleton() ? "object" : isClass() ? "class" : "module");
    }

    /** The module itself for included-module wrappers' delegates and plain modules. */
    public RubyModule getNonIncluded() {
        return this;
    }

    /** The attached object's class for a singleton class of a class, else this. */
    public RubyModule getNonSingleton() {
        return this;
    }

    public boolean hasAncestor(RubyModule module) {
        // The walk starts at this module and compares through getNonIncluded, so m.hasAncestor(m)
        // is true and an included module counts as an ancestor.
        for (RubyModule m = this; m != null; m = m.superClass) {
            if (m.getNonIncluded() == module) return true;
        }
        return false;
    }

    public DynamicMethod searchMethod(String name) {
        for (RubyModule m = this; m != null; m = m.superClass) {
            DynamicMethod method = m.methods.get(name);
            // The first table holding the name decides. An UNDEFINED marker ends the search with
            // null instead of falling through to a definition farther up.
            if (method != null) return method.isUndefined() ? null : method;
        }
        return null;
    }

    /** The place in this chain after the module that holds the current method, where super goes on. */
    public RubyModule findSuperStart(RubyModule klass) {
        for (RubyModule m = this; m != null; m = m.superClass) {
            // Matches the module itself or its wrapper and returns the link after it; returns null
            // when klass is not on this chain.
            if (m == klass || m.getNonIncluded() == klass) return m.superClass;
        }
        return null;
    }

    public String getName() {
        // A module without a name falls back to to_s, which uses the generic object form when
        // baseName is unset.
        if (baseName == null) return to_s().toString();
        if (parent == null || parent == runtime.getObject()) return baseName;
        // A named parent prefixes its own full name, giving A::B::C; an anonymous parent leaves
        // just the base name.
        return parent.baseName == null ? baseName : parent.getName() + "::" + baseName;
    }

    public void setBaseName(String name, RubyModule parent) {
        this.baseName = name;
        this.parent = parent;
    }

    // ---- methods

    public void addMethod(String name, DynamicMethod method) {
        // A frozen module raises before its table changes. The hook runs after the entry is
        // stored, so the hook already finds the new method.
        checkFrozen();
        methods.put(name, method);
        methodHook(name, "method_added");
    }

    private void methodHook(String name, String hook) {
        // A singleton class reports to its attached object through singleton_method_added and the
        // like, not to itself.
        if (isSingleton()) {
            ((RubyClass) this).getAttached().callMethod("singleton_" + hook, runtime.newSymbol(name));
        } else {
            callMethod(hook, runtime.newSymbol(name));
        }
    }

    public void undef(String name) {
        // The name must be reachable along the chain. The marker is then stored locally, so
        // lookups from this module stop here while the defining module keeps its entry.
        if (searchMethod(name) == null) {
            throw runtime.newNameError("undefined method `" + name + "' for " + (isClass() ? "class" : "module") + " `" + getName() + "'", name);
        }
        methods.put(name, UNDEFINED);
        methodHook(name, "method_undefined");
    }

    public void alias(String newName, String oldName) {
        DynamicMethod m = searchMethod(oldName);
        // A plain module's chain does not reach Object, so a module can still alias a method that
        // only Object provides.
        if (m == null && !isClass()) m = runtime.getObject().searchMethod(oldName);
        if (m == null) {
            throw runtime.newNameError("undefined method `" + oldName + "' for " + (isClass() ? "class" : "module") + " `" + getName() + "'", oldName);
        }
        // Stored under newName in this module with the found entry's visibility and implementation
        // class. Later redefining oldName replaces only the oldName key.
        methods.put(newName, m.dup(m.getVisibility(), m.getImplementationClass()));
        methodHook(newName, "method_added");
    }

    public void setMethodVisibility(IRubyObject[] names, Visibility vis) {
        for (IRubyObject n : names) {
            String name = n.asJavaString();
            DynamicMethod m = searchMethod(name);
            if (m == null && !isClass()) m = runtime.getObject().searchMethod(name);
            if (m == null) {
                throw runtime.newNameError("undefined method `" + name + "' for " + (isClass() ? "class" : "module") + " `" + getName() + "'", name);
            }
            // Writes only when the visibility actually changes. The new entry goes into this
            // module even when the method was inherited, shadowing the ancestor's entry.
            if (m.getVisibility() != vis) methods.put(name, m.dup(vis, m.getImplementationClass()));
        }
    }

    public RubyArray methodNames(boolean inherit, Visibility... visibilities) {
        RubyArray result = runtime.newArray();
        // seen holds every name met so far, including undefined or filtered ones. A nearer entry
        // therefore hides farther entries with the same name: a private foo in a subclass keeps a
        // public inherited foo out of instance_methods.
        List<String> seen = new ArrayList<String>();
        List<Visibility> wanted = Arrays.asList(visibilities);
        for (RubyModule m = this; m != null; m = m.superClass) {
            for (Map.Entry<String, DynamicMethod> e : m.methods.entrySet()) {
                if (seen.contains(e.getKey())) continue;
                seen.add(e.getKey());
                if (!e.getValue().isUndefined() && wanted.contains(e.getValue().getVisibility())) result.append(runtime.newString(e.getKey()));
            }
            // Without inherit, the walk passes through singleton links and stops after the first
            // non-singleton module. Listing from a singleton class therefore includes the next
            // real module's methods too.
            if (!inherit && !m.isSingleton()) break;
        }
        return result;
    }

    public void copyMethodsFrom(RubyModule other) {
        // Existing names are overwritten; the entry objects are the same ones other holds.
        methods.putAll(other.methods);
    }

    // ---- constants and class variables

    public IRubyObject getConstantAt(String name) {
        return constants.get(name);
    }

    public IRubyObject setConstant(String name, IRubyObject value) {
        // Only the first assignment names a module; assigning it to another constant later keeps
        // the first name.
        if (value instanceof RubyModule && ((RubyModule) value).baseName == null) ((RubyModule) value).setBaseName(name, this);
        constants.put(name, value);
        return value;
    }

    /** Ancestors, then Object for modules; null when missing. */
    public IRubyObject findConstant(String name) {
        for (RubyModule m = this; m != null; m = m.superClass) {
            IRubyObject v = m.getConstantFrom(name);
            if (v != null) return v;
        }
        // A class reaches Object through its superclasses, but a module's chain stops short of it,
        // so Object is checked last for modules.
        return isClass() ? null : runtime.getObject().getConstantFrom(name);
    }

    /** One module's own constant; an autoload registered for the name is required first. */
    public IRubyObject getConstantFrom(String name) {
        RubyModule m = getNonIncluded();
        // remove makes each autoload one-shot: the path is required at most once, even if the
        // require fails or does not define the constant, and later lookups read the table alone.
        String path = m.autoloads == null ? null : m.autoloads.remove(name);
        if (path != null) runtime.require(path);
        return m.constants.get(name);
    }

    public void setAutoload(String name, String path) {
        if (autoloads == null) autoloads = new LinkedHashMap<String, String>();
        autoloads.put(name, path);
    }

    public String getAutoload(String name) {
        return autoloads == null ? null : autoloads.get(name);
    }

    public IRubyObject getConstant(String name) {
        IRubyObject v = findConstant(name);
        // An absent constant goes through a dynamic const_missing call, so a Ruby override takes
        // effect; the default raises NameError.
        return v != null ? v : callMethod("const_missing", runtime.newSymbol(name));
    }

    /** Lexical scopes first, then the innermost module's ancestors. */
    public static IRubyObject lookupConstant(ThreadContext ctx, String name) {
        CRef cref = ctx.getFrame().cref;
        // Searches each lexical scope's own constants, innermost first, and stops before the
        // outermost CRef. The final lookup then searches the innermost module with ancestors,
        // Object for modules, and const_missing. getNonSingleton makes constants inside class <<
        // self resolve in the attached class.
        for (CRef c = cref; c != null && c.next != null; c = c.next) {
            IRubyObject v = c.module.getNonSingleton().getConstantFrom(name);
            if (v != null) return v;
        }
        return cref.module.getNonSingleton().getConstant(name);
    }

    protected String constName(IRubyObject name) {
        String n = name.asJavaString();
        // A name must start with an uppercase letter; "foo" or an empty name raises NameError.
        if (n.isEmpty() || !Character.isUpperCase(n.charAt(0))) throw runtime.newNameError("wrong constant name " + n, n);
        return n;
    }

    protected RubyModule cvarOwner(String name) {
        for (RubyModule m = this; m != null; m = m.superClass) {
            // Returns the real module behind a wrapper, so a class variable reached through an
            // included module is read and written in that module.
            if (m.getNonIncluded().classVariables.containsKey(name)) return m.getNonIncluded();
        }
        return null;
    }

    protected String cvarName(IRubyObject name) {
        String n = name.asJavaString();
        if (!n.startsWith("@@")) throw runtime.newNameError("`" + n + "' is not allowed as a class variable name", n);
        return n;
    }

    public IRubyObject getClassVar(String name) {
        RubyModule owner = cvarOwner(name);
        // Reads go to the owner found on the chain; a variable absent everywhere raises NameError
        // naming this module.
        if (owner == null) throw runtime.newNameError("uninitialized class variable " + name + " in " + getName(), name);
        return owner.classVariables.get(name);
    }

    public IRubyObject setClassVar(String name, IRubyObject value) {
        RubyModule owner = cvarOwner(name);
        (owner == null ? this : owner).classVariables.put(name, value);
        return value;
    }

    public boolean isClassVarDefined(String name) {
        return cvarOwner(name) != null;
    }

    // ---- Module's methods

    public static IRubyObject nesting(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyArray result = runtime.newArray();
        // Lists the lexical scopes innermost first and leaves out the outermost CRef, as
        // lookupConstant does.
        for (CRef c = runtime.getCurrentContext().getFrame().cref; c != null && c.next != null; c = c.next) result.append(c.module);
        return result;
    }

    public IRubyObject alias_method(IRubyObject newName, IRubyObject oldName) {
        alias(newName.asJavaString(), oldName.asJavaString());
        return this;
    }

    public IRubyObject ancestors() {
        RubyArray result = runtime.newArray();
        for (RubyModule m = this; m != null; m = m.superClass) {
            // Singleton classes are left out, and wrappers appear as the module they stand for.
            if (!m.isSingleton()) result.append(m.getNonIncluded());
        }
        return result;
    }

    public IRubyObject append_features(IRubyObject target) {
        if (!(target instanceof RubyModule)) throw runtime.newTypeError("wrong argument type " + target.getType().getName() + " (expected Module)");
        ((RubyModule) target).includeModule(this);
        return this;
    }

    public void includeModule(RubyModule module) {
        RubyModule insertAt = this;
        // Walks the included module and the modules already behind it. Each one not yet on this
        // chain is spliced in after the last insertion point, so include M where M includes N
        // gives this, M, N, then the old superclass. A module found already on the chain is not
        // added again, and insertion resumes after its wrapper.
        for (RubyModule m = module; m != null; m = m.superClass) {
            RubyModule real = m.getNonIncluded();
            boolean found = false;
            // The search covers the whole superclass chain, so a module already included by a
            // superclass is not wrapped again here.
            for (RubyModule c = this.superClass; c != null; c = c.superClass) {
                if (c.isIncluded() && c.getNonIncluded() == real) {
                    found = true;
                    insertAt = c;
                    break;
                }
            }
            if (!found && real != this) {
                // The wrapper takes over insertAt's old superclass, so the new link sits between
                // insertAt and whatever followed it.
                insertAt.superClass = new IncludedModuleWrapper(runtime, insertAt.superClass, real);
                insertAt = insertAt.superClass;
            }
        }
    }

    public IRubyObject attr_accessor(IRubyObject[] args) {
        for (IRubyObject a : args) addAttribute(a.asJavaString(), true, true);
        return runtime.getNil();
    }

    public IRubyObject attr_reader(IRubyObject[] args) {
        for (IRubyObject a : args) addAttribute(a.asJavaString(), true, false);
        return runtime.getNil();
    }

    public IRubyObject attr_writer(IRubyObject[] args) {
        for (IRubyObject a : args) addAttribute(a.asJavaString(), false, true);
        return runtime.getNil();
    }

    public IRubyObject attr(IRubyObject[] args) {
        // attr(name, true) or attr(name, false) sets writability from the flag. Any other
        // arguments are all treated as names, so attr(:a, :b) makes two readers.
        boolean writable = args.length == 2 && (args[1] == runtime.getTrue() || args[1] == runtime.getFalse());
        if (writable) {
            addAttribute(args[0].asJavaString(), true, args[1].isTrue());
        } else {
            for (IRubyObject a : args) addAttribute(a.asJavaString(), true, false);
        }
        return runtime.getNil();
    }

    private void addAttribute(String name, boolean reader, boolean writer) {
        // Accepts ASCII letters, digits, underscore and Latin-1 high characters, not starting with
        // a digit; "a?" or "1x" raises NameError.
        if (!name.matches("[A-Za-z_\\u0080-\\u00ff][\\w\\u0080-\\u00ff]*")) throw runtime.newNameError("invalid attribute name `" + name + "'", name);
        Frame f = runtime.getCurrentContext().getFrame();
        // A private or protected section applies only when this runs with this module as self;
        // elsewhere the accessors are public.
        Visibility vis = f.self == this ? f.visibility : Visibility.PUBLIC;
        if (reader) addMethod(name, new AttrMethod("@" + name, false, vis, this));
        if (writer) addMethod(name + "=", new AttrMethod("@" + name, true, vis, this));
    }

    public IRubyObject class_variable_defined_p(IRubyObject name) {
        // The name must start with @@, so :foo raises NameError before any lookup.
        return runtime.newBoolean(isClassVarDefined(cvarName(name)));
    }

    public IRubyObject class_variable_get(IRubyObject name) {
        return getClassVar(cvarName(name));
    }

    public IRubyObject class_variable_set(IRubyObject name, IRubyObject value) {
        // On this path the frozen check comes before the name is validated.
        checkFrozen();
        return setClassVar(cvarName(name), value);
    }

    public IRubyObject class_variables() {
        RubyArray result = runtime.newArray();
        for (RubyModule m = this; m != null; m = m.superClass) appendNew(result, m.getNonIncluded().classVariables.keySet());
        return result;
    }

    private void appendNew(RubyArray result, Iterable<String> names) {
        for (String n : names) {
            IRubyObject s = runtime.newString(n);
            if (!result.getList().contains(s)) result.append(s);
        }
    }

    public IRubyObject remove_class_variable(IRubyObject name) {
        String n = cvarName(name);
        // Here the name is validated first, so a bad name raises NameError even on a frozen
        // module.
        checkFrozen();
        // Only this module's own table is searched, so an inherited class variable raises
        // NameError.
        IRubyObject v = classVariables.remove(n);
        if (v == null) throw runtime.newNameError("class variable " + n + " not defined for " + getName(), n);
        return v;
    }

    public IRubyObject const_defined(IRubyObject name) {
        // Checks this module's own table only, not ancestors and not pending autoloads.
        return runtime.newBoolean(constants.containsKey(constName(name)));
    }

    public IRubyObject const_get(IRubyObject name) {
        return getConstant(constName(name));
    }

    public IRubyObject const_missing(IRubyObject name, Block block) {
        String n = name.asJavaString();
        // A miss at the top level reports the bare name; others are qualified, e.g. uninitialized
        // constant Foo::BAR.
        String full = this == runtime.getObject() ? n : getName() + "::" + n;
        throw runtime.newNameError("uninitialized constant " + full, n);
    }

    public IRubyObject const_set(IRubyObject name, IRubyObject value) {
        checkFrozen();
        return setConstant(constName(name), value);
    }

    public IRubyObject constants() {
        RubyArray result = runtime.newArray();
        for (RubyModule m = this; m != null; m = m.superClass) {
            // The walk stops at Object unless it started there, so a class's constants list leaves
            // out the top-level ones.
            if (m.getNonIncluded() == runtime.getObject() && this != runtime.getObject()) break;
            appendNew(result, m.getNonIncluded().constants.keySet());
        }
        return result;
    }

    public IRubyObject remove_const(IRubyObject name) {
        String n = constName(name);
        checkFrozen();
        // Only this module's own constant is removed; an autoload registered under the name stays
        // in place.
        IRubyObject v = constants.remove(n);
        if (v == null) throw runtime.newNameError("constant " + getName() + "::" + n + " not defined", n);
        return v;
    }

    public IRubyObject define_method(IRubyObject[] args, Block block) {
        if (args.length < 1 || args.length > 2) throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for 1)");
        String name = args[0].asJavaString();
        Frame f = runtime.getCurrentContext().getFrame();
        // A non-public section visibility applies only when define_method runs with this module as
        // self; otherwise the method is public.
        Visibility vis = f.self == this && f.visibility != Visibility.PUBLIC ? f.visibility : Visibility.PUBLIC;
        IRubyObject body;
        if (args.length == 1) {
            // With one argument the block becomes the body, and a call without a block raises
            // ArgumentError.
            if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
            body = RubyProc.newProc(runtime, block, true);
        } else {
            body = args[1];
        }
        if (body instanceof RubyMethod) {
            // A Method body is stored through dup with the section's visibility and this module as
            // implementation class.
            addMethod(name, ((RubyMethod) body).getMethod().dup(vis, this));
        } else if (body instanceof RubyProc) {
            // A proc body is wrapped in ProcMethod, whose call sets the receiver as the block's
            // self.
            addMethod(name, new ProcMethod(((RubyProc) body).getBlock(), name, vis, this));
        } else {
            throw runtime.newTypeError("wrong argument type " + body.getType().getName() + " (expected Proc/Method)");
        }
        return body;
    }

    public IRubyObject extend_object(IRubyObject obj) {
        // The module goes into the object's singleton class chain, so only that object gains its
        // methods.
        obj.getSingletonClass().includeModule(this);
        return obj;
    }

    public IRubyObject extended(IRubyObject obj, Block block) {
        return runtime.getNil();
    }

    public IRubyObject include_p(IRubyObject module) {
        // Classes are rejected even though they are modules.
        if (!(module instanceof RubyModule) || module instanceof RubyClass) throw runtime.newTypeError("wrong argument type " + module.getType().getName() + " (expected Module)");
        // The walk starts past this module, so M.include?(M) is false, while modules included
        // through a superclass count.
        for (RubyModule m = superClass; m != null; m = m.superClass) {
            if (m.isIncluded() && m.getNonIncluded() == module) return runtime.getTrue();
        }
        return runtime.getFalse();
    }

    public IRubyObject included(IRubyObject other) {
        return runtime.getNil();
    }

    public IRubyObject included_modules() {
        RubyArray result = runtime.newArray();
        for (RubyModule m = superClass; m != null; m = m.superClass) {
            if (m.isIncluded()) result.append(m.getNonIncluded());
        }
        return result;
    }

    public IRubyObject include(IRubyObject[] args) {
        if (args.length == 0) throw runtime.newArgumentError("wrong number of arguments (0 for 1)");
        // Arguments are taken last to first, so include A, B puts A nearest and its methods are
        // found before B's.
        for (int i = args.length - 1; i >= 0; i--) {
            if (!(args[i] instanceof RubyModule) || args[i] instanceof RubyClass) {
                throw runtime.newTypeError("wrong argument type " + args[i].getType().getName() + " (expected Module)");
            }
            // Both calls are dynamic dispatch, so Ruby overrides of append_features or included
            // take effect.
            args[i].callMethod("append_features", this);
            args[i].callMethod("included", this);
        }
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        super.initialize_copy(original);
        RubyModule o = (RubyModule) original;
        // Entries go into this module's own maps, so later changes to either module's tables do
        // not reach the other; the entry objects are the same ones the original holds, and the
        // superclass link is shared.
        methods.putAll(o.methods);
        constants.putAll(o.constants);
        classVariables.putAll(o.classVariables);
        superClass = o.superClass;
        return this;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        // Module.new with a block runs that block through module_eval on the new module.
        if (block.isGiven()) module_eval(new IRubyObject[0], block);
        return runtime.getNil();
    }

    public IRubyObject instance_method(IRubyObject name) {
        String n = name.asJavaString();
        DynamicMethod m = searchMethod(n);
        // The lookup honours UNDEFINED markers, so an undefined name raises here too.
        if (m == null) throw runtime.newNameError("undefined method `" + n + "' for class `" + getName() + "'", n);
        return RubyUnboundMethod.newUnboundMethod(this, n, m);
    }

    public IRubyObject instance_methods(IRubyObject[] args) {
        // With no argument or a truthy one, inherited methods are included; both public and
        // protected names are listed.
        return methodNames(args.length == 0 || args[0].isTrue(), Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public IRubyObject public_instance_methods(IRubyObject[] args) {
        return methodNames(args.length == 0 || args[0].isTrue(), Visibility.PUBLIC);
    }

    public IRubyObject protected_instance_methods(IRubyObject[] args) {
        return methodNames(args.length == 0 || args[0].isTrue(), Visibility.PROTECTED);
    }

    public IRubyObject private_instance_methods(IRubyObject[] args) {
        return methodNames(args.length == 0 || args[0].isTrue(), Visibility.PRIVATE);
    }

    private IRubyObject isDefined(IRubyObject name, Visibility... vis) {
        DynamicMethod m = searchMethod(name.asJavaString());
        // Inherited methods count, and an undefined marker makes each of these predicates false.
        return runtime.newBoolean(m != null && Arrays.asList(vis).contains(m.getVisibility()));
    }

    public IRubyObject method_defined(IRubyObject name) {
        return isDefined(name, Visibility.PUBLIC, Visibility.PROTECTED);
    }

    public IRubyObject public_method_defined(IRubyObject name) {
        return isDefined(name, Visibility.PUBLIC);
    }

    public IRubyObject protected_method_defined(IRubyObject name) {
        return isDefined(name, Visibility.PROTECTED);
    }

    public IRubyObject private_method_defined(IRubyObject name) {
        return isDefined(name, Visibility.PRIVATE);
    }

    public IRubyObject method_added(IRubyObject name, Block block) {
        return runtime.getNil();
    }

    public IRubyObject method_removed(IRubyObject name, Block block) {
        return runtime.getNil();
    }

    public IRubyObject method_undefined(IRubyObject name, Block block) {
        return runtime.getNil();
    }

    public IRubyObject module_eval(IRubyObject[] args, Block block) {
        return specificEval(this, args, block);
    }

    public IRubyObject module_function(IRubyObject[] args) {
        // Only modules accept module_function; classes raise TypeError.
        if (isClass()) throw runtime.newTypeError("module_function must be called for modules");
        if (args.length == 0) {
            // With no names, the current frame is flagged so that later definitions in it become
            // module functions.
            runtime.getCurrentContext().getFrame().moduleFunction = true;
            return this;
        }
        for (IRubyObject a : args) {
            String name = a.asJavaString();
            DynamicMethod m = searchMethod(name);
            if (m == null) throw runtime.newNameError("undefined method `" + name + "' for module `" + getName() + "'", name);
            // The instance entry becomes private and the singleton entry public, as
            // defModuleFunction does. Only the singleton side fires a hook, through addMethod.
            methods.put(name, m.dup(Visibility.PRIVATE, m.getImplementationClass()));
            getSingletonClass().addMethod(name, m.dup(Visibility.PUBLIC, m.getImplementationClass()));
        }
        return this;
    }

    public IRubyObject name() {
        // An anonymous module's name is the empty string, not nil.
        return runtime.newString(baseName == null ? "" : getName());
    }

    public IRubyObject op_cmp(IRubyObject other) {
        // Returns 0 for the same module, -1 when other is an ancestor of this, 1 when this is an
        // ancestor of other, and nil when they are unrelated or other is not a module. A subclass
        // compared with its superclass gives -1.
        if (this == other) return runtime.newFixnum(0);
        if (!(other instanceof RubyModule)) return runtime.getNil();
        if (hasAncestor((RubyModule) other)) return runtime.newFixnum(-1);
        if (((RubyModule) other).hasAncestor(this)) return runtime.newFixnum(1);
        return runtime.getNil();
    }

    public IRubyObject op_eqq(IRubyObject obj) {
        // True when obj is a kind of this module, e.g. String === "a".
        return runtime.newBoolean(obj.isKindOf(this));
    }

    private RubyModule compareArg(IRubyObject other) {
        if (!(other instanceof RubyModule)) throw runtime.newTypeError("compared with non class/module");
        return (RubyModule) other;
    }

    public IRubyObject op_le(IRubyObject other) {
        RubyModule o = compareArg(other);
        if (hasAncestor(o)) return runtime.getTrue();
        // True when other is this module or an ancestor of it, false when this is an ancestor of
        // other, nil when unrelated. A module compared with itself gives true because hasAncestor
        // starts at this.
        return o.hasAncestor(this) ? runtime.getFalse() : runtime.getNil();
    }

    public IRubyObject op_lt(IRubyObject other) {
        // Strictness comes only from ruling out identity first; everything else is the same as <=.
        return this == other ? runtime.getFalse() : op_le(other);
    }

    public IRubyObject op_ge(IRubyObject other) {
        // a >= b is evaluated as b <= a, after checking that b is a module.
        return compareArg(other).op_le(this);
    }

    public IRubyObject op_gt(IRubyObject other) {
        return this == other ? runtime.getFalse() : op_ge(other);
    }

    public IRubyObject private_class_method(IRubyObject[] args) {
        // Class methods live in the singleton class, so their visibility is changed there.
        getSingletonClass().setMethodVisibility(args, Visibility.PRIVATE);
        return runtime.getNil();
    }

    public IRubyObject public_class_method(IRubyObject[] args) {
        getSingletonClass().setMethodVisibility(args, Visibility.PUBLIC);
        return runtime.getNil();
    }

    private IRubyObject visibility(IRubyObject[] args, Visibility vis) {
        if (args.length == 0) {
            Frame f = runtime.getCurrentContext().getFrame();
            // Without names, this sets the default for later definitions in the current frame and
            // ends any module_function section.
            f.visibility = vis;
            f.moduleFunction = false;
        } else {
            setMethodVisibility(args, vis);
        }
        return this;
    }

    public IRubyObject rbPrivate(IRubyObject[] args) {
        return visibility(args, Visibility.PRIVATE);
    }

    public IRubyObject rbProtected(IRubyObject[] args) {
        return visibility(args, Visibility.PROTECTED);
    }

    public IRubyObject rbPublic(IRubyObject[] args) {
        return visibility(args, Visibility.PUBLIC);
    }

    public IRubyObject remove_method(IRubyObject[] args) {
        for (IRubyObject a : args) {
            String name = a.asJavaString();
            // Checked for each name inside the loop; names processed earlier stay removed when a
            // later name fails.
            checkFrozen();
            // Only this module's own entry is removed, so an inherited method becomes visible
            // again. Removing an UNDEFINED marker is accepted too.
            if (methods.remove(name) == null) throw runtime.newNameError("method `" + name + "' not defined in " + getName(), name);
            methodHook(name, "method_removed");
        }
        return this;
    }

    public IRubyObject undef_method(IRubyObject[] args) {
        // Stops at the first unknown name; names before it are already undefined.
        for (IRubyObject a : args) undef(a.asJavaString());
        return this;
    }

    public IRubyObject to_s() {
        // A named module prints its full name; an anonymous one uses the generic object form.
        return baseName != null ? runtime.newString(getName()) : anyToString();
    }

    public IRubyObject inspect() {
        return to_s();
    }

    // ---- method entries

    public static final DynamicMethod UNDEFINED = new DynamicMethod() {
        // Reached only when a caller skips searchMethod, which turns this marker into null; the
        // call throws IllegalStateException with the name.
        public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
            throw new IllegalStateException(name);
        }

        public int getArity() {
            return 0;
        }

        public boolean isUndefined() {
            return true;
        }
    };

    public static void checkArgumentCount(Ruby runtime, IRubyObject[] args, int min, int max) {
        // A negative max means no upper bound. The message names the bound that was broken: 3
        // arguments with min 1 and max 2 reports (3 for 2).
        if (args.length < min || max >= 0 && args.length > max) {
            throw runtime.newArgumentError("wrong number of arguments (" + args.length + " for " + (args.length < min ? min : max) + ")");
        }
    }

    /**
     * Adapts an invoker callback to a method entry: checks a fixed arity, emits c-call and
     * c-return trace events, pushes a builtin frame, and runs calls on arrays, hashes and strings
     * under the thread service's core lock.
     */
    public static class InvokerMethod extends DynamicMethod {
        /**
         * Matches JVM cast messages such as class org.jruby.RubyFixnum cannot be cast to class
         * org.jruby.RubyString, capturing the simple names without a Ruby prefix: Fixnum and
         * String.
         */
        private static final Pattern CAST = Pattern.compile("class \\S*\\.(?:Ruby)?(\\w+) cannot be cast to class \\S*\\.(?:Ruby)?(\\w+)");
        private final InvocationCallback callback;
        /** raise, caller and method_missing leave no frame of their own. */
        private final boolean framed;

        public InvokerMethod(InvocationCallback callback, Visibility visibility, RubyModule implementationClass) {
            this.callback = callback;
            this.framed = !(callback instanceof RubyKernelInvokerSraisexx1 || callback instanceof RubyKernelInvokerScallerxx1
                    || callback instanceof RubyKernelInvokerSmethod_missingxx1);
            this.visibility = visibility;
            this.implementationClass = implementationClass;
        }

        public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
            int arity = callback.getArity();
            // A negative arity means a variable argument count, which is left to the callback to
            // check.
            if (arity >= 0) checkArgumentCount(ctx.getRuntime(), args, arity, arity);
            Ruby runtime = ctx.getRuntime();
            runtime.trace(ctx, "c-call", name, klass);
            IRubyObject result;
            // Receivers of these three types hold one lock for the whole call; other receivers run
            // unlocked.
            ReentrantLock core = self instanceof RubyArray || self instanceof RubyHash || self instanceof RubyString ? runtime.getThreadService().core : null;
            // The frame is pushed before locking and popped after unlocking in finally, so the two
            // nest even when the callback throws.
            if (framed) ctx.pushBuiltinFrame(self, name);
            if (core != null) core.lock();
            try {
                result = callback.call(self, args, block);
            } catch (ClassCastException e) {
                Matcher m = CAST.matcher(String.valueOf(e.getMessage()));
                // Prefers the typeName of the argument whose Java class appears at the start of
                // the message, falling back to the captured name. A Fixnum passed where a String
                // is expected reads wrong argument type Fixnum (expected String); messages in
                // other forms give just wrong argument type.
                throw runtime.newTypeError(m.find() ? "wrong argument type " + Arrays.stream(args).filter(a -> e.getMessage().startsWith("class " + a.getClass().getName() + " "))
                        .map(RubyObject::typeName).findFirst().orElse(m.group(1)) + " (expected " + m.group(2) + ")" : "wrong argument type");
            } finally {
                if (core != null) core.unlock();
                if (framed) ctx.popFrame();
            }
            // No c-return event is traced when the call throws.
            runtime.trace(ctx, "c-return", name, klass);
            return result;
        }

        public int getArity() {
            return callback.getArity();
        }
    }

    public static class AttrMethod extends DynamicMethod {
        /**
         * The @-prefixed instance variable name this accessor reads or writes.
         */
        private final String variable;
        private final boolean writer;

        public AttrMethod(String variable, boolean writer, Visibility visibility, RubyModule implementationClass) {
            this.variable = variable;
            this.writer = writer;
            this.visibility = visibility;
            this.implementationClass = implementationClass;
        }

        public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
            // Writers take exactly one argument and readers none.
            checkArgumentCount(ctx.getRuntime(), args, getArity(), getArity());
            if (writer) return self.setInstanceVariable(variable, args[0]);
            IRubyObject v = self.getInstanceVariable(variable);
            // An unset variable reads as nil.
            return v == null ? ctx.getRuntime().getNil() : v;
        }

        public int getArity() {
            return writer ? 1 : 0;
        }
    }

    public static class ProcMethod extends DynamicMethod {
        private final Block block;
        private final String name;

        public ProcMethod(Block block, String name, Visibility visibility, RubyModule implementationClass) {
            this.block = block;
            this.name = name;
            this.visibility = visibility;
            this.implementationClass = implementationClass;
        }

        public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block blockArg) {
            // A block with no captured frame runs as it is, with the receiver passed as self.
            if (block.frame == null) return block.call(ctx, args, self, null, blockArg);
            // Otherwise a new Block is built for each call around block.frame.withSelf. The call's
            // name, the name given at definition and klass are set on that frame, and the lambda
            // flag is carried over, before it runs.
            Block b = new Block(block.body, block.frame.withSelf(self, block.frame.cref), block.scope, self);
            b.frame.name = name;
            b.frame.origName = this.name;
            b.frame.klass = klass;
            b.lambda = block.lambda;
            return b.call(ctx, args, blockArg);
        }

        public int getArity() {
            // The arity comes from the block, so a proc with optional parameters reports the
            // block's arity.
            return block.arity();
        }
    }
}
