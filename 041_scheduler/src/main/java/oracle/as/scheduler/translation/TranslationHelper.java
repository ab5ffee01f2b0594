package oracle.as.scheduler.translation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

import oracle.adf.share.ADFConfig;
import oracle.adf.share.ADFContext;
import oracle.as.scheduler.MetadataServiceHandle;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.metadata.mds.MetadataServiceUtils;
import oracle.as.scheduler.util.StringUtils;
import oracle.mds.core.MDSSession;
import oracle.mds.naming.DocumentName;
import oracle.mds.naming.InvalidReferenceException;
import oracle.mds.naming.InvalidReferenceTypeException;

/**
 * Helper class for Translation Service
 * 
 */
public class TranslationHelper {
	/** Base bundle names (identifiable by '/' separated parts) */
	private final String[]	m_baseBundleNameParts;

	/** Current locale */
	private final Locale	m_locale;

	/**
	 * Cache of the list of candidate locales for this helper's locale
	 */
	private List<String>	m_cachedCandidateLocaleList	= null;

	/**
	 * @param baseBundleNameParts -
	 *            the parts of the base bundle name
	 * @param locale -
	 *            the locale for this helper
	 */
	protected TranslationHelper(final String[] baseBundleNameParts, final Locale locale) {
		m_baseBundleNameParts = baseBundleNameParts;
		m_locale = locale;
	}

	/**
	 * @param helper -
	 *            the TranslationHelper that contains the base bundle name
	 */
	public TranslationHelper(final TranslationHelper helper, final Locale locale) {
		this(helper.m_baseBundleNameParts, locale);
	}

	/**
	 * @return the base bundle names
	 */
	public final String[] getBaseBundleNameParts() {
		return m_baseBundleNameParts;
	}

	/**
	 * @return the locale for this helper
	 */
	public final Locale getLocale() {
		return m_locale;
	}

	/**
	 * Convert a bundle name into parts for
	 * {@link #getBundleNameInMdsNotation(String[])}
	 * 
	 * @param bundleName -
	 *            bundle name with no locale extension appended
	 * @return bundle name parts (without locale)
	 */
	public static final String[] getBundleNameParts(final String bundleName) {
		// Splits on both '/' and '.', so "oracle.abc.MyData" and "oracle/abc/MyData" give the same
		// parts {"oracle","abc","MyData"}. StringTokenizer never returns empty tokens, so every
		// slot is filled and the array length equals the token count.
		final StringTokenizer st = new StringTokenizer(bundleName, "/.");
		final int size = st.countTokens();
		final String tokens[] = new String[size];
		for (int i = 0; i < size; i++) {
			final String s = st.nextToken();
			if (!s.isEmpty()) {
				tokens[i] = s;
			}

		}
		return tokens;
	}

	/**
	 * @return the bundle name in MDS notation without a locale, see
	 *         {@link #getBundleNamesInMdsNotation()} for the MDS name of the
	 *         localized name.
	 */
	public final String getBundleNameInMdsNotation() {
		return getBundleNameInMdsNotation(m_baseBundleNameParts);
	}

	/**
	 * @return the bundle name in MDS notation for a given locale
	 */
	public final String getBundleNameInMdsNotation(final String locale) {
		return getBundleNameInMdsNotation(m_baseBundleNameParts, locale);
	}

	/**
	 * @return the bundle name in MDS notation without a locale, see
	 *         {@link #getBundleNamesInMdsNotation()} for the MDS name of the
	 *         localized name.
	 */
	public static final String getBundleNameInMdsNotation(final String[] bundleNameParts) {
		final String noLocale = null;
		return getBundleNameInMdsNotation(bundleNameParts, noLocale);
	}

	/**
	 * @return the bundle name in MDS notation for a given locale
	 */
	public static final String getBundleNameInMdsNotation(final String[] bundleNameParts, final Locale locale) {
		return getBundleNameInMdsNotation(bundleNameParts, toString(locale));
	}

	/**
	 * @return the bundle name in MDS notation for a given locale
	 */
	public static final String getBundleNameInMdsNotation(final String[] bundleNameParts, String locale) {
		// Normalises the locale so null becomes "" and "en" becomes "_en"; values already starting
		// with "_" are kept as they are, so the underscore is never doubled.
		locale = toString(locale);
		// The leading "/" turns the class path name into an absolute MDS document name, e.g.
		// {"oracle","abc","MyData"} with "en" gives "/oracle/abc/MyData_en.xlf".
		return "/" + getBundleNameInClassPathNotation(bundleNameParts, locale);
	}

	/**
	 * @return the bundle names in MDS notation for the helper's locale
	 */
	public List<String> getBundleNamesInMdsNotation() {
		return performOperationOnAllBundles(new Operation() {
			@Override
			public String operation(final String[] bundleNameParts, final String locale) {
				return getBundleNameInMdsNotation(bundleNameParts, locale);
			}
		});
	}

	/**
	 * @return namespace (ie. pkgName) for this bundle.
	 * 
	 * @param resourceBundle -
	 *            The bundle name. Eg.
	 *            oracle.as.scheduling.testdata.TestBundle
	 */
	public static String getNamespaceForBundle(final String resourceBundle) throws Exception {
		final String[] bundleNameParts = TranslationHelper.getBundleNameParts(resourceBundle);
		final String moObj = TranslationHelper.getBundleNameInMdsNotation(bundleNameParts);
		final DocumentName docName = DocumentName.create(moObj);
		// The trailing "/" makes the result usable as a namespace prefix, e.g. "oracle.abc.MyData"
		// gives "/oracle/abc/" when the package name comes back as "/oracle/abc".
		return docName.getPackageName() + "/";
	}

	/**
	 * 
	 * @param bundleName
	 * @return true if the bundle is an override bundle
	 */
	public static boolean isOverrideBundleName(final String bundleName) {
		if (bundleName == null) {
			return false;
		}
		return bundleName.startsWith(TranslationServiceFactory.ESS_OVERRIDE_PREFIX);
	}

	/**
	 * @return namespace for override bundle.
	 * 
	 * @param resourceBundle -
	 *            The bundle name. Eg.
	 *            oracle.as.scheduling.testdata.TestBundle
	 */
	public static String getOverrideNamespaceForBundle(final String resourceBundle) throws Exception {
		return TranslationServiceFactory.ESS_OVERRIDE_PREFIX + getNamespaceForBundle(resourceBundle);
	}

	/**
	 * @return the bundle name in bundle name notation without a locale.
	 */
	public final String getBundleNameInBundleNameNotation() {
		return getBundleNameInBundleNameNotation(m_baseBundleNameParts);
	}

	/**
	 * @return the bundle name in bundle name notation for a given locale
	 */
	public final String getBundleNameInBundleNameNotation(final String locale) {
		return getBundleNameInBundleNameNotation(m_baseBundleNameParts, locale);
	}

	/**
	 * @return the bundle name in bundle name notation without a locale.
	 */
	public static final String getBundleNameInBundleNameNotation(final String[] bundleNameParts) {
		final String noLocale = null;
		return getBundleNameInBundleNameNotation(bundleNameParts, noLocale);
	}

	/**
	 * @return the bundle name in bundle name notation for a given locale
	 */
	public static final String getBundleNameInBundleNameNotation(final String[] bundleNameParts, final Locale locale) {
		return getBundleNameInBundleNameNotation(bundleNameParts, toString(locale));
	}

	/**
	 * @return the bundle name in bundle name notation for a given locale
	 */
	public static final String getBundleNameInBundleNameNotation(final String[] bundleNameParts, String locale) {
		locale = toString(locale);
		// The locale suffix is appended without a separator because toString already supplies the
		// leading "_", e.g. "oracle.abc.MyData_en".
		return StringUtils.join(".", bundleNameParts) + locale;
	}

	/**
	 * @return the bundle names in bundle name notation for the helper's locale
	 */
	public List<String> getBundleNamesInBundleNameNotation() {
		return performOperationOnAllBundles(new Operation() {
			@Override
			public String operation(final String[] bundleNameParts, final String locale) {
				return getBundleNameInBundleNameNotation(bundleNameParts, locale);
			}
		});
	}

	/**
	 * @return the bundle name in class path notation without a locale.
	 */
	public final String getBundleNameInClassPathNotation() {
		return getBundleNameInClassPathNotation(m_baseBundleNameParts);
	}

	/**
	 * @return the bundle name in class path notation for a given locale
	 */
	public final String getBundleNameInClassPathNotation(final String locale) {
		return getBundleNameInClassPathNotation(m_baseBundleNameParts, locale);
	}

	/**
	 * @return the bundle name in class path notation without a locale.
	 */
	public static final String getBundleNameInClassPathNotation(final String[] bundleNameParts) {
		final String noLocale = null;
		return getBundleNameInClassPathNotation(bundleNameParts, noLocale);
	}

	/**
	 * @return the bundle name in class path notation for a given locale
	 */
	public static final String getBundleNameInClassPathNotation(final String[] bundleNameParts, final Locale locale) {
		return getBundleNameInClassPathNotation(bundleNameParts, toString(locale));
	}

	/**
	 * @return the bundle name in class path notation for a given locale
	 */
	public static final String getBundleNameInClassPathNotation(final String[] bundleNameParts, String locale) {
		locale = toString(locale);
		// The "." before the extension is added here, so XLF_FILE_EXTN holds the extension without
		// a dot.
		final String bundleNameMds = StringUtils.join("/", bundleNameParts) + locale + "."
				+ TranslationServiceFactory.XLF_FILE_EXTN;
		return bundleNameMds;
	}

	/**
	 * @return the bundle names in class path notation for the helper's locale
	 */
	public List<String> getBundleNamesInClassPathNotation() {
		return performOperationOnAllBundles(new Operation() {
			@Override
			public String operation(final String[] bundleNameParts, final String locale) {
				return getBundleNameInClassPathNotation(bundleNameParts, locale);
			}
		});
	}

	/**
	 * @return the override bundle name for a base bundle name, or null if the
	 *         name is null or already an override name
	 */
	public static String getOverrideBundleName(final String baseBundleName) {
		// Returns null for a name that already has the prefix, so the prefix is never applied
		// twice; callers must handle null.
		if (baseBundleName != null && !baseBundleName.startsWith(TranslationServiceFactory.ESS_OVERRIDE_PREFIX)) {
			return TranslationServiceFactory.ESS_OVERRIDE_PREFIX + baseBundleName;
		}
		return null;
	}
	
	/**
	 * Assumes bundle name is in MDS notation.
	 * 
	 * This is used to strip the override prefix from a bundle.
	 */
	public static String getBaseBundleName(final String overrideBundleName) {
		// Returns null for a name without the prefix rather than the name unchanged.
		if (overrideBundleName != null && overrideBundleName.startsWith(TranslationServiceFactory.ESS_OVERRIDE_PREFIX)) {
			return overrideBundleName.substring(TranslationServiceFactory.ESS_OVERRIDE_PREFIX.length());
		}
		return null;
	}

	/**
	 * Extracts original bundle name from a base bundle doc name passed to the
	 * function.
	 * 
	 * @param baseBundleDocumentName
	 *            name for the base bundle document.
	 * 
	 * @return original bundle name as extracted from the document name in
	 *         BundleName notation. Eg. oracle.abc.MyData if bundle Doc Name is
	 *         /oracle/abc/MyData_en.xlf
	 */
	public static String extractOriginalBundleName(String baseBundleDocumentName) {
		String originalBundleName = null;

		try {
			DocumentName docNameObj = DocumentName.create(baseBundleDocumentName);

			// Strips the extension and the dot before it, e.g. local name "MyData_en.xlf" with
			// extension "xlf" gives "MyData_en". indexOf finds the first occurrence, so an
			// extension string that also appears earlier in the name would cut at that earlier
			// point.
			String documentName = docNameObj.getLocalName().substring(0,
					docNameObj.getLocalName().indexOf(docNameObj.getExtension()) - 1);

			// Everything from the first '_' on is treated as the locale suffix, so a base name
			// that itself contains '_' is also cut there.
			int _idx = documentName.indexOf('_');

			if (_idx != -1) {
				documentName = documentName.substring(0, documentName.indexOf('_'));
			}

			String extractedName = docNameObj.getPackageName() + "/" + documentName;
			String[] bundleNameParts = TranslationHelper.getBundleNameParts(extractedName);
			// On an invalid document name the exceptions are swallowed and the method returns
			// null.
			originalBundleName = TranslationHelper.getBundleNameInBundleNameNotation(bundleNameParts);
		}
		catch (InvalidReferenceException e) {

		}
		catch (InvalidReferenceTypeException e) {

		}

		return originalBundleName;
	}

	/**
	 * 
	 * @param handle -
	 *            the metadata service handle
	 * @return the MDSSession used to access this bundle.
	 */
	public MDSSession getMdsSession(final MetadataServiceHandle handle) {
		return MetadataServiceUtils.getMDSSession(handle);
	}

	/**
	 * 
	 * @param context -
	 *            the translation context
	 * @return the MDSSession used to access this bundle.
	 */
	public MDSSession getMdsSession(final TranslationContext context) {
		return getMdsSession(context.getMetadataServiceHandle());
	}

	/**
	 * 
	 * @param handle -
	 *            the metadata service handle
	 * @return the adf config to use.
	 */
	private ADFConfig getAdfConfig(final MetadataServiceHandle handle) throws Exception {
		return MetadataServiceUtils.getAdfConfig(handle);
	}

	/**
	 * 
	 * @param context -
	 *            the translation context
	 * @return the cached list of candidate locales for the helper's locale.
	 */
	public List<String> getCandidateLocaleList(final TranslationContext context) {
		// Computed once per helper and reused; the context passed on later calls is ignored. The
		// returned list is shared, so callers that change it change the cache.
		if (null == m_cachedCandidateLocaleList) {
			m_cachedCandidateLocaleList = getCandidateLocaleList(context, getLocale());
		}
		return m_cachedCandidateLocaleList;
	}

	/**
	 * 
	 * @param context -
	 *            the translation context
	 * @param locale -
	 *            the locale for which we create the candidate list. Set
	 *            to null to use the default MDS locale
	 * @return the list of candidate locales, always ending with the default "".
	 */
	private List<String> getCandidateLocaleList(final TranslationContext context, final Locale locale) {
		ADFConfig adfConfig = null;

		try {
			adfConfig = getAdfConfig(context.getMetadataServiceHandle());
		}
		catch (final Exception e) {
			// Without an ADF config the standard candidate list is used.
			EssMessages.getInstance().log(Level.INFO, e);
			adfConfig = null;
		}

		// A null locale falls back to the MDS default locale of the context.
		final Locale searchLocale = null == locale ? getDefaultLocale(context) : locale;
		List<String> candidateList = getLocaleOverrideList(adfConfig, searchLocale);

		// ADF locale overrides, when present, replace the standard language/country/variant list
		// entirely.
		if (null == candidateList || candidateList.isEmpty()) {
			candidateList = getStandardCandidateLocaleList(searchLocale);
		}
		
		// "" stands for the base bundle with no locale suffix and is always the last fallback,
		// added only once.
		if (!candidateList.contains("")) {
			candidateList.add("");
		}

		return candidateList;
	}

	/**
	 * 
	 * @param context -
	 *            context to access MDS
	 * 
	 * @return the default MDS locale.
	 */
	private Locale getDefaultLocale(final TranslationContext context) {
		return MetadataServiceUtils.getLocale(context.getMetadataServiceHandle());
	}

	/**
	 * 
	 * @param adfContext -
	 *            adf context
	 * @return the adf context locale, or the JVM default locale.
	 */
	private Locale getDefaultLocale(final ADFContext adfContext) {
		Locale retval = null;
		if (null != adfContext) {
			retval = adfContext.getLocale();
		}
		if (null == retval) {
			retval = Locale.getDefault();
		}
		return retval;
	}

	/**
	 * 
	 * @param locale -
	 *            the locale to build the candidate list for
	 * @return the default standard search order((name_country_variant)(
	 *         name_country)(name)).
	 */
	private List<String> getStandardCandidateLocaleList(final Locale locale) {
		// Order is most specific first, e.g. en_US_POSIX gives ["en_US_POSIX","en_US","en"]. A
		// locale without a language gives an empty list, since country and variant are only read
		// under a language.
		final List<String> candidateList = new ArrayList<String>(3);

		if (locale != null) {
			final String lang = locale.getLanguage();
			final String country = locale.getCountry();
			final String variant = locale.getVariant();
			final StringBuffer sb = new StringBuffer(5);

			if (lang != null && lang.length() > 0) {
				sb.append(lang);
				final String langPath = sb.toString();

				if (country != null && country.length() > 0) {
					sb.append("_");
					sb.append(country);
					final String langCountryPath = sb.toString();

					if (variant != null && variant.length() > 0) {
						sb.append("_");
						sb.append(variant);
						final String langCountryVariantPath = sb.toString();

						candidateList.add(langCountryVariantPath);
					}
					candidateList.add(langCountryPath);
				}

				candidateList.add(langPath);
			}
		}

		TranslationServiceConfiguration.trace("built standard candidateList. ", candidateList);

		return candidateList;
	}

	/**
	 * 
	 * @param adfConfig -
	 *            the adfconfig to use to lookup overrides
	 * @param locale -
	 *            the locale for which we create the candidate list
	 * @return adf overrides (or) empty list if not found.
	 */
	@SuppressWarnings("unchecked")
	private List<String> getLocaleOverrideList(final ADFConfig adfConfig, final Locale locale) {
		final List<String> resultList = new ArrayList<String>();

		if (adfConfig != null) {
			TranslationServiceConfiguration.trace("Using adf config from " + adfConfig.getId() + " to get locale overrides.");

			final Map resourceBundleFallbackMap = adfConfig
					.getConfigObject("http://xmlns.oracle.com/adf/resourcebundle/locale-overrides");

			if (resourceBundleFallbackMap != null) {
				// The override map is keyed by language or language_country only; the variant is
				// not part of the key. The locale must not be null here.
				String localeString = locale.getLanguage();
				final String country = locale.getCountry();

				if (country != null && country.length() > 0) {
					localeString = localeString + "_" + country;
				}

				// The cast assumes the config map holds String[] values; any other value type
				// fails with ClassCastException.
				final String[] fallbackStrings = (String[]) resourceBundleFallbackMap.get(localeString);

				if (fallbackStrings != null && fallbackStrings.length > 0) {
					for (String fallback : fallbackStrings) {
						resultList.add(fallback);
					}
				}
			}
		}

		TranslationServiceConfiguration.trace("built locale overrideList. ", resultList);

		return resultList;
	}

	/**
	 * @return the locale as a bundle name extension (eg. "" for no locale (ie.
	 *         default) and _locale otherwise (eg. _en)
	 */
	protected static String toString(final Locale locale) {
		// An empty Locale such as Locale.ROOT yields "" like null, i.e. the base bundle.
		return null != locale && !locale.toString().isEmpty() ? "_" + locale.toString() : "";
	}

	/**
	 * @return the locale as a bundle name extension (eg. "" for no locale (ie.
	 *         default) and _locale otherwise (eg. _en); "%" and values already
	 *         starting with "_" are returned unchanged
	 */
	protected static String toString(final String locale) {
		if (null == locale) {
			return "";
		}
		if ("".equals(locale)) {
			return locale;
		}
		// "%" is passed through without the "_" prefix, the same as "".
		if ("%".equals(locale)) {
			return locale;
		}
		if (locale.startsWith("_")) {
			return locale;
		}
		return "_" + locale.toString();
	}

	/**
	 * Converts an array of Locale objects to an array of locale String objects
	 */
	protected static String[] convertLocaleArrayToStringArray(final Locale[] locales) {
		final String[] localesS = new String[locales.length];
		for (int i = 0; i < locales.length; i++) {
			localesS[i] = toString(locales[i]);
		}
		return localesS;
	}

	/**
	 * @param operation
	 *            the operation to be performed on the locale extension for
	 *            each bundle
	 * @return the operation result for the helper's locale
	 */
	protected List<String> performOperationOnAllBundles(final Operation operation) {
		final Locale[] locales = { getLocale() };
		final String[] localesS = convertLocaleArrayToStringArray(locales);
		return performOperationOnAllBundles(m_baseBundleNameParts, localesS, operation);
	}

	/**
	 * @param bundleNameParts
	 * @param operation
	 *            the operation to be performed on the locale extension for
	 *            each bundle
	 * @return the operation result for each locale
	 */
	protected List<String> performOperationOnAllBundles(final String[] bundleNameParts, final String[] locales,
			final Operation operation) {
		// Result has one entry per locale, in the same order as the locales array.
		final List<String> list = new ArrayList<String>(locales.length);
		for (String l : locales) {
			l = toString(l);
			final String name = operation.operation(bundleNameParts, l);
			list.add(name);
		}

		return list;
	}

	protected interface Operation {
		public String operation(String[] bundleNameParts, String locale);
	}
}
