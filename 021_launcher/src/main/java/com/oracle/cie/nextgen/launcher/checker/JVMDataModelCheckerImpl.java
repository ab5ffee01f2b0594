package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;

/**
 * Checks the data model of the running JVM (e.g. 64-bit) when the ini asks for it
 * (&lt;key&gt;=true); with &lt;key&gt;=false the check passes as not required.
 */
public class JVMDataModelCheckerImpl
   extends AbstractChecker
{
   private final String _dataModel;
   private final String _notRequiredMsgKey;
   private boolean _required;

   /**
    * @param dataModel the data model asked for, e.g. "64"
    */
   public JVMDataModelCheckerImpl(SimpleOraparamIni ini, String dataModel, String iniKey,
         String checkingMsgKey, String notRequiredMsgKey)
   {
      super(ini, iniKey, checkingMsgKey, "S_INVALID_BOOLEAN_REQ");
      _dataModel = dataModel;
      _notRequiredMsgKey = notRequiredMsgKey;
   }

   @Override
   protected boolean isValid(String required)
   {
      // The case is ignored, so "TRUE" is valid; anything else, such as "yes", is invalid.
      return "true".equalsIgnoreCase(required) || "false".equalsIgnoreCase(required);
   }

   @Override
   protected Object getActual(String required)
   {
      // "unknown" never equals the data model, so a required check fails when the property is
      // absent.
      return System.getProperty("sun.arch.data.model", "unknown");
   }

   @Override
   protected boolean meetsRequirement(String required, Object actual)
   {
      // emitPassedMsg reads _required, so meetsRequirement must run before it; otherwise it shows
      // the not-required message.
      _required = Boolean.parseBoolean(required);
      return !_required || _dataModel.equals(actual);
   }

   @Override
   protected void emitPassedMsg()
   {
      LogUtils.logAndShowMsg(_required ? "S_SPASSED" : _notRequiredMsgKey);
   }
}
