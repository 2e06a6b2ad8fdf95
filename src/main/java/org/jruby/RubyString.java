package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyString extends RubyObject {
    private StringBuilder value;

    public RubyString(Ruby runtime, RubyClass type, CharSequence value) {
        super(runtime, type);
        this.value = new StringBuilder(value);
    }

    public static void createStringClass(Ruby runtime) {
        RubyClass c = runtime.defineClass("String", runtime.getObject());
        c.setAllocator((r, k) -> new RubyString(r, k, ""));
        c.includeModule(runtime.getModule("Comparable"));
        c.includeModule(runtime.getModule("Enumerable"));
    }

    public static RubyString newString(Ruby runtime, CharSequence value) {
        return new RubyString(runtime, runtime.getString(), value);
    }

    /** The bytes, one char each. */
    public StringBuilder getValue() {
        return value;
    }

    /** Checks that the string may change: TypeError "can't modify frozen string". */
    public void modify() {
        if (isFrozen()) throw runtime.newFrozenError("string");
    }

    public String toString() {
        return value.toString();
    }

    public String asJavaString() {
        return value.toString();
    }

    public RubyString convertToString() {
        return this;
    }

    public RubyString asString() {
        return this;
    }

    public IRubyObject equal(IRubyObject other) {
        if (other instanceof RubyString) return runtime.newBoolean(value.toString().contentEquals(((RubyString) other).value));
        return other.respondsTo("to_str") ? other.callMethod("==", this) : runtime.getFalse();
    }

    public IRubyObject hash() {
        return runtime.newFixnum(hashCode());
    }

    public int hashCode() {
        return value.toString().hashCode();
    }

    public boolean equals(Object other) {
        return other instanceof RubyString && value.toString().contentEquals(((RubyString) other).value);
    }

    public IRubyObject initialize_copy(IRubyObject original) {
        if (original == this) return this;
        modify();
        value = new StringBuilder(original.convertToString().value);
        return this;
    }

    public IRubyObject to_s() {
        return this;
    }

    public IRubyObject inspect() {
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': case '\\':
                    sb.append('\\').append(c);
                    break;
                case '\n': sb.append("\\n"); break;
                case '\t': sb.append("\\t"); break;
                case '\r': sb.append("\\r"); break;
                case '\f': sb.append("\\f"); break;
                case 013: sb.append("\\v"); break;
                case 010: sb.append("\\b"); break;
                case 007: sb.append("\\a"); break;
                case 033: sb.append("\\e"); break;
                case '#':
                    char n = i + 1 < value.length() ? value.charAt(i + 1) : 0;
                    sb.append(n == '{' || n == '$' || n == '@' ? "\\#" : "#");
                    break;
                default:
                    if (c < 0x20 || c >= 0x7f) {
                        sb.append(String.format("\\%03o", (int) c & 0xff));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return newString(runtime, sb.append('"'));
    }
}
