/*
 * Non-final subclass of MetadataQueryField.DisplayNameQueryField;
 * MetadataQueryFieldEnum.DisplayName holds the instance built here.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public class DisplayNameQueryField extends MetadataQueryField.DisplayNameQueryField
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor
   */
  DisplayNameQueryField()
  {
    super();
  }

  
  
}
