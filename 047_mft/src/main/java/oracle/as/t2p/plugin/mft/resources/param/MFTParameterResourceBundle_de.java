package oracle.as.t2p.plugin.mft.resources.param;

import java.util.ListResourceBundle;

/**
 * The _de suffix ties this class to the German language code. For a locale such as de_DE,
 * getBundle tries a class ending in _de_DE first and then this one. So this class serves every
 * German country variant that has no more specific class of its own.
 */
public class MFTParameterResourceBundle_de extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle when it first needs a key; the pairs it returns become this
   * bundle's own lookup, separate from the parent's.
   */
  @Override
  protected Object[][] getContents()
  {
    // Returns this class's own static table and never the root table. Texts reach a caller from
    // the root only through the parent chain, and only for keys missing here.
    return MFTParameterResourceBundle_de.contents;
  }

  static final Object[][] contents =
  {
    { "MFT_CLONE_94007_INFO", "Archiv aus [{0}] wird zu [{1}] hinzugef\u00fcgt." },
    {"MFT_CLONE_94500_TRC", "MFT-Trace."},
    {"MFT_CLONE_94501_TRC", "MFT-Metadaten konnten nicht exportiert werden."},
    {"MFT_CLONE_94502_TRC", "Exportierte MFT-Metadaten konnten nicht zum Repository-JAR-Archiv hinzugef\u00fcgt werden."},
    {"MFT_CLONE_94503_TRC", "Fehler beim Lesen der Metadaten-ZIP-Datei."},
    {"MFT_CLONE_94504_TRC", "Fehler beim Lesen des Verschiebungsplans. Stellen Sie sicher, dass die richtige Verschiebungsplandatei verwendet wird."},
    {"MFT_CLONE_94505_TRC", "MFT ist auf dem AdminServer installiert."},
    {"MFT_CLONE_94506_TRC", "MFT-PasteConfig nicht erfolgreich. Beim Importieren der Metadaten ist ein Fehler aufgetreten."},
    {"MFT_CLONE_94507_TRC", "MFT-PasteConfig nicht erfolgreich. Beim Extrahieren der Metadaten aus dem Archiv in einen tempor\u00e4ren Speicherort ist ein Fehler aufgetreten."},
    {"MFT_CLONE_94508_TRC", "Exception beim Festlegen neuer Kennwortzugangsdaten."},
    {"MFT_CLONE_94509_TRC", "MFT-PasteConfig nicht erfolgreich. Beim Aktualisieren der MFT-Metadaten mit Werten aus dem Verschiebungsplan ist ein Fehler aufgetreten."},

    {"MFT_CLONE_94510_TRC", "MFT-Plug-in. In Methode doCopyConfigValidation."},
    {"MFT_CLONE_94511_TRC", "MFT-Plug-in. In Methode doCopyConfig."},
    {"MFT_CLONE_94512_TRC", "MFT-Plug-in. In Methode doPostCopyConfig."},
    {"MFT_CLONE_94513_TRC", "MFT-Plug-in. In Methode doPasteConfigValidation."},
    {"MFT_CLONE_94514_TRC", "MFT-Plug-in. In Methode doPrePasteConfig."},
    {"MFT_CLONE_94515_TRC", "MFT-Plug-in. In Methode doPasteConfig."},
    {"MFT_CLONE_94516_TRC", "MFT-Plug-in. In Methode doPostPasteConfig."},
    {"MFT_CLONE_94517_TRC", "MFT-Serverinformationen: Servername = {0}; Adresse = {1}; Port = {2}; SSL-Port = {3}; productHomeDirectory = {4}."},
    {"MFT_CLONE_94518_TRC", "Import von MFT-Metadaten aus [{0}]."},
    {"MFT_CLONE_94519_TRC", "Importskript ist: {0}."},

    { "MFT_CLONE_94700_ACTION", "Keine MFT-Serverinstanz gefunden. Stellen Sie sicher, dass die Domain hochgefahren ist und alle Managed Server in der Domain gestartet sind."},
    {"MFT_CLONE_94700_CAUSE", "Es wurde keine ausgef\u00fchrte MFT-Serverinstanz gefunden."},
    {"MFT_CLONE_94700_ERR", "MFT-Serverinformationen wurden nicht gefunden."},
    { "MFT_CLONE_94701_ACTION", "Fehler bei der Verbindung mit dem MFT-Server in der Domain. Stellen Sie sicher, dass die Domain hochgefahren ist und alle Managed Server in der Domain gestartet sind."},
    {"MFT_CLONE_94701_CAUSE", "Bei der Verbindung mit dem MFT-Server in der Domain ist ein Fehler aufgetreten. Ursache: [{0}]."},
    {"MFT_CLONE_94701_ERR", "Fehler bei der Verbindung mit dem MFT-Server."},
    { "MFT_CLONE_94702_ACTION", "Die verbundene Domain ist keine MFT-Domain. Stellen Sie sicher, dass Sie den Speicherort einer Domain angeben, in der MFT installiert ist, und f\u00fchren Sie den Vorgang erneut aus."},
    {"MFT_CLONE_94702_CAUSE", "Die verbundene Domain ist keine MFT-Domain."},
    {"MFT_CLONE_94702_ERR", "Die Domain ist keine MFT-Domain."}, 
    { "MFT_CLONE_94703_ACTION","Stellen Sie sicher, dass alle angegebenen Werte im Verschiebungsplan korrekt sind. "},
    {"MFT_CLONE_94703_CAUSE", "Angegebener Verschiebenplan war nicht g\u00fcltig."}, 
    {"MFT_CLONE_94703_ERR", "Fehler beim Parsen des Verschiebungsplans."},
    { "MFT_CLONE_94704_ACTION","Stellen Sie sicher, dass die Domain hochgefahren ist. "},
    {"MFT_CLONE_94704_CAUSE", "Anwendung \"mft-app\" hatte nicht den Status \"Aktiv\". MFT-spezifische \"Paste Configuration\"-Vorg\u00e4nge k\u00f6nnen nicht ausgef\u00fchrt werden. "},
    {"MFT_CLONE_94704_ERR", "\"mft-app\" ist heruntergefahren. "},
    { "MFT_CLONE_94705_ACTION","Stellen Sie sicher, dass eine ordnungsgem\u00e4\u00dfe Kennwortdatei f\u00fcr die Eigenschaft generiert wurde. "},
    {"MFT_CLONE_94705_CAUSE", "Die angegebene Kennwortdatei f\u00fcr die angegebene Eigenschaft ist falsch. "}, 
    {"MFT_CLONE_94705_ERR", "Die angegebene Kennwortdatei {0} f\u00fcr {1} ist falsch. "},
    { "MFT_CLONE_94706_ACTION","Stellen Sie sicher, dass der MFT-Server hochgefahren ist und ausgef\u00fchrt wird. Pr\u00fcfen Sie au\u00dferdem, ob der Status der MFT-Metadaten konsistent ist, und f\u00fchren Sie den Vorgang erneut aus."},
    {"MFT_CLONE_94706_CAUSE", "Beim Exportieren der MFT-Metadaten in das copyConfig-Archiv ist eine Exception aufgetreten. "}, 
    {"MFT_CLONE_94706_ERR", "Beim Exportieren der MFT-Metadaten in das copyConfig-Archiv ist ein Fehler aufgetreten. "},
    { "MFT_CLONE_94707_ACTION","Stellen Sie sicher, dass die Domain hochgefahren ist und alle Managed Server in der Domain gestartet sind."},
    {"MFT_CLONE_94707_CAUSE", "Beim Generieren des MFT-Verschiebungsplans aus den exportierten Metadaten ist eine Exception aufgetreten. "}, 
    {"MFT_CLONE_94707_ERR", "Fehler beim Generieren des MFT-Verschiebungsplans. "},
    { "MFT_CLONE_94708_ACTION","Stellen Sie sicher, dass die Domain hochgefahren und die MFT-Anwendung richtig installiert ist. "},
    {"MFT_CLONE_94708_CAUSE", "Beim Starten des MFT-Servers in der Domain ist eine Exception aufgetreten. "}, 
    {"MFT_CLONE_94708_ERR", "Exception beim Starten des MFT-Servers. "},
    { "MFT_CLONE_94709_ACTION","Stellen Sie sicher, dass die Domain hochgefahren und die MFT-Anwendung richtig installiert ist. "},
    {"MFT_CLONE_94709_CAUSE", "MFT-Produkt-Home-Verzeichnis wurde nicht im Middleware Home gefunden. "}, 
    {"MFT_CLONE_94709_ERR", "Home-Verzeichnis f\u00fcr MFT-Produkt nicht gefunden "},

  };
}
