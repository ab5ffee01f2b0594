package oracle.adfinternal.share.merge.res;

/**
 * Subclassing gives English locales the base contents directly, so their lookup stops here instead
 * of falling to another locale's bundle.
 */
public class ConnectionsMergeHandlerMsg_en extends ConnectionsMergeHandlerMsg {
  // English texts come from the base bundle.
}
