/*
 * Local variables for one level of nesting, linked to enclosing levels through parent. Lookups and
 * assign search from this level outward. declare always writes to this level, shadowing any outer
 * name.
 */
package org.jruby.runtime;

import java.util.LinkedHashMap;
import java.util.List;
import org.jruby.runtime.builtin.IRubyObject;

public class DynamicScope {
    private final LinkedHashMap<String, IRubyObject> vars = new LinkedHashMap<String, IRubyObject>();
    public final DynamicScope parent;

    public DynamicScope(DynamicScope parent) {
        this.parent = parent;
    }

    public boolean isDefined(String name) {
        for (DynamicScope s = this; s != null; s = s.parent) {
            if (s.vars.containsKey(name)) return true;
        }
        return false;
    }

    public IRubyObject get(String name) {
        for (DynamicScope s = this; s != null; s = s.parent) {
            IRubyObject v = s.vars.get(name);
            // A name mapped to null here counts as unset, so the search goes on outward, unlike
            // isDefined.
            if (v != null) return v;
        }
        return null;
    }

    public void assign(String name, IRubyObject value) {
        for (DynamicScope s = this; s != null; s = s.parent) {
            if (s.vars.containsKey(name)) {
                s.vars.put(name, value);
                return;
            }
        }
        // No level has the name, so it becomes local to this innermost level.
        vars.put(name, value);
    }

    public void declare(String name, IRubyObject value) {
        vars.put(name, value);
    }

    public void collectNames(List<String> names) {
        // Parent first, so outer names are listed first and a shadowed name keeps its outer
        // position.
        if (parent != null) parent.collectNames(names);
        for (String n : vars.keySet()) {
            if (!names.contains(n)) names.add(n);
        }
    }
}
