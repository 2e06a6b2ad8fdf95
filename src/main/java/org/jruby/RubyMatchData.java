/*
 * Holds the outcome of one regular expression match as a Ruby MatchData: the subject string plus
 * parallel begin and end offset arrays, one slot per group, where group 0 is the whole match and a
 * negative begin marks a group that took no part. newMatchData fills these arrays from a
 * java.util.regex MatchResult, optionally remapping each index through a table. Every Ruby-visible
 * method reads only str and the two arrays. newMatchData looks the class up by name, so
 * createMatchDataClass has to run before any match data is built.
 */
package org.jruby;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyMatchData extends RubyObject {
    final String str;
    /**
     * Indexed by group number and the same length as ends; a negative value here means the group
     * did not participate.
     */
    final int[] begs;
    final int[] ends;
    /**
     * Built on the first call to string() and kept, so later calls return the identical frozen
     * object.
     */
    private RubyString frozenString;

    public RubyMatchData(Ruby runtime, RubyClass type) {
        // An empty match of the empty string: one group spanning 0..0, so size is 1 and to_s gives
        // an empty string.
        this(runtime, type, "", new int[] {0}, new int[] {0});
    }

    private RubyMatchData(Ruby runtime, RubyClass type, String str, int[] begs, int[] ends) {
        super(runtime, type);
        this.str = str;
        this.begs = begs;
        this.ends = ends;
    }

    public static void createMatchDataClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("MatchData", runtime.getObject());
        // Removing the singleton new means Ruby code cannot call MatchData.new; instances come
        // from newMatchData.
        c.getSingletonClass().undef("new");
        c.def(new RubyMatchDataInvokerarefxx1(), "[]");
        c.def(new RubyMatchDataInvokerbegin1(), "begin");
        c.def(new RubyMatchDataInvokercaptures0(), "captures");
        c.def(new RubyMatchDataInvokerend1(), "end");
        c.def(new RubyMatchDataInvokerinspect0(), "inspect");
        c.def(new RubyMatchDataInvokeroffset1(), "offset");
        c.def(new RubyMatchDataInvokerpost_match0(), "post_match");
        c.def(new RubyMatchDataInvokerpre_match0(), "pre_match");
        c.def(new RubyMatchDataInvokersize0(), "size", "length");
        c.def(new RubyMatchDataInvokerstring0(), "string");
        c.def(new RubyMatchDataInvokerto_a0(), "to_a");
        c.def(new RubyMatchDataInvokerto_s0(), "to_s");
    }

    /** The match m found in str, or in str read as characters when at gives the byte offset of each. */
    static RubyMatchData newMatchData(Ruby runtime, String str, MatchResult m, int[] at) {
        // groupCount does not include group 0, hence the +1 slot.
        int n = m.groupCount() + 1;
        int[] begs = new int[n];
        int[] ends = new int[n];
        for (int i = 0; i < n; i++) {
            // With a table, a char index i becomes at[i], so at needs an entry for every index up
            // to and including the string length. For example, a match over chars 2..4 with at =
            // {0,1,2,4,5} records 2..5. A negative start skips the lookup, so an unmatched group
            // stays -1 instead of indexing at[-1].
            begs[i] = at == null || m.start(i) < 0 ? m.start(i) : at[m.start(i)];
            ends[i] = at == null || m.end(i) < 0 ? m.end(i) : at[m.end(i)];
        }
        return new RubyMatchData(runtime, runtime.getClass("MatchData"), str, begs, ends);
    }

    /** Group n as a new string, nil when it did not take part or does not exist. */
    IRubyObject group(long n) {
        // Out-of-range or unmatched groups give nil here, unlike begin and end, which go through
        // groupIndex and raise.
        if (n < 0 || n >= begs.length || begs[(int) n] < 0) return runtime.getNil();
        return runtime.newString(str.substring(begs[(int) n], ends[(int) n]));
    }

    /**
     * No wrap-around for negative numbers: -1 raises IndexError here, while aref counts it from
     * the end.
     */
    private int groupIndex(IRubyObject n) {
        long i = RubyNumeric.num2long(n);
        if (i < 0 || i >= begs.length) throw runtime.newIndexError("index " + i + " out of matches");
        return (int) i;
    }

    /**
     * Collects group(i) for each i from 'from' to the last group, with nil for unmatched groups;
     * from = 1 leaves out the whole match, as captures needs.
     */
    private List<IRubyObject> groups(int from) {
        List<IRubyObject> list = new ArrayList<IRubyObject>();
        for (int i = from; i < begs.length; i++) list.add(group(i));
        return list;
    }

    /**
     * Accepts [i], [start, len] or [range]. Only the single-index form returns one string; the
     * other two return a slice of the to_a list.
     */
    public IRubyObject aref(IRubyObject[] args) {
        RubyModule.checkArgumentCount(runtime, args, 1, 2);
        long[] bl;
        if (args.length == 2) {
            // A null pair from either helper becomes nil below; otherwise bl holds the start and
            // length within the group list.
            bl = RubyString.begLen(RubyNumeric.num2long(args[0]), RubyNumeric.num2long(args[1]), begs.length);
        } else if (args[0] instanceof RubyRange) {
            bl = RubyString.rangeBegLen((RubyRange) args[0], begs.length, false);
        } else {
            long i = RubyNumeric.num2long(args[0]);
            // A negative index counts from the end. With 3 groups, -1 reads group 2 and -4 becomes
            // -1, which group turns into nil.
            return group(i < 0 ? i + begs.length : i);
        }
        return bl == null ? runtime.getNil() : RubyArray.newArray(runtime, groups(0).subList((int) bl[0], (int) (bl[0] + bl[1])));
    }

    private IRubyObject position(int at) {
        // Turns the -1 marker of an unmatched group into nil.
        return at < 0 ? runtime.getNil() : runtime.newFixnum(at);
    }

    public IRubyObject begin(IRubyObject n) {
        return position(begs[groupIndex(n)]);
    }

    public IRubyObject end(IRubyObject n) {
        return position(ends[groupIndex(n)]);
    }

    public IRubyObject offset(IRubyObject n) {
        int i = groupIndex(n);
        return runtime.newArray(position(begs[i]), position(ends[i]));
    }

    public IRubyObject captures() {
        return RubyArray.newArray(runtime, groups(1));
    }

    public IRubyObject to_a() {
        return RubyArray.newArray(runtime, groups(0));
    }

    public IRubyObject to_s() {
        return group(0);
    }

    public IRubyObject pre_match() {
        // Slices str before the begin of group 0, the whole match.
        return runtime.newString(str.substring(0, begs[0]));
    }

    public IRubyObject post_match() {
        return runtime.newString(str.substring(ends[0]));
    }

    public IRubyObject size() {
        return runtime.newFixnum(begs.length);
    }

    public IRubyObject string() {
        // Freezing the cached copy means the returned string cannot be modified through this
        // match.
        if (frozenString == null) frozenString = (RubyString) runtime.newString(str).freeze();
        return frozenString;
    }

    public IRubyObject inspect() {
        // Uses the generic object representation rather than listing the groups.
        return anyToString();
    }
}
