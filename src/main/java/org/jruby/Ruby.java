/*
 * Holds one interpreter's whole state. newInstance builds the object and runs init, which
 * bootstraps Object, Module and Class, creates the other core classes and sets the startup globals
 * and constants; the constructor is private, so a runtime is never used before init. Global reads
 * and writes resolve aliases first. The match and line globals live on the current thread's frame
 * and $! on its context; the rest sit in a shared map whose writes fire trace hooks. evalIn,
 * loadFile and require parse source and interpret it on the current ThreadContext, resolving paths
 * against the runtime's own directories.
 */
package org.jruby;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import org.jruby.ast.Node;
import org.jruby.exceptions.RaiseException;
import org.jruby.javasupport.Java;
import org.jruby.parser.Parser;
import org.jruby.runtime.Block;
import org.jruby.runtime.CRef;
import org.jruby.runtime.DynamicMethod;
import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

/** The Ruby runtime: the core classes, globals, symbols and per-thread contexts. */
public final class Ruby {
    /**
     * The JVM's charset for file names and arguments when sun.jnu.encoding is set, otherwise the
     * default charset; toBytes and fromBytes convert with it.
     */
    private static final Charset PLATFORM = Charset.forName(System.getProperty("sun.jnu.encoding", Charset.defaultCharset().name()));
    private RubyClass objectClass;
    private RubyClass moduleClass;
    private RubyClass classClass;
    private RubyModule kernelModule;
    private RubyNil nilObject;
    private RubyBoolean trueObject;
    private RubyBoolean falseObject;
    private IRubyObject topSelf;
    /**
     * Guarded by synchronizing on the map itself, so concurrent interning yields one symbol per
     * name.
     */
    private final Map<String, RubySymbol> symbols = new HashMap<String, RubySymbol>();
    private final Map<String, IRubyObject> globals = new HashMap<String, IRubyObject>();
    /**
     * Maps an alias name to its target name; aliasGlobalVariable keeps every entry one level deep.
     */
    private final Map<String, String> globalAliases = new HashMap<String, String>();
    /**
     * For each global, the procs or code strings run after each write through setGlobalVariable.
     */
    private final Map<String, List<IRubyObject>> globalTraces = new HashMap<String, List<IRubyObject>>();
    /**
     * volatile, so a proc set on one thread is seen by the others.
     */
    private volatile RubyProc traceFunction;
    private boolean inTrace;
    private final List<RubyProc> atExitBlocks = new ArrayList<RubyProc>();
    /**
     * Per thread and keyed by identity, so two equal but distinct objects are tracked apart.
     */
    private final ThreadLocal<IdentityHashMap<IRubyObject, Boolean>> inspectingSet = ThreadLocal.withInitial(IdentityHashMap::new);
    private final ThreadLocal<ThreadContext> contexts = new ThreadLocal<ThreadContext>();
    private final RubyThread.Service threadService = new RubyThread.Service();
    private final RubyObjectSpace objectSpace = new RubyObjectSpace();
    /**
     * Ids go up by 4 before use, so the first is 12, then 16, 20 and so on.
     */
    private long nextObjectId = 8;
    /**
     * A byte string kept apart from the JVM's working directory; resolvePath reads it.
     */
    private String currentDirectory = toBytes(System.getProperty("user.dir"));
    /**
     * "/" means paths are not re-rooted.
     */
    private String rootDirectory = "/";
    private final Map<Integer, RubyIO> descriptors = new HashMap<Integer, RubyIO>();
    private final InputStream in;
    private final PrintStream out;
    private final PrintStream err;
    String lastCallReason;
    RubyClass fixnumClass;
    RubyClass floatClass;

    private Ruby(InputStream in, PrintStream out, PrintStream err) {
        this.in = in;
        this.out = out;
        this.err = err;
    }

    public static Ruby newInstance() {
        return newInstance(System.in, System.out, System.err);
    }

    public static Ruby newInstance(InputStream in, PrintStream out, PrintStream err) {
        Ruby runtime = new Ruby(in, out, err);
        runtime.init();
        return runtime;
    }

    private void init() {
        // Object, Module and Class are chained as superclasses. Their metaclass argument is null
        // because Class does not exist yet, so each metaclass is set right after.
        objectClass = new RubyClass(this, null, null);
        moduleClass = new RubyClass(this, null, objectClass);
        classClass = new RubyClass(this, null, moduleClass);
        objectClass.setMetaClass(classClass);
        moduleClass.setMetaClass(classClass);
        classClass.setMetaClass(classClass);
        // Every makeMetaClass call after the first is given the metaclass just made for the class
        // before it, so the three metaclasses chain in the same order.
        objectClass.makeMetaClass(classClass);
        moduleClass.makeMetaClass(objectClass.getMetaClass());
        classClass.makeMetaClass(moduleClass.getMetaClass());
        objectClass.setConstant("Object", objectClass);
        objectClass.setConstant("Module", moduleClass);
        objectClass.setConstant("Class", classClass);
        RubyObject.createObjectClass(this, objectClass);
        RubyModule.createModuleClass(this, moduleClass);
        RubyClass.createClassClass(this, classClass);
        kernelModule = RubyKernel.createKernelModule(this);
        // Kernel is mixed into Object, so every object finds its methods.
        objectClass.includeModule(kernelModule);
        nilObject = RubyNil.createNilClass(this);
        trueObject = RubyBoolean.createTrueClass(this);
        falseObject = RubyBoolean.createFalseClass(this);
        // The top-level self; its to_s gives "main".
        topSelf = new RubyObject(this, objectClass) {
            public IRubyObject to_s() {
                return newString("main");
            }
        };
        DynamicMethod onObject = new DynamicMethod() {
            public IRubyObject call(ThreadContext ctx, IRubyObject self, RubyModule klass, String name, IRubyObject[] args, Block block) {
                // Looks up the Module method of the same name and calls it with Object as self, so
                // a top-level include or private acts on Object.
                DynamicMethod m = moduleClass.searchMethod(name);
                return m.call(ctx, objectClass, m.getImplementationClass(), name, args, block);
            }

            public int getArity() {
                // -1 means any number of arguments.
                return -1;
            }
        };
        for (String name : new String[] {"include", "public", "private"}) {
            // Each name gets its own public copy in main's singleton class.
            topSelf.getSingletonClass().getMethods().put(name, onObject.dup(Visibility.PUBLIC, topSelf.getSingletonClass()));
        }
        ThreadContext ctx = new ThreadContext(this);
        contexts.set(ctx);
        Frame top = new Frame(topSelf, null, null, new IRubyObject[0], Block.NULL_BLOCK, new CRef(objectClass, null), "-", 0);
        top.visibility = Visibility.PRIVATE;
        ctx.pushFrame(top);
        ctx.setScope(new DynamicScope(null));

        RubyComparable.createComparable(this);
        RubyEnumerable.createEnumerableModule(this);
        RubySymbol.createSymbolClass(this);
        RubyString.createStringClass(this);
        RubyNumeric.createNumericClass(this);
        RubyInteger.createIntegerClass(this);
        RubyFixnum.createFixnumClass(this);
        RubyBignum.createBignumClass(this);
        RubyFloat.createFloatClass(this);
        RubyArray.createArrayClass(this);
        RubyHash.createHashClass(this);
        RubyRange.createRangeClass(this);
        RubyRegexp.createRegexpClass(this);
        RubyMatchData.createMatchDataClass(this);
        RubyException.createExceptionClasses(this);
        RubyProc.createProcClass(this);
        RubyBinding.createBindingClass(this);
        RubyMethod.createMethodClass(this);
        RubyUnboundMethod.createUnboundMethodClass(this);
        RubyContinuation.createContinuationClass(this);
        RubyIO.createIOClass(this);
        RubyStruct.createStructClass(this);
        RubyFile.createFileClass(this);
        RubyFileStat.createFileStatClass(this);
        RubyFileTest.createFileTestModule(this);
        RubyDir.createDirClass(this);
        RubyArgsFile.createArgsFile(this);
        RubyThreadGroup.createThreadGroupClass(this);
        RubyThread.createThreadClass(this);
        RubyProcess.createProcessModule(this);
        RubySignal.createSignalModule(this);
        RubyGC.createGCModule(this);
        RubyObjectSpace.createObjectSpaceModule(this);
        // This looks up RuntimeError, so it has to come after createExceptionClasses.
        NativeException.createNativeExceptionClass(this);
        RubyTime.createTimeClass(this);
        RubyMarshal.createMarshalModule(this);
        RubyPrecision.createPrecisionModule(this);
        RubyMath.createMathModule(this);

        // These IOs get descriptors 0, 1 and 2. STDIN, STDOUT and STDERR name the same objects,
        // and reassigning $stdout later leaves STDOUT unchanged.
        globals.put("$stdin", RubyIO.newIO(this, in, null, 0));
        globals.put("$stdout", RubyIO.newIO(this, null, out, 1));
        globals.put("$stderr", RubyIO.newIO(this, null, err, 2));
        objectClass.setConstant("STDIN", globals.get("$stdin"));
        objectClass.setConstant("STDOUT", globals.get("$stdout"));
        objectClass.setConstant("STDERR", globals.get("$stderr"));
        // Captures the top frame and scope made above.
        objectClass.setConstant("TOPLEVEL_BINDING", RubyBinding.newBinding(this, top, ctx.getScope()));
        // Each alias names its canonical global, so $PROGRAM_NAME and $0 are one variable.
        globalAliases.put("$>", "$stdout");
        globalAliases.put("$LOAD_PATH", "$:");
        globalAliases.put("$-I", "$:");
        globalAliases.put("$LOADED_FEATURES", "$\"");
        globalAliases.put("$PROGRAM_NAME", "$0");
        globalAliases.put("$-v", "$VERBOSE");
        globalAliases.put("$-w", "$VERBOSE");
        // $: starts as ["."] and is searched by findFile; $" lists the required features.
        globals.put("$:", newArray(newString(".")));
        globals.put("$\"", newArray());
        globals.put("$/", newString("\n"));
        // false, not nil, so warn still prints.
        globals.put("$VERBOSE", falseObject);
        globals.put("$KCODE", newString("NONE"));
        globals.put("$DEBUG", falseObject);
        globals.put("$$", newFixnum(ProcessHandle.current().pid()));
        // Main replaces this with the script's name.
        globals.put("$0", newString("-"));
        RubyArray argv = newArray();
        objectClass.setConstant("ARGV", argv);
        // ARGV and $* share one array.
        globals.put("$*", argv);
        objectClass.setConstant("RUBY_VERSION", newString("1.8.6").freeze());
        objectClass.setConstant("RUBY_PLATFORM", newString("java").freeze());
        objectClass.setConstant("RUBY_RELEASE_DATE", newString("2007-03-13").freeze());
    }

    // ---- contexts

    public ThreadContext getCurrentContext() {
        // A thread other than the one that ran init gets a context on first use, with no top frame
        // pushed.
        ThreadContext ctx = contexts.get();
        if (ctx == null) {
            ctx = new ThreadContext(this);
            contexts.set(ctx);
        }
        return ctx;
    }

    public RubyThread.Service getThreadService() {
        return threadService;
    }

    public RubyObjectSpace getObjectSpace() {
        return objectSpace;
    }

    // ---- core classes

    public RubyClass getObject() {
        return objectClass;
    }

    public RubyClass getModule() {
        return moduleClass;
    }

    public RubyClass getClassClass() {
        return classClass;
    }

    public RubyModule getKernel() {
        return kernelModule;
    }

    /** A class or module that Object holds as a constant, such as "String", or a nested one such as "Errno::ENOENT". */
    public RubyClass getClass(String name) {
        // A constant holding a module that is not a RubyClass fails this cast.
        return (RubyClass) getModule(name);
    }

    public RubyModule getModule(String name) {
        RubyModule m = objectClass;
        // Walks each "::" part from Object: "Errno::ENOENT" reads Errno on Object, then ENOENT on
        // Errno.
        for (String part : name.split("::")) m = (RubyModule) m.getConstantAt(part);
        return m;
    }

    public RubyClass getString() {
        return getClass("String");
    }

    public RubyClass getArray() {
        return getClass("Array");
    }

    public RubyClass defineClass(String name, RubyClass superClass) {
        return RubyClass.newClass(this, superClass, name, objectClass);
    }

    public RubyClass defineClassUnder(String name, RubyClass superClass, RubyModule parent) {
        return RubyClass.newClass(this, superClass, name, parent);
    }

    public RubyModule defineModule(String name) {
        return RubyModule.newModule(this, name, objectClass);
    }

    // ---- values

    public RubyNil getNil() {
        return nilObject;
    }

    public RubyBoolean getTrue() {
        return trueObject;
    }

    public RubyBoolean getFalse() {
        return falseObject;
    }

    public RubyBoolean newBoolean(boolean value) {
        return value ? trueObject : falseObject;
    }

    public RubyFixnum newFixnum(long value) {
        return RubyFixnum.newFixnum(this, value);
    }

    public RubyFloat newFloat(double value) {
        return RubyFloat.newFloat(this, value);
    }

    public RubyString newString(CharSequence value) {
        return RubyString.newString(this, value);
    }

    public RubySymbol newSymbol(String name) {
        synchronized (symbols) {
            RubySymbol s = symbols.get(name);
            if (s == null) {
                // Ids run 1, 2, 3 in order of first use, and the same name always returns the same
                // symbol.
                s = new RubySymbol(this, name, symbols.size() + 1);
                symbols.put(name, s);
            }
            return s;
        }
    }

    public List<RubySymbol> allSymbols() {
        synchronized (symbols) {
            // A copy, so callers can iterate it while other threads intern.
            return new ArrayList<RubySymbol>(symbols.values());
        }
    }

    public RubyArray newArray(IRubyObject... values) {
        return RubyArray.newArray(this, values);
    }

    public synchronized long registerObjectId(IRubyObject obj) {
        // Synchronized so two objects never get the same id.
        nextObjectId += 4;
        objectSpace.register(obj, nextObjectId);
        return nextObjectId;
    }

    /** Guards inspect against recursion in this thread: entering gives false when the object is already being inspected. */
    public boolean inspecting(IRubyObject obj, boolean enter) {
        // Leaving removes the object. Entering returns true only when the object was not already
        // in the set, so a cycle gets false on its second visit.
        if (!enter) {
            inspectingSet.get().remove(obj);
            return false;
        }
        return inspectingSet.get().put(obj, Boolean.TRUE) == null;
    }

    // ---- globals

    public IRubyObject getGlobalVariable(String name) {
        // Aliases are resolved before anything else, so "$>" reads "$stdout".
        name = globalAliases.getOrDefault(name, name);
        ThreadContext ctx = getCurrentContext();
        IRubyObject backref;
        switch (name) {
            case "$~":
                // $~ and $_ belong to the current frame, so each method call sees its own.
                return orNil(ctx.getFrame().backref);
            case "$_":
                return orNil(ctx.getFrame().lastLine);
            case "$!":
                return ctx.errorInfo;
            case "$@":
                return ctx.errorInfo.isNil() ? nilObject : ctx.errorInfo.callMethod("backtrace");
            // These are derived from $~ on each read. $+ is the last capture that is not nil: for
            // /(a)(b)?/ on "a" the captures are ["a", nil], so $+ is "a".
            case "$&": case "$`": case "$'": case "$+":
                backref = orNil(ctx.getFrame().backref);
                if (backref.isNil()) return backref;
                if (name.equals("$&")) return backref.callMethod("[]", newFixnum(0));
                if (name.equals("$`")) return backref.callMethod("pre_match");
                if (name.equals("$'")) return backref.callMethod("post_match");
                RubyArray caps = (RubyArray) backref.callMethod("captures");
                for (int i = caps.getLength() - 1; i >= 0; i--) {
                    if (!caps.get(i).isNil()) return caps.get(i);
                }
                return nilObject;
            default:
                // $1, $2 and so on, including several digits such as $12, index into $~; $0 is
                // excluded and read from the map.
                if (name.length() > 1 && Character.isDigit(name.charAt(1)) && name.charAt(1) != '0') {
                    backref = orNil(ctx.getFrame().backref);
                    return backref.isNil() ? backref : backref.callMethod("[]", newFixnum(Integer.parseInt(name.substring(1))));
                }
                // An unknown name reads as nil.
                return orNil(globals.get(name));
        }
    }

    public IRubyObject setGlobalVariable(String name, IRubyObject value) {
        name = globalAliases.getOrDefault(name, name);
        ThreadContext ctx = getCurrentContext();
        switch (name) {
            case "$~":
                // The frame and context globals are set directly and return early, so they never
                // run trace hooks.
                ctx.getFrame().backref = value;
                return value;
            case "$_":
                ctx.getFrame().lastLine = value;
                return value;
            case "$!":
                ctx.errorInfo = value;
                return value;
            case "$@":
                // $@ needs $! to be set; writing it sets the backtrace of $!.
                if (ctx.errorInfo.isNil()) throw newArgumentError("$! not set");
                return ctx.errorInfo.callMethod("set_backtrace", value);
            case "$stdout": case "$stderr":
                // A new $stdout or $stderr must be an IO or respond to write.
                if (!(value instanceof RubyIO) && !value.respondsTo("write")) throw newTypeError(name + " must have write method, " + value.getType().getName() + " given");
                break;
            case "$KCODE":
                // Stored as the upper-cased KCODE_NAMES entry that kcodeOf picks; kcodeOf's result
                // is 1-based.
                value = newString(RubyRegexp.KCODE_NAMES[RubyRegexp.kcodeOf(value.convertToString().toString()) - 1].toUpperCase());
                break;
            case "$:": case "$\"": case "$$": case "$?":
                // Read-only from Ruby; setReadOnlyGlobal writes these.
                throw newNameError(name + " is a read-only variable", name);
            default:
        }
        globals.put(name, value);
        List<IRubyObject> traces = globalTraces.get(name);
        if (traces != null) {
            // Iterates a copy, so a hook may add or remove hooks while they run. A proc gets the
            // new value; a string is evaluated in the current frame and scope.
            for (IRubyObject t : new ArrayList<IRubyObject>(traces)) {
                if (t instanceof RubyProc) {
                    ((RubyProc) t).call(new IRubyObject[] {value}, Block.NULL_BLOCK);
                } else {
                    evalIn(ctx, t.asJavaString(), "(eval)", 1, ctx.getFrame(), ctx.getScope());
                }
            }
        }
        return value;
    }

    public List<IRubyObject> getGlobalTraces(String name, boolean create) {
        // With create false, the result is null for a global that never had hooks.
        if (create) globalTraces.computeIfAbsent(name, k -> new ArrayList<IRubyObject>());
        return globalTraces.get(name);
    }

    public void setTraceFunction(RubyProc proc) {
        traceFunction = proc;
    }

    /** Calls the set_trace_func proc, if any, with (event, file, line, id, binding, class). */
    public void trace(ThreadContext ctx, String event, String name, RubyModule klass) {
        // The volatile field is read once, so the null check and the call use the same proc.
        RubyProc proc = traceFunction;
        // inTrace is a single runtime-wide flag: while the hook runs, events from every thread are
        // skipped, including those raised by the hook's own calls.
        if (proc == null || inTrace) return;
        inTrace = true;
        try {
            Frame f = ctx.getFrame();
            // For a method found in an IncludedModuleWrapper, getNonIncluded reports the module it
            // stands for.
            proc.call(new IRubyObject[] {newString(event), newString(f.file), newFixnum(f.line), name == null ? nilObject : newSymbol(name),
                RubyBinding.newBinding(this, f, ctx.getScope()), klass == null ? nilObject : klass.getNonIncluded()}, Block.NULL_BLOCK);
        } finally {
            inTrace = false;
        }
    }

    /** Sets a global that Ruby code may only read, such as $? or $0. */
    public void setReadOnlyGlobal(String name, IRubyObject value) {
        // Skips alias lookup, type and read-only checks, and trace hooks.
        globals.put(name, value);
    }

    public void aliasGlobalVariable(String newName, String oldName) {
        // The old name is resolved first. After $b is aliased to $a, aliasing $c to $b stores $c
        // as an alias of $a.
        globalAliases.put(newName, globalAliases.getOrDefault(oldName, oldName));
    }

    public List<String> getGlobalVariableNames() {
        List<String> names = new ArrayList<String>(globals.keySet());
        names.addAll(globalAliases.keySet());
        // Adds the frame-held names and $1 to $9, which the map does not hold.
        for (String n : new String[] {"$~", "$_", "$!", "$@", "$&", "$`", "$'", "$+", "$1", "$2", "$3", "$4", "$5", "$6", "$7", "$8", "$9"}) names.add(n);
        return names;
    }

    public IRubyObject orNil(IRubyObject value) {
        return value == null ? nilObject : value;
    }

    // ---- files and evaluation

    public String getCurrentDirectory() {
        return currentDirectory;
    }

    public void setCurrentDirectory(String dir) {
        currentDirectory = dir;
    }

    public void setRootDirectory(String dir) {
        rootDirectory = dir;
    }

    /** The open IOs by descriptor number. */
    public Map<Integer, RubyIO> getDescriptors() {
        return descriptors;
    }

    /** Text from the system (arguments, file names) as a byte string: its bytes in the platform's encoding. */
    public static String toBytes(String text) {
        return new String(text.getBytes(PLATFORM), StandardCharsets.ISO_8859_1);
    }

    /** A byte string as the text the system takes for those bytes. */
    public static String fromBytes(String bytes) {
        return new String(bytes.getBytes(StandardCharsets.ISO_8859_1), PLATFORM);
    }

    /** A path (a byte string) resolved against the runtime's own current directory, under its own root directory. */
    public File resolvePath(String path) {
        File f = new File(fromBytes(path));
        // A relative path is joined to the runtime's current directory, not the JVM's.
        if (!f.isAbsolute()) f = new File(fromBytes(currentDirectory), f.getPath());
        // Otherwise the normalized path is placed under the root. Root "/jail", current directory
        // "/home" and path "a/../b" give /jail/home/b.
        return rootDirectory.equals("/") ? f : new File(fromBytes(rootDirectory), f.toPath().normalize().toString());
    }

    public IRubyObject evalScript(String script, String file) {
        ThreadContext ctx = getCurrentContext();
        ctx.getFrame(ctx.getFrameCount() - 1).file = file;
        // Parsed against the context's current scope and interpreted on the context as it stands;
        // no frame is pushed.
        Node node = Parser.parse(this, script, file, 1, ctx.getScope());
        return node.interpret(this, ctx);
    }

    /** Evaluates source with the given frame and scope in place, as eval, instance_eval and module_eval do. */
    public IRubyObject evalIn(ThreadContext ctx, String source, String file, int line, Frame frame, DynamicScope scope) {
        Node node = Parser.parse(this, source, file, line, scope);
        // The pushed frame is built by withSelf from the given frame's self and cref, then given
        // the source's file and line and that frame's $_ and $~.
        Frame f = frame.withSelf(frame.self, frame.cref);
        f.file = file;
        f.line = line;
        f.lastLine = frame.lastLine;
        f.backref = frame.backref;
        ctx.pushFrame(f);
        DynamicScope saved = ctx.getScope();
        ctx.setScope(scope);
        // The scope and frame are restored in finally, so a raise inside the source leaves the
        // context as it was.
        try {
            return node.interpret(this, ctx);
        } finally {
            ctx.setScope(saved);
            ctx.popFrame();
        }
    }

    /** Runs a file at top level: self is main, a fresh scope, Object as the lexical module; or under wrap, self extended by it. */
    public void loadFile(File file, String name, RubyModule wrap) {
        String source;
        try {
            source = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            // Any read failure is reported as a LoadError under the name as given.
            throw newLoadError("no such file to load -- " + name);
        }
        ThreadContext ctx = getCurrentContext();
        IRubyObject self = topSelf;
        CRef cref = new CRef(objectClass, null);
        if (wrap != null) {
            // With wrap, self is a fresh object extended by wrap, and wrap becomes the innermost
            // lexical module inside Object.
            self = new RubyObject(this, objectClass);
            self.getSingletonClass().includeModule(wrap);
            cref = new CRef(wrap, cref);
        }
        // evalIn pushes a copy of this frame whose file is name, not the resolved path. The fresh
        // DynamicScope keeps the file's locals apart from the caller's.
        Frame top = new Frame(self, null, null, new IRubyObject[0], Block.NULL_BLOCK, cref, file.getPath(), 1);
        top.visibility = Visibility.PRIVATE;
        evalIn(ctx, source, name, 1, top, new DynamicScope(null));
    }

    /** Finds a file on $LOAD_PATH, trying .rb when no extension is given: its path as found, not yet resolved; null when missing. */
    public File findFile(String name) {
        List<String> names = new ArrayList<String>();
        // Without a .rb suffix, "foo.rb" is tried before "foo"; a name ending in .rb is tried as
        // is.
        if (!name.endsWith(".rb")) names.add(name + ".rb");
        names.add(name);
        for (String n : names) {
            // Absolute, "./" and "../" names are checked only against the current directory, never
            // against $:.
            if (new File(n).isAbsolute() || n.startsWith("./") || n.startsWith("../")) {
                if (resolvePath(n).isFile()) return new File(n);
                continue;
            }
            // Each $: entry is tried in order; the first that holds a regular file wins.
            for (IRubyObject dir : ((RubyArray) getGlobalVariable("$:")).getList()) {
                File f = new File(dir.asJavaString(), n);
                if (resolvePath(f.getPath()).isFile()) return f;
            }
        }
        return null;
    }

    public boolean require(String name) {
        // "java" needs no file; requiring it sets up the Java support module once.
        boolean java = name.equals("java");
        File f = java ? null : findFile(name);
        // The file is looked up before the $" check, so a missing file raises LoadError even for a
        // feature already loaded.
        if (f == null && !java) throw newLoadError("no such file to load -- " + name);
        // The feature key always ends in .rb, so "foo" and "foo.rb" count as one feature.
        String feature = name.endsWith(".rb") ? name : name + ".rb";
        RubyArray loaded = (RubyArray) globals.get("$\"");
        RubyString key = newString(feature);
        if (loaded.getList().contains(key)) return false;
        // The feature is recorded before loading, so a file that requires itself again gets false
        // instead of a second load.
        loaded.append(key);
        if (java) {
            Java.createJavaModule(this);
            return true;
        }
        try {
            loadFile(resolvePath(f.getPath()), f.getPath(), null);
        } catch (RuntimeException e) {
            // A failed load is taken off the list, so a later require tries again.
            loaded.getList().remove(key);
            throw e;
        }
        return true;
    }

    public void pushExitBlock(RubyProc proc) {
        atExitBlocks.add(proc);
    }

    /** Runs the EXIT trap, the at_exit blocks (last registered first) and the finalizers. */
    public void tearDown() {
        RubySignal.runExitTrap(this);
        // Blocks run last-registered first. A block added by a running block runs too, since the
        // list is checked on each pass. A raise from a block skips the rest of tearDown and
        // reaches the caller.
        while (!atExitBlocks.isEmpty()) {
            RubyProc proc = atExitBlocks.remove(atExitBlocks.size() - 1);
            proc.call(new IRubyObject[0], Block.NULL_BLOCK);
        }
        objectSpace.runFinalizers(this, true);
        getOut().flush();
        getErr().flush();
    }

    public PrintStream getOut() {
        return out;
    }

    public PrintStream getErr() {
        return err;
    }

    public void warn(String message) {
        // Only nil silences warnings; false, the default, still prints.
        if (getGlobalVariable("$VERBOSE").isNil()) return;
        ThreadContext ctx = getCurrentContext();
        // Written through $stderr, so a reassigned $stderr receives it, prefixed with the current
        // file and line.
        RubyIO.write(getGlobalVariable("$stderr"), newString(ctx.getFile() + ":" + ctx.getLine() + ": warning: " + message + "\n"));
    }

    // ---- exceptions

    public RaiseException newRaiseException(RubyClass type, String message) {
        return new RaiseException(RubyException.newException(this, type, message));
    }

    public RaiseException newArgumentError(String message) {
        return newRaiseException(getClass("ArgumentError"), message);
    }

    public RaiseException newTypeError(String message) {
        return newRaiseException(getClass("TypeError"), message);
    }

    public RaiseException newRuntimeError(String message) {
        return newRaiseException(getClass("RuntimeError"), message);
    }

    public RaiseException newIndexError(String message) {
        return newRaiseException(getClass("IndexError"), message);
    }

    public RaiseException newRangeError(String message) {
        return newRaiseException(getClass("RangeError"), message);
    }

    public RaiseException newZeroDivisionError() {
        return newRaiseException(getClass("ZeroDivisionError"), "divided by 0");
    }

    public RaiseException newFloatDomainError(String message) {
        return newRaiseException(getClass("FloatDomainError"), message);
    }

    public RaiseException newIOError(String message) {
        return newRaiseException(getClass("IOError"), message);
    }

    public RaiseException newEOFError() {
        return newRaiseException(getClass("EOFError"), "end of file reached");
    }

    public RaiseException newThreadError(String message) {
        return newRaiseException(getClass("ThreadError"), message);
    }

    public RaiseException newRegexpError(String message) {
        return newRaiseException(getClass("RegexpError"), message);
    }

    public RaiseException newLoadError(String message) {
        return newRaiseException(getClass("LoadError"), message);
    }

    public RaiseException newSyntaxError(String message) {
        return newRaiseException(getClass("SyntaxError"), message);
    }

    public RaiseException newFrozenError(String typeName) {
        // Frozen-object errors are TypeErrors, for example "can't modify frozen String".
        return newTypeError("can't modify frozen " + typeName);
    }

    public RaiseException newNameError(String message, String name) {
        RubyNameError e = (RubyNameError) RubyException.newException(this, getClass("NameError"), message);
        // A null name is stored as nil, otherwise as a symbol.
        e.setName(name == null ? nilObject : newSymbol(name));
        return new RaiseException(e);
    }

    public RaiseException newNoMethodError(String message, String name, IRubyObject args) {
        RubyNoMethodError e = (RubyNoMethodError) RubyException.newException(this, getClass("NoMethodError"), message);
        e.setName(name == null ? nilObject : newSymbol(name));
        e.setArgs(args);
        return new RaiseException(e);
    }

    public RaiseException newLocalJumpError(String reason, IRubyObject exitValue, String message) {
        RubyLocalJumpError e = (RubyLocalJumpError) RubyException.newException(this, getClass("LocalJumpError"), message);
        // The reason is stored as a symbol such as :break, along with the value the jump carried.
        e.setReason(newSymbol(reason), exitValue);
        return new RaiseException(e);
    }

    public RaiseException newSystemExit(int status) {
        RubySystemExit e = (RubySystemExit) RubyException.newException(this, getClass("SystemExit"), "exit");
        // The message is "exit"; Main.handleException reads this status as the process's exit
        // code.
        e.setStatus(newFixnum(status));
        return new RaiseException(e);
    }

    /** An Errno error such as newErrnoError("ENOENT", path): "No such file or directory - path". */
    public RaiseException newErrnoError(String name, String detail) {
        RubyClass c = getClass("Errno::" + name);
        String message = RubyException.strerror(name);
        // Without a detail, the message is the strerror text alone.
        return newRaiseException(c, detail == null ? message : message + " - " + detail);
    }
}
