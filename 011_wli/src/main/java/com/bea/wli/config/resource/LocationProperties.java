/*
 * Holds a location's optional description and immutable flag, where null in either field means not
 * set, and converts them to and from the LocationData XML form. The immutable flag counts as an
 * internal system property that callers can reject or clear, and mergeProperties layers one set
 * over another field by field.
 */
package com.bea.wli.config.resource;

import com.bea.wli.config.access.InternalDataContainer;
import com.bea.wli.config.access.Sanitizer;
import com.bea.wli.config.project.LocationData;

import java.io.Serializable;

public final class LocationProperties
    implements InternalDataContainer,
        Serializable {

  public static final long serialVersionUID = 1L;

  private String description;
  private Boolean  isImmutable;

  /**
   * Both fields are set here, description empty and immutable false, unlike the no-argument
   * constructor, which leaves both unset.
   */
  public static final LocationProperties DEFAULT_PROPS = new LocationProperties("" , Boolean
    .valueOf(false));

  public LocationProperties(String description,
                            Boolean isImmutable) {
    this.description = description;
    this.isImmutable  = isImmutable;
  }

  public LocationProperties() {
    this(null, null);
  }

  public LocationProperties(LocationData xml) {
    // A null xml leaves both fields unset; otherwise immutable is always set, since the XML
    // boolean is boxed even when false.
    this(xml == null?null:xml.getDescription(), xml == null?null: Boolean.valueOf(xml.getIsImmutable()));
  }

  public LocationProperties(LocationProperties p) {
    this(p == null?null:p.description, p==null?null:p.isImmutable);
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public Boolean getImmutable() {
    return isImmutable;
  }

  public void setImmutable(Boolean immutable) {
    isImmutable = immutable;
  }

  public LocationData toLocationData() {
    LocationData xml = LocationData.Factory.newInstance();
    // Unset fields are skipped, so no value is written for them.
    if (description != null) {
      xml.setDescription(description);
    }
    if(isImmutable != null) {
      xml.setIsImmutable(isImmutable.booleanValue());
    }
    return xml;
  }

  public void assertNoSystemPropertySet() {
    // Any non-null value fails, false included.
    if(isImmutable != null) {
      throw new IllegalArgumentException("Internal property 'immutable' is set.");
    }
  }

  public void unsetSystemPropertes() {
    isImmutable  = null;
  }

  @Override
  public void removeInternalData(Sanitizer sanitizer) {
    //Do nothing  
  }


  public static LocationProperties mergeProperties(LocationProperties p1, LocationProperties p2) {
    LocationProperties p = new LocationProperties();
    // p2 takes precedence per field and p1 only fills its nulls; e.g. p1 ("a", true) and p2 (null,
    // false) merge to ("a", false). p2 must be non-null, and so must p1 unless both p2 fields are
    // set.
    if(p2.getDescription() == null) {
      p.setDescription(p1.getDescription());
    } else {
      p.setDescription(p2.getDescription());
    }

    if(p2.getImmutable() == null) {
      p.setImmutable(p1.getImmutable());
    } else {
      p.setImmutable(p2.getImmutable());
    }

    return p;
  }
}
