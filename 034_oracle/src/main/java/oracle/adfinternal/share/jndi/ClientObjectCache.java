package oracle.adfinternal.share.jndi;

/**
 * A store that keeps, with each document, an object a client built from it (made by the client's
 * factory and cached until the document changes).
 */
public interface ClientObjectCache {
  boolean isCaching() throws Exception;

  Object getClientObject(String docUri, Object context) throws Exception;

  Object getUpdatableClientObject(String docUri, Object context) throws Exception;

  Object getCachedClientObject(String docUri) throws Exception;
}
