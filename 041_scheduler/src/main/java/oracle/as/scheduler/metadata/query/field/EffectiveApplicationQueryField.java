package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class EffectiveApplicationQueryField extends MetadataQueryField.EffectiveApplicationQueryField
{
  private static final long serialVersionUID = 1L;
  /**
   * Constructor
   */
  EffectiveApplicationQueryField()
  {
    super();
  }
  
  /**
   * Value for querying metadata items with no effective application set.
   */
  public static final String UNASSIGNED_EFFECTIVE_APP = "Unassigned";
}
