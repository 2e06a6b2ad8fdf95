package jregex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PretokenizerTest {
    @Test
    public void walksEveryKindOfGroup() {
        String p = "a(b)(?:c)(?=d)(?!e)(?<=f)(?<!g)(?>h)(?#i)(?im-x:j)(?m)({n}k)[(|]\\(l\\)|m";
        Pretokenizer tk = new Pretokenizer(p.toCharArray(), 0, p.length());
        List<int[]> tokens = new ArrayList<>();
        do {
            tk.next();
            tokens.add(new int[] {tk.ttype, tk.tOffset, tk.tOutside, tk.skip});
        } while (tk.ttype != Pretokenizer.END);
        int[][] expected = {
            {'(', 0, 1, 1}, {')', 2, 3, 1}, {Pretokenizer.PLAIN_GROUP, 4, 4, 3}, {')', 7, 8, 1},
            {Pretokenizer.POS_LOOKAHEAD, 9, 9, 3}, {')', 12, 13, 1}, {Pretokenizer.NEG_LOOKAHEAD, 14, 14, 3}, {')', 17, 18, 1},
            {Pretokenizer.POS_LOOKBEHIND, 19, 19, 4}, {')', 23, 24, 1}, {Pretokenizer.NEG_LOOKBEHIND, 25, 25, 4}, {')', 29, 30, 1},
            {Pretokenizer.INDEPENDENT_REGEX, 31, 31, 3}, {')', 34, 35, 1}, {Pretokenizer.COMMENT, 36, 36, 3}, {')', 39, 40, 1},
            {Pretokenizer.PLAIN_GROUP, 41, 41, 7}, {')', 48, 49, 1}, {Pretokenizer.FLAGS, 50, 50, 4},
            {Pretokenizer.NAMED_GROUP, 54, 54, 4}, {')', 58, 59, 1}, {'|', 60, 69, 1}, {Pretokenizer.END, 70, 71, 1}};
        assertEquals(expected.length, tokens.size());
        for (int i = 0; i < expected.length; i++) assertArrayEquals("token " + i, expected[i], tokens.get(i));
        assertEquals("n", tk.groupName);
        assertTrue(tk.groupDeclared);
    }

    @Test
    public void flagsCarryOnAndOffBits() {
        String p = "(?im-x:a)b";
        Pretokenizer tk = new Pretokenizer(p.toCharArray(), 0, p.length());
        tk.next();
        assertEquals(Pattern.IGNORE_CASE | Pattern.MULTILINE | Pattern.EXTENDED << 16, tk.flags(0));
        tk.next();
        assertEquals(7, tk.flags(7));
    }

    @Test
    public void malformedClassOrFlagList() {
        for (String p : new String[] {"a([bc", "x|(?i"}) {
            Pretokenizer tk = new Pretokenizer(p.toCharArray(), 0, p.length());
            try {
                tk.next();
                tk.next();
                throw new AssertionError(p);
            } catch (PatternSyntaxException e) {
                assertTrue(e.getMessage().length() > 0);
            }
        }
    }

    @Test
    public void compileTranslatesRubySyntax() {
        assertTrue(Pattern.compile("a.b", Pattern.MULTILINE).matcher("a\nb").matches());
        assertFalse(Pattern.compile("a.b", 0).matcher("a\nb").matches());
        assertTrue(Pattern.compile("x(?m:.)(?#any (char)y", 0).matcher("x\ny").matches());
        assertTrue(Pattern.compile("^b$", 0).matcher("a\nb").find());
        assertTrue(Pattern.compile("[[:alpha:]]{,2}", 0).matcher("ab").matches());
        assertTrue(Pattern.compile("(a)\\1\\101\\0[\\b]\\v[ ]", Pattern.EXTENDED).matcher("aaA\0\b\u000b ").matches());
        assertFalse(Pattern.compile("\\v", 0).matcher("\n").find());
    }

    @Test
    public void compileRejectsMalformedPatterns() {
        for (String p : new String[] {"a(b", "(?s)a", "[a"}) {
            try {
                Pattern.compile(p, 0);
                throw new AssertionError(p);
            } catch (PatternSyntaxException e) {
                assertTrue(e.getMessage().length() > 0);
            }
        }
    }
}
