/*
 * Represents a Ruby Symbol as a fixed name paired with a numeric id, and registers the Symbol
 * class and its methods on a runtime. Equality is identity: equals and == compare references,
 * while both hash methods use the name's String hash. inspect prints the bare name after a colon
 * when it matches PLAIN, and otherwise quotes it. freeze, taint and to_sym return the receiver
 * unchanged.
 */
package org.jruby;

import java.util.regex.Pattern;
import org.jruby.runtime.builtin.IRubyObject;

public class RubySymbol extends RubyObject {
    /**
     * Accepts identifiers with an optional ?, ! or = suffix, variable names prefixed with @, @@, $
     * or $$, a $ followed by any one character, and operator method names; for example "foo?" and
     * "<=>" match, "foo bar" does not.
     */
    private static final Pattern PLAIN = Pattern.compile(
            "([a-zA-Z_][a-zA-Z0-9_]*[?!=]?|[@$]{1,2}[a-zA-Z_][a-zA-Z0-9_]*|\\$.|\\[\\]=?|[+\\-]@?|\\*\\*?|[/%~!^&|]|<=>|===?|=~|![=~]|<[<=]?|>[>=]?)");
    private final String name;
    private final long id;

    RubySymbol(Ruby runtime, String name, long id) {
        super(runtime, runtime.getClass("Symbol"));
        this.name = name;
        this.id = id;
    }

    public static void createSymbolClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("Symbol", runtime.getObject());
        // Removing new from the singleton class means Ruby code cannot construct symbols directly.
        c.getSingletonClass().undef("new");
        c.getSingletonClass().def(new RubySymbolInvokerSall_symbols0(), "all_symbols");
        c.def(new RubySymbolInvokerequal1(), "==");
        c.def(new RubySymbolInvokerfreeze0(), "freeze");
        c.def(new RubySymbolInvokerhash0(), "hash");
        c.def(new RubySymbolInvokerinspect0(), "inspect");
        c.def(new RubySymbolInvokertaint0(), "taint");
        c.def(new RubySymbolInvokerto_i0(), "to_i");
        c.def(new RubySymbolInvokerto_s0(), "to_s", "id2name");
        c.def(new RubySymbolInvokerto_sym0(), "to_sym");
    }

    protected boolean canHaveSingleton() {
        return false;
    }

    public RubyClass getMetaClass() {
        if (metaClass == null) metaClass = runtime.getClass("Symbol");
        return metaClass;
    }

    public String asJavaString() {
        return name;
    }

    public long getSymbolId() {
        return id;
    }

    public String toString() {
        return name;
    }

    public int hashCode() {
        return name.hashCode();
    }

    public boolean equals(Object other) {
        // Reference comparison, so two instances with the same name are never equal.
        return other == this;
    }

    public static IRubyObject all_symbols(IRubyObject recv) {
        return recv.getRuntime().newArray(recv.getRuntime().allSymbols().toArray(new IRubyObject[0]));
    }

    public IRubyObject equal(IRubyObject other) {
        return runtime.newBoolean(other == this);
    }

    public IRubyObject freeze() {
        return this;
    }

    public IRubyObject hash() {
        return runtime.newFixnum(name.hashCode());
    }

    public IRubyObject inspect() {
        if (PLAIN.matcher(name).matches()) return runtime.newString(":" + name);
        // A name such as "foo bar" fails PLAIN and is printed as a colon followed by the string's
        // own inspect form.
        return runtime.newString(":" + runtime.newString(name).inspect().toString());
    }

    public IRubyObject taint() {
        return this;
    }

    public IRubyObject to_i() {
        return runtime.newFixnum(id);
    }

    public IRubyObject to_s() {
        return runtime.newString(name);
    }

    public IRubyObject to_sym() {
        return this;
    }
}
