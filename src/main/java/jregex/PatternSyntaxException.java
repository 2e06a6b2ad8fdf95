/*
 * Unchecked error carrying the Ruby-style messages that Pattern raises.
 */
package jregex;

public class PatternSyntaxException extends IllegalArgumentException {
    public PatternSyntaxException(String message) {
        super(message);
    }
}
