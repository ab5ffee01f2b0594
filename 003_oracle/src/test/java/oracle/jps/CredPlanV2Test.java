/*
 * Writes a plan with one credential and one ear whose AdfCred points at it by refid, has
 * CredPlanV2 read that file and write it to a second one, and checks that the credential id and
 * the reference to it both come back. The input uses single quotes, so finding the double-quoted
 * form shows the file was serialised again and not copied byte for byte.
 */
package oracle.jps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import oracle.antcore.AntContextConsoleAdapter;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The credential plan reads a plan file and writes it back with its credentials and their references. */
class CredPlanV2Test {

    @TempDir
    Path dir;

    @Test
    void aPlanThatWasReadIsWrittenBack() throws Exception {
        Path plan = dir.resolve("credPlan.xml");
        Files.writeString(plan, "<CredDeployPlan><credentials><credential id='FinKey'><type name='oracle.jdeveloper.db.adapter.DatabaseProvider'/>"
            + "<key name='FinKey'/><map name='oracle.apps'/><entry key='user' value='fin'/></credential></credentials>"
            + "<ears><ear jws='Fin.jws' ear='Fin.ear'><AdfCred name='FinConn' refid='FinKey'/></ear></ears></CredDeployPlan>");
        File copy = dir.resolve("copy.xml").toFile();

        // The console adapter is the whole Ant context here. Reading happens in the constructor
        // call and writing in write, so one expression covers the round trip.
        new CredPlanV2(new AntContextConsoleAdapter(), plan.toFile()).write(copy);

        String written = Files.readString(copy.toPath());
        assertTrue(written.contains("<credential id=\"FinKey\">") && written.contains("<AdfCred name=\"FinConn\" refid=\"FinKey\""), written);
    }
}
