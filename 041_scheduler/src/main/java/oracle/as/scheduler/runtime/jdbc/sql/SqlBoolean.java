package oracle.as.scheduler.runtime.jdbc.sql;

/**
 * Wrapper to represent a database boolean value, stored as a String with Y/N encoding.
 * This is implemented as a non-final class, similar to java.lang.Boolean, for better control
 * over three-state values. Integration is provided only to translate String Y/N values
 * to the java boolean type.
 * <p>
 */
public class SqlBoolean
{
  /**
   * Shared constants; valueOf returns these so callers avoid new instances.
   */
  public static final SqlBoolean TRUE  = new SqlBoolean(true);
  public static final SqlBoolean FALSE = new SqlBoolean(false);
  /**
   * Cast picks the Boolean constructor; this instance holds null.
   */
  public static final SqlBoolean UNKNOWN = new SqlBoolean((Boolean)null);

  private final static String TRUE_VALUE = "Y";
  private final static String FALSE_VALUE = "N";

  private Boolean m_booleanValue = null;

  /**
   * Constructor with String value (YNToBoolean conversion)
   * @param s the string value to convert to a SqlBoolean object
   */
  public SqlBoolean(String s)
  {
    // Null input leaves the state null (UNKNOWN); any string other than Y/N becomes false.
    if (null != s)
      m_booleanValue = yn_to_boolean(s, false);
  }

  /**
   * Constructor with Boolean value
   * @param b the state of this SqlBoolean object, which may be a null value
   */
  public SqlBoolean(Boolean b)
  {
    m_booleanValue = b;
  }

  /**
   * Constructor with boolean value
   * @param b the state of this SqlBoolean object
   */
  public SqlBoolean(boolean b)
  {
    m_booleanValue = b;
  }

  /**
   * Retrieve a boolean value from this object. If the object state is non-null, it will return the
   * boolean equivalent. If this object is null, it will return false.
   * @return true or false
   */
  public boolean booleanValue()
  {
    // Null state reads as false here but as null in toBoolean and toString.
    if (null == m_booleanValue)
      return false;
    else
      return m_booleanValue.booleanValue();
  }

  /**
   * Retrieve a Boolean value from this object. This method returns Boolean.TRUE or Boolean.FALSE,
   * based on the state of this object, or null if the state is null.
   * @return Boolean.TRUE, Boolean.FALSE or null
   */
  public Boolean toBoolean()
  {
    if (null == m_booleanValue)
      return null;
    else
      return m_booleanValue.booleanValue() ? Boolean.TRUE : Boolean.FALSE;
  }

  /**
   * Retrieve Y/N string value
   * @return Y or N. If this object state is null, it will return a null value.
   */
  @Override
  public String toString()
  {
    if (null == m_booleanValue)
      return null;
    else
      return m_booleanValue.booleanValue() ? TRUE_VALUE : FALSE_VALUE;
  }

  /**
   * Return a predefined instance of the SqlBoolean type.
   * @param b the boolean value to find
   * @return the non-null TRUE or FALSE object equivalent.
   */
  public static SqlBoolean valueOf(boolean b)
  {
    return (b ? TRUE : FALSE);
  }

  /**
   * Return a predefined instance of the SqlBoolean type.
   * @param str a Y/N string, which may be null
   * @return  the non-null TRUE, FALSE, or UNKNOWN object equivalent.
   */
  public static SqlBoolean valueOf(String str)
  {
    if (null == str)
      return UNKNOWN;
    // Unrecognised strings such as "X" map to FALSE, never UNKNOWN.
    return SqlBoolean.valueOf(yn_to_boolean(str, false));
  }

  /**
   * Convert a String instance to the java boolean type equivalent. The string value is expected to
   * be a Y/N encoded boolean value. If a null String is used, the specified default value
   * is used.
   * @param str the string value to convert
   * @param defaultValue the default value to use if str is null
   * @return a non-null java Boolean instance, which may be TRUE or FALSE
   */
  static public Boolean YNToBoolean(String str, boolean defaultValue)
  {
    return yn_to_boolean(str, defaultValue);
  }

  /**
   * Convert a String instance to the java boolean type equivalent. The string value is expected to
   * be a Y/N encoded boolean value. Note: This is not the same as parseBoolean(), which matches
   * a TRUE value. This matches a "Y" String, ignoring case.
   * @param str  A "Y" or "N" equivalent string
   * @param defaultValue the default value to use if str is null
   * @return a java Boolean instance, which may be TRUE or FALSE, or
   *         defaultValue if the supplied string is null.
   */
  static public Boolean YNToBoolean(String str, Boolean defaultValue)
  {
    if (null == str)
      return defaultValue;
    // A null defaultValue is treated as false when str is neither Y nor N.
    return yn_to_boolean(str, Boolean.TRUE.equals(defaultValue));
  }

  /**
   * Convert a String instance to the java boolean type equivalent. The string value is expected to
   * be a Y/N encoded boolean value.
   * @param str  A "Y" or "N" equivalent string or null
   * @return a non-null java Boolean instance, which may be TRUE or FALSE, or
   *         null if the supplied string is null.
   */
  static public Boolean YNToBoolean(String str)
  {
    if (null == str)
      return null;
    return yn_to_boolean(str, false);
  }

  /**
   * Convert a Boolean instance to a string Y/N equivalent.
   * @param b the boolean value to convert to a string. If null, this method will
   * return null.
   * @return  Y or N if the boolean was non-null. A null value will be returned if
   * the boolean value was null.
   */
  static public String booleanToYN(Boolean b)
  {
    if (null == b)
      return null;
    else
      return booleanToYN(b.booleanValue());
  }

  /**
   * Convert a boolean to a string Y/N equivalent.
   * @param b the boolean value to convert to a string
   * @return  Y or N
   */
  static public String booleanToYN(boolean b)
  {
    return valueOf(b).toString();
  }

  /**
   * Convert a Y/N string to a boolean equivalent, ignoring case.
   * @param str specified string to translate, which may be null
   * @param defaultValue the default value to use when str is null or neither Y nor N
   * @return the interpreted boolean value, or defaultValue if str did not translate
   */
  private static boolean yn_to_boolean(String str, boolean defaultValue)
  {
    // Case-insensitive: "y" gives true, "n" false, anything else defaultValue.
    boolean ret = defaultValue;
    if (null != str)
    {
      if (TRUE_VALUE.equalsIgnoreCase(str))
        ret = true;
      else if (FALSE_VALUE.equalsIgnoreCase(str))
        ret = false;
    }
    return ret;
  }

}
