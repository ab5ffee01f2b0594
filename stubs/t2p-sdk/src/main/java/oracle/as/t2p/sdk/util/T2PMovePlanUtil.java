// Stand-in for the domain cloning tool's SDK, so that 047_mft runs here.
package oracle.as.t2p.sdk.util;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import oracle.as.t2p.sdk.model.jaxb.moveplan.ConfigProperty;
import oracle.as.t2p.sdk.model.jaxb.moveplan.DataType;
import oracle.as.t2p.sdk.model.jaxb.moveplan.MovePlan;

/** Builds move plan properties; writes and reads the move plan file that the user edits between copy and paste. */
public class T2PMovePlanUtil {

    public static ConfigProperty getWritableConfigProperty(String name, String value, DataType type) {
        return property(name, value, type, "READ_WRITE");
    }

    /** A writable property whose value is the path of a password file. */
    public static ConfigProperty getWritableConfigProperty(String name, String value, DataType type, boolean passwordFile) {
        ConfigProperty property = property(name, value, type, "READ_WRITE");
        property.setPassword(passwordFile);
        return property;
    }

    public static ConfigProperty getReadOnlyConfigProperty(String name, String value, DataType type) {
        return property(name, value, type, "READ_ONLY");
    }

    private static ConfigProperty property(String name, String value, DataType type, String scope) {
        ConfigProperty property = new ConfigProperty();
        property.setName(name);
        property.setValue(value);
        property.setDataType(type);
        property.setScope(scope);
        return property;
    }

    public static void writeMovePlan(MovePlan plan, File file) throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(MovePlan.class).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshal(plan, file);
    }

    public static MovePlan readMovePlan(File file) throws JAXBException {
        return (MovePlan) JAXBContext.newInstance(MovePlan.class).createUnmarshaller().unmarshal(file);
    }
}
