// Stand-in for the business-components framework, so that 035_essMeta runs here.
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import oracle.jbo.JboException;
import oracle.jbo.Row;

/**
 * A filter on rows in memory: comparisons "Attr = value" (or !=, <>) joined by AND or OR, AND
 * binding closer. A value may be written in single quotes; it is compared with the attribute's
 * value as text.
 */
public class RowQualifier {
    private final String exprStr;
    /** OR of AND groups of {attribute, operator, value}. */
    private final List<List<String[]>> disjuncts = new ArrayList<List<String[]>>();

    public RowQualifier(String exprStr) {
        this.exprStr = exprStr;
        for (String orPart : exprStr.split("(?i)\\s+OR\\s+")) {
            List<String[]> terms = new ArrayList<String[]>();
            for (String term : orPart.split("(?i)\\s+AND\\s+")) {
                terms.add(parse(term));
            }
            disjuncts.add(terms);
        }
    }

    private static String[] parse(String term) {
        String op;
        int at;
        if ((at = term.indexOf("!=")) >= 0 || (at = term.indexOf("<>")) >= 0) {
            op = "!=";
        } else if ((at = term.indexOf('=')) >= 0) {
            op = "=";
        } else {
            // Only = and != (or <>) count as comparisons here, so a term with < or > throws; the
            // framework's qualifier also takes those operators.
            throw new JboException("Not a comparison: " + term);
        }
        String attr = term.substring(0, at).trim();
        String value = term.substring(at + (op.equals("=") ? 1 : 2)).trim();
        if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
            value = value.substring(1, value.length() - 1);
        }
        return new String[] { attr, op, value };
    }

    public String getExprStr() {
        return exprStr;
    }

    public boolean matches(Row row) {
        for (List<String[]> terms : disjuncts) {
            boolean all = true;
            for (String[] t : terms) {
                Object v = row.getAttribute(t[0]);
                boolean equal = v != null && String.valueOf(v).equals(t[2])
                    || v == null && t[2].toLowerCase(Locale.ROOT).equals("null");
                if (equal != t[1].equals("=")) {
                    all = false;
                    break;
                }
            }
            if (all) {
                return true;
            }
        }
        return false;
    }
}
