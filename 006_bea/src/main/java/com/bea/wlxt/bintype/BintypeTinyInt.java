/*
 * Defines a one-byte integer type whose internal name is TinyInt1 or UTinyInt1, depending on
 * signedness. getTypeName strips the trailing size digit from that name.
 */
package com.bea.wlxt.bintype;

/**
 * One byte integer, signed (-128..127) or unsigned (0..255).
 */
public class BintypeTinyInt extends BintypeEndian
{
  public BintypeTinyInt(boolean signed) {
    super(signed ? "TinyInt1" : "UTinyInt1");
  }

  @Override
  public String getTypeName() {
    return super.getTypeName().substring(0, super.getTypeName().length() - 1);
  }
}
