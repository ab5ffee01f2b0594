package oracle.as.scheduler.runtime;

import oracle.as.scheduler.core.internal.essconfig.EssConfig;
import oracle.as.scheduler.core.internal.esscustom.Customization;

/**
 * Information about ESS config entries.
 */
public class EssConfigInfo {
    private String m_application;
    private String m_processGroup;
    private String m_isolationGroup;
    private EssConfig m_essConfig;
    private Customization m_customization;
    /**
     * Carried over unchanged by createEssConfigInfo.
     */
    private long m_updateCount;
    
    /**
     * Create a new EssConfigInfo object based on an existing one but with the
     * customization replaced.
     * @param srcInfo   source information
     * @param custom   the customization for the new object
     * @return   a new object, similar to the source, but with the given customization
     */
    public static EssConfigInfo createEssConfigInfo(EssConfigInfo srcInfo, Customization custom) {
        // Every field is copied from the source except the customization, including the update
        // count.
        return new EssConfigInfo(
                srcInfo.getApplication(), srcInfo.getProcessGroup(), srcInfo.getIsolationGroup(),
                srcInfo.getEssConfig(), custom, srcInfo.getUpdateCount());
    }


    /**
     * Plain value holder; fields are set once here and have no setters.
     */
    public
    EssConfigInfo(String application,
                   String processGroup,
                   String isolationGroup,
                   EssConfig essConfig,
                   Customization customization,
                   long updateCount) {
        m_application    = application;
        m_processGroup   = processGroup;
        m_isolationGroup = isolationGroup;
        m_essConfig      = essConfig;
        m_customization  = customization;
        m_updateCount    = updateCount;
    }


    public String getApplication() {
        return m_application;
    }


    public String getProcessGroup() {
        return m_processGroup;
    }


    public String getIsolationGroup() {
        return m_isolationGroup;
    }


    public EssConfig getEssConfig() {
        return m_essConfig;
    }


    public Customization getCustomization() {
        return m_customization;
    }


    public long getUpdateCount() {
        return m_updateCount;
    }


}
