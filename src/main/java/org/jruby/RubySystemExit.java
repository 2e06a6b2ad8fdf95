/*
 * An exception that carries an exit status. initialize takes up to two arguments: a leading
 * Integer becomes the status, and a leading boolean maps true to 0 and false to 1. Any remaining
 * arguments go to the superclass, with "exit" as the default message. status reads 0 when it was
 * never set.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubySystemExit extends RubyException {
    private IRubyObject status;

    public RubySystemExit(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public void setStatus(IRubyObject status) {
        this.status = status;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 2);
        status = runtime.newFixnum(0);
        if (args.length > 0 && (args[0] instanceof RubyFixnum || args[0] instanceof RubyBoolean)) {
            // For example, passing false sets status 1 and leaves no arguments, so the message
            // becomes "exit".
            status = args[0] instanceof RubyFixnum ? args[0] : runtime.newFixnum(args[0].isTrue() ? 0 : 1);
            IRubyObject[] rest = new IRubyObject[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            args = rest;
        }
        return super.initialize(args.length == 0 ? new IRubyObject[] {runtime.newString("exit")} : args, block);
    }

    public IRubyObject status() {
        return status == null ? runtime.newFixnum(0) : status;
    }

    public IRubyObject success_p() {
        return runtime.newBoolean(((RubyFixnum) status()).getLongValue() == 0);
    }
}
