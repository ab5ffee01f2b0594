/*
 * Serves translation work on MDS-stored metadata. It localizes a metadata object through a
 * translation service built for the handle's application, locale and resource bundles. It also
 * loads XLIFF bundle documents from the handle's MDS session and lists bundle names by running an
 * MDS name query for .xlf objects, optionally limited to one base bundle.
 */
package oracle.as.scheduler.metadata.mds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import oracle.as.scheduler.BaseMetadata;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.mds.helper.MetadataServiceContext;
import oracle.as.scheduler.translation.TranslationContext;
import oracle.as.scheduler.translation.TranslationContextImpl;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.translation.TranslationServiceFactory;
import oracle.as.scheduler.translation.XliffResourceBundleUtil;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.naming.ReferenceException;
import oracle.mds.query.Condition;
import oracle.mds.query.ConditionFactory;
import oracle.mds.query.MOQuery;
import oracle.mds.query.MOResult;
import oracle.mds.query.NameCondition;
import oracle.mds.query.QueryFactory;

import org.w3c.dom.Document;

class MetadataTranslationDelegator {


  /**
   * Does nothing when the metadata lists no resource bundles.
   */
  void localize(final BaseMetadata baseMetadata, final MetadataServiceHandle handle) {

    // Get user's locale.
    final Locale locale = MetadataServiceUtils.getLocale(handle);      
    // Fetch resource bundle names from baseMetadata
    final String[] resourceBundles = baseMetadata.getResourceBundles();

    if ((null == resourceBundles) || (0 == resourceBundles.length)) {
      return;
    }
    if (null != locale) {
      try {
        final String logicalAppName = MetadataServiceUtils.getApplication(handle);
        final TranslationServiceFactory factory = TranslationServiceFactory.getInstance(logicalAppName);
        final TranslationService service = factory.getTranslationService(locale, resourceBundles);
        final TranslationContext context = new TranslationContextImpl(handle);
        baseMetadata.localize(service, context);
      } catch (Exception me) {
        // Any failure while localizing is passed to EssMessages and not rethrown, so the caller
        // continues with the metadata as it is.
        EssMessages.getInstance().fineTranslationMDSError(me);
      }
    }
  }
  
  /**
   * The context argument is not read. The ADF context locale is used when one is current, falling
   * back to the JVM default locale.
   */
  Locale getDefaultLocale(final MetadataServiceContext context) throws Exception {

    Locale locale = MetadataServiceUtils.getDefaultLocale();
    if (null == locale) {
      locale = Locale.getDefault();
    }

    return locale;
  }

  /**
   * Looks the bundle up by name as an MDS metadata object and returns its DOM document; a missing
   * object surfaces as MetadataNotFoundException.
   */
  Document getXliffDocument(
    final MetadataServiceHandle handle,
    final String bundleName)
      throws MetadataNotFoundException, ReferenceException {
    MDSSession session = getMDSSession(handle);
    MetadataObject mo = session.getMetadataObject(bundleName);
    return mo.getDocument();
  }

  List<String> getAllBundleNames(final MetadataServiceHandle handle) {
    return getAllBundleNamesForBaseName(handle,null);
  }

  /**
   * A null base name lists every .xlf object. Otherwise the base name is converted to its MDS form
   * and only names that continue with an escaped underscore are matched; for example, base name B
   * gives the pattern B\_%.xlf.
   */
  List<String> getAllBundleNamesForBaseName(
    final MetadataServiceHandle handle,
    final String baseBundleName) {
    
    List<String> contents = new ArrayList<String>();
    MDSSession session = getMDSSession(handle);

    MOQuery query = null;
    try {
      String queryPrefix = "";
      if (null != baseBundleName) {
        StringBuffer queryPrefixB = new StringBuffer();
        String baseName = XliffResourceBundleUtil.convertNameFromBundleToMds(baseBundleName);
        queryPrefixB.append(baseName).append("\\_");
        queryPrefix = queryPrefixB.toString();
      }
      NameCondition nc = ConditionFactory.createNameCondition(new String[] {queryPrefix + "%" + ".xlf"});

      Condition mtAwareCondition = MetadataServiceUtils.applyTenancyControlConditions(nc);
      // The query is created on the session's MDS instance rather than on the session itself.
      query = QueryFactory.createMOQuery(session.getMDSInstance(), mtAwareCondition);

      Iterator<MOResult> results = query.execute();
      while (results.hasNext()) {
        MOResult mo = results.next();
        MOReference moRef = mo.getMOReference();
        contents.add(moRef.getMOName().getAbsoluteName());
      }
    } finally
    {
      // The query is closed in finally, so it is released even when execute or iteration throws.
      if (query != null)
      {
        query.close();
      }
    }
  return contents;
  }
  
  private MDSSession getMDSSession(final MetadataServiceHandle handle) {
    return MetadataServiceUtils.getMDSSession(handle);
  }
}
