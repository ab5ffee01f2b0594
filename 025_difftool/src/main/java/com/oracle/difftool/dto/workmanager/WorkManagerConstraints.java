/*
 * Holds minimum and maximum thread constraints as strings and formats them in toString.
 */
package com.oracle.difftool.dto.workmanager;

public class WorkManagerConstraints 
{  
  /**
   * Both start as empty strings, so an unset pair prints as "MinThread: , MaxThread: ". A null
   * passed to a setter prints as "null".
   */
  private  String minThreadConstraint ="";  
  private  String maxThreadConstraint="";
  
  public String getMinThreadConstraint() {
    return minThreadConstraint;
  }
  
  public void setMinThreadConstraint(String minThreadConstraint) {
    this.minThreadConstraint = minThreadConstraint;
  }
  
  public String getMaxThreadConstraint() {
    return maxThreadConstraint;
  }
  
  public void setMaxThreadConstraint(String maxThreadConstraint) {
    this.maxThreadConstraint = maxThreadConstraint;
  }
  
  /*
   *@return Detail of WM Constraints
   * */
  public String toString()
  {
    return String.format("MinThread: %s, MaxThread: %s",minThreadConstraint,maxThreadConstraint);                      
  }
}
