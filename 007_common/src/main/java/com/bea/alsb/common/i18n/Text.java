/*
 * Serializable message text identified by an id, returned plain or formatted with parameters for a
 * locale.
 */
package com.bea.alsb.common.i18n;

import java.io.Serializable;
import java.util.Locale;

public interface Text extends Serializable {

  String id();

  String toString();

  String toString(Object... params);

  String get();

  String get(Locale locale);

  String get(Locale locale, Object... params);  
}
