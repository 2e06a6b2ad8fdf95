/*
 * The view of a Ruby value that runtime code works through: its class links, frozen and taint
 * flags, instance variables, conversions and method dispatch. Calls go through callMethod. The
 * fullest form of callMethod takes the thread context, a block and a CallType, and the shorter
 * forms take fewer of these.
 */
package org.jruby.runtime.builtin;

import java.util.Map;
import org.jruby.Ruby;
import org.jruby.RubyArray;
import org.jruby.RubyClass;
import org.jruby.RubyModule;
import org.jruby.RubyString;
import org.jruby.runtime.Block;
import org.jruby.runtime.CallType;
import org.jruby.runtime.ThreadContext;

public interface IRubyObject {
    Ruby getRuntime();

    RubyClass getMetaClass();

    void setMetaClass(RubyClass metaClass);

    RubyClass getSingletonClass();

    /** The object's class, past singleton classes. */
    RubyClass getType();

    boolean isNil();

    boolean isTrue();

    boolean isFrozen();

    void setFrozen(boolean frozen);

    boolean isTaint();

    void setTaint(boolean taint);

    boolean isKindOf(RubyModule module);

    long getObjectId();

    IRubyObject callMethod(String name, IRubyObject... args);

    IRubyObject callMethod(String name, IRubyObject[] args, Block block);

    /**
     * type tells dispatch which kind of call site the call comes from, as CallType lists them.
     */
    IRubyObject callMethod(ThreadContext ctx, String name, IRubyObject[] args, Block block, CallType type);

    boolean respondsTo(String name);

    IRubyObject getInstanceVariable(String name);

    IRubyObject setInstanceVariable(String name, IRubyObject value);

    Map<String, IRubyObject> getInstanceVariables();

    /** to_s through dispatch, as a RubyString. */
    RubyString asString();

    /** The Java text of a String, or of a Symbol's name; TypeError otherwise. */
    String asJavaString();

    RubyString convertToString();

    RubyArray convertToArray();

    /**
     * target is the wanted class and method the conversion method to call; raise decides whether a
     * failed conversion raises.
     */
    IRubyObject convertToType(RubyClass target, String method, boolean raise);

    IRubyObject inspect();

    IRubyObject dup();
}
