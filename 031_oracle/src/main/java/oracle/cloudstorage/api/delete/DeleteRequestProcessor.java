package oracle.cloudstorage.api.delete;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import oracle.cloudstorage.api.get.IGetContainerReply;
import oracle.cloudstorage.api.head.IHeadObjectReply;
import oracle.cloudstorage.api.header.Header;
import oracle.cloudstorage.api.request.builder.IMethodRequestBuilder;
import oracle.cloudstorage.api.request.processor.AbstractRequestProcessor;
import oracle.cloudstorage.api.request.processor.IProcessorFactory;
import oracle.cloudstorage.api.retry.RetryException;
import oracle.cloudstorage.concurrent.Future;
import oracle.cloudstorage.text.Marker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DeleteRequestProcessor
        extends
        AbstractRequestProcessor<IDeleteRequestBuilder, IDeleteRequestProcessor>
        implements IDeleteRequestProcessor {

    private static final Logger logger = LoggerFactory
            .getLogger(DeleteRequestProcessor.class);

    protected abstract IDeleteContainerReply containerImpl(
            Collection<IDeleteObjectReply> deleteObjectReplies)
            throws RetryException;

    protected DeleteRequestProcessor(IProcessorFactory factory) {
        super(factory);
    }

    /**
     * Deletes a container. If the builder requests it, all of the objects in
     * the container are deleted one after another (ignoring striping) before
     * the container itself is deleted.
     *
     * @return An IDeleteContainerReply instance containing the results of the
     *         Delete Container request and all of the Delete Object requests
     *         for the objects inside the container.
     */
    @Override
    public IDeleteContainerReply container() throws RetryException,
            InterruptedException {
        Collection<IDeleteObjectReply> deleteObjectReplies =
                new LinkedList<IDeleteObjectReply>();

        // This runs before the container delete so that the container is empty by the time it is
        // removed. It returns null when contained objects were not requested.
        IGetContainerReply getContainerReply =
                deleteContainedObjects(deleteObjectReplies);

        // If the GET Container failed then the delete will
        // fail as well. Rather than retry, just return
        // a reply with the failed query.
        IDeleteContainerReply deleteContainerReply =
                (getContainerReply != null && !getContainerReply.isSuccessful()) ?
                        new DeleteContainerReply(getContainerReply) :
                        containerImpl(deleteObjectReplies);

        return deleteContainerReply;
    }

    /**
     * Deletes all the objects contained in a container.
     *
     * @param deleteObjectReplies
     *            populated with the replies from deleting all the objects
     *            contained in the container.
     * @return the reply of the GET Container request, or null if contained
     *         objects are not to be deleted.
     */
    private IGetContainerReply deleteContainedObjects(
            Collection<IDeleteObjectReply> deleteObjectReplies)
            throws RetryException, InterruptedException {

        IDeleteRequestBuilder builder = getBuilder();

        if (!builder.deleteContainedObjects()) {
            return null;
        }

        String accountId = builder.getAccountId();
        String containerId = builder.getContainerId();

        IGetContainerReply getContainerReply =
                getInternalRequestBuilderRoot()
                        .get()
                        .account(accountId)
                        .container(containerId)
                        .send();

        // If the GET Container failed then the delete will
        // fail as well. Rather than retry, just return
        // a reply with the failed query.
        if (!getContainerReply.isSuccessful()) {
            return getContainerReply;
        }

        // Contained objects are deleted one after another with striping ignored, so no extra HEAD
        // or segment lookup is made per object.
        for (String objectId : getContainerReply.getObjectIds()) {
            IDeleteObjectReply deleteObjectReply =
                    getInternalRequestBuilderRoot()
                            .delete()
                            .account(accountId)
                            .container(containerId)
                            .object(objectId)
                            .ignoreStriping()
                            .send();

            deleteObjectReplies.add(deleteObjectReply);
        }

        return getContainerReply;
    }

    /**
     * Deletes an object using the key provided by the builder. Unless striping
     * is ignored, the segments of a dynamic large object or of a striped
     * object are deleted as well, and their results are applied to the reply.
     */
    @Override
    public IDeleteObjectReply object() throws RetryException,
            InterruptedException {

        String url = getObjectUrl();

        // If explicitly set to ignore striping then there is no reason to
        // waste any cycles on mapping this object to a list of stripe
        // segments and then sending the distributed batch delete.
        // Issue the singleton delete and return the results.
        if (getBuilder().ignoreStriping()) {
            logger.info(Marker.del.marker,
                    "DELETE ignoring stripe segments for manifest {}.",
                    url);

            return atomicObject(url);
        }

        String accountId = getBuilder().getAccountId();
        String containerId = getBuilder().getContainerId();
        String objectId = getBuilder().getObjectId();

        IHeadObjectReply headObjectReply =
                getInternalRequestBuilderRoot()
                        .head()
                        .account(accountId)
                        .container(containerId)
                        .object(objectId)
                        .send();

        IDeleteOrphansReply deleteSegmentsReply =
                deleteDynamicLargeObjectSegments(headObjectReply);

        // A dynamic large object manifest takes precedence; striped segments are only looked up
        // when no manifest segments were found.
        if (deleteSegmentsReply == null) {
            deleteSegmentsReply =
                    deleteStripedSegments(headObjectReply);
        }

        // An empty reply keeps applyTo safe when the object has neither kind of segment or the
        // HEAD failed.
        if (deleteSegmentsReply == null) {
            deleteSegmentsReply = new DeleteOrphansReply();
        }

        // The object itself is deleted only after the segment deletes have been sent. Striped
        // segment deletes are still running on the executor at this point, so their outcome is not
        // known yet.
        IDeleteObjectReply reply = atomicObject(url);

        // Segment results are merged into the object reply so the caller sees one combined result.
        deleteSegmentsReply.applyTo(reply);

        return reply;
    }

    private IDeleteOrphansReply deleteDynamicLargeObjectSegments(
            IHeadObjectReply headObjectReply) throws RetryException,
            InterruptedException {

        String manifest =
                headObjectReply.getHeader(Header.dynamicLargeObjectManifest);

        if (manifest == null || manifest.trim().isEmpty()) {
            return null;
        }

        // The manifest has the form "<container>/<segment prefix>".
        int slash = manifest.indexOf('/');

        // A manifest without a slash, or one that starts with it, has no container name, so no
        // segments are deleted.
        if (slash <= 0) {
            return null;
        }

        String accountId = getBuilder().getAccountId();
        String containerId = manifest.substring(0, slash);
        // An empty prefix matches every object in the segment container, so all of them are
        // deleted.
        String prefix = manifest.substring(slash + 1);

        IGetContainerReply getContainerReply =
                getInternalRequestBuilderRoot()
                        .get()
                        .account(accountId)
                        .container(containerId)
                        .send();

        if (!getContainerReply.isSuccessful()) {
            return null;
        }

        IDeleteOrphansReply reply = new DeleteOrphansReply();

        Set<String> objectIds = getContainerReply.getObjectIds();

        for (String objectId : objectIds) {

            // Objects are matched by prefix only; any object in that container that starts with
            // the prefix is treated as a segment.
            if (!objectId.startsWith(prefix)) {
                continue;
            }

            // Manifest segments are deleted one at a time on the calling thread. Each reply is
            // wrapped in an already completed Future so it fits the same reply type as the
            // concurrent striped deletes.
            IDeleteObjectReply deleteObjectReply =
                    getInternalRequestBuilderRoot()
                            .delete()
                            .account(accountId)
                            .container(containerId)
                            .object(objectId)
                            .send();
            
            Future<IDeleteObjectReply> deleteSegmentReply =
                    new Future<IDeleteObjectReply>(deleteObjectReply);
            
            reply.put(objectId, deleteSegmentReply);
        }

        return reply;
    }

    /**
     * Deletes all orphaned segments in the container. The builder is set to the
     * context for the container.
     *
     * An orphaned segment is a stripe segment whose object ID does not contain
     * the UUID of any striped object in the container. Every object in the
     * container is examined with a HEAD request, so this can be expensive on
     * large containers.
     *
     * @return An IDeleteOrphansReply instance containing the results of
     *         deleting all the orphans.
     */
    @Override
    public IDeleteOrphansReply orphans()
            throws RetryException, InterruptedException {

        String accountId = getBuilder().getAccountId();
        String containerId = getBuilder().getContainerId();

        // Like the other GET Container calls here, the account from the builder is set on this
        // request.
        IGetContainerReply getContainerReply =
                getInternalRequestBuilderRoot()
                        .get()
                        .account(accountId)
                        .container(containerId)
                        .send();

        // If the GET container fails the delete will fail as well. No point in
        // retrying so just stop the process now and return an reply containing
        // the status of the GET.
        if (!getContainerReply.isSuccessful()) {
            return DeleteOrphansReply.from(getContainerReply);
        }

        Set<String> segmentIds = new HashSet<String>();
        Set<String> stripedObjectUuids = new HashSet<String>();

        // One HEAD per object, sent one after another; the cost grows linearly with the container
        // size. An object may carry both headers and so count as both a parent and a segment.
        for (String objectId : getContainerReply.getObjectIds()) {

            IHeadObjectReply headObjectReply =
                    getInternalRequestBuilderRoot()
                            .head()
                            .account(accountId)
                            .container(containerId)
                            .object(objectId)
                            .send();

            String stripedObjectUuid =
                    headObjectReply.getHeader(Header.stripedObjectUuid);
            if (stripedObjectUuid != null &&
                    stripedObjectUuid.trim().length() > 0) {
                stripedObjectUuids.add(stripedObjectUuid);
            }

            String stripeSegment =
                    headObjectReply.getHeader(Header.stripeSegment);
            if (stripeSegment != null && stripeSegment.trim().length() > 0) {
                segmentIds.add(objectId);
            }
        }

        // Any segments whose object IDs contain one of the striped object UUIDs
        // are not orphans. Keep them out of the set of objects to delete.
        Set<String> segmentIdsToDelete = new HashSet<String>();
        // Every segment starts as a candidate; a segment is dropped once its ID contains any UUID
        // that some object in the container declares, so a segment whose parent still exists is
        // never deleted.
        segmentIdsToDelete.addAll(segmentIds);
        for (String segmentId : segmentIds) {
            for (String stripedObjectUuid : stripedObjectUuids) {
                if (segmentId.contains(stripedObjectUuid)) {
                    segmentIdsToDelete.remove(segmentId);
                    // One matching UUID is enough to keep the segment, so the inner loop stops at
                    // the first match.
                    break;
                }
            }
        }

        return deleteSegments(segmentIdsToDelete);
    }

    private IDeleteOrphansReply deleteStripedSegments(
            IHeadObjectReply headObjectReply)
            throws RetryException, InterruptedException {

        Set<String> segmentIds = getStripedObjectSegmentIds(headObjectReply);

        // Null means "no striped segments", which lets object() fall back to an empty
        // DeleteOrphansReply.
        if (segmentIds == null || segmentIds.isEmpty()) {
            return null;
        }

        return deleteSegments(segmentIds);
    }

    protected Set<String> getStripedObjectSegmentIds(
            IHeadObjectReply headObjectReply)
            throws RetryException, InterruptedException {

        // A failed HEAD, a missing UUID header or a failed listing all yield an empty set rather
        // than an error, so the object delete still goes ahead.
        if (!headObjectReply.isSuccessful()) {
            return Collections.emptySet();
        }

        String stripedObjectUuid =
                headObjectReply.getHeader(Header.stripedObjectUuid);

        if (stripedObjectUuid == null || stripedObjectUuid.trim().isEmpty()) {
            return Collections.emptySet();
        }

        String accountId = getBuilder().getAccountId();
        String containerId = getBuilder().getContainerId();

        IGetContainerReply getContainerReply =
                getInternalRequestBuilderRoot()
                        .get()
                        .account(accountId)
                        .container(containerId)
                        .send();

        if (!getContainerReply.isSuccessful()) {
            return Collections.emptySet();
        }

        Set<String> allObjectIds = getContainerReply.getObjectIds();

        logger.debug(Marker.del.marker,
                "Searching for objectIds containing {} in\n    {}",
                stripedObjectUuid, allObjectIds);

        // The matching IDs keep the listing's order, and segments are later submitted in that
        // order.
        Set<String> segmentIds = new LinkedHashSet<String>();
        for (String segmentId : allObjectIds) {
            // A match is a substring test, so any object whose ID contains the UUID, including the
            // object itself, is collected.
            if (segmentId.contains(stripedObjectUuid)) {
                segmentIds.add(segmentId);
            }
        }

        logger.debug(Marker.del.marker,
                "Deleting segments of striped object {}:\n    {}",
                getObjectUrl(), segmentIds);

        return segmentIds;
    }

    protected final IDeleteOrphansReply deleteSegments(
            Set<String> segmentIds) {

        // Account and container are read once on the calling thread because the tasks run later on
        // executor threads.
        final String accountId = getBuilder().getAccountId();
        final String containerId = getBuilder().getContainerId();

        DeleteOrphansReply reply = new DeleteOrphansReply();
        ExecutorService executor = getSession().getExecutor();

        // Each segment delete is submitted to the session executor without waiting. The reply
        // holds the pending futures, and failures surface only when they are read.
        for (final String segmentId : segmentIds) {

            Callable<IDeleteObjectReply> task =
                    new Callable<IDeleteObjectReply>() {
                        @Override
                        public IDeleteObjectReply call()
                                throws Exception {
                    
                            IDeleteObjectReply deleteSegmentReply =
                                    getInternalRequestBuilderRoot()
                                            .delete()
                                            .account(accountId)
                                            .container(containerId)
                                            .object(segmentId)
                                            .send();
                    
                            return deleteSegmentReply;
                        }
                    };

            reply.put(segmentId, executor.submit(task));
        }

        return reply;
    }

    protected abstract IDeleteObjectReply atomicObject(final String url)
            throws RetryException;
}
