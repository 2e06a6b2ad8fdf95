/*
 * Implements the Ruby Array class over a java List of IRubyObject, with its Ruby methods bound by
 * createArrayClass. Index reads and writes normalize negative positions through index and share
 * subseq and splice for range and start-length forms; writes past the end pad with nil. Each
 * method that changes an existing array calls modify before its first change, so a frozen array
 * raises instead. inspect and to_s mark the array through runtime.inspecting so that an array
 * containing itself prints "[...]" rather than recursing.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyArray extends RubyObject {
    /**
     * The elements; the constructor keeps the given list without copying, initialize_copy replaces
     * it, and getList hands it out for direct edits such as the removal in RubyArgsFile.nextArgv.
     */
    private List<IRubyObject> list;

    public RubyArray(Ruby runtime, RubyClass type, List<IRubyObject> list) {
        super(runtime, type);
        this.list = list;
    }

    public static void createArrayClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Array", runtime.getObject());
        // Each new instance starts with its own empty ArrayList, which create then fills from the
        // arguments.
        c.setAllocator((r, k) -> new RubyArray(r, k, new ArrayList<IRubyObject>()));
        c.includeModule(runtime.getModule("Enumerable"));
        c.getSingletonClass().def(new RubyArrayInvokerScreatexx1(), "[]");
        c.def(new RubyArrayInvokerappend1(), "<<");
        c.def(new RubyArrayInvokerarefxx1(), "[]", "slice");
        c.def(new RubyArrayInvokerasetxx1(), "[]=");
        c.def(new RubyArrayInvokerassoc1(), "assoc");
        c.def(new RubyArrayInvokerat1(), "at");
        c.def(new RubyArrayInvokercollect0(), "collect", "map");
        c.def(new RubyArrayInvokercollect_bang0(), "collect!");
        c.def(new RubyArrayInvokercompact0(), "compact");
        c.def(new RubyArrayInvokercompact_bang0(), "compact!");
        c.def(new RubyArrayInvokerconcat1(), "concat");
        c.def(new RubyArrayInvokerdelete1(), "delete");
        c.def(new RubyArrayInvokerdelete_at1(), "delete_at");
        c.def(new RubyArrayInvokerdelete_if0(), "delete_if");
    }

    public static IRubyObject create(IRubyObject recv, IRubyObject[] args, Block block) {
        RubyArray a = (RubyArray) ((RubyClass) recv).allocate();
        a.list.addAll(Arrays.asList(args));
        return a;
    }

    public static RubyArray newArray(Ruby runtime, IRubyObject... values) {
        // Both newArray forms copy into a fresh ArrayList, so subseq can pass a subList view and
        // the result shares no storage with this array.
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
        // Out-of-range indexes give nil instead of throwing.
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

    /** An index counted from the end when negative; -1 when still before the start. */
    private int index(long i) {
        // With size 5, -2 becomes 3 and -7 becomes -2, returned as -1; large positive values are
        // clamped to Integer.MAX_VALUE.
        if (i < 0) i += list.size();
        return i < 0 ? -1 : (int) Math.min(i, Integer.MAX_VALUE);
    }

    private IRubyObject subseq(long beg, long len) {
        // A start equal to the size gives an empty array, one beyond it gives nil, and the length
        // is cut at the end: on [a, b, c], (3, 1) gives [], (4, 1) gives nil and (1, 10) gives [b,
        // c].
        if (beg > list.size() || beg < 0 || len < 0) return runtime.getNil();
        return newArray(runtime, list.subList((int) beg, (int) Math.min(list.size(), beg + len)));
    }

    public IRubyObject aref(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        // A Symbol is refused before num2long sees it.
        if (args[0] instanceof RubySymbol) throw runtime.newTypeError("Symbol as array index");
        if (args.length == 2) {
            long beg = RubyNumeric.num2long(args[0]);
            // A negative start is counted from the end once; if still negative, subseq returns
            // nil.
            return subseq(beg < 0 ? beg + list.size() : beg, RubyNumeric.num2long(args[1]));
        }
        if (args[0] instanceof RubyRange) {
            // The range is resolved against the size by RubyRange; a null result means it falls
            // outside and gives nil.
            long[] bl = ((RubyRange) args[0]).begLen(list.size(), false);
            return bl == null ? runtime.getNil() : subseq(bl[0], bl[1]);
        }
        // A single index goes through at, so out-of-range reads give nil.
        return at(args[0]);
    }

    public IRubyObject aset(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 2, 3);
        if (args[0] instanceof RubySymbol) throw runtime.newTypeError("Symbol as array index");
        if (args.length == 3) {
            splice(RubyNumeric.num2long(args[0]), RubyNumeric.num2long(args[1]), args[2]);
            return args[2];
        }
        if (args[0] instanceof RubyRange) {
            long[] bl = ((RubyRange) args[0]).begLen(list.size(), true);
            splice(bl[0], bl[1], args[1]);
            return args[1];
        }
        // A single index beyond the end pads with nil: on [a, b], setting index 4 to x gives [a,
        // b, nil, nil, x]; a negative index still before the start raises IndexError.
        long i = RubyNumeric.num2long(args[0]);
        int idx = index(i);
        if (idx < 0) throw runtime.newIndexError("index " + i + " out of array");
        modify();
        while (list.size() <= idx) list.add(runtime.getNil());
        list.set(idx, args[1]);
        return args[1];
    }

    /** Replaces len elements from beg with the elements of an array value, nothing for nil, or the value itself, padding with nil. */
    private void splice(long beg, long len, IRubyObject value) {
        if (len < 0) throw runtime.newIndexError("negative length (" + len + ")");
        int b = index(beg);
        if (b < 0) throw runtime.newIndexError("index " + beg + " out of array");
        modify();
        // An array value is copied, so splicing an array into itself reads a stable copy; a to_ary
        // object is converted, and any other value becomes a single element.
        List<IRubyObject> repl = value.isNil() ? new ArrayList<IRubyObject>() : value instanceof RubyArray ? new ArrayList<IRubyObject>(((RubyArray) value).list)
                : value.respondsTo("to_ary") ? value.convertToArray().list : Arrays.asList(value);
        while (list.size() < b) list.add(runtime.getNil());
        // The span is a view, so clearing it and adding to it replace the elements in place:
        // splice(1, 2, [9]) on [1, 2, 3, 4] gives [1, 9, 4], and a length of 0 inserts without
        // removing.
        List<IRubyObject> span = list.subList(b, (int) Math.min(list.size(), b + len));
        span.clear();
        span.addAll(repl);
    }

    public IRubyObject assoc(IRubyObject key) {
        for (IRubyObject e : list) {
            // Returns the first element that is a non-empty array whose first item answers == with
            // key as true.
            if (e instanceof RubyArray && ((RubyArray) e).getLength() > 0 && ((RubyArray) e).list.get(0).callMethod("==", key).isTrue()) return e;
        }
        return runtime.getNil();
    }

    public IRubyObject at(IRubyObject pos) {
        int i = index(RubyNumeric.num2long(pos));
        return i < 0 ? runtime.getNil() : get(i);
    }

    public IRubyObject collect(Block block) {
        // Without a block the result is a copy of this array's elements.
        RubyArray result = block.isGiven() ? newArray(runtime) : newArray(runtime, list);
        if (block.isGiven()) collectInto(result, block);
        return result;
    }

    public IRubyObject collect_bang(Block block) {
        modify();
        collectInto(this, block);
        return this;
    }

    /**
     * Results are written by position after each yield; when target is this array (collect!), the
     * size is read on every pass, so a block that changes the array changes how far the loop runs.
     */
    private void collectInto(RubyArray target, Block block) {
        ThreadContext ctx = runtime.getCurrentContext();
        for (int i = 0; i < list.size(); i++) {
            IRubyObject v = block.yield(ctx, list.get(i));
            while (target.list.size() <= i) target.list.add(runtime.getNil());
            target.list.set(i, v);
        }
    }

    public IRubyObject compact() {
        RubyArray result = newArray(runtime, list);
        // Works on a copy, leaving this array unchanged.
        result.list.removeIf(IRubyObject::isNil);
        return result;
    }

    public IRubyObject compact_bang() {
        modify();
        // Returns nil when no nil was removed, otherwise this array.
        return list.removeIf(IRubyObject::isNil) ? this : runtime.getNil();
    }

    public IRubyObject concat(IRubyObject other) {
        // The elements are copied before appending, so concat with this array itself appends each
        // element once.
        List<IRubyObject> items = new ArrayList<IRubyObject>(other.convertToArray().list);
        modify();
        list.addAll(items);
        return this;
    }

    public IRubyObject delete(IRubyObject item, Block block) {
        boolean found = false;
        // Scans from the end so that each removal leaves the indexes still to visit unchanged;
        // every equal element is removed, the argument itself is returned, and the block runs only
        // when nothing matched.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).callMethod("==", item).isTrue()) {
                modify();
                list.remove(i);
                found = true;
            }
        }
        if (found) return item;
        return block.isGiven() ? block.yield(runtime.getCurrentContext(), item) : runtime.getNil();
    }

    public IRubyObject delete_at(IRubyObject pos) {
        int i = index(RubyNumeric.num2long(pos));
        // After negative indexes are normalized, any index outside the array gives nil without
        // changing anything.
        if (i < 0 || i >= list.size()) return runtime.getNil();
        modify();
        return list.remove(i);
    }

    public IRubyObject delete_if(Block block) {
        modify();
        ThreadContext ctx = runtime.getCurrentContext();
        // The index advances only when an element is kept, because a removal shifts the next
        // element into position i.
        for (int i = 0; i < list.size(); ) {
            if (block.yield(ctx, list.get(i)).isTrue()) {
                list.remove(i);
            } else {
                i++;
            }
        }
        return this;
    }

    public RubyArray convertToArray() {
        return this;
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        // Copying onto itself changes nothing; otherwise the list is replaced by a copy of the
        // original's elements.
        if (original == this) return this;
        modify();
        list = new ArrayList<IRubyObject>(original.convertToArray().list);
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        if (this == other) return runtime.getTrue();
        // A non-array that answers to_ary decides equality through its own ==; other types are
        // unequal.
        if (!(other instanceof RubyArray)) return other.respondsTo("to_ary") ? other.callMethod("==", this) : runtime.getFalse();
        List<IRubyObject> o = ((RubyArray) other).list;
        if (o.size() != list.size()) return runtime.getFalse();
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).callMethod("==", o.get(i)).isTrue()) return runtime.getFalse();
        }
        return runtime.getTrue();
    }

    public IRubyObject hash() {
        // Seeded with the size and folded as h * 31 + element hash, so [] hashes to 0 and [x] to
        // 31 + x.hash; long arithmetic wraps on overflow.
        long h = list.size();
        for (IRubyObject e : list) h = h * 31 + ((RubyFixnum) e.callMethod("hash")).getLongValue();
        return runtime.newFixnum(h);
    }

    public boolean equals(Object other) {
        // Compares elements with Java equals, not Ruby ==.
        if (!(other instanceof RubyArray) || ((RubyArray) other).list.size() != list.size()) return false;
        for (int i = 0; i < list.size(); i++) {
            if (!list.get(i).equals(((RubyArray) other).list.get(i))) return false;
        }
        return true;
    }

    public IRubyObject inspect() {
        // inspecting returns false when this array is already being printed further up the call
        // chain; the finally clears the mark even if an element's inspect throws.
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
            // $, is read once per call; nil means elements are joined with no separator, nested
            // arrays use their own to_s and other elements use asString.
            IRubyObject sep = runtime.getGlobalVariable("$,");
            for (int i = 0; i < list.size(); i++) {
                IRubyObject e = list.get(i);
                if (i > 0 && !sep.isNil()) sb.append(sep.convertToString().toString());
                sb.append(e instanceof RubyArray ? e.callMethod("to_s").toString() : e.asString().toString());
            }
            return runtime.newString(sb);
        } finally {
            runtime.inspecting(this, false);
        }
    }
}
