package oracle.stellent.ridc.model.impl;

import oracle.javatools.annotations.Concealed;
import oracle.stellent.ridc.model.DataBinder;
import oracle.stellent.ridc.protocol.Protocol;

/**
 * Helpers for writing a binder's values.
 */
@Concealed
public final class DataObjectEncodingUtils
{
  /**
   * The binder local that picks the null handling: a Protocol.NullHandlingStrategy name.
   */
  public static final String NULL_HANDLING_STRATEGY = "ridc:null-handling-strategy";

  private DataObjectEncodingUtils()
  {
  }

  /**
   * The strategy named by the binder's NULL_HANDLING_STRATEGY local, NULL_TREAT_EMPTY when it is
   * missing or unknown. With remove set, the local is taken out of the binder so it is not sent.
   */
  public static Protocol.NullHandlingStrategy getNullHandlingStrategyFromBinder(DataBinder binder, boolean remove)
  {
    // With remove set, the local is gone after this call, so a second call on the same binder
    // returns NULL_TREAT_EMPTY.
    String name = remove ? binder.removeLocal(NULL_HANDLING_STRATEGY) : binder.getLocal(NULL_HANDLING_STRATEGY);
    if (name != null)
    {
      for (Protocol.NullHandlingStrategy strategy : Protocol.NullHandlingStrategy.values())
      {
        // Matched by trimmed name, case ignored, so " null_omit " selects NULL_OMIT.
        if (strategy.name().equalsIgnoreCase(name.trim()))
          return strategy;
      }
    }
    // A missing local, or any name that matches no constant, falls back to this.
    return Protocol.NullHandlingStrategy.NULL_TREAT_EMPTY;
  }
}
