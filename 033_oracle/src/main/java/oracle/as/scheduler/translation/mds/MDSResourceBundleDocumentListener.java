package oracle.as.scheduler.translation.mds;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.logging.Level;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.translation.TranslationHelper;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.translation.TranslationServiceFactory;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;
import oracle.mds.naming.MOName;
import oracle.mds.notifications.MOChangeEvent;
import oracle.mds.notifications.MOChangeListener;

/*
 * Listens for changes of xliff resource bundle metadata and lets the
 * application's translation service reprocess the bundle and its cache.
 */

public class MDSResourceBundleDocumentListener implements MOChangeListener
{

    //The name of the application as used in MDS
    private String           logicalAppName;
    //The classloader used to load the application context
    private ClassLoader      appClassLoader;
    //The namespace that needs to be scanned
    private String           metadataNamespace;
    //The preferred locale of the user.
    private Locale           locale;
    //The translation bundle names to match the metadata against.
    private String[]         bundleNamesArr;

    /**
     * Constructor taking the application name, namespace, locale, bundle names and classloader
     */
    public MDSResourceBundleDocumentListener(final String logicalAppName, final String metadataNamespace, final Locale locale, final String[] bundleNamesArr, ClassLoader appClassLoader)
    {
        this.logicalAppName = logicalAppName;
        this.metadataNamespace = metadataNamespace;
        this.locale = locale;
        this.bundleNamesArr = bundleNamesArr;
        this.appClassLoader = appClassLoader;
    }

    @SuppressWarnings("rawtypes")
    public void metadataObjectChanged(final MOChangeEvent moChangeEvent, MDSInstance mi) 
    throws MDSException
    {
        try
        {
            MOName moName = moChangeEvent.getMOChange().getMOReference().getMOName();
            String packageName = moName.getPackageName();
            // Only metadata with the xlf extension is handled. Every other change passes through
            // without any log entry.
            if(moName.getExtension().equals("xlf"))
            {
                // This is a substring test on the namespace string, not an exact package match. A
                // packageName that occurs anywhere inside metadataNamespace passes.
                if (this.metadataNamespace.contains(packageName))
                {
                    String bundleName = this.getBundleNameFromArray(moName);
                    if (bundleName != null)
                    {
                        String[] bundleNameParts = TranslationHelper.getBundleNameParts(bundleName);
                        String packageBundleName = StringUtils.join("/", bundleNameParts);

                        // The translation service is reached through the application classloader
                        Class tsf = TranslationServiceFactory.class;
                        // appClassLoader must not be null. A null loader causes a
                        // NullPointerException, which ends up as the MDSException below.
                        Class tsfClass = appClassLoader.loadClass(tsf.getName());
                        Class ts = TranslationService.class;
                        Class tsClass = appClassLoader.loadClass(ts.getName());

                        Method getInstanceMeth = tsfClass.getMethod("getInstance", new Class[]{String.class}); 
                        Object factory = getInstanceMeth.invoke(tsfClass, new Object[] {logicalAppName});
                        Method getTrServiceMeth = tsfClass.getMethod("getTranslationService", new Class[] {Locale.class, String[].class});
                        // The locale given to the constructor is used for every change, whatever
                        // locale the changed xliff file itself holds.
                        Object transService = getTrServiceMeth.invoke(factory, new Object [] {locale, new String[] {packageBundleName}});
                        try 
                        {
                            Method processMeth = tsClass.getMethod("processXliffAndCachedBundle", new Class[] {String.class, MOName.class});
                            Object processResult = processMeth.invoke(transService, new Object[] {logicalAppName, moName});
                            // Unboxing a null result throws. The inner catch turns that into a
                            // SEVERE log entry instead of a failure reported to MDS.
                            Boolean result = (Boolean) processResult;
                            String exmsg = "";

                            if (result)
                            {
                                exmsg = "Processed Ess xliff bundle and cache for translation metadata : " + moName.getAbsoluteName();
                            }
                            else
                            {
                                exmsg = "Processed Ess xliff bundle for translation metadata: " + moName.getAbsoluteName() +
                                    " but cache does not exist";    
                            }
                            EssMessages.getInstance().log(Level.FINE, exmsg);
                        }
                        catch (Exception e) 
                        {
                            String msg = "Unable to process Ess Xlf bundle for metadata : " + moName.getAbsoluteName() + 
                                " of application : " + this.logicalAppName;
                            EssMessages.getInstance().log(Level.SEVERE, msg);
                        }
                    }
                    else
                    {
                        String exmsg = "Unable to process translation bundles metadata : " + moName.getAbsoluteName();
                           EssMessages.getInstance().log(Level.SEVERE, exmsg);
                    }
                }
                else
                {
                    String exmsg = "Unable to process translation bundles  for metadata: " + moName.getAbsoluteName() +
                        " for package " + packageName;
                    EssMessages.getInstance().log(Level.SEVERE, exmsg);
                }
            }
        }
        catch (Exception e)
        {
            EssMessages.getInstance().fineTranslationMDSError(e);
            throw new MDSException(e);
        }
    }

   /**
    * Get the bundle name for the metadata from the bundle name array. It needs to
    * be done since the metadata path may not be identical to the resource bundle 
    * names that are in the array.
    * @param moName metadata object's name
    * @return String the bundle name for the metadata
    */
    private String getBundleNameFromArray(MOName moName)
    {
        // The base name ends at the first underscore, or at the first dot if there is none. For
        // example, "/a/b/Msgs_fr.xlf" becomes "/a/b/Msgs". An underscore inside a directory name
        // cuts the name short at that point.
        int index = moName.getAbsoluteName().indexOf('_');
        if (index == -1)
        {
            index = moName.getAbsoluteName().indexOf('.');
        }
        // If the name contains neither an underscore nor a dot, the index is -1 and substring
        // throws. The outer catch turns that into an MDSException.
        String baseBundleName = moName.getAbsoluteName().substring(0, index);
        String [] bundleNameParts = TranslationHelper.getBundleNameParts(baseBundleName);
        baseBundleName = TranslationHelper.getBundleNameInBundleNameNotation(bundleNameParts);
        
        for (String bundleName : this.bundleNamesArr)
        {
            // The match is a prefix test and the first match wins, so the order of bundleNamesArr
            // matters. For example, bundle "a.B" would also match "a.BExtra".
            if (baseBundleName.equals(bundleName) || baseBundleName.startsWith(bundleName))
            {
                return bundleName;
            }
        }
        return null;
    }
}
