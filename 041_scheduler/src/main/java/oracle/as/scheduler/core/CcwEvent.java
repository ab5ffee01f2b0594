package oracle.as.scheduler.core;

import java.util.HashMap;
import java.util.Map;

/**
 * WorkUnit for CCW processing.
 */
public class CcwEvent extends WorkUnit {

    /**
     * This header string is what identifies the serialized form; changing it breaks reading stored
     * units.
     */
    private static final String HEADER = "WAMNotificationEvent";
    private static final int VERSION = 1;

    /**
     * Construct new CcwEvent to be enqueued.
     */
    public CcwEvent(String urn) {
        super(new HashMap<WorkInfo, Object>());
        init(urn);
    }

    /**
     * Construct CcwEvent from work table row.
     */
    public CcwEvent(Map<WorkInfo, Object> workInfo) {
        super(workInfo);
        // A table row brings its own URN, so none is set; init still forces the work type and a
        // default priority.
        init((String) null);
    }

    /**
     * Construct CcwEvent copy.
     */
    public CcwEvent(CcwEvent ccwEvent) {
        super(ccwEvent);
    }

    /**
     * Construct WorkUnit from serialized form.
     */
    public CcwEvent(byte[] bytes) throws EssCoreException {
        super(bytes);
    }

    /**
     * Get the URN from an existing CcwEvent.
     *
     * @return URN
     */
    public String getUrn() {
        // The URN shares the RESULT_MESSAGE slot.
        return (String) this.get(WorkInfo.RESULT_MESSAGE);
    }

    @Override
    protected String getSerializationHeader() {
        return HEADER;
    }

    @Override
    protected int getVersion() {
        return VERSION;
    }

    private void init(String urn) {
        // required information
        set(WorkInfo.WORK_TYPE, WorkType.CCW);
        if (null != urn) {
            set(WorkInfo.RESULT_MESSAGE, urn);
        }
        // default priority only when none is present yet
        if (! this.containsKey(WorkUnit.WorkInfo.PRIORITY)) {
            // 4 is used as the low priority; an existing priority is never replaced.
            int priority = 4;   // low
            set(WorkInfo.PRIORITY, priority);
        }
    }
}
