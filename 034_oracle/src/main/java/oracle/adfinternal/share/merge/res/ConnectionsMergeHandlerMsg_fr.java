/*
 * Supplies French message text for a connections merge handler through ListResourceBundle, keyed
 * by the same nine strings that the public constants below hold.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

public class ConnectionsMergeHandlerMsg_fr extends ListResourceBundle
{
  /**
   * Returns the shared static array, and a null key or value in it would make the bundle throw
   * NullPointerException when its lookup table is built.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * The doubled apostrophe in d''environnement is the MessageFormat escape for one apostrophe, so
   * text passed through MessageFormat shows a single quote while {0} takes the connection.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Gestionnaire de fusion de connexions" },
    { "OBJECT_TYPE", "Connexions" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "Connexion {0} modifi\u00e9e avec un contenu diff\u00e9rent dans la ligne principale et le mod\u00e8le d''environnement restreint" },
    { "CONFLICT_DEL_SAME_CONNECTION", "Connexion {0} supprim\u00e9e " },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "Connexion {0} supprim\u00e9e de la ligne principale" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","Nouvelle connexion {0} ajout\u00e9e \u00e0 la ligne principale" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","Connexion {0} supprim\u00e9e du mod\u00e8le d''environnement restreint" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "Nouvelle connexion {0} ajout\u00e9e au mod\u00e8le d''environnement restreint" }
  };

  /**
   * Each constant equals its key string, so a key renamed in the array must be renamed here too,
   * or lookups by that constant find no entry in this bundle.
   */
  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";  
}
