/*
 * Turns a protocol type and a map of values into the parameter list that ConnectionTester and the
 * config writers take. The descriptor is unmarshalled with JAXB from the classpath resource on
 * each call, then the type's parameters are filled in by short name.
 */
package oracle.ucm.ridc.jdev.connection;

import java.util.ArrayList;
import java.util.Map;

import javax.xml.bind.JAXBContext;

import oracle.ucm.ridc.jdev.connection.config.ProtocolType;
import oracle.ucm.ridc.jdev.connection.config.RepositoryDescriptor;
import oracle.ucm.ridc.jdev.connection.config.RepositoryParameter;

/** The connection parameters of a type, read from the shipped descriptor as the wizard reads them, with values. */
public final class Params {
    private Params() {
    }

    public static ArrayList<RepositoryParameter> of(ProtocolType type, Map<String, String> values) throws Exception {
        // An absent resource makes getResource return null, which unmarshal rejects with an
        // exception instead of giving an empty list.
        RepositoryDescriptor descriptor = (RepositoryDescriptor) JAXBContext
                .newInstance(RepositoryDescriptor.class, RepositoryParameter.class).createUnmarshaller()
                .unmarshal(Params.class.getResource("/META-INF/rep_descriptor.xml"));
        ArrayList<RepositoryParameter> params = descriptor.getConfigParams(type);
        for (RepositoryParameter param : params) {
            // A short name not in values gets null, so callers name only the parameters they use.
            param.setValue(values.get(param.getShortName()));
        }
        return params;
    }
}
