package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskCachingPolicy;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.Arrays;
import java.util.List;

/**
 * String2ListTask task.
 * 
 */
@TaskDescription(
    name = "string2List",
    cachingPolicy = TaskCachingPolicy.REUSE)
public class String2ListTask extends AbstractSilentTask
{

  /**
   * Constructor
   */
  public String2ListTask()
  {
    super();
  }


  /**
   * The regex string
   * @param regex regex string
   */
  @TaskAttribute(
      type = TaskAttributeType.LITERAL)
  public void setRegex(
      final String regex)
  {
    _regex  = regex;
  }


  /**
   * String to convert
   * @param key key for string
   */
  @TaskAttribute(
      type = TaskAttributeType.OBJECT_STORE_KEY)
  public void setStringKey(
      final String key)
  {
    _stringKey = key;
  }


  /**
   * List storage key.
   * @param key key to store value in the list.
   */
  @TaskAttribute(
      type = TaskAttributeType.OBJECT_STORE_KEY)
  public void setStorageKey(
      final String key)
  {
    _storageKey = key;
  }


  /**
   * Execute this task.
   * 
   * @throws TaskExecutionException
   *           if an error occurs
   */
  @Override
  public void execute()
    throws TaskExecutionException
  {
    final String value = _context.getString(_namespace, _stringKey);
    // The value must be non-null and the regex set; String.split drops trailing empty tokens, so
    // "a,b,," with "," gives [a, b].
    String[] tokens = value.split(_regex);
    // The list is fixed-size and backed by the array, so callers cannot add or remove entries.
    List tokenList = Arrays.asList(tokens);
    _context.storeObject(_namespace, _storageKey, tokenList);
  }


  @Override
  public void unconfigure()
  {
    _regex = null;
    _stringKey = null;
    _storageKey = null;
  }


  /** Regex defintion */
  private String _regex = null;

  /** String Key */
  private String _stringKey = null;

  /** Storage Key */
  private String _storageKey = null;
}
