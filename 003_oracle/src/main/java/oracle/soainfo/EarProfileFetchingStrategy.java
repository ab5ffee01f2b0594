package oracle.soainfo;

/**
 * supplies the ear profile and ear name, and tells whether the ear profile can be fetched from the context.
 */
public interface EarProfileFetchingStrategy {
  /**
   * When true, getEarProfile and getEarName are expected to come from the context.
   */
  public boolean canFetchEarProfileFromContext();
  public String  getEarProfile();
  public String  getEarName();
}
