package oracle.as.scheduler.runtime.jdbc.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;

/**
 * Static helpers that append SQL fragments to a StringBuilder and map SqlAccessType values to bind
 * setters and ResultSet getters.
 */
public class SqlUtil
{
  /**
  *  Flags to provide hints on how to build the SQL String for an item.
  *  
  *  IncSep             -- Includes the separator between expressions. (prepend)
  *  IncComparator      -- Includes the comparison operator between the two terms (must follow term)
  *  IncAssignment      -- Includes the assignment operator between the two terms (must follow term)
  *  SepComma           -- Uses ","  for the separator.
  *  SepCommaSpace      -- Uses ", " for the separator.
  *  
  *  Equals             -- Uses "="  for the comparison operator.
  *  NotEquals          -- Uses "!=" for the comparison operator.
  *  ParamIndicator     -- Output the parameter indicator.
  *  Equals_ParamIndicator -- Include the equals operator followed by the parameter indicator.
  *  NotEquals_ParamIndicator -- Include the != operator followed by the parameter indicator.
  *  IsNull             -- Output IS NULL
  *  IsNotNull          -- Output IS NOT NULL
  **/
  public enum BuildSql
  {
    /**
     * The separator is written only when currCount is above zero, so the first item of a clause
     * has none.
     */
    IncSep,                // Add separator before items (except first one.)
    IncComparator,         // Includes the comparison operator between the column name and its value (must follow column name).
    IncAssignment,         // When building update list, include an assignment operator between the item and its assignment expression.
    /**
     * When IncSep is set without SepComma or SepCommaSpace, appendAliasedItem still writes ",".
     */
    SepComma,              // Use comma as separator. (Default).
    SepCommaSpace,         // Use comma followed by a single space as a separator.
    Equals,                // Uses " = " as the assignment or comparison operator.
    NotEquals,             // Uses " != " for the comparison operator.
    ParamIndicator,        // Use the "?" indicator by itself. (no preceeding comparison operator). 
    Equals_ParamIndicator,    // Uses " = ?" as the assignment or comparison operator and parameter indicator.
    NotEquals_ParamIndicator, // Uses " != ?" for the comparison operator and parameter indicator.
    IsNull,          // " IS NULL".
    IsNotNull;       // " IS NOT NULL".
    
  } // END BuildSql
  
  public static final EnumSet<BuildSql>  BuildSql_SepItem  = 
                                            EnumSet.of(  BuildSql.IncSep, BuildSql.SepCommaSpace);

  /**
   * For "a", "b" with alias "t" this gives "t.a = ?, t.b = ?".
   */
  public static final EnumSet<BuildSql>  BuildSql_UpdateItem = 
                                            EnumSet.of(  BuildSql.IncSep, BuildSql.SepCommaSpace, 
                                                         BuildSql.IncAssignment, 
                                                         BuildSql.Equals_ParamIndicator);

  public static final String  FS_AND            = " AND ";
  public static final String  FS_OR             = " OR ";
  public static final String  FS_UNION          = " UNION ";
  
  public static final String  FS_COMMA          = ",";
  public static final String  FS_COMMA_SPACE    = ", ";
  
  public static final String  FS_QUOTE          = "'";
  
  public static final String  FS_EQUALS         = " = ";
  public static final String  FS_NOTEQUALS      = " != ";
  public static final String  FS_PARAMINDICATOR = "?";
  
  
  public static final String  FS_IS_NULL        = " IS NULL";
  public static final String  FS_IS_NOT_NULL    = " IS NOT NULL";
  public static final String  FS_IN             = " IN ";
  public static final String  FS_NOT_IN         = " NOT IN ";
  
  public static final String  FS_EQUALS_PARAMINDICATOR    = " = ?";
  public static final String  FS_NOTEQUALS_PARAMINDICATOR = " != ?";
  
  public static final String  FS_FOR_UPDATE     = " FOR UPDATE";
  public static final String  FS_FOR_UPDATE_OF  = " FOR UPDATE OF ";
  
  
  /**
  *  Table to map a SqlAccessType to its corresponding SetMethod
  **/
  private static final EnumMap<SqlAccessType, SqlBindParameter.SetMethod> s_AccessTypeSetMethod = 
      new EnumMap<SqlAccessType, SqlBindParameter.SetMethod>(SqlAccessType.class);
  
  /**
   * NString, Blob, Clob and NClob have no entry, so getSetMethodForAccessType returns null for
   * them.
   */
  static
  {
    s_AccessTypeSetMethod.put(SqlAccessType.String, SqlBindParameter.SetMethod.String);
    s_AccessTypeSetMethod.put(SqlAccessType.Int,    SqlBindParameter.SetMethod.Int);
    s_AccessTypeSetMethod.put(SqlAccessType.Long,   SqlBindParameter.SetMethod.Long);
    s_AccessTypeSetMethod.put(SqlAccessType.Bytes,  SqlBindParameter.SetMethod.Bytes);
    s_AccessTypeSetMethod.put(SqlAccessType.Timestamp,  SqlBindParameter.SetMethod.Timestamp);
    // Both timestamp variants share the plain Timestamp setter; the calendar choice is made when
    // the bind parameter is created.
    s_AccessTypeSetMethod.put(SqlAccessType.Timestamp_ReferenceCalendar,  SqlBindParameter.SetMethod.Timestamp);
    s_AccessTypeSetMethod.put(SqlAccessType.Timestamp_NoReferenceCalendar,  SqlBindParameter.SetMethod.Timestamp);   
  }
  
  
  public static SqlBindParameter.SetMethod getSetMethodForAccessType(SqlAccessType accessType)
  {
    return s_AccessTypeSetMethod.get(accessType);
  }
  
  /**
  *  Returns One of = or IN depending on number of items being compared and if
  *  it is equality or negation.
  **/
  public static String  sqlCondition_INorEqual(int numItems, boolean isEqual)
  {
    String condition  = null;
    
    // Only exactly one item gives = or !=; zero or more than one gives IN or NOT IN.
    if (1 == numItems)
      condition = (isEqual) ? FS_EQUALS : FS_NOTEQUALS;
    else
      condition = (isEqual) ? FS_IN : FS_NOT_IN;

    return condition;
  }
  
  // ===========================================================================
  // Implement dbAlias + '.' + columnName.
  // ===========================================================================
  public static String alias(String dbAlias, String columnName)
  {
    String  full = null;
    
    // An empty alias is treated like null, so no leading "." is written.
    if ((null == dbAlias) || (0 == dbAlias.length()))
      full = columnName;
    else
      full = dbAlias + "." + columnName;
    
    return full;
  }
  
  // ===========================================================================
  // Add dbAlias + '.' + columnName to the buffer.
  // ===========================================================================
  public static void  appendAliasedName(StringBuilder strBuild, String dbAlias, String columnName)
  {
    if ((null == dbAlias) || (0 == dbAlias.length()))
      strBuild.append(columnName);
    else
    {
      strBuild.append(dbAlias);
      strBuild.append(".");
      strBuild.append(columnName);
    }
  }

  /**
  *  Append a value enclosed by the FS_QUOTE character to the string buffer.
  **/
  public static void  appendQuoted(StringBuilder strBuild, String value)
  {
    appendQuoted(strBuild, value, FS_QUOTE);
  }
  
  public static void  appendQuoted(StringBuilder strBuild, String value, String chQuote)
  {
    // A null quote string appends the value bare. The value itself is not escaped, so a quote
    // character inside it ends up in the SQL as written.
    if (null == chQuote)
      strBuild.append(value);
    else
    {
      strBuild.append(chQuote);
      strBuild.append(value);
      strBuild.append(chQuote);
    }
  }
  
  /**
  *  Appends the parameter indicators starting with "?"
  *  delimited by "," .
  *  If blnIncludeParens is true, the entire list is enclosed in parens.
  **/
  public static void  appendParamIndicators(StringBuilder strBuild, 
                                            int numItems, boolean blnIncludeParens)
  {
    if (blnIncludeParens)
      strBuild.append("(");
    // For numItems 3 and parens, the result is "(?,?,?)"; zero or a negative count appends nothing
    // between the optional parens.
    for (int ii = 0;ii < numItems; ii++)
    {
      if (ii != 0)
        strBuild.append(",");
      strBuild.append("?");
    }
    if (blnIncludeParens)
      strBuild.append(")");
  }
  
  /**
  *  Appends either the parameter indicator preceeded by an equals sign or the parameter indicators
  *  preceeded by IN.  
  *  If there is only one, then = ? is output.  If more than one, ie. IN (?,?)
  **/
  public static void  append_INorEqual_Indicators(StringBuilder strBuild, 
                                                  int numItems, boolean isEqual)
  {
    String condition = sqlCondition_INorEqual(numItems, isEqual);
    strBuild.append(condition);
    // This check must match sqlCondition_INorEqual: one item gives " = ?", and three give " IN
    // (?,?,?)".
    if (1 == numItems)
      strBuild.append("?");
    else
      appendParamIndicators(strBuild, numItems, true);
  }
  
  /**
   * Values are written into the SQL as literals, not as bind parameters. For {1,2} and isEqual
   * false this gives " NOT IN (1,2)".
   */
  public static void  append_Condition_Values(StringBuilder strBuild, boolean isEqual, int[] values)
  {
    // A null array throws NullPointerException here. An empty array gives " IN ()".
    int numItems = values.length;
    
    String condition = sqlCondition_INorEqual(numItems, isEqual);
    strBuild.append(condition);
    
    if (numItems == 1)
      strBuild.append(Integer.toString(values[0]));
    else
    {
      strBuild.append("(");
      for (int ii=0;ii < numItems; ii++)
      {
        if (ii > 0)
          strBuild.append(",");
        strBuild.append(Integer.toString(values[ii]));
      }
      strBuild.append(")");
    }

  }

  /**
   * Each value is enclosed in single quotes without escaping. For {"a","b"} this gives " IN
   * ('a','b')".
   */
  public static void  append_Condition_Values(StringBuilder strBuild, boolean isEqual, String[] values)
  {
    int numItems = values.length;
    
    String condition = sqlCondition_INorEqual(numItems, isEqual);
    strBuild.append(condition);
    
    if (numItems == 1)
      appendQuoted(strBuild, values[0]);
    else
    {
      strBuild.append("(");
      for (int ii=0;ii < numItems; ii++)
      {
        if (ii > 0)
          strBuild.append(",");
        appendQuoted(strBuild, values[ii]);
      }
      strBuild.append(")");
    }
  }

  
  /**
  *  Adds an item to the string buffer.
  *  
  *  The separating text is "," for BuildSql.SepComma, ", " for BuildSql.SepCommaSpace.
  *  The default separating text is "," no-space.
  *  
  *  A comparison operator (= or !=) or an assignment operator (=) is added depending on flags.
  **/
  public static void  appendAliasedItem(StringBuilder strBuild, EnumSet<BuildSql> flags,
                                        int currCount,
                                        String dbAlias, String item)
  {
    // Append the separator if requested; defaults to "," when no separator flag is given.
    if ((currCount > 0) && (flags.contains(BuildSql.IncSep)))
    {
      // SepComma is checked first, so when both separator flags are set the separator is ","
      // without a space.
      if (flags.contains(BuildSql.SepComma))
        strBuild.append(",");
      else 
      if (flags.contains(BuildSql.SepCommaSpace))
        strBuild.append(", ");
      else
        strBuild.append(",");
    }
    
    appendAliasedName(strBuild, dbAlias, item);
    
    // For update list ... assignment operator and parameter.
    if (flags.contains(BuildSql.IncAssignment))
    {
      // IncAssignment takes precedence over IncComparator. Within it, Equals_ParamIndicator
      // outranks Equals; with neither flag only the name is written.
      if (flags.contains(BuildSql.Equals_ParamIndicator))
        strBuild.append(SqlUtil.FS_EQUALS_PARAMINDICATOR);
      else
      if (flags.contains(BuildSql.Equals))
        strBuild.append(SqlUtil.FS_EQUALS);
    }
    
    // For WHERE condition ... comparison operator and parameter.
    else  
    if (flags.contains(BuildSql.IncComparator))
    {
      // This is a fixed precedence order. Only the first matching flag is used, so combining
      // operator flags has no extra effect.
      if (flags.contains(BuildSql.Equals_ParamIndicator))
        strBuild.append(SqlUtil.FS_EQUALS_PARAMINDICATOR);
      else
      if (flags.contains(BuildSql.NotEquals_ParamIndicator))
        strBuild.append(SqlUtil.FS_NOTEQUALS_PARAMINDICATOR);
      else
      if (flags.contains(BuildSql.IsNull))
        strBuild.append(FS_IS_NULL);
      else
      if (flags.contains(BuildSql.IsNotNull))
        strBuild.append(FS_IS_NOT_NULL);
      else
      if (flags.contains(BuildSql.Equals))
        strBuild.append(SqlUtil.FS_EQUALS);
      else
      if (flags.contains(BuildSql.NotEquals))
        strBuild.append(SqlUtil.FS_NOTEQUALS);
    }

  } // END appendAliasedItem
  
  // ===========================================================================
  // Add the item without an alias to the buffer, as controlled by flags.
  // ===========================================================================
  public static void  appendItem(StringBuilder strBuild, EnumSet<BuildSql> flags,
                                 int currCount, String item)
  {
    appendAliasedItem(strBuild, flags, currCount, null, item);
  }
  
  // ---------------------------------------------------------------------------
  // Adds the items in the collection to the StringBuilder.
  // Use for Select item list, or Create table item list, or Where Clause
  // or Update assignment list.
  //
  // The items in the collection may be of any type and are assumed 
  // to be columns in the database.  They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  //
  // INPUTS:
  //    strBuild      Where the items are appended.
  //    flags         Controls the way the SQL string is built.  See BuildSql
  //    currCount     Number of items already in the list.  Can be 0 if new clause  
  //    dbAlias       Prepended aliasing of the item name.
  //    itemCollection Collection containing the items.
  // ---------------------------------------------------------------------------
  public static <T> void  appendAliasedItems(StringBuilder strBuild, 
                                             EnumSet<BuildSql> flags,
                                             int currCount,
                                             String dbAlias, Collection<T>itemCollection)
  {
    // Allow user to pass null as a valid case.
    if (null != itemCollection)
    {
      // currCount carries on the separator rule across calls, so a list can be built in several
      // parts; a nonzero start writes a separator before the first item.
      if (itemCollection.size() > 0)
      {
        int         count = currCount;
        for (T item : itemCollection)
        {
          // Items are written by toString(), so a null element throws NullPointerException.
          appendAliasedItem(strBuild, flags, count++, dbAlias, item.toString());
        }
      }
    }
  } // END appendAliasedItems

  // ---------------------------------------------------------------------------
  // Adds the items in the collection to the StringBuilder for the select list.
  // currCount is the number of pre-pended items.
  //
  // The items in the collection may be of any type and are assumed 
  // to be columns in the database.  They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // ---------------------------------------------------------------------------
  public static <T> void  appendAliasedSelectList(StringBuilder strBuild, 
                                                  int currCount, String dbAlias,
                                                  Collection<T>itemCollection)
  {
    appendAliasedItems(strBuild, BuildSql_SepItem, currCount, dbAlias, itemCollection);
  }
  
  // ---------------------------------------------------------------------------
  // Adds the items in the collection to the StringBuilder for the select list.
  // ---------------------------------------------------------------------------
  public static <T> void  appendAliasedSelectList(StringBuilder strBuild, 
                                                  String dbAlias,
                                                  Collection<T>itemCollection)
  {
    appendAliasedItems(strBuild, BuildSql_SepItem, 0, dbAlias, itemCollection);
  }

  // ---------------------------------------------------------------------------
  // Adds the items in the collection to the StringBuilder for the update set list
  // currCount is the count already in the buffer.
  // ---------------------------------------------------------------------------
  public static <T> void  appendAliasedSetList(StringBuilder strBuild,
                                               int currCount,
                                               String dbAlias,
                                                  Collection<T>itemCollection)
  {
    appendAliasedItems(strBuild, BuildSql_UpdateItem, currCount, dbAlias, itemCollection);
  }
    
  // ---------------------------------------------------------------------------
  // Adds the items in the collection to the StringBuilder for the update set list
  // ---------------------------------------------------------------------------
  public static <T> void  appendAliasedSetList(StringBuilder strBuild, 
                                               String dbAlias,
                                               Collection<T>itemCollection)
  {
    appendAliasedSetList(strBuild, 0, dbAlias, itemCollection);
  }
  
  // ===========================================================================
  // Build the requested number of parameter indicators in the format:
  // ?,?,...  optionally enclosed in parens.
  // ===========================================================================
  public static String  buildParamIndicators(int numItems, boolean blnIncludeParens)
  {
    StringBuilder strBuild = new StringBuilder(50);
    
    appendParamIndicators(strBuild, numItems, blnIncludeParens);
    
    return strBuild.toString();
  }
  
  // ===========================================================================
  // Allocate a StringBuilder and build the string for the item collection.
  // Use for Select item list, or Create table item list, or Where Clause
  // or Update assignment list.
  //
  // INPUTS:
  //    flags         Controls the way the SQL string is built.  See BuildSql
  //    dbAlias       Prepended aliasing of the item name.
  //    itemCollection Collection containing the items.
  // ===========================================================================
  public static <T> String  buildAliasedItems(EnumSet<BuildSql> flags, 
                                              String dbAlias,
                                              Collection<T>itemCollection)
  {
    // A null or empty collection gives "", never null.
    String  str = "";
    // Allow null collection as a valid user input.
    if (null != itemCollection)
    {
      if (itemCollection.size() > 0)
      {
        StringBuilder strBuild = new StringBuilder(500);
        appendAliasedItems(strBuild, flags, 0, dbAlias, itemCollection);
        str = strBuild.toString();
      }
    }
    return str;
  } // END buildAliasedItems

  // ===========================================================================
  // Allocate a StringBuilder and build the string for the items.
  // Use for Select item list, Where Clause, or Update assignment list.
  //
  // INPUTS:
  //    flags         Controls the way the SQL string is built.  See BuildSql
  //    dbAlias       Prepended aliasing of the item name.
  //    itemsVerbatim Vararg values.
  // ===========================================================================
  public static String  buildAliasedItems(
                                          EnumSet<BuildSql> flags,
                                          String dbAlias,
                                          String ... itemsVerbatim)
  {
    if ((null != itemsVerbatim) && (itemsVerbatim.length > 0))
    {
      // Arrays.asList wraps the varargs array without copying it.
      return buildAliasedItems(flags, dbAlias, Arrays.asList(itemsVerbatim));
    }
    
    return "";
  }
  
  // ===========================================================================
  // Build a string from the item collection for the select list.
  //
  // The items in the collection may be of any type and are assumed 
  // to be columns in the database.  They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // The dbAlias is pre-pended to each item name if specified.
  // ===========================================================================
  public static <T> String  buildAliasedSelectList(String dbAlias,
                                                   Collection<T>itemCollection)
  {
    return buildAliasedItems(BuildSql_SepItem, dbAlias, itemCollection);
  }
  
  // ===========================================================================
  // Build a string from the items for the select list.
  //
  // The items are assumed to be columns in the database.
  // They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // The dbAlias is pre-pended to each item name if specified.
  // ===========================================================================
  public static String  buildAliasedSelectList(String dbAlias,
                                              String ... itemsVerbatim)
  {
    if ((null != itemsVerbatim) && (itemsVerbatim.length > 0))
    {
      return buildAliasedSelectList(dbAlias, Arrays.asList(itemsVerbatim));
    }
    return "";
  }
  
  // ===========================================================================
  // Build a string from the items for the select list.
  //
  // The item names are taken as they are and are assumed 
  // to be columns in the database.  They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // ===========================================================================
  public static String  buildSelectList(
                                          String ... itemsVerbatim)
  {
    // Passing a null alias writes bare column names, each separated by ", ".
    if ((null != itemsVerbatim) && (itemsVerbatim.length > 0))
      return buildAliasedSelectList(null, Arrays.asList(itemsVerbatim));
    return "";
  }
  
  // ===========================================================================
  // Build a string from the item collection for the update list.
  //
  // The items in the collection may be of any type and are assumed 
  // to be columns in the database.  They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // The dbAlias is pre-pended to each item name if specified.
  // ===========================================================================
  public static <T> String  buildAliasedSetList(String dbAlias,
                                                   Collection<T>itemCollection)
  {
    return buildAliasedItems(BuildSql_UpdateItem, dbAlias, itemCollection);
  }
  
  // ===========================================================================
  // Build a string from the items for the update list.
  //
  // The items are assumed to be columns in the database.
  // They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // The dbAlias is pre-pended to each item name if specified.
  // ===========================================================================
  public static String  buildAliasedSetList(String dbAlias,
                                              String ... itemsVerbatim)
  {
    if ((null != itemsVerbatim) && (itemsVerbatim.length > 0))
    {
      return buildAliasedSetList(dbAlias, Arrays.asList(itemsVerbatim));
    }
    return "";
  }
  
  // ===========================================================================
  // Build a string from the items for the update list.
  //
  // The item names are taken as they are and are assumed 
  // to be columns in the database.  They must be enclosed by double quotes
  // if the are reserved words or there is a case sensitivity requirement.
  // ===========================================================================
  public static String  buildSetList(
                                          String ... itemsVerbatim)
  {
    if ((null != itemsVerbatim) && (itemsVerbatim.length > 0))
      return buildAliasedSetList(null, Arrays.asList(itemsVerbatim));
    return "";
  }
  
  // ===========================================================================
  // Build the For Update clause into a new string.
  // ===========================================================================
  public static String  buildForUpdate(StringBuilder strBuild, String updateOfField)
  {
    // The strBuild argument is not used; the clause goes into a new builder and is returned as a
    // String.
    StringBuilder sb = new StringBuilder(100);
    appendForUpdate(sb, updateOfField);
    
    return sb.toString();
  }
  
  public static  void  appendForUpdate(StringBuilder strBuild, String updateOfField)
  {
    // Append FOR UPDATE and optionally UPDATE OF field
    if ( updateOfField == null )
      strBuild.append(FS_FOR_UPDATE);
    else
    {
      strBuild.append(FS_FOR_UPDATE_OF);
      strBuild.append(updateOfField);
    }
  }
  
  // ===========================================================================
  // Create a SqlBindParameter of the type for AccessType containing the value.
  // ===========================================================================
  public static SqlBindParameter  
                  createSqlBindParameter(Object value, SqlAccessType accessType, SqlReferenceCalendar sqlRefCalendar)
  {
    SqlBindParameter  bp = null;
    // A null accessType throws NullPointerException at the switch. Types without a case, such as
    // Blob, return a null parameter, and addSqlBindParameter then adds that null to the list.
    switch (accessType)
    {
      case String:
        // Each cast must match the access type, or a ClassCastException is thrown.
        bp = SqlBindParameter.bindAsString((String)value);
        break;
      case Int:
        bp = SqlBindParameter.bindAsInteger((Integer)value);
        break;
      case Long:
        bp = SqlBindParameter.bindAsLong((Long)value);
        break;
      case Bytes:
        bp = SqlBindParameter.bindAsBytes((byte[])value);
        break;
      case Timestamp:
        // Plain Timestamp uses the calendar only when one is given; Timestamp_ReferenceCalendar
        // requires it and throws NullPointerException when it is null.
        if (null == sqlRefCalendar)
          bp = SqlBindParameter.bindAsTimestamp((Timestamp)value);
        else
          bp = SqlBindParameter.bindAsTimestamp((Timestamp)value, sqlRefCalendar.getCalendar());
        break;
      case Timestamp_NoReferenceCalendar:
        bp = SqlBindParameter.bindAsTimestamp((Timestamp)value);
        break;
      case Timestamp_ReferenceCalendar:
        bp = SqlBindParameter.bindAsTimestamp((Timestamp)value, sqlRefCalendar.getCalendar());
        break;
      // String in national charset.
      case NString:
        bp = SqlBindParameter.bindAsNString((String)value);
        break;
    } // END switch(accessType)
    return bp;
  }
  
  /**
  *  Add a bind parameter to the bind list with a given value and access type.
  **/
  public static void    addSqlBindParameter(SqlBindList   bindList,
                                            Object         value,
                                            SqlAccessType  accessType,
                                            SqlReferenceCalendar sqlRefCalendar)
  {
    SqlBindParameter  bp = createSqlBindParameter(value, accessType, sqlRefCalendar);
    // Parameters are appended in call order, which must match the order of the "?" markers in the
    // SQL.
    bindList.add(bp);
  }
  
  /**
  *  Get the value of a result set by column label based upon SqlAccessType.
  *  NOTE: this only works for a limited set of SqlAccess types.
  **/
  public static Object  getResultSetValue(ResultSet    resultSet, 
                                          String       columnLabel, 
                                          SqlAccessType  accessType,
                                          SqlReferenceCalendar sqlRefCalendar) throws SQLException
  {
    Object  value = null;
    
    switch (accessType)
    {
      // Retrieval by column label. 
      case String:
        value = resultSet.getString(columnLabel);
        break;
      // This one is nullable int.
      case Int:
        // getInt returns 0 for SQL NULL, so wasNull must be checked right after it to return null
        // rather than 0.
        int ival = resultSet.getInt(columnLabel);
        if (resultSet.wasNull())
          value = null;
        else
          value = Integer.valueOf(ival);
        break;
      // This one is nullable long.
      case Long:
        // This has the same NULL check as Int; getLong yields 0 for SQL NULL.
        long lval = resultSet.getLong(columnLabel);
        if (resultSet.wasNull())
          value = null;
        else
          value = Long.valueOf(lval);
        break;
      case Bytes:
        value = resultSet.getBytes(columnLabel);
        break;
      case Timestamp:
        if (null == sqlRefCalendar)
          value = resultSet.getTimestamp(columnLabel);
        else
          value = resultSet.getTimestamp(columnLabel, sqlRefCalendar.getCalendar());
        break;
      case Timestamp_NoReferenceCalendar:
        value = resultSet.getTimestamp(columnLabel);
        break;
      case Timestamp_ReferenceCalendar:
        // A null sqlRefCalendar throws NullPointerException here, unlike the plain Timestamp case.
        value = resultSet.getTimestamp(columnLabel, sqlRefCalendar.getCalendar());
        break;
      case NString:
        value = resultSet.getNString(columnLabel);
        break;
      case Blob:
        value = resultSet.getBlob(columnLabel);
        break;
      case Clob:
        value = resultSet.getClob(columnLabel);
        break;
      case NClob:
        value = resultSet.getNClob(columnLabel);
        break;
    } // END SWITCH
    return value;
  }
  
  /**
  *  Get the value of a result set by column index based upon SqlAccessType.
  *  NOTE: this only works for a limited set of SqlAccess types.
  **/
  public static Object  getResultSetValue(ResultSet    resultSet, 
                                          int          columnIndex, 
                                          SqlAccessType  accessType,
                                          SqlReferenceCalendar sqlRefCalendar) throws SQLException
  {
    Object  value = null;
    
    switch (accessType)
    {
      // Retrieval by column index. 
      case String:
        value = resultSet.getString(columnIndex);
        break;
      // This one is nullable int.
      case Int:
        // Like the label version, wasNull must follow getInt directly to tell NULL from 0.
        int ival = resultSet.getInt(columnIndex);
        if (resultSet.wasNull())
          value = null;
        else
          value = Integer.valueOf(ival);
        break;
      // This one is nullable long.
      case Long:
        // getLong returns 0 for SQL NULL, so wasNull is checked right after it.
        long lval = resultSet.getLong(columnIndex);
        if (resultSet.wasNull())
          value = null;
        else
          value = Long.valueOf(lval);
        break;
      case Bytes:
        value = resultSet.getBytes(columnIndex);
        break;
      case Timestamp:
        if (null == sqlRefCalendar)
          value = resultSet.getTimestamp(columnIndex);
        else
          value = resultSet.getTimestamp(columnIndex, sqlRefCalendar.getCalendar());
        break;
      case Timestamp_NoReferenceCalendar:
        value = resultSet.getTimestamp(columnIndex);
        break;
      case Timestamp_ReferenceCalendar:
        // This needs a non-null calendar; plain Timestamp falls back to the no-calendar getter
        // instead.
        value = resultSet.getTimestamp(columnIndex, sqlRefCalendar.getCalendar());
        break;
      case NString:
        value = resultSet.getNString(columnIndex);
        break;
      case Blob:
        value = resultSet.getBlob(columnIndex);
        break;
      case Clob:
        value = resultSet.getClob(columnIndex);
        break;
      case NClob:
        value = resultSet.getNClob(columnIndex);
        break;
    } // END SWITCH
    return value;
  }
  
  public enum SqlLockAction
  {
    NoLock,           // No locking anticipated.
    NoTimeout,        // Lock with no timeout.
    NoWait,           // Retrieve or throw exception if cannot lock
    WaitTimeout,      // Wait using timeout for current database.
    SkipLocked;       // Skip locked records
    
  } // END SqlLockAction

}
