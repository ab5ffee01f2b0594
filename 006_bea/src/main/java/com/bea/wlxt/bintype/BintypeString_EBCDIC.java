package com.bea.wlxt.bintype;

/**
 * Text field in EBCDIC; the field reports code page 037 whatever codepage it holds.
 */
public class BintypeString_EBCDIC extends BintypeString_String
{
  @Override
  public boolean isCodepageOK() {
    // This type is reported as taking no codepage; its display name fixes it as 037.
    return false;
  }

  @Override
  public String getTypeName() {
    return "EBCDIC";
  }

  @Override
  public String getDisplayName() {
    return "EBCDIC (Code Page 037)";
  }
}
