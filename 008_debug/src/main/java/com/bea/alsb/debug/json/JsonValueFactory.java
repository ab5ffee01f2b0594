package com.bea.alsb.debug.json;

import com.bea.alsb.debug.json.internal.JsonArrayValue;
import com.bea.alsb.debug.json.internal.JsonObjectValue;

/**
 * Factory to create instance of {@link IJsonObjectValue} and {@link IJsonArrayValue} from the json String. 
 * 
 */
public class JsonValueFactory {

  /**
   * Creates the instance of {@link IJsonObjectValue}.
   * 
   * @param jsonObj object representation of json.
   * @return instance of {@link IJsonObjectValue}.
   */
  public static IJsonObjectValue createObjectValue(final String jsonObj) {  
    // The string is stored as given and is not parsed or checked as JSON here; a null string makes
    // the constructor throw NullPointerException.
    return new JsonObjectValue(jsonObj);
  }
  
  /**
   * Creates the instance of {@link IJsonArrayValue}.
   * 
   * @param jsonArr array representation of json.
   * @return instance of {@link IJsonArrayValue}.
   */
  public static IJsonArrayValue createArrayValue(final String jsonArr) {  
    // The string is stored as given and is not parsed or checked as JSON; a null string makes the
    // constructor throw NullPointerException.
    return new JsonArrayValue(jsonArr);
  }

}
