/*
 * Supplies Canadian French message text for a connections merge handler through
 * ListResourceBundle, with the same nine keys and key constants as the plain French bundle.
 */
package oracle.adfinternal.share.merge.res;

import java.util.ListResourceBundle;

/**
 * For a fr_CA locale getBundle looks here first, then in the fr bundle, then in the base bundle,
 * so any key left out here is taken from those parents.
 */
public class ConnectionsMergeHandlerMsg_fr_CA extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Unlike the fr rows, these contain no apostrophes, so no MessageFormat quote escaping is
   * needed, and {0} still marks the connection.
   */
  static final Object[][] contents =
  {
    { "HANDLER_IDENTIFIER", "ConnectionsMergeHandler" },
    { "HANDLER_DESCRIPTION", "Programme de traitement de fusion de connexions" },
    { "OBJECT_TYPE", "Connexions" },
                    
    { "CONFLICT_UPD_SAME_CONNECTION", "La connexion {0} a \u00e9t\u00e9 modifi\u00e9e avec un contenu diff\u00e9rent dans la ligne principale et le bac \u00e0 sable" },
    { "CONFLICT_DEL_SAME_CONNECTION", "La connexion {0} a \u00e9t\u00e9 supprim\u00e9e " },
    
    { "AUTOMERGE_CONNECTION_DELETED_IN_ML", "La connexion {0} a \u00e9t\u00e9 supprim\u00e9e dans la ligne principale" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_ML","La nouvelle connexion {0} a \u00e9t\u00e9 ajout\u00e9e dans la ligne principale" },
    { "AUTOMERGE_CONNECTION_DELETED_IN_SB","La connexion {0} a \u00e9t\u00e9 supprim\u00e9e dans le bac \u00e0 sable" },
    { "AUTOMERGE_CONNECTION_ADDED_IN_SB", "La nouvelle connexion {0} a \u00e9t\u00e9 ajout\u00e9e dans le bac \u00e0 sable" }
  };

  public static final String HANDLER_IDENTIFIER = "HANDLER_IDENTIFIER";
  public static final String HANDLER_DESCRIPTION = "HANDLER_DESCRIPTION";
  public static final String OBJECT_TYPE = "OBJECT_TYPE";
  public static final String CONFLICT_UPD_SAME_CONNECTION = "CONFLICT_UPD_SAME_CONNECTION";
  public static final String CONFLICT_DEL_SAME_CONNECTION = "CONFLICT_DEL_SAME_CONNECTION";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_ML = "AUTOMERGE_CONNECTION_DELETED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_ML = "AUTOMERGE_CONNECTION_ADDED_IN_ML";
  public static final String AUTOMERGE_CONNECTION_DELETED_IN_SB = "AUTOMERGE_CONNECTION_DELETED_IN_SB";
  /**
   * The constants repeat the keys exactly, so keep both lists in step when adding a message.
   */
  public static final String AUTOMERGE_CONNECTION_ADDED_IN_SB = "AUTOMERGE_CONNECTION_ADDED_IN_SB";  
}
