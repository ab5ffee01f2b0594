/*
 * Checks with JUnit 5 that each DAO factory can create, read, update and delete application types,
 * application instances, agent definitions and agent instances. It also checks rules specific to
 * each store: the in-memory DAOs reject references to unknown records, while the config-framework
 * DAOs keep locks per user, create agent definitions as available and reject an empty application
 * type. Tests that need a user bind one to the thread through the context holder. An after-each
 * step unbinds that user and calls the in-memory factory's reset.
 */
package oracle.cloud.connectivity.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import oracle.cloud.connectivity.AgentDefinition;
import oracle.cloud.connectivity.AgentDefinitionStatus;
import oracle.cloud.connectivity.AgentDefinitionType;
import oracle.cloud.connectivity.AgentInstance;
import oracle.cloud.connectivity.ApplicationInstance;
import oracle.cloud.connectivity.ApplicationType;
import oracle.cloud.connectivity.ConnectivityServiceContext;
import oracle.cloud.connectivity.ConnectivityServiceContextHolder;
import oracle.cloud.connectivity.NVPair;
import oracle.cloud.connectivity.persistence.configfwk.ConfigFwkDAOFactory;
import oracle.cloud.connectivity.persistence.inmemory.InMemoryDAOFactory;

/** Both DAO factories, loaded by the class names the factory interface gives, store the four kinds of record. */
class DAOFactoryTest {

    @AfterEach
    void unbind() {
        // Unbinds the user first, so a later test on this thread cannot run as the user bound
        // here.
        ConnectivityServiceContextHolder.setContext(null);
        InMemoryDAOFactory.reset();
    }

    private static CloudConnectivityDAOFactory load(String name) throws Exception {
        // Creates the factory from its class name through the public no-argument constructor. Any
        // reflective failure propagates and fails the test.
        return (CloudConnectivityDAOFactory) Class.forName(name).getDeclaredConstructor().newInstance();
    }

    private static void as(String user) {
        // Each call binds a new context with the English locale and the default DAO factory,
        // replacing any earlier binding.
        ConnectivityServiceContextHolder.setContext(new ConnectivityServiceContext(user, Locale.ENGLISH));
    }

    @Test
    void inMemoryFactoryStoresEveryKind() throws Exception {
        crudThrough(load(CloudConnectivityDAOFactory.DEFAULT_IN_MEMORY_FACTORY));
    }

    @Test
    void configFrameworkFactoryStoresEveryKind() throws Exception {
        // Only the config-framework run binds a user; the in-memory run has no context bound.
        as("alice");
        crudThrough(load(CloudConnectivityDAOFactory.DEFAULT_FACTORY));
    }

    private void crudThrough(CloudConnectivityDAOFactory factory) throws Exception {
        // An eight-character random tag makes names, codes and ids unique, so records left by
        // other runs or tests cannot clash with these.
        String tag = UUID.randomUUID().toString().substring(0, 8);

        ApplicationTypeDAO types = factory.getApplicationTypeDAO();
        ApplicationType type = new ApplicationType();
        type.setName("crm" + tag);
        type.setDisplayName("CRM");
        String typeId = types.createApplicationType(type);
        assertEquals("CRM", types.getApplicationType(typeId).getDisplayName());
        // Updates the object read back by name, then reads again so the assertion sees the stored
        // value and not the local object.
        ApplicationType read = types.getApplicationTypeByName("crm" + tag);
        read.setDisplayName("CRM 2");
        types.updateApplicationType(read);
        assertEquals("CRM 2", types.getApplicationTypeByName("crm" + tag).getDisplayName());
        assertTrue(types.getAllApplicationTypes().stream().anyMatch(t -> t.getName().equals("crm" + tag)));

        ApplicationInstanceDAO instances = factory.getApplicationInstanceDAO();
        ApplicationInstance instance = new ApplicationInstance();
        instance.setInstanceCode("conn" + tag);
        instance.setDisplayName("Connection");
        // Refers to the type by the tagged name it was created under just above; the in-memory DAO
        // rejects names it does not hold.
        instance.setApplicationTypeRef("crm" + tag);
        instance.getConnectionProperty().add(new NVPair("url", "http://crm.invalid"));
        // Create returns the id. Later lookups use the code set here for by-code reads and this
        // returned id for by-id reads.
        String instanceId = instances.createApplicationInstance(instance);
        ApplicationInstance stored = instances.getApplicationInstanceByCode("conn" + tag);
        assertEquals("http://crm.invalid", stored.getConnectionProperty().get(0).getStringValue());
        stored.setDisplayName("Renamed");
        instances.updateApplicationInstance(stored);
        assertEquals("Renamed", instances.getApplicationInstanceById(instanceId).getDisplayName());
        assertTrue(instances.hasApplicationInstances());

        AgentDefinitionDAO definitions = factory.getAgentDefinitionDAO();
        AgentDefinition group = new AgentDefinition();
        // Agent definition and agent ids are chosen by the caller, unlike the application instance
        // id that create returns.
        group.setId("grp" + tag);
        group.setName("Group " + tag);
        group.setType(AgentDefinitionType.CONNECTIVITY);
        definitions.createAgentDefinition(group);
        assertEquals(AgentDefinitionType.CONNECTIVITY, definitions.getAgentDefinition("grp" + tag).getType());

        AgentInstanceDAO agents = factory.getAgentInstanceDAO();
        AgentInstance agent = new AgentInstance();
        agent.setId("agent" + tag);
        agent.setName("Agent");
        agent.setVersion("1.0");
        // Links the agent to the group by the group's id, which is what
        // getInstancesByAgentDefinition then lists by.
        agent.setAgentDefinition("grp" + tag);
        agents.createAgentInstance(agent);
        assertEquals(1, agents.getInstancesByAgentDefinition("grp" + tag).size());
        agent.setVersion("1.1");
        agents.updateAgentInstance(agent);
        assertEquals("1.1", agents.getAgentInstanceById("agent" + tag).getVersion());

        // Deletes in reverse order of creation: agents before their definition and instances
        // before their type. Each remove returns the removed record, and the store returns null
        // for it afterwards.
        agents.deleteAgentInstance("agent" + tag);
        assertNull(agents.getAgentInstanceById("agent" + tag));
        assertNotNull(definitions.removeAgentDefinition("grp" + tag));
        instances.deleteApplicationInstance(instanceId);
        assertNull(instances.getApplicationInstanceByCode("conn" + tag));
        assertNotNull(types.removeApplicationTypeByName("crm" + tag));
        assertNull(types.getApplicationTypeByName("crm" + tag));
    }

    @Test
    void inMemoryDaosRefuseUnknownReferences() throws Exception {
        CloudConnectivityDAOFactory factory = new InMemoryDAOFactory();
        ApplicationType type = new ApplicationType();
        type.setName("CRM");
        factory.getApplicationTypeDAO().createApplicationType(type);
        // ApplicationType does not override equals, so this passes only if the in-memory DAO
        // returns the very object it was given.
        assertEquals(type, factory.getApplicationTypeDAO().getApplicationTypeByName("CRM"));
        // Removing a name that was never created returns null instead of throwing.
        assertNull(factory.getApplicationTypeDAO().removeApplicationTypeByName("erp"));

        ApplicationInstance instance = new ApplicationInstance();
        instance.setApplicationTypeRef("erp");
        // Updating an instance whose type name erp was never created fails with INVALID_DATA, and
        // so does updating an agent whose definition grp does not exist.
        assertEquals(PersistenceException.REASON_CODE.INVALID_DATA, assertThrows(PersistenceException.class,
                () -> factory.getApplicationInstanceDAO().updateApplicationInstance(instance)).getReasonCode());
        AgentInstance agent = new AgentInstance();
        agent.setAgentDefinition("grp");
        assertEquals(PersistenceException.REASON_CODE.INVALID_DATA, assertThrows(PersistenceException.class,
                () -> factory.getAgentInstanceDAO().updateAgentInstance(agent)).getReasonCode());
    }

    @Test
    void inMemoryDaosCountNoInstancesForEmptyLists() throws Exception {
        CloudConnectivityDAOFactory factory = new InMemoryDAOFactory();
        // Listing by a type or definition that has no instances must not leave behind anything
        // that hasApplicationInstances or hasAgentInstances counts as an instance.
        factory.getApplicationInstanceDAO().getInstancesByApplicationType("crm");
        assertFalse(factory.getApplicationInstanceDAO().hasApplicationInstances());
        factory.getAgentInstanceDAO().getInstancesByAgentDefinition("grp");
        assertFalse(factory.getAgentInstanceDAO().hasAgentInstances());
    }

    @Test
    void configFrameworkRefusesASecondLockByAnotherUser() throws Exception {
        CloudConnectivityDAOFactory factory = new ConfigFwkDAOFactory();
        String code = "locked" + UUID.randomUUID().toString().substring(0, 8);
        as("alice");
        ApplicationType type = new ApplicationType();
        type.setName("type" + code);
        factory.getApplicationTypeDAO().createApplicationType(type);
        ApplicationInstance instance = new ApplicationInstance();
        instance.setInstanceCode(code);
        instance.setApplicationTypeRef("type" + code);
        ApplicationInstanceDAO dao = factory.getApplicationInstanceDAO();
        dao.createApplicationInstance(instance);

        // The lock belongs to the user of the bound context: bob can neither take nor release
        // alice's lock, but once alice unlocks, bob can lock.
        dao.lock(code);
        assertTrue(dao.isLocked(code));
        assertEquals("alice", dao.lockedBy(code));
        assertEquals("alice", dao.getLockInfo(code).getLockedBy());

        as("bob");
        assertThrows(PersistenceException.class, () -> dao.lock(code));
        assertThrows(PersistenceException.class, () -> dao.unlock(code));

        as("alice");
        dao.unlock(code);
        assertFalse(dao.isLocked(code));
        as("bob");
        dao.lock(code);
        assertEquals("bob", dao.lockedBy(code));
    }

    @Test
    void agentDefinitionsAreCreatedAvailableAndAgentGroupLocksAreExclusive() throws Exception {
        AgentDefinitionDAO dao = new ConfigFwkDAOFactory().getAgentDefinitionDAO();
        String id = "grp" + UUID.randomUUID().toString().substring(0, 8);
        as("alice");
        AgentDefinition group = new AgentDefinition();
        group.setId(id);
        group.setName(id);
        dao.createAgentDefinition(group);
        // A definition created without a status reads back as AVAILABLE, and alice's lock on it
        // blocks bob's lock.
        assertEquals(AgentDefinitionStatus.AVAILABLE, dao.getAgentDefinition(id).getStatus());
        dao.lock(id);
        as("bob");
        assertThrows(PersistenceException.class, () -> dao.lock(id));
    }

    @Test
    void anApplicationTypeNeedsAName() throws Exception {
        as("alice");
        // An ApplicationType made by the no-argument constructor has a null name, and the
        // config-framework DAO refuses it as invalid data.
        PersistenceException e = assertThrows(PersistenceException.class,
                () -> new ConfigFwkDAOFactory().getApplicationTypeDAO().createApplicationType(new ApplicationType()));
        assertEquals(PersistenceException.REASON_CODE.INVALID_DATA, e.getReasonCode());
    }
}
