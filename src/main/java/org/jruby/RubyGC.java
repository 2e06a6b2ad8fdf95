/*
 * Defines module GC whose only function, start, forwards to RubyObjectSpace.garbage_collect and
 * returns its result.
 */
package org.jruby;

import org.jruby.runtime.builtin.IRubyObject;

public class RubyGC {
    public static void createGCModule(Ruby runtime) {
        runtime.defineModule("GC").defModuleFunction(new RubyGCInvokerSstart0(), "start");
    }

    public static IRubyObject start(IRubyObject recv) {
        return RubyObjectSpace.garbage_collect(recv);
    }
}
