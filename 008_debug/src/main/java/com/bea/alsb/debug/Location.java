/*
 * Location made of a model ID, a reference and a read-only attribute map, such as one holding the
 * line key. Equality compares all three against any ILocation, while the hash leaves out the model
 * ID; this stays consistent because equal objects share ref and attributes.
 */
package com.bea.alsb.debug;

import java.util.Collections;
import java.util.Map;

/**
 * Open implementation of ILocation interface.
 * 
 */
public class Location implements ILocation {

  private String _modelID;
  private Ref _ref;
  private Map<String, String> _attributes;

  public Location(String modelID, Ref ref, Map<String, String> attributes) {
    _modelID = modelID;
    _ref = ref;
    // Wraps the given map in a read-only view rather than copying it, so changes made through the
    // caller's reference still show; a null map throws.
    _attributes = Collections.unmodifiableMap(attributes);
  }
  
  @Override
  public Ref ref() {
    return _ref;
  }

  @Override
  public Map<String, String> attributes() {
    return _attributes;
  }

  @Override
  public String modelID() {
    return _modelID;
  }
  
  @Override
  public int hashCode() {
    return _attributes.hashCode() ^ _ref.hashCode();
  }
  
  @Override
  public boolean equals(Object obj) {    
    if (obj == this) {
      return true;
    }    
    if (obj instanceof ILocation) {
      ILocation loc = (ILocation) obj;
      return _modelID.equals(loc.modelID()) && 
             _ref.equals(loc.ref()) && 
             _attributes.equals(loc.attributes()); 
    }
    return false;
  }
  
  @Override
  public String toString() {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append("Location: model = ").append(_modelID);
    // Prints type and name separated by a space, unlike the colon form of Ref.toString.
    strbuf.append("  ref = ").append(_ref.type()).append(" ").append(_ref.name());
    strbuf.append("  attributes:");
    // Entries follow the wrapped map's iteration order, e.g. " <line=12>".
    for (Map.Entry<String, String> entry : _attributes.entrySet()) {
      strbuf.append(" <")
            .append(entry.getKey())
            .append('=')
            .append(entry.getValue()) 
            .append('>'); 
    }
    return strbuf.toString();
  }
}
