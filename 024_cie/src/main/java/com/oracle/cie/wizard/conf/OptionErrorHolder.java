/*
 * Carries one option error or warning as a message key, a fallback text and the values for its
 * placeholders, for example an option's name filling {0}.
 */
package com.oracle.cie.wizard.conf;

public class OptionErrorHolder
{
 private String  _key;
 private String  _defaultValue;
 private String[] _params;


 public OptionErrorHolder(String key, String defaultValue, String ... params)
 {
   this._key = key;
   this._defaultValue = defaultValue;
   this._params = params;
 }

 public String getDefaultValue()
 {

   return this._defaultValue;
 }

 public String getKey()
 {

   return this._key;
 }

 public String[] getParams()
 {

   return _params;
 }
}
