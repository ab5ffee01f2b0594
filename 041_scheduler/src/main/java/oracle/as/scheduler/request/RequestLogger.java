package oracle.as.scheduler.request;

import java.util.logging.Level;

/**
 * Interface for logging to the Request Log content.
 * <p>
 * Instances MUST be acquired via {@link
 * oracle.as.scheduler.request.ContentFactory}.
 *
 */
public interface RequestLogger {

    /**
     * Logs a message in the request log if the associated Request's Logging
     * Level configured by user in RequestParam is <= to level passed.
     * 
     * Implementations MUST perform conditional jit formatting of message.
     * 
     * @param level
     * @param msg
     */
    public void log(Level level, String msg);

    /**
     * Logs a message at {@link Level#FINE} if the associated Request's Logging
     * Level is >= {@link Level#FINE}.
     * 
     * @param msg
     * 
     */
    public void fine(String msg);

    /**
     * Logs a message at {@link Level#FINER} if the associated Request's Logging
     * Level is >= {@link Level#FINER}.
     * 
     * @param msg
     * 
     */
    public void finer(String msg);

    /**
     * Logs a message at {@link Level#FINEST} if the associated Request's Logging
     * Level is >= {@link Level#FINEST}.
     * 
     * @param msg
     * 
     */
    public void finest(String msg);
}
