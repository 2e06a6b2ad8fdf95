/*
 * Kinds of call site that callMethod can be told it comes from.
 */
package org.jruby.runtime;

public enum CallType {
    NORMAL, FUNCTIONAL, VARIABLE, SUPER
}
