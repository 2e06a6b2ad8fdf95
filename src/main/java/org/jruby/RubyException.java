/*
 * Builds Ruby's exception class tree in a runtime and implements the shared Exception behaviour:
 * message, backtrace, copying, inspect and to_s. createExceptionClasses must run before any
 * exception is made, because it installs the allocators that turn each class's instances into the
 * Java subclasses. ERRNOS maps each errno name to its number and text, and this table drives three
 * things: one Errno class per entry, strerror lookups, and the message prefix that initialize adds
 * for SystemCallError subclasses. newException is the Java-side entry point that fills message and
 * backtrace without calling Ruby initialize.
 */
package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyException extends RubyObject {
    /**
     * Keyed by name; each value is the whole table row {name, number, text}, so index 1 is the
     * number and index 2 is the text. LinkedHashMap keeps the table order, so Errno classes are
     * defined and scanned in that order.
     */
    private static final Map<String, Object[]> ERRNOS = new LinkedHashMap<String, Object[]>();

    static {
        Object[][] table = {
            {"EPERM", 1, "Operation not permitted"}, {"ENOENT", 2, "No such file or directory"},
            {"ESRCH", 3, "No such process"}, {"EINTR", 4, "Interrupted system call"},
            {"EBADF", 9, "Bad file descriptor"}, {"ECHILD", 10, "No child processes"},
            {"EAGAIN", 11, "Resource temporarily unavailable"}, {"EACCES", 13, "Permission denied"},
            {"EEXIST", 17, "File exists"}, {"EXDEV", 18, "Invalid cross-device link"},
            {"ENOTDIR", 20, "Not a directory"}, {"EISDIR", 21, "Is a directory"},
            {"EINVAL", 22, "Invalid argument"}, {"ENOSPC", 28, "No space left on device"},
            {"ESPIPE", 29, "Illegal seek"}, {"EPIPE", 32, "Broken pipe"},
            {"EDOM", 33, "Numerical argument out of domain"}, {"ERANGE", 34, "Numerical result out of range"},
            {"ENOTEMPTY", 39, "Directory not empty"}, {"ECONNREFUSED", 111, "Connection refused"},
        };
        // Every number in the table differs, so initialize's scan can match at most one row.
        for (Object[] row : table) ERRNOS.put((String) row[0], row);
    }

    /**
     * Stays null until initialize or newException sets it, so to_s checks for null as well as nil.
     */
    IRubyObject message;
    /**
     * Null means no backtrace; backtrace() reports it as nil.
     */
    private IRubyObject backtrace;

    public RubyException(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createExceptionClasses(Ruby runtime) {
        RubyClass exception = runtime.defineClass("Exception", runtime.getObject());
        // The allocator makes every Exception instance a RubyException, which the casts in
        // newException and exception rely on.
        exception.setAllocator((r, k) -> new RubyException(r, k));
        exception.def(new RubyExceptionInvokerbacktrace0(), "backtrace");
        exception.def(new RubyExceptionInvokerexceptionxx1(), "exception");
        exception.defPrivate(new RubyExceptionInvokerinitializexx1(), "initialize");
        exception.def(new RubyExceptionInvokerinspect0(), "inspect");
        exception.def(new RubyExceptionInvokerset_backtrace1(), "set_backtrace");
        exception.def(new RubyExceptionInvokerto_s0(), "to_s");
        // The same invoker serves both to_str and message, so message dispatches to to_s and picks
        // up any subclass override of to_s.
        exception.def(new RubyExceptionInvokerto_str0(), "to_str", "message");
        runtime.defineClass("NoMemoryError", exception);
        RubyClass scriptError = runtime.defineClass("ScriptError", exception);
        runtime.defineClass("LoadError", scriptError);
        runtime.defineClass("NotImplementedError", scriptError);
        runtime.defineClass("SyntaxError", scriptError);
        // The inner defineClass returns SignalException, which becomes Interrupt's superclass in
        // the same statement.
        runtime.defineClass("Interrupt", runtime.defineClass("SignalException", exception));
        RubyClass standardError = runtime.defineClass("StandardError", exception);
        runtime.defineClass("ArgumentError", standardError);
        runtime.defineClass("EOFError", runtime.defineClass("IOError", standardError));
        runtime.defineClass("IndexError", standardError);
        RubyClass localJumpError = runtime.defineClass("LocalJumpError", standardError);
        // Each class with its own Java type gets its own allocator, so instances of
        // LocalJumpError, NameError, NoMethodError and SystemExit have the matching Java class.
        localJumpError.setAllocator((r, k) -> new RubyLocalJumpError(r, k));
        localJumpError.def(new RubyLocalJumpErrorInvokerexitValue0(), "exit_value");
        localJumpError.def(new RubyLocalJumpErrorInvokerreason0(), "reason");
        RubyClass nameError = runtime.defineClass("NameError", standardError);
        nameError.setAllocator((r, k) -> new RubyNameError(r, k));
        // Defined on the singleton class, so NameError.new is replaced for the class itself, not
        // for its instances.
        nameError.getSingletonClass().def(new RubyNameErrorInvokerSnewRubyNameErrorxx1(), "new");
        nameError.defPrivate(new RubyNameErrorInvokerinitializexx1(), "initialize");
        nameError.def(new RubyNameErrorInvokername0(), "name");
        nameError.def(new RubyNameErrorInvokerto_s0(), "to_s");
        RubyClass noMethodError = runtime.defineClass("NoMethodError", nameError);
        noMethodError.setAllocator((r, k) -> new RubyNoMethodError(r, k));
        noMethodError.def(new RubyNoMethodErrorInvokerargs0(), "args");
        noMethodError.defPrivate(new RubyNoMethodErrorInvokerinitializexx1(), "initialize");
        runtime.defineClass("FloatDomainError", runtime.defineClass("RangeError", standardError));
        runtime.defineClass("RegexpError", standardError);
        runtime.defineClass("RuntimeError", standardError);
        runtime.defineClass("SecurityError", standardError);
        RubyClass systemCallError = runtime.defineClass("SystemCallError", standardError);
        RubyModule errno = runtime.defineModule("Errno");
        for (Object[] row : ERRNOS.values()) {
            // Each row becomes a class such as Errno::ENOENT under SystemCallError. Its Errno
            // constant holds the number, which initialize reads back through findConstant.
            RubyClass c = runtime.defineClassUnder((String) row[0], systemCallError, errno);
            c.setConstant("Errno", runtime.newFixnum((Integer) row[1]));
        }
        runtime.defineClass("ThreadError", standardError);
        runtime.defineClass("TypeError", standardError);
        runtime.defineClass("ZeroDivisionError", standardError);
        RubyClass systemExit = runtime.defineClass("SystemExit", exception);
        systemExit.setAllocator((r, k) -> new RubySystemExit(r, k));
        systemExit.defPrivate(new RubySystemExitInvokerinitializexx1(), "initialize");
        systemExit.def(new RubySystemExitInvokerstatus0(), "status");
        systemExit.def(new RubySystemExitInvokersuccess_p0(), "success?");
        runtime.defineClass("SystemStackError", standardError);
    }

    /**
     * The name must be a key of ERRNOS. Any other name makes get return null, and reading index 2
     * of it throws a NullPointerException.
     */
    public static String strerror(String errnoName) {
        return (String) ERRNOS.get(errnoName)[2];
    }

    /** An exception of the given class with its message and the current backtrace. */
    public static RubyException newException(Ruby runtime, RubyClass type, String message) {
        // The class's allocator must produce a RubyException for this cast to hold. Ruby
        // initialize is bypassed, so no errno prefix is added here.
        RubyException e = (RubyException) type.allocate();
        e.message = message == null ? runtime.getNil() : runtime.newString(message);
        e.backtrace = runtime.getCurrentContext().createBacktrace(0);
        return e;
    }

    public String getMessageAsJavaString() {
        // Goes through Ruby dispatch (message, then to_s) rather than reading the field, so
        // overrides are respected.
        return callMethod("message").toString();
    }

    public IRubyObject backtrace() {
        return backtrace == null ? runtime.getNil() : backtrace;
    }

    public IRubyObject set_backtrace(IRubyObject bt) {
        // Nil clears the stored backtrace. A single String is wrapped into a one-element array,
        // and any other object is stored as given.
        backtrace = bt.isNil() ? null : bt instanceof RubyString ? runtime.newArray(bt) : bt;
        return backtrace();
    }

    public IRubyObject exception(IRubyObject[] args) {
        // No argument, or the receiver itself as the only argument, returns the receiver
        // unchanged. Any other case returns a clone whose message is args[0], and any further
        // arguments are ignored.
        if (args.length == 0 || args.length == 1 && args[0] == this) return this;
        // copyInto gives the clone the same message and backtrace objects, and the next line then
        // replaces the message.
        RubyException copy = (RubyException) rbClone(Block.NULL_BLOCK);
        copy.message = args[0];
        return copy;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // Accepts zero or one argument; with none, the message is nil.
        message = args.length == 0 ? runtime.getNil() : args[0];
        // Only SystemCallError and its subclasses look up an Errno constant; for other classes,
        // errno stays null and the loop below changes nothing.
        IRubyObject errno = isKindOf(runtime.getClass("SystemCallError")) ? getType().findConstant("Errno") : null;
        for (Object[] row : ERRNOS.values()) {
            if (errno instanceof RubyFixnum && ((RubyFixnum) errno).getLongValue() == (Integer) row[1]) {
                // Example: Errno::ENOENT.new("a.txt") has Errno 2 and gets the message "No such
                // file or directory - a.txt"; without an argument the message is just the text.
                message = runtime.newString(row[2] + (message.isNil() ? "" : " - " + message.convertToString()));
            }
        }
        return runtime.getNil();
    }

    protected void copyInto(IRubyObject copy) {
        // The message and backtrace references are shared with the copy, not duplicated.
        super.copyInto(copy);
        ((RubyException) copy).message = message;
        ((RubyException) copy).backtrace = backtrace;
    }

    public IRubyObject inspect() {
        String className = getType().getName();
        String text = callMethod("to_s").toString();
        // An empty to_s gives the bare class name. Otherwise the result is wrapped, so a
        // RuntimeError with message "boom" inspects as #<RuntimeError: boom>.
        return runtime.newString(text.isEmpty() ? className : "#<" + className + ": " + text + ">");
    }

    public IRubyObject to_s() {
        // A missing or nil message falls back to the class name, e.g. "ZeroDivisionError".
        return message == null || message.isNil() ? runtime.newString(getType().getName()) : message.asString();
    }

    public IRubyObject to_str() {
        // Dispatches through to_s, so to_str and message follow any override of to_s.
        return callMethod("to_s");
    }
}
