package com.bea.alsb.debug;

/**
 * Simple object reference.
 * Reference is identified by type and name. For example, main flow can be 
 * identified by "pipeline:abcdefg-1234-5678-90" and nested flow within
 * main flow could be identified by "flow:1.8" 
 * 
 */
public class Ref {
  
  private String _type;
  private String _name;
  
  public Ref(String type, String name) {
    // These asserts run only with assertions on; otherwise null fields fail later in hashCode or
    // equals.
    assert type != null;
    assert name != null;    
    _type = type;
    _name = name;
  }

  public String type() {
    return _type;
  }
  
  public String name() {
    return _name;
  }
  
  @Override
  public int hashCode() {
    return _type.hashCode() ^ _name.hashCode();
  }
  
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }   
    if (obj instanceof Ref) {
      Ref ref = (Ref) obj;
      return _type.equals(ref.type()) && _name.equals(ref.name());
    }
    return false;
  }
  
  @Override
  public String toString() {
    // Prints type and name joined by a colon, for example "flow:1.8".
    return _type + ":" + _name;  
  }
}
