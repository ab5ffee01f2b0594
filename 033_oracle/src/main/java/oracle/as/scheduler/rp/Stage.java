/*
 * Numbers the request processing stages 1 to 6 in declaration order and turns a stored number back
 * into its stage.
 */
package oracle.as.scheduler.rp;

/**
 * Request processing stage.
 *
 */
public enum Stage
{
  PREPROCESS(1),
  INITIATE(2),
  FINALIZE(3),
  POSTPROCESS(4),
  CANCEL(5),
  KILL(6);

  private int m_value;
  
  Stage(int value)
  {
    m_value = value;
  }
  
  public int value()
  {
    return(m_value);
  }
  
  /**
   * Any number outside 1 to 6 reaches the default branch and throws IllegalArgumentException, so
   * the null starting value is never returned.
   */
  public static Stage getStage(int value)
  {
    Stage stage = null;
    
    switch(value)
    { 
    case 1: stage = PREPROCESS;
    break;
    
    case 2: stage = INITIATE;
    break;
    
    case 3: stage = FINALIZE;
    break;
    
    case 4: stage = POSTPROCESS;
    break;
    
    case 5: stage = CANCEL;
    break;
    
    case 6: stage = KILL;
    break;
    
    default: throw new IllegalArgumentException("Unknown RP stage: " + value);
    }
    
    return(stage);
  }
}
