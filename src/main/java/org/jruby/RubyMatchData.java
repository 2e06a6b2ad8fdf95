package org.jruby;

public class RubyMatchData extends RubyObject {
    public RubyMatchData(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static void createMatchDataClass(Ruby runtime) {
        runtime.defineClass("MatchData", runtime.getObject()).getSingletonClass().undef("new");
    }
}
