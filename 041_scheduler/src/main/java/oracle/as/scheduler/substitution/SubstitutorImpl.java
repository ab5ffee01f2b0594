package oracle.as.scheduler.substitution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.logging.EssTracer;

/**
 * Used to process strings containing tokens resulting in the replacement of
 * token with the value associated with a {@link SubstitutionHandler}.
 * The token substitution process can be implemented as follows:
 * <pre>
 * String toSubstitute = ...;
 * Substitutor sub = new SubstitutorImpl();
 * sub.setSubstitutionHandlers(handlers);
 * String substituted = sub.substitute(toSubstitute);
 * sub.close();
 * </pre>
 */
public class SubstitutorImpl implements Substitutor
{
  final static String TOKEN_BEGIN = "${";
  final static String TOKEN_END   = "}";
  final static String TOKEN_ID_SEPARATOR = ":";
  
  /**
   * The begin and end markers are quoted because "$", "{" and "}" carry meaning in a regex.
   */
  final static String TOKEN_BEGIN_Q = Pattern.quote(TOKEN_BEGIN);
  final static String TOKEN_END_Q = Pattern.quote(TOKEN_END);
  
  // Pattern constants
  private final static Pattern TOKEN_PATTERN = Pattern.compile(TOKEN_BEGIN_Q
                                                           + "(?" 
                                                           + TOKEN_ID_SEPARATOR
                                                           + "([\\w_,]+)" 
                                                           + TOKEN_ID_SEPARATOR 
                                                           + ")?([^\\s}]+)" 
                                                           + TOKEN_END_Q);
  
  // Possible values for a token identifier, which is used to identify a specific substitution processor to use.
  private final static Pattern VALID_ID_PATTERN = Pattern.compile("[\\w_]+");
                                                          
  private static final String TRC_LOGGER_NAME = SubstitutorImpl.class.getName();

  private EssMessages m_messages   = null;
  private EssTracer   m_tracer     = null;

  private List<SubstitutionHandler> m_handlers = null;
  
  public SubstitutorImpl()
  {
    m_messages = EssMessages.getInstance();
    m_tracer    = EssTracer.getTracer(TRC_LOGGER_NAME);
  }
  
  /* (non-Javadoc)
   * @see oracle.as.scheduler.substitution.Substitutor#setSubstitutionHandlers(java.lang.String)
   */
  public void setSubstitutionHandlers(String subsHandlerNames)
  {
    List<SubstitutionHandler> handlers = stringToHandlers(subsHandlerNames);
    setSubstitutionHandlers(handlers);
  }
  /* (non-Javadoc)
   * @see oracle.as.scheduler.substitution.Substitutor#setSubstitutionHandlers(java.util.List)
   */
  public void setSubstitutionHandlers(List<SubstitutionHandler> handlers)
  {
    // The handlers already registered are closed before the new list replaces them.
    closeHandlers();
    m_handlers = new ArrayList<SubstitutionHandler>(handlers.size());
    for(SubstitutionHandler hand : handlers)
    {
      if(hand == null)
      {
        continue;
      }
      boolean initialized = false;
      try
      {
        // Any Throwable thrown during initialization, including an Error, is treated as a failed
        // initialization, so one bad handler cannot stop the rest from being registered.
        initialized = initializeHandler(hand);
      }
      catch (Throwable e)
      {
        initialized = false;
      }
      if(initialized)
      {
        m_handlers.add(hand);
      }
      else
      {
        m_messages.log(Level.WARNING, "Substitution Handler {0} could not be initialized, skipped", hand.getClass().getName());
        try
        {
          hand.close();
        }
        catch (Throwable e)
        {
          // ignore
        }
      }
    }
  }
  /* (non-Javadoc)
   * @see oracle.as.scheduler.substitution.Substitutor#close()
   */
  public void close()
  {
    closeHandlers();
  }
  /**
   * Iterates through the registered <code>SubstitutionHandlers</code> and
   * invokes <code>SubstitutionHandler.close()</code> for each. If the close
   * method throws an exception it is ignored and no reporting occurs.
   */
  protected void closeHandlers()
  {
    if(m_handlers == null)
    {
      return;
    }
    for(SubstitutionHandler hand : m_handlers)
    {
      try
      {
        hand.close();
      }
      catch (Throwable e)
      {
        // ignore
      }
    }
    m_handlers = null;
  }
  /**
   * Takes a comma separated string of fully qualified class names and constructs
   * a list of instances.
   * @param subsHandlerNames A string of full qualified class names.
   * @return List of handlers that exist as class files on the classpath and
   * return a valid id.
   */
  protected List<SubstitutionHandler> stringToHandlers(String subsHandlerNames)
  {
    List<SubstitutionHandler>  handlers = new ArrayList<SubstitutionHandler>();
    // The names are split on "," with no trimming, so a name with a space around it, such as "a,
    // b", fails to load and is only logged.
    List<String> handNameList = (subsHandlerNames == null) ? new ArrayList<String>() : Arrays.asList(subsHandlerNames.split(","));
    SubstitutionHandler subsHand = null;
    for(String handName : handNameList)
    {
      try
      {
        Class handClass = Class.forName(handName, true, Thread.currentThread().getContextClassLoader());
        subsHand = (SubstitutionHandler)handClass.newInstance();
        String id = subsHand.getId();
        // The id has to match VALID_ID_PATTERN completely; a null id or an empty one is rejected
        // and the class is skipped.
        if(id != null && VALID_ID_PATTERN.matcher(id).matches())
        {
          handlers.add(subsHand);
        }
        else
        {
          m_messages.log(Level.WARNING, "Substitution Handler {0} returned an invalid ID of {1}", handName, id);
        }
      }
      catch (Throwable e)
      {
        m_messages.logMessage(Level.WARNING, "Unable to instantiate class {0}", new Object[]{handName}, e);
      }
    }
    return handlers;
  }
  
  /**
   * Currently this method only checks to see if the handler is null.
   * Caller is suppose to report an error.
   * Sub-classes can override if there is more they need to do.
   * @param handler the handler to check
   * @return false if the handler is null, true otherwise
   */
  protected boolean initializeHandler(SubstitutionHandler handler)
  {
    return handler != null;
  }
  
  /*
   * (non-Javadoc)
   * @see oracle.as.scheduler.substitution.Substitutor#substitute(java.lang.String)
   */
  public String substitute(String original) throws SubstitutionException
  {
    // A null input is returned as null without any handler being consulted.
    return (original == null) ? null : substituteTokens(original, new ArrayList<String>());
  }

  /**
   * Attempts to find any token in the <code>valueTokens</code> parameter and if 
   * found will generate an output string with the token replaced with any
   * substitution value for the token.
   * <p>
   * This method can return a version of the input string without modification if
   * a token is found but cannot be resolved
   * by {@link #getMatchingHandler(java.lang.String, java.lang.String)}, such as
   * when the token contains an id that is invalid or unknown.
   * 
   * @param valueTokens A string that might contains tokens.
   * @param tokenHistory A list of tokens that have been previously 
   *                      processed to detect cycles processing a set of nested
   *                      tokens.
   * @return The valueTokens string with any found tokens replaced with
   * token values.
   * 
   * @throws SubstitutionException thrown if an exceptional condition halts
   * processing. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  protected String substituteTokens(String valueTokens, List<String> tokenHistory)
    throws SubstitutionException
  {
    // appendReplacement and appendTail copy the text between and after matches, so any text
    // outside tokens is kept unchanged.
    StringBuffer valueSubs = new StringBuffer();
    Matcher matcher = TOKEN_PATTERN.matcher(valueTokens);
    while (matcher.find())
    {
      String token = matcher.group();
      String subId = matcher.group(1);
      String name = matcher.group(2);
      // The history holds only the tokens on the current chain of nested substitutions, so the
      // same token used twice side by side in one string is still substituted both times.
      if (tokenHistory.contains(token))
      {
        // Circular substitution tokens would cause infinite recursion, so
        // leave the token unchanged instead of substituting it again
        m_messages.log(Level.WARNING, "Circular substitution reference detected at {0}, reference history is {1}", 
                       token, tokenHistory.toString());
        matcher.appendReplacement(valueSubs, Matcher.quoteReplacement(token));
      }
      else
      {
        SubstitutionHandler subsHand = null;
        String subsHandValue = null;
        subsHand = getMatchingHandler(subId, name);
        if(subsHand == null)
        {
          // a real substitution cannot be found so use the token and continue
          matcher.appendReplacement(valueSubs, Matcher.quoteReplacement(token));
          // continue only skips to the next match. The text that has not been matched yet is still
          // appended by appendTail after the loop.
          continue;
        }
        else
        {
          // getMatchingHandler has already checked containsKey, but a handler can still return
          // null, as EssEnvSubstitutionHandler does for a JRF entry whose value is null.
          subsHandValue = subsHand.get(name);
          if(subsHandValue == null)
          {
            // the substitution has returned a null value, consider it a configuration error
            m_messages.log(Level.WARNING, "The substution handler {0} returned a null value for {1}, substitution aborted", 
                           subsHand.getClass().toString(), name);
            matcher.appendReplacement(valueSubs, Matcher.quoteReplacement(token));
          }
          else
          {
            // Clone the previous token list then add the new token to the list
            // and go substitute any tokens in the new token. Subsequent tokens 
            // will follow the same act of making a new copy of the history and 
            // adding to it.
            List<String> newHistory = new ArrayList<String>(tokenHistory);
            newHistory.add(token);
            // The value returned by a handler is itself scanned for tokens. For example, if A
            // resolves to "${B}/x" and B resolves to "/tmp", then "${A}" becomes "/tmp/x".
            String value = substituteTokens(subsHandValue, newHistory);
            // quoteReplacement is needed because a "$" or "\" in a resolved value would otherwise
            // be read as a group reference or an escape by appendReplacement.
            matcher.appendReplacement(valueSubs, Matcher.quoteReplacement(value));
          }
        }
      }
    }
    matcher.appendTail(valueSubs);
    return valueSubs.toString();
  }
  
  /**
   * Traverses the list of registered handlers and returns the first one that has
   * an id matching <code>subId</code> and for which 
   * {@link SubstitutionHandler#containsKey(java.lang.String)} returns true.
   * 
   * @param subId The comma separated list of handler identifiers to use when
   * looking for a matching substitution handler, or <code>null</code>.
   * @param name The specific substitution string to use.
   * 
   * @return A <code>SubstitutionHandler</code> from {@link #m_handlers} matching
   * an id from <code>subId</code>, and for which
   * <code>SubstitutionHandler.containsKey(name)</code> returns true, or
   * <code>null</code> if there is none.
   * @throws SubstitutionException Thrown if an exceptional condition halts 
   * the operation. Causes are defined by the implementation of the
   * <code>SubstitutionHandler</code>, but would most likely include RuntimeStore
   * access problems or security violations.
   */
  protected SubstitutionHandler getMatchingHandler(String subId, String name)
    throws SubstitutionException
  {
    List<String>          idList = null;
    // When a token has no id list, idList stays null and any handler that contains the name can
    // be chosen.
    if(subId != null)
    {
      idList = Arrays.asList(subId.split(","));
    }
    SubstitutionHandler selectedHandler = null;
    // This relies on m_handlers being non-null, which only holds between setSubstitutionHandlers
    // and close.
    for(SubstitutionHandler curHand : m_handlers)
    {
      String curId = curHand.getId();
      // Handlers are tried in registration order, so the order of the list decides which handler
      // wins when two of them share an id.
      if(((idList == null) || idList.contains(curId)) && curHand.containsKey(name))
      {
        // first handler wins
        selectedHandler = curHand;
        break;
      }
    }
    return selectedHandler;
  }
}
