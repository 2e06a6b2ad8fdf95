/*
 * Evaluates a case expression: the subject once, then each when clause's tests in order, running
 * the body paired with the first test that matches, else the else branch or nil.
 */
package org.jruby.ast;

import org.jruby.Ruby;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.builtin.IRubyObject;

public class CaseNode extends Node {
    public final Node subject;
    public final Node[] whens, bodies;
    public final Node otherwise;

    public CaseNode(int line, Node subject, Node[] whens, Node[] bodies, Node otherwise) {
        super(line);
        this.subject = subject;
        this.whens = whens;
        this.bodies = bodies;
        this.otherwise = otherwise;
    }

    public IRubyObject interpret(Ruby runtime, ThreadContext ctx) {
        IRubyObject v = subject == null ? null : subject.interpret(runtime, ctx);
        for (int i = 0; i < whens.length; i++) {
            ctx.setLine(whens[i].line);
            // Each when must be an ArrayNode; splatted entries are spread into separate tests, and
            // the current line is set to the when's line before its tests run.
            for (IRubyObject test : evalArgs(runtime, ctx, ((ArrayNode) whens[i]).elements)) {
                // With a subject the test is the receiver of ===, so when 1..3 with subject 2
                // calls (1..3) === 2; without one, the test's own truth decides, and the first
                // match returns before later tests are evaluated.
                if ((v == null ? test : test.callMethod("===", v)).isTrue()) return bodies[i].interpret(runtime, ctx);
            }
        }
        return eval(otherwise, runtime, ctx);
    }
}
