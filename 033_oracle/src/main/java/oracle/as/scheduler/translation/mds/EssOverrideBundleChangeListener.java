/*
 * Reacts to MDS change notifications for override XLIFF bundles by having the application's
 * translation services reprocess the matching base bundle and its cache. metadataObjectChanged
 * first opens a read-committed session through preprocess and reads the changed document's target
 * language through it. It then builds a de-duplicated locale list of the full locale followed by
 * its language-only form. For the package bundle name and then the empty default name, it looks up
 * a translation service for each locale and calls processOverrideBundle, logging the integer
 * outcome. The mMdsSession field is shared state: preprocess writes it, the lookups read through
 * it, and postprocess flushes it in the finally block.
 */
package oracle.as.scheduler.translation.mds;

import java.lang.reflect.Method;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.RuntimeServiceException;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.platform.Platform;
import oracle.as.scheduler.platform.PlatformFactory;
import oracle.as.scheduler.platform.common.app.ApplicationInfo;
import oracle.as.scheduler.platform.common.app.HostingApplicationInfo;
import oracle.as.scheduler.translation.TranslationHelper;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.translation.TranslationServiceFactory;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.core.ConcurrentMOChangeException;
import oracle.mds.core.IsolationLevel;
import oracle.mds.core.MDSInstance;
import oracle.mds.core.MDSSession;
import oracle.mds.core.MOReference;
import oracle.mds.core.MetadataNotFoundException;
import oracle.mds.core.MetadataObject;
import oracle.mds.core.SessionOptions;
import oracle.mds.core.ValidationException;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.MOName;
import oracle.mds.notifications.MOChangeEvent;
import oracle.mds.notifications.MOChangeListener;
import oracle.mds.persistence.MDSIOException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class EssOverrideBundleChangeListener implements MOChangeListener
{
    // Tracing variables
    private static final String TRC_CLASS_NAME         = EssOverrideBundleChangeListener.class.getName();
    private static final String TRC_LOGGER_NAME        = EssOverrideBundleChangeListener.class.getName();
    /**
     * Shared logger used for the FINE outcome messages and for the error reported before any
     * failure is wrapped in MDSException.
     */
    private final EssMessages m_messages = EssMessages.getInstance();

    public static final String XLIFF_LOCAL_PART        = "xlf";

    /**
     * Only getApplicationName uses the platform, to resolve the application name when no
     * application classloader was supplied.
     */
    private Platform m_platform = PlatformFactory.getPlatform();

    /**
     * Outcome codes compared against the Integer returned by processOverrideBundle; only 1, 2 and
     * 3 get a success message, and BothComplete (3) is the sum of the two single outcomes 1 and 2.
     */
    private int NoneComplete = 0;
    private int EssXlfRewriteComplete = 1;
    private int BundleCacheRewriteComplete = 2;
    private int BothComplete = 3;

    /**
     * Set only by the two-argument constructor; with the default constructor it stays null and the
     * application name is resolved from the platform instead.
     */
    private String mLogicalAppName;
    /**
     * When this is non-null, translation classes are loaded by name from this loader and called
     * reflectively; when null, only the directly linked classes are used.
     */
    private ClassLoader mAppClassLoader; 

    //Metadata session member
    private MDSSession mMdsSession;

    /**
     * Default constructor
     */
    public EssOverrideBundleChangeListener ()
    {
    }
    
    /**
     * Constructor taking application logical name and classloader
     */
    public EssOverrideBundleChangeListener (String appName, ClassLoader appClassLoader)
    {
        mLogicalAppName = appName;
        mAppClassLoader = appClassLoader;
    }
    
    /**
     * Any exception from the body is logged and rethrown as MDSException. Because postprocess runs
     * in the finally block and wraps its own failure the same way, a flush failure replaces
     * whatever the body threw.
     */
    public void metadataObjectChanged(final MOChangeEvent moChangeEvent, MDSInstance mdsInstance) 
    throws MDSException
    {
        final String XLIFF_TOP_ELEMENT = "xliff";

        // Runs before the try, so a failure while creating the session propagates without wrapping
        // and postprocess is not reached; every later lookup depends on the session created here.
        preprocess(mdsInstance);

        try
        {
            MOReference moReference = moChangeEvent.getMOChange().getMOReference();
            MOName moName = moReference.getMOName();

            String overrideBundle = moName.getAbsoluteName();
            // Events for names that are not override bundles skip all processing, but the finally
            // block still flushes the session.
            if (TranslationHelper.isOverrideBundleName(overrideBundle))
            {
                if(moChangeEvent.getMOType().getLocalPart().equals(XLIFF_TOP_ELEMENT))
                {
                    // Reads the changed document through the session from preprocess; without a
                    // target-language attribute on the first file element the JVM default locale
                    // is used.
                    Locale locale = getLocaleFromXlfDocument(mdsInstance, moReference);
                    String baseBundle = TranslationHelper.getBaseBundleName(overrideBundle);
                    DocumentName baseBundleDocName = DocumentName.create(baseBundle);
                    String originalBaseBundleName = TranslationHelper.extractOriginalBundleName(baseBundle);
                    // Example: target language fr_CA gives [fr_CA, fr]; target language fr gives
                    // [fr, fr], which filterLocales reduces to [fr].
                    Locale [] locales = this.filterLocales(new Locale[] { locale, new Locale (locale.getLanguage())});
                    // Without an application classloader everything runs from the calling classloader;
                    // otherwise the translation service is reached through reflection
                    if (null != mAppClassLoader)
                    {
                        Class tsf = TranslationServiceFactory.class;
                        // Each class is reloaded by its name from the application loader, so the
                        // reflective calls bind to that loader's copies rather than to the ones
                        // linked with this class.
                        Class tsfClass = mAppClassLoader.loadClass(tsf.getName());
                        Class ts = TranslationService.class;
                        Class tsClass = mAppClassLoader.loadClass(ts.getName());
                        Class mdsSessionClass = mAppClassLoader.loadClass(mMdsSession.getClass().getName());

                        Method getInstanceMeth = tsfClass.getMethod("getInstance", new Class[]{String.class}); 
                        // getInstance is static, so the target passed to invoke is ignored and the
                        // result is the factory for mLogicalAppName.
                        Object factory = getInstanceMeth.invoke(tsfClass, new Object[] {mLogicalAppName});

                        String [] bundleNameParts = TranslationHelper.getBundleNameParts(originalBaseBundleName);
                        originalBaseBundleName = StringUtils.join("/", bundleNameParts);
                        // Two passes: the named package bundle first, then the empty name for the
                        // default bundle; the boolean passed to findTranslationService is true
                        // only for the named one.
                        String [] bundleNames = new String[] { originalBaseBundleName, "" };

                        for (String bundleName : bundleNames)
                        {
                            for (Locale bundleLocale : locales)
                            {
                                // Initial lookup of translation service
                                Method getTrServiceMeth = tsfClass.getMethod("findTranslationService", new Class[] {Locale.class, String[].class, boolean.class});
                                Object transService = getTrServiceMeth.invoke(factory, new Object [] {bundleLocale, new String[] {bundleName}, !bundleName.equals("") });
                                String exmsg = "";

                                // A null service means nothing is registered for this bundle and
                                // locale pair, so only an ignore message is logged.
                                if (transService != null)
                                {
                                    Method processMeth = tsClass.getMethod("processOverrideBundle", new Class[] {String.class, mdsSessionClass, DocumentName.class});
                                    Object processResult = processMeth.invoke(transService, new Object[] {mLogicalAppName, mMdsSession, baseBundleDocName});

                                    // The Integer is unboxed when compared with the int fields, so
                                    // a null result would throw NullPointerException, which the
                                    // outer catch wraps in MDSException.
                                    Integer result = (Integer) processResult;
                                    // Example: 3 reports both the XLIFF files and the cache as
                                    // processed, 1 only the XLIFF files, 2 only the cache; 0 or
                                    // any other value reports failure.
                                    if (result == BothComplete) 
                                    {
                                        exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Processed EssXlfs " +
                                            "and bundle cache of " + mLogicalAppName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                                    }
                                    else if(result == EssXlfRewriteComplete) 
                                    {
                                        exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Processed EssXlfs " +
                                            " of " + mLogicalAppName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                                    }
                                    else if(result == BundleCacheRewriteComplete) 
                                    {
                                        exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Processed bundle cache " +
                                            "of " + mLogicalAppName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                                    }
                                    else
                                    {
                                        exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Unable to process Ess Xlfs " +
                                            "and bundle cache of " +  mLogicalAppName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                                    }
                                }
                                else
                                {
                                    exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Ignoring Ess Xlfs processing " +
                                        "and bundle cache invalidating " + " for " + (bundleName.equals("") ? "default" : bundleName) + 
                                        " bundle of application "  + mLogicalAppName;
                                }
                                // One FINE line is logged per bundle and locale pair; two names
                                // and two locales give four lines.
                                m_messages.log(Level.FINE, exmsg);
                            }
                        }
                        // After the reflective pass, the same processing runs again through the
                        // directly linked classes with the supplied logical name.
                        clearCacheFromInlineClassloader(mLogicalAppName, locales, originalBaseBundleName, baseBundleDocName, overrideBundle);
                    }
                    else
                    {
                        // Without an application classloader, the name comes from the platform's
                        // current deployment instead of the constructor argument.
                        String appName = getApplicationName();
                        clearCacheFromInlineClassloader(appName, locales, originalBaseBundleName, baseBundleDocName, overrideBundle);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Every failure in the body, including reflective invocation errors and class-loading
            // errors, is logged at fine level before being wrapped.
            m_messages.fineTranslationMDSError(e);
            throw new MDSException(e);
        }
        finally
        {
            try {
                // The flush runs whether or not the event was processed, so changes made through
                // the session by processOverrideBundle are persisted.
                postprocess();
            }
            catch (Exception e) {
                m_messages.fineTranslationMDSError(e);
                throw new MDSException(e);
            }
        }
    }
    
    /**
     * Runs the same bundle-name and locale loop as the reflective branch, using directly linked
     * classes. The return value is the most recent processOverrideBundle result from a pair that
     * found a service, or NoneComplete (0) if no pair did.
     */
    private int clearCacheFromInlineClassloader(String appName, Locale [] locales, String packageBundleName, DocumentName baseBundleDocName, String overrideBundle) throws Exception
    {
        int localResult = NoneComplete;

        TranslationServiceFactory tsfLocal = TranslationServiceFactory.getInstance(appName);
        String [] bundleNames = new String[] { packageBundleName, "" };
        for (String bundleName : bundleNames)
        {
            for (Locale bundleLocale : locales)
            {
                // Only the single bundle name for this pass is passed as the name array, so each
                // lookup concerns one bundle.
                TranslationService tsLocal = tsfLocal.findTranslationService(bundleLocale, new String [] {bundleName}, !bundleName.equals(""));
                String exmsg = "";

                if (tsLocal != null)
                {
                    if (null != tsLocal) 
                    {
                        localResult = tsLocal.processOverrideBundle(appName, mMdsSession, baseBundleDocName);
                        if (localResult == BothComplete) 
                        {
                            exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Processed EssXlfs " +
                                "and bundle cache of " + appName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                        }
                        else if(localResult == EssXlfRewriteComplete) 
                        {
                            exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Processed EssXlfs " +
                                " of " + appName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                        }
                        else if(localResult == BundleCacheRewriteComplete) 
                        {
                            exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Processed bundle cache " +
                                "of " + appName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                        }
                        else
                        {
                            exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Unable to process EssXlf bundles and cache " +
                                "of " + appName + " for " + (bundleName.equals("") ? "default" : bundleName) + " bundle";
                        }
                        EssMessages.getInstance().log(Level.FINE, exmsg);
                    }
                    else 
                    {
                        exmsg = "Unable to process EssXlf bundles and cache \"" + bundleName + "\" from inline classloader " +
                            "for application: " + appName;
                    }
                }
                else
                {
                    exmsg = "BundleName: \"" + overrideBundle + " Locale: " + bundleLocale + "\": Ignoring Ess Xlfs processing " +
                        "and bundle cache invalidating " + " for " + (bundleName.equals("") ? "default" : bundleName) + 
                        " bundle of application "  + appName;
                }

                m_messages.log(Level.FINE, exmsg);
            }
        }
        return localResult;
    }

    /**
     * Return the name of the application associated with this
     * classloader.
     *
     * @return name of the deployed application.
     */
    private String getApplicationName() 
    throws RuntimeServiceException
    {
        // The local variable shadows the field of the same name, so resolving the name here leaves
        // the field unchanged.
        final String methodName = "getApplicationName";
        String mLogicalAppName = null;
        try
        {
            String deployedAppName = m_platform.getApplicationIdentifier().getDeploymentName();
            ApplicationInfo appInfo = m_platform.getApplicationInfo(deployedAppName);
            // The logical name of a hosting application is preferred; the deployment name is used
            // when the info is not hosting or the logical name is null.
            if (appInfo instanceof HostingApplicationInfo) 
            {
                HostingApplicationInfo hostAppInfo = (HostingApplicationInfo) appInfo;
                mLogicalAppName = hostAppInfo.getLogicalName();
            }
            if (null == mLogicalAppName) 
            {
                mLogicalAppName = deployedAppName;
            }

            return mLogicalAppName;
        }
        catch (Exception ex)
        {
            // RuntimeServiceException passes through unchanged; any other exception is wrapped so
            // callers see a single exception type.
            if (ex instanceof RuntimeServiceException) 
            {
                throw (RuntimeServiceException) ex;
            }
            else 
            {
                throw new RuntimeServiceException(ex);
            }
        }
    }

    /**
     * Retrieves the target language attribute from the xlf <file> element.
     *
     * @param moReference metadata object reference of the XLF file
     * @return the locale for the xlf file; default locale if the
     * "target-language" attribute value is null or not found.
     * 
     * @throws MetadataNotFoundException
     */
    private Locale getLocaleFromXlfDocument(MDSInstance mdsInstance, MOReference moReference) 
    throws MetadataNotFoundException
    {
        String localeString = null;
        Document document = this.getXlfDocument(mdsInstance, moReference);

        // Only the first file element in the XLIFF 1.1 namespace is consulted; item(0) yields null
        // when there is none, which leads to the default locale.
        Node fileNode = document.getElementsByTagNameNS("urn:oasis:names:tc:xliff:document:1.1", "file").item(0);
        if (null != fileNode) 
        {
            NamedNodeMap attrsMap = fileNode.getAttributes();
            if (null != attrsMap) 
            {
                Node targetLanguageNode = attrsMap.getNamedItem("target-language");
                if (null != targetLanguageNode) 
                {
                    localeString = targetLanguageNode.getNodeValue();
                }
            }
        }

        if (null != localeString) 
        {
            return this.getLocale(localeString);
        }

        return Locale.getDefault();
    }

    /** 
     * Create an MDS session using read_committed isolation level.
     *
     * @param mdsInstance Instance of the mdsinstance of the application
     */
    private void preprocess(MDSInstance mdsInstance) 
    {
        // READ_COMMITTED isolation lets the session read the changed document as committed by the
        // change being reported.
        SessionOptions options =  new SessionOptions(IsolationLevel.READ_COMMITTED, null, null);
        // Overwrites any session from an earlier event, so each notification works on its own
        // fresh session.
        this.mMdsSession = mdsInstance.createSession(options, null);
    }

    /** 
     * Flush the changes in MDS Session.
     * 
     * @exception ValidationException
     * @exception MDSIOException
     * @exception ConcurrentMOChangeException
     */
    private void postprocess() 
    throws ValidationException, MDSIOException, ConcurrentMOChangeException
    {
        if (null != this.mMdsSession) 
        {
            // The null check covers the case where session creation never assigned the field.
            this.mMdsSession.flushChanges();
        }
    }

    /**
     * Get the Xlf metadata object.
     * 
     * @param moRef the metadata reference of the translation bundle.
     * @return Document the bundle as an DOM object.
     * @throws MetadataNotFoundException if the metadata is not found.
     */
    private Document getXlfDocument(MDSInstance mdsInstance, MOReference moRef) 
    throws MetadataNotFoundException
    {
        Document document = null;
            
        // The document is read through the session field; the mdsInstance parameter is not used.
        MetadataObject mObj = this.mMdsSession.getMetadataObject(moRef);
        document = mObj.getDocument();

        return document;
    }
    
    /**
     * Creates the locale from the locale string.
     * @param localeString locale string of type language_COUNTRY_VARIANT.
     * @return the locale instance.
     */
    private Locale getLocale(String localeString) 
    {
        Locale localeObj = Locale.getDefault();
        if (null != localeString)
        {
            // Example: "en_US" gives Locale("en", "US"), "de" gives Locale("de"), and "ja_JP_JP"
            // gives a three-part locale. Parts beyond the third are ignored, and split drops
            // trailing empty parts, so "en_" behaves like "en".
            String [] localeParts = localeString.split("_");
            if ((localeParts != null) && (localeParts.length > 0))
            {
                String localeLanguage = localeParts[0];
                if (null != localeLanguage)
                {
                    // Construct Locale object
                    if(localeParts.length > 1)
                    {
                        if(localeParts.length > 2)
                        {
                            localeObj = new Locale(localeLanguage, localeParts[1], localeParts[2]);
                        }
                        else
                        {
                            localeObj = new Locale(localeLanguage, localeParts[1]);
                        }
                    }
                    else
                    {
                        localeObj = new Locale(localeLanguage);
                    }
                }
            }
        }
        return localeObj;
    }

    /**
     * Filter locales that may be duplicates, e.g. when the locale
     * already consists of the language only and the language-only
     * locale is added as well. The order is kept.
     * @param locales that need to be removed of duplicates.
     * @return Locale []
     */
    private Locale [] filterLocales(Locale [] locales)
    {
        // LinkedHashSet drops equal locales and keeps first-insertion order, so the full locale
        // stays ahead of its language-only form.
        Set<Locale> localeSet = new LinkedHashSet<Locale>();
        for (Locale bundleLocale : locales)
        {
            localeSet.add(bundleLocale);
        }
    
        return localeSet.toArray(new Locale[] {});
    }

}
