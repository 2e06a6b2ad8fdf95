/*
 * Checks the built-in Array, Hash, Range, Enumerable and Struct by their exact printed output.
 * Each test runs a Ruby snippet through RubyTestHelper.run and compares the text it returns. Error
 * tests prepend ERR, whose t runs its block and prints the class and message of anything raised.
 * This lets several failures land in one expected string.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CollectionsTest {
    private static final String ERR = "def t; yield; rescue Exception => e; puts \"#{e.class}: #{e.message}\"; end; ";

    @Test
    public void arrayReadsEveryIndexForm() {
        // With four elements, a[4, 1] starts at the end and gives [], while a[5, 1] starts past it
        // and a[-9..1] before the front, both nil.
        assertEquals("[3, nil, 1, 2]\n[3, 1, 2]\n[nil, 1]\n2\n3\n[\"3\", \"\", \"1\", \"2\"]\n[1, 2]\n[2, :b]\n[1, 2]\n[]\nnil\nnil\n[3, 1]\n",
                run("a = [3, nil, 1]; a << 2; p a, a.compact, a[1..2], a[-1], a.at(0), a.collect { |x| x.to_s }, Array[1, 2], "
                + "[[1, :a], [2, :b]].assoc(2), a.slice(-2, 5), a[4, 1], a[5, 1], a[-9..1], a[0...-1].compact!"));
    }

    @Test
    public void arrayChangesInPlace() {
        // b[3] = 4 pads with nil. Assigning nil to a slice removes it: c[1, 2] = nil leaves [1, 4,
        // 5], then c[2..-1] = nil leaves [1, 4].
        assertEquals("[:a, :x, :d]\n[:x]\n:none\n:a\n[:x]\n[2, 4]\n[1, nil, nil, 4]\n[7, 8, nil, 4]\n[0, 7, 8]\nnil\n[1, 2, 3]\n[1, 4]\n",
                run("a = [:a, :b, :c, :d]; a[1, 2] = :x; p a; a.delete_if { |x| x == :d }; "
                + "p a, a.delete(:z) { :none }, a.delete_at(0), a, [1, 2].collect! { |x| x * 2 }; "
                + "b = [1]; b[3] = 4; p b; b[0..1] = [7, 8]; p b; b[-1, 5] = []; b[0, 0] = 0; b.delete(nil); p b, [1].compact!, [1].concat([2, 3]); c = [1, 2, 3, 4, 5]; c[1, 2] = nil; c[2..-1] = nil; p c"));
    }

    @Test
    public void arrayBlocksSeeChangesMadeByTheBlock() {
        // Iteration reads by index against the current length. Deleting 1 from b shifts 2 to index
        // 0, so index 1 yields 3 and map gives [1, 3]. In c, two deletes leave [3], and 2 is
        // stored back at index 1, giving [3, 2].
        assertEquals("[1, 2, 3]\n[1, 3]\n[3, 2]\n", run("a = [1]; p a.map { |x| a << x + 1 if x < 3; x }; b = [1, 2, 3]; p b.map { |x| b.delete(x) if x == 1; x }; "
                + "c = [1, 2, 3]; c.collect! { |x| (c.delete_at(0); c.delete_at(0)) if x == 2; x }; p c"));
    }

    @Test
    public void arrayErrors() {
        // compact on the frozen array still returns a new [1]; only the in-place compact! is
        // refused.
        assertEquals("IndexError: index -3 out of array\nIndexError: negative length (-1)\nRangeError: -5..1 out of range\n"
                + "TypeError: can't modify frozen array\n[1]\n",
                run(ERR + "a = [1]; t { a[-3] = 0 }; t { a[0, -1] = 0 }; t { a[-5..1] = 0 }; a.freeze; t { a.compact! }; p a.compact"));
        assertEquals("TypeError: Symbol as array index\nTypeError: Symbol as array index\n", run(ERR + "t { [1][:a] }; t { [1][:a] = 2 }"));
    }

    @Test
    public void hashDefaultsMergeAndSelect() {
        // invert keeps the last key for a repeated value, so 2 maps to :c, while index(2) finds :b
        // first. The default block stores d[3] = 6, and merge adds the clashing values, 6 + 1 = 7.
        assertEquals("{1=>:a, 2=>:c}\n:b\n[[:b, 2], [:c, 2]]\n{:a=>1}\n[:b, 2]\n6\n{3=>6}\n{3=>7}\n",
                run("h = {:a => 1, :b => 2, :c => 2}; p h.invert, h.index(2), h.select { |k, v| v > 1 }, h.reject { |k, v| v > 1 }, "
                + "h.sort { |x, y| y[1] <=> x[1] }[0]; d = Hash.new { |hash, k| hash[k] = k * 2 }; p d[3], d, d.merge({3 => 1}) { |k, o, n| o + n }"));
        // The default 0 is read for :b but never stored; fetch ignores it and uses its own block.
        assertEquals("0\n0\n5\nnil\n[0, 0]\n{:a=>2}\n",
                run("h = Hash.new(0); h[:a] += 2; p h[:b], h.default, h.fetch(:b) { 5 }, h.default_proc, h.values_at(:x, :y), h"));
    }

    @Test
    public void hashChangesAndQueries() {
        // p evaluates every argument before printing, so both h slots show the hash already
        // emptied by shift. The update block runs only on a clashing key, giving 1 => 0 + 1.
        assertEquals("nil\n{}\n[:b, 2]\n{}\n:gone\n{1=>1, 2=>2}\n2\ntrue\ntrue\nfalse\n\"a1\"\n[[:a, 1], [:b, 2]]\n",
                run("h = {:a => 1, :b => 2}; p h.reject! { false }; h.reject! { |k, v| v < 2 }; p h, h.shift, h, h.delete(:b) { :gone }; "
                + "g = {1 => 0}; g.update(2 => 2) { |k, o, n| 9 }; g.update(1 => 5) { |k, o, n| o + 1 }; p g, g.size, g.key?(2), g.value?(1), {}.has_value?(nil), "
                + "{:a => 1}.to_s, Hash[{:a => 1, :b => 2}].to_a"));
        assertEquals("\"1{...}\"\n", run("h = {}; h[1] = h; p h.to_s"));
        assertEquals("[:a, 1]\n:a\n1\n[:a, 1]\n{:z=>0}\n{}\n", run("h = {:a => 1}; h.each { |pair| p pair }; h.each_pair { |k, v| p k, v }; "
                + "h.each { |k, v| p [k, v] }; p h.replace(:z => 0); p h.clear"));
    }

    @Test
    public void hashErrors() {
        assertEquals("IndexError: key not found\nArgumentError: odd number of arguments for Hash\nArgumentError: wrong number of arguments\n"
                + "TypeError: can't modify frozen hash\nArgumentError: wrong number of arguments (1 for 0)\n",
                run(ERR + "t { {1 => 2}.fetch(3) }; t { Hash[:a, 1, :b] }; t { Hash.new(0) { } }; t { {}.freeze[1] = 2 }; t { {}.select(1) { } }"));
    }

    @Test
    public void sortWithoutBlockAndInconsistentBlock() {
        // Without a block, pairs compare element by element, key first, so max is ["c", 0] and [1]
        // sorts before [1, 2]. The inconsistent comparator must still return all 100 elements, so
        // g gets 100 keys.
        assertEquals("[[\"a\", 1], [\"b\", 2], [\"c\", 0]]\n[\"c\", 0]\n[6, 4, 2, 5, 3, 1]\n[[1], 1]\n100\n",
                run("h = {\"b\" => 2, \"a\" => 1, \"c\" => 0}; p h.sort, h.max, (1..6).sort_by { |x| [x % 2, -x] }, {[1, 2] => 0, [1] => 1}.min; "
                + "g = {}; (1..100).sort { |a, b| (a % 7) <=> (b % 5) }.collect { |x| g[x] = 1 }; p g.size"));
    }

    @Test
    public void hashIterationWalksTheLiveHash() {
        // Deleting k + 1 during each removes 2 before it is reached, so 1 and 3 print. Clearing in
        // each_key stops after one key. A new key raises during iteration, but writing an existing
        // key does not.
        assertEquals("13{1=>:a, 3=>:c}\n1\n\"can't add a new key into hash during iteration\"\n{1=>2, 3=>3}\n",
                run("h = {1 => :a, 2 => :b, 3 => :c}; h.each { |k, v| h.delete(k + 1); print k }; p h; g = {1 => 1, 2 => 2}; g.each_key { |k| g.clear; print k }; "
                + "puts; e = {1 => 1}; begin; e.each { |k, v| e[k + 1] = 1 }; rescue RuntimeError => x; p x.message; end; e.each { |k, v| e[k] = 2 }; e[3] = 3; p e"));
    }

    @Test
    public void enumerableOverRange() {
        assertEquals("[3, 6, 9]\n24\n[[4, 5, 6], [1, 2, 3]]\n{1=>[1, 4], 2=>[2, 5], 0=>[3, 6]}\n[[1, 4], [2, 5], [3, 6]]\n[3, 2, 1]\nfalse\n1\n",
                run("p((1..10).select { |i| i % 3 == 0 }, (1..4).inject { |s, i| s * i }, (1..6).partition { |i| i > 3 }, "
                + "(1..6).group_by { |i| i % 3 }, (1..3).zip((4..6)), (1..3).sort_by { |i| -i }, (1...10).include?(10), (1..3).max { |a, b| b <=> a })"));
    }

    @Test
    public void enumerableOverUserEach() {
        // zip pads with nil and returns nil when given a block. detect calls its ifnone proc when
        // nothing matches. inject from 10 gives 10 + 1 + 2 + 3 = 16.
        assertEquals("[1, 0]\n[2, 1]\n[3, 2]\n[1, :x]\n[2, nil]\n[3, nil]\nnil\n:none\n2\ntrue\nfalse\n[1]\n[\"1\"]\n16\n[3, 2, 1]\n[1, 2, 3]\n1\n[2, 3]\n[[1], [2], [3]]\n",
                run("class C; include Enumerable; def each; yield 1; yield 2; yield 3; end; end; c = C.new; "
                + "c.each_with_index { |x, i| p [x, i] }; p c.zip([:x]) { |a| p a }; p c.detect(proc { :none }) { |x| x > 5 }, c.find { |x| x > 1 }, "
                + "c.any? { |x| x == 2 }, c.all? { |x| x < 3 }, c.grep(1), c.grep(1..1) { |x| x.to_s }, c.inject(10) { |s, x| s + x }, "
                + "c.sort { |a, b| b <=> a }, c.entries, c.min, c.reject { |x| x < 2 }, c.map { |x| [x] }"));
    }

    @Test
    public void rangeIterationAndEquality() {
        // String ranges advance with succ, so 'az' is followed by 'ba'. (1...10).length excludes
        // the end, giving 9, and 5..1 has size 0.
        assertEquals("[1, 4, 7]\n[\"a\", \"b\", \"c\"]\n[\"az\", \"ba\", \"bb\", \"bc\"]\n[1.0, 1.5]\n9\n0\ntrue\nfalse\ntrue\n\"1...3\"\n\"a\"..\"c\"\n",
                run("r = []; (1...10).step(3) { |i| r << i }; p r; s = []; ('a'..'c').each { |x| s << x }; p s, ('az'..'bc').to_a; "
                + "f = []; (1.0...2.0).step(0.5) { |x| f << x }; p f, (1...10).length, (5..1).size, (1..2) == Range.new(1, 2), (1..2).eql?(1...2), "
                + "(1..2).hash == (1..2).hash, (1...3).to_s, ('a'..'c')"));
        assertEquals("ArgumentError: bad value for range\nArgumentError: step can't be negative\nArgumentError: step can't be 0\n"
                + "TypeError: can't iterate from Float\n",
                run(ERR + "t { Range.new(1, :a) }; t { (1..2).step(-1) { } }; t { (1..2).step(0) { } }; t { (1.0..2).each { } }"));
    }

    @Test
    public void structsMadeByNew() {
        // members come back as strings; == accepts P.new(5, 2), while eql? rejects 5.0 against 5.
        assertEquals("#<struct P x=5, y=2>\n[5, 2]\n2\n2\n[\"x\", \"y\"]\ntrue\n[5]\n[\"x\", \"y\"]\nfalse\n2\n[5, 2]\n",
                run("P = Struct.new(:x, :y); pt = P.new(1, 2); pt.x = 5; p pt, pt.to_a, pt[:y], pt[1], P.members, pt == P.new(5, 2), pt.values_at(0), "
                + "pt.members, pt.eql?(P.new(5.0, 2)), pt.size, pt.select { true }"));
        // A string first argument names the class under Struct, and an instance built without
        // arguments holds nil.
        assertEquals("Struct::Pt\n#<struct Struct::Pt a=1>\n#<struct Struct::Pt a=1>\n[\"x\", 1]\n[:a, 1]\n#<struct Struct::Pt a=nil>\n",
                run("s = Struct.new('Pt', :a); p Struct::Pt, s[1]; c = s.new(1).clone; c['a'] = 1; p c; s.new(1).each { |v| p ['x', v] }; "
                + "s.new(1).each_pair { |k, v| p [k, v] }; p s.new"));
        assertEquals("ArgumentError: struct size differs\nNameError: no member 'z' in struct\nIndexError: offset 2 too large for struct(size:2)\n"
                + "IndexError: offset -3 too small for struct(size:2)\nTypeError: can't modify frozen Struct\nNameError: identifier low needs to be constant\n",
                run(ERR + "P = Struct.new(:x, :y); t { P.new(1, 2, 3) }; t { P.new[:z] }; t { P.new[2] }; t { P.new[-3] = 1 }; "
                + "t { P.new.freeze.x = 1 }; t { Struct.new('low') }"));
        assertEquals("TypeError: 2.5 is not a symbol\n[\"a\", \"b\"]\n", run(ERR + "t { Struct.new(:a, 2.5) }; p Struct.new(:a, 'b').members"));
    }
}
