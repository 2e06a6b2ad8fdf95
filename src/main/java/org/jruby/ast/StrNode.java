/*
 * Builds a string, symbol or regexp from literal text and interpolated values. Kind ':' makes a
 * symbol, '/' a regexp with flags from the options string, anything else a string. A regexp
 * without interpolation, or with the o option, is built once and cached in regexp.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyRegexp;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

/** A string, dynamic symbol or regexp literal: text parts and interpolated nodes. */
public class StrNode extends Node {
    public final Object[] parts;
    public final char kind;
    public final String options;
    private IRubyObject regexp;

    public StrNode(int line, Object[] parts, char kind, String options) {
        super(line);
        this.parts = parts;
        this.kind = kind;
        this.options = options;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        // Once a regexp is cached, its interpolated parts are not evaluated again.
        if (regexp != null) return regexp;
        StringBuilder sb = new StringBuilder();
        boolean dynamic = false;
        for (Object p : parts) {
            if (p instanceof String) {
                sb.append((String) p);
            } else {
                sb.append(((Node) p).interpret(runtime, ctx).asString().getValue());
                dynamic = true;
            }
        }
        if (kind == ':') return runtime.newSymbol(sb.toString());
        if (kind != '/') return runtime.newString(sb);
        int flags = (options.indexOf('i') >= 0 ? RubyRegexp.IGNORECASE : 0) | (options.indexOf('x') >= 0 ? RubyRegexp.EXTENDED : 0)
            | (options.indexOf('m') >= 0 ? RubyRegexp.MULTILINE : 0);
        String kcode = options.replaceAll("[^" + RubyRegexp.KCODES + "]", "");
        // Only the last KCODES letter in the options counts; its position plus one, times 16, is
        // added to the flags, so the first letter adds 16.
        if (!kcode.isEmpty()) flags |= 16 * (RubyRegexp.KCODES.indexOf(kcode.charAt(kcode.length() - 1)) + 1);
        IRubyObject r = RubyRegexp.newRegexp(runtime, sb.toString(), flags);
        if (!dynamic || options.indexOf('o') >= 0) regexp = r;
        return r;
    }
}
