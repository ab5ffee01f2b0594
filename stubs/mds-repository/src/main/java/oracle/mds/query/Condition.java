// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.query;

import org.w3c.dom.Element;

/**
 * A condition on documents. It is tested on a document's name and on one of its elements: the
 * root, or the element an ElementCondition found.
 */
public abstract class Condition {

    abstract boolean matches(String absoluteName, Element element);

    public Condition and(Condition other) {
        Condition self = this;
        return new Condition() {
            @Override
            boolean matches(String absoluteName, Element element) {
                return self.matches(absoluteName, element) && other.matches(absoluteName, element);
            }

            @Override
            public String toString() {
                return "(" + self + " AND " + other + ")";
            }
        };
    }

    public Condition or(Condition other) {
        Condition self = this;
        return new Condition() {
            @Override
            boolean matches(String absoluteName, Element element) {
                return self.matches(absoluteName, element) || other.matches(absoluteName, element);
            }

            @Override
            public String toString() {
                return "(" + self + " OR " + other + ")";
            }
        };
    }

    public Condition not() {
        Condition self = this;
        return new Condition() {
            @Override
            boolean matches(String absoluteName, Element element) {
                return !self.matches(absoluteName, element);
            }

            @Override
            public String toString() {
                return "NOT " + self;
            }
        };
    }

    /**
     * Compares a value with an operand: "=", "<>", "<", ">", "<=", ">=", "LIKE" (with % and _),
     * and the case-blind forms "~=", "~<>", "~LIKE".
     */
    static boolean compare(String value, String operator, String operand) {
        if (value == null) {
            return false;
        }
        boolean blind = operator.startsWith("~");
        String op = blind ? operator.substring(1) : operator;
        String v = blind ? value.toLowerCase() : value;
        String o = blind ? operand.toLowerCase() : operand;
        switch (op.toUpperCase()) {
            case "=":
                return v.equals(o);
            case "<>":
            case "!=":
                return !v.equals(o);
            case "<":
                return v.compareTo(o) < 0;
            case ">":
                return v.compareTo(o) > 0;
            case "<=":
                return v.compareTo(o) <= 0;
            case ">=":
                return v.compareTo(o) >= 0;
            case "LIKE":
                return like(v, o);
            default:
                throw new IllegalArgumentException("Unknown operator " + operator);
        }
    }

    /** SQL LIKE: % any run of characters, _ any one character, \\ takes the next one as it is. */
    static boolean like(String value, String pattern) {
        StringBuilder regex = new StringBuilder();
        char[] chars = pattern.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c == '\\' && i + 1 < chars.length) {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(chars[++i])));
            } else if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(java.util.regex.Pattern.quote(String.valueOf(c)));
            }
        }
        return value.matches("(?s)" + regex);
    }
}
