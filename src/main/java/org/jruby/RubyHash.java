package org.jruby;

import java.util.LinkedHashMap;
import java.util.Map;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyHash extends RubyObject {
    private LinkedHashMap<IRubyObject, IRubyObject> map = new LinkedHashMap<IRubyObject, IRubyObject>();

    public RubyHash(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createHashClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Hash", runtime.getObject());
        c.setAllocator((r, k) -> new RubyHash(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
    }

    public static RubyHash newHash(Ruby runtime) {
        return new RubyHash(runtime, runtime.getClass("Hash"));
    }

    public Map<IRubyObject, IRubyObject> getMap() {
        return map;
    }

    /** Checks that the hash may change: TypeError "can't modify frozen hash". */
    public void modify() {
        if (isFrozen()) throw runtime.newFrozenError("hash");
    }

    /** Stores a pair; an unfrozen String key is copied and frozen first. */
    public void fastASet(IRubyObject key, IRubyObject value) {
        modify();
        if (key instanceof RubyString && !key.isFrozen() && !map.containsKey(key)) {
            key = runtime.newString(key.toString());
            key.setFrozen(true);
        }
        map.put(key, value);
    }

    public IRubyObject fastARef(IRubyObject key) {
        return map.get(key);
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        if (original == this) return this;
        modify();
        map = new LinkedHashMap<IRubyObject, IRubyObject>(((RubyHash) original).map);
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        if (this == other) return runtime.getTrue();
        if (!(other instanceof RubyHash) || ((RubyHash) other).map.size() != map.size()) return runtime.getFalse();
        for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) {
            IRubyObject v = ((RubyHash) other).map.get(e.getKey());
            if (v == null || !e.getValue().callMethod("==", v).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    public IRubyObject inspect() {
        if (!runtime.inspecting(this, true)) return runtime.newString("{...}");
        try {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) {
                if (sb.length() > 1) sb.append(", ");
                sb.append(e.getKey().callMethod("inspect").toString()).append("=>").append(e.getValue().callMethod("inspect").toString());
            }
            return runtime.newString(sb.append('}'));
        } finally {
            runtime.inspecting(this, false);
        }
    }

    public IRubyObject to_s() {
        RubyArray pairs = runtime.newArray();
        for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) pairs.append(runtime.newArray(e.getKey(), e.getValue()));
        return pairs.to_s();
    }
}
