// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.input.config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The data of the wizard's pages, by page name. */
public class PagesData {
    private final Map<String, SinglePageData> m_pages = new ConcurrentHashMap<>();

    /** The page's data, made on first use. */
    public SinglePageData getPageData(String pageName) {
        return m_pages.computeIfAbsent(pageName, SinglePageData::new);
    }
}
