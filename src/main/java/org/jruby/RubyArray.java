package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyArray extends RubyObject {
    private List<IRubyObject> list;

    public RubyArray(Ruby runtime, RubyClass type, List<IRubyObject> list) {
        super(runtime, type);
        this.list = list;
    }

    public static void createArrayClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Array", runtime.getObject());
        c.setAllocator((r, k) -> new RubyArray(r, k, new ArrayList<IRubyObject>()));
        c.includeModule(runtime.getModule("Enumerable"));
    }

    public static RubyArray newArray(Ruby runtime, IRubyObject... values) {
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>(Arrays.asList(values)));
    }

    public static RubyArray newArray(Ruby runtime, List<IRubyObject> values) {
        return new RubyArray(runtime, runtime.getArray(), new ArrayList<IRubyObject>(values));
    }

    public List<IRubyObject> getList() {
        return list;
    }

    public int getLength() {
        return list.size();
    }

    public IRubyObject get(int index) {
        return index >= 0 && index < list.size() ? list.get(index) : runtime.getNil();
    }

    /** Checks that the array may change: TypeError "can't modify frozen array". */
    public void modify() {
        if (isFrozen()) throw runtime.newFrozenError("array");
    }

    public RubyArray append(IRubyObject item) {
        modify();
        list.add(item);
        return this;
    }

    public boolean includes(IRubyObject item) {
        for (IRubyObject e : list) {
            if (e == item || e.callMethod("==", item).isTrue()) return true;
        }
        return false;
    }

    public RubyArray convertToArray() {
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        if (original == this) return this;
        modify();
        list = new ArrayList<IRubyObject>(original.convertToArray().list);
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        if (this == other) return runtime.getTrue();
        if (!(other instanceof RubyArray)) return other.respondsTo("to_ary") ? other.callMethod("==", this) : runtime.getFalse();
        List<IRubyObject> o = ((RubyArray) other).list;
        if (o.size() != list.size()) return runtime.getFalse();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).callMethod("==", o.get(i)).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    public IRubyObject hash() {
        long h = list.size();
        for (IRubyObject e : list) h = h * 31 + ((RubyFixnum) e.callMethod("hash")).getLongValue();
        return runtime.newFixnum(h);
    }

    public boolean equals(Object other) {
        if (!(other instanceof RubyArray) || ((RubyArray) other).list.size() != list.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(((RubyArray) other).list.get(i))) return false;
        }
        return true;
    }

    public IRubyObject inspect() {
        if (!runtime.inspecting(this, true)) return runtime.newString("[...]");
        try {
            StringBuilder sb = new StringBuilder("[");
            for (int i = 0; i < list.size(); i++) {
                if (i > 0) sb.append(", ");
                sb.append(list.get(i).callMethod("inspect").toString());
            }
            return runtime.newString(sb.append(']'));
        } finally {
            runtime.inspecting(this, false);
        }
    }

    public IRubyObject to_s() {
        if (!runtime.inspecting(this, true)) return runtime.newString("[...]");
        try {
            StringBuilder sb = new StringBuilder();
            for (IRubyObject e : list) sb.append(e instanceof RubyArray ? e.callMethod("to_s").toString() : e.asString().toString());
            return runtime.newString(sb);
        } finally {
            runtime.inspecting(this, false);
        }
    }
}
