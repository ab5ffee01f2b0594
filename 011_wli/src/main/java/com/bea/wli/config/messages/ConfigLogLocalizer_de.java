/*
 * Supplies German texts for log and error messages about configuration resources, sessions,
 * transactions and JAR imports, as a fixed table of key and text pairs. The table is the static
 * contents array, filled once when the class is initialised, and getContents hands it to the
 * inherited CatalogResourceBundle side. Each message code is a row, and many codes have further
 * rows whose keys add -CAUSE and -ACTION. A caller that looks up those suffixed keys gets an
 * explanation and a suggested response next to the main text.
 */
package com.bea.wli.config.messages;

import com.bea.alsb.common.catalog.CatalogResourceBundle;

/**
 * The class has no instance fields and no constructor of its own. All it adds to
 * CatalogResourceBundle is the getContents method and the static table it returns. Any resolving
 * of keys or filling of placeholders happens in the base class or its callers, not here.
 */
public class ConfigLogLocalizer_de extends CatalogResourceBundle
{
    
    /**
     * Returns the rows as an array of two-element Object arrays, where element 0 is the string key
     * and element 1 is the German text. Nothing is computed per call, so the result is the same
     * for every instance and on every call, whatever order calls come in.
     */
    public Object[][] getContents()
    {
        // Hands back the class-wide array reference itself, so each call sees the exact rows
        // declared in the initializer. Those rows are fixed when the class is initialised and do
        // not depend on any state of this instance.
        return contents;
    }
    
    
    
    /**
     * Every row must stay a pair of key then text, because getContents passes the rows on
     * unchanged. Keys follow the pattern OSB-390nnn, optionally followed by -CAUSE or -ACTION.
     * They fall into three commented groups: 3900xx to 3901xx for configuration and sessions,
     * 3902xx to 3903xx for transactions and deployment, and 3905xx for JAR import. Keep keys
     * unique, since which row wins for a repeated key depends on how the base class builds its
     * lookup. The trailing comma after the last row is legal in a Java array initializer, so new
     * rows can be appended without editing the one before.
     */
    final static Object[][] contents=
    {
        /* CONFIG */
        {
        "OSB-390001",
        "Referenz auf nicht vorhandene Instanz: {0}"
        },
        {
        "OSB-390002",
        "Ressource {0} bildet eine zyklische Referenz. Es ist eine Kette von Referenzen vorhanden, die zwei oder mehr Ressourcen enthalten, die eine zyklische Abhängigkeit bilden. Bestimmte Ketten sind zulässig je nach Ressourcen in der Kette."
        },
        {
        "OSB-390003",
        "Untergeordnete Ressource {0} ist nicht mit einer übergeordneten Ressource verknüpft"
        },
        {
        "OSB-390003-CAUSE",
        "Untergeordnete Ressource ist nicht mit einer übergeordneten Ressource verknüpft"
        },
        {
        "OSB-390003-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390004",
        "Untergeordnete Ressource {0} ist mit mehr als einer übergeordneten Ressource verknüpft"
        },
        {
        "OSB-390004-CAUSE",
        "Mehr als eine Ressourceninstanz enthält eine Referenz auf eine untergeordnete Instanz. Instanzen von Ressourcen, die als untergeordneter Typ definiert sind, können nur Referenzen durch Instanzen von Ressourcen sein, die über Vater-/Kind-Referenzen als übergeordneter Typ definiert sind, Aktualisieren Sie die Referenzen in den übergeordneten Instanzen, oder löschen Sie eine der übergeordneten Instanzen, sodass nur eine Instanz eine untergeordnete Referenz auf die untergeordnete Ressource enthält."
        },
        {
        "OSB-390004-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390005",
        "Verbleibende untergeordnete Referenz von {0} bis {1}"
        },
        {
        "OSB-390005-CAUSE",
        "Verbleibende untergeordnete Referenz von übergeordneter Referenz."
        },
        {
        "OSB-390005-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390006",
        "Übergeordnete Ressource {0} enthält mehrere Vorkommen der untergeordneten Ressource {1}. Namen der Vorkommen: {2}"
        },
        {
        "OSB-390006-CAUSE",
        "Eine übergeordnete Ressource kann eine untergeordnete Ressource nur einmal referenzieren."
        },
        {
        "OSB-390006-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390013",
        "Ausführungsdatensatz für die angegebene Aufgabe wurde nicht gefunden"
        },
        {
        "OSB-390013-CAUSE",
        "Es wird versucht, eine vorherige Änderung rückgängig zu machen, die Informationen über die Änderung wurden jedoch nicht gefunden. Es wurde kein Ausführungsdatensatz mit der Aufgaben-ID gefunden, die vom Benutzer angegeben wurde. Die Aufgaben-ID ist möglicherweise ungültig, oder der Ausführungsdatensatz wurde möglicherweise vom Administrator gelöscht"
        },
        {
        "OSB-390013-ACTION",
        "Stellen Sie sicher, dass Sie die korrekte Aufgaben-ID verwenden."
        },
        {
        "OSB-390014",
        "Änderung wurde bereits rückgängig gemacht"
        },
        {
        "OSB-390014-CAUSE",
        "Es wird versucht, eine vorherige Änderung zweimal rückgängig zu machen."
        },
        {
        "OSB-390014-ACTION",
        "Keine Aktion erforderlich"
        },
        {
        "OSB-390015",
        "Kein Undo-Datensatz für Aufgabe gefunden"
        },
        {
        "OSB-390015-CAUSE",
        "Es wird versucht, eine vorherige Änderung rückgängig zu machen, die Änderung kann jedoch nicht rückgängig gemacht werden. Bestimmte interne Änderungen, die vom Server ausgelöst werden, können nicht rückgängig gemacht werden."
        },
        {
        "OSB-390015-ACTION",
        "Keine Aktion erforderlich"
        },
        {
        "OSB-390018",
        "Undo kann nicht abgeschlossen werden, da die Änderungen Fehler enthalten. Weitere Einzelheiten finden Sie in der Logdatei"
        },
        {
        "OSB-390018-CAUSE",
        "Undo kann nicht abgeschlossen werden, da die Änderungen Fehler enthalten. Weitere Einzelheiten finden Sie in der Logdatei"
        },
        {
        "OSB-390018-ACTION",
        "Prüfen Sie das Fehlerlog. Wenn Validierungsfehler in Ressourcen vorhanden sind, versuchen Sie, diese zu beheben."
        },
        {
        "OSB-390019",
        "Keine Ausführungsdatensätze für Session {0}"
        },
        {
        "OSB-390019-CAUSE",
        "Unerwarteter Fehler wegen einer nicht erfolgreichen Sessionaktivierung"
        },
        {
        "OSB-390019-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390020",
        "Konfigurationsservice wird zum ersten Mal initialisiert"
        },
        {
        "OSB-390021",
        "Standardspeicherort wird erstellt: {0}"
        },
        {
        "OSB-390022",
        "Standardressource wird erstellt: {0}"
        },
        {
        "OSB-390100",
        "Session {0} wird deaktiviert"
        },
        {
        "OSB-390101",
        "Aktivierung von Session {0} nicht erfolgreich: {1}"
        },
        {
        "OSB-390101-CAUSE",
        "Die Aktivierung der Session war nicht erfolgreich. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390101-ACTION",
        "Prüfen Sie die Fehlermeldung, und versuchen Sie, Validierungsfehler zu beheben, oder fügen Sie fehlende Systemressourcen hinzu."
        },
        {
        "OSB-390102",
        "Session {0} wurde erfolgreich aktiviert"
        },
        {
        "OSB-390103",
        "Session {0} konnte nach erfolgreicher Aktivierung nicht verworfen werden: {1}"
        },
        {
        "OSB-390103-CAUSE",
        "Die Session konnte nach erfolgreicher Aktivierung nicht verworfen werden. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390103-ACTION",
        "Wiederholen Sie den Verwerfenvorgang."
        },
        {
        "OSB-390104",
        "WLS-Änderungsliste für Aktivierung der Session {0} konnte nicht erstellt werden: {1}"
        },
        {
        "OSB-390104-CAUSE",
        "Sessionaktivierung erfordert eine Sperre auf der WLS-Konfiguration, um Deployments durchzuführen, die von den Ressourcen benötigt werden. Die Sperre konnte jedoch nicht angefordert werden. Möglicherweise wird eine andere Sessionaktivierung durchgeführt, oder ein anderer Benutzer hat bereits eine WLS-Änderungsliste gestartet und hält die Sperre."
        },
        {
        "OSB-390104-ACTION",
        "Wenn bereits eine andere Sessionaktivierung erfolgt, warten Sie, bis die Aktivierung beendet ist. Wenn ein anderer Benutzer die Sperre beibehält, wenden Sie sich an diesen Benutzer."
        },
        {
        "OSB-390105",
        "WLS-Änderungsliste kann wegen einer kurzfristigen automatischen Sperre nicht erstellt werden, die von Benutzer {0} angefordert wurde. Der Benutzer hat keine ausstehenden Änderungen, und die Sperre läuft in {1} Sekunden ab. Wiederholen Sie den Versuch nach Ablauf der Sperre."
        },
        {
        "OSB-390105-CAUSE",
        "Die Sessionaktivierung erfordert eine Sperre auf der WLS-Konfiguration, um Deployments durchzuführen, die von den Ressourcen benötigt werden. In diesem Fall wird die Sperre automatisch von der WLS-Konsole für den Benutzer angefordert. Die Sperre wird ungeachtet eventueller Änderungen zugeteilt und läuft in kurzer Zeit ab."
        },
        {
        "OSB-390105-ACTION",
        "Warten Sie, bis die Sperre abläuft oder der andere Benutzer die Sperre explizit freigibt, und wiederholen Sie den Vorgang."
        },
        {
        "OSB-390106",
        "WLS-Änderungsliste konnte nicht abgebrochen werden: {0}"
        },
        {
        "OSB-390106-CAUSE",
        "Ein unerwarteter Fehler ist beim Abbruch der WLS-Änderungen nach einer nicht erfolgreichen Aktivierung der Session aufgetreten"
        },
        {
        "OSB-390106-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390108",
        "Session kann nicht erstellt, bearbeitet, aktiviert oder beendet werden, da unerwartete Fehler aufgetreten sind: {0}"
        },
        {
        "OSB-390108-CAUSE",
        "Session kann nicht erstellt, bearbeitet, aktiviert oder beendet werden, da unerwartete Fehler aufgetreten sind. Weitere Einzelheiten finden Sie in der Exception-Meldung."
        },
        {
        "OSB-390108-ACTION",
        "Wiederholen Sie die Aktivierung."
        },
        {
        "OSB-390109",
        "Session- Listener {1} für Vorgang {2} in Session {0} konnte nicht benachrichtigt werden"
        },
        {
        "OSB-390109-CAUSE",
        "Beim Aktivieren der Änderungen ist ein unerwarteter Fehler aufgetreten."
        },
        {
        "OSB-390109-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390111",
        "Ein weiterer Sessionvorgang wird ausgeführt. Wiederholen Sie den Vorgang später."
        },
        {
        "OSB-390111-CAUSE",
        "Ein weiterer Sessionvorgang wird ausgeführt. Wiederholen Sie den Vorgang später."
        },
        {
        "OSB-390111-ACTION",
        "Wiederholen Sie die Sessionaktivierung, nachdem die andere Aktivierung beendet ist"
        },
        {
        "OSB-390112",
        "Es wurde keine Session angegeben."
        },
        {
        "OSB-390112-CAUSE",
        "Bestimmte Konfigurations-APIs können nur in einer Session verwendet werden. In den Argumenten wird jedoch kein Sessionname übergeben."
        },
        {
        "OSB-390112-ACTION",
        "Stellen Sie sicher, dass Sie den Sessionnamen angeben."
        },
        {
        "OSB-390113",
        "Ressource {0} wurde in Session {1} nicht geändert, kann deshalb nicht mit den Core-Daten synchronisiert werden."
        },
        {
        "OSB-390113-CAUSE",
        "Es wird versucht, eine Synchronisierung mit den Core-Änderungen für eine Ressource durchzuführen, die in einer Session nicht geändert wurde. Wenn eine Ressource sowohl in einer Session als auch im Core (über die Aktivierung einer anderen Session) geändert wird, sind zwei Versionen der Ressource nicht vereinbar. Der Benutzer kann entweder die Core-Änderungen überschreiben, indem er einfach die Session aktiviert, oder eine Synchronisierung mit den Core-Änderungen vornehmen, und somit seine eigenen Änderungen verwerfen."
        },
        {
        "OSB-390113-ACTION",
        "Stellen Sie sicher, dass Sie den Synchronisierungsvorgang für eine Ressource aufrufen, die in der Session geändert wird."
        },
        {
        "OSB-390114",
        "Bereitgestellter Konfigurationsstatus wurde beim Erstellen einer Session geändert. Versuchen Sie erneut, die Session zu erstellen."
        },
        {
        "OSB-390114-CAUSE",
        "Bereitgestellter Konfigurationsstatus wurde beim Erstellen einer Session geändert. Versuchen Sie erneut, die Session zu erstellen."
        },
        {
        "OSB-390114-ACTION",
        "Wiederholen Sie das Erstellen der Session."
        },
        {
        "OSB-390115",
        "WLS-Änderungen für Session {0} konnten nicht gespeichert werden"
        },
        {
        "OSB-390115-CAUSE",
        "WLS-Änderungen, die als Antwort auf eine Sessionaktivierung durchgeführt wurden, waren nicht erfolgreich"
        },
        {
        "OSB-390115-ACTION",
        "Prüfen Sie die Fehlermeldungen von WLS, und lesen Sie die WLS-Dokumentation"
        },
        {
        "OSB-390116",
        "WLS-Sperre für Bearbeiten der Session konnte nicht freigegeben werden: {0}"
        },
        {
        "OSB-390116-CAUSE",
        "WLS-Sperre für Bearbeiten der Session konnte nicht freigegeben werden. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390116-ACTION",
        "Keine Aktion erforderlich"
        },
        {
        "OSB-390117",
        "Core konnte nicht instanziiert werden: {0}"
        },
        {
        "OSB-390117-CAUSE",
        "Unerwarteter Fehler"
        },
        {
        "OSB-390117-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390118",
        "Session konnte nicht instanziiert werden: {0}"
        },
        {
        "OSB-390118-CAUSE",
        "Session konnte nicht instanziiert werden. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390118-ACTION",
        "Wiederholen Sie das Erstellen der Session"
        },
        {
        "OSB-390119",
        "Sessionbeschreibung konnte nicht festgelegt werden: {0}"
        },
        {
        "OSB-390119-CAUSE",
        "Sessionbeschreibung konnte nicht festgelegt werden. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390119-ACTION",
        "Stellen Sie sicher, dass Sie den korrekten Sessionnamen angegeben haben"
        },
        {
        "OSB-390120",
        "Session {0} konnte über Core-Änderungen nicht benachrichtigt werden: {1}"
        },
        {
        "OSB-390120-CAUSE",
        "Wenn eine Session aktiviert wird, werden die Änderungen an andere Sessions propagiert, die die Änderungen übernehmen und ihren eigenen Inhalt gegebenenfalls erneut validieren. Beim Propagieren der Änderungen ist ein unerwarteter Fehler aufgetreten."
        },
        {
        "OSB-390120-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390121",
        "Session {0} ist bereits vorhanden"
        },
        {
        "OSB-390121-CAUSE",
        "Sie versuchen, eine Session zu erstellen, die bereits vorhanden ist."
        },
        {
        "OSB-390121-ACTION",
        "Beim programmgesteuerten Erstellen einer Session prüfen Sie zuerst, ob eine Session mit demselben Namen vorhanden ist. Wenn ja, können Sie diesen Namen verwenden oder verwerfen. Bei Verwendung der Konsole stellen Sie sicher, dass Sie keine veraltete Ansicht der Konfiguration verwenden, indem Sie die Seite aktualisieren."
        },
        {
        "OSB-390122",
        "Session kann nur auf einem Admin-Server erstellt werden"
        },
        {
        "OSB-390122-CAUSE",
        "Es wird ein programmgesteuerter Versuch vorgenommen, eine Session auf einem anderen Server als dem Admin-Server zu erstellen."
        },
        {
        "OSB-390122-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390123",
        "{0} ist ein ungültiger Sessionname"
        },
        {
        "OSB-390123-CAUSE",
        "Sessionnamen können Java-ID-Zeichen '-' oder '.' enthalten."
        },
        {
        "OSB-390123-ACTION",
        "Verwenden Sie einen Sessionnamen, der nur zulässige Zeichen enthält, insbesondere die Java-ID-Zeichen '-' oder '.'"
        },
        {
        "OSB-390124",
        "Session {0} kann nicht verworfen werden, da sie gerade aktiviert wird"
        },
        {
        "OSB-390124-CAUSE",
        "Es wird versucht, eine Session zu verwerfen, die gerade aktiviert wird"
        },
        {
        "OSB-390124-ACTION",
        "Wenn die Aktivierung versehentlich ausgelöst wird, warten Sie, bis die Aktivierung erfolgreich beendet ist, und machen Sie die Sessionaktivierung rückgängig."
        },
        {
        "OSB-390125",
        "Session {0} wurde nicht gefunden"
        },
        {
        "OSB-390125-CAUSE",
        "Die Session wurde nicht gefunden."
        },
        {
        "OSB-390125-ACTION",
        "Stellen Sie sicher, dass der korrekte Sessionname verwendet wird."
        },
        /* TRANSACTION */
        {
        "OSB-390200",
        "Kein Recovery unter Root {0} erforderlich"
        },
        {
        "OSB-390201",
        "Recovery unter Root {0} ist erforderlich"
        },
        {
        "OSB-390202",
        "Vorherige Transaktion wurde in 'prepare' unterbrochen. Die Änderungen werden zurückgesetzt"
        },
        {
        "OSB-390203",
        "Vorherige Transaktion wurde in 'rollback' unterbrochen. Rollback wird abgeschlossen"
        },
        {
        "OSB-390204",
        "Vorherige Transaktion wurde in 'commit' unterbrochen. Commit wird fortgesetzt"
        },
        {
        "OSB-390205",
        "Rollback erfolgreich beendet"
        },
        {
        "OSB-390206",
        "Rollback wegen Fehlern nicht erfolgreich"
        },
        {
        "OSB-390206-CAUSE",
        "Rollback wegen Fehlern nicht erfolgreich."
        },
        {
        "OSB-390206-ACTION",
        "Stellen Sie sicher, dass Sie die korrekten Dateiberechtigungen haben, oder dass ausreichend Speicherplatz im Dateisystem vorhanden ist"
        },
        {
        "OSB-390207",
        "Commit erfolgreich beendet"
        },
        {
        "OSB-390208",
        "Commit wegen Fehlern nicht erfolgreich"
        },
        {
        "OSB-390208-CAUSE",
        "Commit wegen Fehlern nicht erfolgreich"
        },
        {
        "OSB-390208-ACTION",
        "Stellen Sie sicher, dass Sie die korrekten Dateiberechtigungen haben, oder dass ausreichend Speicherplatz im Dateisystem vorhanden ist"
        },
        {
        "OSB-390209",
        "In Transaktionsdatei {0} konnte nicht geschrieben werden"
        },
        {
        "OSB-390209-CAUSE",
        "In Transaktionsdatei konnte nicht geschrieben werden. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390209-ACTION",
        "Stellen Sie sicher, dass Sie die korrekten Dateiberechtigungen haben, oder dass ausreichend Speicherplatz im Dateisystem vorhanden ist"
        },
        {
        "OSB-390210",
        "Undo nicht erfolgreich"
        },
        {
        "OSB-390210-CAUSE",
        "Undo nicht erfolgreich. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390210-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390212",
        "Transaktionsressource {0} kann nicht aufgelistet werden, wenn Transaktion den Status {1} aufweist"
        },
        {
        "OSB-390212-CAUSE",
        "Transaktionsressource kann nicht aufgelistet werden, wenn Transaktion den angegebenen Status aufweist."
        },
        {
        "OSB-390212-ACTION",
        "Wiederholen Sie den Vorgang, der diesen Fehler verursacht hat"
        },
        {
        "OSB-390213",
        "Transaktionsressource {0} kann nicht geschrieben werden, wenn Transaktion den Status {1} aufweist"
        },
        {
        "OSB-390213-CAUSE",
        "Transaktionsressource kann nicht geschrieben werden, wenn Transaktion den angegebenen Status aufweist."
        },
        {
        "OSB-390213-ACTION",
        "Wiederholen Sie den Vorgang, der diesen Fehler verursacht hat"
        },
        {
        "OSB-390214",
        "Keine Transaktion vorhanden"
        },
        {
        "OSB-390214-CAUSE",
        "Keine Transaktion vorhanden."
        },
        {
        "OSB-390214-ACTION",
        "Wiederholen Sie den Vorgang, der diesen Fehler verursacht hat"
        },
        {
        "OSB-390215",
        "Es wurde keine Datei gefunden"
        },
        {
        "OSB-390215-CAUSE",
        "Interner Fehler"
        },
        {
        "OSB-390215-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390216",
        "Es wird versucht, aus einer Datei zu lesen, die für das Löschen markiert ist. Datei: {0}"
        },
        {
        "OSB-390216-CAUSE",
        "Interner Fehler"
        },
        {
        "OSB-390216-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390300",
        "Recovery konnte nicht gestartet werden"
        },
        {
        "OSB-390300-CAUSE",
        "Ein Versuch eines Managed Servers, die Konfiguration mit dem Admin-Server zu synchronisieren, war nicht erfolgreich."
        },
        {
        "OSB-390300-ACTION",
        "Prüfen Sie die Fehler, und lesen Sie die WLS-Dokumentation."
        },
        {
        "OSB-390301",
        "Deployment konnte nicht festgeschrieben werden"
        },
        {
        "OSB-390301-CAUSE",
        "Deployment konnte nicht festgeschrieben werden. Weitere Einzelheiten finden Sie in der Exception."
        },
        {
        "OSB-390301-ACTION",
        "Wiederholen Sie das Deployment"
        },
        {
        "OSB-390302",
        "Deployment konnte nicht abgebrochen werden"
        },
        {
        "OSB-390302-CAUSE",
        "Interner Fehler"
        },
        {
        "OSB-390302-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390303",
        "Deployment konnte nicht vorbereitet werden"
        },
        {
        "OSB-390303-CAUSE",
        "Sessionaktivierung war in der Vorbereitungsphase nicht erfolgreich"
        },
        {
        "OSB-390303-ACTION",
        "Prüfen Sie die Fehler, und lesen Sie die Dokumentation"
        },
        /* Generic JAR install errors */
        {
        "OSB-390501",
        "Es wurde keine Konfiguration hochgeladen, oder die vorher hochgeladene JAR-Datei wurde bereits importiert"
        },
        {
        "OSB-390501-CAUSE",
        "Es wird versucht, eine hochgeladene JAR-Datei zweimal zu importieren. Eine hochgeladene JAR-Datei wird sofort nach einem Import aus der internen Staging Area gelöscht"
        },
        {
        "OSB-390501-ACTION",
        "Wenn Sie dieselbe JAR-Datei zweimal importieren, laden Sie sie jedesmal hoch, wenn Sie sie importieren möchten"
        },
        {
        "OSB-390504",
        "Ungültige JAR-Datei"
        },
        {
        "OSB-390504-CAUSE",
        "Die importierte JAR-Datei ist keine JAR-Datei, die vorher exportiert wurden."
        },
        {
        "OSB-390504-ACTION",
        "Stellen Sie sicher, dass Sie eine JAR-Datei verwenden, die vorher exportiert wurde. Prüfen Sie, ob die JAR-Datei für den Bulk-Import verwendet werden sollte. Wenn ja, verwenden Sie das Bulk-Importfeature."
        },
        {
        "OSB-390505",
        "Die Version des JAR-Archivs, das importiert werden soll, wird für das Produkt nicht unterstützt. JAR-Version: {0}, unterstützte Versionen: {1}"
        },
        {
        "OSB-390505-CAUSE",
        "Das JAR-Archiv, das importiert werden soll, wurde mit einer Produktversion erstellt, die nicht mehr unterstützt wird."
        },
        {
        "OSB-390505-ACTION",
        "Wenden Sie sich an Oracle Support Services"
        },
        {
        "OSB-390506",
        "Ungültige Aktionen für die folgenden Umgebungswerte definiert: {0}"
        },
        {
        "OSB-390506-CAUSE",
        "Für manche Umgebungswerte wurden ungültige Aktionen angegeben."
        },
        {
        "OSB-390506-ACTION",
        "Geben Sie für Umgebungswerte nur gültige Aktionen an."
        },
    };

}
