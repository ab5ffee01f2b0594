package oracle.apps.atk.essMeta.common;

import oracle.apps.fnd.applcore.log.AppsLogger;

public enum JobExecutionType {

    /**
     * Each constant carries the label shown for its executable name: class, procedure or process.
     */
    JAVA("Class Name"), SQL("Procedure Name"), PROCESS("Process Name");

    private final String _ourputLabel;

    JobExecutionType(String aPlural) {
        _ourputLabel = aPlural;
    }

    public String getOurputLabel() {
        if (AppsLogger.isEnabled(AppsLogger.FINEST)){
                AppsLogger.write(this.getClass(),"Entering Method:getOurputLabel:Parameters : ", AppsLogger.FINEST);
        }
        return _ourputLabel;
    }
    
}
