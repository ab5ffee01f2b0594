/*
 * Holds the Dutch messages for the same twelve dump keys in a ListResourceBundle. getBundle finds
 * the class for a Dutch locale by its _nl suffix and instantiates it. On the first getString or
 * getKeys it reads getContents once into a lookup map, and later calls use that map. The String
 * constants give callers compile-time names for the keys, so a typo fails at build time instead of
 * at lookup.
 */
package oracle.adf.share.dfw.dump.resources;

import java.util.ListResourceBundle;

/**
 * Name and package must stay as they are, since getBundle builds the class name from base name
 * plus locale suffix.
 */
public class Messages_nl extends ListResourceBundle {
    /**
     * Reflection calls this no-argument constructor, and no state is set up here.
     */
    public Messages_nl() {
    }

    /**
     * Key and Dutch text in pairs, each key a String. ListResourceBundle rejects a null key or
     * value with NullPointerException when building its map.
     */
    static final Object[][] contents = {
        {"ERROR_DURING_DUMP_CREATION",
         "Fout bij het aanmaken van de dump van JAR-manifestbestanden"},
        {"ERROR_CUSTOM_LOCATION",
         "Bestand kan niet worden aangemaakt op de aangepaste locatie."},
        {"JARS_MANIFEST_DUMP_PATH",
         "Pad van de dump van de versie van JAR-bestanden"},
        {"CONFIG_PROP_DUMP_PATH", "Pad van de dump van configuratie-eigenschappen"},
        {"CONFIG_PROP_MGR_NULL",
         "Dump van eigenschappen kan niet worden aangemaakt. ConfigPRopertyManager is NULL."},
        {"ADFCONTEXT_IS_NOT_CURRENT",
         "ADFContext is niet ingesteld. Dumpen is niet toegestaan."},
        {"ERROR_DURING_DUMP_CREATION_ADF_CONFIG",
         "Fout bij aanmaken van de ADF-configuratiedump"},
        {"CREATE_INCIDENT_EXCEPTION",
         "Er is een uitzondering aangetroffen bij het aanmaken van een diagnose-incident."},
        {"ADFEXCEPTION_UNKNOWN_ERROR",
         "Deze diagnosedump is getriggerd door een onbekende fout."},
        {"ADFEXCEPTION_ERROR",
         "Deze diagnosedump is door de volgende fout getriggerd."},
        {"ADFEXCEPTION_STACKTRACE", "Stapeltracering"},
        {"ADFEXCEPTION_DUMP_DESCRIPTION",
         "Bij uitvoering van de ADF-uitzonderingsdump wordt de uitzonderingsstapel geïtereerd en gedumpt."}
    };

    /**
     * Gives back the shared static table rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Value equals the name and the first column of a contents row. If the two drift apart,
     * getString with this constant finds nothing here and throws MissingResourceException unless a
     * parent bundle supplies the key.
     */
    public static final String ERROR_DURING_DUMP_CREATION =
        "ERROR_DURING_DUMP_CREATION";
    public static final String ERROR_CUSTOM_LOCATION =
        "ERROR_CUSTOM_LOCATION";
    public static final String JARS_MANIFEST_DUMP_PATH =
        "JARS_MANIFEST_DUMP_PATH";
    public static final String CONFIG_PROP_DUMP_PATH =
        "CONFIG_PROP_DUMP_PATH";
    public static final String CONFIG_PROP_MGR_NULL =
        "CONFIG_PROP_MGR_NULL";
    public static final String ADFCONTEXT_IS_NOT_CURRENT =
        "ADFCONTEXT_IS_NOT_CURRENT";
    public static final String ERROR_DURING_DUMP_CREATION_ADF_CONFIG =
        "ERROR_DURING_DUMP_CREATION_ADF_CONFIG";
    public static final String CREATE_INCIDENT_EXCEPTION =
        "CREATE_INCIDENT_EXCEPTION";
    public static final String ADFEXCEPTION_UNKNOWN_ERROR =
        "ADFEXCEPTION_UNKNOWN_ERROR";
    public static final String ADFEXCEPTION_ERROR = "ADFEXCEPTION_ERROR";
    public static final String ADFEXCEPTION_STACKTRACE =
        "ADFEXCEPTION_STACKTRACE";
    public static final String ADFEXCEPTION_DUMP_DESCRIPTION =
        "ADFEXCEPTION_DUMP_DESCRIPTION";
}
