/*
 * Answers name, modifier, parameter, inspect, equality and hash queries for one reflected member
 * on behalf of its subclasses. arity and argument_types cast the member to Executable, so they
 * apply only to methods and constructors, and JavaField does not register them.
 */
package org.jruby.javasupport;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Executable;
import java.lang.reflect.Member;
import java.lang.reflect.Modifier;
import org.jruby.Ruby;
import org.jruby.RubyClass;
import org.jruby.RubyObject;
import org.jruby.runtime.builtin.IRubyObject;

/** The shared part of JavaMethod, JavaConstructor and JavaField over their reflected member. */
public abstract class JavaMember extends RubyObject {
    private final Member member;

    /**
     * The cast holds for the Method, Constructor and Field objects the subclasses pass;
     * trySetAccessible asks to skip Java access checks and returns false rather than throwing when
     * the request is refused.
     */
    protected JavaMember(Ruby runtime, RubyClass type, Member member) {
        super(runtime, type);
        this.member = member;
        ((AccessibleObject) member).trySetAccessible();
    }

    Member getMember() {
        return member;
    }

    private IRubyObject modifier(int flag) {
        return runtime.newBoolean((member.getModifiers() & flag) != 0);
    }

    public IRubyObject name() {
        return runtime.newString(member.getName());
    }

    public IRubyObject public_p() {
        return modifier(Modifier.PUBLIC);
    }

    public IRubyObject static_p() {
        return modifier(Modifier.STATIC);
    }

    public IRubyObject final_p() {
        return modifier(Modifier.FINAL);
    }

    public IRubyObject arity() {
        return runtime.newFixnum(((Executable) member).getParameterCount());
    }

    public IRubyObject argument_types() {
        return JavaClass.classes(runtime, ((Executable) member).getParameterTypes());
    }

    public IRubyObject inspect() {
        // Member.toString gives the full declaration with modifiers and parameter types after the
        // Ruby class name.
        return runtime.newString("#<" + getType().getName() + ": " + member + ">");
    }

    public IRubyObject equal(IRubyObject other) {
        // Compares the reflected members, so two wrappers of the same member are equal and,
        // through hash below, hash alike.
        return runtime.newBoolean(other instanceof JavaMember && member.equals(((JavaMember) other).member));
    }

    public IRubyObject hash() {
        return runtime.newFixnum(member.hashCode());
    }
}
