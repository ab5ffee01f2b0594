package oracle.as.scheduler.translation;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.as.scheduler.localization.EssMessages;

/**
 * Abstract base class for retrieval of translation service instances.
 * 
 */
public abstract class TranslationServiceFactory {
	
	/**
	 * Extension without the leading dot; TranslationHelper adds the dot itself.
	 */
	public static final String XLF_FILE_EXTN = "xlf";
	public static final String XLIFF_NAMESPACE = "urn:oasis:names:tc:xliff:document:1.1";
	public static final String XLIFF_TOP_ELEMENT = "xliff";
	/**
	 * Bundle names that start with this prefix are treated as override bundles; the base name is
	 * the rest of the string.
	 */
	public static final String ESS_OVERRIDE_PREFIX = "/oracle/apps/ess/resourcebundles/xliffBundle/override";
	
	/** Factories for each application */
	protected static Map<String, TranslationServiceFactory>	instanceMap = new ConcurrentHashMap<String, TranslationServiceFactory>(1);

	/** Application for this factory */
	private String					m_logicalAppName;

	/**
	 * Constructor
	 */
	protected TranslationServiceFactory() {
	}

	/**
	 * Create a singleton instance of the <code>TranslationServiceFactory</code> class for
	 * a given application
	 * 
	 * @return the translation factory singleton instance
	 */
	public static TranslationServiceFactory getInstance(final String appName) {
		
		// Check-then-put is not atomic, so two threads may each create a factory for the same app
		// and the later put wins.
		TranslationServiceFactory instance = instanceMap.get(appName);
		if (instance == null) {
			String translationImplClass = System.getProperty(TranslationServiceConfiguration.TRANSLATION_FACTORY_IMPL);
			// An unset or empty property selects DefaultTranslationServiceFactory.
			if (translationImplClass == null || translationImplClass.isEmpty()) {
				translationImplClass = DefaultTranslationServiceFactory.class.getName();
			}
			instance = create(appName, translationImplClass);
			instanceMap.put(appName, instance);
		}
		return instance;
	}

	/**
	 * Flushes all cached data in a factory for an application.
	 * 
	 * @param appName -
	 *            The application name
	 */
	public static void flushCache(final String appName) {
		final TranslationServiceFactory instance = instanceMap.get(appName);
		if (instance != null) {
			// Cleanup runs before removal, so the next getInstance builds a fresh factory. A null
			// appName makes both the get and the remove throw, since ConcurrentHashMap rejects
			// null keys.
			instance.cleanup();
		}

		// Remove the entry in the map for the factory.
		synchronized (instanceMap) {
			instanceMap.remove(appName);
		}
	}

	/**
	 * Create a singleton instance of the {@link TranslationServiceFactory} 
	 * 
	 * @return the singleton instance
	 * 
	 * @throws IllegalArgumentException -
	 *             The specified TranslationServiceFactory implementation is not
	 *             valid
	 * @throws TranslationServiceException -
	 *             An error occurred trying to create the factory
	 */
	private static TranslationServiceFactory create(final String logicalAppName, final String implementation) {
		TranslationServiceFactory factory = null;
		final EssMessages msgs = EssMessages.getInstance();

		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			// The class loader of this class is used instead of the context class loader.
			cl = TranslationServiceFactory.class.getClassLoader(); 
			
			// Initialises the class on load. A class that is not a TranslationServiceFactory
			// subclass is rejected with IllegalArgumentException before any instance is made.
			final Class myFactoryClass = Class.forName(implementation, true, cl);
			if (!TranslationServiceFactory.class.isAssignableFrom(myFactoryClass)) {
				final String msg = msgs.exmTranslationInvalidImplementation(implementation, TranslationServiceFactory.class.getName());
				throw new IllegalArgumentException(msg);
			}
			// Requires an accessible no-argument constructor; otherwise the checked exceptions
			// below are wrapped in TranslationServiceException.
			factory = (TranslationServiceFactory) myFactoryClass.newInstance();
			factory.setLogicalAppName(logicalAppName);

			return factory;
		}
		catch (final ClassNotFoundException e) {
			throw new TranslationServiceException(msgs.exmTranslationFailedToCreateServiceFactory(implementation), e);
		}
		catch (final InstantiationException e) {
			throw new TranslationServiceException(msgs.exmTranslationFailedToCreateServiceFactory(implementation), e);
		}
		catch (final IllegalAccessException e) {
			throw new TranslationServiceException(msgs.exmTranslationFailedToCreateServiceFactory(implementation), e);
		}
	}

	/**
	 * returns a translation service for a localizable bundle.
	 */
	public abstract TranslationService getTranslationService(Locale locale, String[] bundleNames);

	/**
	 * Returns a translation service for a localizable bundle, creating it if
	 * create is set.
	 */
	public abstract TranslationService findTranslationService(Locale locale, String[] bundleNames, boolean create);

	/**
	 * Cleans up the factory
	 */
	public abstract void cleanup();

	/**
	 * Initialize the translation service factory.
	 * 
	 * @throws Exception
	 */
	public abstract void initialize() throws Exception;

	/**
	 * @return the logical app name for this factory
	 */
	public String getLogicalAppName() {
		return m_logicalAppName;
	}

	/**
	 * @param logicalAppName
	 *            - the logical app name for this factory
	 */
	protected void setLogicalAppName(final String logicalAppName) {
		m_logicalAppName = logicalAppName;
	}
}
