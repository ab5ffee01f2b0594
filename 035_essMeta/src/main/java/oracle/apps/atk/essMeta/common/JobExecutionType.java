/*
 * Lists the three job execution kinds, each carrying a fixed label for the field that names what
 * it runs, for example "Class Name" for JAVA.
 */
package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;

public enum JobExecutionType {

    JAVA("Class Name"), SQL("Procedure Name"), PROCESS("Process Name");

    private final String _outputLabel;

    JobExecutionType(String aLabel) {
        _outputLabel = aLabel;
    }

    public String getOurputLabel() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(this.getClass(),"Entering Method:getOurputLabel:Parameters : ", AppsLogger.FINEST);
        }
        return _outputLabel;
    }
    
}
