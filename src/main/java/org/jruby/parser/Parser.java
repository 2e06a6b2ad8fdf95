/*
 * Parses Ruby source text into an AST of Node objects by recursive descent, reading tokens lazily
 * from a Lexer with one token of lookahead. Control descends from statement lists through
 * statements, `and`/`or`, ternary, range, binary precedence climbing, unary and `**`, down to
 * primaries and postfix calls, indexes and blocks. A chain of Scope objects, optionally backed by
 * a runtime DynamicScope, records local names so identifiers resolve to variables with a depth or
 * else become method calls. Shared fields carry context across calls: noDo keeps `do` for loop
 * headers, def is the enclosing method, and lastBegin marks begin blocks. The parser also steers
 * the lexer, setting its state and resuming string lexing after interpolation.
 */
package org.jruby.parser;

import static org.jruby.parser.Lexer.*;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.jruby.Ruby;
import org.jruby.RubyBignum;
import org.jruby.ast.*;
import org.jruby.exceptions.RaiseException;
import org.jruby.runtime.CallType;
import org.jruby.runtime.DynamicScope;

public class Parser {
    /**
     * Keywords that close a statement list; bodyEnd also stops at EOF and at closing brackets.
     */
    private static final Set<String> BODY_END = Set.of("end", "else", "elsif", "when", "rescue", "ensure", "then", "do", "in");
    /**
     * Keywords that may begin the first argument of a call written without parentheses, as checked
     * by canStartArg.
     */
    private static final Set<String> ARG_KW = Set.of("nil", "true", "false", "self", "defined?", "super", "yield",
        "__FILE__", "__LINE__", "case", "begin", "not");
    /**
     * Operator texts as the lexer tags them by role: "-u" and "+u" are unary signs, "*s" a splat,
     * "&b" a block pass, "[a" an array literal and "::t" a top-level constant.
     */
    private static final Set<String> ARG_OP = Set.of("[a", "(", "-u", "+u", "*s", "&b", "::t", "!", "~", "{");

    /**
     * One lexical level of local names. Block scopes let lookup continue to the parent; a
     * non-block scope (top level, method or class body) stops it. base, when set, supplies names
     * already defined at run time.
     */
    private static class Scope {
        final HashSet<String> names = new HashSet<String>();
        final Scope parent;
        final boolean block;
        final DynamicScope base;

        Scope(Scope parent, boolean block, DynamicScope base) {
            this.parent = parent;
            this.block = block;
            this.base = base;
        }
    }

    private final Ruby runtime;
    private final String file;
    private final Lexer lx;
    /**
     * True while lx holds a lookahead token not yet consumed; t() sets it and accept or take
     * clears it.
     */
    private boolean have;
    private Scope scope;
    /**
     * While above zero, postfix will not read `do` as a block opener, so loop headers and
     * paren-less call arguments leave it for the right owner. It is reset to zero inside brackets,
     * blocks and interpolation, and restored afterwards.
     */
    private int noDo;
    /**
     * Innermost method being parsed, or null at top level and inside class bodies; bare `super`
     * and `return` depend on it.
     */
    private DefNode def;
    /**
     * Last begin...end node built, so a `while`/`until` modifier can tell WhileNode that its body
     * is that begin block.
     */
    private Node lastBegin;
    /**
     * Set by mlhs when the last target was followed by a comma, so `|a,|` is not treated as a
     * single block parameter.
     */
    private boolean trailingComma;
    /**
     * Count of ternary true branches being parsed; the field is package-visible, and the Lexer is
     * built with a reference to this parser.
     */
    int ternary;

    /**
     * The outermost scope is a non-block scope backed by the caller's DynamicScope, which may be
     * null.
     */
    private Parser(Ruby runtime, String source, String file, int line, DynamicScope base) {
        this.runtime = runtime;
        this.file = file;
        this.lx = new Lexer(this, source, line);
        this.scope = new Scope(null, false, base);
    }

    /**
     * Parses the whole source as one statement list; any leftover token, such as a stray `end` or
     * `)`, raises a syntax error.
     */
    public static Node parse(Ruby runtime, String source, String file, int line, DynamicScope scope) {
        Parser p = new Parser(runtime, source, file, line, scope);
        Node n = p.compstmt();
        if (p.t() != EOF) throw p.unexpected();
        return n;
    }

    RaiseException error(String msg) {
        // Uses the lookahead token's start line when one is pending and the lexer's current line
        // otherwise.
        return runtime.newSyntaxError(file + ":" + (have ? lx.tokLine : lx.line) + ": " + msg);
    }

    private RaiseException unexpected() {
        String s = lx.text;
        // Strips the one-letter role tag from operator text so messages show the source form, e.g.
        // "*s" becomes "*" and "[a" becomes "[".
        if (s != null && lx.type == OP && s.length() > 1 && Character.isLetter(s.charAt(s.length() - 1))) s = s.substring(0, s.length() - 1);
        return error("syntax error, unexpected " + (lx.type == EOF ? "$end" : lx.type == NL ? "'\\n'" : s == null ? "literal" : "'" + s + "'"));
    }

    /**
     * Returns how many scope levels up a name is visible, or -1. Lookup walks outward through
     * block scopes and stops after the first non-block scope. When a DynamicScope defines the
     * name, one level is added for each further parent that also defines it in a row.
     */
    int depth(String name) {
        int d = 0;
        for (Scope s = scope; s != null; s = s.parent, d++) {
            if (s.names.contains(name)) return d;
            if (s.base != null && s.base.isDefined(name)) {
                for (DynamicScope b = s.base; b.parent != null && b.parent.isDefined(name); b = b.parent) d++;
                return d;
            }
            // A non-block scope hides everything outside it.
            if (!s.block) return -1;
        }
        return -1;
    }

    /**
     * Resolves a name to a VarNode; a name not found is declared in the current scope at depth 0.
     * The kind is 'd' when the owning scope is a block and 'l' otherwise.
     */
    private VarNode local(int line, String name) {
        int d = depth(name);
        if (d < 0) {
            scope.names.add(name);
            d = 0;
        }
        Scope s = scope;
        // The walk stops at a scope with a base, since levels past it are DynamicScope levels.
        // Example: depth 2 from a block inside a block inside a method reaches the method scope,
        // giving kind 'l'.
        for (int i = 0; i < d && s.base == null; i++) s = s.parent;
        return new VarNode(line, s.block ? 'd' : 'l', name, d);
    }

    /**
     * Fetches a token only when none is pending, so repeated calls peek at the same token.
     */
    private int t() {
        if (!have) {
            lx.next();
            have = true;
        }
        return lx.type;
    }

    private boolean op(String s) {
        return t() == OP && lx.text.equals(s);
    }

    private boolean kw(String s) {
        return t() == KW && lx.text.equals(s);
    }

    private boolean accept(String s) {
        if (!op(s)) return false;
        have = false;
        return true;
    }

    private boolean acceptKw(String s) {
        if (!kw(s)) return false;
        have = false;
        return true;
    }

    private void expect(String s) {
        if (!accept(s)) throw unexpected();
    }

    private void expectKw(String s) {
        if (!acceptKw(s)) throw unexpected();
    }

    /**
     * Consumes the current token and returns its text.
     */
    private String take() {
        t();
        have = false;
        return lx.text;
    }

    private int line() {
        t();
        return lx.tokLine;
    }

    private void skipNL() {
        while (t() == NL) have = false;
    }

    /**
     * After a condition or `when` list, a newline, `then` or `:` must follow; newlines may come
     * before `then`. `if x then` passes, `if x y` fails.
     */
    private void thenTerm() {
        boolean term = t() == NL;
        skipNL();
        if (!acceptKw("then") && !accept(":") && !term) throw unexpected();
    }

    /**
     * A loop header must end with a newline or `do`.
     */
    private void doTerm() {
        boolean term = t() == NL;
        skipNL();
        if (!acceptKw("do") && !term) throw unexpected();
    }

    private boolean bodyEnd() {
        int ty = t();
        return ty == EOF || ty == KW && BODY_END.contains(lx.text) || ty == OP && (op("}") || op(")") || op("]"));
    }

    /**
     * Always returns a SeqNode, with an empty body when the list is empty. After each statement
     * the next token must be a newline or a terminator, or parsing fails.
     */
    private Node compstmt() {
        int line = line();
        ArrayList<Node> list = new ArrayList<Node>();
        for (;;) {
            skipNL();
            if (bodyEnd()) break;
            list.add(stmt());
            if (t() != NL && !bodyEnd()) throw unexpected();
        }
        return new SeqNode(line, list.toArray(new Node[0]));
    }

    /**
     * Modifiers apply in a loop, each wrapping the result so far: `a if b while c` becomes
     * while(c, if(b, a)).
     */
    private Node stmt() {
        Node n = stmtBase();
        for (;;) {
            int line = line();
            if (acceptKw("if")) {
                n = new IfNode(line, expr(), n, null);
            } else if (acceptKw("unless")) {
                n = new IfNode(line, expr(), null, n);
            } else if (kw("while") || kw("until")) {
                boolean until = take().equals("until");
                // Passes whether the body is the begin block just parsed.
                n = new WhileNode(line, expr(), n, until, n == lastBegin);
            } else if (acceptKw("rescue")) {
                Node r = expr();
                // For an assignment only the value is rescued: `x = f rescue 0` assigns 0 when f
                // raises.
                if (n instanceof AsgnNode) ((AsgnNode) n).value = rescueMod(line, ((AsgnNode) n).value, r);
                else n = rescueMod(line, n, r);
            } else {
                return n;
            }
        }
    }

    private Node rescueMod(int line, Node body, Node rescue) {
        // One rescue clause with no exception classes and no target variable.
        return new BeginNode(line, body, new Node[] {null}, new Node[] {null}, new Node[] {rescue}, null, null);
    }

    private Node stmtBase() {
        int line = line();
        if (acceptKw("alias")) {
            // Global aliases need two global names; otherwise both are method names, and FNAME
            // makes the lexer read the second as a method name.
            if (t() == GVAR) return new AliasNode(line, take(), gvarName(), 'g');
            String a = methodName();
            lx.state = FNAME;
            return new AliasNode(line, a, methodName(), 'm');
        }
        if (acceptKw("undef")) {
            ArrayList<Node> list = new ArrayList<Node>();
            for (;;) {
                list.add(new AliasNode(line, methodName(), null, 'u'));
                if (!accept(",")) break;
                lx.state = FNAME;
            }
            return new SeqNode(line, list.toArray(new Node[0]));
        }
        // A statement starting with a splat is a multiple assignment such as `*a = list`.
        if (op("*s")) return masgn(mlhs(line, null));
        Node n = expr();
        // `a = 1, 2` gathers the right side into an array, so a gets [1, 2].
        if (op(",") && n instanceof AsgnNode) {
            AsgnNode a = (AsgnNode) n;
            ArrayList<Node> items = new ArrayList<Node>();
            items.add(a.value);
            while (accept(",")) items.add(op("*s") ? splat() : arg());
            a.value = new ArrayNode(line, items.toArray(new Node[0]));
        } else if (op(",") && assignable(n)) {
            return masgn(mlhs(line, n));
        }
        return n;
    }

    private String gvarName() {
        if (t() != GVAR) throw unexpected();
        return take();
    }

    private String methodName() {
        int ty = t();
        if (ty == IDENT || ty == CONST || ty == KW || ty == SYM || ty == OP && Arrays.asList(OPERATORS).contains(lx.text)) return take();
        throw unexpected();
    }

    /**
     * At `)` there is no `=`, because this is a nested group such as `(a, b), c = v`, and value
     * stays null for primaryBase to check. A lone item without a splat is assigned as is: `a, b =
     * x` uses x, while `a, b = 1, 2` and `a, b = *x` build an ArrayNode.
     */
    private Node masgn(MultipleAsgnNode m) {
        if (op(")")) return m;
        expect("=");
        skipNL();
        ArrayList<Node> items = new ArrayList<Node>();
        boolean array = false;
        for (;;) {
            if (op("*s")) {
                items.add(splat());
                array = true;
            } else {
                items.add(arg());
            }
            if (!accept(",")) break;
            array = true;
        }
        m.value = array ? new ArrayNode(m.line, items.toArray(new Node[0])) : items.get(0);
        return m;
    }

    private Node splat() {
        int line = line();
        // Consumes the splat operator before parsing its operand.
        have = false;
        return new SplatNode(line, arg());
    }

    /**
     * Collects targets until an end token. A splat ends the list and may be anonymous (`a, * =
     * v`); `&b` also ends it, for block parameters.
     */
    private MultipleAsgnNode mlhs(int line, Node first) {
        ArrayList<Node> targets = new ArrayList<Node>();
        Node rest = null;
        boolean splat = false;
        trailingComma = false;
        if (first != null) {
            targets.add(toAssignable(first));
            accept(",");
        }
        while (!mlhsEnd()) {
            if (accept("*s") || accept("*")) {
                splat = true;
                // No rest target when the splat is followed by the end of the list or a block
                // parameter.
                if (!mlhsEnd() && !op("&b")) rest = mlhsItem();
                break;
            }
            if (op("&b")) {
                trailingComma = false;
                break;
            }
            targets.add(mlhsItem());
            trailingComma = op(",");
            if (!accept(",")) break;
        }
        return new MultipleAsgnNode(line, targets.toArray(new Node[0]), splat, rest);
    }

    private boolean mlhsEnd() {
        // `=` ends an assignment, `|` block parameters, `)` a nested group and `in` a for-loop
        // variable list.
        return op("=") || op("|") || op(")") || kw("in");
    }

    private Node mlhsItem() {
        int line = line();
        // A parenthesised group becomes a nested MultipleAsgnNode.
        if (accept("(")) {
            MultipleAsgnNode m = mlhs(line, null);
            expect(")");
            return m;
        }
        return toAssignable(postfix(primaryBase()));
    }

    /**
     * `self` cannot be assigned; a call with arguments only as `[]`; an attribute call only with a
     * word-like name not ending in `?` or `!`, and with a receiver or as a bare variable-like
     * call. `foo.bar` passes, `foo.bar?` and `foo()` do not, since `foo()` gets an empty argument
     * array.
     */
    private static boolean assignable(Node n) {
        if (n instanceof VarNode) return ((VarNode) n).kind != 's';
        if (n instanceof ConstNode || n instanceof MultipleAsgnNode) return true;
        if (!(n instanceof CallNode)) return false;
        CallNode c = (CallNode) n;
        if (c.iter != null || c.blockPass != null || c.type == CallType.SUPER) return false;
        if (c.args != null) return c.name.equals("[]");
        char first = c.name.charAt(0), last = c.name.charAt(c.name.length() - 1);
        return (Character.isLetter(first) || first == '_') && last != '?' && last != '!' && (c.recv != null || c.type == CallType.VARIABLE);
    }

    private Node toAssignable(Node n) {
        if (!assignable(n)) throw unexpected();
        // A bare name parsed as a variable-like call is declared as a local here. Because primary
        // converts the target before parsing the right side, `x = x` sees the new local.
        if (n instanceof CallNode && ((CallNode) n).recv == null) return local(n.line, ((CallNode) n).name);
        return n;
    }

    /**
     * `and` and `or` share the lowest level and group left to right; a newline may follow either.
     */
    private Node expr() {
        Node n = notExpr();
        while (kw("and") || kw("or")) {
            int line = line();
            boolean and = take().equals("and");
            skipNL();
            n = new LogicNode(line, and ? '&' : '|', n, notExpr());
        }
        return n;
    }

    private Node notExpr() {
        int line = line();
        if (acceptKw("not")) return new LogicNode(line, '!', notExpr(), null);
        return arg();
    }

    /**
     * Ternary: the else branch recurses into arg, so `a ? b : c ? d : e` nests to the right;
     * ternary is raised only while the true branch is parsed.
     */
    private Node arg() {
        Node c = range();
        if (!op("?")) return c;
        int line = line();
        have = false;
        skipNL();
        ternary++;
        Node a = arg();
        ternary--;
        skipNL();
        expect(":");
        skipNL();
        return new IfNode(line, c, a, arg());
    }

    /**
     * Allows at most one range operator; three characters means `...`, which excludes the end.
     */
    private Node range() {
        Node l = binary(1);
        if (!op("..") && !op("...")) return l;
        int line = line();
        boolean excl = take().length() == 3;
        skipNL();
        return new RangeNode(line, l, binary(1), excl);
    }

    /**
     * Higher numbers bind tighter; -1 ends the loop in binary, whose minimum is at least 1.
     */
    private static int prec(String o) {
        switch (o) {
        case "||": return 1;
        case "&&": return 2;
        case "<=>": case "==": case "===": case "!=": case "=~": case "!~": return 3;
        case "<": case "<=": case ">": case ">=": return 4;
        case "|": case "^": return 5;
        case "&": return 6;
        case "<<": case ">>": return 7;
        case "+": case "-": return 8;
        case "*": case "/": case "%": return 9;
        default: return -1;
        }
    }

    /**
     * Precedence climbing: the right operand is parsed with p + 1, so equal operators group left,
     * and `1 - 2 - 3` is (1 - 2) - 3. `!=` and `!~` become a negated `==` or `=~` call, and `&&`
     * and `||` become LogicNodes.
     */
    private Node binary(int min) {
        Node l = unary();
        while (t() == OP) {
            String o = lx.text;
            int p = prec(o);
            if (p < min) break;
            int line = line();
            have = false;
            skipNL();
            Node r = binary(p + 1);
            if (o.equals("&&") || o.equals("||")) l = new LogicNode(line, o.charAt(0), l, r);
            else if (o.charAt(0) == '!') l = new LogicNode(line, '!', call(line, l, o.equals("!=") ? "==" : "=~", r), null);
            else l = call(line, l, o, r);
        }
        return l;
    }

    private static CallNode call(int line, Node recv, String name, Node... args) {
        return new CallNode(line, recv, name, args, CallType.NORMAL);
    }

    private Node unary() {
        int line = line();
        if (accept("!")) return new LogicNode(line, '!', unary(), null);
        if (accept("~")) return call(line, unary(), "~");
        if (accept("+u")) {
            // A unary plus before a number is dropped.
            if (t() == INT || t() == FLOAT) return unary();
            return call(line, unary(), "+@");
        }
        if (accept("-u")) {
            // A minus on anything but a number wraps the whole power, so `-a ** 2` is -(a ** 2).
            if (t() != INT && t() != FLOAT) return call(line, power(), "-@");
            Object v = lx.value;
            have = false;
            // A minus before a number folds into a negative literal, except when the bare literal
            // is followed by `**`: `-2 ** 2` becomes -(2 ** 2), i.e. -4, built from the unnegated
            // value.
            Node lit = number(line, negate(v));
            Node n = postfix(lit);
            if (n == lit && op("**")) {
                have = false;
                skipNL();
                return call(line, call(line, number(line, v), "**", unary()), "-@");
            }
            return pow(n);
        }
        return power();
    }

    private Node power() {
        return pow(primary());
    }

    /**
     * The right side goes through unary, so `2 ** 3 ** 2` is 2 ** (3 ** 2) and `2 ** -1` is
     * allowed.
     */
    private Node pow(Node base) {
        if (!op("**")) return base;
        int line = line();
        have = false;
        skipNL();
        return call(line, base, "**", unary());
    }

    private static Object negate(Object v) {
        if (v instanceof Double) return -(Double) v;
        if (v instanceof Long) return -(Long) v;
        BigInteger b = ((BigInteger) v).negate();
        // Narrows to Long when the result fits 64 signed bits: a magnitude of 2^63, which only
        // fits a BigInteger, negates to Long.MIN_VALUE.
        return b.bitLength() < 64 ? (Object) b.longValue() : b;
    }

    private Node number(int line, Object v) {
        if (v instanceof Double) return new LiteralNode(line, runtime.newFloat((Double) v));
        if (v instanceof Long) return new LiteralNode(line, runtime.newFixnum((Long) v));
        return new LiteralNode(line, new RubyBignum(runtime, (BigInteger) v));
    }

    /**
     * Assignment binds here with an arg on the right, so `a = b = c` groups to the right, and `x =
     * *y` assigns a splat.
     */
    private Node primary() {
        int line = line();
        Node n = postfix(primaryBase());
        if (op("=") && assignable(n)) {
            have = false;
            skipNL();
            return new AsgnNode(line, toAssignable(n), op("*s") ? splat() : arg());
        }
        if (t() == OPASGN && assignable(n)) {
            String o = take();
            skipNL();
            return new OpAsgnNode(line, toAssignable(n), o, arg());
        }
        return n;
    }

    private Node primaryBase() {
        int line = line();
        switch (t()) {
        case INT: case FLOAT: {
            Object v = lx.value;
            have = false;
            return number(line, v);
        }
        case STR:
            return string(line);
        case SYM:
            return new LiteralNode(line, runtime.newSymbol(take()));
        case IVAR:
            return new VarNode(line, '@', take(), 0);
        case CVAR:
            return new VarNode(line, 'c', take(), 0);
        case GVAR:
            return new VarNode(line, '$', take(), 0);
        case CONST: {
            String name = take();
            // A constant becomes a call when followed by `(` or by an argument start that is
            // neither an operator nor a keyword, so `Foo "x"` calls Foo while `Foo -1` stays a
            // constant.
            if (op("(c") || t() != OP && t() != KW && canStartArg()) return callRest(line, null, name, CallType.FUNCTIONAL);
            return new ConstNode(line, null, name, false);
        }
        case IDENT: {
            String name = take();
            int d = depth(name);
            // A known local is read as a variable unless `(` follows; any other name becomes a
            // method call.
            if (d >= 0 && !op("(c")) return local(line, name);
            return callRest(line, null, name, CallType.FUNCTIONAL);
        }
        case KW:
            return keyword(line);
        default:
        }
        // Brackets reset noDo so a `do` inside them may open a block; the finally restores it even
        // when parsing fails.
        int saved = noDo;
        noDo = 0;
        try {
            if (accept("(") || accept("(c")) {
                Node n = compstmt();
                expect(")");
                Node[] b = ((SeqNode) n).body;
                // For `(a, b), c = v`, the group holds a single value-less multiple assignment; it
                // must be followed by `=` or `,` and is returned as a nested target. Otherwise the
                // SeqNode is the grouped expression.
                if (b.length != 1 || !(b[0] instanceof MultipleAsgnNode) || ((MultipleAsgnNode) b[0]).value != null) return n;
                if (!op("=") && !op(",")) throw unexpected();
                return b[0];
            }
            if (accept("[a")) return new ArrayNode(line, argList("]", null));
            if (accept("{")) return hash(line);
            if (accept("::t")) {
                if (t() != CONST) throw unexpected();
                return new ConstNode(line, null, take(), true);
            }
        } finally {
            noDo = saved;
        }
        throw unexpected();
    }

    /**
     * Stores entries as a flat key, value list: `{1 => 2, 3 => 4}` gives [1, 2, 3, 4]. Either `=>`
     * or `,` may separate a key from its value, and a trailing comma is accepted.
     */
    private Node hash(int line) {
        ArrayList<Node> kv = new ArrayList<Node>();
        skipNL();
        while (!op("}")) {
            kv.add(arg());
            skipNL();
            if (!accept(",")) expect("=>");
            skipNL();
            kv.add(arg());
            skipNL();
            if (!accept(",")) break;
            skipNL();
        }
        expect("}");
        return new HashNode(line, kv.toArray(new Node[0]));
    }

    private boolean canStartArg() {
        switch (t()) {
        case STR: case SYM: case INT: case FLOAT: case IVAR: case CVAR: case GVAR: case IDENT: case CONST:
            return true;
        case KW:
            return ARG_KW.contains(lx.text);
        case OP:
            return ARG_OP.contains(lx.text);
        default:
            return false;
        }
    }

    /**
     * Arguments in parentheses reset noDo. Paren-less arguments raise it, so a `do` after them is
     * left for the postfix loop on this call: `foo bar do ... end` gives the block to foo. With no
     * arguments and no receiver, the call is variable-like.
     */
    private Node callRest(int line, Node recv, String name, CallType type) {
        CallNode c = new CallNode(line, recv, name, null, type);
        if (accept("(c")) {
            int saved = noDo;
            noDo = 0;
            c.args = argList(")", c);
            noDo = saved;
        } else if (canStartArg()) {
            noDo++;
            c.args = argList(null, c);
            noDo--;
        } else if (recv == null) {
            c.type = CallType.VARIABLE;
        }
        return c;
    }

    /**
     * With close null, the list ends at the first argument not followed by a comma, and newlines
     * are skipped only inside brackets. A block pass must come last and is allowed only when a
     * call node is given.
     */
    private Node[] argList(String close, CallNode c) {
        ArrayList<Node> list = new ArrayList<Node>();
        ArrayList<Node> pairs = null;
        Node blockPass = null;
        int line = line();
        if (close != null) skipNL();
        while (close == null || !op(close)) {
            if (op("*s")) {
                list.add(splat());
            } else if (accept("&b")) {
                if (c == null) throw unexpected();
                blockPass = arg();
            } else {
                Node a = arg();
                if (accept("=>")) {
                    skipNL();
                    if (pairs == null) pairs = new ArrayList<Node>();
                    pairs.add(a);
                    pairs.add(arg());
                } else {
                    list.add(a);
                }
            }
            if (close != null) skipNL();
            if (blockPass != null || !accept(",")) break;
            if (close != null) skipNL();
        }
        // Key-value pairs go into one trailing HashNode: `f(1, :a => 2, 3)` yields args 1, 3 and
        // the hash.
        if (pairs != null) list.add(new HashNode(line, pairs.toArray(new Node[0])));
        if (close != null) {
            skipNL();
            expect(close);
        }
        if (c != null) c.blockPass = blockPass;
        return list.toArray(new Node[0]);
    }

    /**
     * Applies method calls, `::` lookups, indexing and blocks left to right until no postfix token
     * follows.
     */
    private Node postfix(Node n) {
        for (;;) {
            int line = line();
            if (op(".") || op("::")) {
                boolean colon = take().equals("::");
                int ty = t();
                if (ty == CONST && colon) {
                    String name = take();
                    // `X::Const` is a constant lookup unless `(` follows, which makes it a call.
                    n = op("(c") ? callRest(line, n, name, CallType.NORMAL) : new ConstNode(line, n, name, false);
                } else if (ty == IDENT || ty == CONST || ty == OP && Arrays.asList(OPERATORS).contains(lx.text)) {
                    n = callRest(line, n, take(), CallType.NORMAL);
                } else {
                    throw unexpected();
                }
            } else if (op("[")) {
                have = false;
                int saved = noDo;
                noDo = 0;
                CallNode c = new CallNode(line, n, "[]", null, CallType.NORMAL);
                c.args = argList("]", c);
                noDo = saved;
                n = c;
            } else if ((op("{b") || kw("do") && noDo == 0) && n instanceof CallNode && ((CallNode) n).iter == null && ((CallNode) n).blockPass == null) {
                CallNode c = (CallNode) n;
                c.iter = block(op("{b"));
                if (c.type == CallType.VARIABLE) c.type = CallType.FUNCTIONAL;
            } else {
                return n;
            }
        }
    }

    /**
     * Parameters are declared in a new block scope. Arity: `||` gives 0; `|a|` gives 1 with a as
     * params; `|a,|` keeps the list, giving 1; a splat gives -n-1, e.g. `|a, *b|` gives -2 and
     * `|*a|` -1; no bars give -1.
     */
    private InterpretedBlock block(boolean brace) {
        have = false;
        Scope saved = scope;
        scope = new Scope(scope, true, null);
        int savedNoDo = noDo;
        noDo = 0;
        Node params = null, blockArg = null;
        int arity = -1;
        if (accept("||")) {
            arity = 0;
        } else if (accept("|")) {
            MultipleAsgnNode m = mlhs(line(), null);
            int n = m.targets.length;
            if (accept("&b")) blockArg = toAssignable(postfix(primaryBase()));
            expect("|");
            if (n == 1 && !m.splat && !trailingComma) {
                params = m.targets[0];
                arity = 1;
            } else if (n > 0 || m.splat) {
                params = m;
                arity = m.splat ? -n - 1 : n;
            } else {
                arity = 0;
            }
        }
        Node body = compstmt();
        if (brace) expect("}");
        else expectKw("end");
        scope = saved;
        noDo = savedNoDo;
        return new InterpretedBlock(params, blockArg, body, arity, false);
    }

    private Node keyword(int line) {
        String k = take();
        switch (k) {
        case "nil":
            return new LiteralNode(line, runtime.getNil());
        case "true":
            return new LiteralNode(line, runtime.getTrue());
        case "false":
            return new LiteralNode(line, runtime.getFalse());
        case "self":
            return new VarNode(line, 's', k, 0);
        case "__FILE__":
            return new StrNode(line, new Object[] {file}, '"', null);
        case "__LINE__":
            return number(line, (long) line);
        case "if": case "unless": {
            Node n = ifRest(line, k.equals("unless"));
            expectKw("end");
            return n;
        }
        case "while": case "until": {
            noDo++;
            Node cond = expr();
            noDo--;
            doTerm();
            Node body = compstmt();
            expectKw("end");
            return new WhileNode(line, cond, body, k.equals("until"), false);
        }
        case "case":
            return caseRest(line);
        case "for":
            return forRest(line);
        case "begin": {
            Node b = bodystmt(line);
            expectKw("end");
            return lastBegin = b;
        }
        case "def":
            return def(line);
        case "class": case "module":
            return classRest(line, k.charAt(0));
        case "return": case "break": case "next": {
            Node v = null;
            // `return 1, 2` passes an ArrayNode; a single value is passed as is.
            if (t() != NL && canStartArg()) {
                Node[] a = argList(null, null);
                v = a.length == 1 ? a[0] : new ArrayNode(line, a);
            }
            // A `return` outside any method and not inside a block gets kind 'u'; other jumps use
            // their first letter.
            return new JumpNode(line, def == null && !scope.block && k.equals("return") ? 'u' : k.charAt(0), v);
        }
        case "redo":
            return new JumpNode(line, 'R', null);
        case "retry":
            return new JumpNode(line, 'Y', null);
        case "yield": {
            return new YieldNode(line, accept("(c") ? argList(")", null) : canStartArg() ? argList(null, null) : new Node[0]);
        }
        case "super": {
            CallNode c = (CallNode) callRest(line, null, null, CallType.SUPER);
            // Forced back to SUPER because callRest marks an argument-less, receiver-less call as
            // variable-like.
            c.type = CallType.SUPER;
            // Bare `super` inside a method forwards that method's parameters; `super()` has an
            // empty argument array and passes none.
            if (c.args == null && def != null) c.args = zsuperArgs(line);
            return c;
        }
        case "defined?": {
            // Without parentheses only one arg is parsed; with them a full expression.
            if (!accept("(c") && !accept("(")) return new DefinedNode(line, arg());
            skipNL();
            Node e = expr();
            skipNL();
            expect(")");
            return new DefinedNode(line, e);
        }
        case "not":
            return new LogicNode(line, '!', expr(), null);
        default:
            throw error("syntax error, unexpected " + k);
        }
    }

    /**
     * Forwards required then optional parameters as locals, then a named rest as a splat; an
     * anonymous `*` (empty name) and the block parameter are not forwarded.
     */
    private Node[] zsuperArgs(int line) {
        ArrayList<Node> args = new ArrayList<Node>();
        for (String s : def.required) args.add(local(line, s));
        for (String s : def.optional) args.add(local(line, s));
        if (def.rest != null && !def.rest.isEmpty()) args.add(new SplatNode(line, local(line, def.rest)));
        return args.toArray(new Node[0]);
    }

    /**
     * `elsif` nests another IfNode as the else branch; `unless` swaps the branches and takes no
     * `elsif`.
     */
    private Node ifRest(int line, boolean unless) {
        Node cond = expr();
        thenTerm();
        Node body = compstmt();
        Node els = null;
        int l = line();
        if (!unless && acceptKw("elsif")) els = ifRest(l, false);
        else if (acceptKw("else")) els = compstmt();
        return unless ? new IfNode(line, cond, els, body) : new IfNode(line, cond, body, els);
    }

    /**
     * The subject is optional; each `when` list may hold several values and splats, wrapped in an
     * ArrayNode.
     */
    private Node caseRest(int line) {
        skipNL();
        Node subject = kw("when") ? null : expr();
        skipNL();
        ArrayList<Node> whens = new ArrayList<Node>();
        ArrayList<Node> bodies = new ArrayList<Node>();
        while (kw("when")) {
            int l = line();
            have = false;
            whens.add(new ArrayNode(l, argList(null, null)));
            thenTerm();
            bodies.add(compstmt());
        }
        Node els = acceptKw("else") ? compstmt() : null;
        expectKw("end");
        return new CaseNode(line, subject, whens.toArray(new Node[0]), bodies.toArray(new Node[0]), els);
    }

    /**
     * Becomes a call to `each` on the iterated value, with a block whose final flag is true,
     * unlike block(). No scope is pushed, so the loop variable is declared in the enclosing scope;
     * arity is the target count, or 1 for a single variable.
     */
    private Node forRest(int line) {
        Node var = mlhsItem();
        if (op(",")) var = mlhs(line, var);
        expectKw("in");
        noDo++;
        Node iter = expr();
        noDo--;
        doTerm();
        Node body = compstmt();
        expectKw("end");
        int arity = var instanceof MultipleAsgnNode ? ((MultipleAsgnNode) var).targets.length : 1;
        CallNode c = call(line, iter, "each");
        c.iter = new InterpretedBlock(var, null, body, arity, true);
        return c;
    }

    /**
     * Rescue clauses fill three parallel lists by index; a bare `rescue` stores null classes. With
     * no rescue, else or ensure, the plain body is returned.
     */
    private Node bodystmt(int line) {
        Node body = compstmt();
        ArrayList<Node> classes = new ArrayList<Node>(), targets = new ArrayList<Node>(), bodies = new ArrayList<Node>();
        while (kw("rescue")) {
            int l = line();
            have = false;
            ArrayList<Node> list = new ArrayList<Node>();
            while (t() != NL && !op("=>") && !kw("then")) {
                list.add(op("*s") ? splat() : arg());
                if (!accept(",")) break;
            }
            classes.add(list.isEmpty() ? null : new ArrayNode(l, list.toArray(new Node[0])));
            targets.add(accept("=>") ? toAssignable(postfix(primaryBase())) : null);
            thenTerm();
            bodies.add(compstmt());
        }
        Node els = acceptKw("else") ? compstmt() : null;
        Node ensure = acceptKw("ensure") ? compstmt() : null;
        if (classes.isEmpty() && els == null && ensure == null) return body;
        return new BeginNode(line, body, classes.toArray(new Node[0]), targets.toArray(new Node[0]),
            bodies.toArray(new Node[0]), els, ensure);
    }

    private Node def(int line) {
        Node singleton = null;
        int ty = t();
        // ty is captured first to know what kind of token the singleton was: `def self.x`, `def
        // obj.x`, `def Const.x` or `def (expr).x`.
        Node paren = accept("(") ? expr() : null;
        if (paren != null) expect(")");
        String name = paren != null ? ")" : methodName();
        if (paren != null || op(".")) {
            expect(".");
            if (ty == KW && name.equals("self")) singleton = new VarNode(line, 's', name, 0);
            else if (ty == IDENT) singleton = depth(name) >= 0 ? local(line, name) : new CallNode(line, null, name, null, CallType.VARIABLE);
            else if (ty == CONST) singleton = new ConstNode(line, null, name, false);
            else if ((singleton = paren) == null) throw unexpected();
            // Puts the lexer in FNAME state so the name after the dot is read as a method name.
            lx.state = FNAME;
            name = methodName();
        }
        Scope savedScope = scope;
        DefNode savedDef = def;
        // Method bodies get a parentless non-block scope, so outer locals are invisible inside.
        scope = new Scope(null, false, null);
        List<String> req = new ArrayList<String>(), opt = new ArrayList<String>();
        List<Node> defaults = new ArrayList<Node>();
        String rest = null, block = null;
        boolean parens = accept("(c") || accept("(");
        // Without parentheses, parameters run to the end of the line. A default is parsed after
        // earlier parameters are declared, so `b = a` can refer to a.
        while (parens ? !op(")") : t() != NL) {
            if (accept("*s") || accept("*")) {
                rest = t() == IDENT ? param(take()) : "";
            } else if (accept("&b") || accept("&")) {
                if (t() != IDENT) throw unexpected();
                block = param(take());
            } else if (t() == IDENT) {
                String p = param(take());
                if (accept("=")) {
                    opt.add(p);
                    defaults.add(arg());
                } else {
                    req.add(p);
                }
            } else {
                throw unexpected();
            }
            if (!accept(",")) break;
        }
        if (parens) {
            skipNL();
            expect(")");
            lx.state = BEG;
        }
        DefNode d = new DefNode(line, file, singleton, name, req.toArray(new String[0]), opt.toArray(new String[0]),
            defaults.toArray(new Node[0]), rest, block);
        def = d;
        d.body = bodystmt(line);
        expectKw("end");
        scope = savedScope;
        def = savedDef;
        return d;
    }

    private String param(String name) {
        // Declares the parameter; `def f(a, a)` fails here.
        if (!scope.names.add(name)) throw error("duplicated argument name");
        return name;
    }

    private Node classRest(int line, char kind) {
        Node path, sup = null;
        // `class << obj` opens a singleton class with kind 's'; otherwise the path may start with
        // `::` and continue with `::Name` parts, and a class may name a superclass after `<`.
        if (kind == 'c' && accept("<<")) {
            kind = 's';
            path = expr();
        } else {
            int l = line();
            if (accept("::t")) path = new ConstNode(l, null, take(), true);
            else if (t() == CONST) path = new ConstNode(l, null, take(), false);
            else throw error(kind == 'c' ? "class/module name must be CONSTANT" : "syntax error, unexpected " + lx.text);
            while (accept("::")) {
                if (t() != CONST) throw unexpected();
                path = new ConstNode(l, path, take(), false);
            }
            if (kind == 'c' && accept("<")) sup = arg();
        }
        // The header must end at a newline.
        if (t() != NL) throw unexpected();
        Scope savedScope = scope;
        DefNode savedDef = def;
        scope = new Scope(null, false, null);
        // def is cleared so a class body inside a method does not use that method's parameters for
        // `super` or `return`.
        def = null;
        Node body = bodystmt(line);
        expectKw("end");
        scope = savedScope;
        def = savedDef;
        return new ClassNode(line, kind, path, sup, body);
    }

    private Node string(int line) {
        char kind = ((StrTerm) lx.value).kind;
        have = false;
        ArrayList<Object> parts = new ArrayList<Object>();
        ArrayList<Node> words = new ArrayList<Node>();
        String options = null;
        while (options == null) {
            switch (t()) {
            case CONTENT:
                // Consecutive content pieces are merged into one String.
                if (!parts.isEmpty() && parts.get(parts.size() - 1) instanceof String) parts.add((String) parts.remove(parts.size() - 1) + take());
                else parts.add(take());
                break;
            case DBEG: {
                have = false;
                int saved = noDo;
                noDo = 0;
                Node e = compstmt();
                noDo = saved;
                if (!op("}")) throw unexpected();
                have = false;
                // After the closing `}` of an interpolation the lexer must be told to resume
                // string mode.
                lx.resumeString();
                parts.add(e);
                break;
            }
            case DVAR: {
                String v = take();
                parts.add(new VarNode(line, v.startsWith("@@") ? 'c' : v.charAt(0), v, 0));
                break;
            }
            case WORDSEP:
                have = false;
                if (!parts.isEmpty()) words.add(new StrNode(line, parts.toArray(), '"', null));
                parts.clear();
                break;
            case STR_END:
                options = take();
                break;
            default:
                throw unexpected();
            }
        }
        switch (kind) {
        case 'w': case 'W':
            if (!parts.isEmpty()) words.add(new StrNode(line, parts.toArray(), '"', null));
            return new ArrayNode(line, words.toArray(new Node[0]));
        case ':': case 's':
            // A symbol without interpolation becomes a literal symbol, e.g. `:"foo"` is the symbol
            // foo; an interpolated one stays a StrNode of kind ':'.
            if (parts.size() <= 1 && !(parts.size() == 1 && parts.get(0) instanceof Node)) {
                return new LiteralNode(line, runtime.newSymbol(parts.isEmpty() ? "" : (String) parts.get(0)));
            }
            return new StrNode(line, parts.toArray(), ':', null);
        case '/':
            return new StrNode(line, parts.toArray(), '/', options);
        case '`':
            // A backtick string becomes a call to the "`" method with the string as its argument.
            return new CallNode(line, null, "`", new Node[] {new StrNode(line, parts.toArray(), '"', null)}, CallType.FUNCTIONAL);
        default:
            // Adjacent `"` or `'` literals join into one StrNode: `"a" 'b'` yields a single string
            // with both parts.
            while (t() == STR && "\"'".indexOf(((StrTerm) lx.value).kind) >= 0) {
                parts.addAll(Arrays.asList(((StrNode) string(line)).parts));
            }
            return new StrNode(line, parts.toArray(), '"', null);
        }
    }
}
