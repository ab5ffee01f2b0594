/*
 * Gives the summary values of the sample wizard: the id "java" maps to the running JVM's version,
 * any other id maps to itself, and every id has the same two sub-items, whatever the localize flag
 * says.
 */
package com.oracle.cie.wizard.sample;

import com.oracle.cie.wizard.ext.OperationSummary;

import java.util.Arrays;
import java.util.Collection;

/**
 * Values of the sample wizard's summary tree.
 */
public class SampleSummary implements OperationSummary
{
  public Object getValue(String id, boolean localize)
  {
    return "java".equals(id) ? System.getProperty("java.version") : id;
  }

  public Collection<String> getSubItems(String id, boolean localize)
  {
    return Arrays.asList("copy.properties", "result.properties");
  }
}
