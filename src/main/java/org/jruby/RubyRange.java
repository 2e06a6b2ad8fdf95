package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyRange extends RubyObject {
    private IRubyObject begin;
    private IRubyObject end;
    private boolean exclusive;

    public RubyRange(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createRangeClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Range", runtime.getObject());
        c.setAllocator((r, k) -> new RubyRange(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
    }

    /** A range; ArgumentError "bad value for range" when the ends do not compare. */
    public static RubyRange newRange(Ruby runtime, IRubyObject begin, IRubyObject end, boolean exclusive) {
        RubyRange r = new RubyRange(runtime, runtime.getClass("Range"));
        r.init(begin, end, exclusive);
        return r;
    }

    protected void init(IRubyObject begin, IRubyObject end, boolean exclusive) {
        if (!(begin instanceof RubyFixnum && end instanceof RubyFixnum)) {
            IRubyObject cmp;
            try {
                cmp = begin.callMethod("<=>", end);
            } catch (org.jruby.exceptions.RaiseException e) {
                cmp = runtime.getNil();
            }
            if (cmp.isNil()) throw runtime.newArgumentError("bad value for range");
        }
        this.begin = begin;
        this.end = end;
        this.exclusive = exclusive;
    }

    public IRubyObject getBegin() {
        return begin;
    }

    public IRubyObject getEnd() {
        return end;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    public IRubyObject inspect() {
        return runtime.newString(begin.callMethod("inspect") + (exclusive ? "..." : "..") + end.callMethod("inspect"));
    }

    public IRubyObject to_s() {
        return runtime.newString(begin.asString() + (exclusive ? "..." : "..") + end.asString());
    }
}
