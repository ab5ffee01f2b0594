package com.oracle.cie.common.dao;

import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Abstract implementation of IDataHandlerWrapper.
 * 
 */
public abstract class AbstractDataHandlerWrapper implements IDataHandlerWrapper {
  
  private static final Logger _log = Logger.getLogger(AbstractDataHandlerWrapper.class.getName());
  private IDataHandler _dataHandler;
  
  /**
   * Creates a new instance of this abstract class.
   * 
   * @param dataHandler
   */
  protected AbstractDataHandlerWrapper(IDataHandler dataHandler) {
    // Only checked when assertions are enabled; otherwise a null handler is stored and later
    // helpers fail on use.
    assert dataHandler != null;
    _dataHandler = dataHandler;
  }
  
  /**
   * Retrieves the data handler.
   * 
   * @return The IDataHandler assigned to this wrapper
   */
  public IDataHandler getDataHandler() {
    return _dataHandler;
  }
  
  /**
   * Retrieves the class loader from the native object.
   * 
   * @return Class loader of the native object
   */
  public ClassLoader getObjectClassLoader()
  {
    // Throws NullPointerException if the handler's native object is null.
    return getDataHandler().getObject().getClass().getClassLoader();
  }
  
  /**
   * Helper method to get the value of a String attribute from the data handler.
   * 
   * @param name
   * @return String attribute
   */
  protected String getStringAttribute(String name) {
    Object value = getDataHandler().getAttributeValue(name);
    // Non-string values are turned into strings, so a numeric attribute 5 is returned as "5".
    if (value != null && !(value instanceof String))
      return value.toString();
    else
      return (String)value;
  }
  
  /**
   * Helper method to set the value of an attribute in the data handler.
   * 
   * @param name
   * @param value
   */
  protected void setAttribute(String name, Object value) {
    getDataHandler().setAttributeValue(name, value);
  }
  
  /**
   * Helper method to set the value of a simple value object in the data handler.
   * 
   * @param name - name of the simple value
   * @param value - value of the simple value
   */
  protected void setSimpleValue(String name, Object value) {
    setSimpleValue(getDataHandler(), name, value);
  }
  
  /**
   * Helper method to set the value of a simple value object in the given data handler.
   * 
   * @param dataHandler - data handler used to set the value
   * @param name - name of the simple value
   * @param value - value of the simple value
   */
  protected void setSimpleValue(IDataHandler dataHandler, String name, Object value) {
    dataHandler.setSimpleValue(name, value);
  }
  
  /**
   * Helper method to get the value of a single occurrence boolean attribute from the data handler.  The
   * default value of the is attribute is false.
   * 
   * @param name
   * @return boolean attribute
   */
  protected boolean getBooleanAttribute(String name) {
    return getBooleanAttribute(name, false);
  }
  
  /**
   * Helper method to get the value of a single occurrence boolean attribute from the data handler.
   * 
   * @param name
   * @return boolean attribute
   */
  protected boolean getBooleanAttribute(String name, boolean defaultValue) {
    Object value = getDataHandler().getAttributeValue(name);
    // Non-Boolean values are parsed through Boolean.valueOf, so only "true" in any case gives true
    // and anything else, such as "yes" or "1", gives false regardless of the default.
    if (value != null && !(value instanceof Boolean))
      return Boolean.valueOf(value.toString());
    else
      return (value == null) ? defaultValue : (Boolean)value;
  }
  
  /**
   * Helper method to get a single occurrence simple value by name from this wrapper's data handler.
   * 
   * @param name
   * @return simple value if existent
   */
  protected Object getSimpleValue(String name) {
    return getDataHandler().getSimpleValue(name);
  }
  
  /**
   * Helper method to get a single occurrence simple value as a string by name from this wrapper's data handler.
   * 
   * @param name
   * @return simple string value if existent
   */
  protected String getStringSimpleValue(String name) {
    Object value = getSimpleValue(name);
    return (value != null) ? value.toString() : null;
  }
  
  /**
   * Helper method to convert an array of possible simple values into an array of string objects.
   *  
   * @param name
   * @return array of simple values
   */
  protected String[] getStringSimpleValueArray(String name) {
    return getStringSimpleValueArray(getDataHandler(), name);
  }
  
  /**
   * Helper method to convert an array of possible simple values into an array of string objects.
   * 
   * @param dataHandler data handler to obtain the simple value array
   * @param name
   * @return array of simple values
   */
  protected String[] getStringSimpleValueArray(IDataHandler dataHandler, String name) {
    String[] stringArray = null;
    Object value = dataHandler.getSimpleValue(name);
    // A null value gives an empty array, never null, and one non-array value gives a one-element
    // array.
    if (value != null)
      if (value.getClass().isArray()) {
        // Only object arrays are handled; a primitive array would fail this cast, and a null
        // element would fail at toString.
        Object[] valueArray = (Object[])value;
        stringArray = new String[valueArray.length];
        for (int x = 0; x < valueArray.length; x++)
          stringArray[x] = valueArray[x].toString();
      }
      else
        stringArray = new String[] { value.toString() };
    else
      stringArray = new String[0];
    return stringArray;
  }
  
  /**
   * Helper function to get a numerical attribute with expected '-1' default empty value.
   * 
   * @param name
   * @param type
   * @return Number of the specified type parsed from the attribute value
   */
  protected <T extends Number> T getNumberAttribute(String name, Class<T> type) {
    // The default is built as -1 of the requested type through its String constructor, for example
    // Integer("-1"); if that fails the default stays null.
    T def = null;
    try {
      Constructor<T> c = type.getConstructor(String.class);
      def = c.newInstance("-1");
    } catch (Exception exception) {
      _log.log(Level.SEVERE, "An error ocurred while parsing the value of " + name, exception);
    }
    return getNumberAttribute(name, type, def);
  }
  
  /**
   * Helper function to get a numerical attribute.
   * 
   * @param name
   * @param type
   * @return Number of the specified type parsed from the attribute value
   */
  protected <T extends Number> T getNumberAttribute(String name, Class<T> type, T def) {
    Object value = getDataHandler().getAttributeValue(name);
    if (value != null) {
      // An exact or subclass match is returned unchanged.
      if (type.isAssignableFrom(value.getClass()))
        return type.cast(value);
      else if (value instanceof String) {
        // Strings use the type's String constructor, so "42" becomes Integer 42; an unparsable
        // string is logged and falls through to the default.
        try {
          Constructor<T> c = type.getConstructor(String.class);
          return c.newInstance((String)value);
        } catch (Exception exception) {
          _log.log(Level.SEVERE, "An error ocurred while parsing the value of " + name, exception);
        }
      }
      else if (Number.class.isAssignableFrom(value.getClass())) {
        // convert a number of another type into the requested type
        if (type.equals(Integer.class))
          return type.cast(((Number)value).intValue());
        else if (type.equals(Long.class))
          return type.cast(((Number)value).longValue());
        else if (type.equals(Float.class))
          return type.cast(((Number)value).floatValue());
        else if (type.equals(Double.class))
          return type.cast(((Number)value).doubleValue());
        else if (type.equals(Short.class))
          return type.cast(((Number)value).shortValue());
        else if (type.equals(Byte.class))
          return type.cast(((Number)value).byteValue());
      }
    }
    return def;
  }
  
  /**
   * Helper function to get a calendar attribute.
   * 
   * @param name
   * @return Calendar parsed from the attribute value, or null if absent or unparsable
   */
  protected Calendar getCalendarAttribute(String name) {
    Calendar calendar = null;
    Object value = getDataHandler().getAttributeValue(name);
    if (value != null)
    {
      // XML calendars are converted, Calendar values pass through as the same instance, and
      // anything else is parsed as text.
      if (value instanceof XMLGregorianCalendar)
        calendar = ((XMLGregorianCalendar)value).toGregorianCalendar();
      else if (value instanceof Calendar)
        calendar = (Calendar)value;
      else
      {
        try
        {
          // Parsing uses the default-locale short date and time format, so text in another format
          // is logged and gives null.
          Date date = DateFormat.getInstance().parse(value.toString());
          // The resulting Calendar uses the default time zone and locale.
          calendar = Calendar.getInstance();
          calendar.setTime(date);
        }
        catch (ParseException parseException)
        {
          _log.log(Level.SEVERE, "An error ocurred while parsing the value of " + name, parseException);
        }
      }
    }
    return calendar;
  }
  
  /**
   * Gets a single occurrence complex child without creating anything
   * 
   * @param name
   * @return IDataHandler complex value
   */
  protected IDataHandler getSingleOccuranceComplexValue(String name) {
    return getSingleOccuranceComplexValue(getDataHandler(), name);
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the wrapper's data handler. If the child
   * complex value doesn't exist it will be created if create == true.
   * 
   * @param name
   * @param create true to create a blank complex value if one does not exist already
   * @return IDataHandler complex value or null if create == false and it doesn't exist
   */
  protected IDataHandler getSingleOccuranceComplexValue(String name, boolean create) {
    return getSingleOccuranceComplexValue(getDataHandler(), name, create);
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the provided data handler without
   * creating anything.
   * 
   * @param dataHandler
   * @param name
   * @return IDataHandler complex value or null if it doesn't exist
   */
  protected IDataHandler getSingleOccuranceComplexValue(IDataHandler dataHandler, String name) {
    return getSingleOccuranceComplexValue(dataHandler, name, false);
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the provided data handler.
   * 
   * @param dataHandler
   * @param name
   * @param create true to create a blank complex value if one does not exist already
   * @return IDataHandler complex value or null if create == false and it doesn't exist
   */
  protected IDataHandler getSingleOccuranceComplexValue(IDataHandler dataHandler, String name, boolean create) {
    if (dataHandler != null) {
      IDataHandler[] value = dataHandler.getComplexValue(name);
      // With several occurrences only the first is returned; an empty array counts as missing.
      if (value != null && value.length > 0)
        return value[0];
      else if (create)
        return dataHandler.addComplexValue(name);
    }
    return null;
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the data handler without
   * creating anything. Uses reflection to grab the wrapper class and return it as needed.
   * 
   * @param name
   * @param wrapperClass
   * @return wrapped IDataHandler complex value or null if it doesn't exist
   */
  protected <T> T getSingleOccuranceComplexValueWrapped(String name, Class<T> wrapperClass) {
    return getSingleOccuranceComplexValueWrapped(name, wrapperClass, false);
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the wrapper's data handler. If the child
   * complex value doesn't exist it will automatically be created if create == true. Uses
   * reflection to grab the wrapper class and return it as needed.
   * 
   * @param name
   * @param wrapperClass
   * @param create true to create a blank complex value if one does not exist already
   * @return wrapped IDataHandler complex value or null if create == false and it doesn't exist
   */
  protected <T> T getSingleOccuranceComplexValueWrapped(String name, Class<T> wrapperClass, boolean create) {
    return getSingleOccuranceComplexValueWrapped(getDataHandler(), name, wrapperClass, create);
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the given data handler without
   * creating anything. Uses reflection to grab the wrapper class and return it as needed.
   * 
   * @param dataHandler
   * @param name
   * @param wrapperClass
   * @return wrapped IDataHandler complex value or null if it doesn't exist
   */
  protected <T> T getSingleOccuranceComplexValueWrapped(IDataHandler dataHandler, String name, Class<T> wrapperClass) {
    return getSingleOccuranceComplexValueWrapped(dataHandler, name, wrapperClass, false);
  }
  
  /**
   * Helper method to get a single occurrence of a named complex value from the wrapper's data handler. If the child
   * complex value doesn't exist it will automatically be created if create == true. Uses
   * reflection to grab the wrapper class and return it as needed.
   * 
   * NOTE: Non-wrapper implementations for the IDataHandlerWrapper interface should override this function to not
   * rely on the fact that the wrapper classes should have a constructor associated with IDataHandler.
   * 
   * @param dataHandler
   * @param name
   * @param wrapperClass
   * @param create true to create a blank complex value if one does not exist already
   * @return wrapped IDataHandler complex value or null if create == false and it doesn't exist
   */
  protected <T> T getSingleOccuranceComplexValueWrapped(IDataHandler dataHandler, String name, Class<T> wrapperClass,
                                                        boolean create) {
    // With create set, a missing child is added before wrapping, so the underlying data changes
    // even if wrapping then fails.
    IDataHandler value = getSingleOccuranceComplexValue(dataHandler, name, create);
    if (value != null) {
      try {
        // The wrapper class needs a public constructor taking IDataHandler; otherwise the error is
        // logged and null returned.
        Constructor<T> constructor = wrapperClass.getConstructor(IDataHandler.class);
        return constructor.newInstance(value);
      } catch (Exception exception) {
        _log.log(Level.SEVERE, "An error ocurred while parsing the value of " + name, exception);
      }
    }
    return null;
  }
  
  /**
   * Helper method to set a single occurrence of a named complex value in the wrapper's data handler.
   * 
   * @param name
   * @param wrapper
   */
  protected <T extends IDataHandlerWrapper> void setSingleOccuranceComplexValueWrapped(String name, T wrapper) {
    setSingleOccuranceComplexValueWrapped(getDataHandler(), name, wrapper);
  }
  
  /**
   * Helper method to set a single occurrence of a named complex value in the given data handler. If the
   * wrapper value is null, this will set it to null within the native object (not remove it).
   * 
   * @param dataHandler
   * @param name
   * @param wrapper
   */
  protected <T extends IDataHandlerWrapper> void setSingleOccuranceComplexValueWrapped(IDataHandler dataHandler,
                                                                                       String name, T wrapper) {
    // A null wrapper writes null into the native object instead of removing the child.
    dataHandler.setComplexValue(name, (wrapper != null) ? wrapper.getDataHandler() : null);
  }
  
  /**
   * Helper method to get a multiple occurrence of wrapped complex values.
   * 
   * @param name
   * @param wrapperClass
   * @return List of wrappers from the multiple occurrence statements
   */
  protected <T extends IDataHandlerWrapper> 
  List<T> getComplexValueWrappedList(String name, Class<T> wrapperClass) {
    return DataHandlerHelper.getWrapperList(getDataHandler(), name, wrapperClass);
  }
  
  /**
   * Helper method to set a list of multiple occurrence data handler wrappers to the given location within the
   * data handler.  The existing occurrences will be replaced with the new list of wrappers.
   * 
   * @param name name of the complex value array
   * @param wrappers new multiple occurrence complex values
   */
  protected <T extends IDataHandlerWrapper> void setComplexValueWrappedList(String name, List<T> wrappers) {
    DataHandlerHelper.setWrapperList(getDataHandler(), name, wrappers);
  }
  
  /**
   * Helper function to get a child multiple occurring complex values from a single occurring complex value.
   * 
   * @param parentName name of the single occurring parent complex value
   * @param name name of the multiple occurring child complex values
   * @param wrapperClass IDataHandlerWrapper wrapper class type to use for the multiple occurring elements
   * @return List<wrapperClass> list of wrapper objects from the list; never null
   */
  protected <T extends IDataHandlerWrapper> 
  List<T> getSingleOccurrenceChildComplexValueWrappedList(String parentName, String name, Class<T> wrapperClass) {
    // A missing parent gives an empty list, since getWrapperList accepts a null handler.
    return DataHandlerHelper.getWrapperList(getSingleOccuranceComplexValue(parentName), name, wrapperClass);
  }
  
  /**
   * Helper method to set child multiple occurring complex values from a single occurring complex value.
   * 
   * @param parentName name of the single occurring parent complex value
   * @param name name of the multiple occurring child complex values
   * @param wrappers wrapper object list of the new child values
   */
  protected <T extends IDataHandlerWrapper> 
  void setSingleOccurrenceChildComplexValueWrappedList(String parentName, String name, List<T> wrappers) {
    // The parent is created if missing, so setting even an empty list leaves an empty parent in
    // place.
    DataHandlerHelper.setWrapperList(getSingleOccuranceComplexValue(parentName, true), name, wrappers);
  }
  
  /**
   * Helper method to get child multiple occurring simple values from a single occurring complex value.
   * 
   * @param parentName name of the single occurring parent complex value
   * @param name name of the multiple occurring child values
   * @return String[] list of values from the array or an empty array if none are found
   */
  protected String[] getSingleOccurrenceChildStringSimpleValueArray(String parentName, String name) {
    IDataHandler parentDataHandler = getSingleOccuranceComplexValue(parentName);
    // A missing parent gives an empty array and creates nothing.
    return (parentDataHandler != null) 
              ? getStringSimpleValueArray(parentDataHandler, name) : new String[0];  
  }
  
  /**
   * Helper method to set a child simple value in a single occurring complex value.  If the
   * single occurring complex value does not exist, one will be created.
   * 
   * @param parentName name of the complex parent value to set the children to
   * @param name name of the simple value
   * @param value value to set to the data handler
   */
  protected void setSingleOccurrenceChildSimpleValue(String parentName, String name, Object value) {
    // Creates the parent if it does not exist, even when the value is null.
    setSimpleValue(getSingleOccuranceComplexValue(parentName, true), name, value);  
  }
  
  /**
   * Returns the string form of the underlying data handler.
   * 
   * @return The string of the data handler, or an empty string if there is none
   */
  public String toString() {
    return _dataHandler == null ? "" : _dataHandler.toString();
  }
}
