/*
 * Unchecked exception with no extra state; each constructor only passes an optional message or
 * cause to RuntimeException.
 */
package com.bea.nonxml.common;

public class UnsupportedSchemaException extends RuntimeException
{
  public UnsupportedSchemaException(){}
  public UnsupportedSchemaException(String msg)
  {
    super(msg);
  }

  public UnsupportedSchemaException(Throwable t)
  {
    super(t);
  }
}
