package oracle.cloud.messaging;

/**
 * Superclass for all Push Targets.
 * 
 * <p>See specific subclasses of PushURI for details on type-specific constraints and behavior.
 */
public abstract class PushURI {

    /**
     * Return a deep copy of the PushURI.
     */
    public abstract PushURI copy();

}
