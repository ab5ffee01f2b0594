/*
 * Builds data sources, takes their JNDI References and hands them to
 * JDEWJDBCObjectFactory.getObjectInstance with null name, context and environment. The returned
 * object must be of the reference's class and carry the server name and description set before. A
 * reference naming a class the factory does not build yields null, which JNDI reads as this
 * factory declining the reference.
 */
package com.brivoza.as400.access;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javax.naming.Reference;

import org.junit.jupiter.api.Test;

/** The data sources rebuilt from their JNDI references, over the host's data sources. */
class JDEWJDBCObjectFactoryTest {

    @Test
    void rebuildsEachDataSourceFromItsReference() throws Exception {
        JDEWJDBCDataSource ds = new JDEWJDBCDataSource("host.example", "JDEUSER", "secret");
        ds.setDescription("orders");
        Reference ref = ds.getReference();
        // The reference names the data source's own class, which the factory goes by when it
        // builds.
        assertEquals(JDEWJDBCDataSource.class.getName(), ref.getClassName());

        Object rebuilt = new JDEWJDBCObjectFactory().getObjectInstance(ref, null, null, null);
        assertTrue(rebuilt instanceof JDEWJDBCDataSource);
        assertEquals("host.example", ((JDEWJDBCDataSource) rebuilt).getServerName());
        assertEquals("orders", ((JDEWJDBCDataSource) rebuilt).getDescription());

        // The XA, connection pool and managed sources each come back as their own type, not as the
        // plain data source.
        Object xa = new JDEWJDBCObjectFactory().getObjectInstance(new JDEWJDBCXADataSource("host.example").getReference(), null, null, null);
        assertTrue(xa instanceof JDEWJDBCXADataSource);
        assertEquals("host.example", ((JDEWJDBCXADataSource) xa).getServerName());
        Object cp = new JDEWJDBCObjectFactory().getObjectInstance(new JDEWJDBCCPDataSource("host.example").getReference(), null, null, null);
        assertTrue(cp instanceof JDEWJDBCCPDataSource);
        Object mngd = new JDEWJDBCObjectFactory().getObjectInstance(new JDEWJDBCMngdDataSource("host.example").getReference(), null, null, null);
        assertTrue(mngd instanceof JDEWJDBCMngdDataSource);
    }

    @Test
    void aReferenceToAnotherClassIsNotBuilt() throws Exception {
        // A foreign class name gives null rather than an exception.
        assertNull(new JDEWJDBCObjectFactory().getObjectInstance(new Reference("java.lang.String"), null, null, null));
    }
}
