package oracle.as.scheduler.security.internal.permission;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Action bits of a permission; one mask implies another when it holds all of that mask's bits.
 */
public class Mask implements Serializable
{
  private int                   m_mask;
  private transient MaskSupport m_maskSupport;
  private transient Logger      m_logger;
  
  /**
   * The support object gives the action names and bits used to parse the string; it is transient,
   * so a deserialized Mask cannot parse again.
   */
  public Mask(String actionsStr,
              MaskSupport maskSupport)
  {
    m_maskSupport = maskSupport;
    m_mask = _getMask(actionsStr);
  }
  
  
  /**
   * Construct a Mask by combining an array of int type masks.
   */
  public Mask(int[] masks)
  {
    m_mask = 0;
    for (int mask: masks)
      m_mask |= mask;
  }
  
  
  public Mask(int mask)
  {
    m_mask = mask;
  }
  
  public boolean implies(Mask that)
  {
    // Mask 0 is implied by any mask, including 0.
    return ((this.m_mask & that.m_mask) == that.m_mask);
  }
  
  public boolean implies(int thatMask)
  {
    return this.implies(new Mask(thatMask));
  }
  
  public int getMask()
  {
    return m_mask;
  }
  
  /**
   * Get the mask value of the permission statements represented by the
   * <code>actionStr</code>, matched against the action patterns and
   * masks of the mask support.
   * 
   * @param actionsStr the actions string contains all actions statements.
   *                     
   * @return the mask value
   */
  private int _getMask(String actionsStr)
  {
    Integer mask = 0;
    
    // A null actions string gives mask 0, which grants nothing but is implied by all.
    if (actionsStr == null) 
    {
      mask = 0;
    }
    else 
    {
      char[] actionsCharArray = actionsStr.toCharArray();
      // The string is parsed from the end backwards, one action word at a time.
      int idx = actionsCharArray.length - 1;

      if (idx >= 0) 
      {
        // iterate over array of A
        // for each a contained in A, index i starts at the last character
        do 
        {
          // skip any preceding whitespace characters
          idx = _skipSpace(idx, actionsCharArray);
          
          //match to all known mask apttern
          List<char[]>patterns      = m_maskSupport.getActionPatterns();
          List<Integer> patternMasks = m_maskSupport.getActionMasks();
          int matchlen      = -1;
          int matchPatternIdx = -1; 
          for (int i = 0; i < patterns.size(); i++)
          {
            char[] pattern = patterns.get(i);
            // The longest matching pattern wins, so a longer action name ending in a shorter one
            // is not split.
            if (_match(actionsCharArray, pattern, idx) &&
                pattern.length > matchlen)
            {
              matchlen = pattern.length;
              matchPatternIdx = i;
            }                
          }
          
          if (matchlen == -1)
          {
            String msg = 
                "Invalid permission actions at column " + idx + " actions=" +
                (new String(actionsCharArray)); 

            if (_getLogger().isLoggable(Level.WARNING)) 
            {
              _getLogger().log(Level.WARNING, msg );
            }
              
            throw new IllegalArgumentException(msg);                
          }
          else
          { 
                mask |= patternMasks.get(matchPatternIdx);               
          }

          // make sure the text before the action word is a whole word,
          // that is, separated by either space or comma, otherwise
          // it is a syntax error.
          idx = _makesureIsWholeWordMatchAndSkipToNextWord(idx,
                                                           matchlen, 
                                                           actionsCharArray);
        } while (idx != -1);
      }
    }
    

    return mask;
  }

  private int _skipSpace(int idx, char[] actionsCharArray)
  {
    //  seek to the first nonwhitespace character
    char ch = actionsCharArray[idx];
    // Stops at index 0 even on whitespace, so an all-blank string then fails to match and throws.
    while ( (idx > 0) &&
            ( (ch == ' ') || 
              (ch == '\r') || 
              (ch == '\n') ||
              (ch == '\f') ||
              (ch == '\t'))) 
    {
      ch = actionsCharArray[--idx];
    }
    return idx;
  }
  
  
  private int
  _makesureIsWholeWordMatchAndSkipToNextWord(int idx, int matchlen,
                                             char[] actionsCharArray)
  {
    // make sure this is a whole word, not some kind of mixed up
    // letters and digits/signs such as Alpha1 or hello, the next
    // char should be space or comma.
    
    // Ignore the beginning and ending space
    boolean seencomma = false;
    // Walks back from the word start through blanks to a comma; any other character there means
    // the word was only a suffix of a longer token.
    while (idx >= matchlen && !seencomma) 
    {
      switch (actionsCharArray[idx-matchlen]) 
      {
      case ',':
          seencomma = true;
          break;
      case ' ':
      case '\r':
      case '\n':
      case '\f':
      case '\t':
          break;
      default:
          throw new IllegalArgumentException(
                            "invalid action: " + new String(actionsCharArray)
                             + " at colomn " + (idx-matchlen));
      }
      idx--;
    }
    // Returns the index before the separator, or -1 or less at the string start, which ends the
    // parse loop.
    idx = idx-matchlen;
    
    return idx;
  }
  

  /**
   * Match characters from the passed-in character array backwards,
   * ending at <code>idx</code>.
   * 
   * If we cannot match all the characters in the pattern, just give up.
   * A character also matches the lower case form of the pattern character.
   * 
   * @param mystr
   * @param pattern
   * @param idx
   * @return true if the action word matches pattern, and false otherwise.
   */
  private boolean _match(char[] mystr, char[] pattern, int idx)
  {
    boolean result = true;
    int  i = 0;
    int  patternLen = pattern.length;
    
    if (idx >= (patternLen - 1))
    {
      i = 0;
      while (i < patternLen && result)
      {
        // Input matches the pattern character or its lower case, so upper-case patterns also
        // accept lower-case input.
        result &= ((mystr[idx-i] == pattern[patternLen-i-1]) ||
                   (mystr[idx-i] == Character.toLowerCase(pattern[patternLen-i-1])));
        i++;
      }
    }
    else
    {
      result = false;
    }
    return result;
  }
  
  
  public boolean equals(Object o)
  {
    boolean         result = false; 
  
    if (o instanceof Mask) 
    {
      Mask that = (Mask) o;
      result = (this.m_mask == that.m_mask);
    }
    return result;
  }
  
  

  private Logger _getLogger()
  {
    if (m_logger == null)
      m_logger = Logger.getLogger(getClass().getName());
    return m_logger;
  }
}
