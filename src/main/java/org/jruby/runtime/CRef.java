package org.jruby.runtime;

import org.jruby.RubyModule;

/** The lexical nesting of modules: constants and def look here first. */
public class CRef {
    public final RubyModule module;
    public final CRef next;

    public CRef(RubyModule module, CRef next) {
        this.module = module;
        this.next = next;
    }
}
