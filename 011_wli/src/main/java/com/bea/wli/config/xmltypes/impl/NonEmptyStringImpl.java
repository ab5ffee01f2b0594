/*
 * Backs the NonEmptyString schema type with XmlBeans' string holder; the public constructor passes
 * false as the holder flag, while the protected one lets subclasses pass their own.
 */
package com.bea.wli.config.xmltypes.impl;

import com.bea.wli.config.xmltypes.NonEmptyString;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaStringHolderEx;

public class NonEmptyStringImpl extends JavaStringHolderEx 
implements NonEmptyString {

  private static final long serialVersionUID = 1L;
  
  public NonEmptyStringImpl(SchemaType sType) {
    super(sType, false);
  }
  
  protected NonEmptyStringImpl(SchemaType sType, boolean b) {
    super(sType, b);
  }
}
