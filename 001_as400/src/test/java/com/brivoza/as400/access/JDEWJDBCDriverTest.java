/*
 * Loads the driver class so it registers with DriverManager, then checks that DriverManager picks
 * it for a jdbc:jdew URL and that acceptsURL takes jdbc:jdew URLs with a library or properties but
 * refuses other URLs. connect returns null for a foreign URL, as JDBC asks of a driver, so
 * DriverManager can go on to other drivers.
 */
package com.brivoza.as400.access;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Driver;
import java.sql.DriverManager;
import java.util.Properties;

import org.junit.jupiter.api.Test;

/** The driver registers itself and takes only its own URLs; a foreign URL is left to other drivers. */
class JDEWJDBCDriverTest {

    @Test
    void takesOnlyJdewUrls() throws Exception {
        Class.forName(JDEWJDBCDriver.class.getName());
        Driver driver = DriverManager.getDriver("jdbc:jdew://server;JDEWEnvironment=PROD");
        assertTrue(driver instanceof JDEWJDBCDriver);
        assertTrue(driver.acceptsURL("jdbc:jdew://server/JDFDATA;user=JDE"));
        assertFalse(driver.acceptsURL("jdbc:as400://server"));
        // A prefix before jdbc:jdew is refused, so the URL must start with it.
        assertFalse(driver.acceptsURL("xjdbc:jdew://server"));
        assertNull(driver.connect("jdbc:h2:mem:other", new Properties()));
    }
}
