/*
 * Builds a hash literal from a flat array of alternating key and value nodes, evaluating each key
 * before its value, pairs left to right.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.RubyHash;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class HashNode extends Node {
    public final Node[] pairs;

    public HashNode(int line, Node[] pairs) {
        super(line);
        this.pairs = pairs;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        RubyHash hash = RubyHash.newHash(runtime);
        // pairs must have even length; an odd one fails at pairs[i + 1].
        for (int i = 0; i < pairs.length; i += 2) {
            hash.fastASet(pairs[i].interpret(runtime, ctx), pairs[i + 1].interpret(runtime, ctx));
        }
        return hash;
    }
}
