/*
 * JUnit tests that run Ruby scripts through RubyTestHelper.run and compare the output text for
 * Time fields, strftime, arithmetic, zones and comparison, and for Marshal dumping, loading and
 * errors. RESCUE defines a Ruby helper t that prints only the message of an ArgumentError or
 * TypeError, so each error script lists several failures in order. Expected Marshal output is
 * compared in full as Ruby inspect strings.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeMarshalTest {
    /**
     * Only ArgumentError and TypeError are rescued; any other error ends the script.
     */
    private static final String RESCUE = "def t; yield; rescue ArgumentError, TypeError => e; puts e.message; end; ";

    @Test
    public void timeFieldsFormatsAndArithmetic() {
        // Jan 2 2000 is a Sunday, so wday is 0 and yday is 2. Subtracting Jan 1 midnight gives
        // 86400 + 3×3600 + 4×60 + 5 = 97445.0 seconds. to_a lists sec, min, hour, day, month,
        // year, wday, yday, isdst, zone.
        assertEquals("2000\n0\n2\n\"2000-01-02 03:04:05 Sun 002\"\n3\n97445.0\n[5, 4, 3, 2, 1, 2000, 0, 2, false, \"UTC\"]\nSun Jan 02 03:04:05 UTC 2000\n",
                run("t = Time.utc(2000, 1, 2, 3, 4, 5); p t.year, t.wday, t.yday, t.strftime(\"%Y-%m-%d %H:%M:%S %a %j\"), (t + 86400).day, "
                + "t - Time.utc(2000, 1, 1), t.to_a, t"));
        // The unknown directive %Q passes through unchanged, and %% yields one percent sign.
        assertEquals("\"Sunday January  2 03 AM 01 00 0 01/02/00 03:04:05 00 UTC +0000 % %Q\"\n\"Sun Jan  2 03:04:05 2000\"\n",
                run("t = Time.gm(2000, 1, 2, 3, 4, 5); p t.strftime(\"%A %B %e %I %p %U %W %w %x %X %y %Z %z %% %Q\"), t.asctime"));
        // Covers flags: - strips padding, _ pads with spaces, ^ upcases, and a width of 10 pads to
        // that size. 2008-03-09 is ISO week 10, and 2010-01-01 falls in week 53 of ISO year 2009.
        assertEquals("\"9|2|pm|10|2008|08| 3|09|SUN|2008-03-09|    Sunday|8\"\n\"53 2009 1| 1|%-Q\"\n",
                run("p Time.utc(2008, 3, 9, 14, 5, 7).strftime(\"%-d|%-I|%P|%V|%G|%g|%_m|%02e|%^a|%F|%10A|%-y\"), Time.utc(2010, 1, 1).strftime(\"%V %G %-j|%e|%-Q\")"));
    }

    @Test
    public void timeConstructionZonesAndComparison() {
        // Time.at(1.5) keeps the fraction as 500000 microseconds, and Time.local accepts a month
        // name.
        assertEquals("0\n500000\n1\ntrue\n", run("p Time.at(0).to_i, Time.at(1.5).usec, Time.local(2000, \"jan\", 1).month, Time.at(5) < Time.at(6)"));
        // Adding 0.25 to 1.5 gives 750000 usec. The seventh utc argument is microseconds, so
        // u.usec is 7. Year 99 maps to 1999, and succ moves second 5 to 6. getlocal keeps the
        // instant: l.getgm == u, the hashes match and rebuilding from to_a gives a zero offset,
        // yet eql? is expected false.
        assertEquals("[750000, 7, 1999, 12, 6]\n[true, false, true, true, true]\n[0, true, true, 1]\ntrue\n",
                run("t = Time.at(1.5) + 0.25; u = Time.utc(2000, 1, 2, 3, 4, 5, 7); p [t.usec, u.usec, Time.utc(99).year, Time.utc(2000, 2, 31, 12).hour, "
                + "Time.utc(*u.to_a).succ.sec]; "
                + "l = u.getlocal; p [u.utc?, l.utc?, l.eql?(u), l.getgm == u, Time.at(u).utc?]; "
                + "p [l.to_i - Time.local(*l.to_a).to_i, (d = l.dup).gmtime.equal?(d), u.hash == l.hash, Time.at(1) <=> Time.at(0)]; "
                + "p !!(Time.local(2000).to_s =~ /\\ASat Jan 01 00:00:00 [-+]\\d{4} 2000\\z/)"));
    }

    @Test
    public void timeErrors() {
        // Month 13 is out of range, adding two Times is refused, and _load rejects the one-byte
        // string "x".
        assertEquals("argument out of range\ncan't convert String into time\ntime + time?\nmarshaled time format differ\n",
                run(RESCUE + "t { Time.utc(2000, 13, 1) }; t { Time.at(\"x\") }; t { Time.at(0) + Time.at(0) }; t { Time._load(\"x\") }"));
    }

    @Test
    public void marshalDumpWritesVersion48Bytes() {
        // Both dumps are compared byte for byte; 2**70 exercises the Bignum form.
        assertEquals("\"\\004\\b[\\ni\\006\\\"\\006a:\\006b0T\"\n\"\\004\\bl+\\n\\000\\000\\000\\000\\000\\000\\000\\000@\\000\"\n",
                run("p Marshal.dump([1, \"a\", :b, nil, true]), Marshal.dump(2**70)"));
        // One script dumps a string with an instance variable twice, a symbol twice, a float, a
        // negative integer, a regexp, a class, a Hash with a default, an object extended by a
        // module, a String subclass, a Struct and a module, so repeated values and every type form
        // are pinned.
        assertEquals("\"\\004\\b[\\rI\\\"\\aab\\006:\\a@xi\\006@\\006:\\006s;\\006f\\b1.5i\\376\\324\\376/\\006a\\001c\\vString\"\n"
                + "\"\\004\\b}\\006i\\006i\\ai\\n\"\n\"\\004\\be:\\017Comparableo:\\vObject\\006:\\a@v[\\000\"\n"
                + "\"\\004\\bC:\\006S\\\"\\006a\"\n\"\\004\\bS:\\006P\\006:\\006ai\\b\"\n\"\\004\\bm\\fMarshal\"\n",
                run("s = \"ab\"; s.instance_variable_set(:@x, 1); h = Hash.new(5); h[1] = 2; o = Object.new.extend(Comparable); o.instance_variable_set(:@v, []); "
                + "class S < String; end; P = Struct.new(:a); "
                + "p Marshal.dump([s, s, :s, :s, 1.5, -300, /a/i, String]), Marshal.dump(h), Marshal.dump(o), Marshal.dump(S.new(\"a\")), Marshal.dump(P.new(3)), Marshal.dump(Marshal)"));
    }

    @Test
    public void marshalLoadRestoresObjects() {
        // Round-trips a mixed array, compared with ==, and an object whose instance variable holds
        // an array.
        assertEquals("true\n[:x]\n", run("P = Struct.new(:a); class U; attr_reader :v; def initialize; @v = [:x]; end; end; "
                + "o = [1, \"a\", :b, nil, 2**70, 1.5, {1 => [2]}, P.new(3), Time.at(0, 7), /x/u]; p Marshal.load(Marshal.dump(o)) == o, Marshal.load(Marshal.dump(U.new)).v"));
        // Checks that a shared string stays shared, the Hash default 5 survives, a subclass keeps
        // its class, marshal_dump and marshal_load pass [2, :kept] through, -0.0 keeps its sign
        // and a UTC time stays UTC. The proc given to load sees inner values first, so the outer
        // array comes last.
        assertEquals("[true, 5, S, 2, :kept, true, 1.0e+20, -0.0, 2000]\n[1, 2, [2], 3, [1, [2], 3]]\n",
                run("class S < String; end; class M; def initialize(x); @x = x; end; def marshal_dump; [@x, :kept]; end; def marshal_load(a); @x = a; end; end; "
                + "x = \"x\"; a = [x, x]; h = Hash.new(5); l = Marshal.load(Marshal.dump([a, h, S.new(\"s\"), M.new(2), 1e20, -0.0, Time.utc(2000)])); "
                + "p [l[0][0].equal?(l[0][1]), l[1][:no], l[2].class, l[3].instance_variable_get(:@x)[0], l[3].instance_variable_get(:@x)[1], "
                + "l[6].utc?, l[4], l[5], l[6].year]; "
                + "seen = []; Marshal.load(Marshal.dump([1, [2], 3]), proc { |v| seen << v }); p seen"));
        // 2.0 / 3 must round-trip exactly to compare equal, and an exception keeps its class,
        // message and backtrace.
        assertEquals("[true, 1.0e+100]\n[E, \"boom\", [\"-e:1\"], 1...3]\n",
                run("x = 2.0 / 3; a = Marshal.load(Marshal.dump([x, 1e100])); p [a[0] == x, a[1]]; class E < StandardError; end; "
                + "e = begin; raise E, \"boom\"; rescue E => e; Marshal.load(Marshal.dump(e)); end; p [e.class, e.message, e.backtrace, Marshal.load(Marshal.dump(1...3))]"));
        // dump writes to any object with write, and load reads from any object with getc and read.
        // Two dumps concatenated in one source therefore load one after the other.
        assertEquals("\"\\004\\bi\\006\"\n[7, 8]\n", run("w = Object.new; def w.write(s); $out = s; end; Marshal.dump(1, w); p $out; "
                + "class R; def initialize(s); @s = s; end; def getc; c = @s[0]; @s = @s[1..-1]; c; end; def read(n); r = @s[0, n]; @s = @s[n..-1]; r; end; end; "
                + "r = R.new(Marshal.dump(7) + Marshal.dump(8)); p [Marshal.load(r), Marshal.load(r)]"));
    }

    @Test
    public void marshalErrors() {
        // Each failure prints its message: a Proc can't be dumped, a singleton method blocks
        // dumping, limit 1 is too shallow for a nested array, the stream is truncated, the major
        // version is wrong, and the class name is unknown.
        assertEquals("no marshal_dump is defined for class Proc\nsingleton can't be dumped\nexceed depth limit\nmarshal data too short\n"
                + "incompatible marshal file format (can't be read)\n\tformat version 4.8 required; 3.8 given\nundefined class/module Nope\n",
                run(RESCUE + "o = Object.new; def o.x; end; t { Marshal.dump(proc {}) }; t { Marshal.dump(o) }; t { Marshal.dump([[1]], 1) }; "
                + "t { Marshal.load(\"\\004\\b[\\006\") }; t { Marshal.load(\"\\003\\b0\") }; t { Marshal.load(\"\\004\\bo:\\tNope\\000\") }"));
        // Time._load on eight 0xFF bytes is expected to give year 67436 rather than an error.
        assertEquals("negative string size (or size too big)\n67436\n", run(RESCUE + "t { Marshal.load(\"\\004\\b\\\"\\372\") }; p Time._load(\"\\377\" * 8).year"));
    }
}
