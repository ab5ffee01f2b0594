/*
 * Builds a StateTiming by flattening an optional definition name and a list of per-state records
 * into a string-keyed map passed to the superclass constructor. createStateTiming calls toInfoMap,
 * which stores the definition under one general key and three entries per state (elapsed time,
 * request id, definition), all keyed through buildKey.
 */
package oracle.as.scheduler.runtime;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.as.scheduler.State;
import oracle.as.scheduler.management.StateTiming;

/**
 * A composable realization of StateTiming definition.
 * For documentation, please refer to StateTiming.
 */
public class StateTimingImpl extends StateTiming
{
  public static class StateInfo
  {
    public StateInfo(State state, long elapsedTime, long requestId, 
                     String definition)
    {
      m_state = state;
      m_elapsedTime = elapsedTime;
      m_requestId = requestId;
      m_definition = definition;
    }

    private State m_state;
    private long m_elapsedTime;
    private long m_requestId;
    private String m_definition;
  }

  public static StateTiming createStateTiming(String definition,
                                               List<StateInfo> stateInfos)
  {
    Map<String, String> map = toInfoMap(definition, stateInfos);
    return new StateTimingImpl(map);
  }

  private static Map<String, String> toInfoMap(String definition, 
                                               List<StateInfo> stateInfos)
  {
    Map<String,String> map = new HashMap<String, String>();

    // A null definition leaves the general key absent instead of mapping it to null.
    if (null != definition)
      map.put(buildKey(GeneralItem.Definition), definition);

    if (null != stateInfos)
    {
      // Keys depend only on the state, so a later StateInfo with the same state overwrites the
      // earlier values; a null element throws NullPointerException here.
      for (StateInfo si : stateInfos)
      {
        State state = si.m_state;
        String key = buildKey(state, StateItem.ElapsedTime);
        String sval = Long.toString(si.m_elapsedTime);
        map.put(key, sval);

        key = buildKey(state, StateItem.RequestId);
        sval = Long.toString(si.m_requestId);
        map.put(key, sval);

        key = buildKey(state, StateItem.Definition);
        // The per-state definition may be null; HashMap still stores the key with a null value.
        sval = si.m_definition;
        map.put(key, sval);
      }
    }
    
    return map;
  }


  /**
   * Construct a new StateTimingImpl instance.
   * @param infoMap  A map consisting of key, value pairs which form
   * the StateTiming information.
   */
  protected StateTimingImpl(Map<String, String> infoMap)
  {
    super(infoMap);
  }
  

}
