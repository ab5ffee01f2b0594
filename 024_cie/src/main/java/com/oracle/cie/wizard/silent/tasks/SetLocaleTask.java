package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.util.Locale;

/**
 * Sets the locale of the currently executing Silent Installer according to the
 * specified value.
 * <p>
 * This Task accepts a single <code>locale</code> attribute.  The <b>specified</b> value is 
 * valid in the following formats: <ul>
 * <li>language</li>
 * <li>language_COUNTRY</li>
 * <li>language_COUNTRY_variant</li></ul>
 * where the COUNTRY value must be expressed in upper case letters.
 * 
 */
@TaskDescription(name="setLocale")
public class SetLocaleTask extends AbstractSilentTask {
  private String _locale;
  
  public SetLocaleTask() {
    super();
    _locale = "en";
  }

  /**
   * Defines the two letter ISO639 locale (language) 
   * shorthand for the Locale that the entire installation will be adjusted to reflect.
   * 
   * @param locale two letter ISO639 language code, optionally followed with underscore (_)
   * and two letter country code followed with another underscore (_) 
   * and a variant string.
   */
  @TaskAttribute(type=TaskAttributeType.LITERAL, required=true)
  public void setLocale(String locale) {
    _locale = locale;
  }
  
  /**
   * Set the locale for the installation.
   */
  public void execute() throws TaskExecutionException {
    // Empty or null after substitution leaves the current locale unchanged.
    _locale = _context.substitute(_namespace, _locale);
    if (_locale != null && _locale.length() > 0) {
      // Default values for Locale constructor
      String lang = _locale;
      String country = "";
      String variant = "";

      // Determine the locale to use
      int index;
      // Splits at the first underscore, then the rest at its first underscore: "en_US_POSIX" gives
      // language "en", country "US", variant "POSIX".
      if ((index = _locale.indexOf("_")) != -1) {
        lang = _locale.substring (0, index);
        country = _locale.substring (index +1, _locale.length ());
        if ((index = country.indexOf("_")) != -1) {
          variant = country.substring(index + 1, country.length());
          country = country.substring(0, index);
        }
      }
      _context.setLocale(new Locale(lang, country, variant));
    }
  }
}
