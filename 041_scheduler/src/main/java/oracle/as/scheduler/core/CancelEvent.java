package oracle.as.scheduler.core;

import java.util.Map;

import oracle.as.scheduler.runtime.Request;

/**
 * WorkUnit for work to be done as part of canceling a job instance.
 */
public class CancelEvent extends WorkUnit {

    /**
     * Header and version identify the serialized form of this work unit.
     */
    private static final String HEADER = "CancelEvent";
    private static final int VERSION = 1;

    /**
     * Stages used by a Work Processor thread to track a cancel stage.  This
     * is used to read the stage info from the work unit and cause the work stage
     * execution to be resumed at the point where it left off the last time.
     */
    public static class CancelStage extends WorkStage {

        private CancelStage(String name) {
            super(name);
        }

        /**
         * Always returns null; no named cancel stages are defined.
         */
        public static CancelStage valueOf(String name) {
            CancelStage result = null;

            return (result);
        }
    }

    public enum CancelType {

        Normal,
        Graceful
    }

    /**
     * Construct new CancelEvent to be enqueued.
     */
    public CancelEvent(Request request) {
        super(request);

        // requried information
        set(WorkInfo.WORK_TYPE, WorkType.CANCEL);
        set(WorkInfo.MIN_VERSION, request.getProcessingVersion());
    }

    /**
     * Construct CancelEvent from work table row.
     */
    public CancelEvent(Map<WorkInfo, Object> workInfo) {
        // Rows read from the work table get the work type forced to CANCEL whatever the row held.
        super(workInfo);
        set(WorkInfo.WORK_TYPE, WorkType.CANCEL);
    }

    /**
     * Construct CancelEvent copy.
     */
    public CancelEvent(CancelEvent cancelWork) {
        super(cancelWork);
    }

    /**
     * Construct WorkUnit from serialized form.
     */
    public CancelEvent(byte[] bytes) throws EssCoreException {
        super(bytes);
    }

    /**
     * Is the cancel work graceful?
     *
     * @return boolean
     */
    public boolean isGraceful() {
        // The cancel type is stored as a string in the RESULT_MESSAGE slot.
        boolean isGraceful = false;

        String typeStr = (String) this.get(WorkUnit.WorkInfo.RESULT_MESSAGE);
        if (null != typeStr) {
            // valueOf throws IllegalArgumentException for any string other than "Normal" or
            // "Graceful"; a null value counts as not graceful.
            CancelType type = CancelType.valueOf(typeStr);
            if (CancelType.Graceful == type) {
                isGraceful = true;
            }
        }

        return isGraceful;
    }

    protected String getSerializationHeader() {
        return HEADER;
    }

    protected int getVersion() {
        return VERSION;
    }
}
