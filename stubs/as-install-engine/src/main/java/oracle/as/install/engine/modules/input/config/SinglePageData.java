// Stand-in for the installer engine, so that 040_mft runs here.
package oracle.as.install.engine.modules.input.config;

/** One wizard page's data: its name and what it displays. */
public class SinglePageData {
    private final String m_name;
    private final DisplayProperties m_displayProperties = new DisplayProperties();

    public SinglePageData(String name) {
        m_name = name;
    }

    public String getName() {
        return m_name;
    }

    public DisplayProperties getDisplayProperties() {
        return m_displayProperties;
    }
}
