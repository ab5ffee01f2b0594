/*
 * Drives the ADC resource adapter end to end against a DataCacheHost created before each test and
 * closed after it, checking the rows the host ends up holding. Setup starts an ADCResourceAdapter,
 * sets its batch timeout, and points a managed connection factory at the host with a default user.
 * The tests cover insert, update, upsert and delete through XML records, batched delivery, refusal
 * of unknown columns and operations, and how credentials in a JAAS Subject choose the user each
 * managed connection logs in as.
 */
package oracle.bam.adapter.adc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.resource.ResourceException;
import javax.resource.cci.Interaction;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.security.PasswordCredential;
import javax.security.auth.Subject;
import javax.xml.transform.dom.DOMSource;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

import devtools.stubs.tipadapter.Records;
import oracle.bam.adapter.adc.security.ContainerCredential;
import oracle.bam.common.configuration.ConfigParameterName;
import oracle.bam.common.configuration.Configuration;
import oracle.tip.adapter.api.record.XMLRecord;

class ADCInteractionTest
{
    private DataCacheHost host;
    private ADCManagedConnectionFactory mcf;

    @BeforeEach
    void setUp() throws Exception
    {
        host = new DataCacheHost(17101);
        ADCResourceAdapter adapter = new ADCResourceAdapter();
        adapter.start(null);
        adapter.setBatch_Timeout(50);
        mcf = new ADCManagedConnectionFactory();
        mcf.setHostName(DataCacheHost.HOST);
        mcf.setPortNumber(String.valueOf(host.port));
        mcf.setInstanceName("DefaultADCServer");
        mcf.setUserName("alice");
        mcf.setPassword("secret");
    }

    @AfterEach
    void tearDown()
    {
        host.close();
    }

    /**
     * Builds a spec for the employees data object; keys is given for the operations that match
     * existing rows, and batch selects batched delivery.
     */
    private static ADCInteractionSpec spec(String operation, String keys, boolean batch)
    {
        ADCInteractionSpec spec = new ADCInteractionSpec();
        spec.setDataObjectName(DataCacheHost.EMPLOYEES);
        spec.setOperationType(operation);
        spec.setKeys(keys);
        spec.setInBatch(batch);
        return spec;
    }

    /**
     * Wraps each row fragment in an _Employees element inside one namespaced _EmployeesCollection
     * document.
     */
    private static String employees(String... rows)
    {
        StringBuilder sb = new StringBuilder("<_EmployeesCollection xmlns=\"http://xmlns.oracle.com/bam\">");
        for (String r : rows)
            sb.append("<_Employees>").append(r).append("</_Employees>");
        return sb.append("</_EmployeesCollection>").toString();
    }

    private Interaction interaction() throws Exception
    {
        // Each call creates a new connection factory and connection, with the stub record factory
        // set before the connection is taken.
        ADCConnectionFactory cf = (ADCConnectionFactory) mcf.createConnectionFactory();
        cf.setXMLRecordFactory(Records.factory());
        return cf.getConnection().createInteraction();
    }

    @Test
    void rowsAreInsertedUpdatedUpsertedAndDeletedThroughTheBean() throws Exception
    {
        assertEquals(120000L, Configuration.getInstance().getLongParameterValue(new ConfigParameterName("Adapter_Dataset_Cache_Timeout"), 0));
        Interaction i = interaction();
        XMLRecord out = Records.factory().createXMLRecord("out");
        assertTrue(i.execute(spec("insert", null, false), Records.xml("in", employees(
            "<_Salesperson>Pat Q</_Salesperson><_Sales_Area>North</_Sales_Area><_Sales_Number>12</_Sales_Number>",
            "<_Salesperson>Kim L</_Salesperson><_Sales_Area>South</_Sales_Area><_Sales_Number>7</_Sales_Number>")), out));
        // The output record's payload is a DOM node whose text is true after a successful insert.
        Element response = (Element) ((DOMSource) out.getPayloadRecordElement().getData()).getNode();
        assertEquals("true", response.getTextContent());

        // Update matches on the salesperson column named with its underscore; later calls use the
        // bare name and an upper-case operation word, and both are accepted.
        assertTrue(i.execute(spec("update", "_Salesperson", false),
                             Records.xml("in", employees("<_Salesperson>Kim L</_Salesperson><_Sales_Number>9</_Sales_Number>")), null));
        assertTrue(i.execute(spec("UPSERT", "Salesperson", false),
                             Records.object("in", employees("<_Salesperson>Lee M</_Salesperson><_Sales_Area>East</_Sales_Area>")), null));
        // Delete is given a single _Employees element without the collection wrapper.
        assertTrue(i.execute(spec("delete", "Salesperson", false),
                             Records.xml("in", "<_Employees><_Salesperson>Pat Q</_Salesperson></_Employees>"), null));

        List<Map<String, Object>> rows = host.rows();
        assertEquals(2, rows.size());
        // Host rows use column names without the leading underscore, the updated number arrives as
        // a Long, and the area from the insert survives the update.
        assertEquals(Map.of("Salesperson", "Kim L", "Sales_Area", "South", "Sales_Number", 9L), rows.get(0));
        assertEquals("Lee M", rows.get(1).get("Salesperson"));
        // The upserted row has no number because none was sent.
        assertNull(rows.get(1).get("Sales_Number"));
    }

    @Test
    void batchedRowsReachTheServerAfterTheBatchTimeout() throws Exception
    {
        Interaction i = interaction();
        assertTrue(i.execute(spec("insert", null, true),
                             Records.xml("in", employees("<_Salesperson>Pat Q</_Salesperson>", "<_Salesperson>Kim L</_Salesperson>")), null));
        // Batched rows may arrive after execute returns, so this waits for the host to hold two of
        // them.
        assertEquals(2, host.awaitRows(2).size());
    }

    @Test
    void aColumnTheDataObjectLacksIsRejected() throws Exception
    {
        Interaction i = interaction();
        ResourceException e = assertThrows(ResourceException.class, () -> i.execute(spec("insert", null, false),
            Records.xml("in", employees("<_Salesperson>Pat Q</_Salesperson><_Bonus>3</_Bonus>")), null));
        // The cause's text names the unknown-column problem; its string also serves as the failure
        // message.
        assertTrue(String.valueOf(e.getCause()).contains("columns that the data object does not have"), String.valueOf(e.getCause()));
        assertThrows(ResourceException.class, () -> i.execute(spec("merge", null, false), Records.xml("in", "<x/>"), null));
        // Neither refused call left a row on the host, not even the valid salesperson sent beside
        // the unknown column.
        assertEquals(0, host.rows().size());
    }

    @Test
    void theContainerCredentialPicksTheUserAndTheServerRefusesAWrongOne() throws Exception
    {
        // With no subject there is no credential to pick, so the lookup throws.
        assertThrows(SecurityException.class, () -> ContainerCredential.getContainerCredential(mcf, null, null));
        Subject subject = new Subject();
        PasswordCredential other = new PasswordCredential("alice", "secret".toCharArray());
        other.setManagedConnectionFactory(new ADCManagedConnectionFactory());
        subject.getPrivateCredentials().add(other);
        // A credential bound to a different factory instance is not taken, so this still throws.
        assertThrows(SecurityException.class, () -> ContainerCredential.getContainerCredential(mcf, subject, null));

        PasswordCredential mallory = new PasswordCredential("mallory", "guess".toCharArray());
        mallory.setManagedConnectionFactory(mcf);
        subject.getPrivateCredentials().add(mallory);
        // Once the subject holds a credential bound to this factory, its user replaces the one
        // configured on the factory.
        assertEquals("mallory", ContainerCredential.getContainerCredential(mcf, subject, null).getUserName());

        ManagedConnection mc = mcf.createManagedConnection(subject, null);
        assertEquals("mallory", ((ADCManagedConnection) mc).getUserName());
        ADCConnection connection = (ADCConnection) mc.getConnection(subject, null);
        connection.setRecordFactory(Records.factory());
        // The managed connection logs in as that user, whom the host refuses, so the interaction
        // fails.
        ResourceException e = assertThrows(ResourceException.class, () -> connection.createInteraction().execute(
            spec("insert", null, false), Records.xml("in", employees("<_Salesperson>Pat Q</_Salesperson>")), null));
        Throwable t = e;
        // Walks the cause chain until it reaches a SecurityException or the root cause, whichever
        // comes first, and checks that one's message.
        while (t.getCause() != null && !(t instanceof SecurityException))
            t = t.getCause();
        assertTrue(t.getMessage().contains("refused user mallory"), t.toString());
    }

    @Test
    void eachManagedConnectionKeepsTheCredentialOfItsOwnSubject() throws Exception
    {
        host.store.addUser("bob", "hunter2");
        Subject alice = subjectOf("alice", "secret");
        Subject bob = subjectOf("bob", "hunter2");

        ADCManagedConnection forAlice = (ADCManagedConnection) mcf.createManagedConnection(alice, null);
        ADCManagedConnection forBob = (ADCManagedConnection) mcf.createManagedConnection(bob, null);
        assertEquals("alice", forAlice.getUserName());
        assertEquals("secret", forAlice.getPassword());
        assertEquals("bob", forBob.getUserName());
        // Matching by subject returns the connection whose credential belongs to that subject.
        assertEquals(forBob, mcf.matchManagedConnections(Set.of(forAlice, forBob), bob, null));

        ADCConnection connection = (ADCConnection) forAlice.getConnection(alice, null);
        connection.setRecordFactory(Records.factory());
        assertTrue(connection.createInteraction().execute(spec("insert", null, false),
            Records.xml("in", employees("<_Salesperson>Pat Q</_Salesperson>")), null));
        // The first connection inserts under its own credential and the row reaches the host.
        assertEquals(1, host.rows().size());
    }

    /**
     * Builds a subject holding one password credential bound to this test's factory, the binding
     * the credential lookup accepted above.
     */
    private Subject subjectOf(String user, String password)
    {
        Subject subject = new Subject();
        PasswordCredential credential = new PasswordCredential(user, password.toCharArray());
        credential.setManagedConnectionFactory(mcf);
        subject.getPrivateCredentials().add(credential);
        return subject;
    }
}
