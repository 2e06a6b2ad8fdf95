/*
 * Defines the Ruby class NativeException under RuntimeError to hold a Java Throwable.
 * newRaiseException builds one whose message is the Throwable's toString() and wraps it for
 * raising. Its cause method hands the stored Throwable back to Ruby.
 */
package org.jruby;

import org.jruby.exceptions.RaiseException;
import org.jruby.javasupport.Java;
import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

/** A Java exception raised in Ruby: its message is the exception's toString(), cause gives the exception itself. */
public class NativeException extends RubyException {
    private Throwable cause;

    public NativeException(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createNativeExceptionClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("NativeException", runtime.getClass("RuntimeError"));
        // The allocator makes every instance a NativeException, so the casts in newRaiseException
        // and copyInto hold.
        c.setAllocator((r, k) -> new NativeException(r, k));
        c.def(new NativeExceptionInvokercause0(), "cause");
    }

    public static RaiseException newRaiseException(Ruby runtime, Throwable cause) {
        NativeException e = (NativeException) RubyException.newException(runtime, runtime.getClass("NativeException"), cause.toString());
        e.cause = cause;
        return new RaiseException(e);
    }

    public IRubyObject cause(Block block) {
        // An instance made from Ruby code has no Throwable, so its cause is nil.
        return cause == null ? runtime.getNil() : Java.toRuby(runtime, cause);
    }

    protected void copyInto(IRubyObject copy) {
        super.copyInto(copy);
        ((NativeException) copy).cause = cause;
    }
}
