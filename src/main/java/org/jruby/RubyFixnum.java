package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyFixnum extends RubyInteger {
    private final long value;

    public RubyFixnum(Ruby runtime, long value) {
        super(runtime, runtime.getClass("Fixnum"));
        this.value = value;
        setFrozen(true);
    }

    public static void createFixnumClass(Ruby runtime) {
        runtime.defineClass("Fixnum", runtime.getClass("Integer"));
    }

    public static RubyFixnum newFixnum(Ruby runtime, long value) {
        return new RubyFixnum(runtime, value);
    }

    public long getLongValue() {
        return value;
    }

    public long getObjectId() {
        return 2 * value + 1;
    }

    public IRubyObject equal(IRubyObject other) {
        if (other instanceof RubyFixnum) return runtime.newBoolean(value == ((RubyFixnum) other).value);
        return super.equal(other);
    }

    public IRubyObject hash() {
        return this;
    }

    public int hashCode() {
        return Long.hashCode(value);
    }

    public boolean equals(Object other) {
        return other instanceof RubyFixnum && ((RubyFixnum) other).value == value;
    }

    public IRubyObject to_s() {
        return runtime.newString(Long.toString(value));
    }

    public IRubyObject inspect() {
        return to_s();
    }
}
