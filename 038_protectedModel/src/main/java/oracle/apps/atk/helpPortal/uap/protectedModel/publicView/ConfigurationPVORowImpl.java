package oracle.apps.atk.helpPortal.uap.protectedModel.publicView;

import java.sql.Timestamp;
import java.util.List;

import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAEntityImpl;
import oracle.apps.fnd.applcore.oaext.model.OAViewRowImpl;
import oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAMImpl;
import oracle.jbo.ApplicationModule;
import oracle.jbo.client.Configuration;
import oracle.jbo.domain.BlobDomain;
import oracle.jbo.server.AttributeDefImpl;

/**
 * View row for the help portal configuration, backed by a single ConfigurationPEO entity. Every
 * attribute is a plain pass-through except SecureCustomHelp, which is filled lazily from the
 * feature API the first time it is read.
 */
public class ConfigurationPVORowImpl extends OAViewRowImpl {
    
    // Marks whether SecureCustomHelp has been resolved already,
	// so the feature lookup is not repeated when it yields a null value.
    public transient boolean mCustomSecuredHelpInitialized = false;
    public transient boolean mRemoteHelpPortalFlaglpInitialized = false;

    /**
     * The feature short name and the option short name used to decide SecureCustomHelp. Only the
     * option matching FEATURE_OPTION_YES, ignoring case, turns the answer to "Y".
     */
    private static final String FEATURE_SHORT_NAME = "CUSTOM_HELP_SECURITY";
    private static final String FEATURE_OPTION_YES = "CUSTOM_HELP_SECURITY_Y";
    /**
     * CONFIG_FEATURE_AM_NAME is the configuration name used only when a standalone root module is
     * created. CONFIG_FEATURE_AM_INSTANCE_NAME is the name of the nested instance looked up or
     * created under a caller's module.
     */
    private static final String CONFIG_FEATURE_AM_NAME = "FeatureAMLocal";
    private static final String CONFIG_FEATURE_AM_INSTANCE_NAME = "FeatureAM";
    /**
     * This definition name is used both to create a root FeatureAM and to create a nested one. The
     * result is cast to FeatureAMImpl in both cases.
     */
    private static final String CONFIG_FEATURE_AM_DEF = "oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAM";
    /**
     * Returns the ConfigurationPEO entity backing this row.
     */    
    public OAEntityImpl getConfigurationPEO() {
        // The row has one entity usage, at position 0. Every attribute read or written through
        // getAttributeInternal and setAttributeInternal maps onto that entity.
        return (OAEntityImpl)getEntity(0);
    }
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute ConfigId
     */
    public static final int CONFIGID = AttributesEnum.ConfigId.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute Logo
     */
    public static final int LOGO = AttributesEnum.Logo.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute RemoteHelpPortalFlag
     */
    public static final int REMOTEHELPPORTALFLAG = AttributesEnum.RemoteHelpPortalFlag.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute RemoteUserRatingFlag
     */
    public static final int REMOTEUSERRATINGFLAG = AttributesEnum.RemoteUserRatingFlag.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute Url
     */
    public static final int URL = AttributesEnum.Url.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute DefaultContentLocation
     */
    public static final int DEFAULTCONTENTLOCATION = AttributesEnum.DefaultContentLocation.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute IncludeUpk
     */
    public static final int INCLUDEUPK = AttributesEnum.IncludeUpk.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute PrivacyStmtUrl
     */
    public static final int PRIVACYSTMTURL = AttributesEnum.PrivacyStmtUrl.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute UpkWebserverAgent
     */
    public static final int UPKWEBSERVERAGENT = AttributesEnum.UpkWebserverAgent.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute UpkAllDemoUrl
     */
    public static final int UPKALLDEMOURL = AttributesEnum.UpkAllDemoUrl.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute CompanyName
     */
    public static final int COMPANYNAME = AttributesEnum.CompanyName.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute DiscussionForumEnabled
     */
    public static final int DISCUSSIONFORUMENABLED = AttributesEnum.DiscussionForumEnabled.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute CustomerForumEnabled
     */
    public static final int CUSTOMERFORUMENABLED = AttributesEnum.CustomerForumEnabled.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute OracleUnivEnabled
     */
    public static final int ORACLEUNIVENABLED = AttributesEnum.OracleUnivEnabled.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute OracleSupportEnabled
     */
    public static final int ORACLESUPPORTENABLED = AttributesEnum.OracleSupportEnabled.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute SitemapHierarchyType
     */
    public static final int SITEMAPHIERARCHYTYPE = AttributesEnum.SitemapHierarchyType.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute CreatedBy
     */
    public static final int CREATEDBY = AttributesEnum.CreatedBy.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute CreationDate
     */
    public static final int CREATIONDATE = AttributesEnum.CreationDate.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute LastUpdatedBy
     */
    public static final int LASTUPDATEDBY = AttributesEnum.LastUpdatedBy.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute LastUpdateDate
     */
    public static final int LASTUPDATEDATE = AttributesEnum.LastUpdateDate.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute LastUpdateLogin
     */
    public static final int LASTUPDATELOGIN = AttributesEnum.LastUpdateLogin.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute ObjectVersionNumber
     */
    public static final int OBJECTVERSIONNUMBER = AttributesEnum.ObjectVersionNumber.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute AnnouncementEnabled
     */
    public static final int ANNOUNCEMENTENABLED = AttributesEnum.AnnouncementEnabled.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute SecureCustomHelp
     */
    public static final int SECURECUSTOMHELP = AttributesEnum.SecureCustomHelp.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute TechLibraryUrl
     */
    public static final int TECHLIBRARYURL = AttributesEnum.TechLibraryUrl.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute CustomerForumUrl
     */
    public static final int CUSTOMERFORUMURL = AttributesEnum.CustomerForumUrl.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute OracleSupportUrl
     */
    public static final int ORACLESUPPORTURL = AttributesEnum.OracleSupportUrl.index();
    /**
     * AttributeIndex, the index in the _attributes array for the attribute mapped by attribute OracleUniversityUrl
     */
    public static final int ORACLEUNIVERSITYURL = AttributesEnum.OracleUniversityUrl.index();

    /**
     * This is the default constructor (do not remove).
     */
    public ConfigurationPVORowImpl()
    {
    }

    /**
     * Gets the attribute value for ConfigId using the alias name ConfigId.
     * @return the ConfigId
     */
    public Long getConfigId() {
        // The cast assumes the attribute holds a Long. A value of another type stored through the
        // generic accessors would fail here with a ClassCastException.
        return (Long)getAttributeInternal(CONFIGID);
    }

    /**
     * Sets <code>value</code> as attribute value for ConfigId using the alias name ConfigId.
     * @param value value to set the ConfigId
     */
    public void setConfigId(Long value) {
        setAttributeInternal(CONFIGID, value);
    }

    /**
     * Gets the attribute value for Logo using the alias name Logo.
     * @return the Logo
     */
    public BlobDomain getLogo() {
        // The logo is returned as the stored BlobDomain, and null means no logo is set.
        return (BlobDomain)getAttributeInternal(LOGO);
    }

    /**
     * Sets <code>value</code> as attribute value for Logo using the alias name Logo.
     * @param value value to set the Logo
     */
    public void setLogo(BlobDomain value) {
        setAttributeInternal(LOGO, value);
    }

    /**
     * Gets the attribute value for RemoteHelpPortalFlag using the alias name RemoteHelpPortalFlag.
     * @return the RemoteHelpPortalFlag
     */
    public String getRemoteHelpPortalFlag() {
            // The plain getters read the stored value as-is. Unlike getSecureCustomHelp, they do
            // no lookup and have no side effects.
            return (String)getAttributeInternal(REMOTEHELPPORTALFLAG);
    }

    /**
     * Sets <code>value</code> as attribute value for RemoteHelpPortalFlag using the alias name RemoteHelpPortalFlag.
     * @param value value to set the RemoteHelpPortalFlag
     */
    public void setRemoteHelpPortalFlag(String value) {
        setAttributeInternal(REMOTEHELPPORTALFLAG, value);
    }

    /**
     * Gets the attribute value for RemoteUserRatingFlag using the alias name RemoteUserRatingFlag.
     * @return the RemoteUserRatingFlag
     */
    public String getRemoteUserRatingFlag() {
        return (String)getAttributeInternal(REMOTEUSERRATINGFLAG);
    }

    /**
     * Sets <code>value</code> as attribute value for RemoteUserRatingFlag using the alias name RemoteUserRatingFlag.
     * @param value value to set the RemoteUserRatingFlag
     */
    public void setRemoteUserRatingFlag(String value) {
        setAttributeInternal(REMOTEUSERRATINGFLAG, value);
    }

    /**
     * Gets the attribute value for Url using the alias name Url.
     * @return the Url
     */
    public String getUrl() {
        return (String)getAttributeInternal(URL);
    }

    /**
     * Sets <code>value</code> as attribute value for Url using the alias name Url.
     * @param value value to set the Url
     */
    public void setUrl(String value) {
        setAttributeInternal(URL, value);
    }

    /**
     * Gets the attribute value for DefaultContentLocation using the alias name DefaultContentLocation.
     * @return the DefaultContentLocation
     */
    public String getDefaultContentLocation() {
        return (String)getAttributeInternal(DEFAULTCONTENTLOCATION);
    }

    /**
     * Sets <code>value</code> as attribute value for DefaultContentLocation using the alias name DefaultContentLocation.
     * @param value value to set the DefaultContentLocation
     */
    public void setDefaultContentLocation(String value) {
        setAttributeInternal(DEFAULTCONTENTLOCATION, value);
    }

    /**
     * Gets the attribute value for IncludeUpk using the alias name IncludeUpk.
     * @return the IncludeUpk
     */
    public String getIncludeUpk() {
        return (String)getAttributeInternal(INCLUDEUPK);
    }

    /**
     * Sets <code>value</code> as attribute value for IncludeUpk using the alias name IncludeUpk.
     * @param value value to set the IncludeUpk
     */
    public void setIncludeUpk(String value) {
        setAttributeInternal(INCLUDEUPK, value);
    }

    /**
     * Gets the attribute value for PrivacyStmtUrl using the alias name PrivacyStmtUrl.
     * @return the PrivacyStmtUrl
     */
    public String getPrivacyStmtUrl() {
        return (String)getAttributeInternal(PRIVACYSTMTURL);
    }

    /**
     * Sets <code>value</code> as attribute value for PrivacyStmtUrl using the alias name PrivacyStmtUrl.
     * @param value value to set the PrivacyStmtUrl
     */
    public void setPrivacyStmtUrl(String value) {
        setAttributeInternal(PRIVACYSTMTURL, value);
    }

    /**
     * Gets the attribute value for UpkWebserverAgent using the alias name UpkWebserverAgent.
     * @return the UpkWebserverAgent
     */
    public String getUpkWebserverAgent() {
        return (String)getAttributeInternal(UPKWEBSERVERAGENT);
    }

    /**
     * Sets <code>value</code> as attribute value for UpkWebserverAgent using the alias name UpkWebserverAgent.
     * @param value value to set the UpkWebserverAgent
     */
    public void setUpkWebserverAgent(String value) {
        setAttributeInternal(UPKWEBSERVERAGENT, value);
    }

    /**
     * Gets the attribute value for UpkAllDemoUrl using the alias name UpkAllDemoUrl.
     * @return the UpkAllDemoUrl
     */
    public String getUpkAllDemoUrl() {
        return (String)getAttributeInternal(UPKALLDEMOURL);
    }

    /**
     * Sets <code>value</code> as attribute value for UpkAllDemoUrl using the alias name UpkAllDemoUrl.
     * @param value value to set the UpkAllDemoUrl
     */
    public void setUpkAllDemoUrl(String value) {
        setAttributeInternal(UPKALLDEMOURL, value);
    }

    /**
     * Gets the attribute value for CompanyName using the alias name CompanyName.
     * @return the CompanyName
     */
    public String getCompanyName() {
        return (String)getAttributeInternal(COMPANYNAME);
    }

    /**
     * Sets <code>value</code> as attribute value for CompanyName using the alias name CompanyName.
     * @param value value to set the CompanyName
     */
    public void setCompanyName(String value) {
        setAttributeInternal(COMPANYNAME, value);
    }

    /**
     * Gets the attribute value for DiscussionForumEnabled using the alias name DiscussionForumEnabled.
     * @return the DiscussionForumEnabled
     */
    public String getDiscussionForumEnabled() {
        return (String)getAttributeInternal(DISCUSSIONFORUMENABLED);
    }

    /**
     * Sets <code>value</code> as attribute value for DiscussionForumEnabled using the alias name DiscussionForumEnabled.
     * @param value value to set the DiscussionForumEnabled
     */
    public void setDiscussionForumEnabled(String value) {
        setAttributeInternal(DISCUSSIONFORUMENABLED, value);
    }

    /**
     * Gets the attribute value for CustomerForumEnabled using the alias name CustomerForumEnabled.
     * @return the CustomerForumEnabled
     */
    public String getCustomerForumEnabled() {

        return (String)getAttributeInternal(CUSTOMERFORUMENABLED);
    }

    /**
     * Sets <code>value</code> as attribute value for CustomerForumEnabled using the alias name CustomerForumEnabled.
     * @param value value to set the CustomerForumEnabled
     */
    public void setCustomerForumEnabled(String value) {
        setAttributeInternal(CUSTOMERFORUMENABLED, value);
    }

    /**
     * Gets the attribute value for OracleUnivEnabled using the alias name OracleUnivEnabled.
     * @return the OracleUnivEnabled
     */
    public String getOracleUnivEnabled() {
        return (String)getAttributeInternal(ORACLEUNIVENABLED);
    }

    /**
     * Sets <code>value</code> as attribute value for OracleUnivEnabled using the alias name OracleUnivEnabled.
     * @param value value to set the OracleUnivEnabled
     */
    public void setOracleUnivEnabled(String value) {
        setAttributeInternal(ORACLEUNIVENABLED, value);
    }

    /**
     * Gets the attribute value for OracleSupportEnabled using the alias name OracleSupportEnabled.
     * @return the OracleSupportEnabled
     */
    public String getOracleSupportEnabled() {
        return (String)getAttributeInternal(ORACLESUPPORTENABLED);
    }

    /**
     * Sets <code>value</code> as attribute value for OracleSupportEnabled using the alias name OracleSupportEnabled.
     * @param value value to set the OracleSupportEnabled
     */
    public void setOracleSupportEnabled(String value) {
        setAttributeInternal(ORACLESUPPORTENABLED, value);
    }

    /**
     * Gets the attribute value for SitemapHierarchyType using the alias name SitemapHierarchyType.
     * @return the SitemapHierarchyType
     */
    public String getSitemapHierarchyType() {
        return (String)getAttributeInternal(SITEMAPHIERARCHYTYPE);
    }

    /**
     * Sets <code>value</code> as attribute value for SitemapHierarchyType using the alias name SitemapHierarchyType.
     * @param value value to set the SitemapHierarchyType
     */
    public void setSitemapHierarchyType(String value) {
        setAttributeInternal(SITEMAPHIERARCHYTYPE, value);
    }

    /**
     * Gets the attribute value for CreatedBy using the alias name CreatedBy.
     * @return the CreatedBy
     */
    public String getCreatedBy() {
        return (String)getAttributeInternal(CREATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for CreatedBy using the alias name CreatedBy.
     * @param value value to set the CreatedBy
     */
    public void setCreatedBy(String value) {
        setAttributeInternal(CREATEDBY, value);
    }

    /**
     * Gets the attribute value for CreationDate using the alias name CreationDate.
     * @return the CreationDate
     */
    public Timestamp getCreationDate() {
        return (Timestamp)getAttributeInternal(CREATIONDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for CreationDate using the alias name CreationDate.
     * @param value value to set the CreationDate
     */
    public void setCreationDate(Timestamp value) {
        setAttributeInternal(CREATIONDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
     * @return the LastUpdatedBy
     */
    public String getLastUpdatedBy() {
        return (String)getAttributeInternal(LASTUPDATEDBY);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdatedBy using the alias name LastUpdatedBy.
     * @param value value to set the LastUpdatedBy
     */
    public void setLastUpdatedBy(String value) {
        setAttributeInternal(LASTUPDATEDBY, value);
    }

    /**
     * Gets the attribute value for LastUpdateDate using the alias name LastUpdateDate.
     * @return the LastUpdateDate
     */
    public Timestamp getLastUpdateDate() {
        return (Timestamp)getAttributeInternal(LASTUPDATEDATE);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdateDate using the alias name LastUpdateDate.
     * @param value value to set the LastUpdateDate
     */
    public void setLastUpdateDate(Timestamp value) {
        setAttributeInternal(LASTUPDATEDATE, value);
    }

    /**
     * Gets the attribute value for LastUpdateLogin using the alias name LastUpdateLogin.
     * @return the LastUpdateLogin
     */
    public String getLastUpdateLogin() {
        return (String)getAttributeInternal(LASTUPDATELOGIN);
    }

    /**
     * Sets <code>value</code> as attribute value for LastUpdateLogin using the alias name LastUpdateLogin.
     * @param value value to set the LastUpdateLogin
     */
    public void setLastUpdateLogin(String value) {
        setAttributeInternal(LASTUPDATELOGIN, value);
    }

    /**
     * Gets the attribute value for ObjectVersionNumber using the alias name ObjectVersionNumber.
     * @return the ObjectVersionNumber
     */
    public Integer getObjectVersionNumber() {
        // The object version number is held as an Integer and is read and written like any other
        // attribute in this row.
        return (Integer)getAttributeInternal(OBJECTVERSIONNUMBER);
    }

    /**
     * Sets <code>value</code> as attribute value for ObjectVersionNumber using the alias name ObjectVersionNumber.
     * @param value value to set the ObjectVersionNumber
     */
    public void setObjectVersionNumber(Integer value) {
        setAttributeInternal(OBJECTVERSIONNUMBER, value);
    }

    /**
     * Gets the attribute value for AnnouncementEnabled using the alias name AnnouncementEnabled.
     * @return the AnnouncementEnabled
     */
    public String getAnnouncementEnabled() {
        return (String)getAttributeInternal(ANNOUNCEMENTENABLED);
    }

    /**
     * Sets <code>value</code> as attribute value for AnnouncementEnabled using the alias name AnnouncementEnabled.
     * @param value value to set the AnnouncementEnabled
     */
    public void setAnnouncementEnabled(String value) {
        setAttributeInternal(ANNOUNCEMENTENABLED, value);
    }

    /**
     * Gets the attribute value for SecureCustomHelp using the alias name SecureCustomHelp.
     * On the first call the value is resolved through the feature API using the
     * row's ApplicationModule and stored in the attribute; later calls return the
     * stored value. Fetching the value inside the getter preserves the laziness.
     * @return the SecureCustomHelp
     */
    public String getSecureCustomHelp() {
        String featureValue = null;
        if (mCustomSecuredHelpInitialized) {
            // After the first read this returns whatever is stored, including a value put there
            // later through setSecureCustomHelp.
            featureValue = (String)getAttributeInternal(SECURECUSTOMHELP);
        }
        else {			
            // The first read always goes to the feature API, even when the row already holds a
            // SecureCustomHelp value. The static overload never throws and falls back to "N", so
            // this branch always ends with a value stored and the flag set.
            featureValue = getSecureCustomHelp(this.getApplicationModule());
            // populateAttribute stores the looked-up value in the row without going through
            // setAttributeInternal. This is done because the value comes from the lookup, not from
            // the user.
            this.populateAttribute(SECURECUSTOMHELP, featureValue);
			// The flag is set only after the value is stored. If the call above threw before
			// reaching this line, the next read would try the lookup again. The field is
			// transient, so it is not kept when the row's Java state is serialized.
			this.mCustomSecuredHelpInitialized = true;
        }
        return featureValue;
    }

    /**
     * Sets <code>value</code> as attribute value for SecureCustomHelp using the alias name SecureCustomHelp.
     * @param value value to set the SecureCustomHelp
     */
    public void setSecureCustomHelp(String value) {
        // Writing here changes the stored value but does not touch mCustomSecuredHelpInitialized.
        // A write made before the first read is replaced by the feature lookup on that read.
        setAttributeInternal(SECURECUSTOMHELP, value);
    }

    /**
     * Gets the attribute value for TechLibraryUrl using the alias name TechLibraryUrl.
     * @return the TechLibraryUrl
     */
    public String getTechLibraryUrl() {
        return (String)getAttributeInternal(TECHLIBRARYURL);
    }

    /**
     * Sets <code>value</code> as attribute value for TechLibraryUrl using the alias name TechLibraryUrl.
     * @param value value to set the TechLibraryUrl
     */
    public void setTechLibraryUrl(String value) {
        setAttributeInternal(TECHLIBRARYURL, value);
    }

    /**
     * Gets the attribute value for CustomerForumUrl using the alias name CustomerForumUrl.
     * @return the CustomerForumUrl
     */
    public String getCustomerForumUrl() {
        return (String)getAttributeInternal(CUSTOMERFORUMURL);
    }

    /**
     * Sets <code>value</code> as attribute value for CustomerForumUrl using the alias name CustomerForumUrl.
     * @param value value to set the CustomerForumUrl
     */
    public void setCustomerForumUrl(String value) {
        setAttributeInternal(CUSTOMERFORUMURL, value);
    }

    /**
     * Gets the attribute value for OracleSupportUrl using the alias name OracleSupportUrl.
     * @return the OracleSupportUrl
     */
    public String getOracleSupportUrl() {
        return (String)getAttributeInternal(ORACLESUPPORTURL);
    }

    /**
     * Sets <code>value</code> as attribute value for OracleSupportUrl using the alias name OracleSupportUrl.
     * @param value value to set the OracleSupportUrl
     */
    public void setOracleSupportUrl(String value) {
        setAttributeInternal(ORACLESUPPORTURL, value);
    }

    /**
     * Gets the attribute value for OracleUniversityUrl using the alias name OracleUniversityUrl.
     * @return the OracleUniversityUrl
     */
    public String getOracleUniversityUrl() {
        return (String)getAttributeInternal(ORACLEUNIVERSITYURL);
    }

    /**
     * Sets <code>value</code> as attribute value for OracleUniversityUrl using the alias name OracleUniversityUrl.
     * @param value value to set the OracleUniversityUrl
     */
    public void setOracleUniversityUrl(String value) {
        setAttributeInternal(ORACLEUNIVERSITYURL, value);
    }

    /**
     * getAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param attrDef the attribute
     * @return the attribute value
     * @throws Exception
     */
    @Override
    protected Object getAttrInvokeAccessor(int index, AttributeDefImpl attrDef) throws Exception
    {
        // Only indexes belonging to this row's own enum are routed through the enum. With
        // firstIndex 0 and the 28 constants, count() is 28, so indexes 0 to 27 are handled here
        // and any other index goes to the superclass.
        if (index>=AttributesEnum.firstIndex() &&
            index<AttributesEnum.count()) {
          // The index is shifted by firstIndex to get the array position. With firstIndex 0, index
          // 23 maps to position 23, which is SecureCustomHelp, and reaches its lazy getter.
          return AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].get(this);
        } else {
          return super.getAttrInvokeAccessor(index, attrDef);
        }
    }

    /**
     * setAttrInvokeAccessor: generated method. Do not modify.
     * @param index the index identifying the attribute
     * @param value the value to assign to the attribute
     * @param attrDef the attribute
     * @throws Exception
     */
    @Override
    protected void setAttrInvokeAccessor(int index, Object value, AttributeDefImpl attrDef)          throws Exception
    {
        // This uses the same range rule as getAttrInvokeAccessor. Writes to indexes 0 to 27 go
        // through the typed setters below, where the value is cast to the attribute's Java type.
        if (index>=AttributesEnum.firstIndex() &&
            index<AttributesEnum.count()) {
          // A value whose type does not match the target attribute fails with a ClassCastException
          // inside put(). An example is a String written to ConfigId, which expects a Long.
          AttributesEnum.staticValues()[index-AttributesEnum.firstIndex()].put(this, value);
        } else {
          super.setAttrInvokeAccessor(index, value, attrDef);
        }
    }

    /**
     * enums implementation: generated method. Do not modify.
     */
    public enum AttributesEnum {
        /**
         * The order of these constants fixes each attribute's index, because index() is firstIndex
         * plus ordinal(). Inserting or reordering a constant shifts every public int index
         * declared above, so the order must match the attribute order of the view definition.
         */
        ConfigId {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getConfigId(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setConfigId((Long)value); }
        }
        ,Logo {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getLogo(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setLogo((BlobDomain)value); }
        }
        ,RemoteHelpPortalFlag {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getRemoteHelpPortalFlag(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setRemoteHelpPortalFlag((String)value); }
        }
        ,RemoteUserRatingFlag {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getRemoteUserRatingFlag(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setRemoteUserRatingFlag((String)value); }
        }
        ,Url {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setUrl((String)value); }
        }
        ,DefaultContentLocation {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getDefaultContentLocation(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setDefaultContentLocation((String)value); }
        }
        ,IncludeUpk {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getIncludeUpk(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setIncludeUpk((String)value); }
        }
        ,PrivacyStmtUrl {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getPrivacyStmtUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setPrivacyStmtUrl((String)value); }
        }
        ,UpkWebserverAgent {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getUpkWebserverAgent(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setUpkWebserverAgent((String)value); }
        }
        ,UpkAllDemoUrl {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getUpkAllDemoUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setUpkAllDemoUrl((String)value); }
        }
        ,CompanyName {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getCompanyName(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setCompanyName((String)value); }
        }
        ,DiscussionForumEnabled {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getDiscussionForumEnabled(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setDiscussionForumEnabled((String)value); }
        }
        ,CustomerForumEnabled {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getCustomerForumEnabled(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setCustomerForumEnabled((String)value); }
        }
        ,OracleUnivEnabled {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getOracleUnivEnabled(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setOracleUnivEnabled((String)value); }
        }
        ,OracleSupportEnabled {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getOracleSupportEnabled(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setOracleSupportEnabled((String)value); }
        }
        ,SitemapHierarchyType {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getSitemapHierarchyType(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setSitemapHierarchyType((String)value); }
        }
        ,CreatedBy {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getCreatedBy(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setCreatedBy((String)value); }
        }
        ,CreationDate {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getCreationDate(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setCreationDate((Timestamp)value); }
        }
        ,LastUpdatedBy {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getLastUpdatedBy(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setLastUpdatedBy((String)value); }
        }
        ,LastUpdateDate {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getLastUpdateDate(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setLastUpdateDate((Timestamp)value); }
        }
        ,LastUpdateLogin {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getLastUpdateLogin(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setLastUpdateLogin((String)value); }
        }
        ,ObjectVersionNumber {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getObjectVersionNumber(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setObjectVersionNumber((Integer)value); }
        }
        ,AnnouncementEnabled {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getAnnouncementEnabled(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setAnnouncementEnabled((String)value); }
        }
        ,SecureCustomHelp {
            // Generic reads by name or index also come through here, so they too trigger the lazy
            // feature lookup in getSecureCustomHelp() rather than reading the raw attribute slot.
            public Object get(ConfigurationPVORowImpl obj) { return obj.getSecureCustomHelp(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setSecureCustomHelp((String)value); }
        }
        ,TechLibraryUrl {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getTechLibraryUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setTechLibraryUrl((String)value); }
        }
        ,CustomerForumUrl {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getCustomerForumUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setCustomerForumUrl((String)value); }
        }
        ,OracleSupportUrl {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getOracleSupportUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setOracleSupportUrl((String)value); }
        }
        ,OracleUniversityUrl {
            public Object get(ConfigurationPVORowImpl obj) { return obj.getOracleUniversityUrl(); }
            public void put(ConfigurationPVORowImpl obj, Object value) { obj.setOracleUniversityUrl((String)value); }
        }
        ;
        private static AttributesEnum[] vals = null;
        private static int firstIndex = 0;

        public abstract Object get(ConfigurationPVORowImpl object);
        public abstract void put(ConfigurationPVORowImpl object, Object value);

        public int index() {
            // The index is offset by firstIndex. Because firstIndex is 0 here, each index equals
            // the constant's position in the declaration.
            return AttributesEnum.firstIndex() + ordinal();
        }

        public static int firstIndex() {
            return firstIndex;
        }

        public static int count() {
            // count() is an exclusive upper bound on the index, not the number of attributes,
            // whenever firstIndex is above zero.
            return AttributesEnum.firstIndex() + AttributesEnum.staticValues().length;
        }

        public static AttributesEnum[] staticValues() {
            // values() returns a new array on each call, so the array is cached on first use and
            // shared after that. Callers must not modify the shared array.
            if (vals == null) {
                vals = AttributesEnum.values();
            }
            return vals;
        }
    }    

    /**
     * Determines through the feature API whether custom help is secured.
     * Uses the given ApplicationModule, a nested FeatureAM found or created under it,
     * or a temporary root FeatureAM when none is given.
     * @param am the ApplicationModule to use, may be null
     * @return "Y" when the secured option is selected, otherwise "N"
     */
    public static String getSecureCustomHelp(ApplicationModule am) {
        // Checking the level first avoids building the log call when FINEST is off.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(ConfigurationPVORowImpl.class, "Entering Method:getSecureCustomHelp", AppsLogger.FINEST);
        }
		// "N" is the answer whenever "Y" cannot be established. That covers a null or empty choice
		// list, no matching option, and any exception raised while getting or querying the
		// FeatureAM.
		String secureCustomHelpValue = "N";
		FeatureAMImpl featureAM = null;
		// This records whether this method owns the FeatureAM. Only a root module created here is
		// released in the finally block. A module that was passed in, or one found or created
		// nested under the caller's module, stays with its owner.
		Boolean rootAmCreated = false;
		try {
			// There are three ways to get a FeatureAM. With no module at all, a standalone root
			// FeatureAM is created and must be released afterwards. If the given module is itself
			// a FeatureAM, it is used directly. Otherwise a nested instance under the given module
			// is reused or created.
			if (am == null) {
				featureAM = 
					(FeatureAMImpl)Configuration.createRootApplicationModule(CONFIG_FEATURE_AM_DEF, 
																			   CONFIG_FEATURE_AM_NAME); 
				rootAmCreated = true;
			} else if (am instanceof FeatureAMImpl) {
				featureAM = (FeatureAMImpl) am;
			} else {
				// Looking up the named nested instance first means repeated calls on the same
				// module reuse one FeatureAM instead of each creating another one under the same
				// instance name.
				featureAM = 
					(FeatureAMImpl)am.findApplicationModule(CONFIG_FEATURE_AM_INSTANCE_NAME);
				if (featureAM == null) {
					// A nested module created here belongs to the parent module's lifetime, so it
					// is not released in this method.
					featureAM = 
						(FeatureAMImpl)am.createApplicationModule(CONFIG_FEATURE_AM_INSTANCE_NAME,
																   CONFIG_FEATURE_AM_DEF);
				}
			}

			// Only the feature short name is passed. The first argument is left null, and a null
			// result is handled below.
			List<String> result = featureAM.getFeatureChoices(null, FEATURE_SHORT_NAME);
			if (result != null) {
				// The loop does not stop at the first match. Any entry equal to the yes option
				// makes the answer "Y", and later entries never set it back to "N". Every option
				// is still logged at INFO.
				for (int i = 0; i < result.size(); i++) {
					String featureOptionShortName = result.get(i);
					if (AppsLogger.isEnabled(AppsLogger.INFO)) {
						AppsLogger.write(ConfigurationPVORowImpl.class,
								"From FS API,Access To Internet-Based Help Features value is :" + featureOptionShortName,
								AppsLogger.INFO);
					}
					// Calling equalsIgnoreCase on the constant means a null entry in the list is
					// just a non-match and does not raise an error. The match ignores case, so
					// "custom_help_security_y" also counts.
					if (FEATURE_OPTION_YES.equalsIgnoreCase(featureOptionShortName)) {
						secureCustomHelpValue = "Y";
					}
				}
			}
		} catch (Exception e) {
			if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
				AppsLogger.write(ConfigurationPVORowImpl.class, e);
			}
			// Returning here still runs the finally block, so a root module created above is
			// released on the failure path as well.
			return secureCustomHelpValue;
		} finally {
			// Not only is rootAmCreated checked here; if createRootApplicationModule itself threw,
			// the flag is still false, so nothing is released.
			if (rootAmCreated) {
				// The second argument false hands the root module back to the pool without
				// removing it.
				Configuration.releaseRootApplicationModule(featureAM, false);
			}
		}
		return secureCustomHelpValue;
    }

}
