package oracle.as.scheduler;

import java.util.EnumSet;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.localization.Messages;
import oracle.as.scheduler.util.Utils;

/**
 * Represents the scheduler run-time state.
 * <br>
 * <br>A job is either in a terminal completion state or a non-terminal ongoing state.
 *
 */
public enum State 
{
  // abnormal\not recoverable if returned
  UNKNOWN               (false, -1),
  // normal states
  WAIT                  (false, 1),
  READY                 (false, 2),
  RUNNING               (false, 3),
  COMPLETED             (false, 4),
  BLOCKED               (false, 5),
  HOLD                  (false, 6),
  CANCELLING            (false, 7),
  EXPIRED               (true,  8),
  CANCELLED             (true,  9),
  ERROR                 (true, 10),
  WARNING               (true, 11),
  SUCCEEDED             (true, 12),
  PAUSED                (false,13),
  PENDING_VALIDATION    (false, 14),
  VALIDATION_FAILED     (true,  15),
  SCHEDULE_ENDED        (false, 16),
  FINISHED              (true, 17),
  ERROR_AUTO_RETRY      (false, 18),
  ERROR_MANUAL_RECOVERY (false, 19);

  /**
   * The terminal flag and numeric code are fixed per constant. Code -1 exists only for UNKNOWN.
   */
  private boolean m_isTerminal;
  private int m_value;
  
  private static final String BUNDLE_NAME = Messages.class.getName(); // i18n
  private static final String CLASS_NAME  = State.class.getName(); // i18n
  private static CompositeType s_compType;
  /**
   * A single item named "string" holds the constant name. from() reads the same key.
   */
  private static final String[] s_itemNames = {"string"};
  
  static
  {
    OpenType[] itemTypes = { SimpleType.STRING };
    try 
    {

      s_compType = new CompositeType(State.class.getName(), 
                                     State.class.getName(), 
                                     s_itemNames, s_itemNames, itemTypes);
    }
    catch (OpenDataException ode) 
    {
      // On failure the stack trace is printed and s_compType stays null.
      ode.printStackTrace();
    }
  }
  
  // constructor
  State (boolean isTerminal, int value)
  {
    m_isTerminal = isTerminal;
    m_value = value;
  }
  
  /**
   * Returns true if the state is considered terminal.
   * @return boolean True if the state is considered terminal, false otherwise.
   */
  public boolean isTerminal () 
  { return m_isTerminal; }
 
  /**
   * Returns the state value.
   * @return the state code
   */
  public int value()
  {
    return m_value;
  }
  
  /**
   * Returns the state given the status code.
   * Internal use only.
   *  
   * @param value the state code
   * @return the state for the code
   * @throws IllegalArgumentException if the code is unknown
   */
  public static State getState(int value)
  {
    State state;
    switch (value)
    {
    // Codes map one-to-one to the constructor values. A new constant needs a case here, or its
    // code will be rejected.
    case 1: {state = WAIT; break; }
    case 2: {state = READY; break; }
    case 3: {state = RUNNING; break; }
    case 4: {state = COMPLETED; break; }
    case 5: {state = BLOCKED; break; }
    case 6: {state = HOLD; break; }
    case 7: {state = CANCELLING; break; }
    case 8: {state = EXPIRED; break; }
    case 9: {state = CANCELLED; break; }
    case 10:{state = ERROR; break; }
    case 11:{state = WARNING; break; }
    case 12:{state = SUCCEEDED; break; }
    case 13:{state = PAUSED;break; }
    case 14:{state = PENDING_VALIDATION;break; }
    case 15:{state = VALIDATION_FAILED;break; }
    case 16:{state = SCHEDULE_ENDED;break; }
    case 17:{state = FINISHED;break; }
    case 18:{state = ERROR_AUTO_RETRY;break; }
    case 19:{state = ERROR_MANUAL_RECOVERY;break; }
    // This also covers -1, so UNKNOWN can never be obtained by its code.
    default:
      throw new IllegalArgumentException ("Unknown state: " + value);
    }
    return state;
  }

  /**
   * Returns an enum set of all the terminal states.
   * @return EnumSet of terminal states.
   */
  public static EnumSet<State> getTerminalStates()
  {
    EnumSet<State> enumSet = EnumSet.noneOf(State.class);
    for (State state : State.values())
      if (state.isTerminal())
        enumSet.add(state);
    return enumSet;
  }
  
  
  /**
   * Returns an enum set of all the non terminal states.
   * @return EnumSet of non terminal states.
   */
  public static EnumSet<State> getNonTerminalStates()
  {
    EnumSet<State> enumSet = EnumSet.noneOf(State.class);
    for (State state: values())
      if (!state.isTerminal() && state != UNKNOWN)
        enumSet.add(state);
    return enumSet;
  }

  /**
   * Returns the state with the given name, UNKNOWN if there is none,
   * or null if the name is null.
   * @param stateStr the state name
   * @return the matching state
   */
  public static State fromString(String stateStr)
  {
    State state = null;
    try {
      if (stateStr != null)
      {
        // Matching is exact and case-sensitive, so "running" gives UNKNOWN, not RUNNING.
        state = State.valueOf(stateStr);
      }
    }
    catch (java.lang.Throwable e)
    {
      // Any bad name maps to UNKNOWN instead of throwing.
      state = UNKNOWN;
    }
    return state;
  }  

  /**
   * <p>
   * Return a language-specific string which represents this state.
   * <p>
   * @param locale - The locale to use.
   * @return A string which represents this state.
   */
  public String toString(Locale locale)
  {
    if (locale == null)
      locale = Locale.getDefault();
    
    // A missing bundle throws MissingResourceException rather than returning null, and getString
    // does the same for a missing key. Because of that, the else branch is never reached.
    ResourceBundle bundle = ResourceBundle.getBundle(BUNDLE_NAME,locale);
    String result;
    if (bundle != null)
    {
      // Key example: for RUNNING, the key is "oracle.as.scheduler.State.RUNNING".
      String key = CLASS_NAME + "." + toString();
      result     = bundle.getString(key);
    } 
    else
    {
      result = toString();
    }
    return result;
  }
    
  /**
   * CompositeType representation for State.
   * @return CompositeType
   */
  public static CompositeType toCompositeType()
  {
    return s_compType;
  }
  /**
   * Return the state item value in CompositeData type.
   * @param ct the CompositeType
   * @return CompositeData
   * @see javax.management.openmbean.CompositeData
   */
  public CompositeData toCompositeData(CompositeType ct)
  {
    // The ct argument is ignored; the static s_compType is used.
    CompositeData cData = null;
    try 
    {
      Object[] itemValues = {
              toString()
          };
      // A failure, for example a null s_compType, is printed and null is returned.
      cData = new CompositeDataSupport(s_compType, s_itemNames, itemValues);
    } 
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return cData;
  }
  /**
   * Convert the given CompositeData object to an instance of State.
   * @param cd CompositeData object to be converted
   * @return an instance of State resulting from the conversion
   * @throws IllegalArgumentException if the given CompositeData object
   *         does not match the expected JMX CompositeData representation
   *         of State.
   */
  public static State from(CompositeData cd) 
  throws IllegalArgumentException
  {
    State state = null;
    try 
    {
      String stateStr;

      if (cd != null) {
        // An unknown name yields UNKNOWN rather than an exception, because fromString catches it.
        // A null cd returns null.
        stateStr = (String)Utils.getVal(cd, "string");
        state = State.fromString(stateStr);
      }
    }  catch(Exception e)
    {
      EssMessages messages  =  EssMessages.getInstance();
      final String className = State.class.getName();
      messages.severeConvMapFromCompositeDataErr(className, e);			
      throw new IllegalArgumentException(e.getMessage());
    }

    return state;
  }
}
