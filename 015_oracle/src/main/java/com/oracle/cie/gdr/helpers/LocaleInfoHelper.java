/*
 * Maps the installer's legacy language names to locales through one ordered table that the
 * constructor fills and nothing changes afterwards. Every query reads that table: a lookup by
 * name, the supported list, a map keyed by locale string, and the old locales paired with their
 * replacements. Names starting with OLD_ mark locales that older installers used.
 * getSupportedLanguages skips them, and getOldSupportedLanguagesMap pairs them by position with
 * newer entries.
 */
package com.oracle.cie.gdr.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The installer's languages: the locale of each legacy language name (e.g. "FR_FRENCH"), the
 * languages the installer supports, and the old locales that newer ones replace.
 */
public class LocaleInfoHelper
{
    private static final LocaleInfoHelper INSTANCE = new LocaleInfoHelper();

    /**
     * Insertion order matters because getSupportedLanguages lists locales in this order and keeps
     * only the first name of each locale.
     */
    private final Map<String, Locale> _legacy = new LinkedHashMap<String, Locale>();

    private LocaleInfoHelper()
    {
        put("ENGLISH", "en", "");
        // DEFAULT_LOCALE gives the same locale as ENGLISH, so the supported list shows it only
        // once.
        put("DEFAULT_LOCALE", "en", "");
        put("US_ENGLISH", "en", "US");
        // OLD_US_ENGLISH has the same locale as US_ENGLISH, so en_US stays supported even though
        // OLD_ names are skipped. OLD_FR_FRENCH and FR_FRENCH work the same way.
        put("OLD_US_ENGLISH", "en", "US");
        put("GB_ENGLISH", "en", "GB");
        put("FRENCH", "fr", "");
        put("FR_FRENCH", "fr", "FR");
        put("OLD_FR_FRENCH", "fr", "FR");
        put("CA_FRENCH", "fr", "CA");
        put("ARABIC", "ar", "");
        put("EGYPTIAN", "ar", "EG");
        put("IN_BENGALI", "bn", "IN");
        put("BR_PORTUGUESE", "pt", "BR");
        put("PORTUGUESE", "pt", "");
        put("BULGARIAN", "bg", "");
        // bg_BG appears only under OLD_BULGARIAN, so it is left out of the supported list and maps
        // to plain bg. OLD_CROATIAN does the same for hr_HR.
        put("OLD_BULGARIAN", "bg", "BG");
        put("CATALAN", "ca", "");
        put("CROATIAN", "hr", "");
        put("OLD_CROATIAN", "hr", "HR");
        put("CZEH", "cs", "");
        put("DANISH", "da", "");
        put("DUTCH", "nl", "");
        put("ESTONIAN", "et", "");
        put("FINNISH", "fi", "");
        put("GERMAN", "de", "");
        put("GREEK", "el", "");
        put("HEBREW", "iw", "");
        put("HUNGARIAN", "hu", "");
        put("ICELANDIC", "is", "");
        put("INDONESIAN", "in", "");
        put("ITALIAN", "it", "");
        put("JAPANESE", "ja", "");
        put("KOREAN", "ko", "");
        put("SPANISH", "es", "");
        put("AR_SPANISH", "es", "AR");
        put("MX_SPANISH", "es", "MX");
        put("LATVIAN", "lv", "");
        put("LITHUANIAN", "lt", "");
        put("MALAY", "ms", "");
        put("NORWEGIAN", "no", "");
        put("POLISH", "pl", "");
        put("ROMANIAN", "ro", "");
        put("RUSSIAN", "ru", "");
        put("SMP_CHIN", "zh", "CN");
        put("TR_CHIN", "zh", "TW");
        put("SLOVAK", "sk", "");
        put("SLOVENIAN", "sl", "");
        put("SWEDISH", "sv", "");
        put("TAMIL", "ta", "");
        put("THAI", "th", "");
        put("TURKISH", "tr", "");
        put("UKRANINAN", "uk", "");
        put("VIETNAMESE", "vi", "");
    }

    private void put(String name, String language, String country)
    {
        // An empty country gives a language-only locale. For example, ("pt", "") prints as "pt"
        // while ("pt", "BR") prints as "pt_BR".
        _legacy.put(name, new Locale(language, country));
    }

    public static LocaleInfoHelper getInstance()
    {
        return INSTANCE;
    }

    /**
     * @return the locale of the legacy language name, or null for an unknown name
     */
    public Locale getLocaleByLegacyName(String name)
    {
        // Upper-casing with the English locale lets "fr_french" find FR_FRENCH even under a
        // default locale with other casing rules, such as Turkish.
        return name == null ? null : _legacy.get(name.toUpperCase(Locale.ENGLISH));
    }

    private List<Locale> byNames(String... names)
    {
        List<Locale> result = new ArrayList<Locale>(names.length);
        for (String name : names)
        {
            // Every name passed must be in the table, or null takes its place in the list.
            result.add(_legacy.get(name));
        }
        return result;
    }

    /**
     * @return every language the installer can show, once each
     */
    public List<Locale> getSupportedLanguages()
    {
        List<Locale> result = new ArrayList<Locale>();
        for (Map.Entry<String, Locale> e : _legacy.entrySet())
        {
            // contains compares with Locale.equals, so ENGLISH and DEFAULT_LOCALE give one entry,
            // kept in first-seen order. The list is rebuilt on every call.
            if (!e.getKey().startsWith("OLD_") && !result.contains(e.getValue()))
            {
                result.add(e.getValue());
            }
        }
        return result;
    }

    /**
     * @return the supported languages by their Locale.toString() (e.g. "pt_BR")
     */
    public Map<String, Locale> getSupportedLanguagesMap()
    {
        Map<String, Locale> result = new HashMap<String, Locale>();
        for (Locale l : getSupportedLanguages())
        {
            // Keys are Locale.toString values such as "en", "en_US" or "zh_TW".
            result.put(l.toString(), l);
        }
        return result;
    }

    /**
     * @return the locales that older installers used for a language
     */
    public List<Locale> getOldSupportedLanguages()
    {
        // The order here must match the replacement list in getOldSupportedLanguagesMap, which
        // pairs the two lists by index.
        return byNames("OLD_US_ENGLISH", "OLD_FR_FRENCH", "OLD_BULGARIAN", "OLD_CROATIAN");
    }

    /**
     * @return each old locale with the locale that replaces it
     */
    public Map<Locale, Locale> getOldSupportedLanguagesMap()
    {
        Map<Locale, Locale> result = new HashMap<Locale, Locale>();
        List<Locale> replacements = byNames("ENGLISH", "FRENCH", "BULGARIAN", "CROATIAN");
        List<Locale> old = getOldSupportedLanguages();
        for (int i = 0; i < old.size(); i++)
        {
            // Pairing by index gives en_US to en, fr_FR to fr, bg_BG to bg and hr_HR to hr. en_US
            // maps to plain en here even though US_ENGLISH still lists it as supported.
            result.put(old.get(i), replacements.get(i));
        }
        return result;
    }

    /**
     * @return the languages that the installer's own screens are translated into
     */
    public List<Locale> getOuiSupportedLanguages()
    {
        return byNames("ENGLISH", "FRENCH", "GERMAN", "ITALIAN", "JAPANESE", "KOREAN", "SPANISH", "BR_PORTUGUESE",
            "SMP_CHIN", "TR_CHIN");
    }
}
