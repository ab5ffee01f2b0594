/*
 * Text whose id and text are both the given string, with no bundle lookup; the locale is ignored.
 */
package com.bea.alsb.common.i18n;

import java.text.MessageFormat;
import java.util.Locale;

public class NonLocalizedText implements Text {

  private final String text;

  public NonLocalizedText(String text) {
    this.text = text;
  }

  public String id() {
    return text;
  }

  @Override
  public String toString(Object... params) {
    return get(Locale.getDefault(), params);
  }

  @Override
  public String get() {
    return text;
  }

  @Override
  public String get(Locale locale) {
    return text;
  }

  @Override
  public String get(Locale locale, Object... params) {
    // Formatting goes through MessageFormat, so braces and apostrophes in the text act as format
    // syntax.
    return MessageFormat.format(text, params);
  }
}
