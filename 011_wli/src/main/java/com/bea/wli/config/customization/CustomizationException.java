/*
 * Unchecked base for customization errors, built only by subclasses or this package.
 */
package com.bea.wli.config.customization;

public class CustomizationException extends RuntimeException {

  protected CustomizationException(String message) {
    super(message);
  }

  protected CustomizationException(Exception ex) {
    super(ex);
  }
}
