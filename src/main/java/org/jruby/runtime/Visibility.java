/*
 * Method visibility levels kept on frames and method entries.
 */
package org.jruby.runtime;

public enum Visibility {
    PUBLIC, PROTECTED, PRIVATE
}
