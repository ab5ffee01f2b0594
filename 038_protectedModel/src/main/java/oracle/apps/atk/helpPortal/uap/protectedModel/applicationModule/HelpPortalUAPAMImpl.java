/*
 * Serves help topics for a UAP key from local view objects and reads one feature flag.
 * findHelpTopicAbstractLocalCall splits comma-separated territory, release and language strings
 * into lists. queryTopicsByUAP turns those lists into bind-variable view criteria on the
 * TopicSearchUAP view object and runs the query. populateTopicAbstract then copies the results,
 * minus some English duplicates, into the TopicAbstract view object. The local call reads
 * TopicAbstract back into AtkHelpTopicItem objects, each with a URL from buildUAPTopicURL and an
 * icon path from getSourceFileImagePath. Both view objects are instance state of this module, so
 * the steps run in this order within one call, and TopicAbstract's row cache is cleared before
 * each refill.
 */
package oracle.apps.atk.helpPortal.uap.protectedModel.applicationModule;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.apps.atk.helpPortal.uap.protectedModel.HelpPortalUAPAM;
import oracle.apps.atk.helpPortal.uap.protectedModel.publicView.TopicSearchUAPVOImpl;
import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.fnd.applcore.log.AppsLogger;
import oracle.apps.fnd.applcore.oaext.model.OAApplicationModuleImpl;
import oracle.apps.fnd.applcore.oaext.model.OAViewObjectImpl;
import oracle.apps.setup.commonSetup.features.publicModel.applicationModule.FeatureAMImpl;
import oracle.jbo.AttributeList;
import oracle.jbo.Key;
import oracle.jbo.Row;
import oracle.jbo.Variable;
import oracle.jbo.VariableManager;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Extends OAApplicationModuleImpl so the view objects TopicSearchUAP, TopicAbstract and
 * TopicSources and the modules FeatureAM and HPDataSecurityAM are found by instance name through
 * findViewObject and findApplicationModule.
 */
public class HelpPortalUAPAMImpl extends OAApplicationModuleImpl implements HelpPortalUAPAM {

    //View Criteria Operators
    public static final String VC_OPERATOR_EQUAL = "=";
    public static final String VC_OPERATOR_NOT_EQUAL = "!=";
    /**
     * LIKE is the operator for the territory and release filters; populateViewCriteriaRowCompound
     * wraps each value in % for it, so "US" binds as "%US%".
     */
    public static final String VC_OPERATOR_LIKE = "like";


    //Language View Criteria Constants
    public static final String LANGUAGE_CODE = "IsoLanguage";
    /**
     * Language values are bound as IsoLanguageParam1, IsoLanguageParam2 and so on, one numbered
     * variable per language code.
     */
    public static final String LANGUAGE_CODE_PARAM = "IsoLanguageParam";
    /**
     * Unlike IsoLanguageParam, this name is only used to match leftover named parameters for
     * removal after the topic query runs.
     */
    public static final String SQL_LANGUAGE_CODE_PARAM = "SqlIsoLanguageParam";
    /**
     * Bind references take a leading colon plus the same numeric suffix as the variable, e.g.
     * :IsoLanguageParam2 for the second language.
     */
    public static final String LANGUAGE_CODE_BIND_PARAM = ":" + LANGUAGE_CODE_PARAM;

    //Territory View Criteria Constants
    public static final String TERRITORY_CODE = "TerritoryCode";
    /**
     * TerritoryCodeParam is only used to match named parameters removed after the query; territory
     * filters bind through SearchTerritoriesParam instead.
     */
    public static final String TERRITORY_CODE_PARAM = "TerritoryCodeParam";
    public static final String TERRITORY_CODE_BIND_PARAM =
        ":" + TERRITORY_CODE_PARAM;
    /**
     * Attribute of TopicSearchUAP matched with LIKE against each territory code.
     */
    public static final String SEARCH_TERRITORY = "SearchTerritories";
    public static final String SEARCH_TERRITORY_PARAM =
        "SearchTerritoriesParam";
    public static final String SEARCH_TERRITORY_BIND_PARAM =
        ":" + SEARCH_TERRITORY_PARAM;

    //Release View Criteria Constants
    public static final String SEARCH_RELEASE = "SearchReleases";
    /**
     * Release filters bind SearchReleasesParam1..n and reference them in criteria items as
     * :SearchReleasesParam1..n.
     */
    public static final String SEARCH_RELEASE_PARAM = "SearchReleasesParam";
    public static final String SQL_SEARCH_RELEASE_PARAM =
        "SqlSearchReleasesParam";
    public static final String SEARCH_RELEASE_BIND_PARAM =
        ":" + SEARCH_RELEASE_PARAM;

    //UAP Key View Criteria Constants
    public static final String UAP_KEY_CRITERIA = "HelpPortalUAPCriteria";

    //Topic Source View Criteria Constants
    public static final String TOPICSOURCE_LOOKUP_TYPE =
        "ATK_HELPPORTAL_HELP_SOURCE";

    public HelpPortalUAPAMImpl() {
        super();
    }

    public String getRemoteHelpPortalFlagFromFSFeatureAPI(String amName,
                                                          String amDefName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:getRemoteHelpPortalFlagFromFSFeatureAPI",
                             AppsLogger.FINEST);
        }
        // The result is fixed at "N": neither argument is read and no feature lookup is made.
        return "N";
    }

    /**
     * For retriving the value of Access To Internet Based Feature
     * @return "Y" or "N" depending on value of Access To Internet-Based Help Features feature
     */
    public String getHelpCustomizationFlagFromFSFeatureAPI(String amName,
                                                           String amDefName) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:getHelpCustomizationFlagFromFSFeatureAPI",
                             AppsLogger.FINEST);
        }
        // Prefers the FeatureAM found under this module; when none is found, a root instance is
        // created below and this method must release it.
        FeatureAMImpl featureAM =
            (FeatureAMImpl) this.findApplicationModule("FeatureAM");
        boolean createdManually = false;
        try {

            if (null == featureAM) {
                // The configuration name is the module name plus "Local", e.g. amName
                // "HelpPortalUAPAM" gives "HelpPortalUAPAMLocal"; the created module is cast to
                // FeatureAMImpl, so amDefName must name such a definition or the catch returns
                // "N".
                String config = amName + "Local";
                featureAM =
                        (FeatureAMImpl) Configuration.createRootApplicationModule(amDefName,
                                                                                  config);
                // Marks ownership so the finally block releases only a root module created here,
                // never the one found under this module.
                createdManually = true;
            }

            String featureShortName = "ATF_HELP_CUSTOMIZATION";
            List <String> result = new ArrayList<String>();
            // Asks for the choices of the ATF_HELP_CUSTOMIZATION feature; a null result means "N".
            result = featureAM.getFeatureChoices(null, featureShortName);
            if (result == null) {
                return "N";
            }
            // Only the first choice decides, because the loop returns on its first pass; the
            // comparison ignores case, so "help_customization_yes" also gives "Y", and an empty
            // list skips the loop and falls through to the final "N".
            for (int i = 0; i < result.size(); i++) {
                String featureOptionShortName = result.get(i);
                if (AppsLogger.isEnabled(AppsLogger.INFO)) {
                    AppsLogger.write(HelpPortalUAPAMImpl.class,
                                     "From FS API,Access To Internet-Based Help Features value is :" +
                                     featureOptionShortName,
                                     AppsLogger.INFO);

                }
                return ("HELP_CUSTOMIZATION_YES".equalsIgnoreCase(featureOptionShortName)) ?
                       "Y" : "N";
            }
        } catch (Exception e) {
            // Any failure, including module creation, the cast or the feature call, is logged at
            // SEVERE when enabled and reported as "N".
            if (AppsLogger.isEnabled(AppsLogger.SEVERE)) {
                AppsLogger.write(HelpPortalUAPAMImpl.class, e);
            }
            return "N";
        } finally {
            if (createdManually && null != featureAM) {
                // The finally block runs on every return path, including the early returns inside
                // the try, so a module created here is released however the method ends.
                Configuration.releaseRootApplicationModule(featureAM, false);
            }
        }

        return "N";

    }

    /**
     * Returns the FeatureAM found under this module, or null when there is none; this is the same
     * lookup the flag method starts with.
     */
    public ApplicationModuleImpl getFeatureAM() {
        return (ApplicationModuleImpl) this.findApplicationModule("FeatureAM");
    }

    /**
     * Looks up the view object instance named Configuration; it is distinct from the
     * oracle.jbo.client.Configuration class used for root modules.
     */
    public OAViewObjectImpl getConfiguration() {
        return (OAViewObjectImpl) findViewObject("Configuration");
    }

    /**
     * Query the Topics based on the UAP Key, Release, Territory, Language and Page Size set at the Topic Search VO
     * Populates the Abstract VO, using the queried topics fron the Topic Search View Object
     */
    public void queryTopicsByUAP(String pUapkey, Long pIndustryId,
                                 List pTerritoryCodes, List pReleases,
                                 List pLanguageCodes, int pPageSize) {
        // Industry is not used for filtering: pIndustryId appears only in this log line, and
        // pPageSize only goes on to populateTopicAbstract.
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:queryTopicsByUAP :Parameters : pUapkey = " +
                             pUapkey + " , pIndustryId = " + pIndustryId +
                             " , pTerritoryCodes = " + pTerritoryCodes +
                             " , pReleases = " + pReleases +
                             " , pLanguageCodes = " + pLanguageCodes,
                             AppsLogger.FINEST);
        }
        // English is always searched too: "en" is appended to the caller's list in place, so
        // ["fr"] becomes ["fr","en"] and the list must be modifiable; a null list adds no language
        // filter at all, and "en" is not forced then.
        if (pLanguageCodes != null) {
            if (!pLanguageCodes.contains("en")) {
                pLanguageCodes.add("en");
            }
        }
        // Retrieve the Topic Search VO handle

        ViewObject topicSearchVO = this.getTopicSearchUAP();
        // Both view objects are module instances shared across calls, so the where clause,
        // parameters, criteria and cached rows left by an earlier call are reset below before
        // reuse.
        ViewObject topicAbstractVO = this.getTopicAbstract();

        //Clear the topic search VO where clause
        topicSearchVO.setWhereClause(null);
        // Drops any free-form where clause and positional parameters, so only the UAP key bind and
        // the criteria built below filter the query.
        topicSearchVO.setWhereClauseParams(null);
        ViewCriteria vc = null;
        ViewCriteriaRow vcr = null;
        //Clear the cached view object
        topicAbstractVO.clearCache();
        //Add the named bind parameter UAP Key
        topicSearchVO.setNamedWhereClauseParam("BindUapKey", pUapkey);
        // Get the view criteria
        vc =
                ((ViewObjectImpl) topicSearchVO).getViewCriteria(UAP_KEY_CRITERIA);
        // An existing criteria of the same name is cleared rather than reused; the criteria
        // actually applied is the new one created next.
        if (vc == null) {
            vc = topicSearchVO.createViewCriteria();
        } else {
            vc.clear();
        }
        // Create the UAP Key criteria
        vc = topicSearchVO.createViewCriteria();
        // The fresh criteria carries the fixed name so it can be looked up by UAP_KEY_CRITERIA.
        vc.setName(UAP_KEY_CRITERIA);
        // This row gets no items of its own; each filter list adds its own row to vc inside
        // populateViewCriteriaRowCompound, and this row is appended after them.
        vcr = vc.createViewCriteriaRow();
        vcr.setConjunction(1);
        if (vc != null && vcr != null) {
            // Add the compound query for Territory
            populateViewCriteriaRowCompound(topicSearchVO, vc, vcr,
                                            VC_OPERATOR_LIKE,
                                            SEARCH_TERRITORY,
                                            SEARCH_TERRITORY_PARAM,
                                            SEARCH_TERRITORY_BIND_PARAM,
                                            String.class, pTerritoryCodes);
            // Add the compound query for Release
            populateViewCriteriaRowCompound(topicSearchVO, vc, vcr,
                                            VC_OPERATOR_LIKE, SEARCH_RELEASE,
                                            SEARCH_RELEASE_PARAM,
                                            SEARCH_RELEASE_BIND_PARAM,
                                            String.class, pReleases);
            // Add the compound query for Language
            populateViewCriteriaRowCompound(topicSearchVO, vc, vcr,
                                            VC_OPERATOR_EQUAL, LANGUAGE_CODE,
                                            LANGUAGE_CODE_PARAM,
                                            LANGUAGE_CODE_BIND_PARAM,
                                            String.class, pLanguageCodes);
            // Add the criteria to the topic search VO
            vc.addElement(vcr);
            // The criteria takes effect on the executeQuery that follows; a filter list that was
            // null or empty added no row, so that attribute stays unfiltered.
            topicSearchVO.applyViewCriteria(vc);
        }
        // Execute the topic search VO
        topicSearchVO.executeQuery();
        // Remove the territory, release and language params left on the VO

        AttributeList namedParams =
            topicSearchVO.getNamedWhereClauseParams();
        // Named parameters are removed by substring match against TerritoryCodeParam,
        // SqlSearchReleasesParam and SqlIsoLanguageParam, so numbered names such as
        // TerritoryCodeParam1 are caught too; BindUapKey does not match and stays set.
        if (namedParams != null) {
            String[] namedParamsArray = namedParams.getAttributeNames();
            if (namedParamsArray.length > 0) {
                for (String namedParam : namedParamsArray) {
                    if (namedParam != null) {
                        if (namedParam.contains(TERRITORY_CODE_PARAM) ||
                            namedParam.contains(SQL_SEARCH_RELEASE_PARAM) ||
                            namedParam.contains(SQL_LANGUAGE_CODE_PARAM)) {
                            topicSearchVO.removeNamedWhereClauseParam(namedParam);
                        }
                    }
                }
            }
        }
        // Remove the ApplyVCNames from the view criteria manager
        String[] applyVCNames =
            topicSearchVO.getViewCriteriaManager().getApplyViewCriteriaNames();
        // Unapplying every applied criteria after the query keeps this call's filters from staying
        // active on the shared view object; the rows already fetched are read next without
        // re-executing.
        if (applyVCNames != null && applyVCNames.length > 0) {
            for (String applyVCName : applyVCNames) {
                topicSearchVO.getViewCriteriaManager().removeApplyViewCriteriaName(applyVCName);
            }
        }
        // populate the Topic Abstracts
        populateTopicAbstract(topicSearchVO, topicAbstractVO, pPageSize, true);
    }

    /**
     * Gets the topics based on the Topic Search Results and populate the Abstract View Object
     * @param pTopicSearchVO
     * @param pTopicAbstractVO
     * @param pPageSize
     * @param pTruncateAbstract
     */
    public void populateTopicAbstract(ViewObject pTopicSearchVO,
                                      ViewObject pTopicAbstractVO,
                                      int pPageSize,
                                      boolean pTruncateAbstract) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:populateTopicAbstract:Parameters : pTopicSearchVO = " +
                             pTopicSearchVO + " , pTopicAbstractVO = " +
                             pTopicAbstractVO + " , pPageSize = " + pPageSize +
                             " , pTruncateAbstract = " +
                             pTruncateAbstract, AppsLogger.FINEST);
        }
        // Only the keys matter: each OrigTitle seen is recorded so that later English rows with
        // the same original title are skipped; a null OrigTitle is a valid HashMap key.
        HashMap previousOrigTitles = new HashMap();
        Row topicAbstractRow = null;
        Row topicSearchRow = null;
        Row[] topicSearchRows = null;
        // Ensure the topic search VO is at the first row
        pTopicSearchVO.setRangeStart(0);
        // Reads one page starting at the first row; a page size of -1, as passed by
        // findHelpTopicAbstractLocalCall, makes the ADF range cover all rows.
        pTopicSearchVO.setRangeSize(pPageSize);
        // Retrieve all the rows in range
        topicSearchRows = pTopicSearchVO.getAllRowsInRange();
        // Iterate and insert Abstracts to the Abstract View Object
        for (int i = 0; i < topicSearchRows.length; i++) {
            topicSearchRow = topicSearchRows[i];
            String origTitle =
                (String) topicSearchRow.getAttribute("OrigTitle");
            String isoLanguage =
                (String) topicSearchRow.getAttribute("IsoLanguage");
            // A row is kept when its OrigTitle is new or its language is not "en", so non-English
            // rows are never dropped. With the order fr "A" then en "A", only the fr row is kept;
            // with en "A" then fr "A", both are kept, so the result depends on query order.
            if (!previousOrigTitles.containsKey(origTitle) ||
                !"en".equals(isoLanguage)) {
                // The title is recorded whether the row is English or not, which is what lets an
                // earlier translation suppress the later English row.
                previousOrigTitles.put(origTitle, null);
                // Get the respective abstract column values
                String title = (String) topicSearchRow.getAttribute("Title");
                String abstractSummary =
                    (String) topicSearchRow.getAttribute("AbstractSummary");
                String topicId =
                    (String) topicSearchRow.getAttribute("TopicId");
                String topicType =
                    (String) topicSearchRow.getAttribute("TopicType");
                // The abstract's TopicType receives the search row's ShortName, and its FileType
                // receives the search row's TopicType code, which getSourceFileImagePath later
                // maps to an icon.
                String topicTypeName =
                    (String) topicSearchRow.getAttribute("ShortName");
                Integer rating =
                    (Integer) topicSearchRow.getAttribute("Rating");
                String source = (String) topicSearchRow.getAttribute("Source");
                // The source code is replaced by its lookup meaning, or by null when the code is
                // null or not found.
                String sourceName = getTopicSourceName(source);
                if (pTruncateAbstract && abstractSummary != null) {
                    // Summaries longer than 200 characters are cut to their first 200 plus "...",
                    // so a 250-character summary becomes 203 characters; one of exactly 200 stays
                    // as is.
                    if (abstractSummary.length() > 200) {
                        abstractSummary =
                                abstractSummary.substring(0, 200) + "...";
                    }
                }
                // Create new row in the Abstract View object
                topicAbstractRow = pTopicAbstractVO.createRow();
                topicAbstractRow.setAttribute("TopicId", topicId);
                topicAbstractRow.setAttribute("Title", title);
                topicAbstractRow.setAttribute("AbstractSummary",
                                              abstractSummary);
                topicAbstractRow.setAttribute("TopicType", topicTypeName);
                topicAbstractRow.setAttribute("FileType", topicType);
                topicAbstractRow.setAttribute("Source", sourceName);
                topicAbstractRow.setAttribute("Rating", rating);
                // The cursor is moved before insertRow, which places the new row relative to the
                // current row of the abstract view object.
                pTopicAbstractVO.next();
                pTopicAbstractVO.insertRow(topicAbstractRow);
            }
        }
    }

    public String getTopicSourceName(String pSource) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:getTopicSourceName :Parameters : pSource = " +
                             pSource, AppsLogger.FINEST);
        }
        // Finds the TopicSources row by a two-part key of the lookup type
        // ATK_HELPPORTAL_HELP_SOURCE and the source code, then returns its Meaning; a null source
        // skips the lookup and returns null.
        if (pSource != null) {
            Key key = new Key(new Object[] { TOPICSOURCE_LOOKUP_TYPE, pSource });
            Row topicSourceRow = this.getTopicSources().getRow(key);
            if (topicSourceRow != null) {
                return (String) topicSourceRow.getAttribute("Meaning");
            }
        }
        return null;
    }

    public OAViewObjectImpl getTopicAbstract() {
        return (OAViewObjectImpl) findViewObject("TopicAbstract");
    }

    public OAViewObjectImpl getTopicSources() {
        return (OAViewObjectImpl) findViewObject("TopicSources");
    }

    /**
     * Populates the Compound View Criteria Item based on the view object, view criteria, list of values and other parameters
     * @param pVo
     * @param pVc
     * @param pVcr
     * @param pOperator
     * @param pAttrName
     * @param pParamName
     * @param pBindParamName
     * @param pParamClass
     * @param pParamList
     */
    private void populateViewCriteriaRowCompound(ViewObject pVo,
                                                 ViewCriteria pVc,
                                                 ViewCriteriaRow pVcr,
                                                 String pOperator,
                                                 String pAttrName,
                                                 String pParamName,
                                                 String pBindParamName,
                                                 Class pParamClass,
                                                 List pParamList) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:populateViewCriteriaRowCompound:Parameters : pVo = " +
                             pVo + " , pVc = " + pVc + " , pVcr = " + pVcr +
                             " , pOperator = " + pOperator + " , pAttrName = " +
                             pAttrName + " , pParamName = " + pParamName +
                             " , pBindParamName = " + pBindParamName +
                             " , pParamClass = " + pParamClass +
                             " , pParamList = " + pParamList,
                             AppsLogger.FINEST);
        }
        // A null or empty list adds nothing, leaving that attribute unfiltered. Otherwise one new
        // row holds one item per value and is appended to pVc at the end; pVcr is only logged
        // here.
        if ((pParamList != null) && (pParamList.size() != 0)) {
            // Create a view criteria row
            ViewCriteriaRow vcr = pVc.createViewCriteriaRow();
            String bindParamNum = null;
            String paramName = null;
            String paramValue = null;
            for (int i = 0; i < pParamList.size(); i++) {
                // Suffixes start at 1: for territories ["US","CA"] the variables are
                // SearchTerritoriesParam1 and SearchTerritoriesParam2, referenced by the items as
                // :SearchTerritoriesParam1 and :SearchTerritoriesParam2.
                bindParamNum = Integer.toString(i + 1);
                paramName = pParamName + bindParamNum;
                ViewCriteriaItem vci = null;
                // Create the view criteria item or add it to the view criteria row
                if (i == 0) {
                    // The first value reuses the row's existing item for the attribute; later
                    // values add further items under the same attribute name in the same row.
                    vci = vcr.ensureCriteriaItem(pAttrName);
                } else {
                    vci = new ViewCriteriaItem(pAttrName, vcr);
                    vcr.addCriteriaItem(pAttrName, vci);
                }
                vci.setConjunction(0);
                // The item's value is a bind reference rather than the literal: it is marked as a
                // bind variable name, and the named where-clause parameter set below supplies the
                // value.
                vci.setIsBindVarValue(true);
                vci.setOperator(pOperator);
                vci.setValue(pBindParamName + bindParamNum);
                vci.setRequired(0);
                // Get or create the variable manager for the specified variable parameter
                VariableManager varMgr = pVc.ensureVariableManager();
                Map varMap = varMgr.getVariablesMap();
                // A variable is declared on the criteria's manager only once per name, so repeated
                // values or calls do not add duplicates; its Java type is pParamClass, which is
                // String for all three filters here.
                if (varMap.get(paramName) == null) {
                    Variable var = varMgr.addVariable(paramName);
                    var.setJavaType(pParamClass);
                    var.setVariableKind("viewcriteria");
                }
                // Update the list of values
                if (VC_OPERATOR_LIKE.equals(pOperator)) {
                    // LIKE values are wrapped for a contains match, e.g. "21" binds as "%21%";
                    // other operators bind the value unchanged but cast to String, so list
                    // elements must be strings.
                    paramValue = "%" + pParamList.get(i) + "%";
                } else {
                    paramValue = (String) pParamList.get(i);
                }
                // The value is bound on the view object under the numbered name, matching the
                // variable declared on the criteria.
                pVo.setNamedWhereClauseParam(paramName, paramValue);
            }
            vcr.setConjunction(1);
            pVc.addElement(vcr);
        }
    }

    public TopicSearchUAPVOImpl getTopicSearchUAP() {
        return (TopicSearchUAPVOImpl) findViewObject("TopicSearchUAP");
    }

    /**
     * Method for invoking UAP loclally and return List of Help Topics
     * @param urlContextRoot
     * @param uapKey
     * @param language
     * @param territory
     * @param release
     * @param industry
     * @param taskFlowId
     * @param workAreaId
     */
    public List <AtkHelpTopicItem> findHelpTopicAbstractLocalCall(String urlContextRoot,
                                                                  String uapKey,
                                                                  String language,
                                                                  String territory,
                                                                  String release,
                                                                  String industry,
                                                                  String taskFlowId,
                                                                  String workAreaId) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:findHelpTopicAbstractLocalCall:Parameters : urlContextRoot =" +
                             urlContextRoot + " uapKey = " + uapKey +
                             " language=" + language + " territory=" +
                             territory + " release=" + release + " industry=" +
                             industry + " taskFlowId=" + taskFlowId +
                             " workAreaId=" + workAreaId, AppsLogger.FINEST);
        }
        // Result order is the TopicAbstract row order, followed by at most one custom help entry.
        List <AtkHelpTopicItem> list = new ArrayList<AtkHelpTopicItem>();

        if (territory != null) {
            // GLOBAL in the territory string is rewritten as 00 before splitting, e.g. "US,GLOBAL"
            // becomes "US,00"; the rewritten string is also what goes into each URL.
            territory = territory.replaceAll("GLOBAL", "00");
        }
        //Query From UAP Help Topicc
        queryTopicsByUAP(uapKey, null, this.getList(territory),
                         this.getList(release), this.getList(language), -1);
        //Gather Search Reults
        ViewObject vo = getTopicAbstract();
        // The query above passes no industry and uses page size -1 to take every row. reset moves
        // the cursor back before the first abstract row, so hasNext and next visit every row
        // populateTopicAbstract inserted.
        vo.reset();
        while (vo.hasNext()) {
            Row row = vo.next();
            String title = (String) row.getAttribute("Title");
            String topicType = (String) row.getAttribute("TopicType");
            String topicId = (String) row.getAttribute("TopicId");
            String source = (String) row.getAttribute("Source");
            String fileType = (String) row.getAttribute("FileType");
            String abstractSummary =
                (String) row.getAttribute("AbstractSummary");
            Integer rating = (Integer) row.getAttribute("Rating");
            // Every topic URL carries the same request parameters and differs only in TopicId.
            String UAPTopicURL =
                buildUAPTopicURL(urlContextRoot, uapKey, topicId, language,
                                 territory, release, industry, taskFlowId,
                                 workAreaId);
            // A null rating becomes 0, and the icon is chosen from FileType, which holds the
            // search row's TopicType code.
            AtkHelpTopicItem helpTopicItem =
                new AtkHelpTopicItem(UAPTopicURL, title, topicType, topicId,
                                     source, fileType, abstractSummary,
                                     (rating == null ? 0 : rating.intValue()),
                                     HelpPortalUAPAMImpl.getSourceFileImagePath(fileType));
            list.add(helpTopicItem);
        }
        //Add Customer custom Help Link
        if (uapKey != null) {
            // With a UAP key, a fixed Manage Custom Help entry is appended last, using
            // ManageCustomHelp as its topic id and CUSTOM_TOPIC for the icon, which falls to the
            // default image.
            String UAPManageCustomHelpURL =
                buildUAPTopicURL(urlContextRoot, uapKey, "ManageCustomHelp",
                                 language, territory, release, industry,
                                 taskFlowId, workAreaId);

            AtkHelpTopicItem customHelpTopicItem =
                new AtkHelpTopicItem(UAPManageCustomHelpURL,
                                     "Manage Custom Help", null,
                                     "ManageCustomHelp", null, null,
                                     "Manage Custom Help", 0,
                                     HelpPortalUAPAMImpl.getSourceFileImagePath("CUSTOM_TOPIC"));
            list.add(customHelpTopicItem);
        }
        return list;
    }

    public static String getSourceFileImagePath(String fileType) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:getSourceFileImagePath",
                             AppsLogger.FINEST);
        }
        // CONCEPTUAL, FAQ and EXAMPLE share the HTML icon, DEMO and PDF each have their own, and
        // any other code, including null, gets the default.
        if ("CONCEPTUAL".equals(fileType) || "FAQ".equals(fileType) ||
            "EXAMPLE".equals(fileType)) {
            return "/images/applcore/patterns/htmlfile_qualifier.png";
        } else if ("DEMO".equals(fileType)) {
            return "/images/applcore/patterns/upk_qualifier.png";
        } else if ("PDF".equals(fileType)) {
            return "/images/applcore/patterns/pdffile_qualifier.png";
        } else {
            return "/images/applcore/patterns/defaultfile_qualifier.png";
        }
    }

    public static String buildUAPTopicURL(String urlContextRoot,
                                          String uapKey, String topicId,
                                          String language, String territory,
                                          String release, String industry,
                                          String taskFlowId,
                                          String workAreaId) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:buildUAPTopicURL",
                             AppsLogger.FINEST);
        }
        // A null context root yields null; otherwise parameters follow "?" in a fixed order, each
        // added only when non-null and URL-encoded as UTF-8.
        if (urlContextRoot != null) {
            StringBuffer parametersBuffer =
                new StringBuffer(urlContextRoot + "?");
            // UTF-8 is a charset every Java platform must support, so the encode calls do not
            // throw here.
            try {
                if (language != null) {
                    // Language is the only parameter without a leading &: root "/hp", language
                    // "en" and topicId "T1" give "/hp?Language=en&TopicId=T1&_xEncodeUrl=false",
                    // and without a language the query begins "?&".
                    parametersBuffer.append("Language=");
                    parametersBuffer.append(URLEncoder.encode(language,
                                                              "UTF-8"));
                }
                if (topicId != null) {
                    parametersBuffer.append("&TopicId=");
                    parametersBuffer.append(URLEncoder.encode(topicId,
                                                              "UTF-8"));
                }
                if (release != null) {
                    parametersBuffer.append("&Release=");
                    parametersBuffer.append(URLEncoder.encode(release,
                                                              "UTF-8"));
                }
                if (territory != null) {
                    parametersBuffer.append("&Territory=");
                    parametersBuffer.append(URLEncoder.encode(territory,
                                                              "UTF-8"));
                }
                if (uapKey != null) {
                    parametersBuffer.append("&UAPKey=");
                    parametersBuffer.append(URLEncoder.encode(uapKey,
                                                              "UTF-8"));
                }
                if (industry != null) {
                    parametersBuffer.append("&IndustryId=");
                    parametersBuffer.append(URLEncoder.encode(industry,
                                                              "UTF-8"));
                }
                if (workAreaId != null) {
                    parametersBuffer.append("&WorkArea=");
                    parametersBuffer.append(URLEncoder.encode(workAreaId,
                                                              "UTF-8"));
                }
                if (taskFlowId != null) {
                    parametersBuffer.append("&Task=");
                    parametersBuffer.append(URLEncoder.encode(taskFlowId,
                                                              "UTF-8"));
                }

            } catch (UnsupportedEncodingException ue) {
                // Ignore erros
            }
            // The _xEncodeUrl=false flag is appended to every non-null result, even when no other
            // parameter was added, e.g. "/hp?&_xEncodeUrl=false".
            return (parametersBuffer.toString() + "&_xEncodeUrl=false");
        }
        return null;
    }

    public List getList(String str) {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)) {
            AppsLogger.write(HelpPortalUAPAMImpl.class,
                             "Entering Method:getList:Parameters : str = " +
                             str, AppsLogger.FINEST);
        }
        List list = null;
        // Splits on commas with no trimming, so "US, CA" gives "US" and " CA"; null gives null,
        // which queryTopicsByUAP treats as no filter for that attribute.
        if (str != null) {
            String[] strArray = str.split(",");
            list = new ArrayList<String>();
            for (int i = 0; i < strArray.length; i++) {
                list.add(strArray[i]);
            }
        }
        return list;
    }

    /**
     * Returns the HPDataSecurityAM found under this module, or null when there is none.
     */
    public ApplicationModuleImpl getHPDataSecurityAM() {
        return (ApplicationModuleImpl) this.findApplicationModule("HPDataSecurityAM");
    }
}
