/*
 * Scans a log file for the message that libclntsh.so.11.1 could not be opened and fails the build
 * when it appears.
 */
package oracle.bip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import oracle.antcore.AntContext;

import org.apache.tools.ant.BuildException;

class ParseOutput {

    private AntContext ac;

    ParseOutput(final AntContext ac) {
        this.ac = ac;
    }

    public void checkForErrors(final File logFile) throws BuildException {

        // The first matching line ends the scan with a BuildException, which is rethrown past the
        // general handler; other errors, such as a missing file, are only logged.
        try (BufferedReader br = new BufferedReader(new FileReader(logFile))) {

            String line = null;
            while ((line = br.readLine()) != null) {

                if (line.contains("libclntsh.so.11.1: cannot open shared object file")) {
                    throw new BuildException("unable to run catman:  libclntsh.so.11.1: cannot open shared object file");
                }

            }

        } catch (BuildException e1) {
            //rethrow
            throw e1;
        }

        catch (Exception e) {
            ac.error(e.toString());
        }


    }


}
