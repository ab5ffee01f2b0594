// Stand-in for the security platform (oracle.security.jps), so that 034_oracle runs here.
package oracle.security.jps.service;

/** Finds a service of the security platform by its type. */
public interface ServiceLocator {
  <T> T lookup(Class<T> type) throws oracle.security.jps.JpsException;
}
