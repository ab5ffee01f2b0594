/*
 * Models one deployable unit: a workspace, a project and a deployment profile, with the profile's
 * type and its built output file or files. Each constructor takes the workspace path in canonical
 * form, or the path as given if that fails. The project name comes either from the project file or
 * from the workspace file name. Identity uses only the profile, workspace and project strings, so
 * the type, targets and ignored flag never affect equality. targetsAreInView decides by profile
 * type which outputs must exist on disk.
 */
package oracle.deps;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import oracle.antcore.AntContext;
import oracle.namingpolicies.SarNamingPolicy;

public class DeployTuple implements Serializable {
  private static final long serialVersionUID = 1L;

  public enum ProfileType {
    ADFLIB, ARCHIVE, BCSERVICE, UNKNOWN, JBO, SAR, BPM_TEMPLATE, BPM_PROJECT, EAR, WAR, EJB, MAR, ESSMAR, SAR_BUNDLE,
    SOA_RESOURCE, SOA_FAULT_HANDLER,
    SDO_ARCHIVE,
  }

  private Boolean isIgnored = false;
  private File jws;
  private File jpr;
  private File target;
  
  private List<File> childTargets; // used by bcservice deployment to hold child targets
  private String earProfileName;
  
  private String workspace;
  private String project;
  private String profile;
  private ProfileType profileType;
  
  /**
   * Shared by the target and child-target constructors; the project name is derived from the
   * project file by ProjectNameExtractor.
   */
  private DeployTuple(File jws, File jpr, String profile, ProfileType profileType) {
    this.jws = jws;
    
    try {
      // If the canonical path cannot be resolved, the raw path is kept, so equality then compares
      // whatever string was stored.
      this.workspace = jws.getCanonicalPath();
    } catch (IOException e) {
      this.workspace = this.jws.toString();
    }
    
    this.jpr = jpr;
    this.project = ProjectNameExtractor.getName(this.jpr);
    this.profile = profile;
    this.profileType = profileType;
  }

  public DeployTuple(File jws, File jpr, String profile, ProfileType profileType, File target) {
    this(jws, jpr, profile, profileType);
    this.target = target;
  }
  
  public DeployTuple(File jws, File jpr, String profile, ProfileType profileType, List<File> files) {
    this(jws, jpr, profile, profileType);
    this.childTargets = files;
  }
  
  public DeployTuple(File jws, String profile) {
    this.jws = jws;
    
    try {
      this.workspace = jws.getCanonicalPath();
    } catch (IOException e) {
      this.workspace = this.jws.toString();
    }
    
    this.profileType = ProfileType.EAR;
    this.profile = profile;
    
    String workspaceName = jws.getName();
    // Takes the workspace file name up to its first dot, e.g. "app.jws" gives "app"; a name with
    // no dot makes indexOf return -1 and substring throw.
    this.project = workspaceName.substring(0, workspaceName.indexOf('.'));
  }
  
  public DeployTuple(File jws, ApplicationNode.ProfileInfo pInfo) {
    this.jws = jws;
    
    try {
      this.workspace = jws.getCanonicalPath();
    } catch (IOException e) {
      this.workspace = this.jws.toString();
    }
    
    this.workspace = jws.getName();
    this.profileType = pInfo.type;
    this.profile = pInfo.name;
    this.target = pInfo.file;
    
    String workspaceName = jws.getName();
    this.project = workspaceName.substring(0, workspaceName.indexOf('.'));
  }
  
  //tuple that represent the ear profile that contains this deploy profile 
  public DeployTuple(File jws, String profile, File target) {
    this(jws, profile);
    this.target = target;
  }
  
  /**
   * Leaves jws, jpr and target null, so targetsAreInView treats such a tuple as present.
   */
  public DeployTuple(String workspace, String project, String profile) {
    this.workspace = workspace;
    this.project = project;
    this.profile = profile;
    this.profileType = ProfileType.UNKNOWN;
  }
 
  public File getJws() {
    return jws;
  }

  public File getJpr() {
    return jpr;
  }
  
  public String getWorkspace() {
    return workspace;
  }

  public String getProject() {
    return project;
  }

  public ProfileType getProfileType() {
    return profileType;
  }

  public void setProfileType(ProfileType type) {
    this.profileType = type;
  }
  
  public String getProfile() {
    return profile;
  }

  public File getTarget() {
    return target;
  }

  public String getEarProfileName() {
    return earProfileName;
  }
  
  //TODO: do we want to call check if target is inview here as well, and to print some diagnostic message
  public boolean targetsAreInView(AntContext antContext) {
    // BCSERVICE with child targets passes only if every child file exists; an empty list passes.
    // BCSERVICE without children falls through to the single-target check.
    if (profileType.equals(ProfileType.BCSERVICE) && null != childTargets) {
      for (final File file : childTargets) {
        if (!file.exists()) {
          return false;
        }
      }
      
      return true;
    } else if (profileType.equals(ProfileType.SAR)) {
      SarNamingPolicy policy;
      policy = new SarNamingPolicy(antContext);
      File generatedFile = policy.getTargetCompositeFile(target);
      if (!generatedFile.exists())  {
        return false;
      }
    } else {
      // A null target counts as in view; only an existing but missing file fails.
      if (null != target && !target.exists()) {
        return false;
      }
    }
    
    return true;
  }
  
  @Override
  public String toString() {
    String strRep = ""; 
    
    // Keeps the text after the last '/', e.g. "/work/app.jws" gives "app.jws"; with no '/',
    // lastIndexOf gives -1 and the whole string is kept.
    strRep = "(" + this.workspace.substring(workspace.lastIndexOf('/') + 1);
    strRep += "," + project + "," + profile + "," + profileType + ")";
    return strRep;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj)
      return true;
    if ((obj == null) || (obj.getClass() != this.getClass()))
      return false;
    // object must be DeployTuple at this point
    DeployTuple object = (DeployTuple)obj;
    // Any of the three compared fields being null throws here, since equals is called on them
    // directly.
    if (object.profile.equals(this.profile) && object.workspace.equals(this.workspace) 
         && object.project.equals(this.project))
      return true;
    else
      return false;
  }
    
  @Override
  public int hashCode() {
    int hash = 7;
    // Mixes the same three fields that equals compares, so equal tuples always hash alike.
    hash = 31 * hash + profile.hashCode();
    hash = 31 * hash + workspace.hashCode();
    hash = 31 * hash + project.hashCode();
    
    return hash;
  }

  public boolean isIgnored() {
    return isIgnored;
  }

  public void setIgnored(boolean ignored) {
    this.isIgnored = ignored;
  }

  /**
   * @param earProfileName the earProfileName to set
   */
  public void setEarProfileName(String earProfileName) {
    this.earProfileName = earProfileName;
  }

  public void setTarget(File file) {
    this.target = file;
  }



}
