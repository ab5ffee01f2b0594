// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.config;

/** The customization configuration: mappings from names to customization classes. */
public class CustConfig {
    private final CustClassListMapping[] m_mappings;

    public CustConfig(CustClassListMapping[] mappings) throws MDSConfigurationException {
        m_mappings = mappings.clone();
    }

    public CustClassListMapping[] getMappings() {
        return m_mappings.clone();
    }

    // The configuration that applies no customization layer.
    public static final CustConfig NO_CUSTOMIZATIONS = noCustomizations();

    private static CustConfig noCustomizations() {
        try {
            return new CustConfig(new CustClassListMapping[0]);
        } catch (MDSConfigurationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
}
