/*
 * Declares the operations the ESS SRS manager application module exposes to clients, such as
 * building a parameter view object and duplicating a job definition.
 */
package oracle.apps.atk.essMeta.model;

import java.util.List;

import oracle.jbo.ApplicationModule;
import oracle.jbo.ViewObject;

public interface AtkEssSrsManagerAM extends ApplicationModule
{
  String buildESSParameterViewObject(String currentJobDefinitionName, ViewObject parameterDataVO);
  void removeFNDMessageDB(String messageName);
  void duplicateJobDef();
  List<String> getSysEffectiveAppNames();
  void validateMDSConnection(String appName);
}
