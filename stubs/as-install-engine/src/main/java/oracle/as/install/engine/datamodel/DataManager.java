// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.datamodel;

import oracle.as.install.engine.modules.input.config.PagesData;

/** The engine's session data. */
public final class DataManager {
    private static final DataManager INSTANCE = new DataManager();

    private final PagesData m_pageData = new PagesData();

    private DataManager() {
    }

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public PagesData getPageData() {
        return m_pageData;
    }
}
