package oracle.cloudstorage.api;

import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;

import oracle.cloudstorage.api.delete.IBulkDeleteReply;
import oracle.cloudstorage.api.get.IGetAccountReply;
import oracle.cloudstorage.api.get.IGetContainerReply;
import oracle.cloudstorage.api.reply.IReplyPartError;

/**
 * A class to prepare a reusable object for a cleanup operation. All storage
 * data managed by the target account is deleted.
 * <p>
 * <strong>CAUTION: the operation is dangerous. All objects of all
 * containers will be deleted regardless of whether the containers 
 * are managed programmatically or not. Be extra careful if you
 * use this method.</strong>
 */
public class Cleanup {
    private final ISession session;
    private final String accountId;

    /**
     * Constructor.
     *
     * @param session the open session to the storage controller.
     */
    public Cleanup(final ISession session) {
        this(session, null);
    }

    /**
     * Constructor.
     *
     * @param session to perform the cleanup operation on
     * @param accountId identifies the account
     */
    public Cleanup(final ISession session, final String accountId) {
        this.session = session;
        this.accountId = accountId;
    }

    /**
     * Delete all objects in all containers and all containers.
     *
     * @throws Exception if an error occurs
     *
     * @return the list of containers and objects that deletion failed for
     */
    public List<IReplyPartError> cleanup() throws Exception {
        // Errors from every container are accumulated here; an empty list means every bulk delete
        // reported no failures.
        List<IReplyPartError> errors = new LinkedList<>();
        String storageUrl = session.getStorageUrl();
        // With no storage url the session is not authenticated, so nothing is listed or deleted
        // and an empty list is returned.
        if (storageUrl == null) {
            return errors;
        }
        IGetAccountReply getAccountReply = session.get().
            account(accountId).send();
        // Containers are cleaned one at a time; an exception from any container stops the loop and
        // discards errors collected so far.
        for (String containerId : getAccountReply.getContainerIds()) {
            errors.addAll(cleanup(containerId));
        }
        return errors;
    }

    /**
     * Delete all objects in the given container and the container.
     *
     * @throws Exception if an error occurs
     *
     * @param containerId identifies the container
     *
     * @return the list of containers and objects that deletion failed for
     */
    public List<IReplyPartError>
    cleanup(final String containerId) throws Exception {
        IGetContainerReply getContainerReply = session.get().
            account(accountId).container(containerId).send();
        // Names are percent encoded because bulk delete items are joined with '/' into paths; a
        // '/' inside a name would otherwise split it.
        String containerIdEsc = URLEncoder.encode(containerId, "UTF-8");
        List<String> items = new LinkedList<String>();
        for (String objectId : getContainerReply.getObjectIds()) {
            objectId = URLEncoder.encode(objectId, "UTF-8");
            String item = containerIdEsc + '/' + objectId;
            items.add(item);
        }
        // The container is appended after its objects so the bulk delete empties it before
        // removing it.
        items.add(containerIdEsc);
        IBulkDeleteReply bulkDeleteReply =
            session.delete().bulk(items).send();
        return bulkDeleteReply.getErrors();
    }
}
