package oracle.jps;

import java.io.File;

import oracle.antcore.AntContext;

/**
 * Turns PolicyStoreData into a jps-config file under the Ant context's product top directory and
 * returns a template bound to that file. setJpsData must run before getJpsContextTemplate, because
 * generate() needs the type it selects.
 */
public class JpsContextFactory {
    protected final AntContext ac;
    protected JpsConfigBuilder builder;


    public JpsContextFactory(AntContext ac) {
        this.ac = ac;
        builder = new JpsConfigBuilder();
    }

    public void setJpsData(PolicyStoreData jpsData) {
        jpsData.configBuilder(builder);
    }

    public JpsContextTemplate getJpsContextTemplate() {
        // The millisecond timestamp prefix gives each call its own file name, such as
        // <millis>-jps-config.xml.
        final String timestamp = new Long(System.currentTimeMillis()).toString();
        File file = new File(ac.getProductTop(), timestamp + "-jps-config.xml");
        writeJpsConfigFile(file);
        return new JpsContextTemplate(ac, file);
    }

    private void writeJpsConfigFile(File file ) {
        builder.generate();
        builder.write(file);
    }
}
