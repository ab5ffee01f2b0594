package oracle.as.scheduler.util;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.management.openmbean.CompositeData;

import oracle.as.scheduler.ParameterInfo;
import oracle.as.scheduler.ParameterList;
import oracle.as.scheduler.RequestParameters;
import oracle.as.scheduler.SystemProperty;
import oracle.as.scheduler.ValidationException;
import oracle.as.scheduler.core.EssCoreException;
import oracle.as.scheduler.localization.EssMessages;

/**
 * The Utils class provides a set of utility static methods.
 * In addition, this class also contains a set of constants that 
 * are useful across multiple classes in the API.
 *
 */
public class Utils {

  public final static String UTF16_CHARSET = "UTF-16";

  /**
   * The supported timestamp formats.
   */
  public static enum TimestampFormat {
        Default("yyyy-MM-dd HH.mm.ss.SSS Z"),
        NumMonth("dd-MM-yy hh.mm.ss.SSS a Z"),
        CharMonth("dd-MMM-yy hh.mm.ss.SSS a Z"),
        ISO8601("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

        private static final long serialVersionUID = 1L;
        private String m_format;

        private TimestampFormat(String format) {
          m_format = format;
        }

        public String format() {
          return m_format;
        }

  }

  static final String LOG_DATE_FORMAT = "EE MMM dd hh.mm.ss a Z yyyy";

  /**
   * These shared formatters are never used to format or parse directly. They only serve as
   * templates that each thread clones, because SimpleDateFormat keeps mutable state and is not
   * thread-safe.
   */
  static final SimpleDateFormat s_defaultDateFormat = new SimpleDateFormat(TimestampFormat.Default.format());
  static final SimpleDateFormat s_dateFormatCharMonth = new SimpleDateFormat(TimestampFormat.CharMonth.format());

  /**
   * Each thread gets its own clone of the static SimpleDateFormat instance.
   * @see java.lang.ThreadLocal#initialValue()
   */
  private static ThreadLocal<SimpleDateFormat> t_defaultDateFormat = new ThreadLocal<SimpleDateFormat>() {
    @Override
    public synchronized SimpleDateFormat initialValue() {
      return (SimpleDateFormat) s_defaultDateFormat.clone();
    }
  };

  /**
   * Each thread gets its own clone of the static SimpleDateFormat instance.
   * @see java.lang.ThreadLocal#initialValue()
   */
  private static ThreadLocal<SimpleDateFormat> t_dateFormatCharMonth = new ThreadLocal<SimpleDateFormat>() {
    @Override
    public synchronized SimpleDateFormat initialValue() {
      return (SimpleDateFormat) s_dateFormatCharMonth.clone();
    }
  };


  /**
   * Clone a Calendar object. Null is returned for a null calendar.
   *
   * @param cal The Calendar instance.
   * @return The cloned instance.
   */
  public static Calendar cloneCalendar(final Calendar cal)
  {
    Calendar calClone = null;

    if (null != cal)
    {
      calClone = (Calendar) cal.clone();
    }

    return calClone;
  }

  /**
   * The objectNameRef method is a safe and simple trace util function
   * that takes an object and creates a string of the simple class name
   * followed by '@' and the hex hash code of the object.
   *
   * @param obj The object to query
   * @return String The derived name, or null for a null object
   */
  public static String objectNameRef(final Object obj)
  {
    String sobj = null;

    if (null != obj)
    {
      sobj = obj.getClass().getSimpleName();

      // The capacity of 200 is just an initial buffer size and does not limit the length of the
      // result.
      final StringBuilder sb = new StringBuilder(200);
      sb.append(sobj).append("@").append(Integer.toHexString(obj.hashCode()));
      sobj = sb.toString();
    }
    
    return sobj;
  }

  /**
   * Convert the parameterList to an instance of RequestParameters
   * @param paramList
   * @return requestParams
   */
  public static RequestParameters getRequestParameters(ParameterList paramList)
  {
    RequestParameters requestParams = null;
    if (paramList != null)
    {
      requestParams = new RequestParameters();
      for (ParameterInfo paramInfo : paramList.getAll())
      {
        requestParams.add(paramInfo.getName(), paramInfo.getValue());
      }
    }
    return requestParams;
  }

  public static ParameterList getParameterList(RequestParameters reqParams)
  {
    ParameterList paramList = null;
    if (reqParams != null)
    {
      paramList = new ParameterList();
      Collection<String> reqParamNames = reqParams.getNames();
      for (String reqParamName:reqParamNames)
      {
        Object value = reqParams.getValue(reqParamName);
        // The data type is inferred from the runtime class of the value, and every parameter is
        // added with the last argument false.
        paramList.add
          (reqParamName, ParameterInfo.DataType.getDataType(value), value, false);
      }
    }
    return paramList;
    
  }
  /***
   * Extract the parameters from the paramlist object where the parameter names
   * match the names in the paramNames list
   * @param paramNames 
   * @param paramList
   * @return ParameterList
   */
  public static ParameterList extractParameters
    (List<String> paramNames, ParameterList paramList)
  {
    ParameterList resultList = null;
    if (paramList != null && paramNames != null)
    {
      resultList = new ParameterList();
      for (String paramName:paramNames)
      {
        ParameterInfo pinfo = paramList.get(paramName);
        if (pinfo != null)
        {
          resultList.add(pinfo);
        }
      }
    }
    return resultList;
  }
  
  /**
   * Add parameterList2 to parameterList1 and return the result
   * @param list1
   * @param list2
   * @return
   */
  public static ParameterList addParameters
    (ParameterList list1, ParameterList list2)
  {
    ParameterList result = null;

    if (list1 != null)
    {
      // The copy starts as list1, and each entry of list2 is then added to it. How a name present
      // in both lists is handled depends on ParameterList.add.
      result = new ParameterList(list1);
      if (list2 != null)
      {
        for (ParameterInfo pi: list2.getAll())
        {
          result.add(pi);
        }
      }
    }
    else if (list2 != null)
    {
      result = new ParameterList(list2);
    }
    else
    {
      // When both inputs are null this returns an empty list, unlike the other helpers here, which
      // return null.
      result = new ParameterList();
    }
    return result;
  }

  /**
   * Return the list of ParameterInfo objects for parameters in list1
   * that are not part of list2.
   * @param list1
   * @param list2
   * @return
   */
  public static ParameterList difference
    (ParameterList list1, ParameterList list2)
  {
    ParameterList result = null;

    if (list1 != null)
    {
      if (list2 == null)
      {
        // With no list2 to subtract, this is a copy of list1. A null list1 gives null.
        result = new ParameterList(list1);
      }
      else
      {
        result = new ParameterList();
        Enumeration<String> namesEnum = list1.getNames();
        while (namesEnum.hasMoreElements())
        {
          String name = namesEnum.nextElement();
          if (!list2.contains(name))
          {
            result.add(list1.get(name));
          }
        }
      }
    }
    return result;
  }

  /**
   * Return the name of parameters for which the parameter info is present
   * in both list1 and list2, but the values differ.
   * @param list1
   * @param list2
   * @return
   */
  public static List<String> getDiffParamNames
    (ParameterList list1, ParameterList list2)
  {
    List<String> result = null;

    // If either list is null the result is null, not an empty list.
    if (list1 != null && list2 != null)
    {
      Enumeration<String> namesEnum = list1.getNames();
      result = new ArrayList<String>();
      while (namesEnum.hasMoreElements())
      {
        String name = namesEnum.nextElement();
        ParameterInfo pi1 = list1.get(name); 
        ParameterInfo pi2 = list2.get(name); 
        // Names that exist only in list1 are skipped. pi1 is not null-checked because every name
        // listed by list1 is taken to resolve to an entry in list1.
        if (pi2 != null && !pi1.equals(pi2))
          result.add(name);
      }
    }
    return result;
  }

  /**
   * Convert a parameter value to its string form. Null converts to null.
   * 
   * @param value The parameter value.
   * @return The string form of the value.
   * @throws ValidationException - datatype of the value not supported
   */
  public static String convertParameterValueToString(Object value) throws ValidationException {
    String strValue = null;

    if (null == value) {
      strValue = null;
    } else {
      //Determine the parameter dataType.
      //Different types result in different string formats.
      //Additionally, certain types may not be supported.
      ParameterInfo.DataType dataType = ParameterInfo.DataType.getDataType(value);
      if (null == dataType) {
        String msg = EssMessages.getInstance().exmDatatypeNotSupportedParamVal(value.getClass().getName());
        throw new ValidationException(msg);
      } else {
        switch (dataType) {
          case DATETIME:
            strValue = convertCalendarToString((Calendar)value);
            break;
          default:
            strValue = value.toString();
            break;
        }
      }
    }

    return strValue;
  }

  /**
   * Convert a string value to a specific data type value. Throws a validation
   * exception if the string cannot be converted or if the dataType is invalid.
   * If the value null then the converted value is null.
   * 
   * @param value The value to be converted.
   * @param dataType The new required data type.
   * @return The converted value.
   * @throws ValidationException - overflow or processing error.
   */
  public static Object convertStringToParameterValue
    (String value, ParameterInfo.DataType dataType) throws ValidationException
  {
    Object typedValue = null;

    if (null == value)
    {
      typedValue = null;
    }
    else
    {
      //Converting from a string, always create the specific Java wrapper type indicated by the data type.
      //If conversion fails due to parsing errors, throw a validation exception.
      try
      {
        final int len = value.length();

        switch (dataType)
        {
          case DATETIME:
          {
            // For every type except STRING, an empty string converts to null rather than failing.
            // For STRING the empty string is kept as it is.
            if (len > 0)
            {
              typedValue = convertStringToCalendar(value);
            }
            break;
          }

          case STRING:
          {
            typedValue = value;
            break;
          }

          case INTEGER:
          {
            if (len > 0)
            {
              typedValue = Integer.parseInt(value);
            }
            break;
          }

          case LONG:
          {
            if (len > 0)
            {
              typedValue = Long.parseLong(value);
            }
            break;
          }

          case BOOLEAN:
          {
            if (len > 0)
            {
              // Boolean.parseBoolean never fails; any text other than a case-insensitive "true"
              // becomes false.
              typedValue = Boolean.parseBoolean(value);
            }
            break;
          }

          default:
          {
            throw new IllegalArgumentException("Unsupported DataType: " + dataType);
          }
        }
      }
      catch(Throwable e)
      {
        final String msg = EssMessages.getInstance().exmParamValDatatypeConversionFailure(dataType.toString());
        throw new ValidationException(msg);
      }
    }

    return typedValue;
  }

  /**
   * Convert the request parameter list to a formatted string for tracing.
   * The string will end with '\n'.
   *
   * @param params The request parameters list
   * @return The request parameter list as a string.
   */
  public static String traceStrRequestParameters(final RequestParameters params)
  {
    //Sanity
    if (null == params)
    {
      return "null";
    }

    //Output the list
    final StringBuilder sb = new StringBuilder(2000);

    //Use the names collection directly, avoid all the string conversion call backs etc.
    final Collection<String> keys = params.getNames();
    final Iterator<String> iter = keys.iterator();
    while (iter.hasNext())
    {
      final String key = iter.next();
      final Object value = params.getValue(key);

      sb.append(key);
      sb.append(" = ");
      if (null == value)
      {
        sb.append(value);
      }
      else
      {
        //Truncate the strings to something reasonable.
        //Especially for large value XML parameters.
        final int maxlen = 200;
        String strValue = value.toString();
        if (null != strValue)
        {
          if (strValue.length() > maxlen)
          {
            // Truncation keeps maxlen-1 characters, not maxlen; with maxlen 200 a 500-character
            // value is cut to 199.
            strValue = strValue.substring(0, maxlen-1);
          }
        }
        sb.append(strValue);
      }
      sb.append("\n");
    }

    return sb.toString();
  }

  /**
   * Convert the parameter list to a formatted string for tracing.
   * The string will end with '\n'.
   *
   * @param list The parameter list
   * @return The collection list as a string.
   */
  public static String traceStrParameterList(final ParameterList list)
  {
    //Sanity
    if (null == list)
    {
      return "null";
    }

    //Output the list
    final StringBuilder sb = new StringBuilder(2000);

    //Use the names collection directly, avoid all the string conversion call backs etc.
    final Collection<ParameterInfo> params = list.getAll();
    for (ParameterInfo param:params)
    {
      if (param.isReadOnly())
      {
        sb.append("[RO] ");
      }
      else
      {
        sb.append("[RW] ");
      }
      sb.append(param.getName());
      sb.append(" = ");
      final Object value = param.getValue();
      if (null == value)
      {
        sb.append(value);
      }
      else
      {
        //Truncate the strings to something reasonable.
        //Especially for large value XML parameters.
        final int maxlen = 200;
        sb.append("{").append(traceStrMaxLen(value, maxlen)).append("}");
      }
      sb.append("\n");
    }

    return sb.toString();
  }

  /**
   * Truncate the string conversion of the value at max length. 
   * The truncation is done to make XML string conversion a little more bearable.
   * 
   * @param value The object value to convert.
   * @param maxlen The maximum length of the resulting string.
   * @return The truncated string representation of the object.
   */ 
  public static String traceStrMaxLen(final Object value, final int maxlen)
  {
    if (null == value)
    {
      return "null";
    }

    String strValue = value.toString();
    if (null != strValue)
    {
      if (strValue.length() > maxlen)
      {
        // This keeps maxlen-1 characters; for maxlen 200 the result is at most 199 long, and
        // maxlen must be at least 1 or substring throws.
        strValue = strValue.substring(0, maxlen-1);
      }
    }

    return strValue;
  }

  /**
   * Converts a String representation of a timestamp into Calendar instance.
   * Each {@link TimestampFormat} is tried in order until one parses.
   * 
   * @param tsString The string representation of the timestamp
   * @return Calendar The Calendar instance that represents the timestamp.
   */
  public static Calendar convertStringToCalendar(String tsString)
  {
    Calendar calObj=null;

    boolean done = false;
    // Formats are tried in declaration order: Default, then NumMonth, then CharMonth, then
    // ISO8601. The first pattern that parses wins, so reordering the enum changes which reading an
    // ambiguous string gets.
    for (TimestampFormat tsFormat:TimestampFormat.values())
    {
      // ISO8601 comes last and is handled apart from the others. A failure there throws
      // IllegalArgumentException out of this method instead of moving on, and a successful parse
      // is returned because the loop ends right after it.
      if (tsFormat == TimestampFormat.ISO8601)
      {
        calObj = parseISO8601String(tsString);
      }
      else
      {
        final SimpleDateFormat dateFormat = getFormat(tsFormat);
        Date date = null;
        try
        {
          date = dateFormat.parse(tsString);
          // The parsing calendar is cloned so the returned object is not the thread-local
          // formatter's own calendar, which the next parse on this thread would change. The clone
          // keeps that calendar's time zone, and the parsed instant is then set into it.
          calObj = cloneCalendar(dateFormat.getCalendar());
          calObj.setTime(date);
          done = true;
          break;
        }
        catch(ParseException e)
        {
          // we will continue to try the next timestamp format
        }
      }
    }
    // If no pattern parses, calObj is still null when returned. convertStringToParameterValue then
    // stores that null as a DATETIME value without throwing.
    return calObj;
  }

  /**
   * Convert a java.util.Calendar object into a string.
   * 
   * The date format uses: 'yyyy-MM-dd HH.mm.ss.SSS Z'.
   *
   * @param cal The calendar.
   * @return String The formatted string.
   */
  public static String convertCalendarToString(Calendar cal)
  {
    // A null calendar is rendered as the string "null" rather than returned as null.
    if (cal != null)
      return convertCalendarToString(cal, TimestampFormat.Default);
    else
      return "null";
  }

  public static String convertCalendarToString
    (Calendar cal, TimestampFormat format)
  {
    String strVal = null;
    if (cal != null)
    {
      SimpleDateFormat dateFormat = getFormat(format);
      long time = cal.getTimeInMillis();
      // The time is wrapped in a Timestamp so that SSS shows the milliseconds of the calendar. The
      // output uses the formatter's own time zone, not the zone of cal.
      strVal = dateFormat.format(new Timestamp(time));
      // SimpleDateFormat writes the Z offset as -0700, so the ISO8601 output gets its colon added
      // afterwards.
      if(format == TimestampFormat.ISO8601)
      {
        strVal = adjustISO8601String(strVal);
      }
    }
    else
    {
      return "null";
    }
    return strVal;
  }


  /**
   * Convert a Calendar object to a string based on the
   * SimpleDateFormat "EE MMM dd hh.mm.ss a Z yyyy".
   * This format expresses the calendar in the calendar's own time zone.
   *
   * @param cal A Calendar object
   * @return A String representation transformed based on the calendar
   */
  public static String convertCalendarToStringTZ(final Calendar cal)
  {
    if (cal != null)
    {
      final long time = cal.getTimeInMillis();

      final SimpleDateFormat dateFormat = new SimpleDateFormat(LOG_DATE_FORMAT);
      // The formatter takes the calendar itself, so the output is in the calendar's own time zone.
      // Because setCalendar uses the given calendar as the formatter's working calendar,
      // formatting may change that calendar's fields; the instant was read before that.
      dateFormat.setCalendar(cal);

      return dateFormat.format(new Timestamp(time));
    }
    else
    {
      return "null";
    }
  }

  /**
   * Compare a pair of objects that may be null. The following rules are applied:
   * 1) If obj1 is null, then the result is true only if obj2 is also null.
   * 2) If obj1 is not null, then result is obj1.equals(obj2).
   *
   * @param obj1 A 1st java object
   * @param obj2 A 2nd java object
   * @return true if equal.
   */
  public static boolean isEqual(final Object obj1, final Object obj2)
  {
    boolean retVal;
    
    if (obj1 != null)
    {
      retVal = obj1.equals(obj2);
    }
    else
    {
      retVal = (obj2 == null);
    }

    return retVal;
  }
  
  /**
   * Return a string representation of the long request Id.
   *
   * @param reqId The request Id.
   * @return The request Id string.
   */
  public static String reqIdStr(final long reqId)
  {
    return Long.toString(reqId);
  }

  /**
   * Return a string representation of the Long request Id.
   * A null Id gives the string "null".
   *
   * @param reqId The request Id.
   * @return The request Id string.
   */
  public static String reqIdStr(final Long reqId)
  {
    if (null == reqId)
    {
      return "null";
    }

    return reqId.toString();
  }
  
  /**
   * Validate a collection of parameter names.
   * 
   * @param names The collection of parameter names to check.
   * @throws ValidationException The parameter name failed validation.
   */
  public static void validateParameterNames(Collection<String> names) throws ValidationException
  {
    for (String name : names)
    {
      validateParameterName(name);
    }
  }

  /**
   * Validate a parameter name by checking for restricted words.
   * For example "SYS_" is a reserved key word for system parameter names.
   * 
   * @param name The parameter to check.
   * @throws ValidationException The parameter name failed validation.
   */
  public static void validateParameterName(final String name) throws ValidationException
  {
    //Obtain the base parameter name by stripping the name context away.
    //A base name is a simple name without any ':' in the string.
    final String basicName = Utils.getBasicParameterName(name);

    //If the basic name is not known as a standard system parameter then check to see if it appears to be a system parameter name.
    //Detecting a system parameter name is done by checking for a prefix of "SYS_". If a name starts with "SYS_" in the
    //basic parameter name when the actual name is "a:b:SYS_c" then it's assumed to be a reserved system parameter name.
    if (SystemProperty.getSysPropInfo(basicName) == null && basicName.startsWith("SYS_"))
    {
      final String exm =
          EssMessages.getInstance().exmMetadataValidationErr_reservedKeyword("SYS_", name);
      throw new ValidationException(exm);
    }
  }

  /**
   * Validate the datatype of a parameter value. Specified the value and the expected data type.
   * 
   * @param name The parameter name.
   * @param value The parameter value.
   * @param expectedDataType The expected data type.
   * @throws ValidationException The actual value failed validation.
   */
  public static void validateParameterDataType(final String name, final Object value, final ParameterInfo.DataType expectedDataType)
      throws ValidationException
  {
    final ParameterInfo.DataType valueDataType = ParameterInfo.DataType.getDataType(value);
    // A value whose type is not recognized, including null, passes without a check.
    if (valueDataType != null)
    {
      if (valueDataType != expectedDataType)
      {
        String msg = EssMessages.getInstance().exmParamaterDatatypeMismatch(name, valueDataType.value(), expectedDataType.value());
        throw new ValidationException(msg);
      }
    }
  }

  /**
   * Validate the datatype of a reserved system parameter value.
   * 
   * <br>The method extracts the name of standard system parameter and checks for the system parameter type
   * meta data. This type check only applies when the data type of the value is known.
   * 
   * @param name The parameter name.
   * @param value The parameter value.
   * @throws ValidationException The actual value failed validation.
   */
  public static void validateSystemParameterDataType(final String name, final Object value)
      throws ValidationException
  {
    //Validate that the name is not one that is reserved.
    validateParameterName(name);

    //Reserved names are not scoped, however just in case the API adds facilities to the DS the standard system names may also get scoped.
    //The base parameter name is therefore used.
    final String propName = Utils.getBasicParameterName(name);

    //Look up the system parameter, and see if it has a datatype expectation.
    final ParameterInfo paramInfo = SystemProperty.getSysPropInfo(propName);
    if (null != paramInfo)
    {
      validateParameterDataType(name, value, paramInfo.getDataType());
    }
  }

  /**
   * Detect that a specific system parameter value that is expected to be a certain type is actually a STRING,
   * and if so convert the value to the expected type.
   *
   * @param name The parameter name.
   * @param value The parameter value.
   * @return The correct converted value if it needed conversion, otherwise the parameter value.
   */
  public static Object coerceValue(final String name, final Object value)
  {
    Object returnValue = value;

    // Any ValidationException, including a reserved name, is printed, and the original value is
    // returned unchanged instead of being thrown.
    try
    {
      //Validate that the name is not one that is reserved.
      validateParameterName(name);

      //Reserved names are not scoped, however just in case the API adds facilities to the DS the standard system names may also get scoped.
      //The base parameter name is therefore used.
      final String propName = Utils.getBasicParameterName(name);

      //Look up the system parameter, and see if it has a datatype expectation.
      final ParameterInfo paramInfo = SystemProperty.getSysPropInfo(propName);
      if (null != paramInfo)
      {
        ParameterInfo.DataType expectedDataType = paramInfo.getDataType();
        if (expectedDataType != null)
        {
          final ParameterInfo.DataType valueDataType = ParameterInfo.DataType.getDataType(value);
          if (valueDataType != null)
          {
            if (expectedDataType != valueDataType)
            {
              // Only STRING values are converted. A value of any other mismatched type is returned
              // as it is.
              if(valueDataType == ParameterInfo.DataType.STRING)
              {
                String currentValue = (String) value; 
                if(expectedDataType == ParameterInfo.DataType.BOOLEAN)
                {
                  returnValue = Boolean.valueOf(currentValue);
                }
                else if(expectedDataType == ParameterInfo.DataType.DATETIME)
                {
                  // The calendar is created before parsing; when the text does not match the
                  // pattern the original string value is returned instead.
                  returnValue = Calendar.getInstance();
                  SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy");
                  try
                  {
                    ((Calendar)returnValue).setTime(simpleDateFormat.parse(currentValue));
                  }
                  catch (ParseException e)
                  {
                    e.printStackTrace();
                    returnValue = value;
                  }
                }
                else if(expectedDataType == ParameterInfo.DataType.INTEGER)
                {
                  // Unlike the DATETIME case, a NumberFormatException here is not caught, so it
                  // escapes this method.
                  returnValue = Integer.parseInt(currentValue);
                }
                else if(expectedDataType == ParameterInfo.DataType.LONG)
                {
                  returnValue = Long.parseLong(currentValue);
                }
              }
            }
          }
        }
      }
   }
    catch (ValidationException e)
    {
      e.printStackTrace();
    }
    
    return returnValue;
  }
  
  /**
   * Split the name into its context and property name parts.
   * 
   *  <ul>
   *  <li>For name a the result is {a, null}.</li>
   *  <li>For name b:c the result is {c, b}.</li>
   *  <li>For name d:e:f:g the result is {g, d:e:f}.</li>
   *  </ul>
   *  
   * @param name The name to split.
   * @return An array of exactly two strings, hence:
   *         [0] The property name.
   *         [1] The scope of the property name or null if the name was not qualified.
   */
  public static String[] splitParameterName(final String name)
  {
    String propName=name;
    String propScope=null;

    if (null != name)
    {
      // The split is at the last ':', so everything before it becomes the scope: "d:e:f:g" gives
      // {"g", "d:e:f"}. A trailing ':' gives an empty name.
      final int index = name.lastIndexOf(":");
      if (index != -1)
      {
        propScope = name.substring(0, index);
        propName = name.substring(index+1, name.length());
      }
    }

    return new String[] {propName, propScope};  
  }

  /**
   * This function takes a name with optional namespace and returns
   * the name. It's an extract. For 'a:b:c' it returns 'c'. For 'a' 
   * it returns 'a'.
   * 
   * This is more of an extract name function than anything else.
   * 
   * @param fullName The name to be resolved.
   * @return the name after the last ':', or the full name if it is not scoped.
   */
  public static String getBasicParameterName(final String fullName)
  {
    String propName = fullName;

    if (null != fullName)
    {
      String[] nameParts = splitParameterName(fullName);
      propName = nameParts[0];
    }

    return propName;
  }

  /**
   * Convert an Enumeration into an array. The class is used to
   * create the type array.
   * 
   * @param <T> The type of the array to construct
   * @param enumeration An enumeration of the type
   * @param clazz The type class instance
   * @return The array of type T
   */
  @SuppressWarnings("unchecked")
  public static <T> T[] enumToArray(final Enumeration<T> enumeration, final Class<T> clazz)
  {
    final List<T> list = new LinkedList<T>();

    while (enumeration.hasMoreElements())
    {
      final T item = enumeration.nextElement();
      list.add(item);
    }

    // The array is typed from clazz rather than from T, which is erased at run time. It is sized
    // to the list, so toArray fills it in place instead of allocating another.
    T[] array = (T[])Array.newInstance(clazz, list.size());
    array = list.toArray(array);

    return array;
  }

  /**
   * Add the values not already present in dest from values to dest.
   * 
   * @param <T> The element type
   * @param dest The existing set of values.
   * @param values The new set of values.
   */
  public static <T> void addNoDups(final Collection<T> dest, final T[] values)
  {
    if (null != dest)
    {
      if (null != values)
      {
        for (T value : values)
        {
          addNoDups(dest, value);
        }
      }
    }
  }

  /**
   * Add the values not already present in dest from values to dest.
   * 
   * @param <T> The element type
   * @param dest The existing set of values.
   * @param values The new set of values.
   */
  public static <T> void addNoDups(final Collection<T> dest, final Collection<T> values)
  {
    if (null != dest)
    {
      if (null != values)
      {
        for (T value : values)
        {
          addNoDups(dest, value);
        }
      }
    }
  }

  /**
   * Add the value to dest if it is not already present.
   * 
   * @param <T> The element type
   * @param dest The existing set of values.
   * @param value The new value.
   */
  public static <T> void addNoDups(final Collection<T> dest, final T value)
  {
    if (null != dest)
    {
      // Duplicates are found with contains, which takes time proportional to the size of a list.
      // Duplicates inside values are also dropped, because each value is checked against dest
      // after the earlier ones have been added.
      if (!dest.contains(value))
      {
        dest.add(value);
      }
    }
  }

  /**
   * Encodes a string to a byte array as UTF-16.
   *
   * @param value The String value
   * @return The byte array or null.
   * @throws EssCoreException The character encode operation failed.
   */
  public static byte[] stringToBytes(final String value) throws EssCoreException
  {
    byte[] bytes = null;

    if (null != value)
    {
      try
      {
        // UTF-16 encoding through getBytes adds a byte-order mark, so bytesToString is the
        // matching decoder for these bytes.
        bytes = value.getBytes(UTF16_CHARSET);
      }
      catch(UnsupportedEncodingException uee)
      {
        //UnsupportedEncodingException is sub-classed from IOException, the value getBytes method will probably never throw that.
        final String exm = "String encoding or decoding failed. ";
        throw new EssCoreException(exm, uee);
      }
    }

    return bytes;
  }

  /**
   * Decodes a byte array from UTF-16 to a String.
   *
   * @param bytes The byte array
   * @return The String value
   * @throws EssCoreException The character decode operation failed.
   */
  public static String bytesToString(final byte[] bytes) throws EssCoreException
  {
    String str = null;

    if (null != bytes)
    {
      try
      {
        str = new String(bytes, UTF16_CHARSET);
      }
      catch(UnsupportedEncodingException uee)
      {
        //UnsupportedEncodingException is sub-classed from IOException, the value getBytes method will probably never throw that.
        final String exm = "String encoding or decoding failed. ";
        throw new EssCoreException(exm, uee);
      }
    }

    return str;
  }

  /**
   * Allocate and return a 64 bit integer array from a collection
   * of Long objects.
   *
   * @param src The Collection of Long
   * @return The long[] array
   */
  public static long[] long_array(final Collection<Long> src)
  {
    long[] result = null;
  
    if (null != src)
    {
      int idx=0;
      result = new long[src.size()];
      for (Long val : src)
      {
        // Unboxing throws NullPointerException if the collection holds a null element.
        result[idx++] = val;
      }
    }
  
    return result;
  }

  /**
   * Allocate and return a 64 bit integer array from an array
   * of Long objects.
   *
   * @param src The array of Long
   * @return The long[] array
   */
  public static long[] long_array(final Long[] src)
  {
    long[] result = null;
  
    if (null != src)
    {
      result = new long[src.length];
      for (int idx=0; idx<src.length; idx++)
      {
        // Unboxing throws NullPointerException if any element of the array is null.
        result[idx] = src[idx];
      }
    }
  
    return result;
  }

  /**
   * A new DateFormat is created on each call, so callers may change it, for example its time zone,
   * without affecting others.
   */
  public static DateFormat getDateTimeFormat(Locale locale) {
    DateFormat df = DateFormat.getDateTimeInstance
      (DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
    return df;
  }

  public static DateFormat getDateTimeFormat(Locale locale, TimeZone timeZone) {
    DateFormat df = getDateTimeFormat(locale);
    df.setTimeZone(timeZone);
    return df;
  }
  
  /**
   * The getFormat method returns the SimpleDateFormat object
   * for a timestamp format.  For the Default format and the CharMonth format, we have thread local variables
   * to return a thread-confined SimpleDateFormat object.  If the format is other than the two above,
   * we'll just return a new SimpleDateFormat object.
   * 
   * @param tsFormat - Format Enum
   * @return - SimpleDateFormat
   */
  private static SimpleDateFormat getFormat(TimestampFormat tsFormat)
  {
    SimpleDateFormat dateFormat;
    // Only Default and CharMonth are cached per thread. NumMonth and ISO8601 get a new formatter
    // on every call, so a caller may keep or change the returned object only in those two cases
    // without affecting later calls on the same thread.
    switch (tsFormat)
    {
      case Default:
        dateFormat = t_defaultDateFormat.get();
        break;
      case CharMonth:
        dateFormat = t_dateFormatCharMonth.get();
        break;
      default:
        dateFormat = new SimpleDateFormat(tsFormat.format());
    }
    return dateFormat;
  }

  /**
   * The ISO 8601 toString in SimpleDateFormat does not format the string as per the ISO 8601 format.
   * It gives you something like -0700. When we instead need it to be -07:00. A little string manipulation
   * takes care of this problem.
   * 
   * @param str - calendar's string (computed through simpledateformat)
   * @return - string with the time portion's 'minutes' offset fixed.
   */
  private static String adjustISO8601String(String str)
  {
    //e.g. 2010-09-28T18:45:35-0700
    final int length = str.length();
    // Splits before the last two characters, which are the minutes of the zone offset; for
    // "2010-09-28T18:45:35-0700" this gives "...-07" and "00", rebuilt as "...-07:00". It assumes
    // the string is at least two characters long and ends in a four-digit offset.
    final String beg = str.substring(0, length-2);
    final String end = str.substring(length-2);

    final StringBuilder sb = new StringBuilder(length+1);
    sb.append(beg);
    sb.append(":");
    sb.append(end);

    str = sb.toString();

    return str;
  }

  private static Calendar parseISO8601String(String tsString)
  {
    Calendar calObj=null;
    try
    {
      calObj = ISODateParser.parse(tsString);
    }
    catch (IllegalArgumentException ae)
    {
      // An IllegalArgumentException is rethrown as it is, so its message is not wrapped twice. Any
      // other failure is wrapped with a message that includes the input.
      throw ae;
    }
    catch (Exception e)
    {
      final EssMessages messages = EssMessages.getInstance();
      final String errMsg = messages.exmBadTimestampFormatErr(tsString, e);
      throw new IllegalArgumentException(errMsg, e);
    }
    
    return calObj;
  }

  /**
   * Return the named composite data key's value. Null is returned if the key does not exist.
   * 
   * @param cd The composite data.
   * @param name The key name.
   * @return The named key value.
   */
  public static Object getVal(final CompositeData cd, final String name)
  {
    // Checking containsKey first avoids the exception CompositeData.get throws for an unknown key.
    // A null cd throws NullPointerException.
    return cd.containsKey(name) ? cd.get(name) : null;
  }
}
