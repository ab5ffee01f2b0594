package oracle.as.scheduler.translation.mds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.metadata.query.internal.MetadataQueryComparatorImpl;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.translation.TranslationContext;
import oracle.as.scheduler.translation.TranslationHelper;
import oracle.as.scheduler.translation.TranslationServiceConfiguration;
import oracle.as.scheduler.translation.XliffResourceBundleUtil;
import oracle.as.scheduler.util.StringUtils;
import oracle.as.scheduler.xml.XMLUtil;
import oracle.as.scheduler.xml.providers.XmlProvider;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSReference;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.melement.MElement;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.MOName;
import oracle.mds.naming.Namespace;
import oracle.mds.naming.NamespaceRestriction;
import oracle.mds.naming.ReferenceException;
import oracle.mds.persistence.PDocument;
import oracle.mds.persistence.PManager;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.DocumentQuery;
import oracle.mds.query.DocumentResult;
import oracle.mds.query.ElementQuery;
import oracle.mds.query.ElementResult;
import oracle.mds.query.MOTypeCondition;
import oracle.mds.query.QueryFactory;
import oracle.mds.query.QueryItem;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.persistence.PManagerVersionSupport;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>
 * A helper class that examines MDS to fetch the relevant XLIFF documents and converts them to ESS XLIFF documents.
 * </p>
 */
class MdsInitializer
{
  /**
   * The namespace header for the ESS XLIFF documents.
   */
  private static final String XML_NAMESPACE__ESS_XLIFF = "ess:urn:oasis:names:tc:xliff:document:1.1";

  /**
   * The attribute holding the MDS label of the last synced base bundle.
   */
  private static final String XML_ATTR__LAST_SYNCED_MDS_LABEL = "lastSyncedMdsLabel";

  /**
   * The attribute holding the MDS label of the last synced override bundle.
   */
  private static final String XML_ATTR__LAST_SYNCED_OVERRIDE_LABEL = "lastSyncedMdsOverrideLabel";

  /**
   * The Document Element for the ESS XLIFF document.
   */
  private static final String XML_ELEM__ESS_XLIFF = "ess-xliff";

  /**
   * The tag describing the individual translated unit.
   */
  private static final String XML_ELEM__ESS_TRANS_UNIT = "ess-trans-unit";

  /**
   * The XML attribute name that contains the Id for the Resource Bundle key.
   */
  private static final String XML_ATTR__ID = "id";

  /**
   * The XML attribute name that contains the key value for the Resource Bundle.
   * Named it short name to have least overhead in terms of length.
   */
  private static final String XML_ATTR__TRANSLATION_KEY = "k";

  /**
   * The XML attribute name that contains the value for the Resource Bundle key.
   * Named it short name to have least overhead in terms of length.
   */
  private static final String XML_ATTR__TRANSLATED_VALUE = "v";
  
  /**
   * The input context
   */
  private final TranslationContext m_context;

  /**
   * Helper to convert the contents
   */
  private final TranslationHelper m_helper;

  /**
   * Constructor.
   * 
   * @param context the translation context
   * @param helper the input helper that would help you to scan
   *    the MDS and import the XLIFF documents.
   */
  MdsInitializer(TranslationContext context, TranslationHelper helper)
  {
    m_context = context;
    m_helper = helper;
  }

  
  /**
   * Purge all existent ESS XLFs from MDS.
   * 
   * @throws Exception
   */
  void purgeAllEssXlfsFromMds() throws Exception
  {
    // A helper fixed to Locale.ROOT is used so that the query names are not limited to the current
    // locale.
    TranslationHelper helper = new TranslationHelper(m_helper, Locale.ROOT);
    final TranslationContext context = m_context;
    EssXlfProcessor<Void> processor = new EssXlfProcessor<Void>()
    {
      @Override
      public void process(MDSSession mdsSession, DocumentResult documentResult)
        throws Exception
      {
        MOName documentMOName = documentResult.getMOName();
        MDSReference documentMDSReference = documentMOName.getMDSReference();
        MOReference documentMOReference = documentMDSReference.getMOReference();
        mdsSession.deleteMetadataObject(documentMOReference);
      }
    };
    // The session taken from the context is used both to run the query and to delete each result.
    DocumentQuery documentQuery = getEssXlfsFromMds(helper, helper.getMdsSession(context));
    processMdsQuery(documentQuery, helper, helper.getMdsSession(context), processor);
  }

  /**
   * Reads the XLF files from MDS and creates
   * the ESS XLFs accordingly.
   * 
   * @throws Exception
   */
  void initialize() throws Exception
  {
    TranslationHelper helper = new TranslationHelper(m_helper, Locale.ROOT);
    final TranslationContext context = m_context;
    DocumentQuery documentQuery = getOrigXlfsFromMds(helper,context);
    processOrigXlfsFromMds(documentQuery, helper, helper.getMdsSession(context));
  }

  
  /**
   * Reads the XLF files from MDS and creates
   * the ESS XLFs accordingly.
   */
  void initialize(MDSSession mdsSession, String moLocalName) throws Exception
  {
    TranslationHelper helper = new TranslationHelper(m_helper, Locale.ROOT);
    DocumentQuery documentQuery = getOrigXlfsFromMds(helper, mdsSession, moLocalName);
    processOrigXlfsFromMds(documentQuery, helper, mdsSession, true);
  }

  /**
   * Accesses the MDS repository and retrieve the keys for which the queryComparator applied against
   * the input value, in the <ess-trans-unit> would return true. We also use the locale resolution
   * rules based on the TranslationHelper already on hand.
   *
   * @param value the value to compare against.
   * @param qc how to compare.
   *
   * @return the list of keys, read from the MDS.
   */
  Set<String> getKeysForValue(String value, QueryComparator qc)
  {
    TranslationHelper helper = m_helper;
    TranslationContext context = m_context;
    return getKeysForValue(helper, context, value, qc);
  }

  private Set<String> getKeysForValue(
    TranslationHelper helper, TranslationContext context, String value, QueryComparator qc)
  {
    List<Set<String>> keysPerLocale = new ArrayList<Set<String>>(3);
    List<String> queryLocales = helper.getCandidateLocaleList(context);
    queryLocales = new ArrayList<String>(queryLocales);
    // The candidate list is reversed so that index i is visited before every later index j; keys
    // found at index i are then dropped whenever a later locale in the reversed order also defines
    // them.
    Collections.reverse(queryLocales);
    for (String queryLocale:queryLocales)
    {
      Condition cond = getConditionForNameAndTarget(helper, value, qc, queryLocale);
      Set<String> keys = getKeysFromQuery(helper, context, cond);
      keysPerLocale.add(keys);
    }
    
    // Keys accumulate in order; after each locale's matches are added, any key that a later locale
    // redefines is removed, because that later definition hides the matching value.
    Set<String> keysSoFar = new HashSet<String>(20);
    for (int i=0; i<queryLocales.size(); i++)
    {
      keysSoFar.addAll(keysPerLocale.get(i));
      for (int j=i+1; j<queryLocales.size(); j++)
      {
       // Skips the override query while nothing has been collected, since an empty key set would
       // build a condition with no key filter.
       if (!keysSoFar.isEmpty())
       {
         String queryLocale = queryLocales.get(j);
         Set<String> overriddenKeys = getOverriddenKeys(helper, context, keysSoFar, queryLocale);
         keysSoFar.removeAll(overriddenKeys);
       }
      }
    }

    return keysSoFar;
  }

  private Set<String> getOverriddenKeys(
    TranslationHelper helper, TranslationContext context, Set<String> keysSoFar, String queryLocale)
  {
    BundleHelper bHelper = new BundleHelper(helper.getBaseBundleNameParts(), true, queryLocale);
    Condition c_name = _getXlfsNameCondition(helper, bHelper);

    Condition id_c = null;
    QueryComparator qc = QueryComparator.EQUALS;
    MetadataQueryComparatorImpl mqci = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);
    QueryItem qi_value = new QueryItem("", XML_ATTR__TRANSLATION_KEY);
    ArrayList<String> attrValues = null;
    for (String keySoFar:keysSoFar)
    {
      if (null == attrValues)
        attrValues = new ArrayList<String>(keysSoFar.size());
      String mdsValue = mqci.getMdsValue(keySoFar);
      attrValues.add(mdsValue);
    }
    // When there are no keys, id_c stays null and the query matches every key of the bundle in
    // that locale; the caller only calls this with a non-empty set.
    if (null != attrValues && attrValues.size() > 0)
    {
      id_c = ConditionFactory.createAttributeCondition(
       qi_value,
       attrValues.toArray(new String[0])
      );
    }

    Condition cond = c_name;
    if (null != id_c)
      cond = cond.and(id_c);
    
    return getKeysFromQuery(helper, context, cond);
  }

  private Set<String> getKeysFromQuery(
    TranslationHelper helper, TranslationContext context, Condition cond)
  {
    MDSSession mdsSession = helper.getMdsSession(context);
    // Tenancy control conditions are added to every query here so that results stay within the
    // current tenant.
    Condition mtAwareCondition = MetadataServiceUtils.applyTenancyControlConditions(cond);
    ElementQuery elementQuery = QueryFactory.createElementQuery(mdsSession, mtAwareCondition);
    HashSet<String> keys = new HashSet<String>(10);
    try
    {
       QueryItem qi_key = new QueryItem("", XML_ATTR__TRANSLATION_KEY);
       elementQuery.addRetrievedItem(qi_key);

       Iterator<ElementResult> elementResults = elementQuery.execute();
       while (elementResults.hasNext())
       {
         ElementResult elementResult = elementResults.next();
         String key = elementResult.getItemValue(qi_key);
         keys.add(key);
       }
    }
    finally
    {
      elementQuery.close();
    }

    return keys;
  }

  private Condition getConditionForNameAndTarget(TranslationHelper helper, String value, QueryComparator qc, String queryLocale)
  {
      BundleHelper bHelper = new BundleHelper(helper.getBaseBundleNameParts(), true, queryLocale);
      Condition c_name  = _getXlfsNameCondition(helper, bHelper);

      // <ess-trans-unit> with the matching translated value
      MetadataQueryComparatorImpl mqci = MetadataQueryComparatorImpl.getMetadataQueryComparator(qc);
      String mdsValue = mqci.getMdsValue(value);
      QueryItem qi_value = new QueryItem("", XML_ATTR__TRANSLATED_VALUE);
      Condition c_target_att = ConditionFactory.createAttributeCondition(
       qi_value, mqci.getMdsComparator(), mdsValue
      );
      QueryItem qi_ess_trans_unit = new QueryItem(XML_NAMESPACE__ESS_XLIFF, XML_ELEM__ESS_TRANS_UNIT);
      Condition c_elem = (Condition)ConditionFactory.createElementCondition(qi_ess_trans_unit, c_target_att);
      
      // Both the bundle name and an ess-trans-unit with a matching value must hold for a document
      // to match.
      return ConditionFactory.createAndCondition(new Condition[] {c_name, c_elem});
  }

  /**
   * Find all the relevant ORIG XLF in MDS and returns
   * MDS records that has all of them.
   *
   * @return
   */
  private DocumentQuery getOrigXlfsFromMds(TranslationHelper helper,
      TranslationContext context)
  {
    return _getXlfsFromMds(helper, helper.getMdsSession(context), false);
  }

  /**
   * Find all the relevant ORIG XLF in MDS and returns
   * MDS records that has all of them.
   *
   * @return
   */
  private DocumentQuery getOrigXlfsFromMds(TranslationHelper helper,
      MDSSession mdsSession, String moLocalName)
  {
    return _getXlfsFromMds(helper, mdsSession, false, moLocalName);
  }

  /**
   * Find all the relevant ESS XLF in MDS and returns
   * MDS records that has all of them.
   *
   * @return
   */
  private DocumentQuery getEssXlfsFromMds(TranslationHelper helper,
      MDSSession mdsSession)
  {
    return _getXlfsFromMds(helper, mdsSession, true);
  }

  /**
   * Builds the MDS query and returns the DocumentQuery.
   *
   * @param helper Translation helper that has been initialized with the valid
   * package info.
   * @param mdsSession the MDS session to use.
   * @param isEssXlf true if you need to query ESS XLF.
   * @return the MDS document query.
   */
  private DocumentQuery _getXlfsFromMds(
    TranslationHelper helper, MDSSession mdsSession, boolean isEssXlf)
  {
    return _getXlfsFromMds(helper, mdsSession, isEssXlf, null);
  }

  /**
   * Builds the MDS query and returns the DocumentQuery.
   *
   * @param helper Translation helper that has been initialized with the valid
   * package info.
   * @param mdsSession the MDS session to use.
   * @param isEssXlf true if you need to query ESS XLF.
   * @param moLocalName local name of the metadata object
   * @return the MDS document query.
   */
  private DocumentQuery _getXlfsFromMds(
    TranslationHelper helper, MDSSession mdsSession, boolean isEssXlf,
    String moLocalName)
  {
    BundleHelper bHelper = new BundleHelper(helper.getBaseBundleNameParts(), isEssXlf, (String)null);
    Condition c_name = null;
    if (null == moLocalName)
      c_name = _getXlfsNameCondition(helper, bHelper);
    else
      c_name = _getXlfsNameCondition(helper, bHelper, moLocalName);
    // criteria and attribute name/values
    Condition c_moType;
    if (isEssXlf)
      c_moType = (Condition) _getEssXliffMOTypeCondition(null);
    else
      c_moType = (Condition) _getOrigXliffMOTypeCondition();
    Condition cond = c_moType.and(c_name);
    
    Condition mtAwareCondition = 
      MetadataServiceUtils.applyTenancyControlConditions(cond);
    return QueryFactory.createDocumentQuery(mdsSession, mtAwareCondition);
  }

  /**
   * Reusable code for MDS queries. This is easier to be
   * tested in isolation.
   *
   * @param cond
   * @return the MOTypeCondition that can be used with the Document Query.
   */
  private MOTypeCondition _getEssXliffMOTypeCondition(Condition cond)
  {
    QueryItem moQueryItem = new QueryItem(XML_NAMESPACE__ESS_XLIFF, XML_ELEM__ESS_XLIFF);
    // A null condition builds a plain type condition; otherwise the given condition is also
    // attached.
    MOTypeCondition moCondition = (null == cond) ? ConditionFactory.createMOTypeCondition(moQueryItem)
          : ConditionFactory.createMOTypeCondition(moQueryItem, cond);
    return moCondition;
  }

  /**
   * Builds the MO type condition for the ORIG XLFs.
   *
   * @return orig XLF MO type.
   */
  private MOTypeCondition _getOrigXliffMOTypeCondition()
  {
    QueryItem moQueryItem = new QueryItem("urn:oasis:names:tc:xliff:document:1.1", "xliff");
    return ConditionFactory.createMOTypeCondition(moQueryItem);
  }

  private Condition _getXlfsNameCondition(
    TranslationHelper helper, BundleHelper bHelper, String mdsBundleName)
  {
    Condition c_name = ConditionFactory.createNameCondition(
     bHelper.packageName, mdsBundleName, bHelper.recursive
    );
    return c_name;
  }

  /**
   * Reusable code for MDS queries. This is easier to be
   * tested in isolation.
   *
   * @param bHelper
   * @return the Condition matching the name of the records.
   */
  private Condition _getXlfsNameCondition(
    TranslationHelper helper, BundleHelper bHelper)
  {
    Condition c = null;
    for (String locale:bHelper.locales)
    {
      String mdsBundleName = 
        TranslationHelper.getBundleNameInClassPathNotation(
          new String[] {bHelper.bundleName}, locale
        );
      if (bHelper.addEssSuffix)
      {
        mdsBundleName = MdsTranslationServiceImpl.addEssXlfSuffix(
            mdsBundleName, "." + locale
          );
      }
        
      Condition c_name = ConditionFactory.createNameCondition(
       bHelper.packageName, mdsBundleName, bHelper.recursive
      );
      // The per-locale name conditions are joined with OR, so a document in any of the locales
      // matches.
      if (null == c)
        c = c_name;
      else
        c = c.or(c_name);
    }
    return c;
  }

  /**
   * Performs the MDS query and creates or refreshes the ESS XLFs
   * for the ORIG XLFs found.
   * 
   * @param documentQuery
   * @throws Exception
   */
  private void processOrigXlfsFromMds(
    DocumentQuery documentQuery, TranslationHelper helper, MDSSession mdsSession)
    throws Exception
  {
    processOrigXlfsFromMds(documentQuery, helper, mdsSession, false);
  }

  /**
   * Performs the MDS query and creates or refreshes the ESS XLFs
   * for the ORIG XLFs found.
   * 
   * @param documentQuery
   * @throws Exception
   */
  private void processOrigXlfsFromMds(
    DocumentQuery documentQuery, TranslationHelper helper, MDSSession mdsSession, boolean fromMOChangeListener)
    throws Exception
  {
    MDSInstance mdsInstance = mdsSession.getMDSInstance();
    PManager pManager = mdsInstance.getPersistenceManager();
    final PManagerVersionSupport versionSupport = pManager.getVersionSupport();

    EssXlfProcessor<Void> processor = new EssXlfProcessor<Void>()
      {
        @Override
        public void process(MDSSession  mdsSession, DocumentResult documentResult)
          throws Exception
        {
          String essXlfAbsName = getEssXlfName(documentResult);
          MetadataObject essXlfMO = getEssXlfFromMds(mdsSession, essXlfAbsName);
          // Both labels are null when no ESS XLF exists, and the empty string when it exists
          // without the attribute; code below treats null and empty the same way.
          String lastSyncedMdsLabel = getLatestLabel(essXlfMO);
          String lastSyncedOverrideLabel = getLatestOverrideLabel(essXlfMO);
          
          String latestMdsLabel = null;
          boolean syncNeeded = false;
          if (essXlfMO == null)
          {
              syncNeeded = true;
              TranslationServiceConfiguration.trace(" processOrigXlfsFromMds:  essXlfMO is null, not calling checkNeedForSyncAsPerTimes, as syncNeeded is needed");
          }
          else
          {
              syncNeeded=checkNeedForSyncAsPerTimes(mdsSession,pManager,versionSupport,documentResult.getMOName(),essXlfMO.getReference().getMOName());
              TranslationServiceConfiguration.trace(" processOrigXlfsFromMds: "+ " As per checkNeedForSyncAsPerTimes, sync " + (syncNeeded?"":"not ") + "needed for baseXlf:" + documentResult.getMOName() +
                                            " and " +"essXlf:" + essXlfMO.getReference().getMOName());
          }
          if(syncNeeded)
          {
            latestMdsLabel = getLatestLabel(versionSupport, documentResult);   
          }
          else
          {
            // When nothing changed, the recorded label is carried into any regenerated document so
            // that it is not lost.
            latestMdsLabel = lastSyncedMdsLabel;
          }
          TranslationServiceConfiguration.trace(" processOrigXlfsFromMds: "+ " latestMdsLabel:" + latestMdsLabel);
          
          String overrideBundleName = TranslationHelper.getOverrideBundleName(documentResult.getAbsoluteName());
          MetadataObject overrideXlfMO = null;
          try
          {
            // A missing override bundle is normal; overrideXlfMO then stays null and override
            // handling is skipped.
            overrideXlfMO = mdsSession.getMetadataObject(overrideBundleName);
          } catch (MetadataNotFoundException e) {
            // all right - no override resource bundle
          }
          
          String latestMdsLabelOfOverrideBundle = null;
          boolean rewriteEssXlfForOverrides = false;
          if (overrideXlfMO != null)
          {
            boolean overrideBundleSyncNeeded = false;
            if(null == essXlfMO)
            {
              overrideBundleSyncNeeded=true;
              TranslationServiceConfiguration.trace(" processOrigXlfsFromMds:  essXlfMO is null, overrideBundleSyncNeeded is needed");
            }
            else
            {
              overrideBundleSyncNeeded=checkNeedForSyncAsPerTimes(mdsSession,pManager,versionSupport,overrideXlfMO.getReference().getMOName(),essXlfMO.getReference().getMOName());
              TranslationServiceConfiguration.trace(" processOrigXlfsFromMds: "+ " As per checkNeedForSyncAsPerTimes,  overrideBundleSync " + (overrideBundleSyncNeeded?"":"not ") + "needed for overrideXlf:" + overrideXlfMO.getReference().getMOName() +
                                            " and " +"essXlf:" + essXlfMO.getReference().getMOName());
            }
            if(overrideBundleSyncNeeded)
            {
              latestMdsLabelOfOverrideBundle = getLatestLabel(versionSupport, overrideXlfMO.getReference().getMOName());
            }
            else
            {
              latestMdsLabelOfOverrideBundle = lastSyncedOverrideLabel;
            }
            TranslationServiceConfiguration.trace(" processOrigXlfsFromMds: "+ " latestMdsLabelOfOverrideBundle:" + latestMdsLabelOfOverrideBundle);
            // The ESS XLF must be rewritten for overrides when it has never recorded an override
            // label, an empty label included, or when the override bundle is newer than the ESS
            // XLF.
            rewriteEssXlfForOverrides = (null == lastSyncedOverrideLabel || lastSyncedOverrideLabel.isEmpty() || overrideBundleSyncNeeded); 
            TranslationServiceConfiguration.trace(" processOrigXlfsFromMds: "+ " rewriteEssXlfForOverrides:" + rewriteEssXlfForOverrides);
            
          }
          
          // A missing or empty base label means the ESS XLF was never synced, or was written
          // without a label, so it is always regenerated.
          boolean baseStale = (null == lastSyncedMdsLabel 
              || lastSyncedMdsLabel.isEmpty()
              || syncNeeded);
          boolean shouldUpload = baseStale || rewriteEssXlfForOverrides;
          TranslationServiceConfiguration.trace(" shouldUpload?"+shouldUpload);
          // A call from the MO change listener regenerates the ESS XLF even when the label and
          // time checks find nothing newer.
          if(shouldUpload || fromMOChangeListener)
          {
            // create the new ESS_XLIFF.
            MetadataObject origXlfMO =
              mdsSession.getMetadataObject(documentResult.getAbsoluteName());

            Document origXlfDoc = origXlfMO.getDocument();
            Document essXlfDoc = 
              convertOrigXlfToEssXlf(origXlfDoc, latestMdsLabel, latestMdsLabelOfOverrideBundle);

            // The value -1 marks "no override bundle", so the countUpdates != 0 test below still
            // writes the document; with an override present, a result of 0 skips the write unless
            // the base bundle needs syncing or no synced ESS XLF exists.
            int countUpdates = -1;
            if (overrideXlfMO != null)
            {
              Document overrideXlfDoc = overrideXlfMO.getDocument();
              countUpdates = updateEssXlfWithOverriddenContent(essXlfDoc, overrideXlfDoc);
              TranslationServiceConfiguration.trace(" Override XLF document available for bundle:"+ documentResult.getAbsoluteName()
                  + " Number of updates:" + countUpdates); 
            }
            else
            {
              TranslationServiceConfiguration.trace(" Override XLF document not available for bundle:"+ documentResult.getAbsoluteName()
                  + " Number of updates:" + countUpdates);  
            }
            
            if (countUpdates != 0 || baseStale)
            {
              // Any existing ESS XLF is deleted first and then created again under the same name,
              // instead of being updated in place.
              if (null != essXlfMO)
                mdsSession.deleteMetadataObject(essXlfMO.getReference());
              mdsSession.createMetadataObject(essXlfAbsName, essXlfDoc);
              TranslationServiceConfiguration.trace(" Created ESS XLF document for bundle:"+ documentResult.getAbsoluteName()); 
            }
          }
        }
      };

    processMdsQuery(documentQuery, helper, mdsSession, processor);
    
  }

protected boolean checkNeedForSyncAsPerTimes(MDSSession mdsSession, PManager pManager,
            PManagerVersionSupport versionSupport, MOName overrideMOName,
            MOName essXlfMoName)
  {

    try
    {
      TranslationServiceConfiguration.trace("checkNeedForOverrideSync: Examining lastModified time of the overrideMOName" +
                                        overrideMOName + " label kept in essMdsXlf document against the ess xlf MO" + essXlfMoName);
      DocumentName overrideDocName = DocumentName.create(overrideMOName.getAbsoluteName());
      DocumentName essXlfDocName   = DocumentName.create(essXlfMoName.getAbsoluteName());

     PDocument oPDoc = pManager.getDocument(mdsSession.getPContext(), overrideDocName);
     PDocument ePDoc = pManager.getDocument(mdsSession.getPContext(), essXlfDocName);

     long oLastModTimeOfXlf = oPDoc.getLastModifiedTime();
     long eLastModTimeOfXlf = ePDoc.getLastModifiedTime();
      // Sync is needed only when the source document is strictly newer than the ESS XLF; equal
      // timestamps count as in sync.
      if (oLastModTimeOfXlf > eLastModTimeOfXlf)
      {
        TranslationServiceConfiguration.trace("checkNeedForOverrideSync: override bundle document has been modified after the essMdsXlf creation, Sync is needed");
        return true;
      }
      else
      {
        TranslationServiceConfiguration.trace("checkNeedForOverrideSync: override bundle document wasn't been modified after the essMdsXlf creation, No Sync needed");
        return false;
      }
    }
    catch (Exception e)
    {
      TranslationServiceConfiguration.trace("checkNeedForSyncAsPerTimes: Exception" + e.getMessage());
      TranslationServiceConfiguration.getTracer().log(Level.INFO, "Exception in checkNeedForSyncAsPerTimes:", e);
      return true;
     }
  }


  private <RETURN_VALUE> RETURN_VALUE processMdsQuery(
    DocumentQuery documentQuery, TranslationHelper helper, MDSSession mdsSession,
    EssXlfProcessor<RETURN_VALUE> processor)
    throws Exception
  {
    try
    {
      Iterator<DocumentResult> documentResults = documentQuery.execute();
      while (documentResults.hasNext())
      {
        DocumentResult documentResult = documentResults.next();
        processor.process(mdsSession, documentResult);
      }
    }
    finally
    {
      documentQuery.close();
    }
    
    // Every document is processed before the processor's result is read; the default result is
    // null.
    return processor.getReturnValue();
  }

  private abstract class EssXlfProcessor<RETURN_VALUE>
  {
    public abstract void process(MDSSession  mdsSession, DocumentResult documentResult)
      throws Exception;
    
    public RETURN_VALUE getReturnValue()
    {
      return null;
    }
  }

  
  private MetadataObject getEssXlfFromMds(MDSSession mdsSession, String essXlfAbsName)
  {
    try
    {
      return mdsSession.getMetadataObject(essXlfAbsName);
    } catch (MetadataNotFoundException mnfe) {
      return null;
    } catch (ReferenceException re) {
      return null;
    }
  }

  private boolean checkNeedForSync(MDSSession mdsSession, PManager pManager,
      PManagerVersionSupport versionSupport, MOName moName, String lastSyncedMdsLabel)
  {
    try 
    {
      TranslationServiceConfiguration.trace(
       "checkNeedForSync: Examining the " + lastSyncedMdsLabel + " label kept in essMdsXlf document " +
       "against the base xlf MO" + moName);
      
      // With no recorded label there is nothing to compare against, so a sync is required.
      if (null == lastSyncedMdsLabel)
        return true;
      
      DocumentName docName = DocumentName.create(moName.getAbsoluteName());
      Namespace namespace = 
        pManager.getNamespaceMappingHelper().getNamespace(docName, NamespaceRestriction.BASE);

      Label lastSyncedMdsLabelObj = versionSupport.getLabel(namespace, lastSyncedMdsLabel);
      long lastSyncedMdsLabelCreationTime = lastSyncedMdsLabelObj.getCreationTime();
      
      PDocument pDoc = pManager.getDocument(mdsSession.getPContext(), docName);
      long lastModTimeOfXlf = pDoc.getLastModifiedTime();
      
      if (lastModTimeOfXlf > lastSyncedMdsLabelCreationTime)
      {
        TranslationServiceConfiguration.trace(
            "checkNeedForSync: document has been modified after the label creation, "+
            "Sync is needed"
        );
        return true;
      }
      else
      {
        TranslationServiceConfiguration.trace(
            "checkNeedForSync: document has not been modified after the label creation, "+
            "Sync is not needed"
        );
        return false;
      }
    } catch (Exception e) {
      TranslationServiceConfiguration.trace(
        "checkNeedForSync: exception" + e.getMessage()
      );
      // Any failure during the label or time lookup forces a sync.
      return true;
    }
  }

  private String getLatestLabel(PManagerVersionSupport versionSupport, DocumentResult documentResult) throws Exception
  {
    MOName moName = documentResult.getMOName();
    return getLatestLabel(versionSupport, moName);
  }

  private String getLatestLabel(MetadataObject mo)
    throws Exception
  {
    if (null == mo)
      return null;
    MElement mElement = mo.getMElement();
    Object o = mElement.getAttributeValue(XML_ATTR__LAST_SYNCED_MDS_LABEL);
    // An existing document without the attribute yields "" instead of null, so callers can tell
    // "no document" (null) apart from "no label recorded" ("").
    return null == o ? "" : o.toString();
    
  }

  private String getLatestOverrideLabel(MetadataObject mo)
    throws Exception
  {
    if (null == mo)
      return null;
    MElement mElement = mo.getMElement();
    Object o = mElement.getAttributeValue(XML_ATTR__LAST_SYNCED_OVERRIDE_LABEL);
    return null == o ? "" : o.toString();
    
  }

  private String getLatestLabel(PManagerVersionSupport versionSupport, MOName moName) throws Exception
  {

    if (null != moName && null != versionSupport)
    {
      String absoluteMoName = moName.getAbsoluteName();
      Namespace namespace = Namespace.create(absoluteMoName);
      Iterator<Label> mdsLabels = versionSupport.getLabels(namespace);
      // Only the first label that the iterator returns is used; a document with no labels gives
      // the empty string.
      String latestMdsLabel = mdsLabels.hasNext() ? mdsLabels.next().getName() : "";
      if (null != latestMdsLabel)
        return latestMdsLabel;
    } 

    return "";
  }

  
  /**
   * Infers the name of the resource bundle from the
   * fileName of the OrigXLF.
   * 
   * @param documentResult the XLF document.
   * @return
   */
  private String getEssXlfName(DocumentResult documentResult)
    throws Exception
  {
    DocumentName xlfDocumentName = documentResult.getDocumentName();
    String xlfDocumentAbsName = xlfDocumentName.getAbsoluteName();
    String xlfLocalName = xlfDocumentName.getLocalName();
    // Strips the extension and its dot, e.g. "Msgs_fr.xlf" gives "Msgs_fr".
    xlfLocalName = xlfLocalName.substring(
      0, xlfLocalName.length() - xlfDocumentName.getExtension().length() - 1
    );
    int size = 3;
    List<String> localeComponents = new ArrayList<String>(size);
    // Peels at most three locale parts off the end of the name, each one '_' plus two characters,
    // e.g. "Msgs_fr_CA" leaves "Msgs" and collects "CA", then "fr".
    for (int i=0; i<3; i++)
    {
      if (!has_at3rdToLastIndex(xlfLocalName))
        break;
      // locale suffix exists
      int indexOfInterest = xlfLocalName.length() - 3;
      String localeComponent = xlfLocalName.substring(indexOfInterest + 1, xlfLocalName.length());
      xlfLocalName = xlfLocalName.substring(0, indexOfInterest);
      localeComponents.add(localeComponent);
    }
    // The parts were collected from last to first, so they are reversed before joining, e.g.
    // "CA","fr" becomes ".fr_CA".
    Collections.reverse(localeComponents);
    String localeSuffix = "." + StringUtils.join("_", localeComponents);
    return MdsTranslationServiceImpl.addEssXlfSuffix(xlfDocumentAbsName, localeSuffix);
  }
  
  /**
   * Returns true if the string has '_' at index length() - 3.
   * 
   * @param s
   */
  private boolean has_at3rdToLastIndex(String s)
  {
    // Requires at least three characters so that charAt never reads a negative index.
    return s.length() >= 3 && '_' == s.charAt(s.length() - 3);
  }

  private Document convertOrigXlfToEssXlf(Document origXlfDoc, String latestMdsLabel, String latestMdsLabelOfOverrideBundle)
  throws Exception
  {
    XmlProvider xmlProvider = XMLUtil.getXmlProvider(origXlfDoc);
    Document essXlfDoc = xmlProvider.getNewDocument();
    Element essxliffElem = essXlfDoc.createElementNS(
        XML_NAMESPACE__ESS_XLIFF, XML_ELEM__ESS_XLIFF);
    
    // Label attributes are written only when non-null; a null label leaves the attribute off, and
    // a later read returns "".
    if (null != latestMdsLabel)
      essxliffElem.setAttribute(XML_ATTR__LAST_SYNCED_MDS_LABEL, latestMdsLabel);
    if (null != latestMdsLabelOfOverrideBundle)
      essxliffElem.setAttribute(XML_ATTR__LAST_SYNCED_OVERRIDE_LABEL, latestMdsLabelOfOverrideBundle);

    essXlfDoc.appendChild(essxliffElem);

    NodeList nl1 = origXlfDoc.getElementsByTagName("trans-unit");
    
    //
    // Trans Unit Element Distributed version
    //
    // 1.   For each Trans Unit Element , ascertain the id
    // 2.   Search for the target Element / value
    // 3.   If no target Element / value, search for the source Element / source
    // 4.   Create Distributed trans-unit Element
    // 5.   Distributed trans-unit.id = trans-unit.id
    // 6.   If trans-unit had target Element / value, place it in the new element
    // 7.   If no target, and source pair was found, apply step 6 for the source element / text.
    //
    for (int i = 0; i < nl1.getLength(); i++)
    {
      Element origXlfTransUnitElem = (Element)nl1.item(i);

      NodeList nl2 = origXlfTransUnitElem.getElementsByTagName("target");
      Element origXlfTargetElem = (nl2.getLength() > 0) ? (Element) nl2.item(0) : null;
      String origXlfTargetString = (origXlfTargetElem == null) ? null : origXlfTargetElem.getTextContent();

      String translatedValue;

      // A translated value was found
      if ((null != origXlfTargetString) && !origXlfTargetString.isEmpty())
      {
        translatedValue = origXlfTargetString;
      }

      // No translated value was found - check for source without translation
      else
      {
        nl2 = origXlfTransUnitElem.getElementsByTagName("source");
        //
        // if no source node, this transunit will be skipped
        //
        Element origXlfSourceElem = (nl2.getLength() > 0) ? (Element) nl2.item(0) : null; 
        String origXlfSourceString = (origXlfSourceElem == null) ? null : origXlfSourceElem.getTextContent();

        translatedValue = origXlfSourceString;
      }

      //
      // Ignore trans-units that have neither a translated value or a source version
      //
      if ((null != translatedValue) && !translatedValue.isEmpty())
      {
        String origXlfIdString = origXlfTransUnitElem.getAttribute(XML_ATTR__ID);
        
        Element essXlfTransUnitElem = essXlfDoc.createElementNS(
         XML_NAMESPACE__ESS_XLIFF, XML_ELEM__ESS_TRANS_UNIT
        );
        essXlfTransUnitElem.setAttribute(XML_ATTR__TRANSLATION_KEY, origXlfIdString);
        essXlfTransUnitElem.setAttribute(XML_ATTR__TRANSLATED_VALUE, translatedValue);
        essxliffElem.appendChild(essXlfTransUnitElem);
      }
    }
    
    return essXlfDoc;
  }
  
  private int updateEssXlfWithOverriddenContent(Document essXlfDoc, Document overrideXlfDoc)
  {
    // iterate through override Xlf trans-units, update essXlf if ids match
    int updateCount = 0;
    NodeList nodeList = XliffResourceBundleUtil.getTransUnitNodes(overrideXlfDoc);
    if (null != nodeList)
    {
      int numNodes = nodeList.getLength();
      for (int i=0; i<numNodes; i++)
      {
        Node node = nodeList.item(i);
        if (node instanceof Element)
        {
          String overrideXlfIdString = XliffResourceBundleUtil.getKey((Element)node);
          if (null != overrideXlfIdString)
          {
            String overrideXlfTargetString =
             XliffResourceBundleUtil.getSourceString(node);
            // Overrides with an empty or missing value are ignored, so they never blank out a base
            // translation.
            if (overrideXlfTargetString != null && !overrideXlfTargetString.equals(""))
            {
              // Every ESS unit is scanned for each override unit, so the cost grows with the
              // product of both counts.
              NodeList essNl1 = essXlfDoc.getElementsByTagName(XML_ELEM__ESS_TRANS_UNIT);
              if (null != essNl1)
              {
                for (int e=0;e<essNl1.getLength();e++)
                {
                  Element essXlfTransUnitElem = (Element)essNl1.item(e);
                  String essKString = essXlfTransUnitElem.getAttribute(XML_ATTR__TRANSLATION_KEY);
                  if (overrideXlfIdString.equals(essKString))
                  {
                    Attr attrNode = essXlfTransUnitElem.getAttributeNode(XML_ATTR__TRANSLATED_VALUE);
                    // Only units whose value actually changes are counted, so a count of 0 means
                    // the override adds nothing new.
                    if (!overrideXlfTargetString.equals(attrNode.getNodeValue()))
                    {
                      attrNode.setNodeValue(overrideXlfTargetString);
                      essXlfTransUnitElem.setAttributeNode(attrNode);
                      updateCount++;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    return updateCount;
  }
  
  private class BundleHelper
  {

    private final String packageName;
    private final String bundleName;
    private final boolean recursive;
    private final boolean addEssSuffix;
    private final List<String> locales = new ArrayList<String>(5);

    BundleHelper(String[] bundleNameParts, boolean addEssSuffix, String queryLocale)
    {
      // A null locale passes a null list so that the list constructor picks the default locales; a
      // non-null locale becomes a one-element list.
      this(
        bundleNameParts, addEssSuffix,
        null == queryLocale ? null : new ArrayList<String>(1) {
            private static final long serialVersionUID = 1L;
            { add(queryLocale); }
          }
      );
    }

    BundleHelper(String[] bundleNameParts, boolean addEssSuffix, List<String> queryLocales)
    {
      // With no name parts the query spans every package: root path, SQL-style "%" wildcard bundle
      // name and a recursive search; otherwise the last part is the bundle and the rest form the
      // package path, e.g. {"a","b","Msgs"} gives package "/a/b" and bundle "Msgs".
      if (0 == bundleNameParts.length)
      {
        this.packageName = "/";
        this.bundleName = "%";
        this.recursive = true;
      }
      else
      {
        String[] packageNameParts = 
          Arrays.copyOf(bundleNameParts, Math.max(0, bundleNameParts.length - 1));
        this.packageName = "/" + StringUtils.join("/", packageNameParts);
        this.bundleName = bundleNameParts[bundleNameParts.length - 1];
        this.recursive = false;
      }

      // Without explicit locales, an ORIG query over all bundles uses the empty locale, and every
      // other case uses the "%" wildcard so that any locale suffix matches.
      if (null == queryLocales)
      {
        if (!addEssSuffix && "%".equals(bundleName))
        {
          locales.add("");
        }
        else
        {
          locales.add("%");
        }
      }
      else
      {
        locales.addAll(queryLocales);
      }
      this.addEssSuffix = addEssSuffix;
    }
  }
}
