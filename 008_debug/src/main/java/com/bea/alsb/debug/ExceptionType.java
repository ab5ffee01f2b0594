/*
 * Value object pairing a model ID with a type string; equality and hashing both use the two
 * fields, so instances with the same pair match as map keys.
 */
package com.bea.alsb.debug;

/**
 * Open implementation of IExceptionType interface.
 * 
 */
public class ExceptionType implements IExceptionType {

  private String _modelID;
  private String _type;
  
  public ExceptionType(String modelID, String type) {
    _modelID = modelID;
    _type = type;
  }
  
  @Override
  public String modelID() {
    return _modelID;
  }

  @Override
  public String type() {
    return _type;
  }
  
  @Override
  public int hashCode() {
    // Both fields must be non-null here and in equals, since each is dereferenced.
    return _modelID.hashCode() ^ _type.hashCode();
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    
    if (obj instanceof IExceptionType) {
      IExceptionType that = (IExceptionType) obj;
      // Matches any IExceptionType through its accessors, not only this class.
      return _modelID.equals(that.modelID()) && _type.equals(that.type());  
    }
    return false;
  }
  
  @Override
  public String toString() {
    StringBuilder strbuf = new StringBuilder();
    strbuf.append("ExceptionType: model = ").append(_modelID);
    strbuf.append("  type = ").append(_type);
    return strbuf.toString();
  }
}
