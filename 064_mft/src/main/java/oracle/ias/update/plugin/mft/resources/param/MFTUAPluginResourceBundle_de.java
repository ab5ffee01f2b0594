/*
 * Gives German values for the same keys as MFTUAPluginResourceBundle in this package. The _de
 * suffix follows standard java.util.ResourceBundle locale naming, so a lookup for a German locale
 * reaches these rows first. Keys, -ID codes and -TYPE values are the same as in the default table;
 * only the message, -CAUSE and -ACTION texts are in German. An error reported in German therefore
 * keeps the same identifier and severity class as in English. Rows follow the same alphabetical
 * key order as the default table, so comparing the two files line by line shows any key that is
 * missing from one.
 */
package oracle.ias.update.plugin.mft.resources.param;

import oracle.ias.update.plugin.ComponentResourceBundle;

/**
 * Extends ComponentResourceBundle directly rather than the default MFTUAPluginResourceBundle. Any
 * parent link between the two comes from how the bundle is loaded, not from the class hierarchy,
 * so a key left out here is found only if the loader chains to the default table.
 */
public class MFTUAPluginResourceBundle_de extends
        ComponentResourceBundle {

    /**
     * Has the same shape as the default table's accessor, protected and returning the shared
     * static array, so both locale classes expose their rows to ComponentResourceBundle in the
     * same way.
     */
    protected Object[][] getContents() {
        return contents;
    }

    /**
     * Holds the same 51 keys as the default table. In MFT_INCOMPATABLE_REPOSITORY the {0} sits
     * mid-sentence but is still the first argument. A caller passing "A" gets "Das Upgrade wird
     * von der Version A des Oracle Managed File Transfer-Schemas nicht unterstützt." The umlauts
     * and ß are written directly in the source, so the file must be compiled with the encoding it
     * was saved in, or these characters come out altered. The -ID and -TYPE rows, such as
     * MFT-05509 and INCIDENT_ERROR for MFT_DATA_UPGRADE_ERROR, keep the default table's values
     * exactly.
     */
    static final Object[][] contents = {
           {"MFT_ALREADY_UPGRADED", "Oracle Managed File Transfer-Schemaversion {0} ist die neueste Version. Ein Upgrade ist nicht erforderlich."},
            {"MFT_ALREADY_UPGRADED-ACTION", "Keine Maßnahme durch Benutzer erforderlich."},
            {"MFT_ALREADY_UPGRADED-CAUSE",   "Die angegebene Version des Oracle Managed File Transfer-Datenbankschemas ist die aktuellste Version. Ein Upgrade ist nicht erforderlich."},
            {"MFT_ALREADY_UPGRADED-ID",    "MFT-05503"},
            {"MFT_ALREADY_UPGRADED-TYPE",    "NOTIFICATION"},
            {"MFT_CHARSET_CHECK_FAILED", "Fehler beim Prüfen des Zeichensatzes im Managed File Transfer-Zielschema"},
            {"MFT_CHARSET_CHECK_FAILED-ACTION", "Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen. Können Sie das Problem nicht beheben, wenden Sie sich an Oracle Support."},
            {"MFT_CHARSET_CHECK_FAILED-CAUSE",   "SQL-Fehler beim Prüfen des Zeichensatzes im Managed File Transfer-Zielschema."},
            {"MFT_CHARSET_CHECK_FAILED-ID",    "MFT-05505"},
            {"MFT_CHARSET_CHECK_FAILED-TYPE",    "INCIDENT_ERROR"},
            {"MFT_DATA_UPGRADED", "Oracle Managed File Transfer-Daten upgegradet."},
            {"MFT_DATA_UPGRADE_ERROR", "Fehler beim Upgrade der Oracle Managed File Transfer-Daten."},
            {"MFT_DATA_UPGRADE_ERROR-ACTION", "Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen. Können Sie das Problem nicht beheben, wenden Sie sich an Oracle Support."},
            {"MFT_DATA_UPGRADE_ERROR-CAUSE",   "Während des Upgrades der Oracle Managed File Transfer-Daten ist ein unerwarteter Fehler aufgetreten."},
            {"MFT_DATA_UPGRADE_ERROR-ID",    "MFT-05509"},
            {"MFT_DATA_UPGRADE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_DATA_UPGRADING", "Oracle Managed File Transfer-Datenupgrade gestartet."},
            {"MFT_ERROR_CLOSING_LOG", "Fehler beim Schließen der Logdateien vom Oracle Managed File Transfer-Schemaupgrade."},
            {"MFT_ERROR_CLOSING_LOG-ACTION", "Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen. Können Sie das Problem nicht beheben, wenden Sie sich an Oracle Support."},
            {"MFT_ERROR_CLOSING_LOG-CAUSE",   "Unerwarteter Fehler beim Schließen der Logdateien vom Oracle Managed File Transfer-Schemaupgrade."},
            {"MFT_ERROR_CLOSING_LOG-ID",    "MFT-05507"},
            {"MFT_ERROR_CLOSING_LOG-TYPE",    "INCIDENT_ERROR"},
            {"MFT_INCOMPATABLE_REPOSITORY", "Das Upgrade wird von der Version {0} des Oracle Managed File Transfer-Schemas nicht unterstützt."},
            {"MFT_INCOMPATABLE_REPOSITORY-ACTION", "Für Upgrades unterstützte Versionen finden Sie im Oracle Managed File Transfer Upgrade Guide."},
            {"MFT_INCOMPATABLE_REPOSITORY-CAUSE",   "Es wurde ein Upgrade für eine nicht unterstützte Basisschemaversion ausgeführt."},
            {"MFT_INCOMPATABLE_REPOSITORY-ID",    "MFT-05502"},
            {"MFT_INCOMPATABLE_REPOSITORY-TYPE",    "ERROR"},
            {"MFT_INVALID_STATUS", "Status von Oracle Managed File Transfer-Schema ist ungültig."},
            {"MFT_INVALID_STATUS-ACTION", "Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen. Können Sie das Problem nicht beheben, wenden Sie sich an Oracle Support."},
            {"MFT_INVALID_STATUS-CAUSE",   "Das angegebene Oracle Managed File Transfer-Datenbankschema war ungültig."},
            {"MFT_INVALID_STATUS-ID",    "MFT-05508"},
            {"MFT_INVALID_STATUS-TYPE",    "INCIDENT_ERROR"},
            {"MFT_NOT_VALID", "Oracle Managed File Transfer-Schemaupgrade ist ungültig."},
            {"MFT_NOT_VALID-ACTION", "Stellen Sie das Managed File Transfer-Schema aus einem Backup wieder her, und wiederholen Sie den Vorgang. Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen."},
            {"MFT_NOT_VALID-CAUSE",   "Das angegebene Managed File Transfer-Schema wurde aktualisiert, ist aber ungültig."},
            {"MFT_NOT_VALID-ID",    "MFT-05501"},
            {"MFT_NOT_VALID-TYPE",    "ERROR"},
            {"MFT_RESOURCE_CLOSE_ERROR", "Fehler beim Schließen der Ressourcen während des Upgrades des Managed File Transfer-Schemas"},
            {"MFT_RESOURCE_CLOSE_ERROR-ACTION", "Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen. Können Sie das Problem nicht beheben, wenden Sie sich an Oracle Support."},
            {"MFT_RESOURCE_CLOSE_ERROR-CAUSE",   "Fehler beim Schließen der Ressourcen während des Upgrades des Managed File Transfer-Schemas."},
            {"MFT_RESOURCE_CLOSE_ERROR-ID",    "MFT-05506"},
            {"MFT_RESOURCE_CLOSE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_UPGRADED", "Oracle Managed File Transfer-Schema upgegradet."},
            {"MFT_UPGRADE_ERROR", "Fehler beim Upgrade des Oracle Managed File Transfer-Schemas."},
            {"MFT_UPGRADE_ERROR-ACTION", "Prüfen Sie die Fehlermeldungen in den Logdateien der Oracle Managed File Transfer-Komponente. Beheben Sie das Problem, bevor Sie den Assistenten erneut ausführen. Können Sie das Problem nicht beheben, wenden Sie sich an Oracle Support."},
            {"MFT_UPGRADE_ERROR-CAUSE",   "Während des Upgrades des Oracle Managed File Transfer-Schemas ist ein unerwarteter Fehler aufgetreten."},
            {"MFT_UPGRADE_ERROR-ID",    "MFT-05504"},
            {"MFT_UPGRADE_ERROR-TYPE",    "INCIDENT_ERROR"},
            {"MFT_UPGRADE_STARTED", "Upgrade des Oracle Managed File Transfer-Schemas gestartet. Wird im Schemaupdatepatch-Modus ausgeführt."},
            {"MFT_UPGRADE_VALID", "Oracle Managed File Transfer-Schemaupgrade ist gültig."},
            {"MFT_UPGRADING", "Oracle Managed File Transfer-Schemaupgrade wird ausgeführt."},
    };
}
