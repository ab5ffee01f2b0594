/*
 * Stores a sandbox archive's name and its ordered repository IDs as string properties, under keys
 * prefixed with the class name, in the inherited XML property store. It reads them back later and
 * caches the repository list after the first read.
 */
package oracle.adf.share.sandbox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SandboxArchive extends XmlArchivedProperties {
  
  public SandboxArchive(String name, List<String> reposIdList) {
    if (name == null)
      throw new IllegalArgumentException("Invalid archive name: null.");
    // Names longer than 128 characters are rejected, so a 129-character name fails here before
    // anything is stored.
    if (name.length() > 128)
      throw new IllegalArgumentException(
        "Invalid archive name: too long: "+name.length());
    super.setString(P_NAME, name);
    // A null or empty list writes no repository property; only the name is kept.
    if (reposIdList == null || reposIdList.isEmpty())
      return;
    for (String id: reposIdList) {
      // Every ID is checked before any is stored, so a single null ID aborts construction.
      if (id == null)
        throw new IllegalArgumentException(
          "Invalid repository ID in the list: "+id);
    }
    String[] reposIdArray = new String[reposIdList.size()];
    super.setStringArray(P_REPOS_LIST, reposIdList.toArray(reposIdArray));
  }
  
  public SandboxArchive(XmlArchivedProperties properties) {
    super(properties);
  }
  
  public final String getName() {
    return getString(P_NAME);
  }
  
  public final List<String> getRepositories() {
    // The list is built once and cached in a transient field, so a deserialized archive rebuilds
    // it on its first call.
    if (this.repositories != null)
      return this.repositories;
    
    String[] ids = getStringArray(P_REPOS_LIST);
    // A missing array yields the immutable empty list instead of null.
    if (ids == null) {
      this.repositories = Collections.emptyList();
    }
    else {
      List<String> r = new ArrayList<String>(ids.length);
      for (String id: ids)
        r.add(id);
      this.repositories = r;
    }
    return this.repositories;
  }
  
  @Override
  public String toString() {
    return getName() + " " +getRepositories();
  }
  
  private final static String PREFIX = "oracle.adf.share.sandbox.SandboxArchive#";
  private final static String P_NAME = PREFIX + "Name";
  private final static String P_REPOS_LIST = PREFIX + "Repositories";

  private transient List<String> repositories; 

  private static final long serialVersionUID = 1424385477163L;
}
