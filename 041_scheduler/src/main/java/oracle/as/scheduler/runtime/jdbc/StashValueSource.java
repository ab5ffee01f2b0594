/*
 * Lists where a stash value came from, each with an int code that value() returns; valueOf(int)
 * maps a code back.
 */
package oracle.as.scheduler.runtime.jdbc;

public enum StashValueSource
{
  /**
   * Code -1 is not accepted by valueOf(int), so Unknown cannot be rebuilt from its code.
   */
  Unknown(-1),
  Inline(1),
  RequestParam(2);
  
  
  /*===========================================================================*
   *                       STATIC DATA MEMBERS                                 *
   *===========================================================================*/
  
  private static final long serialVersionUID = 1L;
  
  
  /*===========================================================================*
   *                       NON-STATIC DATA MEMBERS                             *
   *===========================================================================*/
  
  private int         m_value;
  
  
  /*===========================================================================*
   *                        CONSTRUCTOR METHODS                                *
   *===========================================================================*/

  private StashValueSource(int value)
  {
    m_value = value;
  }

  
  /*===========================================================================*
   *                         PUBLIC PROPERTY METHODS                           *
   *===========================================================================*/
  public int value()                              { return m_value; }
  

  /*===========================================================================*
   *                        STATIC UTILITY METHODS                             *
   *===========================================================================*/
  public static StashValueSource valueOf(int value)
  {
    // Overloads the built-in valueOf(String) with a lookup by code: valueOf(2) returns
    // RequestParam, while -1 or any other code throws IllegalArgumentException.
    switch (value)
    {
      case 1 :
        return Inline;
      case 2 :
        return RequestParam;
    }

    throw new IllegalArgumentException("Unknown value: " + value);
  }
}
