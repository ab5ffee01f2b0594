/*
 * Builds the scheduler work item that starts execution of a request, marking it with the EXECUTE
 * work type and giving it its own serialization header and version. The map and Request
 * constructors set the work type, while the copy and byte-array constructors leave it to the
 * superclass. The nested ExecutionStage type holds the named stages an execution passes through,
 * and valueOf maps a stage name back to its shared instance.
 */
package oracle.as.scheduler.core;

import java.util.Map;

import oracle.as.scheduler.runtime.Request;

/**
 * <p>This class represents the initiation of execution for a Request.</p>
 * 
 * <p>Execution Work is always associated with a Request, and is completed after
 * one or more Work Stages are performed by an ESS Server instance.</p>
 * 
 */
public class ExecutionEvent extends WAWorkerEvent {
  
    public ExecutionEvent(Map<String, Object> specialization,
                             Map<WorkUnit.WorkInfo, Object> workInfo) {
        super(specialization, workInfo);
        // Marks the work as EXECUTE once the superclass has stored the given maps.
        this.set(WorkUnit.WorkInfo.WORK_TYPE, WorkUnit.WorkType.EXECUTE);
    }

    public ExecutionEvent(Request request) {
        super(request);
        this.set(WorkUnit.WorkInfo.WORK_TYPE, WorkUnit.WorkType.EXECUTE);
    }

    /**
     * Sets no work type here, so the copy keeps whatever the superclass carries over from the
     * source work.
     */
    public ExecutionEvent(ExecutionEvent work) {
        super(work);
    }

    public ExecutionEvent(byte[] serializedBytes) throws EssCoreException {
        super(serializedBytes);
    }

    /**
     * Paired with getVersion below, this identifies the serialized form of this event type.
     */
    @Override
    protected String getSerializationHeader() {
        return HEADER;
    }

    @Override
    protected int getVersion() {
        return VERSION;
    }

    /**
     * Work Stages of an Execution Task
     */
    public static class ExecutionStage extends WorkUnit.WorkStage {
      private static final String PREPROCESS_STR = "PREPROCESS";
      private static final String INITIATE_STR = "INITIATE";
      private static final String FINALIZE_STR = "FINALIZE";
      private static final String POSTPROCESS_STR = "POSTPROCESS";
      private static final String CANCEL_STR = "CANCEL";
      private static final String KILL_STR = "KILL";


        public static final ExecutionStage PREPROCESS = new ExecutionStage(PREPROCESS_STR);
        public static final ExecutionStage INITIATE = new ExecutionStage(INITIATE_STR);
        public static final ExecutionStage FINALIZE = new ExecutionStage(FINALIZE_STR);
        public static final ExecutionStage POSTPROCESS = new ExecutionStage(POSTPROCESS_STR);
        public static final ExecutionStage CANCEL = new ExecutionStage(CANCEL_STR);
        public static final ExecutionStage KILL = new ExecutionStage(KILL_STR);
 
        /**
         * Private, so the six constants below are the only stages of this type.
         */
        private ExecutionStage(String name) {
            super(name);
        }

        /**
         * Matches names exactly and case-sensitively: "KILL" returns KILL, while "kill", an
         * unknown name or null all return null, which callers must check.
         */
        public static ExecutionStage valueOf(String name) {
          ExecutionStage stage = null;
          if (PREPROCESS_STR.equals(name)) { stage = PREPROCESS; }
          else if (INITIATE_STR.equals(name)) { stage = INITIATE; }
          else if (FINALIZE_STR.equals(name)) { stage = FINALIZE; }
          else if (POSTPROCESS_STR.equals(name)) { stage = POSTPROCESS; }
          else if (CANCEL_STR.equals(name)) { stage = CANCEL; }
          else if (KILL_STR.equals(name)) { stage = KILL; }
          return stage;
      }
    }

  private final static String HEADER = "ExecutionEvent";
  private final static int VERSION = 1;
}
