package org.jruby.runtime;

import org.jruby.RubyModule;
import org.jruby.runtime.builtin.IRubyObject;

public class Frame {
    public IRubyObject self;
    public String name;
    /** The name the running method was defined with, which super looks for; null when it is name. */
    public String origName;
    public RubyModule klass;
    public IRubyObject[] args;
    public Block block;
    public CRef cref;
    /** Where def, alias and undef put methods instead of cref's module: the receiver of a class_eval or instance_eval block. */
    public RubyModule defTarget;
    public Visibility visibility = Visibility.PUBLIC;
    public boolean moduleFunction;
    public boolean builtin;
    public String file;
    public int line;
    public IRubyObject lastLine;
    public IRubyObject backref;
    /** The scope that was current when the next frame was pushed on top of this one. */
    public DynamicScope scope;

    public Frame(IRubyObject self, String name, RubyModule klass, IRubyObject[] args, Block block, CRef cref, String file, int line) {
        this.self = self;
        this.name = name;
        this.klass = klass;
        this.args = args;
        this.block = block;
        this.cref = cref;
        this.file = file;
        this.line = line;
    }

    public Frame withSelf(IRubyObject newSelf, CRef newCref) {
        Frame f = new Frame(newSelf, name, klass, args, block, newCref, file, line);
        f.visibility = visibility;
        f.origName = origName;
        f.defTarget = defTarget;
        return f;
    }
}
