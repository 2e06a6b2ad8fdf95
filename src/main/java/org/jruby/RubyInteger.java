package org.jruby;

public abstract class RubyInteger extends RubyNumeric {
    public RubyInteger(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createIntegerClass(Ruby runtime) {
        runtime.defineClass("Integer", runtime.getClass("Numeric")).getSingletonClass().undef("new");
    }

    protected boolean canHaveSingleton() {
        return false;
    }
}
