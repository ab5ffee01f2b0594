package oracle.as.scheduler.translation.mds;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.logging.Level;

import oracle.as.scheduler.core.InternalUtils;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.query.QueryComparator;
import oracle.as.scheduler.translation.CommonTranslationServiceImpl;
import oracle.as.scheduler.translation.TranslationContext;
import oracle.as.scheduler.translation.TranslationHelper;
import oracle.as.scheduler.translation.TranslationService;
import oracle.as.scheduler.translation.TranslationServiceConfiguration;
import oracle.mds.core.MDSSession;
import oracle.mds.naming.DocumentName;

/**
 * The Class MdsTranslationServiceImpl. This is an implementation of 
 * TranslationService against the MDS metadata server. This comprises the default, 
 * off the shelf implementation within the ESS so operation against MDS is built-in out of the box, 
 * userland code can utilize the Translation Service without any special knowledge of MDS access 
 */
public class MdsTranslationServiceImpl extends CommonTranslationServiceImpl implements TranslationService {

	/** The Constant ESS_MDS_XLF_EXT. */
	protected static final String ESS_MDS_XLF_EXT = ".EssMdsXlf";

	
	/** The m_mgr. */
	private final ResourceBundleManager m_mgr;
	
	/** The helper. */
	private final TranslationHelper m_helper;
	
	/**
	 * Instantiates a new mds translation service impl.
	 *
	 * @param helper the helper
	 * @param mgr the mgr
	 */
	public MdsTranslationServiceImpl(TranslationHelper helper, ResourceBundleManager mgr) {
        // The TTL and access timeout are read once, from configuration, when the object is built.
        super (TranslationServiceConfiguration.getTranslationServiceTTL(), TranslationServiceConfiguration.getTranslationServiceATO());
		m_helper = helper;
		m_mgr = mgr;
	}

	@Override
	public void flushCachedBundles()
	{
		m_mgr.flush();
	}

	/* (non-Javadoc)
	 * @see oracle.as.scheduler.translation.TranslationService#getKeysForValue(java.lang.String, oracle.as.scheduler.translation.TranslationContext, oracle.as.scheduler.query.QueryComparator)
	 */
	@Override
	public Set<String> getKeysForValue(String value, TranslationContext context, QueryComparator qc)
	{
		MdsInitializer init = new MdsInitializer(context, m_helper);
		return init.getKeysForValue(value, qc);
	}

	/* (non-Javadoc)
	 * @see oracle.as.scheduler.translation.TranslationService#getMessage(java.lang.String, oracle.as.scheduler.translation.TranslationContext)
	 *
	 * Leveraging standard Java ResourceBundle fallback by intially reverse engineering method, deriving the fallback list and going literally thereafter
	 * Algo goes something like this ...
	 *
     * If requestedLocale = fr_CA then
     *
     * 1. We will lookup using [oracle.as.scheduler.fr_CA.xlf] name.
     *     1.1  Found -> return the value or continue below
     * 2. We will lookup using [oracle.as.scheduler.fr.xlf] name.
     *     2.1  Found -> return the value or continue below
     * 3. We will lookup using base [oracle.as.scheduler.xlf] name
     *     3.1 Found -> return the value or continue below
     * 4. Returns null
	 */
	@Override
	public String getMessage(String key, TranslationContext context)
	{
		TranslationServiceConfiguration.trace("Lookup translation for " + key);

		String translated = null;
		MDSSession mdsSession = m_helper.getMdsSession(context);
		List<String> candidateLocales = m_helper.getCandidateLocaleList(context);
        // Candidates are tried in list order, most specific locale first. The first bundle that
        // holds the key wins, so a more general bundle never overrides a more specific one.
        for (String candidateLocale : candidateLocales) 
		{
			String candidateBundle = m_helper.getBundleNameInMdsNotation(candidateLocale);

			// Bundle names generally are of the format [ <base bundle> or  <base bundle>. <locale part> ]
			CachedResourceBundle bundle = m_mgr.getBundle(mdsSession, candidateBundle);

			// A null bundle means it is missing, or it is recorded in the miss cache. In both
			// cases the lookup falls through to the next locale.
			if (bundle == null)
				continue;

			translated = bundle.get(key);
			if (translated != null)
				break;
		}

		// A missing key is logged at fine level only. The caller gets null rather than an
		// exception.
		if (null == translated)
		{
			EssMessages.getInstance().fineTranslationMissingResource(key, null);
		}

		TranslationServiceConfiguration.trace("Result of lookup: " + (translated==null?"NULL":translated));
		return translated;
	}


	/* (non-Javadoc)
	 * @see oracle.as.scheduler.translation.TranslationService#getLocale()
	 */
	@Override
	public Locale getLocale() {
		return m_helper.getLocale();
	}

	/* (non-Javadoc)
	 * @see oracle.as.scheduler.translation.TranslationService#initialize(oracle.as.scheduler.translation.TranslationContext)
	 */
	@Override
	public void initialize(TranslationContext context) throws Exception {
	    // Boolean.valueOf gives false for a null or unrecognized property. Initialization outside
	    // the global partition then needs the property to be exactly "true", in any case.
	    boolean allowInit = Boolean.valueOf(System.getProperty("allowTranslationServiceInitialization"));
        if (InternalUtils.isGlobalPartition() || allowInit)
        {
            MdsInitializer init = new MdsInitializer(context, m_helper);
            init.initialize();
        }
	}

	/**
	 * Initialize.
	 * 
	 * @param mdsSession
	 *            the mds session
	 * @param moLocalName
	 *            the mo local name
	 * @throws Exception
	 *             the exception
	 */
	private void initialize(MDSSession mdsSession, String moLocalName) throws Exception {
	    // This is the same partition and property gate as the public initialize. When the gate is
	    // closed, nothing is thrown, so processOverrideBundle treats the base file as found.
	    boolean allowInit = Boolean.valueOf(System.getProperty("allowTranslationServiceInitialization"));
        if (InternalUtils.isGlobalPartition() || allowInit)
        {
            MdsInitializer init = new MdsInitializer(null, m_helper);
            init.initialize(mdsSession, moLocalName);
        }
	}

	/**
	 * Appends the additional suffix and the ".EssMdsXlf" extension to the base name.
	 * 
	 * @param bundleNameInMdsNotation
	 *            the MDS Bundle NameInMdsNotation (without .EssMdsXlf suffix)
	 * @param additionalSuffix
	 *            the additional suffix
	 * @return MDS XLF name like oracle.as.scheduler.fr.EssMdsXlf
	 */
	static String addEssXlfSuffix (String bundleNameInMdsNotation, String additionalSuffix)
	{
		// Example: "oracle.as.scheduler" with suffix ".fr" gives
		// "oracle.as.scheduler.fr.EssMdsXlf".
		return bundleNameInMdsNotation + additionalSuffix + ESS_MDS_XLF_EXT;
	}
	
	/**
	 * Flush cached bundle content for the MO represented by the input
	 * parameter.
	 * 
	 * @param absoluteMOName
	 *            - name of the metadata object
	 * @return <code>boolean</code> true if flush was succesful, false otherwise
	 */
    public boolean flushCachedBundle(String absoluteMOName) {
		return m_mgr.flushBundle(absoluteMOName);
	}


    /**
     * This reparses the override file into the base bundle that is already cached. It returns
     * false when there is no override, no cached base, no trans-units, or an error.
     */
    boolean flushOverrideBundle(MDSSession mdsSession, String bundleNameInMdsNotation) {
        return m_mgr.flushOverrideBundle(mdsSession, bundleNameInMdsNotation);
    }

    /**
     * Process override XLIFF File for Base XLIFF File and return result. Result
     * can have 1 of 4 values: 0 - No Base XLIFF File and Override XLIFF File
     * found 1 - only Base XLIFF File found 2 - only Override XLIFF File found 3
     * - both Base and Override XLIFF File found Refer comments for the
     * individual return value constants
     * 
     * @param logicalAppName
     *            Logical Application Name
     * @param mdsSession
     *            MDSSession
     * @param baseDocName
     *            DocumentName object of the Base XLIFF File
     * @return <code>Integer</code> 0 - No Base XLIFF File and Override XLIFF
     *         File found. 1 - only Base XLIFF File found. 2 - only Override
     *         XLIFF File found. 3 - both Base and Override XLIFF File found
     */
    @Override
    public Integer processOverrideBundle(String logicalAppName, MDSSession mdsSession, DocumentName baseDocName) {

        // The result is a bit mask: bit 0 means the base was loaded and bit 1 means the override
        // was merged. That gives 0 to 3.
        int result = 0;
        boolean essXlfResult = false;
        boolean cacheResult = false;
        EssMessages essMessages;

        if (null != mdsSession) {
            try {
                // Searches the given XLIFF file in MDS and if found, process
                // it and load values in Base ResourceBundle under
                // CachedResourceBundle object and if succeeds, sets flag
                // essXlfResult to true.
                initialize(mdsSession, baseDocName.getLocalName());
                // This line is reached only if initialize threw nothing. Any exception leaves
                // essXlfResult false and is logged at fine level only.
                essXlfResult = true;
            } catch (Exception e) {
                essMessages = EssMessages.getInstance();
                essMessages.log(Level.FINE, e);
            }

            // The override is tried even when the base failed. It can still succeed if a cached
            // copy of the base already exists.
            String bundleNameInMdsNotation = baseDocName.getAbsoluteName();
            // Process the Override XLIFF File if present for the above Base
            // XLIFF File.
            cacheResult = flushOverrideBundle(mdsSession, bundleNameInMdsNotation);
            if (cacheResult) {
                // Here we know that there was Override XLIFF File and it was
                // processed successfully and it's content was loaded into
                // the cache as part of call to flushOverrideBundle() above.
                // Setting appropriate values in result variable based on essXlfResult
                if (essXlfResult) {
                    // Both the Base XLIFF File and Override XLIFF File found
                    result = 3; // 0B0011
                } else {
                    // Only Override XLIFF File found.
                    result = 2; // 0B0010
                }
            } else {
                // Here we know that there was no Override XLIFF File or
                // processing of Override XLIFF File got failed.
                // Setting appropriate values in result variable based on essXlfResult
                if (essXlfResult) {
                    // only Base XLIFF File found
                    result = 1; // 0B0001
                } else {
                    // No Base XLIFF File and Override XLIFF File found
                    result = 0; // 0B0000
                }
            }
        } else {
            // A null session returns 0 with no exception, the same as finding neither file.
            essMessages = EssMessages.getInstance();
            essMessages.log(Level.FINE, "MDSSession cannot be null.");
        }

        return result;
    }

}
