package oracle.as.scheduler.cp;

import java.io.Serializable;

/**
 * Holds one monitoring counter's values. Every field is a nullable wrapper, so an unset count
 * reads as null rather than 0, and callers must check before unboxing.
 */
public class FAMonitoringParameters implements Serializable
{
    /**
     * Fixed so serialized instances stay readable; changing the fields' shape without keeping this
     * value in mind can break deserialization of stored objects.
     */
    static final long serialVersionUID = 1913708802427424401L;
    
    // Uniquely identifies the counter.
    private Integer counterNumber;
    //User facing name of counter.
    private String counterName;
    // Running total. Optional
    private Integer processedCount;
    // Running total. Optional
    private Integer failedCount;
    // Total number of items to be processed
    private Integer totalCount;
    // Can be used to store whatever user wants as long as it is a String.
    private String counterKey;
    
    // flag to enable job cancel detection
    private Boolean enableJobCancelDetection;

    /**
     * This constructor has been deprecated. Use the other constructors.
     */
    @Deprecated
    public FAMonitoringParameters(Integer counterNumber, String counterName, Integer totalCount)
    {
        this.counterNumber = counterNumber;
        this.counterName = counterName;
        this.totalCount = totalCount;        
    }
    
    /**
     * This constructor has been deprecated. Use the other constructors.
     */
    @Deprecated
    public FAMonitoringParameters(Integer counterNumber, Integer processedCount, Integer failedCount)
    {
        this.counterNumber = counterNumber;
        this.processedCount = processedCount;
        this.failedCount = failedCount;
    }
    
    /**
     * Only the counter number and name are set here; counts, key and cancel-detection stay null
     * until their setters are called.
     */
    public FAMonitoringParameters(Integer counterNumber, String counterName)
    {
        this.counterNumber = counterNumber;
        this.counterName = counterName;
    }

    public String getCounterName()
    {
        return counterName;
    }

    public Integer getCounterNumber()
    {
        return counterNumber;
    }

    public Integer getFailedCount()
    {
        return failedCount;
    }

    public Integer getProcessedCount()
    {
        return processedCount;
    }

    public Integer getTotalCount()
    {
        return totalCount;
    }

    public String getCounterKey()
    {
        return counterKey;
    }
    
    /**
     * Returns null, not false, when never set, so unboxing it directly throws
     * NullPointerException.
     */
    public Boolean getEnableJobCancelDetection() 
    {
        return enableJobCancelDetection;
    }

    public void setCounterKey(String counterKey)
    {
        this.counterKey = counterKey;
    }

    public void setProcessedCount(Integer processedCount)
    {
        this.processedCount = processedCount;
    }

    public void setFailedCount(Integer failedCount)
    {
        this.failedCount = failedCount;
    }
    
    public void setTotalCount(Integer totalCount)
    {
        this.totalCount = totalCount;
    }
    public void setEnableJobCancelDetection(Boolean enableJobCancelDetection) 
    {
        this.enableJobCancelDetection = enableJobCancelDetection;
    }

}
