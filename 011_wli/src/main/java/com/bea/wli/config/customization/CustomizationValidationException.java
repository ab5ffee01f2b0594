package com.bea.wli.config.customization;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.impl.ConfigText;

import java.util.Collection;
import java.util.Collections;

import org.apache.xmlbeans.XmlError;

/**
 * Indicates that more specific error information is available in attached
 * XmlErrors.
 */
public class CustomizationValidationException extends CustomizationException {

  private final Collection<XmlError> errors;

  public CustomizationValidationException(Collection<XmlError> errors) {
    // The message is built from every error before the field is set. The formatting runs inside
    // the super call, so a null collection throws there.
    super(ConfigText.CUSTOMIZATION_VALIDATION_ERROR.get(CallContext.getLocale(),
                                                                   new Object[]{formatErrors(errors)}));
    this.errors = errors;
  }

  /**
   * Get more specific information about the exception.
   * This method should be used when this object represents an invalid
   * customizations file error.
   * @return unmodifiable view of the validation errors
   */
  public Collection<XmlError> getErrors() {
    // The collection is stored without copying, so later changes by whoever passed it show through
    // this view.
    return Collections.unmodifiableCollection(this.errors);
  }

  private static String formatErrors(Collection<XmlError> xmlErrors) {
    StringBuilder formattedErrors = new StringBuilder();
    for (XmlError error : xmlErrors) {
      // Entries are joined with a newline and nothing trails. For example, errors A and B give
      // "A\nB".
      if (formattedErrors.length() > 0) {
        formattedErrors.append('\n');
      }
      formattedErrors.append(
        ConfigText.XML_VALIDATION_ERROR.get(
            CallContext.getLocale(),
            new Object[]{error.getMessage(), error.getCursorLocation().xmlText()}));
    }
    return formattedErrors.toString();
  }
}
