/*
 * Registers the oracle_mftinfra target type with the console when the application starts: init
 * points that type's homepage at the goto_ai/mft/config view, places the type in the navigation
 * tree's MFT folder with weblogic_j2eeserver as its parent, and names the mft_ConfigModel object
 * for the same view.
 */
package oracle.sysman.mft.mgmt.ui.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.SFolder;
import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.tree.TreePlan;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.intg.Integration;

public final class MFTIntegration extends Integration
{
  @Override
  public void init(ServletContext servletCtx)
  {
    ApplicationManager oAppMgr = ApplicationManager.getInstance();
    registerHomePagesMFTTargets(oAppMgr,servletCtx);
    registerModelObject(oAppMgr, servletCtx);
  }

  private void registerHomePagesMFTTargets(ApplicationManager oAppMgr, ServletContext servletCtx)
  {
    TargetHomepageViewActivityManager oTgHomepageVAM = oAppMgr.getTargetHomepageViewActivityManager();

    // Target Home Page
    oTgHomepageVAM.registerViewActivityOutcome("oracle_mftinfra", "goto_ai/mft/config");

    // category definition arrangement
    TreePlan.addCustomJ2EEApp(SFolder.SF_MFT, "oracle_mftinfra");
    // Links oracle_mftinfra to the weblogic_j2eeserver type in the tree plan.
    TreePlan.nameChangeChildParent("oracle_mftinfra", "weblogic_j2eeserver");
  }

  private void registerModelObject(ApplicationManager oAppMgr, ServletContext servletCtx)
  {
    // This view id must match the homepage outcome registered above, so change both together.
    oAppMgr.registerEMObjectNamesForView("goto_ai/mft/config", new String[] {"mft_ConfigModel"});
  }
}
