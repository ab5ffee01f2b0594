/*
 * Pairs a work manager name with its WorkManagerConstraints. Equality depends only on the name,
 * and toString prints both parts.
 */
package com.oracle.difftool.dto.workmanager;

import com.oracle.difftool.util.DifftoolLogManager;

import java.util.logging.Level;

public class WorkManagerParam 
{
  private  String workManagerName;
  private  WorkManagerConstraints workManagerConstraints;

  public String getWorkManagerName() {
    return workManagerName;
  }
  public void setWorkManagerName(String workManagerName) {
    this.workManagerName = workManagerName;
  }
  public WorkManagerConstraints getWorkManagerConstraints() {
    return workManagerConstraints;
  }
  public void setWorkManagerConstraints(WorkManagerConstraints workManagerConstraints) {
    this.workManagerConstraints = workManagerConstraints;
  }

  /**
   * Two params are equal when their names are equal, whatever their constraints. A null argument
   * or an object of another type gives false.
   */
  public boolean equals(Object obj) {
    boolean retVal = false;
    
    if (obj instanceof WorkManagerParam) {
        try{
            WorkManagerParam param = (WorkManagerParam) obj;
           // If this name is null, the call throws NullPointerException. The catch logs it as
           // SEVERE, and the method returns false.
           return this.getWorkManagerName().equals(param.getWorkManagerName());
        } catch (Exception ex) {
            DifftoolLogManager.getDifftoolLogger().log(Level.SEVERE,
                            "WorkManagerParam, error in equals : error " + ex.getMessage());
        }
    }
    return retVal;
  }

  /*
   *@return Name and constraints of the work manager
   * */
  public String toString()
  {
    // This prints, for example, "Name: wm1, Constraints: MinThread: 1, MaxThread: 5 ", and a null
    // constraints field prints "null".
    return String.format("Name: %s, Constraints: %s ",workManagerName,workManagerConstraints);                      
  }

}
