/*
 * Declares the client-visible operations of a help portal application module. Two lookups return a
 * flag string given a module name and a definition name. A topic search returns AtkHelpTopicItem
 * results for a UAP key and its request context.
 */
package oracle.apps.atk.helpPortal.uap.protectedModel;

import java.util.List;

import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.jbo.ApplicationModule;

public interface HelpPortalUAPAM extends ApplicationModule {
  String getRemoteHelpPortalFlagFromFSFeatureAPI(String amName,
                                                 String amDefName);

  String getHelpCustomizationFlagFromFSFeatureAPI(String amName,
                                                  String amDefName);

  /**
   * Territory, release and language arrive as comma-separated strings; the implementation splits
   * each one into a list of filter values.
   */
  List<AtkHelpTopicItem> findHelpTopicAbstractLocalCall(String urlContextRoot,
                                                        String uapKey,
                                                        String language,
                                                        String territory,
                                                        String release,
                                                        String industry,
                                                        String taskFlowId,
                                                        String workAreaId);
}
