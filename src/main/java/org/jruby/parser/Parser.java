package org.jruby.parser;

import org.jruby.Ruby;
import org.jruby.ast.Node;
import org.jruby.runtime.DynamicScope;

public class Parser {
    public static Node parse(Ruby runtime, String source, String file, int line, DynamicScope scope) {
        throw runtime.newNotImplementedError("parser");
    }
}
