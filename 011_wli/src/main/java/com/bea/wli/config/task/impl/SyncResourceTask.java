package com.bea.wli.config.task.impl;

import com.bea.wli.config.CallContext;
import com.bea.wli.config.ConfigService;
import com.bea.wli.config.Ref;
import com.bea.wli.config.component.CreateException;
import com.bea.wli.config.component.DeleteException;
import com.bea.wli.config.component.UpdateException;
import com.bea.wli.config.component.ValidationException;
import com.bea.wli.config.component.impl.ComponentTypeImpl;
import com.bea.wli.config.impl.ConfigServiceImpl;
import com.bea.wli.config.messages.ConfigCatalog;
import com.bea.wli.config.project.LocationData;
import com.bea.wli.config.resource.Digest;
import com.bea.wli.config.resource.Metadata;
import com.bea.wli.config.session.ConcurrentModificationConflict;
import com.bea.wli.config.session.impl.InternalSessionData;
import com.bea.wli.config.task.TaskDescription;
import com.bea.wli.config.transaction.TransactionManager;

import java.util.Locale;

/**
 * Task that resolves a concurrent modification conflict by replacing the session copy of a
 * resource with the core copy and a synced digest.
 */
public class SyncResourceTask extends SessionedTask<Object>
{
    private final Ref resource;

    public SyncResourceTask(Ref resource)
    {
        super(false, new TaskDescription(TaskDescription.Type.SYNCHRONIZE, resource));
        assertNotNull("reference", resource);
        assertResource(resource);
        assertNotLocationData(resource);
        this.resource = resource;
    }

    /**
     *  Synchronize a resource that is in conflict with the core.  Validation,
     *  update, create and delete exceptions thrown by the task are rethrown
     *  unwrapped; other checked exceptions are wrapped in an UpdateException.
     *  <p> The synchronization causes the latest core version to replace any
     *  session version.  The digest of the resource is synchronized so the
     *  conflict is resolved.
     *
     * @see ConfigService
     *
     * @param configService - the owning ConfigService for the resource.
     * @param resource - the reference representing the resource to
     *                      synchronize.
     */
    public static void synchronize(ConfigService configService,
                                   Ref resource)
            throws ValidationException, UpdateException, CreateException, DeleteException
    {
        synchronize(configService, CallContext.getCurrentSession(), resource);
    }

    /**
     * Runs the task against the named session; a null session is passed through unchanged to
     * doExecute.
     */
    public static void synchronize(ConfigService configService,
                                   String session,
                                   Ref resource)
            throws ValidationException, UpdateException, CreateException, DeleteException
    {
        try {
            new SyncResourceTask(resource).doExecute(configService, session, false);
        }
        catch (ValidationException e)
        {
            throw e;
        }
        catch (UpdateException e)
        {
            throw e;
        }
        catch (CreateException e)
        {
            throw e;
        }
        catch (DeleteException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            // Unchecked exceptions pass through as they are; only the remaining checked exceptions
            // are wrapped.
            throw e;
        }
        catch (Exception e)
        {
            throw new UpdateException(e);
        }
    }

    protected Object _execute()
            throws ValidationException, DeleteException, CreateException, UpdateException
    {
        // check that it's in conflict
        ConcurrentModificationConflict cmc =
            GetConcurrentModificationConflictTask.getConflict(getConfigService(),
                                                              getSession(),
                                                              resource);
        // Synchronizing is only allowed when a conflict exists, so a resource without one fails
        // with a localized message.
        if (cmc == null)
        {
            Locale locale = CallContext.getCurrentCallContext().getConsoleLocale();
            throw new IllegalStateException(ConfigCatalog.resourceNotModified(resource.toString(), getSession()).getText(locale));
        }

        // get the core and session component types
        ComponentTypeImpl corect = ((ConfigServiceImpl)getConfigService()).getConfigContextImpl(null).getComponentTypeHere(resource.getTypeId());
        // The core type comes from the null (core) context, the session type from this task's
        // context; both are looked up by the same type id.
        ComponentTypeImpl sessionct = getConfigContext().getComponentTypeHere(resource.getTypeId());

        // delete unnecessary session copy
        if (!corect.exists(resource))
        {
            // The core no longer has the resource, so the session copy is dropped rather than
            // synced.
            sessionct.delete(resource);
        }

        // core copy exists
        else
        {
            // get current (core) data
            long now = System.currentTimeMillis();
            String user = TransactionManager.getTransaction().getUser();
            Object data = corect.getValue(resource, true);
            Metadata md = corect.getMetadata(resource);


            // note that I may have to use info from the session's metadata

            Digest coreDigest = md.getDigest();
            // The session may have deleted its copy, in which case there is no session digest to
            // merge.
            Digest sessionDigest =
                    sessionct.exists(resource) ?
                            sessionct.getMetadata(resource).getDigest() : null;

            // sync the digest
            Digest syncDigest = Digest.sync(coreDigest,
                                            sessionDigest,
                                            now,
                                            user);

            // re-create with the new digest
            if (sessionct.exists(resource))
            {
                // Deleting first lets createWithDigest attach the synced digest, since the
                // existing copy is replaced rather than updated.
                sessionct.delete(resource);
                sessionct.createWithDigest(resource,
                                           data,
                                           Digest.sync(coreDigest, sessionDigest, now, user));
            }
            else
            {
                // The session copy is gone and its parent folders may be too, so they are
                // recreated before the resource.
                resurrectLocation(resource.getParentRef());
                sessionct.createWithDigest(resource, data, syncDigest);
            }

            // record the synchronization in the session data
            InternalSessionData sessionData =
                new InternalSessionData(getConfigContext().getSessionData());
            // Records the core version the session is now aligned with, so the conflict is not
            // reported again.
            sessionData.itemSynchronized(getConfigService(),
                                         resource,
                                         coreDigest.getVersion());
            try
            {
                getConfigContext().updateSessionData(sessionData);
            }
            catch (CreateException e)
            {
                // Create failures keep their type; any other failure while saving session data is
                // wrapped as a CreateException.
                throw e;
            }
            catch (Exception e)
            {
                throw new CreateException(e);
            }
        }

        return null;
    }

    /**
     * recursively resurrect locations.
     * @param location
     */
    private void resurrectLocation(Ref location)
            throws ValidationException, CreateException
    {
        // Existing locations end the recursion, so ancestors are created top-down from the first
        // one that exists.
        if (getConfigContext().exists(location))
        {
            // it exists, so stop recursing.
            return;
        }
        //recursively make parents
        resurrectLocation(location.getParentRef());

        Ref locationDataRef = Ref.makeLocationDataRef(location);
        LocationData locationData =
                (LocationData) getConfigService().getConfigContext(null).getResourceData(locationDataRef, true);
        getConfigContext().getLocationDataType().create(locationDataRef, locationData);
    }
}
