package oracle.adf.share.prefs.resources;

/** The type of a PreferenceData element: a key and its value, both attributes. */
public interface PreferenceDataType
{
  void setValue(String value);

  String getValue();

  /**
   * Sets the key attribute, despite the parameter being called value.
   */
  void setKey(String value);

  String getKey();
}
