package org.jruby;

import org.jruby.runtime.DynamicScope;
import org.jruby.runtime.Frame;

public class RubyBinding extends RubyObject {
    private final Frame frame;
    private final DynamicScope scope;

    private RubyBinding(Ruby runtime, Frame frame, DynamicScope scope) {
        super(runtime, runtime.getClass("Binding"));
        this.frame = frame;
        this.scope = scope;
    }

    public static void createBindingClass(Ruby runtime) {
        runtime.defineClass("Binding", runtime.getObject()).getSingletonClass().undef("new");
    }

    public static RubyBinding newBinding(Ruby runtime, Frame frame, DynamicScope scope) {
        return new RubyBinding(runtime, frame, scope);
    }

    public Frame getFrame() {
        return frame;
    }

    public DynamicScope getScope() {
        return scope;
    }
}
