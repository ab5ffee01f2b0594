/*
 * Converts values between scheduler objects and runtime-store column values both ways; the
 * two-argument read adds a default for null columns.
 */
package oracle.as.scheduler.runtime.jdbc.mappers;

import oracle.as.scheduler.RuntimeServiceException;

public interface EssRtsDataMapper
{        
    public Object essToRtsValue(Object value) 
    throws RuntimeServiceException;

    public Object rtsToEssValue(Object value) 
    throws RuntimeServiceException;
        
    public Object rtsToEssValue(Object value, Object defaultEssValue) 
    throws RuntimeServiceException;
}
