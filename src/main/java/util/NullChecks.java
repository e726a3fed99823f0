/*
 * Each check throws NullPointerException with a message naming what was null. For example,
 * checkParameterNotNull(null, "view") throws with "Parameter specified as non-null is null: view".
 */
package util;

/**
 * Null checks that name what was null: a parameter (or captured value) of a listener, or the
 * result of an expression.
 */
public final class NullChecks {

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkExpressionNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
