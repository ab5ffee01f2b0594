package com.bea.alsb.debug.server;

import com.bea.alsb.debug.internal.value.ExceptionValue;
import com.bea.alsb.debug.internal.value.ListValue;
import com.bea.alsb.debug.internal.value.MapValue;
import com.bea.alsb.debug.internal.value.NullValue;
import com.bea.alsb.debug.internal.value.StringValue;
import com.bea.alsb.debug.value.IExceptionValue;
import com.bea.alsb.debug.value.IListValue;
import com.bea.alsb.debug.value.IMapValue;
import com.bea.alsb.debug.value.INullValue;
import com.bea.alsb.debug.value.IStringValue;
import com.bea.alsb.debug.value.IValue;

import java.util.List;
import java.util.Map;

/**
 * Factory to create core values.
 */
public class CoreValueFactory {
  /**
   * Creates instance of <code>INullValue</code>.
   * 
   * @return <code>INullValue</code> instance.
   */
  public static INullValue createNullValue() {
    // Each call returns a new instance; no shared null value is handed out.
    return new NullValue();
  }

  /**
   * Creates instance of <code>IStringValue</code>.
   * 
   * @param value value to associate with created <code>IStringValue</code> instance.
   * 
   * @return <code>IStringValue</code> instance.
   */
  public static IStringValue createStringValue(String value) {
    // The value is passed through unchanged, and no null check is made here.
    return new StringValue(value);
  }

  /**
   * Creates instance of <code>IExceptionValue</code>.
   * 
   * @param message message to associate with created <code>IExceptionValue</code> instance.
   * @param cause cause to associate with created <code>IExceptionValue</code> instance.
   * 
   * @return <code>IExceptionValue</code> instance.
   */
  public static IExceptionValue createExceptionValue(String message, Throwable cause) {
    // Message and cause are passed through as given; either may be null as far as this factory
    // checks.
    return new ExceptionValue(message, cause);
  }

  /**
   * Creates instance of <code>IListValue</code>.
   * 
   * @param value value to associate with created <code>IListValue</code> instance.
   * 
   * @return <code>IListValue</code> instance.
   */
  public static IListValue createListValue(List<IValue> value) {
    // The list reference is handed to ListValue as given, so later changes the caller makes to the
    // list may show through the value.
    return new ListValue(value);
  }

  /**
   * Creates instance of <code>IMapValue</code>.
   * 
   * @param value value to associate with created <code>IMapValue</code> instance.
   * 
   * @return <code>IMapValue</code> instance.
   */
  public static IMapValue createMapValue(Map<String, IValue> value) {
    // The map reference is handed to MapValue as given, so later changes the caller makes to the
    // map may show through the value.
    return new MapValue(value);
  }
}
