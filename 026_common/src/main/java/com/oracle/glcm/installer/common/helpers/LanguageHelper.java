/*
 * Maps locales to and from the installer's string forms and picks the locales the installer
 * offers. The constants, arrays and lookup tables are all filled once at class load from the
 * LocaleInfoHelper singleton, and every method reads that shared static state. Most conversions
 * end in getLocaleInstance, which swaps a freshly built Locale for the matching entry in the
 * supported table, or null when there is none. vectToStr and strToVect are paired: the ALL_LOCALES
 * sentinel written by one is expanded back to the full supported list by the other.
 */
package com.oracle.glcm.installer.common.helpers;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.gdr.helpers.LocaleInfoHelper;
import com.oracle.glcm.installer.common.util.NLS;

import java.awt.Font;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class LanguageHelper
{

	/**
	 * Each constant is resolved by its legacy name through LocaleInfoHelper when the class loads,
	 * so later equality checks compare against these exact instances.
	 */
	public static final Locale OLD_US_ENGLISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("OLD_US_ENGLISH");
	public static final Locale US_ENGLISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("US_ENGLISH");
	public static final Locale ENGLISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("ENGLISH");
	public static final Locale DEFAULT_LOCALE = LocaleInfoHelper.getInstance().getLocaleByLegacyName("DEFAULT_LOCALE");
	public static final Locale OLD_FR_FRENCH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("OLD_FR_FRENCH");
	public static final Locale FR_FRENCH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("FR_FRENCH");
	public static final Locale FRENCH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("FRENCH");

	public static final Locale ARABIC = LocaleInfoHelper.getInstance().getLocaleByLegacyName("ARABIC");
	public static final Locale IN_BENGALI = LocaleInfoHelper.getInstance().getLocaleByLegacyName("IN_BENGALI");
	public static final Locale BR_PORTUGUESE = LocaleInfoHelper.getInstance().getLocaleByLegacyName("BR_PORTUGUESE");
	public static final Locale BULGARIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("BULGARIAN");
	public static final Locale OLD_BULGARIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("OLD_BULGARIAN");
	public static final Locale CA_FRENCH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("CA_FRENCH");
	public static final Locale CATALAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("CATALAN");
	public static final Locale CROATIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("CROATIAN");
	public static final Locale OLD_CROATIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("OLD_CROATIAN");
	public static final Locale CZEH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("CZEH");
	public static final Locale DANISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("DANISH");
	public static final Locale DUTCH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("DUTCH");
	public static final Locale EGYPTIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("EGYPTIAN");
	public static final Locale GB_ENGLISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("GB_ENGLISH");
	public static final Locale ESTONIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("ESTONIAN");
	public static final Locale FINNISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("FINNISH");
	public static final Locale GERMAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("GERMAN");
	public static final Locale GREEK = LocaleInfoHelper.getInstance().getLocaleByLegacyName("GREEK");
	public static final Locale HEBREW = LocaleInfoHelper.getInstance().getLocaleByLegacyName("HEBREW");
	public static final Locale HUNGARIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("HUNGARIAN");
	public static final Locale ICELANDIC = LocaleInfoHelper.getInstance().getLocaleByLegacyName("ICELANDIC");
	public static final Locale INDONESIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("INDONESIAN");
	public static final Locale ITALIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("ITALIAN");
	public static final Locale JAPANESE = LocaleInfoHelper.getInstance().getLocaleByLegacyName("JAPANESE");
	public static final Locale KOREAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("KOREAN");
	public static final Locale AR_SPANISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("AR_SPANISH");
	public static final Locale LATVIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("LATVIAN");
	public static final Locale LITHUANIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("LITHUANIAN");
	public static final Locale MALAY = LocaleInfoHelper.getInstance().getLocaleByLegacyName("MALAY");
	public static final Locale MX_SPANISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("MX_SPANISH");
	public static final Locale NORWEGIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("NORWEGIAN");
	public static final Locale POLISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("POLISH");
	public static final Locale PORTUGUESE = LocaleInfoHelper.getInstance().getLocaleByLegacyName("PORTUGUESE");
	public static final Locale ROMANIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("ROMANIAN");
	public static final Locale RUSSIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("RUSSIAN");

	public static final Locale SMP_CHIN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("SMP_CHIN");
	public static final Locale SLOVAK = LocaleInfoHelper.getInstance().getLocaleByLegacyName("SLOVAK");
	public static final Locale SLOVENIAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("SLOVENIAN");
	public static final Locale SPANISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("SPANISH");
	public static final Locale SWEDISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("SWEDISH");
	public static final Locale TAMIL = LocaleInfoHelper.getInstance().getLocaleByLegacyName("TAMIL");
	public static final Locale THAI = LocaleInfoHelper.getInstance().getLocaleByLegacyName("THAI");
	public static final Locale TR_CHIN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("TR_CHIN");
	public static final Locale TURKISH = LocaleInfoHelper.getInstance().getLocaleByLegacyName("TURKISH");
	public static final Locale UKRANINAN = LocaleInfoHelper.getInstance().getLocaleByLegacyName("UKRANINAN");
	public static final Locale VIETNAMESE = LocaleInfoHelper.getInstance().getLocaleByLegacyName("VIETNAMESE");

	/**
	 * Full supported list; its length is the count that vectToStr compares against to decide
	 * whether to write ALL_LANGS.
	 */
	static final Locale m_oSupportedLanguages[] = LocaleInfoHelper.getInstance().getSupportedLanguages().
			toArray(new Locale[10]);

	/**
	 * Keyed by Locale.toString(), so a lookup succeeds only when language, country and variant all
	 * match an entry.
	 */
	private static Hashtable<String, Locale> m_oSupportedLangTable =
			new Hashtable<String, Locale>(LocaleInfoHelper.getInstance().getSupportedLanguagesMap());

	static final Locale m_oOldSupportedLanguages[] = LocaleInfoHelper.getInstance().getOldSupportedLanguages().
			toArray(new Locale[10]);

	static final Locale m_oOUISupportedLanguages[] = LocaleInfoHelper.getInstance().getOuiSupportedLanguages().
			toArray(new Locale[10]);

	/**
	 * Maps a legacy locale to its current equivalent for getCompatibleLocale.
	 */
	private static Hashtable<Locale, Locale> m_oldSupportTable =
			new Hashtable<Locale, Locale>(LocaleInfoHelper.getInstance().getOldSupportedLanguagesMap());

	/**
	 * Sentinel meaning every supported language; strToVect matches it without regard to case.
	 */
	public static String ALL_LANGS = "ALL_LOCALES";


	/**
	 * Returns the shared supported instance equal to l by toString(), or null for null input or a
	 * locale not in the table.
	 */
	public static Locale getLocaleInstance(Locale l)
	{
		if (l == null)
		{
			return null;
		}
		// build the lookup table on demand
		if (m_oSupportedLangTable == null)
		{
			m_oSupportedLangTable =
					new Hashtable<String, Locale>(m_oSupportedLanguages.length, 1.0f);
			for (Locale locale : m_oSupportedLanguages) {
				m_oSupportedLangTable.put(locale.toString(), locale);
			}
		}
		return m_oSupportedLangTable.get(l.toString());
	}


	/**
	 * Returns a copy, so callers cannot change the shared static array.
	 */
	public static Locale[] getSupportedLanguages()
	{
		return (m_oOUISupportedLanguages != null) ?
			       m_oOUISupportedLanguages.clone() : null;
	}


	public static Locale[] getLanguages()
	{
		return (m_oSupportedLanguages != null) ?
			       m_oSupportedLanguages.clone() : null;
	}


	/**
	 * Ensures that if either of a paired pair of locales (SPANISH with AR_SPANISH, FRENCH with
	 * CA_FRENCH) is selected, the other is selected too. Example: input [SPANISH] sets
	 * bFoundSpanish and clears bAddESES, so delta is 1 and the result is [SPANISH, AR_SPANISH].
	 * Null input, or input needing no additions, returns the same array rather than a copy.
	 */
	public static String[] getUpdatedLangs23(String[] asSelLangs)
	{
		String[] asOUISelLangs  = asSelLangs;
		boolean bFoundSpanish = false;
		boolean bFoundFrench  = false;
		boolean bAddES   = true;
		boolean bAddESES = true;
		boolean bAddFR   = true;
		boolean bAddFRCA = true;
		String sFrench   = FRENCH.toString();
		String sFrenchCA = CA_FRENCH.toString();
		String sSpanish   = SPANISH.toString();
		String sSpanishAR = AR_SPANISH.toString();

		// delta counts the partner entries missing, at most 4, and sizes the new array exactly.
		int delta = 0;
		if (asSelLangs != null)
		{
			for (String anAsSelLangs : asSelLangs) {
				if (anAsSelLangs.equals(sFrench)) {
					bFoundFrench = true;
					bAddFR = false;
				}
				else if (anAsSelLangs.equals(sFrenchCA)) {
					bFoundFrench = true;
					bAddFRCA = false;
				}
				else if (anAsSelLangs.equals(sSpanishAR)) {
					bFoundSpanish = true;
					bAddES = false;
				} else if (anAsSelLangs.equals(sSpanish)) {
					bFoundSpanish = true;
					bAddESES = false;
				}
			}
			if (bFoundSpanish)
			{
				if (bAddES)
					delta++;
				if (bAddESES)
					delta++;
			}
			if (bFoundFrench)
			{
				if (bAddFR)
					delta++;
				if (bAddFRCA)
					delta++;
			}
			if (delta > 0)
			{
				asOUISelLangs = new String[asSelLangs.length + delta];
				System.arraycopy(asSelLangs, 0, asOUISelLangs, 0, asSelLangs.length);
				int offset = asSelLangs.length;
				if (bFoundSpanish)
				{
					if (bAddESES)
						asOUISelLangs[offset++] = sSpanish;
					if (bAddES)
						asOUISelLangs[offset++] = sSpanishAR;
				}
				if (bFoundFrench)
				{
					if (bAddFR)
						asOUISelLangs[offset++] = sFrench;
					if (bAddFRCA)
						asOUISelLangs[offset] = sFrenchCA;
				}
			}
		}
		return asOUISelLangs;
	}


	 public static String getDisplayName(Locale l)
	 {
		 // Builds a resource key from toString(), e.g. Locale("en","US") gives "S_LANGUAGE_en_US";
		 // a null locale throws NullPointerException.
		 return NLS.getString("S_LANGUAGE_" + l.toString());
	 }


	 /**
	  * Returns the current locale for a legacy one, or null if l has no entry; Hashtable throws on
	  * a null key.
	  */
	 public static Locale getCompatibleLocale(Locale l)
	 {
		 if (m_oldSupportTable == null) {
			 m_oldSupportTable = buildOldSupportTable();
		 }
		 return m_oldSupportTable.get(l);
	 }


	 /**
	  * Builds the legacy-to-current table from the named constants when the field is null.
	  */
	 private static Hashtable<Locale, Locale> buildOldSupportTable()
	 {
		 Hashtable<Locale, Locale> table = new Hashtable<Locale, Locale>();

		 table.put(OLD_US_ENGLISH, ENGLISH);
		 table.put(US_ENGLISH,     ENGLISH);
		 table.put(OLD_FR_FRENCH,  FRENCH);
		 table.put(FR_FRENCH,      FRENCH);
		 table.put(OLD_BULGARIAN,  BULGARIAN);
		 table.put(OLD_CROATIAN,   CROATIAN);

		 return table;
	 }


	 /**
	  * Encodes as language:country:variant with empty parts kept, e.g. Locale("en","US") gives
	  * "en:US:".
	  */
	 public static String toEncStr(Locale loc)
	 {
		 return loc.getLanguage() + ":" + loc.getCountry() + ":" + loc.getVariant();
	 }


	 /**
	  * Inverse of toEncStr; the string needs two colons or substring throws
	  * StringIndexOutOfBoundsException. Tracing "en:US:": colPos is {2,5}, giving "en", "US" and
	  * an empty variant, so the two-argument constructor is used.
	  */
	 public static Locale fromEncStr(String str)
	 {
		 int[] colPos = new int[2];
		 colPos[0] = str.indexOf(":");
		 colPos[1] = str.indexOf(":", colPos[0] + 1);

		 String lang = str.substring(0, colPos[0]);
		 String country = str.substring(colPos[0] + 1, colPos[1]);
		 String variant = str.substring(colPos[1] + 1);

		 Locale loc;
		 if (variant.equals(""))
		 {
			 loc = new Locale(lang, country);
		 }
		 else
		 {
			 loc = new Locale(lang, country, variant);
		 }
		 return loc;
	 }


	public static String vectToStr(Vector<Locale> vLocales)
	{
		int nSize = vLocales.size();
		// Only the count is compared, not the contents, so any vector of that size is written as
		// ALL_LANGS.
		if (nSize == m_oSupportedLanguages.length)
		{
			return ALL_LANGS;
		}

		StringBuffer sbLangs = new StringBuffer();

		for (int i=0; i<nSize; i++)
		{
			Locale l = vLocales.elementAt(i);
			// A null element would throw here, since toString() is called directly.
			sbLangs.append(l.toString());
			if (i<nSize-1)
				sbLangs.append(" ");
		}
		return sbLangs.toString();
	}


	public static Vector<Locale> strToVect(String sLangs)
	{
		Vector<Locale> vLangs = new Vector<Locale>();
		// Null, empty or whitespace-only input yields an empty vector.
		if (StringUtil.isNullOrEmpty(sLangs, true))
			return vLangs;
		sLangs = sLangs.trim();
		if (sLangs.equalsIgnoreCase(ALL_LANGS))
		{
			for (Locale locale : m_oSupportedLanguages) {
				vLangs.addElement(getLocaleInstance(locale));
			}
			return vLangs;
		}
		// This splits on commas and on spaces, so a space-joined list written by vectToStr is
		// read back as separate locales.
		StringTokenizer st = new StringTokenizer(sLangs, ", ");
		String sLang, sCountry;
		Locale l;
		while (st.hasMoreTokens())
		{
			// Splits at the first underscore only, so any variant stays in the country part;
			// "en_US" becomes Locale("en","US") and "fr" becomes Locale("fr","").
			sLang = st.nextToken();
			sCountry = "";
			int n;
			if ((n = sLang.indexOf("_")) != -1)
			{
				sCountry = sLang.substring(n+1);
				sLang = sLang.substring(0, n);
			}
			l = new Locale(sLang, sCountry);
			// Tokens that match no supported locale add a null element rather than being skipped.
			l = getLocaleInstance(l);
			vLangs.addElement(l);
		}
		return vLangs;
	}


	public static String[] getStringArray (Vector<Locale> oVect)
	{
		if (oVect == null)
			return null;
		String[] asArr = new String[oVect.size()];
		for (int i = 0; i < asArr.length; i++)
		{
			Locale loc = oVect.elementAt(i);
			// Null elements stay null in the result, keeping the positions aligned with the
			// vector.
			asArr[i] = (loc != null) ? loc.toString() : null;
		}
		return asArr;
	}


	public static Vector<Locale> getLangsVector(Object oValue)
	{
		// Any non-String[] value, null included, returns null.
		if (!(oValue instanceof String[]))
			return null;

		String[] origVal = (String[]) oValue;
		Vector<Locale> v = new Vector<Locale>();
		for (String anOrigVal : origVal) {
			int nIndex = anOrigVal.indexOf('_');
			Locale l;
			if (nIndex != -1) {
				String sLang = anOrigVal.substring(0, nIndex);
				String sCountry = anOrigVal.substring(nIndex + 1, anOrigVal.length());
				l = new Locale(sLang, sCountry);
			} else {
				l = new Locale(anOrigVal, "");
			}
			// Unknown codes produce null elements, as in strToVect.
			v.addElement(getLocaleInstance(l));
		}
		return v;
	}


	/**
	 * Narrows the supported list in three steps: same language, then country-less or same-country
	 * entries, then exact equality, returning as soon as exactly one candidate remains. Example:
	 * with fr and fr_CA supported and a JVM default of fr_BE, both match by language, only fr
	 * survives the country filter and it is returned; with a default of fr_CA both survive and the
	 * exact match wins.
	 */
	public static Locale getDefaultLocale()
	{
		Locale defLocale = Locale.getDefault();
		Locale supportedLocale[] = m_oSupportedLanguages;

		//	Language matching.
		String defLangCode = defLocale.getLanguage();
		Vector<Locale> langMatchList = new Vector<Locale>();

		for (Locale locale : supportedLocale) {
			if (defLangCode.equals(locale.getLanguage())) {
				langMatchList.addElement(locale);
			}
		}

		int size = langMatchList.size();
		if (size == 1) {
			return langMatchList.elementAt(0);
		}

		String defCountry = defLocale.getCountry();
		Vector<Locale> langCountryMatch = new Vector<Locale>();
		for (int i = 0; i < size; i++)
		{
			Locale langMatch = langMatchList.elementAt(i);
			if ((langMatch.getCountry().length() == 0) || (defCountry.equals(langMatch.getCountry())))
				langCountryMatch.addElement(langMatch);

		}

		size = langCountryMatch.size();
		if (size == 1)
			return langCountryMatch.elementAt(0);

		for (int i = 0; i < size; i++)
		{
			Locale langMatch = langCountryMatch.elementAt(i);
			if (langMatch.equals(defLocale))
				return langMatch;
		}

		// Reached when nothing matches or several candidates remain with no exact match.
		return ENGLISH;
	}


	 /**
	  * Ignores the suggested style and returns Font.PLAIN when the JVM default language equals
	  * that of JAPANESE, KOREAN or SMP_CHIN.
	  */
	 public static int getFontStyle(int suggestedStyle)
	 {
		 String sCurrentLang = Locale.getDefault().getLanguage();
		 if (sCurrentLang.equals(JAPANESE.getLanguage()) || sCurrentLang.equals(KOREAN.getLanguage()) ||  sCurrentLang.equals(SMP_CHIN.getLanguage()))
		 {
			return Font.PLAIN;
		 } else {
		 return suggestedStyle;
		 }
	 }

	/**
	 * Parses through strToVect, so ALL_LANGS expands to every supported locale and duplicate codes
	 * collapse to one entry.
	 */
	public static Set<String> getLanguagesSet(String langs)
	{
		Set<String> langsSet = new HashSet<String>();
		for (Locale locale : strToVect(langs))
			langsSet.add(locale.toString());
		return langsSet;
	}
}
