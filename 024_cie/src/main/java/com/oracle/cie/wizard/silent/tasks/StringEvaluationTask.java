package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.helpers.SetTaskHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.logging.Level;

/**
 * Task that compares two keys and if the comparison returns true, the output key will be set to true. If the comparison returns
 * false, the output key will be set to false.
 *
 */
@TaskDescription(
    name="stringEval",
    cachingPolicy=TaskCachingPolicy.REUSE)
public class StringEvaluationTask extends AbstractSetSilentTask
{

  /**
   * Constructor
   */
  public StringEvaluationTask()
  {
    super();
  }

  /**
   * Sets the first fundamental input type to be compared for equality.
   * @param arg1 fundamental input type to be compared for equality.
   */
  @TaskAttribute(
      type=TaskAttributeType.LITERAL, required=true)
  public void setArg1(
      final String arg1)
  {
    _arg1 = arg1;
  }


  /**
   * Sets the type of input type the first argument is.
   * @param arg1Type type of input type.
   */
  @TaskAttribute(
      type=TaskAttributeType.ENUM, defaultValue="os_key",
      typeConstraints={"value", "os_key", "os_subst", "rs_key", "rs_subst"})
  public void setArg1Type(
      final String arg1Type)
  {
    try
    {
      // An unknown name leaves the previous type in place and only logs a warning, so the task can
      // run with the default os_key.
      _arg1Type = SetTaskHelper.AttrType.valueOf(arg1Type);
    }
    catch (final Exception ex)
    {
      _logger.warning("Unsupported keyType: " + arg1Type
          + ". Supported values: " + Arrays.toString(SetTaskHelper.AttrType.values()));
    }
  }


  /**
   * Sets the second fundamental input type to be compared for equality.
   * @param arg2 fundamental input type to be compared for equality.
   */
  @TaskAttribute(
      type=TaskAttributeType.LITERAL, required=true)
  public void setArg2(
      final String arg2)
  {
    _arg2 = arg2;
  }


  /**
   * Sets the type of input type the second argument is.
   * @param arg2Type type of input type.
   */
  @TaskAttribute(
      type=TaskAttributeType.ENUM, defaultValue="os_key",
      typeConstraints={"value", "os_key", "os_subst", "rs_key", "rs_subst"})
  public void setArg2Type(
      final String arg2Type)
  {
    try
    {
      _arg2Type = SetTaskHelper.AttrType.valueOf(arg2Type);
    }
    catch (final Exception ex)
    {
      _logger.warning("Unsupported keyType: " + arg2Type
          + ". Supported values: " + Arrays.toString(SetTaskHelper.AttrType.values()));
    }
  }


  /**
   * Sets the evaluation method to be used.
   * @param eval evaluation method to be used.
   */
  @TaskAttribute(
      type = TaskAttributeType.ENUM,
      typeConstraints = {
          "equals",
          "equalsIgnoreCase",
          "notEquals",
          "contains",
          "notContains",
          "isNull",
          "isNotNull",
          "isNullOrEmpty",
          "isNotNullOrEmpty",
   }, required = true)
  public void setEval(
      final String eval)
  {
    _eval = eval;
  }


  /**
   * Execute this task.
   */
  @Override
  public void execute()
    throws TaskExecutionException
  {
    Method method = null;
    try
    {

      final String str1 = getAttributeValue(_arg1Type, _arg1);
      final String str2 = getAttributeValue(_arg2Type, _arg2);

      final Class clazz = this.getClass();
      // The eval name is looked up as a public (String, String) method on this class, so each
      // allowed eval value must match one of the test methods below exactly.
      method = clazz.getMethod(_eval, new Class[] { String.class, String.class });
      final Object[] arguments = new Object[] { str1, str2 };
      _logger.finer("Invoking Method: " + method.toString() + " with parameters: ("
          + arguments[0] + ", " + arguments[1] + ")");

      // The boolean result is stored as the text "true" or "false".
      setKeyOnTarget(String.valueOf(method.invoke(this, arguments)));
    }
    catch (final Exception x)
    {
      // This path also covers a missing method, failed argument resolution and exceptions thrown
      // by the invoked test.
      String msg = "Unable to instantiate method: " + (method != null ? method.getName() : _eval);
      _logger.log(Level.SEVERE, msg, x);
      try
      {
        // If the localized lookup fails, the English message built above is kept.
        msg = MessageFormat.format(_context.getI18nString("wizard", "StingEvaluation.error.msg"), method != null ? method.getName() : _eval);
      }
      catch (final Exception ignore) { }
      throw new TaskExecutionException(this, msg, x);
    }
  }
  

  @Override
  public void unconfigure()
  {
    // Base state is reset first, then the fields go back to their declared defaults.
    super.unconfigure();
    _arg1 = null;
    _arg1Type = SetTaskHelper.AttrType.os_key;
    _arg2 = null;
    _arg2Type = SetTaskHelper.AttrType.os_key;
    _eval = null;
  }


  /*
   * Test methods used for comparison.
   */


  /**
   * Compare first string to second string, ignoring case.
   * @param str1 first string.
   * @param str2 second string.
   * @return true if first string equals to the second string.
   */
  public boolean equalsIgnoreCase(
      final String str1,
      final String str2)
  {
    // A null first string never matches, even when the second is also null.
    return str1 != null && str1.equalsIgnoreCase(str2);
  }


  /**
   * Compare first string to second string.
   * @param str1 first string.
   * @param str2 second string.
   * @return true if first string equals to the second string.
   */
  public boolean equals(
      final String str1,
      final String str2)
  {
    return str1 != null && str1.equals(str2);
  }


  /**
   * Compare first string to second string.
   * @param str1 first string.
   * @param str2 second string.
   * @return true if first string does not equal to the second string.
   */
  public boolean notEquals(
      final String str1,
      final String str2)
  {
    // Because equals is false for a null first string, notEquals is true whenever str1 is null.
    return !equals(str1, str2);
  }


  /**
   * Check if the first string constains the specified second string.
   * @param str1 first string.
   * @param str2 second string.
   * @return true if the first string constains the specified second string.
   */
  public boolean contains(
      final String str1,
      final String str2)
  {
    // A null second string makes indexOf throw NullPointerException when str1 is non-null.
    return str1 != null && str1.indexOf(str2) != -1;
  }


  /**
   * Check if the first string does not constain the specified second string.
   * @param str1 first string.
   * @param str2 second string.
   * @return true if the first string does not constain the specified second string, false otherwise.
   */
  public boolean notContains(
      final String str1,
      final String str2)
  {
    // Like notEquals, this is true whenever str1 is null.
    return !contains(str1, str2);
  }


  /**
   * Check if the specified string is null.
   * @param str1 first string, null ok.
   * @param str2 don't care
   * @return true if the first string is null, false otherwise.
   */
  public boolean isNull(
      final String str1,
      final String str2)
  {
    return str1 == null;
  }


  /**
   * Check if the specified string is not null.
   * @param str1 first string
   * @param str2 don't care
   * @return true if it is not null, false otherwise.
   */
  public boolean isNotNull(
      final String str1,
      final String str2)
  {
    return str1 != null;
  }


  /**
   * Check if the specified string is null or empty.
   * @param str1 first string, null ok.
   * @param str2 don't care
   * @return true if the first string is null or empty, false otherwise.
   */
  public boolean isNullOrEmpty(
      final String str1,
      final String str2)
  {
    return str1 == null || str1.isEmpty();
  }


  /**
   * Check if the specified string is not null and not empty.
   * @param str1 first string
   * @param str2 don't care
   * @return true if it is not null or empty, false otherwise.
   */
  public boolean isNotNullOrEmpty(
      final String str1,
      final String str2)
  {
    return str1 != null && !str1.isEmpty();
  }


  /** argument 1 */
  private String _arg1;

  /** Argument 1 type */
  private SetTaskHelper.AttrType _arg1Type = SetTaskHelper.AttrType.os_key;

  /** argument 2 */
  private String _arg2;

  /** Argument 2 type */
  private SetTaskHelper.AttrType _arg2Type = SetTaskHelper.AttrType.os_key;


  /** evaluation method */
  private String _eval;
}
