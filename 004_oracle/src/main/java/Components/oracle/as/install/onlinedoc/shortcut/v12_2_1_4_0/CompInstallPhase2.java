/*
 * Requests a shortcut item for the online documentation. The constructor looks up three installer
 * variables through the component context. stateChangeActions then builds the inputs, exception
 * handlers and library ID for an ntCreateItem action from the variables' current values and passes
 * them to CompActions.doAction.
 */
package Components.oracle.as.install.onlinedoc.shortcut.v12_2_1_4_0;

import java.util.Vector;
import java.util.logging.Logger;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiii.OiiiVersion;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilActionInputElement;
import oracle.sysman.oii.oiil.OiilExceptionDlg;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisVarSettingException;
import oracle.sysman.oii.oiis.OiisVariable;
import oracle.sysman.oii.oiix.OiixFunctionOps;

public class CompInstallPhase2
{
  private OiisCompContext m_oCompContext = null;

  private CompActions m_oCompActions = null;

  /**
   * Set only in doActionP3ntCreateItem0, so it is null until the action has been built.
   */
  private OiiiLibraryID libID = null;

  private static final Logger logger = Logger.getLogger
    ("com.oracle."+ CompInstallPhase2.class.getName());

  // Data members that hold on to variables

  private OiisVariable ORACLE_HOME;
  private OiisVariable s_onlineDocumentationTitle;
  private OiisVariable s_shortcutRoot;

  /**
   * Constructor
   * @param oCompContext CompContext which is used to run variables and
   * the component API from the component level
   */
  public CompInstallPhase2(OiisCompContext oCompContext,
    CompActions oCompActions)
  {
    // Both references must be set before initVariables runs, because it reads variables through
    // the context.
    m_oCompContext = oCompContext;
    m_oCompActions = oCompActions;

    initVariables();
    // Called second, as its own comment requires; it only logs entry and exit.
    initConstants();
  }

  /**
   * Place all constants you initialize here, MUST be after 
   * initVariables
   */
  public void initConstants()
  {
    String methodname = "initConstants";

    logger.entering(this.getClass().getName(), methodname);

    logger.exiting(this.getClass().getName(), methodname);
  }

  /**
   * Place all variables you initialize here
   */
  public void initVariables()
  {
    String methodname = "initVariables";

    logger.entering(this.getClass().getName(), methodname);

    // Variable management ONLY for THIS logic unit 

    ORACLE_HOME = m_oCompContext.getVariable("ORACLE_HOME");
    s_onlineDocumentationTitle = 
      m_oCompContext.getVariable("s_onlineDocumentationTitle");
    s_shortcutRoot = 
      m_oCompContext.getVariable("s_shortcutRoot");

    logger.exiting(this.getClass().getName(), methodname);
  }







  /**
   * The only entry point for the state change; it performs the single create-item action and lets
   * its exceptions propagate to the caller.
   */
  public void stateChangeActions() throws OiifbCancelException, OiilActionException, OiisVarSettingException
  {
    doActionP3ntCreateItem0();
   
  }

  void doActionP3ntCreateItem0() throws OiifbCancelException, OiilActionException, OiisVarSettingException
  {
            // Identifier list that goes into the OiiiLibraryID below, together with the library
            // name and versions.
            Vector avIDs = new Vector(5);
            avIDs.addElement(new Integer(912));
            avIDs.addElement(new Integer(615));
            avIDs.addElement(new Integer(50));
            avIDs.addElement(new Integer(208));
            avIDs.addElement(new Integer(233));
            // Inputs are name-value elements; where a fourth argument is given, it carries the
            // %variable% reference or literal text matching the value.
            Vector avInputs = new Vector(11);
            avInputs.addElement(new OiilActionInputElement("selectedNodes", null));
            // The group and item names come from s_shortcutRoot and s_onlineDocumentationTitle,
            // which must hold String values or the casts throw ClassCastException.
            avInputs.addElement(new OiilActionInputElement("groupName", (String)s_shortcutRoot.getValue(), false, "%s_shortcutRoot%"));
            avInputs.addElement(new OiilActionInputElement("itemName", (String)s_onlineDocumentationTitle.getValue(), false, "%s_onlineDocumentationTitle%"));
/*
 * The shortcut opens the online documentation URL for 12.2.1.4.0.
 */

            avInputs.addElement(new OiilActionInputElement("exeName", "http://www.oracle.com/pls/topic/lookup?ctx=fmw122140&id=installhome", false, "http://www.oracle.com/pls/topic/lookup?ctx=fmw122140&id=installhome"));
            // The executable input above is a fixed documentation URL; no parameters are passed,
            // and the working directory below is the current ORACLE_HOME value.
            avInputs.addElement(new OiilActionInputElement("paramName", null));
            avInputs.addElement(new OiilActionInputElement("workingDir", (String)ORACLE_HOME.getValue(), false, "%ORACLE_HOME%"));


/*
 * Use the icon from ORACLE_HOME/oui/mw/common/images.
 */
            avInputs.addElement(new OiilActionInputElement("iconFileName", OiixFunctionOps.pathify((String)ORACLE_HOME.getValue() + "/oui/mw/common/images/online_documentation_16.ico"), false, null));
            // The icon file path above is ORACLE_HOME joined with a fixed relative path and passed
            // through OiixFunctionOps.pathify; icon and cmdType are fixed integers.
            avInputs.addElement(new OiilActionInputElement("icon", new Integer(0), false, "0"));
            avInputs.addElement(new OiilActionInputElement("cmdType", new Integer(1), false, "1"));
            avInputs.addElement(new OiilActionInputElement("multiparamName", null));
            avInputs.addElement(new OiilActionInputElement("runAsAdmin", null));
            // Two dialog handlers, one for add-item and one for deinstall-item failures, both
            // allowing retry and continue.
            OiilExceptionHandler aoOiilExceptionHandler[] = new OiilExceptionHandler[2];
            aoOiilExceptionHandler[0] = new OiilExceptionDlg("AddItemException", null);
            ((OiilExceptionDlg)aoOiilExceptionHandler[0]).setRetry(true);
            ((OiilExceptionDlg)aoOiilExceptionHandler[0]).setContinue(true);
            aoOiilExceptionHandler[1] = new OiilExceptionDlg("DeinstallItemException", null);
            ((OiilExceptionDlg)aoOiilExceptionHandler[1]).setRetry(true);
            ((OiilExceptionDlg)aoOiilExceptionHandler[1]).setContinue(true);
            libID = new OiiiLibraryID("ntw32FoldersActions", new OiiiVersion("10.2.0.3.0"), avIDs, new OiiiVersion("0.0"));
            // The three trailing true flags fill doAction's bTell, bFail and bContAll parameters.
            m_oCompActions.doAction(libID, "ntCreateItem", avInputs, aoOiilExceptionHandler, true, true, true);
  }
}
