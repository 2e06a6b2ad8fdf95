/*
 * Implements Hash over a LinkedHashMap, so pairs keep insertion order and keys are matched by the
 * key objects' Java equals and hashCode, while values are compared with Ruby ==. A missing key
 * falls back to a default value or a default proc, and the proc, when set, takes precedence.
 * Mutators call modify first to reject frozen hashes, single-pair stores go through fastASet, and
 * the block iterators run through iterate, which walks a snapshot and raises if a block adds a new
 * key.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyHash extends RubyObject {
    /**
     * Replaced rather than cleared by initialize_copy, rehash and replace, so code holding the old
     * map from getMap stops seeing this hash's changes.
     */
    private LinkedHashMap<IRubyObject, IRubyObject> map = new LinkedHashMap<IRubyObject, IRubyObject>();
    private IRubyObject defaultValue;
    private RubyProc defaultProc;
    /**
     * Depth of active iterate calls; while it is above zero fastASet refuses new keys. It is
     * counted rather than flagged so that nested iteration over the same hash unwinds correctly.
     */
    private int iterating;

    public RubyHash(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createHashClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Hash", runtime.getObject());
        c.setAllocator((r, k) -> new RubyHash(r, k));
        c.includeModule(runtime.getModule("Enumerable"));
        c.getSingletonClass().def(new RubyHashInvokerScreatexx1(), "[]");
        c.def(new RubyHashInvokeraref1(), "[]");
        c.def(new RubyHashInvokeraset2(), "[]=", "store");
        c.def(new RubyHashInvokerdefault_proc0(), "default_proc");
        c.def(new RubyHashInvokerdefault_value_getxx1(), "default");
        c.def(new RubyHashInvokerdefault_value_set1(), "default=");
        c.def(new RubyHashInvokerdelete1(), "delete");
        c.def(new RubyHashInvokerdelete_if0(), "delete_if");
        c.def(new RubyHashInvokereach0(), "each");
        c.def(new RubyHashInvokereach_key0(), "each_key");
        c.def(new RubyHashInvokereach_pair0(), "each_pair");
        c.def(new RubyHashInvokereach_value0(), "each_value");
        c.def(new RubyHashInvokerempty_p0(), "empty?");
        c.def(new RubyHashInvokerequal1(), "==");
        c.def(new RubyHashInvokerfetchxx1(), "fetch");
        c.def(new RubyHashInvokerhas_key1(), "has_key?", "key?", "include?", "member?");
        c.def(new RubyHashInvokerhas_value1(), "has_value?", "value?");
        c.def(new RubyHashInvokerindex1(), "index");
        c.def(new RubyHashInvokerindicesxx1(), "indices", "indexes");
        c.defPrivate(new RubyHashInvokerinitializexx1(), "initialize");
        c.def(new RubyHashInvokerinspect0(), "inspect");
        c.def(new RubyHashInvokerinvert0(), "invert");
        c.def(new RubyHashInvokerkeys0(), "keys");
        c.def(new RubyHashInvokermerge1(), "merge");
        c.def(new RubyHashInvokerrb_clear0(), "clear");
        c.def(new RubyHashInvokerrb_size0(), "size", "length");
        c.def(new RubyHashInvokerrb_values0(), "values");
        c.def(new RubyHashInvokerrehash0(), "rehash");
        c.def(new RubyHashInvokerreject0(), "reject");
        c.def(new RubyHashInvokerreject_bang0(), "reject!");
        c.def(new RubyHashInvokerreplace1(), "replace");
        c.def(new RubyHashInvokerselectxx1(), "select");
        c.def(new RubyHashInvokershift0(), "shift");
        c.def(new RubyHashInvokersort0(), "sort");
        c.def(new RubyHashInvokerto_a0(), "to_a");
        c.def(new RubyHashInvokerto_hash0(), "to_hash");
        c.def(new RubyHashInvokerto_s0(), "to_s");
        c.def(new RubyHashInvokerupdate1(), "update", "merge!");
        c.def(new RubyHashInvokervalues_atxx1(), "values_at");
    }

    public static IRubyObject create(IRubyObject recv, IRubyObject[] args, Block block) {
        // Allocating through the receiver class makes Hash subclasses build their own instances.
        RubyHash h = (RubyHash) ((RubyClass) recv).allocate();
        if (args.length == 1 && args[0] instanceof RubyHash) {
            // A single Hash argument copies its pairs directly, without its default and without
            // going through fastASet: Hash[h].
            h.map.putAll(((RubyHash) args[0]).map);
            return h;
        }
        if (args.length % 2 != 0) throw recv.getRuntime().newArgumentError("odd number of arguments for Hash");
        // Remaining arguments alternate keys and values: Hash["a", 1, "b", 2] gives {"a"=>1,
        // "b"=>2}; a repeated key keeps its first position with the last value.
        for (int i = 0; i < args.length; i += 2) h.fastASet(args[i], args[i + 1]);
        return h;
    }

    public static RubyHash newHash(Ruby runtime) {
        return new RubyHash(runtime, runtime.getClass("Hash"));
    }

    public Map<IRubyObject, IRubyObject> getMap() {
        // This is the live map, so writes through it skip the frozen and iteration checks.
        return map;
    }

    /** Checks that the hash may change: TypeError "can't modify frozen hash". */
    public void modify() {
        if (isFrozen()) throw runtime.newFrozenError("hash");
    }

    /** Stores a pair; an unfrozen String key is copied and frozen first. */
    public void fastASet(IRubyObject key, IRubyObject value) {
        modify();
        // Updating an existing key during iteration is allowed; only adding one raises, because
        // iterate walks a snapshot that would not include it.
        if (iterating > 0 && !map.containsKey(key)) throw runtime.newRuntimeError("can't add a new key into hash during iteration");
        // Only a new key is copied and frozen: for a present key, put keeps the stored key object
        // and replaces just the value. The copy keeps later changes to the caller's string away
        // from the stored key.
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
        // Copies the pairs into a new map so the two hashes stop sharing entries; the default proc
        // object itself is shared.
        map = new LinkedHashMap<IRubyObject, IRubyObject>(((RubyHash) original).map);
        defaultValue = ((RubyHash) original).defaultValue;
        defaultProc = ((RubyHash) original).defaultProc;
        return this;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        modify();
        if (block.isGiven()) {
            // A block and a default argument are mutually exclusive; with neither, the existing
            // defaults are left as they are.
            if (args.length > 0) throw runtime.newArgumentError("wrong number of arguments");
            defaultProc = RubyProc.newProc(runtime, block, false);
        } else {
            RubyModule.checkArgumentCount(runtime, args, 0, 1);
            if (args.length > 0) defaultValue = args[0];
        }
        return this;
    }

    private List<Map.Entry<IRubyObject, IRubyObject>> entries() {
        // A copy of the entry list, so blocks can change the map while the loop continues without
        // the map's own iterator failing.
        return new ArrayList<Map.Entry<IRubyObject, IRubyObject>>(map.entrySet());
    }

    /** Gives each pair that is still in the hash when reached; no new key may be added meanwhile. */
    private void iterate(Consumer<Map.Entry<IRubyObject, IRubyObject>> f) {
        iterating++;
        try {
            for (Map.Entry<IRubyObject, IRubyObject> e : entries()) {
                // Pairs removed by an earlier block call are skipped rather than yielded.
                if (map.containsKey(e.getKey())) f.accept(e);
            }
        } finally {
            // Decremented in finally so an exception thrown out of the block still releases the
            // guard.
            iterating--;
        }
    }

    private static RubyHash toHash(IRubyObject obj) {
        return (RubyHash) obj.convertToType(obj.getRuntime().getClass("Hash"), "to_hash", true);
    }

    private RubyArray pair(Map.Entry<IRubyObject, IRubyObject> e) {
        return runtime.newArray(e.getKey(), e.getValue());
    }

    public IRubyObject aref(IRubyObject key) {
        IRubyObject v = map.get(key);
        // A missing key calls the Ruby method default, so a subclass overriding default changes
        // what [] returns.
        return v != null ? v : callMethod("default", key);
    }

    public IRubyObject aset(IRubyObject key, IRubyObject value) {
        fastASet(key, value);
        return value;
    }

    public IRubyObject default_proc() {
        return runtime.orNil(defaultProc);
    }

    public IRubyObject default_value_get(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        if (defaultProc == null) return runtime.orNil(defaultValue);
        // With a default proc, default without a key is nil, and with a key it calls the proc with
        // the hash and that key: for Hash.new { |h, k| k * 2 }, default(3) is 6.
        return args.length == 0 ? runtime.getNil() : defaultProc.call(new IRubyObject[] {this, args[0]}, Block.NULL_BLOCK);
    }

    public IRubyObject default_value_set(IRubyObject value) {
        modify();
        defaultValue = value;
        defaultProc = null;
        return value;
    }

    public IRubyObject delete(IRubyObject key, Block block) {
        modify();
        IRubyObject v = map.remove(key);
        if (v != null) return v;
        // A missing key yields the key to the block when one is given, else nil.
        return block.isGiven() ? block.yield(runtime.getCurrentContext(), key) : runtime.getNil();
    }

    public IRubyObject delete_if(Block block) {
        modify();
        ThreadContext ctx = runtime.getCurrentContext();
        iterate(e -> {
            // Removing the current key during the walk is allowed, since iterate loops over a
            // snapshot list.
            if (block.yield(ctx, e.getKey(), e.getValue()).isTrue()) map.remove(e.getKey());
        });
        return this;
    }

    public IRubyObject each(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        // each yields one [key, value] array, whereas each_pair below yields key and value as two
        // arguments.
        iterate(e -> block.yield(ctx, pair(e)));
        return this;
    }

    public IRubyObject each_pair(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        iterate(e -> block.yield(ctx, e.getKey(), e.getValue()));
        return this;
    }

    public IRubyObject each_key(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        iterate(e -> block.yield(ctx, e.getKey()));
        return this;
    }

    public IRubyObject each_value(Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        iterate(e -> block.yield(ctx, e.getValue()));
        return this;
    }

    public IRubyObject empty_p() {
        return runtime.newBoolean(map.isEmpty());
    }

    public IRubyObject fetch(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        IRubyObject v = map.get(args[0]);
        // Order of fallbacks: stored value, then the block, then the second argument, then
        // IndexError; the hash's own default is never used.
        if (v != null) return v;
        if (block.isGiven()) return block.yield(runtime.getCurrentContext(), args[0]);
        if (args.length == 2) return args[1];
        throw runtime.newIndexError("key not found");
    }

    public IRubyObject has_key(IRubyObject key) {
        return runtime.newBoolean(map.containsKey(key));
    }

    public IRubyObject has_value(IRubyObject value) {
        return runtime.newBoolean(keyOf(value) != null);
    }

    public IRubyObject index(IRubyObject value) {
        return runtime.orNil(keyOf(value));
    }

    private IRubyObject keyOf(IRubyObject value) {
        for (Map.Entry<IRubyObject, IRubyObject> e : entries()) {
            // Values are compared on the left with Ruby ==, and the first match in insertion order
            // wins.
            if (e.getValue().callMethod("==", value).isTrue()) return e.getKey();
        }
        return null;
    }

    public IRubyObject indices(IRubyObject[] args) {
        return values_at(args);
    }

    public IRubyObject values_at(IRubyObject[] args) {
        RubyArray result = runtime.newArray();
        for (IRubyObject key : args) result.append(aref(key));
        return result;
    }

    public IRubyObject invert() {
        RubyHash h = newHash(runtime);
        // Later pairs overwrite earlier ones that share a value: {a=>1, b=>1}.invert is {1=>b}.
        // The result is a plain Hash whatever the receiver's class.
        for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) h.fastASet(e.getValue(), e.getKey());
        return h;
    }

    public IRubyObject keys() {
        return RubyArray.newArray(runtime, new ArrayList<IRubyObject>(map.keySet()));
    }

    public IRubyObject rb_values() {
        return RubyArray.newArray(runtime, new ArrayList<IRubyObject>(map.values()));
    }

    public IRubyObject rb_size() {
        return runtime.newFixnum(map.size());
    }

    public IRubyObject rb_clear() {
        modify();
        map.clear();
        return this;
    }

    public IRubyObject rehash() {
        modify();
        // Rebuilding the map recomputes every key's bucket from its current hashCode, so a key
        // whose hash changed after insertion can be found again; order is kept.
        map = new LinkedHashMap<IRubyObject, IRubyObject>(map);
        return this;
    }

    public IRubyObject merge(IRubyObject other, Block block) {
        // dup copies the receiver and update then merges into that copy, leaving the receiver
        // unchanged.
        return ((RubyHash) callMethod("dup")).update(other, block);
    }

    public IRubyObject update(IRubyObject other, Block block) {
        // other is converted with to_hash before modify, so a conversion failure is raised ahead
        // of the frozen check.
        RubyHash h = toHash(other);
        modify();
        ThreadContext ctx = runtime.getCurrentContext();
        // Walking a snapshot of other's entries lets h.update(h) run. The block runs only for keys
        // already present, receiving key, old and new value, and its result is what gets stored.
        for (Map.Entry<IRubyObject, IRubyObject> e : h.entries()) {
            IRubyObject old = map.get(e.getKey());
            fastASet(e.getKey(), old != null && block.isGiven() ? block.yield(ctx, e.getKey(), old, e.getValue()) : e.getValue());
        }
        return this;
    }

    public IRubyObject reject(Block block) {
        return ((RubyHash) callMethod("dup")).delete_if(block);
    }

    public IRubyObject reject_bang(Block block) {
        int size = map.size();
        delete_if(block);
        return size == map.size() ? runtime.getNil() : this;
    }

    public IRubyObject replace(IRubyObject other) {
        RubyHash h = toHash(other);
        modify();
        // Replacing with itself does nothing, but the check comes after modify, so a frozen hash
        // still raises.
        if (h == this) return this;
        map = new LinkedHashMap<IRubyObject, IRubyObject>(h.map);
        defaultValue = h.defaultValue;
        defaultProc = h.defaultProc;
        return this;
    }

    public IRubyObject select(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 0);
        ThreadContext ctx = runtime.getCurrentContext();
        RubyArray result = runtime.newArray();
        iterate(e -> {
            // Unlike delete_if, select builds an Array of [key, value] pairs, not a Hash.
            if (block.yield(ctx, e.getKey(), e.getValue()).isTrue()) result.append(pair(e));
        });
        return result;
    }

    public IRubyObject shift() {
        modify();
        Iterator<Map.Entry<IRubyObject, IRubyObject>> it = map.entrySet().iterator();
        // An empty hash returns its default, calling a default proc with nil as the key.
        if (!it.hasNext()) return defaultProc == null ? runtime.orNil(defaultValue) : defaultProc.call(new IRubyObject[] {this, runtime.getNil()}, Block.NULL_BLOCK);
        RubyArray pair = pair(it.next());
        it.remove();
        return pair;
    }

    public IRubyObject sort(Block block) {
        return RubyEnumerable.sorted(to_a(), block);
    }

    public RubyArray to_a() {
        RubyArray result = runtime.newArray();
        for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) result.append(pair(e));
        return result;
    }

    public IRubyObject to_hash() {
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        if (this == other) return runtime.getTrue();
        // Defaults are not compared and order does not matter; keys match by Java equals, values
        // by Ruby ==.
        if (!(other instanceof RubyHash) || ((RubyHash) other).map.size() != map.size()) return runtime.getFalse();
        for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) {
            IRubyObject v = ((RubyHash) other).map.get(e.getKey());
            if (v == null || !e.getValue().callMethod("==", v).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    public IRubyObject inspect() {
        // When runtime.inspecting(this, true) returns false the hash prints {...} instead of
        // recursing, and the finally block always makes the matching call with false.
        if (!runtime.inspecting(this, true)) return runtime.newString("{...}");
        try {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<IRubyObject, IRubyObject> e : map.entrySet()) {
                // A length above 1 means a pair is already written, so the separator goes only
                // between pairs: {1=>2, 3=>4}.
                if (sb.length() > 1) sb.append(", ");
                sb.append(e.getKey().callMethod("inspect").toString()).append("=>").append(e.getValue().callMethod("inspect").toString());
            }
            return runtime.newString(sb.append('}'));
        } finally {
            runtime.inspecting(this, false);
        }
    }

    public IRubyObject to_s() {
        if (!runtime.inspecting(this, true)) return runtime.newString("{...}");
        try {
            return to_a().to_s();
        } finally {
            runtime.inspecting(this, false);
        }
    }
}
