/*
 * Holds where one configuration property came from, plus its type and provider class, all
 * nullable. The location is fixed at construction, while type and provider are set afterwards.
 */
package oracle.adf.share.props;

/** Where a configuration property came from (source, file name and path), its type and its provider. */
public class ConfigPropertyMetadata {
  private String _source;
  private String _fileName;
  private String _filePath;
  private Class _propType;
  private String _propProviderClass;

  public ConfigPropertyMetadata() {
  }

  public ConfigPropertyMetadata(String source, String fileName, String filePath) {
    _source = source;
    _fileName = fileName;
    _filePath = filePath;
  }

  public String getSource() { return _source; }
  public String getFileName() { return _fileName; }
  public String getFilePath() { return _filePath; }
  public void setPropType(Class type) { _propType = type; }
  public Class getPropType() { return _propType; }
  public void setPropProviderClass(String cls) { _propProviderClass = cls; }
  public String getPropProviderClass() { return _propProviderClass; }

  /**
   * Copies field by field. Class and String are immutable, so setting the copy's type or provider
   * leaves this one unchanged.
   */
  public ConfigPropertyMetadata copy() {
    ConfigPropertyMetadata c = new ConfigPropertyMetadata(_source, _fileName, _filePath);
    c._propType = _propType;
    c._propProviderClass = _propProviderClass;
    return c;
  }

  @Override
  public String toString() {
    // Prints the file path, not the file name; a null type prints as null.
    return "source=" + _source + ", file=" + _filePath + ", type=" + (_propType == null ? null : _propType.getName())
      + ", provider=" + _propProviderClass;
  }
}
