/*
 * Holds configuration metadata for a domain, its projects and folders, and single resources, each
 * tied to the Ref it describes. The abstract base stores that Ref, returned by both about() and
 * getThisRef(), plus dependent and dependency counts fixed at construction. Project and folder
 * metadata share one base that copies the child sets and wraps location data in
 * LocationProperties, while resource metadata is built from a resource-level Metadata summary.
 * removeInternalData hands each set or property field to a Sanitizer, except for resources, where
 * it does nothing.
 */
package com.bea.wli.config.project.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.access.About;
import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.project.DomainMetadata;
import com.bea.wli.config.project.FolderMetadata;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.project.Metadata;
import com.bea.wli.config.project.ProjectMetadata;
import com.bea.wli.config.project.ProjectOrFolderMetadata;
import com.bea.wli.config.project.ResourceMetadata;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.LocationProperties;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class MetadataImpl implements Metadata, Serializable, InternalDataContainer, About
{
  private final Ref thisref;
  /**
   * Both counts are captured once in the constructor and never recomputed, so they can drift from
   * any set that its owner later changes.
   */
  private final int numDependents;
  private final int numDependencies;

  protected MetadataImpl (Ref thisref, int numDependents, int numDependencies)
  {
    this.thisref = thisref;
    this.numDependents = numDependents;
    this.numDependencies = numDependencies;
  }

  public Ref about () { return thisref; }
  
  public Ref getThisRef() { return thisref; }
  public int getDependents() { return numDependents; }
  public int getDependencies() { return numDependencies; }
  
  public static final class DomainMetadataImpl extends MetadataImpl implements DomainMetadata 
  {
    private Set<Ref> projects;

    public DomainMetadataImpl (Ref thisref, Set<Ref> projects)
    {
      // Both counts are passed as zero for a domain.
      super(thisref, 0, 0);
      // Copying the caller's set means later changes to that set do not reach this object.
      this.projects = new HashSet<Ref>(projects);
    }

    public Set<Ref> getProjects() { return projects; }
    @Override
    public void removeInternalData(Sanitizer s) {
      s.sanitize(this.projects);
    }
  }

  private static abstract class ProjectOrFolderMetadataImpl extends MetadataImpl implements ProjectOrFolderMetadata
  {
    private final Set<Ref> resources;
    private final Set<Ref> folders;
    private final LocationProperties props;

    protected ProjectOrFolderMetadataImpl (Ref thisref, Set<Ref> folders, Set<Ref> resources, int numDependents, int numDependencies, LocationData locationData)
    {
      super(thisref, numDependents, numDependencies);
      this.resources = new HashSet<Ref>(resources);
      this.folders = new HashSet<Ref>(folders);
      // Location data is wrapped once here; the same LocationProperties is returned by
      // getProperties and passed to the sanitizer.
      this.props = new LocationProperties(locationData);
    }

    public Set<Ref> getFolders() { return folders; }
    public Set<Ref> getResources() { return resources; }
    public LocationProperties getProperties() { return props; }
    @Override
    public void removeInternalData(Sanitizer s) {
      s.sanitize(this.resources);
      s.sanitize(this.folders);
      s.sanitize(this.props);
    }
  }

  public static final class ProjectMetadataImpl extends ProjectOrFolderMetadataImpl implements ProjectMetadata
  {
    public ProjectMetadataImpl (Ref thisref, Set<Ref> folders, Set<Ref> resources, int numDependents, int numDependencies, LocationData data)
    {
      super(thisref, folders, resources, numDependents, numDependencies, data);
    }
  }

  public static final class FolderMetadataImpl extends ProjectOrFolderMetadataImpl implements FolderMetadata
  {
    public FolderMetadataImpl (Ref thisref, Set<Ref> folders, Set<Ref> resources, int numDependents, int numDependencies, LocationData data)
    {
      super(thisref, folders, resources, numDependents, numDependencies, data);
    }
  }

  public static final class ResourceMetadataImpl extends MetadataImpl implements ResourceMetadata
  {
    private final Diagnostic.Severity severity;
    private final Map<String,Object> attrs;
    private final boolean hasSensitiveInformation;
    private final Set<Ref> dependencyrefs;
    private final Set<Ref> dependentrefs;
    private final Digest digest;

    public ResourceMetadataImpl (com.bea.wli.config.resource.Metadata md, Diagnostic.Severity severity, Set<Ref> dependentrefs)
    {
      // Dependents come from the size of the supplied set and dependencies from the summary's
      // dependency set; for example, three dependent refs give getDependents() a value of 3.
      super(md.getRef(), dependentrefs.size(), md.getSummary().getDependencies().size());
      this.severity = severity;
      // Attributes are copied so retainAttributes can drop keys without altering the summary's
      // map, whereas the two Ref sets below are kept as the very same objects.
      attrs = new HashMap<String,Object>(md.getSummary().getAttributes());
      hasSensitiveInformation = md.getSummary().hasSensitiveData();
      dependencyrefs = md.getSummary().getDependencies();
      this.dependentrefs = dependentrefs;
      this.digest = md.getDigest();
    }

    public void retainAttributes (Collection<String> keep)
    {
      // Removes every attribute whose key is not in keep; for attrs {a, b} and keep [a], only a
      // remains, and an empty keep clears the map.
      attrs.keySet().retainAll(keep);
    }
    
    public Diagnostic.Severity getDiagnosticSeverity() { return severity; }
    @Override
    public void removeInternalData(Sanitizer s) {
      //do nothing
    }
    public Map<String,Object> getAttributes() { return attrs; }
    public boolean hasSensitiveInformation() { return hasSensitiveInformation; }
    public Set<Ref> getDependencyRefs() { return dependencyrefs; }
    public Set<Ref> getDependentRefs() { return dependentrefs; }
    public Digest getDigest () { return digest; }
  }    
}
