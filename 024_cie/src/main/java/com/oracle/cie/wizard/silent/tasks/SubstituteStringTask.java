package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.StringSubstitutionUtility;
import com.oracle.cie.common.util.WildcardFileFilter;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.logging.Level;

/**
 * SubstituteStringTask - replaces strings in a file or in the files of a directory.
 * It uses StringSubstitutionUtility.java to do the work of replacing.
 * 
 *
 */

@TaskDescription(
    name="substituteString")
public class SubstituteStringTask extends AbstractSilentTask
{

  /**
   * Constructor
   */
  public SubstituteStringTask()
  {
    _recurse = false;
    _swapSlashes = false;
    _filePath = null;
    _file = null;
    _wildcard = null;
    _string = null;
    _replace = null;
    _list = false;
  }

  /** 
   * Common check method used by public executive method to 
   * make sure inputs are ok.
   *
   * @return true if data looks good
   */
  private boolean hasValidStringSubsParam()
  {

    _logger.finer("Validating values for replacment...");
    /* Make sure a string was set.
     */
    if ((_string != null) && ( !_string.equals("")))
    {
      // In list mode substitution is deferred to parseList so that each comma-separated token is
      // substituted on its own after splitting.
      if (!_list)
        _string = _context.substitute(_namespace, _string);
      // Make sure a replacement string value was set.
      if ((_replace != null) && ( !_replace.equals("")))
      {
        if (!_list)
          _replace = _context.substitute(_namespace, _replace);
      }
      else
      {
        _logger.finer("Replacement String null or not set, using \"\"");
        // A missing replacement means matches are deleted.
        _replace = "";
      }

      if ((_filePath != null) && ( !_filePath.equals("")))
      {
        // Set the filePath to either the file name or directory in which to do the replacments
        //
        _filePath = _context.substitute(_namespace, _filePath);

        // Substitution can resolve the path to empty, so it is checked again.
        if ((_filePath != null) && ( !_filePath.equals("")))
        {
          _file = new File(_filePath);

          if (_file.exists() == false)
          {
            _logger.severe("Error -- File to replace did not exist.");
            return false;
          }
          // Looks good.
          // At this point it's fine to check if _file is a directory instead of a file.
          //
          if ((_file.isDirectory() == false) && (_wildcard != null))
          {
            // Only a log; execution continues and the wildcard has no effect for a single file.
            _logger.finer("Wildcard set on non-directory replacement, it will be ignored...");
          }
          _logger.finer("--* Replacing \"" + _string + "\" with \"" + _replace + "\"");
          _logger.finer("--*  in file/directory " + _file.getPath());
          return true;
        }
        else
        {
          _logger.severe("Error -- File to replace null or empty after substitute.");
          return false;
        }
      }
      else
      {
        _logger.severe("Error -- File to replace not set.");
        return false;
      }
    }
    else
    {
      _logger.severe("Error -- String to replace not set.");
      return false;
    }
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
    // First check that the values look valid
    // 
    if (!hasValidStringSubsParam())
    {
      // Invalid input ends the task quietly after logging; no TaskExecutionException is raised.
      return;
    }

    // parseList returns null when list token counts differ; that null map is still passed on to
    // replace.
    Map changeDataMap = parseList(_string, _replace);

    // Set the file filter if there is a wildcard.
    //
    WildcardFileFilter filter = null;
    // A filter is built only for directories; for a single file it stays null and is never used.
    if (_file.isDirectory())
     filter = new WildcardFileFilter(_wildcard, _recurse);

    // Replace the strings...
    //
    try
    {
      this.replace(_file, changeDataMap, filter);
    }
    catch (IOException e)
    {
     // IO failures are logged and not rethrown, so the task still completes normally.
     _logger.log(Level.SEVERE, "Exception doing replace.", e);
    }
  }
  
  /** 
   * Recursive method to do all the string substitutions needed.
   * 
   * @param file the file/directory to replace, can be a directory.
   * @param changeDataMap the map of data to replace.
   * @param filter used only when file is a Directory. Contains wild card and
   * recursive info.  
   * @throws IOException
   */
  private void replace(File file, Map changeDataMap, FileFilter filter)
    throws IOException
  {
    if (file.isDirectory())
    {
      // listFiles returns null when the directory cannot be read, which would fail the loop below.
      File[] files = file.listFiles(filter);
      for (int i = 0; i < files.length; i++)
      {
        File f = files[i];
        // Recursion is driven by what the filter admits, so subdirectories are descended into only
        // if it lets them through.
        replace(f, changeDataMap, filter);
      }
    }
    else
    {
      // Replace the values in the file.
      StringSubstitutionUtility.globalStrSubst(file.getPath(), changeDataMap, _context.getLocale());
    }
  }

  /**
   * Set the location of the file, or directory, to replace.
   * @param file file or directory location
   */
  @TaskAttribute(
      type=TaskAttributeType.LITERAL)
  public void setFile(
      final String file)
  {
    _filePath = file;
  }
  
  
  /**
   * Set the wildcard to use, in case we are processing a directory.
   * @param wildcard wildcard pattern
   */
  @TaskAttribute(
      type=TaskAttributeType.LITERAL)
  public void setWildcard(
      final String wildcard)
  {
    _wildcard = wildcard;
  }


  /**
   * Set to true if we should recurse over all directories.
   * @param recurse recursive or not.
   */
  @TaskAttribute(
      type = TaskAttributeType.BOOLEAN, defaultValue = "false")
  public void setRecurse(
      final String recurse)
  {
    // Any value other than "true" in any case means false; a null value throws.
    _recurse = (recurse.equalsIgnoreCase("true") ? true : false);
  }


  /**
   * @param string the string to replace
   */
  @TaskAttribute(
      type=TaskAttributeType.LITERAL)
  public void setString(
      final String string)
  {
    _string = string;
  }


  /**
   * @param replace the replacement string
   */
  @TaskAttribute(
      type=TaskAttributeType.LITERAL)
  public void setReplace(
      final String replace)
  {
    _replace = replace;
  }

  /**
   * @param swap "true" to turn backslashes into forward slashes
   */
  @TaskAttribute(
      type = TaskAttributeType.BOOLEAN, defaultValue = "false")
  public void setSwapSlashes(
      final String swap)
  {
    _swapSlashes =  (swap.equalsIgnoreCase("true") ? true : false);
  }
  
  /**
   * @param list "true" if the string and replacement are comma-separated lists
   */
  @TaskAttribute(
      type = TaskAttributeType.BOOLEAN, defaultValue = "false")
  public void setList(
      final String list)
  {
    _list =  (list.equalsIgnoreCase("true") ? true : false);
  }
  
  /**
   * Parse a list of comma-separated items into a Map for the replacement
   * arguments.
   * 
   * @param before the string(s) to replace
   * @param after the replacement string(s)
   * @return map of strings to replacements, or null if the token counts differ
   */
  public Map<String, String> parseList(String before, String after)
  {
    Map<String, String> map = new HashMap<String, String>();
    
    if (_list)
    {
      StringTokenizer beforeSt = new StringTokenizer(before, ",");
      StringTokenizer afterSt = new StringTokenizer(after, ",");
      
      // Tokens are paired by position, so counts must match: "a,b" with "x,y" maps a to x and b to
      // y. StringTokenizer skips empty tokens, so "a,,b" counts as 2.
      if (beforeSt.countTokens()!=afterSt.countTokens())
      {
        _logger.severe("The tokens to be replaced don't match. The string has " +
          beforeSt.countTokens() + " and the replacement has " + afterSt.countTokens());
        return null;
      }
      
      while (beforeSt.hasMoreTokens())
      {
        String beforeStr = _context.substitute(_namespace, beforeSt.nextToken());
        String afterStr = _context.substitute(_namespace, afterSt.nextToken());
        if (_logger.isLoggable(Level.FINER))
          _logger.finer("Will replace " + beforeStr + " with " + afterStr);
        // Slashes are swapped after substitution so the substituted values are normalised as well.
        if (_swapSlashes)
          map.put(beforeStr.replace('\\','/'), afterStr.replace('\\','/'));
        else
          map.put(beforeStr, afterStr);
      }
    }
    else
    {
      if (_swapSlashes)
        map.put(before.replace('\\','/'), after.replace('\\', '/'));
      else
        map.put(before,after);
    }
    
    return map;
  }
  
  /** Set to true if we are to recurse over sub directories */
  private boolean _recurse;

  /** Swap slashes */
  private boolean _swapSlashes;
  
  /** File Path */
  private String _filePath;

  /** File */
  private File _file;

  /** Wildcard */
  private String _wildcard;
  
  /** The string we are replacing */
  private String _string;

  /** The string to use as a replacement for the other string*/
  private String _replace;

  /** This flag signifys if we're list-mode. We need this because
   * We need to wait until we have tokenized the parameters to
   * substitute.
   */
  private boolean _list;
}
