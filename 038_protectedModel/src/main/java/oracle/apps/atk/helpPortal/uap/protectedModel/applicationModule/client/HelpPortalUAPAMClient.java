/*
 * Exposes help portal operations to a client by forwarding each call through the oracle.jbo remote
 * application-module mechanism rather than running the logic here. Each forwarding method passes
 * riInvokeExportedMethod the operation name, the Java type names of its parameters and the
 * argument values in matching order, then casts the returned Object to its declared return type.
 * Two lookup methods instead return nested application modules found by instance name.
 */
package oracle.apps.atk.helpPortal.uap.protectedModel.applicationModule.client;

import java.util.List;
import java.util.Map;

import oracle.apps.atk.helpPortal.uap.protectedModel.HelpPortalUAPAM;
import oracle.apps.atk.helpPortal.uap.protectedModel.util.AtkHelpTopicItem;
import oracle.apps.fnd.applcore.dataSecurity.dataSecurityService.DataSecurityAM;
import oracle.jbo.ApplicationModule;
import oracle.jbo.client.remote.ApplicationModuleImpl;

public class HelpPortalUAPAMClient extends ApplicationModuleImpl implements HelpPortalUAPAM {

   /**
    * Looks up the nested module by the instance name "FeatureAM"; the result is typed only as
    * ApplicationModule, so callers needing its specific methods must cast it themselves.
    */
   public ApplicationModule getFeatureAM() {
     return this.findApplicationModule("FeatureAM");
   }

  public HelpPortalUAPAMClient() {
    super();
  }

  /**
   * The type-name array is what tells this overload apart from the seven-argument
   * queryTopicAbstract below, since both are sent under the same operation name.
   */
  public Map queryTopicAbstract(String pUapkey, int pPageSize, int pFetchSize,
                                boolean pEnablePerfStat) {
    // The primitive int and boolean arguments are boxed into Integer and Boolean because the
    // argument array holds Objects, while their type names stay "int" and "boolean" to describe
    // the primitive parameters.
    Object _ret =
      
      this.riInvokeExportedMethod(this, "queryTopicAbstract",
                                  new String[] {
                                  "java.lang.String", "int", "int",
                                  "boolean" }, new Object[] {
                                  pUapkey, new Integer(pPageSize),
                                  new Integer(pFetchSize),
                                  new Boolean(pEnablePerfStat) });
    // If the returned value is not a Map, a ClassCastException is thrown here.
    return (Map)_ret;
  } 
        /**
         * The seven type names, three of them java.util.List, select this variant; the Long and
         * the lists go into the argument array unchanged, null included.
         */
        public Map queryTopicAbstract(String pUapkey, Long pIndustryId, java.util.List pTerritoryCodes, java.util.List pReleases, java.util.List pLanguageCodes, int pPageSize, boolean pEnablePerfStat) {
          Object _ret =
            
            this.riInvokeExportedMethod(this, "queryTopicAbstract",
                                        new String[] {
                                        "java.lang.String", "java.lang.Long",
                                        "java.util.List", "java.util.List",
                                        "java.util.List", "int",
                                        "boolean" }, new Object[] {
                                        pUapkey, pIndustryId, pTerritoryCodes,
                                        pReleases, pLanguageCodes,
                                        new Integer(pPageSize),
                                        new Boolean(pEnablePerfStat) });
          return (Map)_ret;
        }
  @Override
  public List<AtkHelpTopicItem> findHelpTopicAbstractLocalCall(String urlContextRoot,
                                                                  String uapKey,
                                                                  String language,
                                                                  String territory,
                                                                  String release,
                                                                  String industry,
                                                                  String taskFlowId,
                                                                  String workAreaId) {
                 
                 // Position is the only link between the eight type names and the eight values, so
                 // swapping, say, language and territory would still compile yet send each value
                 // to the other parameter.
                 Object _ret =
                     
                     this.riInvokeExportedMethod(this,
                                                "findHelpTopicAbstractLocalCall",
                                                new String[]
                                                  { "java.lang.String",
                                                    "java.lang.String",
                                                    "java.lang.String",
                                                    "java.lang.String",
                                                    "java.lang.String",
                                                    "java.lang.String",
                                                    "java.lang.String",
                                                    "java.lang.String"}, new Object[]
                                                { urlContextRoot,
                                                  uapKey,
                                                  language,
                                                  territory,
                                                  release,
                                                  industry,
                                                  taskFlowId,
                                                  workAreaId});
                 // This cast is unchecked: element types are not verified, so a wrong element only
                 // fails when an item is later read as AtkHelpTopicItem.
                 return (List<AtkHelpTopicItem>)_ret;
               }

  @Override
  public String getRemoteHelpPortalFlagFromFSFeatureAPI(String amName,
                                                        String amDefName) {
    // Both flag methods forward the same pair of strings, an application module name and its
    // definition name, and return the result as a String.
    Object _ret =
      this.riInvokeExportedMethod(this, "getRemoteHelpPortalFlagFromFSFeatureAPI",
                                  new String[] { "java.lang.String",
                                                 "java.lang.String" }, new Object[] {
                                  amName, amDefName });
    return (String)_ret;
  }


  @Override
  public String getHelpCustomizationFlagFromFSFeatureAPI(String amName,
                                                        String amDefName){

        Object _ret =
              this.riInvokeExportedMethod(this, "getHelpCustomizationFlagFromFSFeatureAPI",
                                          new String[] { "java.lang.String",
                                                         "java.lang.String" }, new Object[] {
                                          amName, amDefName });
        return (String)_ret;
  }


  public DataSecurityAM getDataSecurityAM(){
      // Finds the nested module named "HPDataSecurityAM"; a module of another type makes the cast
      // throw ClassCastException, while a null result passes through the cast as null.
      return (DataSecurityAM) this.findApplicationModule("HPDataSecurityAM");
  }
}
