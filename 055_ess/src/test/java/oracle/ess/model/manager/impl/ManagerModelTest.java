/*
 * Runs ManagerModel against a real secured metadata service that MetadataRepository builds afresh
 * in a temporary folder for each test, and checks listing, copying, deleting, searching,
 * permissions and how service failures reach the caller. open creates the repository and a model
 * over its service. close releases the repository so the next test's framework context starts
 * clean. The expected exceptions are those of reflective calls: a failing service call arrives as
 * an InvocationTargetException, and a service class that does not declare the methods itself gives
 * NoSuchMethodException.
 */
package oracle.ess.model.manager.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import oracle.as.scheduler.MetadataObjectId;
import oracle.as.scheduler.MetadataService;
import oracle.as.scheduler.MetadataNotFoundException;
import oracle.as.scheduler.metadata.MetadataServiceSecurityForwarder;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The manager's model over the scheduler's metadata service, as the page's beans call it. */
class ManagerModelTest {
    @TempDir
    Path folder;

    private MetadataRepository repo;
    private ManagerModel model;

    @BeforeEach
    void open() throws Exception {
        repo = new MetadataRepository(folder);
        model = new ManagerModel(repo.service, null);
    }

    @AfterEach
    void close() {
        repo.close();
    }

    /**
     * Keeps the rows' order, so list comparisons also check the order the model returns.
     */
    private static List<String> names(List<EntityVO> rows) {
        return rows.stream().map(EntityVO::getName).collect(Collectors.toList());
    }

    @Test
    void eachEntityTypeIsListedCopiedAndDeleted() throws Exception {
        // Both arrays are indexed in the declaration order of ENTITY_TYPE.values() and must stay
        // in step with it. For example, index 0 is the job definition, whose type column is its
        // job type's name "EchoType", and index 3 is the incompatibility with "GLOBAL".
        MetadataObjectId[] ids = { repo.jobDefinition, repo.jobSet, repo.jobType, repo.incompatibility };
        String[] types = { "EchoType", "SERIAL", "JAVA_TYPE", "GLOBAL" };
        ManagerModel.ENTITY_TYPE[] entityTypes = ManagerModel.ENTITY_TYPE.values();
        // copy before delete, and the definition's type and set's step last, so nothing deleted is still referred to
        for (int i = entityTypes.length - 1; i >= 0; i--) {
            ManagerModel.ENTITY_TYPE type = entityTypes[i];
            List<EntityVO> rows = model.getAvailableEntities(type);
            // The repository holds exactly one entity of each type; the type's name is the failure
            // message, so a failure shows which type broke.
            assertEquals(1, rows.size(), type.name());
            assertEquals(types[i], rows.get(0).getType());
            assertEquals("/demo/", rows.get(0).getPackage());

            // Copies into "/copies" under the old name plus "2", so "Echo" becomes "Echo2".
            EntityVO copy = model.copyEntity(type, ids[i], "/copies", rows.get(0).getName() + "2");
            assertEquals(rows.get(0).getName() + "2", copy.getName());
            // Only the prefix is required, so the copy's package may extend the path that was
            // given.
            assertTrue(copy.getPackage().startsWith("/copies"), copy.getPackage());
            assertEquals(2, model.getAvailableEntities(type).size());

            // Deleting by the copy's id must leave exactly the original names, so the original
            // itself was not touched.
            model.deleteEntity(type, copy.getMdsId());
            assertEquals(names(rows), names(model.getAvailableEntities(type)));
        }
    }

    @Test
    void searchMatchesPartsOfNameAndPackage() throws Exception {
        model.copyEntity(ManagerModel.ENTITY_TYPE.JOB_DEFINITION, repo.jobDefinition, "/other", "Echo2");
        // "ch" is part of both "Echo" and "Echo2", and a package filter of a single blank still
        // matches both "/demo/" and "/other".
        assertEquals(List.of("Echo", "Echo2"), names(model.searchEntity(ManagerModel.ENTITY_TYPE.JOB_DEFINITION, "ch", " ")));
        // "oth" narrows the result to the copy in "/other". The next line shows that a null
        // package filter is accepted, and that a job set's name finds no job definition.
        assertEquals(List.of("Echo2"), names(model.searchEntity(ManagerModel.ENTITY_TYPE.JOB_DEFINITION, "Echo", "oth")));
        assertEquals(List.of(), names(model.searchEntity(ManagerModel.ENTITY_TYPE.JOB_DEFINITION, "Nightly", null)));
    }

    @Test
    void permissionsComeFromTheService() throws Exception {
        // In this setup the secured service grants all four rights on the job set, and the result
        // carries the id that was asked about.
        EntityPermissions permissions = model.getPermissions(repo.jobSet);
        assertTrue(permissions.isRead() && permissions.isUpdate() && permissions.isDelete() && permissions.isCreate());
        assertEquals(repo.jobSet, permissions.getObjectId());
    }

    @Test
    void aServiceErrorArrivesWrapped() throws Exception {
        // Deleting the job type first makes the following copy fail inside the service. The cause,
        // MetadataNotFoundException, is kept inside the wrapper.
        model.deleteEntity(ManagerModel.ENTITY_TYPE.JOB_TYPE, repo.jobType);
        InvocationTargetException e = assertThrows(InvocationTargetException.class,
            () -> model.copyEntity(ManagerModel.ENTITY_TYPE.JOB_TYPE, repo.jobType, "/demo", "Again"));
        assertTrue(e.getCause() instanceof MetadataNotFoundException);
    }

    /** The service the host hands over, wrapped once more (an auditing layer, say). */
    private static class Wrapped extends MetadataServiceSecurityForwarder {
        Wrapped(MetadataService service) {
            super(service);
        }
    }

    @Test
    void aServiceClassNotDeclaringTheCallsItselfIsRefused() throws Exception {
        // The model is built over a forwarder subclass that inherits the service methods but does
        // not declare them itself.
        ManagerModel wrapped = new ManagerModel(new Wrapped(repo.service), null);
        assertThrows(NoSuchMethodException.class, () -> wrapped.deleteEntity(ManagerModel.ENTITY_TYPE.JOB_SET, repo.jobSet));
        // The original model still lists the job set, so the refused call deleted nothing.
        assertFalse(model.getAvailableEntities(ManagerModel.ENTITY_TYPE.JOB_SET).isEmpty());
    }
}
