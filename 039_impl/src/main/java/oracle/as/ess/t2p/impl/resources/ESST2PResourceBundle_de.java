/*
 * Supplies the German texts for the ESS T2P plug-in messages as a java.util.ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a German locale by its _de suffix and creates it
 * with the no-argument constructor. It then reads the key/value pairs through getContents, which
 * hands back the one static table below. Keys follow CLONE-number-kind: most end in INFO, while
 * each failure from 29800 to 29807 has three entries sharing one number and ending in ERR, CAUSE
 * and ACTION. Values are text patterns with positional placeholders; this class only stores them
 * and substitutes nothing.
 */
package oracle.as.ess.t2p.impl.resources;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle directly, while the English variant extends ESST2PResourceBundle.
 * When loaded through ResourceBundle.getBundle under the base name ESST2PResourceBundle, a key
 * missing from this table is looked up in the parent chain, which ends at the base bundle. A
 * message added there but not here therefore still resolves, in the base bundle's text rather than
 * in German.
 */
public class ESST2PResourceBundle_de extends ListResourceBundle {
    /**
     * Stays public and argument-free because ResourceBundle.getBundle instantiates bundle classes
     * reflectively through such a constructor. Making it non-public or giving it required
     * parameters would keep getBundle from creating this class for German locales.
     */
    public ESST2PResourceBundle_de () {
    }

    /**
     * Returns the shared table itself, not a copy. ListResourceBundle reads it once, on the first
     * lookup, to build its internal key map. For that reason each key must be a String and each
     * value non-null, or that first lookup throws NullPointerException. If a key appears twice,
     * the later pair overwrites the earlier one. Lookups go by key, so the order of the rows has
     * no effect; for example, 29090 to 29103 sit after the 298xx block.
     */
    protected Object[][] getContents () {
        return contents;
    }

    /**
     * Each row is a two-element key/value pair. Placeholders such as {0} and {1} are in
     * java.text.MessageFormat syntax and are filled by whoever formats the text. For example,
     * formatting CLONE-29094-INFO with "validate" and "createprops" yields the two names joined by
     * ", ". Embedded double quotes are Java escapes; if a value is passed through MessageFormat, a
     * literal apostrophe would have to be doubled. The 29801 and 29802 ERR texts are identical and
     * differ only in their CAUSE, copy versus paste. The 29090 usage text is joined at compile
     * time, uses \n and \t for column layout, and keeps option spellings and $ tokens literal.
     */
    public static final Object[][] contents = {
        {"CLONE-29000-INFO", "Ist ESS-Domain = {0}."},
        {"CLONE-29001-INFO", "Vorgang \"Copy Config-Validierung\" des ESS-T2-Plug-ins wird ausgeführt."},
        {"CLONE-29002-INFO", "Kopiervorgang der ESS-T2-Plug-in-Konfiguration wird ausgeführt."},
        {"CLONE-29003-INFO", "Konfigurationsvorgang nach dem Kopieren des ESS-T2-Plug-ins wird ausgeführt."},
        {"CLONE-29004-INFO", "Keine gültige ESS-Domain. ESS-spezifische Schritte zum Kopieren der Konfiguration werden übersprungen."},
        {"CLONE-29005-INFO", "Gültige ESS-Domain. ESS-spezifische Schritte zum Kopieren der Konfiguration werden fortgesetzt."},
        {"CLONE-29006-INFO", "Die Eigenschaft \"ess.config.dir\" ist als \"{0}\" in der Variablen T2P_JAVA_OPTIONS zum Kopieren der Konfiguration angegeben."},
        {"CLONE-29007-INFO", "Die Eigenschaft \"ess.config.dir\" ist nicht in der Variablen T2P_JAVA_OPTIONS für das Kopieren der Konfiguration angegeben. Die in env-template.xml angegebenen anforderbaren Umgebungseigenschaften können dem Verschiebungsplan nicht hinzugefügt werden."},
        {"CLONE-29008-INFO", "Der Konfigurationsvorgang vor dem Einfügen des ESS-Plug-in wird ausgeführt."},
        {"CLONE-29009-INFO", "Der Validierungsvorgang zum Einfügen der ESS-Plug-in-Konfiguration wird ausgeführt."},
        {"CLONE-29010-INFO", "Vorgang zum Einfügen der ESS-Plug-in-Konfiguration wird ausgeführt."},
        {"CLONE-29011-INFO", "Vorgang nach dem Einfügen der ESS-Plug-in-Konfiguration wird ausgeführt."},
        {"CLONE-29012-INFO", "Keine gültige ESS-Domain. ESS-spezifische Schritte zum Einfügen der Konfiguration werden übersprungen."},
        {"CLONE-29013-INFO", "Gültige ESS-Domain. ESS-spezifische Schritte zum Einfügen der Konfiguration werden fortgesetzt."},
        {"CLONE-29014-INFO", "Die Eigenschaft \"ess.config.dir\" ist als \"{0}\" in der Variablen T2P_JAVA_OPTIONS zum Einfügen der Konfiguration angegeben."},
        {"CLONE-29015-INFO", "Die Eigenschaft \"ess.config.dir\" ist nicht in der Variablen T2P_JAVA_OPTIONS zum Einfügen der Konfiguration angegeben. Der beim Kopieren der Konfiguration festgelegte Eigenschaftswert wird überprüft."},
        {"CLONE-29016-INFO", "Der beim Kopieren der Konfiguration festgelegte Wert \"{0}\" wird zum Erstellen der environment.properties-Datei verwendet."},
        {"CLONE-29017-INFO", "Die Eigenschaft \"ess.config.dir\" wird weder in der Variablen T2P_JAVA_OPTIONS noch beim Kopieren der Konfiguration angegeben. Für diesen Verschiebungsplan können keine anforderbaren Eigenschaften erstellt werden."},
        {"CLONE-29018-INFO", "Die im Pfad \"{0}\" verfügbaren anforderbaren Umgebungseigenschaften werden dem Verschiebungsplan hinzugefügt."},
        {"CLONE-29019-INFO", "Umgebungseigenschaften werden aus dem Verschiebungsplan extrahiert."},
        {"CLONE-29020-INFO", "Der absolute Pfad der Umgebungseigenschaftsdatei wurde wie folgt identifiziert: {0}"},
        {"CLONE-29021-INFO", "Die env-template.xml-Datei ist am Speicherort {0} nicht vorhanden"},
        {"CLONE-29022-INFO", "Die Umgebungseigenschaftsdatei wurde am Speicherort {0} erstellt"},
        {"CLONE-29023-INFO", "Die Umgebungseigenschaftsdatei wurde am Speicherort {0} aus der Testumgebung extrahiert"},
        {"CLONE-29024-INFO", "Der Verschiebungsplan enthält keine verschiebbare ESS-Komponente vom Typ ESS-EXT. Das Einfügen der Konfiguration für ESS wird übersprungen."},
        {"CLONE-29025-INFO", "Die verschiebbare ESS-EXT-Komponente verfügt über keine Konfigurationsgruppe des Typs ENVIRONMENT_PROPERTIES. Das Einfügen der Konfiguration für Umgebungseigenschaften wird übersprungen."},
        {"CLONE-29026-INFO", "Das Einfügen der ESS-Konfiguration kann nicht fortgesetzt werden. Das Verschiebungsplandokument darf nicht leer sein"},
        {"CLONE-29027-INFO", "Das Einfügen der ESS-Konfiguration kann nicht fortgesetzt werden. Stellen Sie sicher, dass das richtige Verschiebungsplandokument verwendet wird"},
        {"CLONE-29028-INFO", "Es wird versucht, eine RequestFileDirectory-Struktur im Dateisystem zu erstellen."},
        {"CLONE-29029-INFO", "Der in connections.xml/EssConnectionMXBean/RuntimeConfigMXBean festgelegte Speicherort für das RequestFileDirectory ist: {0}"},
        {"CLONE-29030-INFO", "RequestFileDirectory-Struktur kann nicht erstellt werden. Abgerufenes RequestFileDirectory: {0}. Prüfen Sie, ob der Wert für die RequestFileDirectory-Eigenschaft richtig festgelegt wurde"},
        {"CLONE-29031-INFO", "Die Verzeichnisstruktur {0} wurde erstellt"},
        {"CLONE-29032-INFO", "Die Verzeichnisstruktur {0} ist bereits vorhanden."},
        {"CLONE-29033-INFO", "Der im Verschiebungsplan festgelegte RequestFileDirectory-Speicherort ist: {0}"},
        {"CLONE-29034-INFO", "Die Plug-in-Ausführung für die Domain {0} wird absichtlich ignoriert"},
        {"CLONE-29035-INFO", "Die ESS-Plug-in-Ausführung für die Domain {0} wird zugelassen"},
        {"CLONE-29036-INFO", "Umgebungseigenschaftsdatei wird am Speicherort {0} für FusionApps-Umgebung gesucht."},
        {"CLONE-29037-INFO", "Es wurden keine Umgebungseigenschaften am Standardspeicherort für FusionApps gefunden."},
        {"CLONE-29038-INFO", "Es wurden keine Umgebungseigenschaften am Standardspeicherort für FusionApps gefunden. Der während des Kopierens der Konfiguration festgelegte Eigenschaftswert wird geprüft."},
        {"CLONE-29039-INFO", "Vorab ausgefüllte FusionApps-spezifische Eigenschaftswerte werden aufgelöst."},
        {"CLONE-29040-INFO", "adf-domain-config-Referenzen wurden dem Verschiebungsplan hinzugefügt."},
        {"CLONE-29041-INFO", "adf-domain-config-Referenzen wurden aus dem Verschiebungsplan extrahiert."},
        {"CLONE-29042-INFO", "Es konnten keine adf-domain-config-Referenzen aus dem Verschiebungsplan extrahiert werden."},
        {"CLONE-29043-INFO", "adf-domain-config-Referenzen wurden zur Zielumgebung hinzugefügt."},
        {"CLONE-29044-INFO", "Der im Verschiebungsplan von adf-domain-config festgelegte RequestFileDirectory-Speicherort ist: {0}"},
        {"CLONE-29045-INFO", "Es wurden keine adf-domain-config-Referenzen in den Verschiebungsplan verschoben. Prüfen Sie, ob die Referenzen auf dem Server verfügbar sind."},
        {"CLONE-29046-INFO", "Die adf-domain-config-Referenzen konnten nicht zur Zielumgebung hinzugefügt werden. Prüfen Sie, ob die Referenzen im Verschiebungsplan verfügbar sind."},
        {"CLONE-29047-INFO", "Exception beim Extrahieren der adf-domain-config-Referenzen aus der Quellumgebung. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29048-INFO", "Exception beim Hinzufügen der adf-domain-config-Referenzen zur Zielumgebung. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29049-INFO", "ess-config-Referenzen wurden dem Verschiebungsplan hinzugefügt."},
        {"CLONE-29050-INFO", "ess-config-Referenzen wurden aus dem Verschiebungsplan extrahiert."},
        {"CLONE-29051-INFO", "Es konnten keine ess-config-Referenzen aus dem Verschiebungsplan extrahiert werden."},
        {"CLONE-29052-INFO", "ess-config-Referenzen wurden zur Zielumgebung hinzugefügt."},
        {"CLONE-29053-INFO", "Es wurden keine ess-config-Referenzen in den Verschiebungsplan verschoben. Prüfen Sie, ob die Referenzen auf dem Server verfügbar sind."},
        {"CLONE-29054-INFO", "Die ess-config-Referenzen konnten nicht zur Zielumgebung hinzugefügt werden. Prüfen Sie, ob die Referenzen im Verschiebungsplan verfügbar sind."},
        {"CLONE-29055-INFO", "Exception beim Extrahieren der ess-config-Referenzen aus der Quellumgebung. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29056-INFO", "Exception beim Hinzufügen der ess-config-Referenzen zur Zielumgebung. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29057-INFO", "Der absolute Pfad der Datei env-template.xml wurde wie folgt identifiziert: {0}"},
        {"CLONE-29058-INFO", "Die Datei \"env-template.xml\" wird am Speicherort {0} für die Fusion Apps-Umgebung gesucht."},
        {"CLONE-29059-INFO", "env-template.xml wurde nicht am Standardspeicherort für FusionApps gefunden."},
        {"CLONE-29060-INFO", "Die Schemavalidierung für die Datei \"env-template.xml\" ist abgeschlossen."},
        {"CLONE-29061-INFO", "Es wurde festgestellt, dass es sich um eine FA-Domain handelt."},
        {"CLONE-29062-INFO", "Es wurde festgestellt, dass es sich nicht um eine FA-Domain handelt."},
        {"CLONE-29063-INFO", "{0} kann nicht zum temporären Archiv hinzugefügt werden."},
        {"CLONE-29064-INFO", "Der aufzurufende MBean-Parameter darf nicht null sein."},
        {"CLONE-29065-INFO", "ObjectName {0} ist nicht auf dem MBean-Server registriert. {1}-Vorgang kann nicht in MBean aufgerufen werden"},
        {"CLONE-29066-INFO", "{0}-URN der SOA-Verdrahtung wurde aufgehoben."},
        {"CLONE-29067-INFO", "Es wird versucht, die URNs der SOA-Verdrahtung aufzuheben."},
        {"CLONE-29800-ERR", "env-template.xml wurde nicht gefunden. Es können keine anforderbaren Umgebungseigenschaften zum Verschiebungsplan hinzugefügt werden."},
        {"CLONE-29800-CAUSE", "Die Eigenschaft \"ess.config.dir\" ist nicht in der Variablen T2P_JAVA_OPTIONS zum Kopieren der Konfiguration angegeben."},
        {"CLONE-29800-ACTION", "Stellen Sie sicher, dass die Eigenschaft \"ess.config.dir\" in der Variablen T2P_JAVA_OPTIONS zum Kopieren der Konfiguration angegeben ist. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29801-ERR", "Die ESS-Plug-in-Introspektion für die Umgebungseigenschaften war nicht erfolgreich."},
        {"CLONE-29801-CAUSE", "Ausführung des Vorgangs zum Kopieren der Konfiguration für die Umgebungsvariablen war nicht erfolgreich."},
        {"CLONE-29801-ACTION", "Stellen Sie sicher, dass alle angegebenen Werte und die Domain richtig sind. Weitere Einzelheiten finden Sie in den Klonlogs. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29802-ERR", "Die ESS-Plug-in-Introspektion für die Umgebungseigenschaften war nicht erfolgreich."},
        {"CLONE-29802-CAUSE", "Ausführung des Vorgangs zum Einfügen der Konfiguration für die Umgebungsvariablen war nicht erfolgreich."},
        {"CLONE-29802-ACTION", "Stellen Sie sicher, dass alle angegebenen Werte und die Domain richtig sind. Weitere Einzelheiten finden Sie in den Klonlogs. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29803-ERR", "Problem bei der Ausführung des Vorgangs zum Einfügen der Konfiguration für die Umgebungsvariablen."},
        {"CLONE-29803-CAUSE", "Die Datei environment.properties kann nicht in das Dateisystem geschrieben werden."},
        {"CLONE-29803-ACTION", "Stellen Sie sicher, dass die Schreibberechtigung für den angegebenen Speicherort von \"environment.properties\" festgelegt ist. Weitere Einzelheiten finden Sie in den Klonlogs. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29804-ERR", "Die RequestFileDirectory-Struktur kann nicht im Dateisystem erstellt werden."},
        {"CLONE-29804-CAUSE", "Die Verzeichnisstruktur kann nicht im Dateisystem erstellt werden."},
        {"CLONE-29804-ACTION", "Stellen Sie sicher, dass die Schreibberechtigung für den angegebenen Speicherort festgelegt ist. Weitere Einzelheiten finden Sie in den Klonlogs."},
        {"CLONE-29805-ERR", "Validierung des ESS-Plug-ins war nicht erfolgreich."},
        {"CLONE-29805-CAUSE", "Validierung der env-template-Datei von ESS war nicht erfolgreich."},
        {"CLONE-29805-ACTION", "Stellen Sie sicher, dass die env-template-XML-Datei mit der entsprechenden XSD-Datei übereinstimmt. Weitere Einzelheiten finden Sie in den Klonlogs."},
        {"CLONE-29806-ERR", "Problem beim Verarbeiten und Ausführen von Befehlszeilenargumenten."},
        {"CLONE-29806-CAUSE", "Beim Verarbeiten von Argumenten wurden Exceptions ausgelöst."},
        {"CLONE-29806-ACTION", "Weitere Informationen finden Sie in den Clone-Logs."},
        {"CLONE-29807-ERR", "Problem beim Zugriff auf das MBean von ess-wire-config.xml. Die URNs der SOA-Verdrahtung können nicht aufgehoben werden."},
        {"CLONE-29807-CAUSE", "Beim Verarbeiten von Argumenten wurden Exceptions ausgelöst."},
        {"CLONE-29807-ACTION", "Stellen Sie sicher, dass die Konfiguration von Umgebung und Domain richtig ist. Weitere Einzelheiten finden Sie in den Klonlogs. Die Plug-in-Ausführung wird trotzdem fortgesetzt."},
        {"CLONE-29090-INFO", "\n" +
                "essEnvPropsCtl.sh [-sxl sourceXmlLoc] [-v validate] [-c createprops] [-pl platform] [-tpl targetPropsLoc] [-ab appsBase] [-ac appsConfig] [-h help]\n" +
                "\tValidiert und erstellt die environment.properties-Datei für die angegebene Vorlagen-XML-Datei.\n" +
                "\t-sxl, -sourceXmlLoc     obligatorisch   Absoluter Pfad der env-template.xml-Datei\n" +
                "\t-v,   -validate         optional     Vergleicht die env-template.xml-Datei mit dem vordefinierten Schema zur Validierung\n" +
                "\t-c,   -createprops      optional     Generiert environment.properties entsprechend env-template.xml\n" +
                "\t-pl,  -platform         optional     (unix/windows) Basisplattform zum Generieren der Eigenschaftsdatei\n" +
                "\t-tpl, -targetPropsLoc   optional     Absoluter Pfad zum Erstellen von environment.properties\n" +
                "\t-ab,  -appsBase         optional     Wert für das zu ersetzende Token $APPLICATIONS_BASE\n" +
                "\t-ac,  -appsConfig       optional     Wert für das zu ersetzende Token $APPLICATIONS_CONFIG\n" +
                "\t-h,   -help             optional     Zeigt die Befehlsverwendung an"},
        {"CLONE-29091-INFO", "Die folgenden nicht unterstützten Argumente wurden für den {0}-Vorgang bereitgestellt: {1}"},
        {"CLONE-29092-INFO", "Die folgenden nicht unterstützten Argumente wurden bereitgestellt: {0}. Der Vorgang wurde nicht angegeben oder falsch angegeben"},
        {"CLONE-29093-INFO", "Der in der Befehlszeile angegebene Vorgang \"{0}\" ist ungültig. Die möglichen Werte für den Vorgang sind \"validate\", \"createprops\" und \"help\""},
        {"CLONE-29094-INFO", "In der Befehlszeile sind mehrere Vorgänge angegeben: {0}, {1}"},
        {"CLONE-29095-INFO", "Das obligatorische Argument {0} wurde nicht angegeben. Verwenden Sie -help, um weitere Informationen zu erhalten"},
        {"CLONE-29096-INFO", "Die Datei {0} wurde erstellt"},
        {"CLONE-29097-INFO", "Die XML-Datei {0} wurde erfolgreich mit der vordefinierten env-template.xsd-Datei verglichen, um sie zu validieren"},
        {"CLONE-29098-INFO", "Die Datei {0} ist nicht vorhanden. Geben Sie eine gültige env-template.xml-Datei an."},
        {"CLONE-29099-INFO", "Es wurde kein obligatorischer Argumentvorgang angegeben. Die möglichen Werte sind \"-validate(-v)\" und \"-createprops(-c)\""},
        {"CLONE-29100-INFO", "Die in der Befehlszeile angegebene Plattform \"{0}\" ist ungültig. Die möglichen Werte für den Vorgang sind \"windows\" und \"unix\" "},
        {"CLONE-29101-INFO", "Environment.properties wird für Plattform \"{0}\" generiert "},
        {"CLONE-29102-INFO", "Der für das Argument \"{1}\" angegebene Wert \"{0}\" beginnt mit \"-\" und ist ungültig"},
        {"CLONE-29103-INFO", "Für das Argument \"{0}\" wurde kein Wert angegeben"},
    };
}
