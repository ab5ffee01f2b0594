package com.oracle.cie.nextgen.launcher.checker;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.nextgen.common.ini.SimpleOraparamIni;
import com.oracle.cie.nextgen.launcher.LogUtils;
import com.oracle.cie.nextgen.launcher.NLS;
import com.oracle.cie.nextgen.launcher.PlatformHelper;
import com.oracle.cie.nextgen.launcher.PrereqChecks.PrereqResult;

import java.util.List;
import java.util.logging.Logger;

/**
 * One system prerequisite: its requirement is the value of its key in an ini section (the
 * checked section, else the required and optional sections given with it). A check shows
 * "Checking ...", the actual value and "Passed" or "Failed"; without a requirement it passes
 * without a word.
 */
public abstract class AbstractChecker
{
  private static final Logger _logger = Logger.getLogger("com.oracle.cie");

  protected SimpleOraparamIni _ini;

  /** the ini key of the requirement */
  protected String _iniKey;

  /** message shown before the check, with {0} the requirement */
  protected String _checkingMsgKey;

  /** message shown when the requirement is not a valid one, with {0} the requirement */
  protected String _invalidRequirementMsgKey;

  /** message that shows the actual value, with {0} the value */
  protected String _actualMsgKey = "S_ACTUAL";

  /** further sections to look up the requirement in; null for none */
  protected String _reqSection;
  protected String _optSection;

  protected AbstractChecker()
  {
  }

  protected AbstractChecker(SimpleOraparamIni ini, String iniKey, String checkingMsgKey,
      String invalidRequirementMsgKey)
  {
    _ini = ini;
    _iniKey = iniKey;
    _checkingMsgKey = checkingMsgKey;
    _invalidRequirementMsgKey = invalidRequirementMsgKey;
  }

  /**
   * @return true when the requirement read from the ini can be checked
   */
  protected abstract boolean isValid(String required);

  /**
   * @return the actual value on this machine, or null when it can't be found
   */
  protected abstract Object getActual(String required);

  protected abstract boolean meetsRequirement(String required, Object actual);

  public PrereqResult check(String section)
  {
    return check(section, null, null);
  }

  public PrereqResult check(String section, String reqSection, String optSection)
  {
    // These are kept in fields so emitFinalFailedMsg looks in the same sections as the
    // requirement.
    _reqSection = reqSection;
    _optSection = optSection;
    String required = getFromIni(_iniKey, section, reqSection, optSection);
    // No requirement means nothing to check: the result is success and nothing is shown.
    if (StringUtil.isNullOrEmpty(required, true))
    {
      _logger.finer("No requirement " + _iniKey + " in " + section);
      return PrereqResult.PREREQ_SUCCESS;
    }
    required = required.trim();
    // The line is not ended, so the actual value and Passed or Failed follow on the same console
    // line.
    LogUtils.logAndShow(NLS.get_mesg(_checkingMsgKey, required) + "   ", false);

    if (!isValid(required))
    {
      LogUtils.logAndShowMsg(_invalidRequirementMsgKey, required);
      return PrereqResult.REQUIRED_FAIL;
    }

    Object actual = getActual(required);
    // A value that cannot be found fails the check as required; it is not skipped.
    if (actual == null)
    {
      emitFinalFailedMsg(section);
      return PrereqResult.REQUIRED_FAIL;
    }
    LogUtils.logAndShow(NLS.get_mesg(_actualMsgKey, actual) + "   ", false);

    if (meetsRequirement(required, actual))
    {
      emitPassedMsg();
      return PrereqResult.PREREQ_SUCCESS;
    }
    emitFinalFailedMsg(section);
    return PrereqResult.REQUIRED_FAIL;
  }

  protected void emitPassedMsg()
  {
    LogUtils.logAndShowMsg("S_SPASSED");
  }

  /**
   * Shows that the check failed, and logs the failure message of the ini
   * (&lt;key&gt;_FAILURE_MESSAGE), if any.
   */
  protected void emitFinalFailedMsg(String section)
  {
    // The ini's failure text goes only to the log; the console shows just Failed.
    String msg = getFromIni(_iniKey + "_FAILURE_MESSAGE", section, _reqSection, _optSection);
    if (msg != null)
    {
      LogUtils.logMsg(msg);
    }
    LogUtils.logAndShowMsg("S_SFAILED");
  }

  /**
   * @return the value of the key in the section, or null
   */
  protected String getFromIni(String section, String key)
  {
    // This takes (section, key), the reverse order of the four-argument form's (key, section,
    // ...). Swapped arguments look up the wrong names with no error.
    return _ini == null || section == null ? null : _ini.get(section, key);
  }

  /**
   * @return the value of the key in the first of the sections that has it, or null
   */
  protected String getFromIni(String key, String section, String reqSection, String optSection)
  {
    // The order is the priority: checked section, then required, then optional. Null sections
    // yield null and are passed over.
    for (String s : new String[] { section, reqSection, optSection })
    {
      String val = getFromIni(s, key);
      // An empty value counts as found and hides later sections; only null falls through.
      if (val != null)
        return val;
    }
    return null;
  }

  /**
   * Runs the platform's command for the key (platformhelper.properties) in the C locale.
   *
   * @return its output lines, or null when there is no such command on this platform
   */
  protected List<String> getCommandOutput(String cmdKey)
  {
    String cmd = PlatformHelper.getCommand(cmdKey);
    // A missing or non-executable command gives null, which callers must tell apart from an empty
    // output list.
    if (!PlatformHelper.isExecutable(cmd))
    {
      _logger.finer("No executable command for " + cmdKey + ": " + cmd);
      return null;
    }
    return PlatformHelper.getCommandOutputInEnglish(cmd);
  }
}
