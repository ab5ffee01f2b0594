/*
 * Backs the LocationType string enumeration with XmlBeans' enumeration holder; the public
 * constructor passes false, while the protected one lets subclasses choose that flag.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.LocationType;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringEnumerationHolderEx;

public class LocationTypeImpl extends JavaStringEnumerationHolderEx 
implements LocationType {

  private static final long serialVersionUID = 1L;
  
  public LocationTypeImpl(SchemaType sType) {
    super(sType, false);
  }
  
  protected LocationTypeImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
