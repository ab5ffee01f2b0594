/*
 * Client-side proxy for the application module interface. Each method forwards its call by name
 * through riInvokeExportedMethod, passing its parameter type names and argument values, and casts
 * any returned object back to the declared type.
 */
package oracle.apps.atk.essMeta.model.applicationModule.client;

import java.util.List;

import oracle.apps.atk.essMeta.model.AtkEssSrsManagerAM;
import oracle.jbo.ViewObject;
import oracle.jbo.client.remote.ApplicationModuleImpl;

public class AtkEssSrsManagerAMClient extends ApplicationModuleImpl
        implements AtkEssSrsManagerAM {
    /**This is the default constructor (do not remove)
     */
    public AtkEssSrsManagerAMClient()
    {
    }

    public String buildESSParameterViewObject(String currentJobDefName, ViewObject parameterDataVO)
    {
      // The type-name array must list the server method's parameter types in the same order as the
      // argument array.
      Object _ret = riInvokeExportedMethod(this,"buildESSParameterViewObject",new String[]{"java.lang.String","oracle.jbo.ViewObject"},new Object[]{currentJobDefName,parameterDataVO});
      return (String)_ret;
    }
    public void removeFNDMessageDB(String messageName)
    {
      riInvokeExportedMethod(this,"removeFNDMessageDB",new String[]{"java.lang.String"},new Object[]{messageName});
    }
    public void duplicateJobDef()
    {
      // Methods without arguments pass null for both the type-name and value arrays.
      riInvokeExportedMethod(this,"duplicateJobDef",null,null);
    }
    public List<String> getSysEffectiveAppNames()
    {
      Object _ret = riInvokeExportedMethod(this,"getSysEffectiveAppNames",null,null);
      // The cast is unchecked, so element types are only checked when an element is read.
      return (List<String>)_ret;
    }
    public void validateMDSConnection(String requestType)
    {
      riInvokeExportedMethod(this,"validateMDSConnection",new String[]{"java.lang.String"},new Object[]{requestType});
    }
}
