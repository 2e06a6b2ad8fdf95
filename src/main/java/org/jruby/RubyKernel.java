/*
 * Implements Ruby's Kernel functions as static Java methods that take the receiver first.
 * createKernelModule binds many of them to Ruby names through generated invokers, as module
 * functions, private methods or one instance method. Most of them reach interpreter state through
 * the receiver's runtime and the current ThreadContext, via context: frames, dynamic scopes,
 * errorInfo and the catch-tag list. I/O, process and signal calls forward to RubyIO, RubyProcess
 * or RubySignal, mostly through $stdout, $stderr or $<. The $_ functions share lastLine and
 * onLastLineCopy: plain forms work on a copy, and bang forms change $_ in place.
 */
package org.jruby;

import java.io.File;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import org.jruby.ast.Node;
import org.jruby.exceptions.RaiseException;
import org.jruby.exceptions.ThrowJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.Frame;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyKernel {
    /**
     * method_missing and the singleton_method_* hooks are registered with defPrivate, so they
     * cannot be called with an explicit receiver. to_a is an ordinary instance method. Invokers
     * given several names share one implementation: block_given?/iterator?, proc/lambda and
     * raise/fail.
     */
    public static RubyModule createKernelModule(Ruby runtime) {
        RubyModule kernel = runtime.defineModule("Kernel");
        kernel.defModuleFunction(new RubyKernelInvokerSabortxx1(), "abort");
        kernel.defModuleFunction(new RubyKernelInvokerSat_exit0(), "at_exit");
        kernel.defModuleFunction(new RubyKernelInvokerSbinding0(), "binding");
        kernel.defModuleFunction(new RubyKernelInvokerSblock_given0(), "block_given?", "iterator?");
        kernel.defModuleFunction(new RubyKernelInvokerSevalxx1(), "eval");
        kernel.defModuleFunction(new RubyKernelInvokerSexit_bangxx1(), "exit!");
        kernel.defModuleFunction(new RubyKernelInvokerSexitxx1(), "exit");
        kernel.defModuleFunction(new RubyKernelInvokerSglobal_variables0(), "global_variables");
        kernel.defModuleFunction(new RubyKernelInvokerSloadxx1(), "load");
        kernel.defModuleFunction(new RubyKernelInvokerSlocal_variables0(), "local_variables");
        kernel.defModuleFunction(new RubyKernelInvokerSloop0(), "loop");
        kernel.defPrivate(new RubyKernelInvokerSmethod_missingxx1(), "method_missing");
        kernel.defModuleFunction(new RubyKernelInvokerSnew_array1(), "Array");
        kernel.defModuleFunction(new RubyKernelInvokerSnew_float1(), "Float");
        kernel.defModuleFunction(new RubyKernelInvokerSnew_integer1(), "Integer");
        kernel.defModuleFunction(new RubyKernelInvokerSnew_string1(), "String");
        kernel.defModuleFunction(new RubyKernelInvokerSprintxx1(), "print");
        kernel.defModuleFunction(new RubyKernelInvokerSproc0(), "proc", "lambda");
        kernel.defModuleFunction(new RubyKernelInvokerSputsxx1(), "puts");
        kernel.defModuleFunction(new RubyKernelInvokerSpxx1(), "p");
        kernel.defModuleFunction(new RubyKernelInvokerSraisexx1(), "raise", "fail");
        kernel.defModuleFunction(new RubyKernelInvokerSrbCatch1(), "catch");
        kernel.defModuleFunction(new RubyKernelInvokerSrbThrowxx1(), "throw");
        kernel.defModuleFunction(new RubyKernelInvokerSrequire1(), "require");
        kernel.defPrivate(new RubyKernelInvokerSsingleton_method_added1(), "singleton_method_added");
        kernel.defPrivate(new RubyKernelInvokerSsingleton_method_removed1(), "singleton_method_removed");
        kernel.defPrivate(new RubyKernelInvokerSsingleton_method_undefined1(), "singleton_method_undefined");
        kernel.def(new RubyKernelInvokerSto_a0(), "to_a");
        kernel.defModuleFunction(new RubyKernelInvokerSautoload2(), "autoload");
        kernel.defModuleFunction(new RubyKernelInvokerSautoload_p1(), "autoload?");
        kernel.defModuleFunction(new RubyKernelInvokerScallccxx1(), "callcc");
        kernel.defModuleFunction(new RubyKernelInvokerScallerxx1(), "caller");
        kernel.defModuleFunction(new RubyKernelInvokerSset_trace_func1(), "set_trace_func");
        kernel.defModuleFunction(new RubyKernelInvokerStrace_varxx1(), "trace_var");
        kernel.defModuleFunction(new RubyKernelInvokerSuntrace_varxx1(), "untrace_var");
        return kernel;
    }

    /**
     * Returns the current thread's ThreadContext from the receiver's runtime; the functions below
     * read frames, scopes, errorInfo and catch tags from it.
     */
    private static ThreadContext context(IRubyObject recv) {
        return recv.getRuntime().getCurrentContext();
    }

    /**
     * With a message, abort writes it and a newline to $stderr. Without one, it reports the
     * pending exception in errorInfo, if any, through Main.handleException. Either way it ends by
     * raising SystemExit with status 1.
     */
    public static IRubyObject abort(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        if (args.length == 1) {
            RubyIO.write(runtime.getGlobalVariable("$stderr"), runtime.newString(args[0].convertToString() + "\n"));
        } else if (!context(recv).errorInfo.isNil()) {
            Main.handleException(runtime, new RaiseException((RubyException) context(recv).errorInfo));
        }
        throw runtime.newSystemExit(1);
    }

    public static IRubyObject at_exit(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        if (!block.isGiven()) throw runtime.newArgumentError("called without a block");
        // The block becomes a Proc, is pushed onto the runtime's exit blocks, and is returned to
        // the caller.
        RubyProc proc = RubyProc.newProc(runtime, block, false);
        runtime.pushExitBlock(proc);
        return proc;
    }

    public static IRubyObject binding(IRubyObject recv, Block block) {
        ThreadContext ctx = context(recv);
        // Captures the current frame and dynamic scope; eval later accepts the Binding and runs
        // code in that frame and scope.
        return RubyBinding.newBinding(recv.getRuntime(), ctx.getFrame(), ctx.getScope());
    }

    public static IRubyObject block_given(IRubyObject recv, Block block) {
        // Tests the block stored on the current frame, not the block argument passed to this
        // function.
        return recv.getRuntime().newBoolean(context(recv).getFrame().block.isGiven());
    }

    public static IRubyObject eval(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 4);
        ThreadContext ctx = context(recv);
        String source = args[0].convertToString().toString();
        Frame frame = ctx.getFrame();
        org.jruby.runtime.DynamicScope scope = ctx.getScope();
        // The second argument may be nil (current frame and scope), a Binding, or a Proc whose
        // binding is used. Anything else raises TypeError. The file name defaults to "(eval)" and
        // the line to 1.
        if (args.length > 1 && !args[1].isNil()) {
            IRubyObject b = args[1] instanceof RubyProc ? ((RubyProc) args[1]).binding() : args[1];
            if (!(b instanceof RubyBinding)) {
                throw runtime.newTypeError("wrong argument type " + args[1].getType().getName() + " (expected Proc/Binding)");
            }
            frame = ((RubyBinding) b).getFrame();
            scope = ((RubyBinding) b).getScope();
        }
        String file = args.length > 2 ? args[2].convertToString().toString() : "(eval)";
        int line = args.length > 3 ? (int) RubyNumeric.num2long(args[3]) : 1;
        return runtime.evalIn(ctx, source, file, line, frame, scope);
    }

    public static IRubyObject exit(IRubyObject recv, IRubyObject[] args) {
        // exit raises SystemExit, 0 by default, so it unwinds like an exception. exit! below stops
        // the JVM directly instead.
        throw recv.getRuntime().newSystemExit(exitStatus(recv.getRuntime(), args, 0));
    }

    public static IRubyObject exit_bang(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        // Runtime.halt skips JVM shutdown hooks and does not flush streams, so output and error
        // are flushed first.
        runtime.getOut().flush();
        runtime.getErr().flush();
        Runtime.getRuntime().halt(exitStatus(runtime, args, -1));
        // halt does not return; this return only completes the method's signature.
        return runtime.getNil();
    }

    /**
     * Maps exit arguments to a status: no argument gives dflt, where -1 stands for 1, true gives
     * 0, false gives 1, and anything else goes through num2long. So exit gives 0 and exit! gives
     * 1.
     */
    private static int exitStatus(Ruby runtime, IRubyObject[] args, int dflt) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        if (args.length == 0) return dflt == -1 ? 1 : dflt;
        if (args[0] == runtime.getTrue()) return 0;
        if (args[0] == runtime.getFalse()) return 1;
        return (int) RubyNumeric.num2long(args[0]);
    }

    public static IRubyObject global_variables(IRubyObject recv) {
        Ruby runtime = recv.getRuntime();
        RubyArray result = runtime.newArray();
        for (String name : runtime.getGlobalVariableNames()) result.append(runtime.newString(name));
        return result;
    }

    public static IRubyObject load(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String name = args[0].convertToString().toString();
        File f = runtime.resolvePath(name);
        // A name that is not a file after resolving is searched for with findFile, and the found
        // path is resolved again. If nothing is found, LoadError is raised.
        if (!f.isFile() && (f = runtime.findFile(name)) != null) f = runtime.resolvePath(f.getPath());
        if (f == null || !name.endsWith(".rb") && !Ruby.toBytes(f.getName()).equals(new File(name).getName())) throw runtime.newLoadError("no such file to load -- " + name);
        // A true second argument loads the file inside a freshly created module; otherwise null is
        // passed.
        runtime.loadFile(f, name, args.length > 1 && args[1].isTrue() ? RubyModule.newModule(runtime, null, null) : null);
        return runtime.getTrue();
    }

    public static IRubyObject local_variables(IRubyObject recv) {
        Ruby runtime = recv.getRuntime();
        List<String> names = new ArrayList<String>();
        // collectNames fills the list from the current dynamic scope; each name becomes a Ruby
        // String.
        context(recv).getScope().collectNames(names);
        RubyArray result = runtime.newArray();
        for (String n : names) result.append(runtime.newString(n));
        return result;
    }

    public static IRubyObject loop(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        ThreadContext ctx = context(recv);
        // Without a block this raises LocalJumpError. With one, loop yields forever and ends only
        // when the block raises or jumps out.
        if (!block.isGiven()) throw runtime.newLocalJumpError("noreason", runtime.getNil(), "no block given");
        while (true) block.yield(ctx);
    }

    public static IRubyObject method_missing(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        // The first argument must be a Symbol naming the missing method; the rest are the call's
        // arguments.
        if (args.length == 0 || !(args[0] instanceof RubySymbol)) throw runtime.newArgumentError("no id given");
        String name = args[0].asJavaString();
        // The runtime's lastCallReason is read and cleared at once, so a later method_missing does
        // not report a stale reason.
        String reason = runtime.lastCallReason;
        runtime.lastCallReason = null;
        // The reason picks the message: "private" gives "private method `foo' called for ...", and
        // null or an unknown reason gives "undefined method". The super format has one %s, and
        // String.format ignores the extra argument.
        String format = "private".equals(reason) ? "private method `%s' called for %s"
                : "protected".equals(reason) ? "protected method `%s' called for %s"
                : "variable".equals(reason) ? "undefined local variable or method `%s' for %s"
                : "super".equals(reason) ? "super: no superclass method `%s'"
                : "undefined method `%s' for %s";
        String message = String.format(format, name, describe(recv));
        // The "variable" reason raises NameError, because the name was a bare identifier. Other
        // reasons raise NoMethodError carrying the remaining arguments.
        if ("variable".equals(reason)) throw runtime.newNameError(message, name);
        // args has at least one element here, so rest holds the arguments after the method name
        // and may be empty.
        IRubyObject[] rest = new IRubyObject[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        throw runtime.newNoMethodError(message, name, runtime.newArray(rest));
    }

    /** The receiver as Ruby's NameError messages write it: nil, an inspect of up to 65 chars with its class, or #<...>. */
    public static String describe(IRubyObject obj) {
        Ruby runtime = obj.getRuntime();
        // nil, true and false are shown as inspect plus class, e.g. "nil:NilClass".
        if (obj.isNil() || obj instanceof RubyBoolean) return obj.inspect() + ":" + obj.getType().getName();
        String d;
        try {
            // An inspect that raises is treated like one that is too long.
            d = obj.callMethod("inspect").toString();
        } catch (RaiseException e) {
            d = null;
        }
        // Falls back to anyToString when inspect failed or exceeds 65 characters.
        if (d == null || d.length() > 65) d = ((RubyObject) obj).anyToString().toString();
        // Text starting with '#' is shown as is. Other text gets ":ClassName", so the string "abc"
        // appears as "\"abc\":String".
        return d.startsWith("#") ? d : d + ":" + obj.getType().getName();
    }

    public static IRubyObject new_array(IRubyObject recv, IRubyObject object) {
        return Node.splat(recv.getRuntime(), object);
    }

    public static IRubyObject new_float(IRubyObject recv, IRubyObject object) {
        Ruby runtime = recv.getRuntime();
        // Floats are returned as is. Integers become doubles, and a Bignum beyond double precision
        // is rounded.
        if (object instanceof RubyFloat) return object;
        if (object instanceof RubyFixnum) return runtime.newFloat(((RubyFixnum) object).getLongValue());
        if (object instanceof RubyBignum) return runtime.newFloat(((RubyBignum) object).getValue().doubleValue());
        if (object instanceof RubyString) {
            String s = object.toString().trim();
            // The null-byte check runs on the untrimmed string.
            if (object.toString().indexOf('\0') >= 0) throw runtime.newArgumentError("string for Float contains null byte");
            try {
                // Empty text, any letter other than e/E, and any underscore not between digits are
                // rejected; underscores are then removed. "1_000.5" gives 1000.5. "1__0" fails
                // because the second underscore follows an underscore. "0x1A", "NaN" and
                // "Infinity" fail the letter rule.
                if (s.isEmpty() || s.matches(".*([a-zA-Z&&[^eE]]|(?<!\\d)_|_(?!\\d)).*")) throw new NumberFormatException();
                return runtime.newFloat(Double.parseDouble(s.replace("_", "")));
            } catch (NumberFormatException e) {
                throw runtime.newArgumentError("invalid value for Float(): " + object.inspect());
            }
        }
        // nil raises TypeError; other objects are converted through to_f and raise if they cannot
        // be converted.
        if (object.isNil()) throw runtime.newTypeError("can't convert nil into Float");
        return object.convertToType(runtime.getClass("Float"), "to_f", true);
    }

    public static IRubyObject new_integer(IRubyObject recv, IRubyObject object) {
        Ruby runtime = recv.getRuntime();
        if (object instanceof RubyInteger) return object;
        if (object instanceof RubyFloat) {
            double d = ((RubyFloat) object).getValue();
            // NaN and Infinity raise FloatDomainError. Otherwise BigDecimal converts the double
            // exactly and toBigInteger truncates toward zero: -2.7 gives -2.
            if (Double.isNaN(d) || Double.isInfinite(d)) throw runtime.newFloatDomainError(object.toString());
            return RubyBignum.bignorm(runtime, new java.math.BigDecimal(d).toBigInteger());
        }
        if (object instanceof RubyString) {
            // Lowercasing after the trim lets "0X1F" be read as hex.
            String s = object.toString().trim().toLowerCase();
            if (object.toString().indexOf('\0') >= 0) throw runtime.newArgumentError("string contains null byte");
            // Accepts an optional sign, an optional 0x/0b/0o/0d prefix, hex-class digits and
            // single underscores between digit groups. Digits out of range for the radix pass here
            // and fail in BigInteger, e.g. "0b12".
            if (!s.matches("[+-]?(0[xbod])?[0-9a-f]+(_[0-9a-f]+)*")) throw runtime.newArgumentError("invalid value for Integer: " + object.inspect());
            s = s.replace("_", "");
            boolean negative = s.startsWith("-");
            if (negative || s.startsWith("+")) s = s.substring(1);
            int radix = 10;
            if (s.startsWith("0x")) {
                radix = 16;
                s = s.substring(2);
            } else if (s.startsWith("0b")) {
                radix = 2;
                s = s.substring(2);
            } else if (s.startsWith("0o") || s.startsWith("0d")) {
                // 0o selects octal and 0d decimal.
                radix = s.charAt(1) == 'o' ? 8 : 10;
                s = s.substring(2);
            } else if (s.startsWith("0") && s.length() > 1) {
                radix = 8;
                s = s.substring(1);
            }
            try {
                // "0b" passes the regex as two hex digits, then loses its prefix and leaves an
                // empty string. BigInteger rejects that, so the result is ArgumentError.
                BigInteger v = new BigInteger(s, radix);
                return RubyBignum.bignorm(runtime, negative ? v.negate() : v);
            } catch (NumberFormatException e) {
                throw runtime.newArgumentError("invalid value for Integer: " + object.inspect());
            }
        }
        // nil converts to 0, unlike Float(nil), which raises.
        if (object.isNil()) return runtime.newFixnum(0);
        // to_int is tried first without raising. Only when it yields nil is to_i tried, and that
        // conversion raises on failure.
        IRubyObject v = object.convertToType(runtime.getClass("Integer"), "to_int", false);
        return v.isNil() ? object.convertToType(runtime.getClass("Integer"), "to_i", true) : v;
    }

    public static IRubyObject new_string(IRubyObject recv, IRubyObject object) {
        // String() converts through to_s and raises if the result cannot be a String.
        return object.convertToType(recv.getRuntime().getString(), "to_s", true);
    }

    private static IRubyObject stdout(IRubyObject recv) {
        return recv.getRuntime().getGlobalVariable("$stdout");
    }

    public static IRubyObject print(IRubyObject recv, IRubyObject[] args) {
        return RubyIO.print(stdout(recv), args);
    }

    public static IRubyObject puts(IRubyObject recv, IRubyObject[] args) {
        return RubyIO.puts(stdout(recv), args);
    }

    public static IRubyObject p(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        IRubyObject out = stdout(recv);
        for (IRubyObject a : args) {
            // Each argument is written as its inspect plus a newline; the result is nil whatever
            // the argument count.
            RubyIO.write(out, runtime.newString(a.callMethod("inspect").toString() + "\n"));
        }
        return runtime.getNil();
    }

    public static IRubyObject proc(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        if (!block.isGiven()) throw runtime.newArgumentError("tried to create Proc object without a block");
        // proc and lambda share this invoker and both pass true to newProc; at_exit and trace_var
        // pass false.
        return RubyProc.newProc(runtime, block, true);
    }

    public static IRubyObject raise(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        ThreadContext ctx = context(recv);
        RubyModule.checkArgumentCount(runtime, args, 0, 3);
        IRubyObject exception;
        if (args.length == 0) {
            // With no arguments, the pending errorInfo is raised again if set; otherwise a
            // RuntimeError "unhandled exception" is raised.
            exception = ctx.errorInfo.isNil() ? RubyException.newException(runtime, runtime.getClass("RuntimeError"), "unhandled exception") : ctx.errorInfo;
        } else if (args.length == 1 && args[0] instanceof RubyString) {
            // A single String becomes the message of a new RuntimeError.
            exception = RubyException.newException(runtime, runtime.getClass("RuntimeError"), args[0].toString());
        } else {
            // Otherwise the first argument is an Exception subclass, which receives new, or an
            // object answering exception. The optional second argument is passed as the message,
            // and the result must be a RubyException.
            IRubyObject[] message = args.length == 1 ? new IRubyObject[0] : new IRubyObject[] {args[1]};
            if (args[0] instanceof RubyClass && ((RubyClass) args[0]).hasAncestor(runtime.getClass("Exception"))) {
                exception = args[0].callMethod("new", message);
            } else if (args[0].respondsTo("exception")) {
                exception = args[0].callMethod("exception", message);
            } else {
                throw runtime.newTypeError("exception class/object expected");
            }
            if (!(exception instanceof RubyException)) throw runtime.newTypeError("exception object expected");
        }
        RubyException e = (RubyException) exception;
        // The trace hook receives the raise event before the backtrace is set.
        runtime.trace(ctx, "raise", ctx.getFrame().name, ctx.getFrame().klass);
        // A third argument becomes the backtrace. Otherwise one is created only when none exists,
        // so an exception raised again keeps its original backtrace.
        if (args.length == 3) {
            e.set_backtrace(args[2]);
        } else if (e.backtrace().isNil()) {
            e.set_backtrace(ctx.createBacktrace(0));
        }
        throw new RaiseException(e);
    }

    public static IRubyObject rbCatch(IRubyObject recv, IRubyObject tag, Block block) {
        ThreadContext ctx = context(recv);
        // Tags form a stack: the tag is pushed before the yield, and finally pops the last entry
        // on normal return, matched throw or any exception.
        ctx.catchTags.add(tag);
        try {
            return block.yield(ctx, tag);
        } catch (ThrowJump t) {
            // A ThrowJump is caught here only if its target is this same tag object; otherwise it
            // propagates to an outer catch.
            if (t.target == tag) return t.value;
            throw t;
        } finally {
            ctx.catchTags.remove(ctx.catchTags.size() - 1);
        }
    }

    public static IRubyObject rbThrow(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        for (IRubyObject tag : context(recv).catchTags) {
            // Active tags are matched by string form, so throw :done finds catch(:done). The
            // ThrowJump carries the stored tag object, which rbCatch compares by identity, and the
            // value defaults to nil.
            if (tag.asJavaString().equals(args[0].asJavaString())) throw new ThrowJump(tag, args.length > 1 ? args[1] : runtime.getNil());
        }
        // With no matching active catch, throw raises NameError "uncaught throw".
        throw runtime.newNameError("uncaught throw `" + args[0].asJavaString() + "'", args[0].asJavaString());
    }

    public static IRubyObject require(IRubyObject recv, IRubyObject name, Block block) {
        // The result is true or false, as runtime.require reports.
        return recv.getRuntime().newBoolean(recv.getRuntime().require(name.convertToString().toString()));
    }

    public static IRubyObject singleton_method_added(IRubyObject recv, IRubyObject name, Block block) {
        // These hooks are empty: each returns nil.
        return recv.getRuntime().getNil();
    }

    public static IRubyObject singleton_method_removed(IRubyObject recv, IRubyObject name, Block block) {
        return recv.getRuntime().getNil();
    }

    public static IRubyObject singleton_method_undefined(IRubyObject recv, IRubyObject name, Block block) {
        return recv.getRuntime().getNil();
    }

    public static IRubyObject to_a(IRubyObject recv) {
        recv.getRuntime().warn("default `to_a' will be obsolete");
        // Warns, then wraps the receiver in a one-element array.
        return recv.getRuntime().newArray(recv);
    }

    public static IRubyObject autoload(IRubyObject recv, IRubyObject name, IRubyObject path) {
        Ruby runtime = recv.getRuntime();
        String file = path.convertToString().toString();
        // An empty path raises ArgumentError. The autoload is registered on the non-singleton form
        // of the current cref module, under the constant name.
        if (file.isEmpty()) throw runtime.newArgumentError("empty file name");
        context(recv).getCRefModule().getNonSingleton().setAutoload(name.asJavaString(), file);
        return runtime.getNil();
    }

    public static IRubyObject autoload_p(IRubyObject recv, IRubyObject name) {
        String path = context(recv).getCRefModule().getNonSingleton().getAutoload(name.asJavaString());
        // Returns nil when no autoload path is registered for the name.
        return path == null ? recv.getRuntime().getNil() : recv.getRuntime().newString(path);
    }

    public static IRubyObject callcc(IRubyObject recv, IRubyObject[] args, Block block) {
        return RubyContinuation.callcc(recv.getRuntime(), block);
    }

    public static IRubyObject caller(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // The level defaults to 1, and negative levels raise ArgumentError.
        int level = args.length == 0 ? 1 : (int) RubyNumeric.num2long(args[0]);
        if (level < 0) throw runtime.newArgumentError("negative level (" + level + ")");
        return context(recv).createBacktrace(level);
    }

    public static IRubyObject set_trace_func(IRubyObject recv, IRubyObject proc, Block block) {
        Ruby runtime = recv.getRuntime();
        // nil clears the trace function, a Proc installs it, and anything else raises TypeError.
        // The argument is returned unchanged.
        if (!proc.isNil() && !(proc instanceof RubyProc)) throw runtime.newTypeError("trace_func needs to be Proc");
        runtime.setTraceFunction(proc.isNil() ? null : (RubyProc) proc);
        return proc;
    }

    public static IRubyObject trace_var(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        // The command is the second argument if given, otherwise the block as a Proc. With
        // neither, ArgumentError is raised. The command is appended to the name's trace list.
        IRubyObject command = args.length > 1 ? args[1] : block.isGiven() ? RubyProc.newProc(runtime, block, false) : null;
        if (command == null) throw runtime.newArgumentError("tried to create Proc object without a block");
        runtime.getGlobalTraces(args[0].asJavaString(), true).add(command);
        return runtime.getNil();
    }

    public static IRubyObject untrace_var(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        String name = args[0].asJavaString();
        // A null trace list raises NameError. With a command, only that one is removed, and the
        // result is [command] or []. Without one, all commands are removed and returned.
        List<IRubyObject> traces = runtime.getGlobalTraces(name, runtime.getGlobalVariableNames().contains(name));
        if (traces == null) throw runtime.newNameError("undefined global variable " + name, name);
        RubyArray removed = runtime.newArray();
        if (args.length > 1) {
            if (traces.remove(args[1])) removed.append(args[1]);
        } else {
            removed.getList().addAll(traces);
            traces.clear();
        }
        return removed;
    }

    public static IRubyObject sleep(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        long start = System.currentTimeMillis();
        RubyThread.current(runtime).sleep(args.length == 0 ? -1 : RubyThread.millis(runtime, args[0]));
        // No argument passes -1, meaning no set duration. The result is elapsed wall time rounded
        // to whole seconds: 1400 ms gives 1 and 1600 ms gives 2.
        return runtime.newFixnum(Math.round((System.currentTimeMillis() - start) / 1000.0));
    }

    public static IRubyObject rand(IRubyObject recv, IRubyObject[] args) {
        return RubyProcess.rand(recv, args);
    }

    public static IRubyObject srand(IRubyObject recv, IRubyObject[] args) {
        return RubyProcess.srand(recv, args);
    }

    public static IRubyObject system(IRubyObject recv, IRubyObject[] args) {
        return RubyProcess.system(recv, args);
    }

    public static IRubyObject backquote(IRubyObject recv, IRubyObject command) {
        return RubyProcess.backquote(recv, command);
    }

    public static IRubyObject test(IRubyObject recv, IRubyObject[] args) {
        return RubyProcess.test(recv, args);
    }

    public static IRubyObject trap(IRubyObject recv, IRubyObject[] args, Block block) {
        return RubySignal.trap(recv, args, block);
    }

    public static IRubyObject warn(IRubyObject recv, IRubyObject message) {
        Ruby runtime = recv.getRuntime();
        // Output is written only when $VERBOSE is not nil, so a false $VERBOSE still prints.
        if (!runtime.getGlobalVariable("$VERBOSE").isNil()) {
            IRubyObject err = runtime.getGlobalVariable("$stderr");
            RubyIO.write(err, message);
            RubyIO.write(err, runtime.newString("\n"));
        }
        return runtime.getNil();
    }

    private static IRubyObject argf(IRubyObject recv) {
        // $< is the input source that gets, readline and readlines forward to unchanged.
        return recv.getRuntime().getGlobalVariable("$<");
    }

    public static IRubyObject gets(IRubyObject recv, IRubyObject[] args) {
        return argf(recv).callMethod("gets", args);
    }

    public static IRubyObject readline(IRubyObject recv, IRubyObject[] args) {
        return argf(recv).callMethod("readline", args);
    }

    public static IRubyObject readlines(IRubyObject recv, IRubyObject[] args) {
        return argf(recv).callMethod("readlines", args);
    }

    public static IRubyObject open(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        // A string starting with "|" runs the rest as a command through IO.popen, so "|ls" runs
        // "ls". The array is cloned so the caller's arguments stay unchanged. Everything else goes
        // to File.open.
        if (args.length > 0 && args[0] instanceof RubyString && args[0].toString().startsWith("|")) {
            IRubyObject[] popenArgs = args.clone();
            popenArgs[0] = runtime.newString(args[0].toString().substring(1));
            return RubyIO.popen(runtime.getClass("IO"), popenArgs, block);
        }
        return RubyIO.open(runtime.getClass("File"), args, block);
    }

    public static IRubyObject select(IRubyObject recv, IRubyObject[] args) {
        return RubyIO.select(recv, args);
    }

    public static IRubyObject putc(IRubyObject recv, IRubyObject ch) {
        return RubyIO.putc(stdout(recv), ch);
    }

    private static RubyString lastLine(IRubyObject recv) {
        IRubyObject line = recv.getRuntime().getGlobalVariable("$_");
        if (line instanceof RubyString) return (RubyString) line;
        // When $_ is not a String, TypeError names what it holds, e.g. "nil given".
        throw recv.getRuntime().newTypeError("$_ value need to be String (" + (line.isNil() ? "nil" : line.getType().getName()) + " given)");
    }

    /** Applies a bang method to a copy of $_; the copy becomes $_ when it changed. */
    private static IRubyObject onLastLineCopy(IRubyObject recv, java.util.function.Function<RubyString, IRubyObject> bang) {
        RubyString line = lastLine(recv);
        // Bang methods return nil when nothing changed. In that case the original string is
        // returned and $_ keeps pointing at it. strDup keeps the original object untouched either
        // way.
        RubyString copy = line.strDup();
        if (bang.apply(copy).isNil()) return line;
        // The changed copy is stored as the current frame's lastLine, replacing $_ there.
        context(recv).getFrame().lastLine = copy;
        return copy;
    }

    public static IRubyObject chomp(IRubyObject recv, IRubyObject[] args) {
        return onLastLineCopy(recv, s -> s.chomp_bang(args));
    }

    public static IRubyObject chomp_bang(IRubyObject recv, IRubyObject[] args) {
        // Bang forms change $_ in place and return the bang's own result, nil when unchanged.
        return lastLine(recv).chomp_bang(args);
    }

    public static IRubyObject chop(IRubyObject recv) {
        return onLastLineCopy(recv, RubyString::chop_bang);
    }

    public static IRubyObject chop_bang(IRubyObject recv) {
        return lastLine(recv).chop_bang();
    }

    public static IRubyObject sub(IRubyObject recv, IRubyObject[] args, Block block) {
        return onLastLineCopy(recv, s -> s.sub_bang(args, block));
    }

    public static IRubyObject sub_bang(IRubyObject recv, IRubyObject[] args, Block block) {
        return lastLine(recv).sub_bang(args, block);
    }

    public static IRubyObject gsub(IRubyObject recv, IRubyObject[] args, Block block) {
        return onLastLineCopy(recv, s -> s.gsub_bang(args, block));
    }

    public static IRubyObject gsub_bang(IRubyObject recv, IRubyObject[] args, Block block) {
        return lastLine(recv).gsub_bang(args, block);
    }

    public static IRubyObject split(IRubyObject recv, IRubyObject[] args) {
        // split and scan read $_ without changing it.
        return lastLine(recv).split(args);
    }

    public static IRubyObject scan(IRubyObject recv, IRubyObject pattern, Block block) {
        return lastLine(recv).scan(pattern, block);
    }

    public static IRubyObject sprintf(IRubyObject recv, IRubyObject[] args) {
        if (args.length == 0) throw recv.getRuntime().newArgumentError("too few arguments");
        // The first argument is the format and the rest are its values; with no arguments,
        // ArgumentError is raised.
        IRubyObject[] rest = java.util.Arrays.copyOfRange(args, 1, args.length);
        return recv.getRuntime().newString(Sprintf.format(recv.getRuntime(), args[0].convertToString().toString(), rest));
    }

    public static IRubyObject printf(IRubyObject recv, IRubyObject[] args) {
        Ruby runtime = recv.getRuntime();
        if (args.length == 0) return runtime.getNil();
        // A String first argument means all arguments format to $stdout. Otherwise the first
        // argument is the destination and the rest go to sprintf. printf($stderr) alone leaves
        // sprintf with no arguments, which raises ArgumentError.
        boolean toStdout = args[0] instanceof RubyString;
        IRubyObject out = toStdout ? runtime.getGlobalVariable("$stdout") : args[0];
        RubyIO.write(out, sprintf(recv, toStdout ? args : java.util.Arrays.copyOfRange(args, 1, args.length)));
        return runtime.getNil();
    }
}
