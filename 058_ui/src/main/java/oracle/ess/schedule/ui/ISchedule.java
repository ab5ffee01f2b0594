package oracle.ess.schedule.ui;

import java.io.Serializable;

import oracle.as.scheduler.Schedule;

/**
 * ISchedule is a Java bridge to a schedule task parameter.
 * 
 * <p>This class holds an EC Schedule object, as well as a package name and a namespace used
 * when packaging the schedule.
 */

public interface ISchedule extends Serializable {
    
    // Public constants.
    public static final String PREPARE_SCHEDULE = "doPrepareSchedule";
    
    /**
     * Returns the schedule held by this interface.
     * 
     * @return the EC Schedule object 
     */
    public Schedule getSchedule();

    /**
     * Sets the schedule held by this interface.
     * 
     * @param schedule the EC Schedule object
     */
    public void setSchedule(Schedule schedule);

    /**
     * Returns the name of the schedule package to which the held schedule belongs.
     * 
     * @return String - The package name.
     */
    public String getPackageName();
    

    /**
     * Sets the name of the schedule package to which the held schedule belongs.
     * 
     * @param packageName - String
     */
    public void setPackageName(String packageName);
    
    
    
    /**
     * Returns a value that signifies whether the held schedule has been packaged.
     * 
     * @return - boolean
     */
    
    public boolean isPackaged();
    
    /**
     * Returns the designated namespace where the schedule will be packaged.
     * 
     * @return String - The namespace.
     */
    public String getNamespace();
    
}
