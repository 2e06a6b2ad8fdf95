/*
 * Implements the Enumerable module on top of the receiver's each method. find drives each with a
 * block built in Java and stops early by throwing a BreakJump, and the helpers each and toArray,
 * as well as every public method, build on it. Ordering goes through compare, which uses the block
 * or <=> and then cmpint, and a stable merge sort serves sort, sort_by and sorted.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;
import org.jruby.exceptions.BreakJump;
import org.jruby.runtime.Block;
import org.jruby.runtime.BlockBody;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyEnumerable {
    public static void createEnumerableModule(Ruby runtime) {
        RubyModule m = runtime.defineModule("Enumerable");
        m.def(new RubyEnumerableInvokerSall_p0(), "all?");
        m.def(new RubyEnumerableInvokerSany_p0(), "any?");
        m.def(new RubyEnumerableInvokerScollect0(), "collect", "map");
        m.def(new RubyEnumerableInvokerSdetectxx1(), "detect", "find");
        m.def(new RubyEnumerableInvokerSeach_with_index0(), "each_with_index");
        m.def(new RubyEnumerableInvokerSgrep1(), "grep");
        m.def(new RubyEnumerableInvokerSgroup_by0(), "group_by");
        m.def(new RubyEnumerableInvokerSinclude_p1(), "include?", "member?");
        m.def(new RubyEnumerableInvokerSinjectxx1(), "inject");
        m.def(new RubyEnumerableInvokerSmax0(), "max");
        m.def(new RubyEnumerableInvokerSmin0(), "min");
        m.def(new RubyEnumerableInvokerSpartition0(), "partition");
        m.def(new RubyEnumerableInvokerSreject0(), "reject");
        m.def(new RubyEnumerableInvokerSselect0(), "select", "find_all");
        m.def(new RubyEnumerableInvokerSsort0(), "sort");
        m.def(new RubyEnumerableInvokerSsort_by0(), "sort_by");
        m.def(new RubyEnumerableInvokerSto_a0(), "to_a", "entries");
        m.def(new RubyEnumerableInvokerSzipxx1(), "zip");
    }

    /** Calls each with a Java block, stopping at the first value that p accepts and giving it; null when none does. */
    private static IRubyObject find(IRubyObject obj, Predicate<IRubyObject> p) {
        Ruby runtime = obj.getRuntime();
        Block b = new Block(new BlockBody() {
            public IRubyObject call(ThreadContext ctx, Block block, IRubyObject[] args, IRubyObject self, Block blockArg) {
                // Several yielded values are packed into one Array and no value becomes nil, so p
                // always sees a single object.
                IRubyObject v = args.length == 1 ? args[0] : args.length == 0 ? runtime.getNil() : runtime.newArray(args);
                // The BreakJump carries the value out of each; its target is this block, so only
                // the matching catch below takes it.
                if (p.test(v)) throw new BreakJump(block, v);
                return runtime.getNil();
            }

            public int arity() {
                return -1;
            }
        }, null, null, null);
        try {
            obj.callMethod("each", new IRubyObject[0], b);
            return null;
        } catch (BreakJump j) {
            // A jump meant for another block, such as one from a nested find, is rethrown so it
            // reaches its own catch.
            if (j.target != b) throw j;
            return j.value;
        }
    }

    private static void each(IRubyObject obj, Consumer<IRubyObject> f) {
        find(obj, v -> {
            f.accept(v);
            // Because this predicate never accepts a value, find runs each to the end.
            return false;
        });
    }

    private static RubyArray toArray(IRubyObject obj) {
        RubyArray result = obj.getRuntime().newArray();
        each(obj, result::append);
        return result;
    }

    private static IRubyObject yieldTo(Block block, IRubyObject... args) {
        return block.yield(args[0].getRuntime().getCurrentContext(), args);
    }

    private static boolean test(Block block, IRubyObject v) {
        // Without a block, the value's own truthiness decides, so [1, nil].all? is false.
        return (block.isGiven() ? yieldTo(block, v) : v).isTrue();
    }

    private static int compare(Block block, IRubyObject a, IRubyObject b) {
        return RubyComparable.cmpint(block.isGiven() ? yieldTo(block, a, b) : cmp(a, b), a, b);
    }

    /** a <=> b, two Arrays compared element by element as Array#<=> does. */
    private static IRubyObject cmp(IRubyObject a, IRubyObject b) {
        if (!(a instanceof RubyArray && b instanceof RubyArray)) return a.callMethod("<=>", b);
        List<IRubyObject> x = ((RubyArray) a).getList(), y = ((RubyArray) b).getList();
        for (int i = 0; i < x.size() && i < y.size(); i++) {
            IRubyObject c = cmp(x.get(i), y.get(i));
            // Only a Fixnum 0 moves on to the next element; any other result, nil included, is
            // returned as the answer.
            if (!(c instanceof RubyFixnum && ((RubyFixnum) c).getLongValue() == 0)) return c;
        }
        // When one array is a prefix of the other, length decides: [1, 2] <=> [1, 2, 3] gives -1.
        return a.getRuntime().newFixnum(Integer.compare(x.size(), y.size()));
    }

    /** A stable merge sort that, unlike List.sort, takes an inconsistent comparison. */
    private static <T> void sort(List<T> a, Comparator<T> c) {
        if (a.size() < 2) return;
        List<T> l = new ArrayList<T>(a.subList(0, a.size() / 2)), r = new ArrayList<T>(a.subList(a.size() / 2, a.size()));
        sort(l, c);
        sort(r, c);
        // On a tie the left half's element is taken first, which keeps equal elements in input
        // order: for keys 2a, 1, 2b the result is 1, 2a, 2b.
        for (int i = 0, j = 0, k = 0; k < a.size(); k++) a.set(k, j == r.size() || i < l.size() && c.compare(l.get(i), r.get(j)) <= 0 ? l.get(i++) : r.get(j++));
    }

    /** Sorts the array in place with the block or <=>, and gives it. */
    static RubyArray sorted(RubyArray a, Block block) {
        // The comparison uses the block given to sort, so sort { |a, b| b <=> a } orders in
        // descending order.
        sort(a.getList(), (x, y) -> compare(block, x, y));
        return a;
    }

    public static IRubyObject all_p(IRubyObject recv, Block block) {
        // all? searches for the first value that fails and stops there, so an empty receiver gives
        // true.
        return recv.getRuntime().newBoolean(find(recv, v -> !test(block, v)) == null);
    }

    public static IRubyObject any_p(IRubyObject recv, Block block) {
        return recv.getRuntime().newBoolean(find(recv, v -> test(block, v)) != null);
    }

    public static IRubyObject collect(IRubyObject recv, Block block) {
        RubyArray result = recv.getRuntime().newArray();
        each(recv, v -> result.append(block.isGiven() ? yieldTo(block, v) : v));
        return result;
    }

    public static IRubyObject detect(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        IRubyObject found = find(recv, v -> yieldTo(block, v).isTrue());
        if (found != null) return found;
        // When nothing matches, a non-nil ifnone argument is invoked with call and its result is
        // returned.
        return args.length == 0 || args[0].isNil() ? runtime.getNil() : args[0].callMethod("call");
    }

    public static IRubyObject each_with_index(IRubyObject recv, Block block) {
        // A one-slot array holds the counter, because lambdas can capture only effectively final
        // locals.
        long[] i = new long[1];
        each(recv, v -> yieldTo(block, v, recv.getRuntime().newFixnum(i[0]++)));
        return recv;
    }

    public static IRubyObject grep(IRubyObject recv, IRubyObject pattern, Block block) {
        RubyArray result = recv.getRuntime().newArray();
        each(recv, v -> {
            if (pattern.callMethod("===", v).isTrue()) result.append(block.isGiven() ? yieldTo(block, v) : v);
        });
        return result;
    }

    public static IRubyObject group_by(IRubyObject recv, Block block) {
        RubyHash result = RubyHash.newHash(recv.getRuntime());
        each(recv, v -> {
            IRubyObject key = yieldTo(block, v);
            IRubyObject group = result.fastARef(key);
            // A key with no group yet, seen as Java null from fastARef, gets a fresh Array, so
            // values keep their order within each group.
            if (group == null) result.fastASet(key, group = recv.getRuntime().newArray());
            ((RubyArray) group).append(v);
        });
        return result;
    }

    public static IRubyObject include_p(IRubyObject recv, IRubyObject obj) {
        return recv.getRuntime().newBoolean(find(recv, v -> v.callMethod("==", obj).isTrue()) != null);
    }

    public static IRubyObject inject(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyModule.checkArgumentCount(runtime, args, 0, 1);
        // null marks a missing initial value, so the first element becomes the memo: [1, 2,
        // 3].inject { |a, b| a + b } adds 1 + 2 and then 3. An empty receiver with no initial
        // value gives nil.
        IRubyObject[] memo = {args.length > 0 ? args[0] : null};
        each(recv, v -> memo[0] = memo[0] == null ? v : yieldTo(block, memo[0], v));
        return runtime.orNil(memo[0]);
    }

    public static IRubyObject max(IRubyObject recv, Block block) {
        return extreme(recv, block, 1);
    }

    public static IRubyObject min(IRubyObject recv, Block block) {
        return extreme(recv, block, -1);
    }

    private static IRubyObject extreme(IRubyObject recv, Block block, int sign) {
        IRubyObject[] best = new IRubyObject[1];
        each(recv, v -> {
            // best is replaced only when the result multiplied by sign is strictly positive, so
            // among equal extremes the first one is kept; the block receives the candidate first
            // and the current best second.
            if (best[0] == null || compare(block, v, best[0]) * sign > 0) best[0] = v;
        });
        return recv.getRuntime().orNil(best[0]);
    }

    public static IRubyObject partition(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyArray yes = runtime.newArray();
        RubyArray no = runtime.newArray();
        each(recv, v -> (yieldTo(block, v).isTrue() ? yes : no).append(v));
        return runtime.newArray(yes, no);
    }

    public static IRubyObject reject(IRubyObject recv, Block block) {
        return filter(recv, block, false);
    }

    public static IRubyObject select(IRubyObject recv, Block block) {
        return filter(recv, block, true);
    }

    private static IRubyObject filter(IRubyObject recv, Block block, boolean keep) {
        RubyArray result = recv.getRuntime().newArray();
        each(recv, v -> {
            if (yieldTo(block, v).isTrue() == keep) result.append(v);
        });
        return result;
    }

    public static IRubyObject sort(IRubyObject recv, Block block) {
        return sorted(toArray(recv), block);
    }

    public static IRubyObject sort_by(IRubyObject recv, Block block) {
        Ruby runtime = recv.getRuntime();
        List<IRubyObject[]> pairs = new ArrayList<IRubyObject[]>();
        each(recv, v -> pairs.add(new IRubyObject[] {yieldTo(block, v), v}));
        // Keys are compared with no block, so Array keys sort element by element through cmp, and
        // the stable sort keeps equal keys in input order.
        sort(pairs, (x, y) -> compare(Block.NULL_BLOCK, x[0], y[0]));
        RubyArray result = runtime.newArray();
        for (IRubyObject[] p : pairs) result.append(p[1]);
        return result;
    }

    public static IRubyObject to_a(IRubyObject recv) {
        return toArray(recv);
    }

    public static IRubyObject zip(IRubyObject recv, IRubyObject[] args, Block block) {
        Ruby runtime = recv.getRuntime();
        RubyArray[] others = new RubyArray[args.length];
        // Each argument is converted to an Array with to_a once, before each starts.
        for (int i = 0; i < args.length; i++) others[i] = (RubyArray) args[i].convertToType(runtime.getArray(), "to_a", true);
        RubyArray result = runtime.newArray();
        int[] n = new int[1];
        each(recv, v -> {
            RubyArray tuple = runtime.newArray(v);
            // The n-th tuple takes the n-th element of every other array, counted by position in
            // the receiver's iteration.
            for (RubyArray o : others) tuple.append(o.get(n[0]));
            n[0]++;
            if (block.isGiven()) {
                yieldTo(block, tuple);
            } else {
                result.append(tuple);
            }
        });
        // With a block, each tuple is yielded and nil is returned; without one, the tuples are
        // collected and returned.
        return block.isGiven() ? runtime.getNil() : result;
    }
}
