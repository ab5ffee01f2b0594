/*
 * A JDeveloper gallery wizard that opens a modal dialog hosting ConfigPanel to create or edit a
 * content connection. invoke reads the connection id from the IDE context, and a non-empty id
 * switches the titles to edit mode. runWizard chooses app or Resource Palette mode from the
 * context's resource catalog context, builds the dialog header, runs the dialog and returns its
 * result.
 */
package oracle.ucm.ridc.jdev.connection.wizard;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.ToolTipManager;

import oracle.bali.ewt.dialog.DialogHeader;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Workspace;
import oracle.ide.util.MenuSpec;
import oracle.ide.wizard.Wizard;
import oracle.javatools.icons.OracleIcons;
import oracle.jdeveloper.rescat2.model.registry.RescatContext;
import oracle.jdeveloper.rescat2.model.registry.RescatContextRegistry;
import oracle.ucm.ridc.jdev.connection.utils.InterfaceUtils;

public final class ConnectionWizard extends Wizard {

  /**
   * Null or empty means create mode. The field is set by invoke and exposed through the getter and
   * setter.
   */
  private String m_connName;

  public boolean isAvailable(Context context) {
    return true;
  }

  public boolean invoke(Context context) {
    // If the property is absent, the name is null and the wizard opens in create mode.
    m_connName = (String) context.getProperty("oracle.jdeveloper.rescat2.connectionId");
    return runWizard(context, true);
  }

  public String getShortLabel() {
    return InterfaceUtils.getUIString("GALLERY_DESCRIPTION");
  }

  public String getLongLabel() {
    return InterfaceUtils.getUIString("GALLERY_HELP");
  }

  public Icon getIcon() {
    // The icon path comes from the ICON bundle entry and is resolved against this class's
    // resources.
    return new ImageIcon(ConnectionWizard.class.getResource(
                         InterfaceUtils.getUIString("ICON")));
  }

  public MenuSpec getMenuSpecification() {
    return new MenuSpec(getShortLabel(), getIcon());
  }

  private boolean runWizard(Context ideContext, boolean enableCreateInRP) {

    RescatContextRegistry registry = RescatContextRegistry.getInstance();
    RescatContext rescatCtx = registry.getRescatContext(ideContext);
    boolean isAppMode = false;
    // Creating in the application is offered only when a workspace is active.
    boolean enableCreateInApp = (Ide.getActiveWorkspace() != null)? true : false;

    // With no catalog context for the IDE context, the Resource Palette is used and app mode stays
    // off. Otherwise app mode is on when the context is not the Resource Palette one.
    if(rescatCtx == null) {
      isAppMode = false;
      rescatCtx = registry.getResourcePaletteContext();
    } else {
      isAppMode = !(registry.isResourcePaletteContext(rescatCtx))?
                              true : false;
    }

    boolean isEditMode = false;
    // For example, "conn1" selects edit mode, while null or "" selects create mode.
    if(m_connName != null && m_connName.length() > 0) {
      isEditMode = true;
    }

    String wizardTitle = null;
    String headerDesc = null;

    Image imageIcon =
      OracleIcons.toImage(
              new ImageIcon(ConnectionWizard.class.getResource(
                               InterfaceUtils.getUIString("ICON_LARGE"))));
    Workspace workspace = ideContext.getWorkspace();
    String workspaceName = null;
    if (workspace != null) {
      workspaceName = workspace.getShortLabel();
    } else {
      // The workspace name appears only in the create-mode header, as its {0} argument.
      workspaceName = InterfaceUtils.getUIString("NO_APP_SELECTED");
    }

    if (isEditMode) {
      wizardTitle = InterfaceUtils.getUIString("WIZARD_EDIT_TITLE");
      headerDesc = InterfaceUtils.getUIString("WIZARD_EDIT_DESC");
    } else {
      wizardTitle = InterfaceUtils.getUIString("WIZARD_CREATE_TITLE");
      headerDesc = InterfaceUtils.getUIString("WIZARD_CREATE_DESC",
                                              new Object[] { workspaceName });
    }

    // 7: dialog button flags
    JEWTDialog dialog = JEWTDialog.createDialog(Ide.getMainWindow(),
                                                wizardTitle,
                                                7);
    // ConfigPanel receives the dialog and the mode flags. Below it also becomes the dialog
    // content, supplies the initial focus and listens for vetoable changes.
    ConfigPanel configPanel = new ConfigPanel(this, ideContext, isAppMode,
                                          enableCreateInApp, enableCreateInRP,
                                          dialog);
    dialog.setContent(configPanel);
    dialog.setDialogHeader(new DialogHeader(headerDesc, imageIcon));
    dialog.setInitialFocus(configPanel.getInitialFocusComp());
    dialog.addVetoableChangeListener(configPanel);

    //Setting ToolTipDismiss Delay for 10seconds (default is 4seconds)
    final int origDelay = ToolTipManager.sharedInstance().getDismissDelay();
    ToolTipManager.sharedInstance().setDismissDelay(10*1000);


    // Blocks until the dialog closes, and its result is what invoke returns.
    boolean retVal = dialog.runDialog();

    // Puts back the tooltip delay saved before the dialog ran, so the longer delay applies only
    // while the dialog is open.
    ToolTipManager.sharedInstance().setDismissDelay(origDelay);

    return retVal;
  } // method: runWizard

  public String getConnectionName() {
    return m_connName;
  }

  public void setConnectionName(String connName) {
    m_connName = connName;
  }

}
