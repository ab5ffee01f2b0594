package oracle.as.scheduler;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.Utils;

/**
 * Enumerated type to describe the different error categories which can occur
 * during the execution of a job request
 * 
 */
public enum ErrorType
{
  UNKNOWN(0),              // default
  SYSTEM(1),               // System (Non-Business) error
  BUSINESS(2),             // Business error
  TIMEOUT(3),
  MIXED_NON_BUSINESS(4),
  MIXED_BUSINESS(5),
  SUSPEND(6);

  private int m_value;

  ErrorType(int value)
  {
    m_value = value;
  }
  
  public int value()
  {
    return m_value;
  }
  
  /**
   * Any value outside 0 to 6 throws IllegalArgumentException.
   */
  public static ErrorType valueOf(int value)
  {
    switch (value)
    {
    case 0:
      return UNKNOWN;
    case 1:
      return SYSTEM;
    case 2:
      return BUSINESS;
    case 3:
      return TIMEOUT;
    case 4:
      return MIXED_NON_BUSINESS;
    case 5:
      return MIXED_BUSINESS;
    case 6:
      return SUSPEND;
    default:
      throw new java.lang.IllegalArgumentException("Unknown error type: " + value);
    }    
  }
    
  /**
   * Null input gives null, but an unrecognised name gives UNKNOWN rather than an exception.
   */
  public static ErrorType fromString(String errorTypeStr)
  {
    ErrorType errorType = null;
    try
    {
      if (errorTypeStr != null)
      {
        // Resolves to the enum's built-in valueOf(String), not the int overload above.
        errorType = valueOf(errorTypeStr);
      }
    }
    catch (Throwable e)
    {
      errorType = UNKNOWN;
    }
    
    return errorType;
  }
  
  private static final String BUNDLE_NAME =
    Messages.class.getName();
  private static final String CLASS_NAME =
    ErrorType.class.getName();


  /**
   * Looks up the key "<class name>.<constant name>"; getString throws MissingResourceException if
   * the key is absent.
   */
  public String toString(Locale locale)
  {
    if (locale == null) 
    {
      locale = Locale.getDefault();
    }
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
    // getBundle never returns null; it throws when no bundle is found, so the fallback below is
    // not reached that way.
    if (bundle != null)
    {
      return bundle.getString(CLASS_NAME + "." + (this.toString()));
    }
    return this.toString();
  }

  // Composite Type Data Translation support
  private static CompositeType s_compType;
  private static final String[] s_itemNames;  

  static
  {
    OpenType[] itemTypes = {SimpleType.STRING};
    s_itemNames = new String[] {"errorTypeStr"};
    try
    {
      s_compType = new CompositeType(ErrorType.class.getName(), ErrorType.class.getName(), s_itemNames, s_itemNames,
                                     itemTypes);
    }
    catch (OpenDataException ode)
    {
      // On failure s_compType stays null and toCompositeData then returns null.
      ode.printStackTrace();
    }
  }
  
  /**
   * Returns the ErrorType specific composite-type
   * 
   * @return CompositeType of this class
   */
  public static CompositeType toCompositeType()
  {
    return s_compType;
  }
  
  /**
   * Translates the current state of this ErrorType instance into a CompositeData object
   * 
   * @param ct CompositeType of this class
   * @return  CompositeData object that represents this ErrorType instance
   */
  public CompositeData toCompositeData(CompositeType ct)
  {
    CompositeData cData = null;
    try
    {
      // Create and translate MBean values for CompositeData content handling
      Object[] itemValues = {toString()};
      cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return cData;
  }
  
  /**
   * Returns the ErrorType instance translated from the specified CompositeData
   * @param cd CompositeData
   * @return  the ErrorType instance represented by the input CompositeData, NULL if there is none
   * 
   * @throws java.lang.IllegalArgumentException
   *             if the state of the CompositeData is not valid for ErrorType
   */
  public static ErrorType from(CompositeData cd) throws java.lang.IllegalArgumentException
  {
    ErrorType errorType = null;
    try
    {
      if (cd != null)
      {

        // Creates and translate MBean values for CompositeData content handling
        String str = (String) Utils.getVal(cd, "errorTypeStr");
        // Unknown names map to UNKNOWN here, so from never throws for a bad string.
        errorType = fromString(str);
      }

      return errorType;
    }
    catch (Exception e)
    { 
      EssMessages.getInstance().severeConvMapFromCompositeDataErr(ErrorType.class.getName(), e);
      throw new java.lang.IllegalArgumentException(e.getMessage());
    }
  }
}
