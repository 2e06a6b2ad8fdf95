/*
 * Backs Ruby's NameError. initialize takes up to two arguments, hands only the first to the parent
 * initializer and stores the second as the name. setName can also set the name from Java, and name
 * reads it back through runtime.orNil.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;

public class RubyNameError extends RubyException {
    private IRubyObject name;

    public RubyNameError(Ruby runtime, RubyClass type) {
        super(runtime, type);
    }

    public static IRubyObject newRubyNameError(IRubyObject recv, IRubyObject[] args) {
        return ((RubyClass) recv).newInstance(args, Block.NULL_BLOCK);
    }

    public void setName(IRubyObject name) {
        this.name = name;
    }

    public IRubyObject initialize(IRubyObject[] args, Block block) {
        RubyModule.checkArgumentCount(runtime, args, 0, 2);
        super.initialize(args.length > 0 ? new IRubyObject[] {args[0]} : args, block);
        name = args.length > 1 ? args[1] : runtime.getNil();
        return runtime.getNil();
    }

    public IRubyObject name() {
        return runtime.orNil(name);
    }
}
