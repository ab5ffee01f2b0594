/*
 * Message-less checked exception caught around repository interface lookups.
 */
package oracle.soainfo;

public final class NoInterfaceException extends Exception {
  private static final long serialVersionUID = 1L;
  
}
