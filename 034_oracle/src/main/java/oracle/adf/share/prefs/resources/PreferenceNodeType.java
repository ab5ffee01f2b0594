package oracle.adf.share.prefs.resources;

import java.util.List;

/** The type of a PreferenceNode element: an id and the PreferenceData children. */
public interface PreferenceNodeType
{
  /**
   * Sets the node's id, which getId then returns.
   */
  void setId(String value);

  String getId();

  /** The PreferenceData children, as a live list: adding to it adds a child. */
  List getPreferenceData();
}
