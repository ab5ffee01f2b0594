// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.input.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** What a page displays; for a summary page, its tree as heading -> lines. */
public class DisplayProperties {
    private final Map<String, java.util.List<String>> m_summaryPageTreeData = new LinkedHashMap<>();

    public Map<String, java.util.List<String>> getSummaryPageTreeData() {
        return m_summaryPageTreeData;
    }
}
