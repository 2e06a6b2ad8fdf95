package org.jruby;

/** Stands for an included module in a class's superclass chain, sharing the module's tables. */
public class IncludedModuleWrapper extends RubyClass {
    private final RubyModule delegate;

    public IncludedModuleWrapper(Ruby runtime, RubyClass superClass, RubyModule delegate) {
        super(runtime, runtime.getClassClass(), superClass);
        this.delegate = delegate;
        this.methods = delegate.methods;
        this.constants = delegate.constants;
        this.classVariables = delegate.classVariables;
    }

    public boolean isIncluded() {
        return true;
    }

    public RubyModule getNonIncluded() {
        return delegate;
    }

    public String getName() {
        return delegate.getName();
    }
}
