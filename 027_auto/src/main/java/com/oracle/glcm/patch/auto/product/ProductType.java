/*
 * Wraps a product type name, and equality, hash and string form all go by that name, so new
 * ProductType("default") matches any other instance with that name.
 */
package com.oracle.glcm.patch.auto.product;

/**
 * A kind of product the tool patches, by name.
 */
public class ProductType
{
  private final String type;

  public ProductType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public boolean equals(Object o)
  {
    return o instanceof ProductType && type.equals(((ProductType) o).type);
  }

  public int hashCode()
  {
    return type.hashCode();
  }

  public String toString()
  {
    return type;
  }
}
