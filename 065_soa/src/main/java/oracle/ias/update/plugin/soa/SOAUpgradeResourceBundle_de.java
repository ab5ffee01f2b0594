package oracle.ias.update.plugin.soa;

import oracle.ias.update.plugin.ComponentResourceBundle;

public class SOAUpgradeResourceBundle_de extends ComponentResourceBundle
{
  /**
   * Hands back the static German table; it serves the same role as the default bundle's
   * getContents.
   */
  public Object[][] getContents()
  {
    return contents;
  }
  /**
   * Keys must match the default bundle exactly, including the space in "COMPLETED_FLOWS_IN
   * BACKGROUND", or the lookup for that key finds no German text. The placeholder numbers keep
   * their meaning even where German word order moves them. For example,
   * SOAINFRA_INSTANCE_DATA_INCONSISTENCY still fills {0} to {3} with the same four arguments as in
   * English. Guide and chapter titles are left in English inside the quoted references. Each pair
   * is the key followed by the translated text, joined with "+" where it is long.
   */
  static final Object[][] contents =
  {
    {"UPGRADE_COMPLETE",
     "Der Upgradeassistent hat alle aktiven Instanzen erfolgreich upgegradet. Sie k\u00f6nnen den Upgradeassistenten jetzt schlie\u00dfen.  "
    },
    {"SOA_POST_UPGRADE_FAILURE",
     "Nicht alle In-Flight-Instanzen konnten upgegradet werden. Upgradefehleranzahl: {0}.\n Details zur n\u00e4chsten Aktion finden Sie im SOA Upgrade Guide."
    },
    {"SOA_POST_UPGRADE_SYS_FAILURE",
     "Nicht alle In-Flight-Instanzen konnten upgegradet werden. Die folgenden Systemfehler sind mit dem Upgradeassistenten "
     + "aufgetreten {0}\n" 
     + "Wenden Sie sich an den Datenbankadministrator, und suchen Sie im SOA Upgrade Guide nach Details zur n\u00e4chsten Aktion.\n" 
     + "Sobald die Probleme behoben sind, k\u00f6nnen Sie das Upgrade erneut ausf\u00fchren/planen. \n"
     + "Weitere Informationen finden Sie unter \"Administering and Monitoring the Upgrade "
     + "of SOA Instance Data\" in Upgrading SOA Suite and Business Process "
     + "Management."
    },
    {"UPGRADE_NOT_COMPLETE",
      "Datenupgrade von SOA-Schemas f\u00fcr In-Flight-Flows konnte nicht abgeschlossen werden. Details zur weiteren Vorgehensweise finden Sie im SOA Upgrade Guide."
    },
    {"COMPLETED_FLOWS_IN BACKGROUND",
      "Das automatisierte Upgrade geschlossener Instanzen wird nach Beendigung des Upgradeassistenten und bis zum Start "
      + "des SOA-Servers fortgesetzt. Erst dann wird das Upgrade beendet. Sie k\u00f6nnen das Upgrade aller verbleibenden geschlossenen Instanzen f\u00fcr einen Zeitpunkt planen, "
      + "an dem der SOA-Server weniger stark ausgelastet ist.\n Schlie\u00dfen Sie den Upgradeassistenten, und "
      + "verwenden Sie die Skripte zur Instanzdatenverwaltung,"
      + " um den Gesamtfortschritt dieses automatisierten Upgrades zu "
      + "verwalten und zu \u00fcberwachen. Weitere Informationen finden "
      +"Sie in \"Administering and Monitoring the Upgrade of SOA Instance Data\" unter \"Upgrading SOA Suite and Business Process Management\". "
    },
    {"SOAINFRA_READINESS_CHECK_START",
      "Bereitschaftspr\u00fcfungen von SOAINFRA werden gestartet"
    },
    {"SOAINFRA_READINESS_CHECK_END",
      "Bereitschaftspr\u00fcfungen von SOAINFRA werden gestartet"
    },
    {"SOA_READINESS_INVALID_SCHEMA",
      "Schema {0} mit Version {1} hat  einen ung\u00fcltigen Status. Es werden keine Bereitschaftspr\u00fcfungen durchgef\u00fchrt."
    },
    {"SOAINFRA_UNEXPECTED_TABLES_FOUND",
      "Unerwartete SOAINFRA TABLES gefunden. Wen die Tabellen mit \"TEMP_\""
    + " beginnen, wird die Aufgabe <TBD> von der Komponente ausgef\u00fchrt. "
    + "Wenn Sie die Bereitschaftspr\u00fcfung nach Abschluss von <TBD> erneut"
    + " ausf\u00fchren, sind diese Tabellen nicht mehr vorhanden. L\u00f6schen Sie diese Tabellen bei Bedarf manuell, bevor Sie ein Upgrade vornehmen."
    },
    {"SOAINFRA_UNEXPECTED_PROCEDURES_FOUND",
      "Unerwartete SOAINFRA PROCEDURES gefunden. L\u00f6schen Sie die unerwarteten gespeicherten Prozeduren,"
    + " und wiederholen Sie die Bereitschaftspr\u00fcfung, bevor Sie ein Schemaupgrade vornehmen."
    + " Diese unerwarteten Prozeduren w\u00fcrden dazu f\u00fchren, dass das SOAINFRA-Schemaupgrade nicht erfolgreich ist."
    },
    {"SOAINFRA_INSTANCE_DATA_INCONSISTENCY",
      "Tabelle {0} enth\u00e4lt Inkonsistenzen. Die referenzierten Compositeinstanzen"
    + " sind nicht in Tabelle {1} vorhanden. {2} derartige Instanzen sind in Tabelle {3} vorhanden. Dies kann"
    + " dazu f\u00fchren, dass das Upgrade der SOAINFRA-Instanzdaten nicht erfolgreich verl\u00e4uft."
    },
    {"SOAINFRA_INSTANCE_TEST_DESC",
      "SOAINFRA-Schema auf Inkonsistenzen der Instanzdaten testen."
    },
    {"SOAINFRA_TABLESPACE_TEST_DESC",
      "Testen, ob das SOAINFRA-Schema \u00fcber ausreichend Standard-Tablespace und Temp Tablespace verf\u00fcgt."
    },
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE",
     "Kein ausreichender Tablespace f\u00fcr Standard-Tablespace {0} von Schema {1} gefunden. {2} % freier Speicherplatz wurde f\u00fcr den Standard-Tablespace"
     + " ermittelt. Ausreichend Tablespace ist f\u00fcr das Upgrade der SOAINFRA-Schema- und Instanzdaten erforderlich."
    },
    {"SOAINFRA_INSUFFICIENT_SCHEMA_TABLESPACE_INFO",
     "Oracle empfiehlt ein Minimum von {0} % freien Standard-Tablespace. Dies ist f\u00fcr das Upgrade"
     + " der Instanzdaten erforderlich. Es handelt sich hierbei um einen heuristischen Sch\u00e4tzwert. Weisen Sie dem Standard-Tablespace mehr Speicherplatz zu."
    },
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE",
     "Kein ausreichender Tablespace f\u00fcr Temp Tablespace {0} von Schema {1} gefunden. {2} MB Temp Tablespace wurde ermittelt. Ausreichend Temp Tablespace ist"
     + " f\u00fcr das Upgrade der SOAINFRA-Schema- und Instanzdaten erforderlich."
    },
    {"SOAINFRA_INSUFFICIENT_TEMP_TABLESPACE_INFO",
     "Oracle empfiehlt ein Minimum von {0} MB Temp Tablespace beim Upgrade mit vier parallelen aktiven Jobs."
     + " Dabei handelt es sich um einen heuristischen Sch\u00e4tzwert der Temp Tablespace-Belegung beim Upgrade der SOAINFRA-Schema- und "
     + "Instanzdaten. Die tats\u00e4chliche Belegung kann je nach Datenform des Schemas, Anzahl der parallelen aktiven Jobs, "
     + "Kardinalit\u00e4t der ECID (also Anzahl der pro ECID erstellten Compositeinstanzen) usw. variieren."
    },
    {"UPGRADE_PROGRESS_TEXT",
     "SOA-Datenupgrade wird ausgef\u00fchrt. Anzahl upgegradete Instanzen: {0}"
    }
  }; 
}
