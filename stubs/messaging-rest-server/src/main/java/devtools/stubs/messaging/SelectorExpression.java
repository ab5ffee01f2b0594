/* Stand-in for the messaging service's message selector evaluation, so that 052_messaging runs here. */
package devtools.stubs.messaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * A JMS message selector (SQL-92 conditional subset): comparisons, arithmetic, AND/OR/NOT,
 * [NOT] LIKE/IN/BETWEEN, IS [NOT] NULL. Unknown values (missing properties) give three-valued logic.
 */
final class SelectorExpression {
    interface Expr {
        Object eval(Function<String, Object> env);
    }

    private final List<String> tokens = new ArrayList<>();
    private int pos = 0;
    private final Expr root;

    private SelectorExpression(String text) {
        tokenize(text);
        root = or();
        if (pos != tokens.size()) {
            throw new IllegalArgumentException("Unexpected '" + tokens.get(pos) + "'");
        }
    }

    /** Parses a selector; IllegalArgumentException if it is ill-formed. */
    static SelectorExpression parse(String text) {
        return new SelectorExpression(text);
    }

    boolean matches(Function<String, Object> env) {
        return Boolean.TRUE.equals(root.eval(env));
    }

    private void tokenize(String s) {
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '\'') {
                StringBuilder sb = new StringBuilder("'");
                for (i++;; i++) {
                    if (i >= s.length()) throw new IllegalArgumentException("Unterminated string");
                    if (s.charAt(i) == '\'') {
                        if (i + 1 < s.length() && s.charAt(i + 1) == '\'') { sb.append('\''); i++; } else break;
                    } else {
                        sb.append(s.charAt(i));
                    }
                }
                i++;
                tokens.add(sb.toString());
            } else if (Character.isDigit(c) || (c == '.' && i + 1 < s.length() && Character.isDigit(s.charAt(i + 1)))) {
                int j = i;
                while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '.'
                    || ((s.charAt(j) == '+' || s.charAt(j) == '-') && Character.toLowerCase(s.charAt(j - 1)) == 'e'))) j++;
                tokens.add(s.substring(i, j));
                i = j;
            } else if (Character.isJavaIdentifierStart(c)) {
                int j = i;
                while (j < s.length() && Character.isJavaIdentifierPart(s.charAt(j))) j++;
                tokens.add(s.substring(i, j));
                i = j;
            } else if (s.startsWith("<>", i) || s.startsWith("<=", i) || s.startsWith(">=", i)) {
                tokens.add(s.substring(i, i + 2));
                i += 2;
            } else if ("=<>+-*/(),".indexOf(c) >= 0) {
                tokens.add(String.valueOf(c));
                i++;
            } else {
                throw new IllegalArgumentException("Illegal character '" + c + "'");
            }
        }
    }

    private boolean accept(String keyword) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(keyword)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String keyword) {
        if (!accept(keyword)) throw new IllegalArgumentException("Expected '" + keyword + "'");
    }

    private Expr or() {
        Expr left = and();
        while (accept("OR")) {
            Expr l = left, r = and();
            left = env -> {
                Object a = l.eval(env), b = r.eval(env);
                if (Boolean.TRUE.equals(a) || Boolean.TRUE.equals(b)) return true;
                return (a == null || b == null) ? null : false;
            };
        }
        return left;
    }

    private Expr and() {
        Expr left = not();
        while (accept("AND")) {
            Expr l = left, r = not();
            left = env -> {
                Object a = l.eval(env), b = r.eval(env);
                if (Boolean.FALSE.equals(a) || Boolean.FALSE.equals(b)) return false;
                return (a == null || b == null) ? null : true;
            };
        }
        return left;
    }

    private Expr not() {
        if (accept("NOT")) {
            Expr e = not();
            return env -> negate(e.eval(env));
        }
        return comparison();
    }

    private static Object negate(Object v) {
        return v instanceof Boolean ? !(Boolean) v : null;
    }

    private Expr comparison() {
        Expr left = sum();
        for (String op : new String[] {"=", "<>", "<=", ">=", "<", ">"}) {
            if (accept(op)) {
                Expr r = sum();
                return env -> compare(op, left.eval(env), r.eval(env));
            }
        }
        if (accept("IS")) {
            boolean negated = accept("NOT");
            expect("NULL");
            return env -> (left.eval(env) == null) != negated;
        }
        boolean negated = accept("NOT");
        Expr e;
        if (accept("LIKE")) {
            String pattern = literalString();
            Character escape = null;
            if (accept("ESCAPE")) {
                String esc = literalString();
                if (esc.length() != 1) throw new IllegalArgumentException("ESCAPE needs one character");
                escape = esc.charAt(0);
            }
            Pattern regex = likeRegex(pattern, escape);
            e = env -> {
                Object v = left.eval(env);
                return v instanceof String ? regex.matcher((String) v).matches() : null;
            };
        } else if (accept("IN")) {
            expect("(");
            List<String> values = new ArrayList<>();
            do {
                values.add(literalString());
            } while (accept(","));
            expect(")");
            e = env -> {
                Object v = left.eval(env);
                return v instanceof String ? values.contains(v) : null;
            };
        } else if (accept("BETWEEN")) {
            Expr low = sum();
            expect("AND");
            Expr high = sum();
            e = env -> {
                Object v = left.eval(env);
                Object a = compare(">=", v, low.eval(env)), b = compare("<=", v, high.eval(env));
                if (Boolean.FALSE.equals(a) || Boolean.FALSE.equals(b)) return false;
                return (a == null || b == null) ? null : true;
            };
        } else if (negated) {
            throw new IllegalArgumentException("NOT must be followed by LIKE, IN or BETWEEN here");
        } else {
            return left;
        }
        return negated ? env -> negate(e.eval(env)) : e;
    }

    private String literalString() {
        if (pos < tokens.size() && tokens.get(pos).startsWith("'")) {
            return tokens.get(pos++).substring(1);
        }
        throw new IllegalArgumentException("Expected a string literal");
    }

    private static Pattern likeRegex(String pattern, Character escape) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (escape != null && c == escape && i + 1 < pattern.length()) {
                sb.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
            } else if (c == '%') {
                sb.append(".*");
            } else if (c == '_') {
                sb.append('.');
            } else {
                sb.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(sb.toString(), Pattern.DOTALL);
    }

    private static Object compare(String op, Object a, Object b) {
        if (a == null || b == null) return null;
        int cmp;
        if (a instanceof Number && b instanceof Number) {
            cmp = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        } else if (a.getClass() == b.getClass() && (a instanceof String || a instanceof Boolean)) {
            if (!op.equals("=") && !op.equals("<>")) return null;
            cmp = a.equals(b) ? 0 : 1;
        } else {
            return null;
        }
        switch (op) {
            case "=": return cmp == 0;
            case "<>": return cmp != 0;
            case "<": return cmp < 0;
            case ">": return cmp > 0;
            case "<=": return cmp <= 0;
            default: return cmp >= 0;
        }
    }

    private Expr sum() {
        Expr left = product();
        while (pos < tokens.size() && (tokens.get(pos).equals("+") || tokens.get(pos).equals("-"))) {
            String op = tokens.get(pos++);
            Expr l = left, r = product();
            left = env -> arithmetic(op, l.eval(env), r.eval(env));
        }
        return left;
    }

    private Expr product() {
        Expr left = unary();
        while (pos < tokens.size() && (tokens.get(pos).equals("*") || tokens.get(pos).equals("/"))) {
            String op = tokens.get(pos++);
            Expr l = left, r = unary();
            left = env -> arithmetic(op, l.eval(env), r.eval(env));
        }
        return left;
    }

    private static Object arithmetic(String op, Object a, Object b) {
        if (!(a instanceof Number) || !(b instanceof Number)) return null;
        // Two longs are divided as doubles here, so 7 / 2 gives 3.5. JMS selectors ask for Java
        // numeric promotion, under which the same division gives the integer 3.
        if (a instanceof Long && b instanceof Long && !op.equals("/")) {
            long x = (Long) a, y = (Long) b;
            return op.equals("+") ? x + y : op.equals("-") ? x - y : x * y;
        }
        double x = ((Number) a).doubleValue(), y = ((Number) b).doubleValue();
        switch (op) {
            case "+": return x + y;
            case "-": return x - y;
            case "*": return x * y;
            default: return x / y;
        }
    }

    private Expr unary() {
        if (accept("-")) {
            Expr e = unary();
            return env -> arithmetic("*", -1L, e.eval(env));
        }
        if (accept("+")) {
            return unary();
        }
        return primary();
    }

    private Expr primary() {
        if (pos >= tokens.size()) throw new IllegalArgumentException("Unexpected end of selector");
        String t = tokens.get(pos++);
        if (t.equals("(")) {
            Expr e = or();
            expect(")");
            return e;
        }
        if (t.startsWith("'")) {
            String s = t.substring(1);
            return env -> s;
        }
        if (Character.isDigit(t.charAt(0)) || t.charAt(0) == '.') {
            Object n;
            String lower = t.toLowerCase(Locale.ROOT);
            if (lower.contains(".") || lower.contains("e") || lower.endsWith("f") || lower.endsWith("d")) {
                n = Double.valueOf(t);
            } else {
                // Literals are read as decimal only, so 010 gives 10 and 0x10 fails with
                // NumberFormatException, unlike the Java integer literal syntax that JMS selectors
                // use. The minus sign is its own token, so -9223372036854775808 also fails here,
                // although JMS selectors accept literals across the whole long range.
                n = Long.valueOf(lower.endsWith("l") ? t.substring(0, t.length() - 1) : t);
            }
            return env -> n;
        }
        if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
            Boolean b = Boolean.valueOf(t.toLowerCase(Locale.ROOT));
            return env -> b;
        }
        for (String reserved : new String[] {"NOT", "AND", "OR", "BETWEEN", "LIKE", "IN", "IS", "NULL", "ESCAPE"}) {
            if (t.equalsIgnoreCase(reserved)) throw new IllegalArgumentException("Unexpected '" + t + "'");
        }
        if (!Character.isJavaIdentifierStart(t.charAt(0))) throw new IllegalArgumentException("Unexpected '" + t + "'");
        return env -> env.apply(t);
    }
}
