package oracle.adf.share.mds;

import java.util.List;

/**
 * Interface to be implemented by any custom code that wants to be notified about 
 * changes to a ADFSessionOptions object. A registry to store / access registered 
 * listeners for a given feature can be set up in the feature specific class. 
 * The registry can be consulted at the time ADFSessionOptions.commit() is called to 
 * notify the listeners.
 * 
 */
public interface ADFSessOptsChangeListener
{       
    /**
     * This method returns an introspectable listener name,
     * which helps with logging/debugging purposes. 
     */
    public String getListenerName();

    /**
     * This method returns an introspectable UI-friendly description
     * about what the listener is listening to and what it needs
     * to do, etc. We can use this string as tooltip, etc., by UI. 
     */
    public String getListenerDescription();
               
    /**
     * This method is the callback method that will be invoked before the
     * incoming ADFSessionOptions object is accepted. 
     * It provides the implementation a chance to stop the incoming
     * changes from being persisted and throw appropriate checked exceptions. 
     * 
     * Each of the listeners is first called with this method.
     * This allows them to check if it is OK to make the 
     * changes to the ADFSessionOptions.
     * 
     * If at least one of the listener throws an exception, the batch
     * of changes is not applied. Instead, the checked exceptions
     * are returned to the caller.
     * 
     * If none of the listeners throw an exception, the MDS customization context on which the change
     * was made is updated with the latest information and committed.
     * Post this, each of the listeners is again called with the
     * finishSessionOptionsChange() method. This allows them to do
     * any post-change processing that may be necessary.
     * 
     * The listeners are also supplied with the ADFSessionOptions object 
     * corresponding to this change.
     *
     * The listeners must not use this ADFSessionOptions object to
     * update their underlying data store.
     * 
     * @param aCallerName an identifier for the caller.
     *        This is usually the description that the caller
     *        returns when its getDescription() method is called.
     * @param anADFSessOpts the current ADFSessionOptions object
     * @param anEditRevNum the edit revision number assigned to this change
     * @return list of checked exceptions that were encountered during the check
     */
    public List<Throwable> checkSessionOptionsChange(String aCallerName, 
                                                     Object anADFSessOpts, 
                                                     int anEditRevNum, 
                                                     boolean fromTipADFContext);
    
    /**
     * This method is the callback method that will be invoked after an incoming
     * ADFSessionOptions object has been accepted. It 
     * gives the implementations a chance to persist the changes to a back-end data store. 
     * 
     * It is suggested that if persisting beyond this APIs 
     * calling context is required, the edit revision number should be used to 
     * "reference" this ADFSessionOptions object. Otherwise, a copy of the
     * appropriate data set in the ADFSessionOptions should be made.
     * 
     * @param aCallerName an identifier for the caller.
     *        This is usually the description that the caller
     *        returns when its getDescription() method is called.
     * @param anADFSessOpts the ADFSessionOptions object that entailed the changes
     *                in an actual client data store
     * @param anEditRevNum the edit revision number assigned to this change
     * @return list of checked exceptions that were encountered during the persist.
     */
    public List<Throwable> finishSessionOptionsChange(String aCallerName, 
                                               Object anADFSessOpts, 
                                               int anEditRevNum,
                                               boolean fromTipADFContext);
}
