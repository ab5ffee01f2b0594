/*
 * Holds the details of one help topic as a serializable value: the constructor sets every field
 * once, and the getters only read them back, since no setter exists.
 */
package oracle.apps.atk.helpPortal.uap.protectedModel.util;

import java.io.Serializable;

public class AtkHelpTopicItem implements Serializable {
  private String _helpTopicUrl;
  private String _helpTopicTitle;
  private String _source;
  private String _fileType;
  private String _abstractSummary;
  private String _topicType;
  private String _topicId;
  /**
   * Stored exactly as passed; the constructor does no range check on it.
   */
  private int _rating;
  private String _sourceFileImagePath;

  /**
   * The arguments come in a different order from the field declarations, with topicType and
   * topicId right after title and before source; null values are stored as given.
   */
  public AtkHelpTopicItem(String url, String title, String topicType, String topicId, String source, String fileType,
                          String abstractSummary, int rating, String sourceFileImagePath) {
    _helpTopicUrl = url;
    _helpTopicTitle = title;
    _topicType = topicType;
    _topicId = topicId;
    _source = source;
    _fileType = fileType;
    _abstractSummary = abstractSummary;
    _rating = rating;
    _sourceFileImagePath = sourceFileImagePath;
  }

  public String getHelpTopicUrl() {
    return _helpTopicUrl;
  }

  public String getHelpTopicTitle() {
    return _helpTopicTitle;
  }

  public String getTopicType() {
    return _topicType;
  }
    
  public String getTopicId() {
    return _topicId;
  }

   public String getSource() {
    return _source;
  }

  public String getFileType() {
    return _fileType;
  }

  public String getAbstractSummary() {
    return _abstractSummary;
  }

  public int getRating() {
    return _rating;
  }

  public String getSourceFileImagePath() {
    return _sourceFileImagePath;
  }
}
