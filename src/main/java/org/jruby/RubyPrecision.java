/*
 * Defines the Precision module, includes it in Integer and Float, and gives it prec, prec_f and
 * prec_i. prec(type) just calls type.induced_from(self), and prec_i and prec_f pass Integer and
 * Float as that type. A private append_features on the module's singleton runs on each include,
 * does the normal inclusion and then gives the including class a singleton induced_from that
 * always raises TypeError.
 */
package org.jruby;

import org.jruby.runtime.Block;
import org.jruby.runtime.builtin.IRubyObject;
import org.jruby.runtime.callback.FastInvocationCallback;

public class RubyPrecision {
    public static void createPrecisionModule(Ruby runtime) {
        RubyModule m = runtime.defineModule("Precision");
        // On the singleton and private, so it is the hook that runs when Precision is included,
        // not a method of the including class's instances.
        m.getSingletonClass().defPrivate(new RubyPrecisionInvokerSappend_features1(), "append_features");
        m.def(new RubyPrecisionInvokerSprec1(), "prec");
        m.def(new RubyPrecisionInvokerSprec_f0(), "prec_f");
        m.def(new RubyPrecisionInvokerSprec_i0(), "prec_i");
        runtime.getClass("Integer").includeModule(m);
        runtime.getClass("Float").includeModule(m);
    }

    /** The induced_from that an including class gets: it knows no conversion. */
    static final class InducedFrom1 extends FastInvocationCallback {
        public IRubyObject call(Object self, Object[] args) {
            IRubyObject value = (IRubyObject) args[0];
            throw value.getRuntime().newTypeError("undefined conversion from " + value.getType().getName() + " into " + ((RubyModule) self).getName());
        }
    }

    public static IRubyObject append_features(IRubyObject recv, IRubyObject include, Block block) {
        ((RubyModule) recv).append_features(include);
        // Every class that includes Precision, Integer and Float among them, gets this raising
        // induced_from on its singleton.
        include.getSingletonClass().def(new InducedFrom1(), "induced_from");
        return recv;
    }

    public static IRubyObject prec(IRubyObject recv, IRubyObject type, Block block) {
        // Example: 3.prec(Float) becomes Float.induced_from(3).
        return type.callMethod("induced_from", recv);
    }

    public static IRubyObject prec_i(IRubyObject recv, Block block) {
        return prec(recv, recv.getRuntime().getClass("Integer"), block);
    }

    public static IRubyObject prec_f(IRubyObject recv, Block block) {
        return prec(recv, recv.getRuntime().getClass("Float"), block);
    }
}
