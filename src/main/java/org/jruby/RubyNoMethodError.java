/*
 * A NoMethodError object that keeps the call's arguments beside the name error's fields;
 * initialize passes the first two of up to three arguments to the parent and keeps the third.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyNoMethodError extends RubyNameError {
    private IRubyObject args;

    public RubyNoMethodError(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public void setArgs(IRubyObject args) {
        this.args = args;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 3);
        super.initialize(args.length > 2 ? new IRubyObject[] {args[0], args[1]} : args, block);
        // With fewer than three arguments, args becomes nil; for example, (msg, :foo, [1]) leaves
        // [1].
        this.args = args.length > 2 ? args[2] : runtime.getNil();
        return runtime.getNil();
    }

    public IRubyObject args() {
        return runtime.orNil(args);
    }
}
