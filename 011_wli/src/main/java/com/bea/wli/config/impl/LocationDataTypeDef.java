/*
 * Type definition for LocationData, the data stored under a project or folder. It declares no
 * external references or environment values, so reference remapping and environment setting return
 * the data unchanged. Identity changes are always rejected, and copies are made through
 * LocationProperties. Well-formedness problems are reported as diagnostics, while a wrong local
 * name in validate throws.
 */
package com.bea.wli.config.impl;

import com.bea.wli.config.Ref;
import com.bea.wli.config.env.EnvValueAction;
import com.bea.wli.config.env.NonQualifiedEnvValue;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.resource.Diagnostic;
import com.bea.wli.config.resource.Diagnostics;
import com.bea.wli.config.resource.LocationProperties;
import com.bea.wli.config.spi.ResourceTypeDef;
import com.bea.wli.config.spi.ValidationContext;
import com.bea.wli.config.spi.ValueRepresentation;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

public class LocationDataTypeDef extends ResourceTypeDef<LocationData> {
  public LocationDataTypeDef() {
    super("LocationData", null, "");
  }

  /**
   * Adds diagnostics instead of throwing. The ref must equal the location data ref of its own
   * parent location.
   */
  public void checkWellFormed(Ref refToData, Object data, Diagnostics diags, ValidationContext context) {
    Ref location = refToData.getParentRef();
    checkWellFormedClass(data, LocationData.class, diags, context);
    if(!refToData.equals(Ref.makeLocationDataRef(location))) {
      diags.add(Diagnostic.mkCannotCreate(0, null, "Illegal location data ref: " + refToData, null));
    }
  }

  public Set<Ref> computeExternalReferences(Ref ref, LocationData data) {
    return Collections.emptySet();
  }

  public LocationData modifyReferences(Ref ref, LocationData data, Map<Ref, Ref> mapping) throws Exception {
    return data;
  }

  public Collection<NonQualifiedEnvValue> getEnvValues(Ref ref, LocationData data) {
    return Collections.emptyList();
  }

  public LocationData setEnvValues(Ref ref, LocationData data, Collection<EnvValueAction> envValues) {
    return data;
  }

  /**
   * A ref under a project must be named _projectdata, and any other must be named _folderdata. A
   * mismatch throws IllegalStateException rather than adding a diagnostic.
   */
  public void validate(Ref refToData, LocationData data, Diagnostics diags, ValidationContext context) {
    if(refToData.getParentRef().isProjectRef()) {
      if(!refToData.getLocalName().equals("_projectdata")) {
        throw new IllegalStateException("Illegal local name for project data");
      }
    }
    else {
      if(!refToData.getLocalName().equals("_folderdata")) {
        throw new IllegalStateException("Illegal local name for folder data");
      }
    }
  }

  /**
   * Renaming location data is never allowed.
   */
  public LocationData changeIdentity(Ref oldref, Ref newref, LocationData data) {
    throw new IllegalStateException();
  }

  /**
   * Copies by converting the data into LocationProperties and back.
   */
  public LocationData getCopyOf(Ref ref, LocationData data) {
    LocationProperties lp = new LocationProperties(data);
    return lp.toLocationData();
  }

  public ValueRepresentation<LocationData> getPersistedValueRepresentation() {
    return ValueRepresentation.DEFAULT;
  }

  public ValueRepresentation<LocationData> getExportedValueRepresentation() {
    return ValueRepresentation.DEFAULT;
  }

  /**
   * Location data is never treated as sensitive.
   */
  public boolean hasSensitiveInformation(Ref ref, LocationData data) {
    return false;
  }
}
