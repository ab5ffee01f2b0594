package com.bea.wli.config.spi;

import com.bea.wli.config.resource.ChangeDescriptor;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A resource lifecycle listener.
 * 
 */
public abstract class ResourceLifecycleListener {

    /**
     * Set once in the constructor. The getters below for types and voting are final, so subclasses
     * cannot change the filter or the voting mode after construction.
     */
    private final boolean coreChangesOnly;
    private final Set<String> resourceTypes;
    private final boolean isVoting;

    /**
     * 
     * @param coreChangesOnly - subclass can set to true if it needs to know only about core changes - that is changes
     * made by the core configuration framework
     * @param resourceTypes - the resourceTypes to receive notifications for. Null means all resourcetypes.
     * @param isVoting - if true, changes will only be made visible if all onCreate, onDelete etc do
     * not fail.
     */
    public ResourceLifecycleListener(boolean coreChangesOnly, final Set<String> resourceTypes, boolean isVoting)
    {
        this.coreChangesOnly = coreChangesOnly;
        // The type set is copied and wrapped, so later changes to the caller's set do not alter
        // the filter. Null is kept as null, meaning all types, and is never turned into an empty
        // set, which would mean none.
        this.resourceTypes = resourceTypes == null ? null : Collections.unmodifiableSet(new HashSet<String>(resourceTypes));
        this.isVoting = isVoting;
    }

    /**
     * @return true if this subclass should be notified only of changes made by the Configuration Framework
     */
    public boolean isCoreChangesOnly() {
        return coreChangesOnly;
    }

    /**
     * @return the resource types that this subclass is interested in. Null means interested in all resources.
     */
    public final Set<String> getResourceTypes()
    {
        return resourceTypes;
    }


    /**
     * @return true if the session being notified will be destroyed if this listener fails on any of the on
     * change methods.
     */
    public final boolean isVoting()
    {
        return isVoting;
    }

    /**
     *
     * @param session the name of the session being notified or _auto_create_session_
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void beginChangeNotification(String session, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session the name of the session being notified  or _auto_create_session_
     * @param change the change that has taken place on a newly created resource
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void onCreate(String session, ChangeDescriptor.Create change, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session the name of the session being notified or _auto_create_session_
     * @param change the change that has taken place on a deleted resource
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void onDelete(String session, ChangeDescriptor.Delete change, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session the name of the session being notified or _auto_create_session_
     * @param change the change that has taken place on an updated resource
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void onUpdate(String session, ChangeDescriptor.Update change, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session the name of the session being notified or _auto_create_session_
     * @param change the change that has taken place on a renamed resource
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void onIdentityChange(String session, ChangeDescriptor.IdentityChange change, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session the name of the session being notified or _auto_create_session_
     * @param change the change that has taken place on a renamed resource and updated resource
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void onUpdateAndIdentityChange(String session, ChangeDescriptor.UpdateAndIdentityChange change, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session the name of the session being notified or _auto_create_session_
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     * @throws Exception if an error occured. Note that even if isVoting is false this exception will be
     * reported.
     */
    public abstract void endChangeNotification(String session, Map scratchPad)
            throws Exception;

    /**
     *
     * @param session The session the change has been committed for or _auto_create_session_
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     */
    public abstract void changesCommitted(String session, Map scratchPad);

    /**
     *
     * @param session The session the change has been rolledback for or _auto_create_session_
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * change notification phase. Can be used to pass information around among the then methods.
     */
    public abstract void changesRolledback(String session, Map scratchPad);

    /**
     *
     * @param session The session the load notificationg will be done for or _auto_create_session_
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * load notification phase. Can be used to pass information around among the then methods.
     */
    public abstract void beginLoadNotification(String session, Map scratchPad);

    /**
     * When used in conjunction with isFirstLoadNotification on ContextEditableData, the create
     * event can be handled differently the first time a session is loaded and in the subsequent
     * sessions.
     *
     * @param session The session the load notificationg will be done for or _auto_create_session_
     * @param change The change containing the onCreate refs
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * load notification phase. Can be used to pass information around among the then methods.
     */
    public abstract void onLoad(String session, ChangeDescriptor.Create change, Map scratchPad);

    /**
     *
     * @param session The session the load notificationg will be done for or _auto_create_session_
     * @param scratchPad a map that remains the same object for the various methods strictly during the
     * load notification phase. Can be used to pass information around among the then methods.
     */
    public abstract void endLoadNotification(String session, Map scratchPad);

    /**
     * Called after a session load has successfully committed. Does nothing by default.
     */
    public void loadCommitted(String session, Map scratchPadForLoadNotifications) {}

}
