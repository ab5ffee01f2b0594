/*
 * Pairs a message text with a severity code, and is Serializable so it can be stored inside a
 * serializable bean.
 */
package oracle.ess.schedule.ui.common;

import java.io.Serializable;

public class ErrorMsg implements Serializable
{
  public ErrorMsg()
  {
    super();
  }
  
  /**
   * Severity codes; Type starts at -1, which matches none of them, until setType is called.
   */
  public static final int TYPE_INFO = 0;
  public static final int TYPE_ERROR= 1;
  public static final int TYPE_WARNING = 2;
  
  private String Message;
  //Type - Error, Info or Warning
  private int Type = -1;  
  
  public void setMessage(String Message)
  {
    this.Message = Message;
  }

  public String getMessage()
  {
    return Message;
  }
 
  public void setType(int Type)
  {
    this.Type = Type;
  }

  public int getType()
  {
    return Type;
  }
}
