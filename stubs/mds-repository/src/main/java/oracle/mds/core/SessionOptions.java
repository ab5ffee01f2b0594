// Stand-in for the metadata repository, so that 041_scheduler runs here.
package oracle.mds.core;

import oracle.mds.versioning.VersionContext;

import oracle.mds.cust.CustomizationPolicy;

import java.util.Locale;

import oracle.mds.config.CustConfig;

/** How a session is opened: its isolation, locale and customizations. */
public class SessionOptions {
    private final IsolationLevel m_isolationLevel;
    private final Locale m_locale;
    private final CustConfig m_custConfig;

    public SessionOptions(IsolationLevel isolationLevel, Locale locale, CustConfig custConfig) {
        m_isolationLevel = isolationLevel;
        m_locale = locale;
        m_custConfig = custConfig;
    }

    public IsolationLevel getIsolationLevel() {
        return m_isolationLevel;
    }

    public Locale getLocale() {
        return m_locale;
    }

    public CustConfig getCustConfig() {
        return m_custConfig;
    }

    // The version context, version creator, customization policy and
    // servlet context a session may be opened with.
    private VersionContext m_versionContext;
    private String m_versionCreatorName;
    private CustomizationPolicy m_customizationPolicy;
    private Object m_servletContext;

    public SessionOptions(IsolationLevel isolationLevel, Locale locale, CustConfig custConfig,
                          VersionContext versionContext, String versionCreatorName) {
        this(isolationLevel, locale, custConfig);
        m_versionContext = versionContext;
        m_versionCreatorName = versionCreatorName;
    }

    public SessionOptions(IsolationLevel isolationLevel, Locale locale, CustConfig custConfig,
                          VersionContext versionContext, String versionCreatorName,
                          CustomizationPolicy customizationPolicy) {
        this(isolationLevel, locale, custConfig, versionContext, versionCreatorName);
        m_customizationPolicy = customizationPolicy;
    }

    public SessionOptions(IsolationLevel isolationLevel, Locale locale, CustConfig custConfig,
                          VersionContext versionContext, String versionCreatorName,
                          CustomizationPolicy customizationPolicy, Object servletContext) {
        this(isolationLevel, locale, custConfig, versionContext, versionCreatorName, customizationPolicy);
        m_servletContext = servletContext;
    }

    public VersionContext getVersionContext() {
        return m_versionContext;
    }

    public String getVersionCreatorName() {
        return m_versionCreatorName;
    }

    public CustomizationPolicy getCustomizationPolicy() {
        return m_customizationPolicy;
    }

    public Object getServletContextAsObject() {
        return m_servletContext;
    }
}
