/*
 * Build event for code validation findings. raised turns the type, the file and the optional extra
 * text into one message line and passes it to FileLoggingEvent.log, together with a lock and the
 * project, for the file named by getFileName.
 */
package oracle.antcore;

import java.io.File;
import java.io.IOException;

public class CodeValidationEvent
    extends FileLoggingEvent {

    private File file;
    public static enum Type {
        SCHEMA_LOCATION                       , 
        NO_ATTRIBUTE                          , 
        IMPORT_NOT_FOUND                      , 
        SCHEMA_LOCATION_IN_XSD
    };

    private Type type;
    /**
     * Empty unless the three-argument constructor is used; it supplies the missing import for
     * IMPORT_NOT_FOUND and the missing attribute name for NO_ATTRIBUTE.
     */
    private String info = "";

    public CodeValidationEvent(Type type, File file) {
        this.type = type;
        this.file = file;
    }

    public CodeValidationEvent(Type type, String info, File file) {
        this.type = type;
        this.file = file;
        this.info = info;
    }

    /**
     * Static, so every instance passes the same object to log and returns it from getLock.
     */
    private static Object lock = new Object();

    public void raised(AntContext antContextTask) {
        try {
            switch (type) {
            case SCHEMA_LOCATION:
                log("no schemaLocation attribute in types/schema/import at wsdl:  " +
                    file, lock, antContextTask.getProject());
                break;
            case IMPORT_NOT_FOUND:
                log("import of " + info + " does not exist:  " + file, lock,
                    antContextTask.getProject());
                break;
            case SCHEMA_LOCATION_IN_XSD:
                log("no schemaLocation attribute in xsd import:  " + file, lock,
                    antContextTask.getProject());
                break;
            case NO_ATTRIBUTE:
                log("no attribute " + info + ":  " + file, lock,
                    antContextTask.getProject());
            }
        } catch (IOException e){
            // An IOException from log is reported as an error and not thrown, so the build goes
            // on; the exception's own message is not included.
            antContextTask.error("exception logging event");
        }
    }

    /**
     * Final, so subclasses cannot send these events to another file name.
     */
    protected final String getFileName() {
        return "FileValidationEvents.txt";
    }

    protected Object getLock() {
        return lock;
    }
}
