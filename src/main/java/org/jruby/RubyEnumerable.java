package org.jruby;

public class RubyEnumerable {
    public static void createEnumerableModule(Ruby runtime) {
        runtime.defineModule("Enumerable");
    }
}
