/*
 * Final subclass of MetadataQueryField.SecurityActionQueryField; its package-private constructor
 * serves MetadataQueryFieldEnum.SecurityAction.
 */
package oracle.as.scheduler.metadata.query.field;

import oracle.as.scheduler.metadata.query.MetadataQueryField;

public final class SecurityActionQueryField extends MetadataQueryField.SecurityActionQueryField
{
  private static final long serialVersionUID = 1L;
  
  /**
   * Constructor
   */
  SecurityActionQueryField()
  {
    super();
  }

  
  
}
