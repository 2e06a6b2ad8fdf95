/*
 * Checks String and Regexp methods by running scripts and comparing everything they print. The
 * local rescue helper wraps code in a rescue of Exception and prints "Class: message". Since each
 * call builds a fresh runtime, several error checks are joined into one expected string by
 * concatenating their outputs. Later tests cover match-data globals, kcode-dependent matching and
 * Kernel functions that work on $_.
 */
package org.jruby;

import static org.jruby.RubyTestHelper.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringsTest {
    /**
     * Catching Exception rather than StandardError lets errors outside StandardError be printed as
     * well.
     */
    private static String rescue(String code) {
        return run("begin; " + code + "; rescue Exception => e; puts \"#{e.class}: #{e.message}\"; end");
    }

    @Test
    public void indexFormsRead() {
        // s[0] yields the byte value 104 ('h'), not a string. s[11, 1] at the very end gives "",
        // while a start past the end (s[12, 1]) or a range beyond it gives nil.
        assertEquals("104\n\"hello\"\n\"world\"\n\"w\"\n\"ll\"\nnil\n\"\"\nnil\nnil\n",
                run("s = 'hello world'; p s[0], s[0, 5], s[-5..-1], s[/o (w)/, 1], s['ll'], s['x'], s[11, 1], s[12, 1], s[20..21]"));
        // rindex('o', 5) searches back from index 5 and finds 4. A negative start counts from the
        // end: index('o', -2) begins at 9 and finds nothing.
        assertEquals("7\n4\n7\n2\nnil\n", run("s = 'hello world'; p s.index('o', 5), s.rindex('o', 5), s.rindex(/o/), s.index(?l), s.index('o', -2)"));
        assertEquals("TypeError: type mismatch: Array given\n", rescue("'a'.index([])"));
    }

    @Test
    public void indexFormsWrite() {
        // The assignments chain as Jello, JEElo, xElo, yyElo, yyELo, and s[0] = 65 stores the byte
        // 'A', giving "AyELo". insert(-3, 'X') inserts after the character at -3, giving "abXcd".
        assertEquals("\"AyELo\"\n\"hello \"\n\"world\"\n\"abXcd\"\n",
                run("s = 'hello'; s[0] = 'J'; s[1, 2] = 'EE'; s[0..1] = 'x'; s['x'] = 'yy'; s[/l+/] = 'L'; s[0] = 65; p s; "
                + "t = 'hello world'; p t.slice!(0..5), t; p 'abcd'.insert(-3, 'X')"));
        // Failed writes raise different errors: IndexError for a bad index or unmatched substring,
        // RangeError for a bad range, and IndexError for an unmatched regexp group.
        assertEquals("IndexError: index 10 out of string\nIndexError: string not matched\nRangeError: 10..12 out of range\n"
                + "IndexError: regexp group 1 not matched\n",
                rescue("'abc'[10] = 'x'") + rescue("'abc'['zz'] = 'x'") + rescue("'abc'[10..12] = 'x'") + rescue("'abc'[/(z)?a/, 1] = 'x'"));
    }

    @Test
    public void subAndGsubExpandReplacementsAndYield() {
        assertEquals("\"hellO world\"\n\"hell[o] w[o]rld\"\n\"smith, john \\\\ john smith|'\"\n\"-a--c-\"\n\"a-b.c\"\nnil\n",
                run("s = 'hello world'; p s.sub(/(o)/) { $1.upcase }, s.gsub(/o/, '[\\0]'), "
                + "'john smith'.sub(/(\\w+) (\\w+)/, '\\2, \\1 \\\\\\\\ \\&|\\\''), 'abc'.gsub(/b*/, '-'), 'a.b.c'.sub('.', '-'), 'abc'.sub!('x', 'y')"));
        // Inside the block $~ and $` belong to the current match ("B" + "a"), and $& still holds
        // the last match after gsub returns.
        assertEquals("\"aBac\"\n\"b\"\n", run("p 'abc'.gsub(/b/) { $~[0].upcase + $` }; p $&"));
        assertEquals("ArgumentError: wrong number of arguments (1 for 2)\nTypeError: wrong argument type Fixnum (expected Regexp)\n",
                rescue("'a'.sub('a')") + rescue("'a'.sub(1, 'b')"));
    }

    @Test
    public void splitAndScan() {
        // Runs of whitespace split with no empty fields, captures are kept in the result, a limit
        // of -1 keeps trailing empty fields, and ' ' with a limit keeps the rest unstripped. With
        // no pattern or nil, split uses $;.
        assertEquals("[\"a\", \"b\", \"\", \"c\"]\n[\"a\", \"b\"]\n[\"a\", \"1\", \"b\", \"2\", \"c\"]\n[\"a\", \"b\", \"c\"]\n"
                + "[\"a\", \"b,c\"]\n[\"a\", \"b\", \"\", \"\"]\n[\"a\", \"b  c \"]\n[\"x\", \"y\"]\n[\"x\", \"y\"]\n",
                run("p 'a,b,,c'.split(','), ' a  b '.split, 'a1b2c'.split(/(\\d)/), 'abc'.split(//), 'a,b,c'.split(',', 2), "
                + "'a,b,,'.split(',', -1), ' a b  c '.split(' ', 2); $; = '-'; p 'x-y'.split, 'x-y'.split(nil)"));
        // Groups make scan return arrays, with nil for a group that did not take part. An empty
        // pattern matches at all three positions of 'ab', and the block form sets $~ for each
        // match.
        assertEquals("[\"a1\", \"b2\"]\n[[\"a\", \"1\"], [\"c\", nil]]\n[\"\", \"\", \"\"]\na1a1 b2b2 \n",
                run("p 'a1b2'.scan(/[a-z]\\d/), 'a1c'.scan(/([a-z])(\\d)?/), 'ab'.scan(//); "
                + "'a1b2'.scan(/([a-z])(\\d)/) { |a, b| print a, b, $~[0], ' ' }; puts"));
    }

    @Test
    public void characterSets() {
        // A short replacement list repeats its last character, so 'a-y' to 'AB' turns every letter
        // into B. delete and count use the intersection of their sets: count('a-z', '^o') counts
        // the 10 letters minus 2 o's, giving 8. tr! returns nil when nothing changes.
        assertEquals("\"ifmmp xpsme\"\n\"**ll*\"\n\"BBBBB\"\n\"xcc\"\n\"heo\"\n\"helo world\"\n\"abccc\"\n5\n8\nnil\n",
                run("p 'hello world'.tr('a-y', 'b-z'), 'hello'.tr('^l', '*'), 'hello'.tr('a-y', 'AB'), 'aabbcc'.tr_s('ab', 'x'), "
                + "'hello'.delete('l', 'lo'), 'hello world'.squeeze, 'aaabbbccc'.squeeze('a-b'), 'hello world'.count('lo'), "
                + "'hello world'.count('a-z', '^o'), 'abc'.tr!('x', 'y')"));
        assertEquals("ArgumentError: wrong number of arguments\n", rescue("'a'.count"));
    }

    @Test
    public void successorsAndIteration() {
        // succ carries within letters or digits and adds a new leading one on overflow ('zz99' to
        // 'aaa00'), skips over '.', and with no alphanumerics increments the last byte. "\377"
        // wraps to "\001\000".
        assertEquals("\"ba\"\n\"aaa00\"\n\"2.0\"\n\"AAa\"\n\"**+\"\n\"\\001\\000\"\na8 a9 b0 b1 \n",
                run("p 'az'.succ, 'zz99'.succ, '1.9'.succ, 'Zz'.next, '***'.succ, \"\\377\".succ; 'a8'.upto('b1') { |s| print s, ' ' }; puts"));
        // An empty separator turns on paragraph mode, where a record runs through the whole run of
        // newlines.
        assertEquals("\"a\\n\"\n\"b\"\n\"a\\nb\\n\\n\\n\"\n\"c\"\n\"x--\"\n\"y\"\n97\n98\n",
                run("\"a\\nb\".each_line { |l| p l }; \"a\\nb\\n\\n\\nc\".each_line('') { |l| p l }; "
                + "'x--y'.each('--') { |l| p l }; 'ab'.each_byte { |b| p b }"));
    }

    @Test
    public void chompChopAndPadding() {
        // chomp('') removes all trailing newline sequences, and chop removes \r\n as one unit.
        // center(9, '12') pads 7 characters, 3 on the left and 4 on the right, restarting the
        // pattern on each side.
        assertEquals("\"a\"\n\"a\"\n\"a\"\n\"ab\"\nnil\n\"a\"\nnil\n\"121ab1212\"\n\"ab121\"\n\"   ab\"\n",
                run("p \"a\\r\\n\".chomp, \"a\\r\".chomp, \"a\\n\\r\\n\\n\".chomp(''), 'abx'.chomp('x'), 'ab'.chomp!, \"a\\r\\n\".chop, ''.chop!, "
                + "'ab'.center(9, '12'), 'ab'.ljust(5, '12'), 'ab'.rjust(5)"));
        assertEquals("ArgumentError: zero width padding\n", rescue("'a'.center(5, '')"));
    }

    @Test
    public void caseComparisonAndConcatenation() {
        // upcase! returns nil when nothing changes, <=> with a non-String gives nil, and << with
        // 65 appends the byte 'A'.
        assertEquals("\"Hello\"\n\"hELLO\"\nnil\n0\n-1\nnil\ntrue\ntrue\nfalse\n\"ababab\"\n\"abA\"\n\"a b\"\n\"cba\"\ntrue\n",
                run("p 'hELLO'.capitalize, 'Hello'.swapcase, 'ABC'.upcase!, 'aBc'.casecmp('AbC'), 'a' <=> 'b', 'a' <=> 1, 'b' > 'a', "
                + "'a'.eql?('a'), 'a'.eql?(:a), 'ab' * 3, 'ab' << 65, \" \\t a b \\n\".strip, 'abc'.reverse, 'abc'.include?(?b)"));
        assertEquals("TypeError: can't modify frozen string\nArgumentError: negative argument\n",
                rescue("'x'.freeze << 'y'") + rescue("'a' * -1"));
        // Only ASCII letters fold, so byte 351 (octal) stays above 311 (octal) and the result is
        // 1.
        assertEquals("1\n", run("p \"caf\\351\".casecmp(\"CAF\\311\")"));
    }

    @Test
    public void conversions() {
        // Underscores between digits are accepted but a double one stops parsing ('1__2' gives 1).
        // oct follows a 0x prefix, and to_i(0) reads the base from the prefix. sum adds the bytes
        // (97 + 98 + 99 = 294), and sum(4) keeps 294 mod 16 = 6.
        assertEquals("-511\n511\n31\n15\n12\n1\n11\n123456789012345678901234567890\n100050.0\n0.0\n:abc\n294\n6\n\"xy/gRonXQz8UE\"\n",
                run("p '-0x1f_f'.hex, '0777'.oct, '0x1f'.oct, '017'.to_i(0), ' 12abc'.to_i, '1__2'.to_i, '0b1011'.to_i(2), '123456789012345678901234567890'.to_i, "
                + "' 1_000.5e2x'.to_f, 'abc'.to_f, 'abc'.intern, 'abc'.sum, 'abc'.sum(4), 'secret'.crypt('xy')"));
        assertEquals("\"\\\"x\\\\ty\\\\001\\\"\"\n\"\\\"\\\\\\#{a}\\\\351\\\"\"\n", run("p \"x\\ty\\001\".inspect, \"\\#{a}\\351\".dump"));
        assertEquals("ArgumentError: illegal radix 37\n", rescue("'1'.to_i(37)"));
        assertEquals("ArgumentError: interning empty string\n", rescue("''.to_sym"));
    }

    @Test
    public void unpackDirectives() {
        // Some cases traced: in 'snv', s is a signed short (-1), n is big-endian 0x0102 = 258 and
        // v is little-endian 0x0201 = 513. 'N2' on two bytes gives [nil, nil], U decodes UTF-8 to
        // code points, and in 'x C X2 C @3 C', x skips one byte, X2 steps back two and @3 jumps to
        // offset 3, reading b, a, d.
        assertEquals("[97, 98, 99]\n[\"ab\\000\", \"c\", \"xy\"]\n[\"1000000000000001\"]\n[\"21\", \"34\"]\n[-1, 258, 513]\n"
                + "[256, 1, -1]\n[18446744073709551615, -1]\n[nil, nil]\n[97, 233, 8364]\n[128, 5]\n[98, 97, 100]\n[\"hello\"]\n[\"a=bc\"]\n[1.5, 1.5]\n",
                run("p 'abc'.unpack('C*'), \"ab\\0c  \\0xy\\0z\".unpack('a3A4Z*'), \"\\001\\200\".unpack('b*'), \"\\022\\064\".unpack('h2H*'), "
                + "\"\\377\\377\\001\\002\\001\\002\".unpack('snv'), \"\\0\\0\\1\\0\\1\\0\\0\\0\\377\\377\\377\\377\".unpack('NVl'), "
                + "(\"\\377\" * 16).unpack('Qq'), 'ab'.unpack('N2'), \"a\\303\\251\\342\\202\\254\".unpack('U*'), \"\\201\\000\\005\".unpack('w*'), "
                + "'abcd'.unpack('x C X2 C @3 C'), 'aGVsbG8='.unpack('m'), \"a=3Db=\\nc\".unpack('M'), \"\\0\\0\\300?\\077\\300\\0\\0\".unpack('eg')"));
        // x may not move past the end of the string.
        assertEquals("ArgumentError: x outside of string\n", rescue("'ab'.unpack('x3')"));
    }

    @Test
    public void sprintfDirectivesAndFlags() {
        // Negative numbers in %x and %o show two's complement with a ".." prefix unless a + flag
        // forces a sign. %g switches to exponent form at 1e6. 2.675 prints as 2.67 and 2.5 with
        // %.0f as 2. %*d takes its width from the argument list.
        assertEquals("\"003.1|ab  |ff|101\"\n\"+0042|1.234568e+04\"\n\"..f01 ..70 -ff 0xff 010 0B101\"\n\"100000 1e+06 1.5E-05 3.14\"\n"
                + "\"2.67 2      3.142|  1|A|\\\"q\\\"|ab\"\n\"b a\"\n\"12 -3 5%\"\n",
                run("p '%05.1f|%-4s|%x|%b' % [3.14159, 'ab', 255, 5], sprintf('%+05d|%e', 42, 12345.678), "
                + "format('%x %o %+x %#x %#o %#B', -255, -8, -255, 255, 8, 5), '%g %g %G %.3g' % [100000, 1000000, 1.5e-5, 3.14159], "
                + "'%.2f %.0f %10.3f|%*d|%c|%p|%.2s' % [2.675, 2.5, 3.14159, 3, 1, 65, 'q', 'abc'], '%2$s %1$s' % ['a', 'b'], "
                + "'%d %d %d%%' % ['12', -3.9, 5]"));
        // printf writes to $stdout, or to the IO given as its first argument.
        assertEquals("a-b\n7\n", run("printf(\"%s-%s\\n\", 'a', 'b'); printf($stdout, \"%d\\n\", 7)"));
        assertEquals("ArgumentError: too few arguments\nArgumentError: malformed format string - %y\nArgumentError: invalid value for Integer: \"x\"\n",
                rescue("'%d %d' % 1") + rescue("'%y' % 1") + rescue("'%d' % 'x'"));
    }

    @Test
    public void regexpMatchingSetsCallerMatchData() {
        // $~ after 'AbC' =~ /b/i refers to that match, and the MatchData's string is frozen.
        assertEquals("\"12-34\"\n[\"12\", \"34\"]\n\"tel \"\n\" x\"\n7\n[4, 6]\n\"a\\\\.b\"\n\"a|(?-mix:b)\"\n1\n\"b\"\ntrue\n",
                run("m = /(\\d+)-(\\d+)/.match('tel 12-34 x'); p m[0], m.captures, m.pre_match, m.post_match, m.begin(2), m.offset(1), "
                + "Regexp.escape('a.b'), Regexp.union('a', /b/).source, 'AbC' =~ /b/i, $~[0], m.string.frozen?"));
        // $~ is local to each method frame, so the match inside m leaves $1 nil at the top level.
        // ~/z/ matches against $_ and gives 2, and after /a/ === :a fails, Regexp.last_match(0) is
        // nil.
        assertEquals("\"1\"\nnil\n[\"a\", nil]\nnil\n2\n0\nfalse\nnil\n",
                run("def m; 'q1' =~ /(\\d)/; $1; end; p m, $1; md = /(a)(x)?(c)/.match('ac'); p md[1, 2], md.begin(2); "
                + "$_ = 'xyz'; p ~/z/, 'y' =~ /y/, /a/ === :a, Regexp.last_match(0)"));
        assertEquals("IndexError: index 4 out of matches\n", rescue("/a/.match('a').begin(4)"));
        // A negative index counts back from the last group, so -1 gives group 2.
        assertEquals("\"b\"\n", run("'ab' =~ /(a)(b)/; p Regexp.last_match(-1)"));
    }

    @Test
    public void regexpObjects() {
        // Options 5 combine ignore-case (1) and multiline (4). Regexp.union with no arguments
        // gives a pattern that never matches, and it escapes string arguments. to_s keeps the
        // flags, so a Regexp built from it keeps them too.
        assertEquals("/a\\/b/mi\n\"(?i-mx:a)\"\n/a/i\n\"utf8\"\nnil\ntrue\ntrue\nfalse\n/(?!)/\n/a\\.b|c/\n\"(?i-mx:a)\"\n",
                run("p Regexp.new('a/b', 5); p /a/i.to_s, Regexp.compile('a', true), Regexp.new('a', nil, 'u').kcode, /a/.kcode, "
                + "/a/i.casefold?, /a/i == Regexp.new('a', 1), /a/ == /a/i, Regexp.union, Regexp.union('a.b', 'c'), Regexp.new(/a/i.to_s).to_s"));
        assertEquals("RegexpError: end pattern with unmatched parenthesis: /(/\n", rescue("Regexp.new('(')"));
        assertEquals("/x/u\n\"euc\"\nfalse\n", run("p /x/u, /x/e.kcode, /x/u == /x/"));
    }

    @Test
    public void regexpWordBoundariesAndEscapes() {
        // Without a kcode, \w does not match the UTF-8 bytes of the accented letter, so the first
        // word stops at "caf". \x accepts a single hex digit.
        assertEquals("[\"caf\", \"au\", \"lait\"]\n1\n1\n0\nRegexpError: premature end of regular expression: /a\\/\n",
                run("p \"caf\\303\\251 au lait\".scan(/\\b\\w+\\b/), \"a\\351\" =~ /\\351\\B/, \"t\\tx\" =~ /\\x9/, \"\\001\" =~ /\\x1/")
                + rescue("Regexp.new('a\\\\')"));
    }

    @Test
    public void wrongArgumentTypeNamesNilAndTrue() {
        // The messages name nil and true in lowercase, and the message from Regexp.escape(nil)
        // must not contain "Nil".
        assertEquals("TypeError: wrong argument type nil (expected Regexp)\nTypeError: wrong argument type true (expected Regexp)\ntrue\n",
                rescue("'abc'.sub(nil, 'x')") + rescue("'abc'.scan(true)") + run("begin; Regexp.escape(nil); rescue TypeError => e; p e.message !~ /Nil\\b/; end"));
    }

    @Test
    public void kcodeMatchesByCharacter() {
        // With /u, one character spans several bytes, but match offsets stay in bytes (2 and 5).
        // After $KCODE = 'utf-8', an empty split and the string index also go by character, and p
        // prints the bytes unescaped. An unknown $KCODE value gives NONE.
        assertEquals("[\"\\303\\251\", \"t\", \"\\303\\251\"]\n2\n5\n[\"\\303\", \"\\251\", \"t\", \"\\303\", \"\\251\"]\n"
                + "\"UTF8\"\n[\"\u00c3\u00a9\", \"t\", \"\u00c3\u00a9\"]\n3\n\"\u00c3\u00a9t\u00c3\u00a9\"\n[\"\\244\\242\", \"a\"]\n\"NONE\"\n",
                run("s = \"\\303\\251t\\303\\251\"; p s.scan(/./u), s =~ /t./u, $~.end(0), s.scan(/./); $KCODE = 'utf-8'; "
                + "p $KCODE, s.split(//), s.index(/[\\303\\251]/, 1), s, \"\\244\\242a\".scan(/./e); $KCODE = 'x'; p $KCODE"));
    }

    @Test
    public void kernelFunctionsWorkOnLastLine() {
        // These Kernel functions act on $_: chomp and chop! change it in place, split and sub
        // return new values, gsub! changes it, and chomp! returns nil when nothing is removed.
        assertEquals("\"foo\"\n\"fo\"\n[\"a\", \"b\"]\n\"X b\"\n\"Xb\"\n\"X\"\n[\"X\"]\nnil\n",
                run("$_ = \"foo\\n\"; chomp; p $_; $_ = 'foo'; chop!; p $_; $_ = 'a b'; p split; p sub('a', 'X'); gsub!(/\\s/, ''); p $_; "
                + "chop; p $_, scan(/./), chomp!"));
        // When $_ is nil, the Kernel functions raise TypeError instead of acting on it.
        assertEquals("TypeError: $_ value need to be String (nil given)\n", rescue("$_ = nil; chomp"));
    }
}
