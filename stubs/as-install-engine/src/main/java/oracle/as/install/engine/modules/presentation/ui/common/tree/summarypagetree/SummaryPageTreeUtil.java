// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.presentation.ui.common.tree.summarypagetree;

import java.util.List;
import java.util.Map;

/** Summary-page trees as text. */
public final class SummaryPageTreeUtil {
    private SummaryPageTreeUtil() {
    }

    /** The page name, then each heading and its lines indented below it. */
    public static String prepareSummaryPageTreeAsText(Map<String, List<String>> tree, String pageName) {
        String nl = System.lineSeparator();
        StringBuilder sb = new StringBuilder(pageName).append(nl);
        for (Map.Entry<String, List<String>> e : tree.entrySet()) {
            sb.append("  ").append(e.getKey()).append(nl);
            for (String line : e.getValue()) {
                sb.append("    ").append(line).append(nl);
            }
        }
        return sb.toString();
    }
}
