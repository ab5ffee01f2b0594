package com.oracle.cie.common.dao;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Helper functions for creating standard output from data handlers.
 * 
 */
public class DataHandlerHelper {
  
  private static final Logger _log = Logger.getLogger(DataHandlerHelper.class.getName());
  
  /**
   * Helper method to get a multiple occurrence of wrapped complex values from a single occurring data
   * handler.
   * 
   * @param dataHandler object which wraps multiple occurring values
   * @param complexName name of multiple occurring complex value
   * @param wrapperClass wrapper class to create 
   * @return List<wrapperClass> 
   */
  public static <T extends IDataHandlerWrapper> 
  List<T> getWrapperList(IDataHandler dataHandler, String complexName, Class<T> wrapperClass) {
    // The generic bound already guarantees this; the check guards raw or unchecked callers.
    if (!IDataHandlerWrapper.class.isAssignableFrom(wrapperClass))
      throw new IllegalArgumentException("Wrapper class object did not implement IDataHandlerWrapper interface.");
    List<T> wrapperList = new ArrayList<T>();
    if (dataHandler != null) {
      IDataHandler[] childArray = dataHandler.getComplexValue(complexName);
      if (childArray != null && childArray.length > 0) {
        // A constructor failure partway through is only logged, so the list may hold the wrappers
        // built so far, or none.
        try {
          Constructor<T> constructor = wrapperClass.getConstructor(IDataHandler.class);
          for (IDataHandler child : childArray)
            wrapperList.add(constructor.newInstance(child));
        } catch (Exception e) {
          _log.log(Level.WARNING, e.getMessage(), e);
        }
      }
    }
    return wrapperList;
  }
  
  /**
   * Helper method to set a multiple occurrence of a complex value on a single occurring data
   * handler.
   * 
   * @param dataHandler object which wraps multiple occurring values
   * @param complexName name of multiple occurring complex value
   * @param wrappers wrapper objects list of multiple occurring values
   */
  public static <T extends IDataHandlerWrapper> void setWrapperList(IDataHandler dataHandler, String complexName, 
                                                             List<T> wrappers) {
    IDataHandler[] handlerArray = null;
    // A null or empty list is written as a null array, replacing every existing occurrence.
    if (wrappers != null && wrappers.size() > 0) {
      handlerArray = new IDataHandler[wrappers.size()];
      for (int x = 0; x < wrappers.size(); x++)
        handlerArray[x] = wrappers.get(x).getDataHandler();
    }
    dataHandler.setComplexValue(complexName, handlerArray);
  }
  
  /**
   * Helper function for converting the many forms of boolean values into an actual Java boolean value.
   * 
   * @param value The value to convert, which will be converted by calling "toString" on it. Note that if
   * the value is a boolean it will just be returned and doesn't need to actually be converted.
   * @param defaultValue The value to return if value is null; if true, any string other than "false" yields true.
   * @return true if the string form of the value is "true", or if defaultValue is true and the string form
   * is not "false"; otherwise false.
   */
  public static boolean getBooleanValue(Object value, boolean defaultValue) {
    if (value != null) {
      if (value instanceof Boolean)
        return ((Boolean)value).booleanValue();
      String stringValue = value.toString();
      // With defaultValue true any text but "false", ignoring case, gives true; with false only
      // "true" does. For example, "yes" gives true or false to match the default.
      return (defaultValue && !"false".equalsIgnoreCase(stringValue)) || Boolean.valueOf(stringValue);
    }
    return defaultValue;
  }
}
