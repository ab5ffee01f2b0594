/*
 * Runs the phase-2 state change for the online documentation shortcut component by caching the
 * component context from the inherited install object and handing it, with this object, to
 * CompInstallPhase2, which builds the shortcut request and calls back into doAction.
 */
package Components.oracle.as.install.onlinedoc.shortcut.v12_2_1_4_0;

import java.util.Vector;

import oracle.sysman.oii.oiif.oiifb.OiifbCancelException;
import oracle.sysman.oii.oiii.OiiiLibraryID;
import oracle.sysman.oii.oiil.OiilActionException;
import oracle.sysman.oii.oiil.OiilExceptionHandler;
import oracle.sysman.oii.oiis.OiisCompActions;
import oracle.sysman.oii.oiis.OiisCompContext;
import oracle.sysman.oii.oiis.OiisVarSettingException;

public class CompActions extends OiisCompActions 
  {

  private OiisCompContext m_oCompContext = null;

  public void stateChangePhase2Actions() throws OiifbCancelException,
    OiilActionException, OiisVarSettingException
  {
    
    // Fetched once on the first call and reused after that, since the field starts null.
    if (m_oCompContext == null)
    {
      m_oCompContext = m_myCompInstall.getContext();
    }

    CompInstallPhase2 installPhase2 = 
      new CompInstallPhase2(m_oCompContext, this);

    installPhase2.stateChangeActions();
  }


  @Override
  public void doAction(OiiiLibraryID libID, String actionName, Vector inputs,
    OiilExceptionHandler[] handlers,
    boolean bTell, boolean bFail, boolean bContAll)
    throws OiifbCancelException,
      OiilActionException
  {
    super.doAction(libID, actionName, inputs, handlers, bTell, bFail, bContAll);
  }
}
