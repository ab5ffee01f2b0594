package oracle.patchcore;

/**
 *  Marker exception signalling that an object will not be summarized.
 */
public class WillNotSummarize extends Exception 
{
  private static final long serialVersionUID = 1L;
}
