package oracle.as.scheduler.util;

import java.util.EnumSet;

import oracle.as.scheduler.ESSDMSCtxParamDescriptor;
import oracle.as.scheduler.EssConstants;
import oracle.as.scheduler.localization.EssMessages;
import oracle.as.scheduler.runtime.Request;
import oracle.dms.context.ContextParameterDescriptor;
import oracle.dms.context.DMSContextManager;
import oracle.dms.context.DMSCtxParamDescriptor;
import oracle.dms.context.ExecutionContext;
import oracle.dms.context.ExecutionContextComponents;
import oracle.dms.context.WrappedContextDecoder;
import oracle.dms.context.internal.WrapUtils;
import oracle.dms.ext.soa.SOADMSCtxParamDescriptors;

/**
 * Execution Context helpers
 */
public class ExecutionContextHelper {

    /**
     * Additional options/parameters for constructing a DMS wrapped
     * context for an ESS request.
     */
    public static class RequestDmsContextOptions {

        /**
         * Hints for how to compute the DMS Context for the ESS request.
         */
        public static enum RequestDmsContextHint {
            /**
             * Unknown. No direction. A new context is created.
             */
            Unknown,
            /**
             * Create a new context. Any other requested parents are ignored.
             */
            NewContext,
            /**
             * Create child of currently active context
             */
            ChildOfCurrentContext,
            /**
             * Create child of the context referenced by the DMS 'wrapped' context
             * string.
             */
            ChildOfWrappedContext,
            /**
             * Create child of the (ECID) context identified in the DMS getDmsECID
             */
            ChildOfEcid,
            /**
             * Create child in the (ECID,RID) context identified in the DMS getDmsECID
             * and getDmsRID. Without a RID, the ECID context itself is used.
             */
            ChildOfEcidRid,
            /**
             * Copy the values from the wrapped context represented in the options.
             */
            CopyPropertiesOfWrappedContext,
            /**
             * Remove the values of the base context. Ignored when a new context
             * is created.
             */
            RemoveProperties,
            /**
             * Do not append a FlowId property. Takes precedence over the
             * NewFlowId and EstablishedFlowId hints.
             */
            NoFlowId,
            /**
             * Create a new FlowId for the wrapped context. Overridden by NoFlowId.
             */
            NewFlowId,
            /**
             * Append the FlowId given in the options to the wrapped context.
             * Overridden by NoFlowId and NewFlowId.
             */
            EstablishedFlowId,
            /**
             * Add the ExternalBlackBoxComponent for ESS to the wrapped context.
             */
            AddEssBlackBoxComponent,
            /**
             * Optional supplemental info for AddEssBlackBoxComponent.
             * Use this to specify the ESS RequestID.
             */
            EssBlackBoxRequestId,
            ;
        }

        /**
         * The {@see RequestDmsContextHint} to use when computing the wrapped context
         */
        private EnumSet<RequestDmsContextHint> m_hints = null;

        /**
         * The encoded (wrapped) context, for a specific ESS request, to be
         * used when getting the WrappedContext for the request. This is either as a parent
         * as the wrapped context for the new request, or as the source of optional
         * parameters for the new wrapped context.
         */
        private String m_dmsWrappedCtx = null;

        /**
         * The specific ECID that is the preferred parent of the context
         */
        private String m_dmsECID = null;

        /**
         * The specific RID that is the preferred parent in the context
         */
        private String m_dmsRID = null;

        /**
         * The FlowId value
         */
        private String m_flowId = null;

        /**
         * The new {@see RequestDmsContextHint} to use during construction of the
         * DMS context.
         */
        public void setHints(EnumSet<RequestDmsContextHint> value) {
            m_hints = value;
        }

        /** Determine if a hint is specified */
        public boolean containsHint(RequestDmsContextHint hint) {
            // A null hint set contains no hint, so every test is false, and the request gets a new
            // context with no FlowId.
            return (null != m_hints && m_hints.contains(hint));
        }

        /** The encoded (wrapped) context for a specific ESS request */
        public String getDmsWrappedCtx() {
            return m_dmsWrappedCtx;
        }

        /** A wrapped context. The original parent. */
        public void setDmsWrappedCtx(String value) {
            m_dmsWrappedCtx = value;
        }

        public String getDmsECID() {
            return m_dmsECID;
        }

        /**  ECID piece of a context. This is optional and used for parent
         * context information */
        public void setDmsECID(String value) {
            m_dmsECID = value;
        }

        public String getDmsRID() {
            return m_dmsRID;
        }

        /** RID piece of a context. This is optional and used for parent
         * context information */
        public void setDmsRID(String value) {
            m_dmsRID = value;
        }

        public String getFlowId() {
            return m_flowId;

        }

        public void setFlowId(String value) {
            m_flowId = value;
        }

        public String toTraceString() {
            StringBuilder sb = new StringBuilder(500);
            sb.append("[RequestDmsContextOptions]");
            sb.append("\n").append(" Hints: ").append(m_hints);
            sb.append("\n").append(" DMS ECID: ").append(getDmsECID());
            sb.append("\n").append(" DMS RID : ").append(getDmsRID());
            sb.append("\n").append(" FlowId: ").append(getFlowId());
            String s = getDmsWrappedCtx();
            // Only the length of the wrapped context is traced, not its content; null counts as 0.
            sb.append("\n").append(" DMS wrappedCtx length: ")
              .append(null == s ? 0 : s.length());
            return sb.toString();
        }
    }

    private static final String TRC_CLASS_NAME =
            ExecutionContextHelper.class.getName();
    private static java.util.logging.Logger s_echLogger =
            java.util.logging.Logger.getLogger(TRC_CLASS_NAME);

    /** Enables the tracking messages in the log. */
    private static boolean IS_LOG_TRACKING = true;

    private static final ContextParameterDescriptor CPD_EssRequestID        =
            ESSDMSCtxParamDescriptor.EssRequestID;
    private static final ContextParameterDescriptor CPD_EssModule            =
            ESSDMSCtxParamDescriptor.EssModule;
    private static final ContextParameterDescriptor CPD_EssJobMetadataID     =
            ESSDMSCtxParamDescriptor.EssJobMetadataID;
    private static final ContextParameterDescriptor CPD_FlowId =
            DMSCtxParamDescriptor.FlowId;

    /*
     * Values used for 'tracking' the ExecutionContext with messages in the log.
     * The values are used as markers for the pieces of the 'tracking' string appended
     * to the log message.
     */
    private static final String TRKCTX_BEGIN_MARKER = "[ESS-TrkCtx-Begin]";

    private static final String TRKCTX_END_MARKER   = "[ESS-TrkCtx-End]";
    private static final String TRKCTX_ITEM_SEP     = "[|]";
    private static final String TRKCTX_NAMEVAL_SEP  = "<=>";
    private static final String TRKCTX_NAME_ECID    = "ECID";
    private static final String TRKCTX_NAME_RID     = "RID";
    private static final String TRKCTX_NAME_FLOWID  = "FlowId";
    private static final String TRKCTX_NAME_ESSREQUESTID = "EssRequestId";

    /** Stack trace element depth for logging messages */
    private static int STE_CALL_DEPTH = 4;

    /*
     * Maximum RID length. Longer RIDs are reset or stripped.
     * Set by the system property ess.max.ecid.rid.size.
     */
    private static int MaxRIDSize = Integer.getInteger("ess.max.ecid.rid.size", 200);

    /**
     * Logger
     */
    private static java.util.logging.Logger echLogger() {
        return s_echLogger;
    }

    /**
     * Returns at most maxlen-1 characters: with maxlen 300, a 500-character string yields its
     * first 299. Null is returned as null, and strings of maxlen characters or fewer are returned
     * whole.
     */
    private static String partialStr(String str, int maxlen) {
        if (null == str) {
            return str;
        }
        if (str.length() > maxlen) {
            return str.substring(0, maxlen-1);
        }
        return str;
    }

    /**
     * Get info about the caller from a stack trace element.
     */
    private static String getCallerInfo(int callDepth) {
        // Element 0 is getCallerInfo itself and element 1 is the logTracking overload that called
        // it, so callDepth N reports element N-1. With the default depth 4, a call through
        // logTracking(String, ...) reports the caller of the method that logged. The same depth
        // passed from dumpWrappedDetails reports the caller of dumpWrappedDetails. A shorter stack
        // reports its last element; an empty one gives "".
        StackTraceElement[] ste = (new Throwable()).getStackTrace();
        int steIdx = 0;
        if (ste.length >= callDepth) {
            steIdx = callDepth -1;
        } else { // last index
            steIdx = (ste.length-1);
        }

        if (steIdx >=0) {
            int line = ste[steIdx].getLineNumber();
            String methodname = ste[steIdx].getMethodName();
            String classname = ste[steIdx].getClassName();
            StringBuilder sb = new StringBuilder(200);
            sb.append("****");
            sb.append("Caller: ");
            sb.append(classname).append(".").append(methodname);
            sb.append("@").append(line);
            return sb.toString();
        }
        return "";
    }

    public static void logTracking(String message, String... args) {
        if (IS_LOG_TRACKING) {
            _logTracking(getCallerInfo(STE_CALL_DEPTH), message, args);
        }
    }

    /** STE starts by 0 which can be this method, start from 1*/
    public static void logTracking(int callerDepth, String message, String... args) {
        // callerDepth uses the getCallerInfo numbering: 1 is getCallerInfo, 2 is this method, and
        // 3 is its caller.
        if (IS_LOG_TRACKING) {
            _logTracking(getCallerInfo(callerDepth), message, args);
        }
    }

    private static void _logTracking(String caller, String message, String[] args) {
        // This second check covers calls that reach here directly.
        if (!IS_LOG_TRACKING) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder(750);
            if (null != caller) {
                sb.append(caller).append(" ");
            }
            sb.append(message);
            sb.append(" ");
            appendLogContextTracking(sb);

            // args fill the {0}, {1} placeholders of message when the logger formats the record.
            // Any failure is swallowed, so tracking never disturbs the caller.
            echLogger().log(java.util.logging.Level.FINEST, sb.toString(), args);
        }
        catch (Exception e) {
            // ignore
        }
    }

    /**
     * For logging only: nothing is activated. Any Throwable from decoding ends in a failure
     * message instead of reaching the caller. A missing global map prints the FlowId and request
     * ID as "null".
     */
    private static void dumpWrappedDetails(String wrapped, String msg) {
        if (null == wrapped)
            return;
        int dumpCallerDepth = STE_CALL_DEPTH;
        try {
            WrappedContextDecoder wcd = DMSContextManager.getWrappedContextDecoder(wrapped);
            ExecutionContextComponents ecc = wcd.getExecutionContextComponents();
            String wrEcid = ecc.getECID();
            String wrRid = ecc.getRIDasString();
            String wrFlowId = null;
            String wrReqId = null;
            java.util.Map<String, String> wrGlobals = ecc.getGlobalMap();
            if (null != wrGlobals) {
                wrFlowId = wrGlobals.get(CPD_FlowId.getName());
                wrReqId  = wrGlobals.get(CPD_EssRequestID.getName());
            }
            StringBuilder sb = new StringBuilder(750);
            sb.append(msg);

            sb.append(" [WrappedContext: ");
            sb.append("ecid=[").append(wrEcid).append("]");
            sb.append(", rid=[").append(wrRid).append("]");
            sb.append(", flowid=[").append(wrFlowId).append("]");
            sb.append(", reqid=[").append(wrReqId).append("]");
            sb.append("]");
            logTracking(dumpCallerDepth, sb.toString());
        }
        catch (Throwable e) {
            // ignore
            logTracking(dumpCallerDepth, msg + " Failed to dump info from wrapped string. "+e.toString());
        }
    }

    /**
     * Example of the appended text:
     * [ESS-TrkCtx-Begin]ECID<=>e1[|]RID<=>0:1[|]FlowId<=>f1[ESS-TrkCtx-End]. ECID and RID are
     * always written, as "null" when no context is active. FlowId and EssRequestId appear only
     * when set.
     */
    private static void appendLogContextTracking(StringBuilder buffer) {
        String ecid = null;
        String rid = null;
        String flowid = null;
        String essRequestId = null;
        ExecutionContext ctx = DMSContextManager.getActiveContext();
        if (null != ctx) {
            ecid = ctx.getECID();
            rid = ctx.getRIDasString();
            flowid = ctx.getValue(CPD_FlowId);
            essRequestId = ctx.getValue(CPD_EssRequestID);
        }

        buffer.append(TRKCTX_BEGIN_MARKER);
        buffer.append(TRKCTX_NAME_ECID).append(TRKCTX_NAMEVAL_SEP).append(ecid);
        buffer.append(TRKCTX_ITEM_SEP);
        buffer.append(TRKCTX_NAME_RID).append(TRKCTX_NAMEVAL_SEP).append(rid);
        if (null != flowid) {
            buffer.append(TRKCTX_ITEM_SEP);
            buffer.append(TRKCTX_NAME_FLOWID).append(TRKCTX_NAMEVAL_SEP).append(flowid);
        }
        if (null != essRequestId) {
            buffer.append(TRKCTX_ITEM_SEP);
            buffer.append(TRKCTX_NAME_ESSREQUESTID)
                    .append(TRKCTX_NAMEVAL_SEP)
                    .append(essRequestId);
        }
        buffer.append(TRKCTX_END_MARKER);
    }

    /**
     * Check whether an ExecutionContext is active.
     * @return true if ExecutionContext is active
     */
    public static boolean isActiveContext() {
        return (null != DMSContextManager.getActiveContext());
    }

    public static ExecutionContext getActiveContext() {
        return DMSContextManager.getActiveContext();
    }

    public static String getActiveContextECID() {
        String ecid = null;
        ExecutionContext ctx = getActiveContext();
        if (null != ctx) {
            ecid = ctx.getECID();
        }
        return ecid;
    }

    public static String getActiveContextRID() {
        String rid = null;
        ExecutionContext ctx = getActiveContext();
        if (null != ctx) {
            rid = ctx.getRIDasString();
        }
        return rid;
    }

    public static String getActiveContextFlowId() {
        String flowid = null;
        ExecutionContext ctx = getActiveContext();
        if (null != ctx) {
            flowid = ctx.getValue(CPD_FlowId);
        }
        return flowid;
    }

    /**
     * Set or clear the FlowId value.
     * @param flowId - The FlowId value. A null value removes the value.
     */
    public static void setFlowId(String flowId) {
        ExecutionContext ctx = ExecutionContext.get();
        ctx.setValue(CPD_FlowId, flowId);
    }

    /**
     * Create a unique FlowId.
     * Temporarily change the active FlowId to null to force the system
     * to create a new one.
     * @return New FlowId value
     */
    public static String createFlowId() {
        String newFlowId = null;
        // A FlowId is generated only when the active context has none, so an existing one is
        // cleared first and put back afterwards. The active context therefore ends with its
        // original FlowId.
        if (isActiveContext()) {
            String currFlowId = getActiveContextFlowId();
            if (null != currFlowId) {
                setFlowId(null); // need to create new. set to null
            }
            newFlowId = SOADMSCtxParamDescriptors.getFlowId();
            setFlowId(currFlowId);
        } else {
            // No current context. Deactivate the one established while getting the FlowId.
            newFlowId = SOADMSCtxParamDescriptors.getFlowId();
            ExecutionContext.deactivateContext();
        }
        return newFlowId;
    }

    public static void setLocalValue(String name, String value) {
        ExecutionContext.get().setLocalValue(name, value);
    }

    public static void clearLocalValue(String name) {
        ExecutionContext.get().setLocalValue(name, null);
    }

    public static void setGlobalValue(String name, String value) {
        ExecutionContext.get().setGlobalValue(name, value);
    }


    public static void clearGlobalValue(String name) {
        ExecutionContext.get().setGlobalValue(name, null);
    }

    public static void setValue(ContextParameterDescriptor cpd, String value) {
        ExecutionContext ctx = ExecutionContext.get();
        ctx.setValue(cpd,value);
    }

    public static void clearValue(ContextParameterDescriptor cpd) {
        // Clearing does nothing when no context is active, unlike the setters, which go through
        // ExecutionContext.get().
        ExecutionContext ctx = getActiveContext();
        if (null != ctx) {
            ctx.setValue(cpd,null);
        }
    }

    /**
     * Push a child of the current execution context and `activate` it.
     * @return The new context.
     */
    public static ExecutionContext pushChildContext() {
        String myMethod = "[pushChildContext] ";
        return ExecutionContext.pushChild();
    }

    /**
     * Push a NEW execution context and `activate` it.
     * @return The new context.
     */
    public static ExecutionContext pushNewContext() {
        String myMethod = "[pushNewContext] ";
        return ExecutionContext.pushNewContext();
    }

    public static void popContext() {
        String myMethod = "[popContext] ";
        ExecutionContext.pop();
    }

    /**
     * Suspend the current context and activate one for the wrapped context string.
     * Use popContext or resume to return to the suspended context.
     * @param wrappedContext - The wrapped context string to activate
     * @param unwrapAsChild - true to activate a child of the wrapped context
     * @return A resume key, which the caller must keep track of for resume.
     */
    public static Object suspendAndUnwrap(String wrappedContext, boolean unwrapAsChild) {
        // A fresh Object gives each suspension its own key, since a plain Object compares by
        // identity. The caller must pass this same instance to resume. Suspending comes before
        // unwrapping, so the previous context is set aside rather than replaced.
        Object ctxKey = new Object();
        ExecutionContext.get().suspend(ctxKey);

        if (unwrapAsChild) {
            ExecutionContext.unwrapChildContext(wrappedContext);
        } else {
            ExecutionContext.unwrap(wrappedContext);
        }
        return ctxKey;
    }

    /**
     * Suspend the current context and activate newCtx. This method is used to
     * activate a new context, such as one created by DMS getContext(),
     * as opposed to ExecutionContext.unwrap(String).
     * Use popContext or resume to return to the suspended context.
     * @param newCtx - The new ExecutionContext to activate
     * @return A resume key, which the caller must keep track of for resume.
     */
    public static Object suspendAndActivate(ExecutionContext newCtx) {
        Object ctxKey = new Object();
        ExecutionContext.get().suspend(ctxKey);

        // newCtx is activated only after the current context has been suspended.
        newCtx.activate();
        return ctxKey;
    }

    private static final char DMS_WRAP_VERSION_ONE_PREFIX  ='1';
    private static final char DMS_WRAP_VERSION_TWO_PREFIX  ='2';
    private static final char DMS_WRAP_VERSION_SEPARATOR   ='.';

    /**
     * True only for strings whose first two characters are "1." or "2.". For example, "2.x" is
     * true, while "3.x", "1" and null are false. Callers use it to tell an undecodable wrapped
     * string from a bare ECID.
     */
    public static boolean hasDmsWrapVersion(String str) {
        boolean result = false;
        if (null != str && str.length() >= 2) {
            if ( str.charAt(1) == DMS_WRAP_VERSION_SEPARATOR &&
                 (  str.charAt(0) == DMS_WRAP_VERSION_ONE_PREFIX
                 ||  str.charAt(0) == DMS_WRAP_VERSION_TWO_PREFIX)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Create a DMS wrapped string for a new ESS Request. The ID of the new
     * request is set in the computed context.
     * @param: requestId - ESS Request to use
     * @param: options   - DMS Options, such as a parent wrapped context
     * @return The context info of the new request, including the wrapped context
     * @throws Exception
     */
    public static RequestDmsContextInfo createWrappedContextForNewRequest(long requestId,
                                                                          RequestDmsContextOptions options)
            throws Exception {

        String myMethod = "[createWrappedContextForNewRequest] ";
        if (echLogger().isLoggable(java.util.logging.Level.FINER))
            echLogger().log(java.util.logging.Level.FINER,"Create options\n"+options.toTraceString());

        // If there is no context currently, ECID will be computed from newly generated.
        boolean createNewContext = false;

        ExecutionContext baseCtx = null;
        ExecutionContext currentCtx = getActiveContext();
        // Parent hints are tested in this order, and only the first one present counts. For
        // example, NewContext together with ChildOfEcid gives a new context. Unknown, no parent
        // hint, or a null hint set all end in a new context. options must not be null: with FINER
        // logging on, the trace call above already uses it.
        if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.NewContext)) {
            createNewContext = true;
        } else if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.ChildOfCurrentContext)) {
            if (null != currentCtx) {
                try {
                    // A failure here is logged and reported, and the request gets a new context
                    // instead of failing.
                    baseCtx = createChildExecutionContext(currentCtx, requestId);
                } catch (Throwable e) {
                    StringBuilder sb = new StringBuilder(500);
                    sb.append("Failed to create child context of ECID [");
                    sb.append(currentCtx.getECID()).append("]");
                    echLogger().log(java.util.logging.Level.FINE, sb.toString(), e);
                    EssMessages.getInstance().log(java.util.logging.Level.FINE, sb.toString(), e);
                    EssMessages.getInstance().infoExecutionContextFailure(e);

                    createNewContext = true;
                }
            } else {
                // Really this is continuing-on with no active context.
                // Not unexpected for Async codes.
                createNewContext = true;
            }
        } else if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.ChildOfWrappedContext)) {
            // unwrapChildContext leaves the child active on the thread, which is why the context
            // active on entry is reactivated at the end. A null wrapped string falls back to a new
            // context.
            String wrappedParent = options.getDmsWrappedCtx();
            if (null != wrappedParent) {
                ExecutionContext.unwrapChildContext(wrappedParent);
                baseCtx = ExecutionContext.get();

            } else {
                createNewContext = true;
            }
        } else if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.ChildOfEcid)) {
            // The activated ECID context itself becomes the base; no child is created under it.
            // Activation failure falls back to a new context.
            ExecutionContext nowCtx = activateContextForECIDandRID(options.getDmsECID(),null);
            if (null == nowCtx) {
                createNewContext = true;
            } else {
                baseCtx = nowCtx;
            }
        } else if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.ChildOfEcidRid)) {
            ExecutionContext nowCtx = activateContextForECIDandRID(options.getDmsECID(),
                                                                   options.getDmsRID());
            if (null == nowCtx) {
                createNewContext = true;
            } else {
                // Without a RID, the activated ECID context is the base. With one, a child of the
                // (ECID,RID) context is the base, and a failure creating that child falls back to
                // a new context.
                if(options.getDmsRID() == null){
                    baseCtx = nowCtx;  // when ECID is given as parent
                }else if(options.getDmsRID() != null){
                try {
                    baseCtx = nowCtx.createChild();
                    if(echLogger().isLoggable(java.util.logging.Level.FINE))
                        echLogger().log(java.util.logging.Level.FINE, "Context for request " + requestId
                                      +"\n creating childContext crrentRID "+nowCtx.getRIDasString()
                                      +"\n new child "+baseCtx.getRIDasString());
                } catch (Throwable e) {
                    StringBuilder sb = new StringBuilder(500);
                    sb.append("Failed to create child context of ECID [");
                    sb.append(nowCtx.getECID()).append("]");
                    echLogger().log(java.util.logging.Level.FINE, sb.toString(), e);
                    EssMessages.getInstance().log(java.util.logging.Level.FINE, sb.toString(), e);
                    EssMessages.getInstance().infoExecutionContextFailure(e);

                    createNewContext = true;
                }
               }
            }
         } else {
            createNewContext = true;
        }


        // Create the new context - active now.
        if (createNewContext) {
            baseCtx = DMSContextManager.createContext();
        }

        String newFlowId = null;
        // FlowId hints are checked in this order, so NoFlowId beats NewFlowId, which beats
        // EstablishedFlowId. EstablishedFlowId with a null getFlowId, or no FlowId hint at all,
        // leaves the request without a FlowId.
        if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.NoFlowId)) {
            // force creation of null
            newFlowId = null;
        } else if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.NewFlowId)) {
            // createFlowId works on whatever context is active at this point and puts its FlowId
            // back afterwards.
            newFlowId = createFlowId();
        } else if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.EstablishedFlowId)) {
            newFlowId = options.getFlowId();
        } else {
            newFlowId = null; // by default, no FlowId
        }

        boolean copiedWrappedValues = false;

        // This will change the requested context.
        if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.RemoveProperties)
            && !createNewContext) {
            // Runs only when the base came from an existing context; a new context is left as
            // created. Each property is removed by setting it to null.
            java.util.Map<String, String> allValues = baseCtx.getAllValues();
            if (null != allValues && allValues.size() > 0) {
                for (String propName : allValues.keySet()) {
                    baseCtx.setValue(propName, null);
                }
            }
        }

        // Copy from the referenced wrapped context.
        if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.CopyPropertiesOfWrappedContext)) {
            // Copying must come before the clearing step below, so that ESS values and a FlowId
            // taken from the wrapped string are removed again. A null wrapped string copies
            // nothing and leaves copiedWrappedValues false.
            String wrapped = options.getDmsWrappedCtx();
            if (null != wrapped) {
                baseCtx.applyValuesFromEncodedContextString(wrapped);
                copiedWrappedValues = true;
            }
        }

        // Clear extraneous properties. Only when the context was not newly
        // created, or values were copied from the wrapped context.
        if (!createNewContext || copiedWrappedValues) {
            // The ESS request ID, module, job metadata ID and FlowId inherited from a parent or
            // copied from the wrapped string must not carry over into the new request. They are
            // cleared here, before the request's own values are written below. A fresh context
            // with nothing copied skips this step.
            clearEssParameters(baseCtx);
            baseCtx.setValue(CPD_FlowId,null);
        }

        // Set the reqid
        baseCtx.setValue(CPD_EssRequestID,String.valueOf(requestId));
        // The request ID is written after the clearing, so it always survives. The FlowId is
        // written only when the FlowId hints produced one.
        if (null != newFlowId) {
            baseCtx.setValue(CPD_FlowId,newFlowId);
        }
        if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.AddEssBlackBoxComponent)) {
            // bbMap stays null unless EssBlackBoxRequestId is also given. In that case it carries
            // the request ID under "RequestID".
            java.util.HashMap<String, String> bbMap = null;
            if (options.containsHint(RequestDmsContextOptions.RequestDmsContextHint.EssBlackBoxRequestId)) {
                bbMap = new java.util.HashMap<String, String>();
                bbMap.put("RequestID", String.valueOf(requestId));
            }
            // addExternalBlackBoxComponent takes no context argument, so baseCtx is activated
            // first to receive the component.
            baseCtx.activate();
            SOADMSCtxParamDescriptors.addExternalBlackBoxComponent(
                        SOADMSCtxParamDescriptors.ExternalComponent.ESS, bbMap);
        }
        // create new wrapped string
        String newWrapped = baseCtx.wrap();

        // dump for info. context is now active
        ExecutionContext.unwrap(newWrapped);
        // The new wrapped string is unwrapped and read back, so the ECID, RID and black box in the
        // returned info match what the string carries.
        ExecutionContext nowCtx = ExecutionContext.get();
        String newECID = nowCtx.getECID();
        String newRID = nowCtx.getRIDasString();
        String newBlackBox = nowCtx.getValue(SOADMSCtxParamDescriptors.ExternalBlackBoxComponents);

        // Restores the context that was active on entry. When there was none, no context is
        // reactivated.
        baseCtx.deactivate();
        if (null != currentCtx) {
            currentCtx.activate();
        }

        //align RID depth to elide details while tracking context information
        if(newRID != null && newRID.length() > MaxRIDSize){
            String origRID = newRID;
            // Only the RID reported in the returned info is shortened; newWrapped still carries
            // the full RID. MaxRIDSize is read once, when the class loads, from
            // ess.max.ecid.rid.size, and is 200 when that property is missing or not a number.
            // With 200, a 250-character RID is first cut to its first 200 characters.
            newRID = newRID.substring(0,MaxRIDSize);

            // Cutting back to the last ':' drops the trailing segment even when it was complete.
            // With a limit of 5, "0:1:2:3" is cut to "0:1:2" and then to "0:1". When the only ':'
            // is at index 0, or there is none, the plain cut is kept.
            if(newRID.lastIndexOf(':')>0){
                newRID = newRID.substring(0,newRID.lastIndexOf(':'));
            }

            if(echLogger().isLoggable(java.util.logging.Level.INFO))
               echLogger().log(java.util.logging.Level.INFO, "Context for request " + requestId
                      +"\n Stripping RID as the length is bigger than ess.max.ecid.rid.size limit :"
                      +MaxRIDSize
                      +"\n\nNew      RID "+newRID
                      +"\n original RID "+origRID);
        }

        RequestDmsContextInfo info = new RequestDmsContextInfo(requestId, newWrapped, newECID, newRID, newFlowId, newBlackBox);
        if (echLogger().isLoggable(java.util.logging.Level.FINER))
           echLogger().log(java.util.logging.Level.FINER, "Context for request " + requestId + "\n" + info.toTraceString());

        return info;
    }

    /**
     * Create a child of the current context. If the current RID is longer than
     * MaxRIDSize, a child of the bare ECID is created instead.
     * @param currentCtx the current context
     * @param requestId the ESS request, for logging
     * @return the child context
     */
    private static ExecutionContext createChildExecutionContext(ExecutionContext currentCtx, long requestId){

        ExecutionContext baseCtx = currentCtx;

        String currentRID = currentCtx.getRIDasString();
        // An RID over the limit is not extended. A context holding only the ECID is wrapped and
        // then unwrapped as a child, so the new RID starts again from the ECID instead of growing
        // with each nested request. Failures are thrown to the caller, which then uses a new
        // context.
        if(currentRID!=null && currentRID.length()>MaxRIDSize){
            ExecutionContextComponents ecc =
                        DMSContextManager
                        .getContextComponentsFactory()
                        .buildExecutionContextComponents(currentCtx.getECID(), null, null, null, null, null);

            String wrapEcid = WrapUtils.wrap(ecc);
            ExecutionContext.unwrapChildContext(wrapEcid);
            // The child unwrapped from the ECID-only string is the one now active, so it is read
            // back from the thread.
            baseCtx = ExecutionContext.get();
            if(echLogger().isLoggable(java.util.logging.Level.INFO))
                echLogger().log(java.util.logging.Level.INFO, "Context for request " + requestId
                      +"\n Reset Context as the RID length is bigger than ess.max.ecid.rid.size limit :"
                      +MaxRIDSize
                      +"\n crrentRID "+currentRID
                      +"\n New Context ECID "+(baseCtx==null?"null":(baseCtx.getECID()+" RID "+baseCtx.getRIDasString())));

        }else {
            baseCtx = currentCtx.createChild();

            if(echLogger().isLoggable(java.util.logging.Level.FINE))
                echLogger().log(java.util.logging.Level.FINE, "Context for request " + requestId
                               +"\n creating childContext crrentRID "+currentRID
                               +"\n new child "+baseCtx.getRIDasString());
        }
        return baseCtx;
    }

    /**
     * Extract information from a wrapped ExecutionContext string.
     * @param wrappedContext
     * @return info object or
     *         null if the wrapped string cannot be unwrapped.
     */
    public static RequestDmsContextInfo
                extractWrappedRequestContextInfo(String wrappedContext) {
        if (null == wrappedContext)
            return null;

        RequestDmsContextInfo ctxInfo = null;
        try {
            // An IllegalArgumentException on a string without a "1." or "2." prefix is taken as a
            // bare ECID. The resulting info holds only that ECID, with no request ID and no
            // wrapped string. Any other failure, including a versioned string that cannot be
            // decoded, gives null.
            WrappedContextDecoder wcd = DMSContextManager.getWrappedContextDecoder(wrappedContext);
            ExecutionContextComponents ecc = wcd.getExecutionContextComponents();
            String wrECID = ecc.getECID();
            String wrRID = ecc.getRIDasString();
            String wrFlowId = null;
            String wrESSRequestID = null;
            String wrBlackBox = null;
            java.util.Map<String, String> wrGlobals = ecc.getGlobalMap();
            if (null != wrGlobals) {
                wrFlowId = wrGlobals.get(DMSCtxParamDescriptor.FlowId.getName());
                wrESSRequestID = wrGlobals.get(ESSDMSCtxParamDescriptor.EssRequestID.getName());
                wrBlackBox = wrGlobals.get(SOADMSCtxParamDescriptors.ExternalBlackBoxComponents.getName());
            }

            // Build the info bag
            Long requestId = null;
            // A request ID that is not a number leaves requestId null; the info is still returned.
            if (null != wrESSRequestID) {
                try {
                    requestId = Long.valueOf(wrESSRequestID);
                } catch (NumberFormatException e) { }
            }
            ctxInfo = new RequestDmsContextInfo(requestId, wrappedContext,
                                                wrECID, wrRID, wrFlowId, wrBlackBox);

        } catch (Exception e) {
            // The value could be 'manually' created by a utility in PL/SQL
            // instead of using a extensively-tested DMS/JDBC type.
            if ( e instanceof IllegalArgumentException
                 && !hasDmsWrapVersion(wrappedContext)) {
                // Best guess is a "bare" ECID.
                StringBuilder sb = new StringBuilder(500);
                sb.append("Failed to get DMS WrappedContextDecoder. ");
                sb.append("Assuming value is a plain ECID. ");
                sb.append("[").append(wrappedContext).append("]");
                echLogger().log(java.util.logging.Level.FINE, sb.toString());
                EssMessages.getInstance().log(java.util.logging.Level.FINE,
                                              sb.toString());
                // Store the 'unwrapped' string to be a bare ECID
                ctxInfo = new RequestDmsContextInfo(null, null, wrappedContext, null, null, null);
            } else {
                StringBuilder sb = new StringBuilder(500);
                sb.append("Failed to get DMS WrappedContextDecoder. ");
                sb.append("String started with: [");
                sb.append(partialStr(wrappedContext,300));
                sb.append("]");
                echLogger().log(java.util.logging.Level.FINE, sb.toString(), e);
                EssMessages.getInstance().log(java.util.logging.Level.FINE, sb.toString());
                EssMessages.getInstance().infoExecutionContextFailure(e);
                ctxInfo = null;
            }
        }
        return ctxInfo;
    }

    /**
     * Create an {@link ExecutionContext} activated with ECID and RID. RID is optional.
     * @return the activated context or null if the activation failed.
     */
    public static ExecutionContext
               activateContextForECIDandRID(String ecid, String rid) {

        if (null == ecid)
            return null;

        ExecutionContext ctx = null;
        boolean tryECIDOnly = false;

        // If the (ECID,RID) attempt fails, the ECID alone is tried, and the first failure is only
        // logged. The failure report is made only when the ECID alone also fails, and then null is
        // returned. On success, the returned context is the one activated on the thread.
        if (null == rid) {
            tryECIDOnly = true; // skip to ecid only as there is no rid
        } else {
            // attempt to active with ecid and rid. If failure, try with ecid
            try {
                ExecutionContextComponents ecc =
                        DMSContextManager
                        .getContextComponentsFactory()
                        .buildExecutionContextComponents(ecid, rid, null, null, null, null);

                ctx = ExecutionContext.activate(ecc);
            } catch (Throwable e) {
                ctx = null;
                tryECIDOnly = true;
                StringBuilder sb = new StringBuilder(500);
                sb.append("Failed to activate context for ECID [");
                sb.append(ecid).append("]");
                sb.append(", RID [").append(rid).append("]");
                echLogger().log(java.util.logging.Level.FINE, sb.toString(), e);
                EssMessages.getInstance().log(java.util.logging.Level.FINE,
                                              sb.toString(), e);

            }
        }

        if (tryECIDOnly) {
            try {
                ExecutionContextComponents ecc =
                        DMSContextManager.getContextComponentsFactory()
                        .buildExecutionContextComponents(ecid, null, null, null, null, null);
               ctx = ExecutionContext.activate(ecc);

            } catch (Throwable e) {
                ctx = null;
                StringBuilder sb = new StringBuilder(500);
                sb.append("Failed to activate context for ECID [");
                sb.append(ecid).append("]");
                echLogger().log(java.util.logging.Level.FINE, sb.toString(), e);
                EssMessages.getInstance().log(java.util.logging.Level.FINE,
                                              sb.toString(), e);
                EssMessages.getInstance().infoExecutionContextFailure(e);
            }
        }

        return ctx;
   }

    public static void establishExecutionContext() {
        String myMethod = "[establishExecutionContext] ";
        try {
            ExecutionContext ctx = ExecutionContext.get();
            logTracking(myMethod+"Established context.");
        }
        catch (Exception e) {
            EssMessages.getInstance().warningExecutionContextFailure(e);
            logTracking(myMethod+"Establishing ExecutionContext failed.");
        }
    }

    /**
     * Switch the threaded execution context to a context based on the request.
     *
     * Use resumeExecutionContext to resume the previous/original context.
     *
     * If the wrapped token is null, creates a child of the current context.
     *
     * @param request
     * @param essModule Use module if not null else use currentval
     * @return resume key for resume() or null if switch failed.
     */
    public static Object switchExecutionContext(Request request, String essModule) {
        String myMethod = "[switchExecutionContext(Request)] ";

        if (null == request) {
            logTracking(myMethod+"Request is null.");
            return null;
        }

        Object origCtxKey = null;
        // if wrapped context, use it. otherwise create a new child context
        long requestId = request.getRequestId();
        String wrappedCtx = request.getDmsWrappedCtx();

        String currEssModule = null;
        if (null != wrappedCtx) {
            // for a child of the wrapped context
            try {
                dumpWrappedDetails(wrappedCtx,myMethod+"Before switch.");
                // The module is read while the previous context is still active, because after the
                // switch the new one is. An essModule argument takes precedence over it.
                currEssModule = getEssModule(null);

                origCtxKey = suspendAndUnwrap(wrappedCtx, true); // new child or wrapped
            }
            catch (Exception e) {
                EssMessages.getInstance().warningExecutionContextFailure(e);
                origCtxKey = null;

                logTracking(myMethod+"Failed to switch ExecutionContext for request {0}. Wrapped: {1}]",
                            String.valueOf(requestId), partialStr(wrappedCtx,300));
            }
        } else {
            // there is no wrapped context. Create a child of the current context.
            logTracking(myMethod+"No wrapped context for request {0}. Will create child of current context.",
                        String.valueOf(requestId));

            ExecutionContext newCtx = null;
            try {
                ExecutionContext currCtx = ExecutionContext.get();
                newCtx = currCtx.createChild();
                currEssModule = getEssModule(null);
                origCtxKey = suspendAndActivate(newCtx);
            } catch (Exception e) {
                origCtxKey = null;
                EssMessages.getInstance().warningExecutionContextFailure(e);
                logTracking(myMethod+"Failed to switch to child of current context.");
            }
        }

        // ESS values are written only after a successful switch, so they land in the new context
        // and not in the suspended one.
        if (null != origCtxKey) {
            setEssRequestID(requestId);
            if (null != essModule) {
                setEssModule(essModule);
            } else if (null != currEssModule) {
                setEssModule(currEssModule);
            }
            String jobDefn = request.getDefinition();
            if ( null != jobDefn) {
                setEssJobMetadataID(jobDefn);
            }
        }
        if (null != origCtxKey)
            logTracking(myMethod+"Switched context for request "+requestId);

        return origCtxKey;
    }

    public static void resumeExecutionContext(Object key) {
        String myMethod = "[resumeExecutionContext] ";

        // A null key, as returned by a failed switch, is ignored.
        if (null == key) {
            logTracking(myMethod+"Key is null.");
            return;
        }
        try {
            // The context that was switched to is deactivated before the suspended one is resumed.
            ExecutionContext.get().deactivate();
            ExecutionContext.resume(key);
            logTracking(myMethod+"Resumed ExecutionContext.");
        }
        catch (Exception e) {
            EssMessages.getInstance().warningExecutionContextFailure(e);
            logTracking(myMethod+"Failed to resume ExecutionContext");
        }
    }

    /**
     * Switch to a new/empty ExecutionContext.
     * Use resumeExecutionContext to resume the previous/original context.
     *
     * @return The resume key
     */
    public static Object switchToNewExecutionContext() {
        String myMethod = "[switchToNewExecutionContext] ";
        Object origCtxKey = null;
        try {
            Object key = new Object();
            // The context is created before suspending, so a failure in createContext leaves the
            // current context active. The key is returned only once activation has succeeded; any
            // failure yields null.
            ExecutionContext newCtx = DMSContextManager.createContext();
            ExecutionContext.get().suspend(key);
            newCtx.activate();
            origCtxKey = key;
            logTracking(myMethod + "Switched to new ExecutionContext");
        }
        catch (Exception e) {
            logTracking(myMethod + "Failed to switch to new ExectionContext.");
            EssMessages.getInstance().warningExecutionContextFailure(e);
            origCtxKey = null;
        }
        return origCtxKey;
    }


    /**
     * Extract the ECID from a wrapped context string. A string that is not
     * a DMS wrapped context is returned as a plain ECID.
     */
    public static String extractWrappedECID(String wrappedContext) {
        String myMethod = "[extractWrappedECID] ";

        if (null == wrappedContext) {
            logTracking(myMethod+"Wrapped context is null.");
            return null;
        }

        String ecid = null;
        try {
            // Same rule as extractWrappedRequestContextInfo: an unversioned string that fails with
            // IllegalArgumentException is returned whole as the ECID. Other failures give null and
            // a warning.
            WrappedContextDecoder wcd = DMSContextManager.getWrappedContextDecoder(wrappedContext);
            ExecutionContextComponents ecc = wcd.getExecutionContextComponents();
            ecid = ecc.getECID();
        }
        catch (Exception e) {
            // The value could be 'manually' created by a utility in PL/SQL
            // instead of using a extensively-tested DMS/JDBC type.
            if ( e instanceof IllegalArgumentException
                     && !hasDmsWrapVersion(wrappedContext)) {
                logTracking(myMethod+"Unwrap failed. Ignoring under assumption it is plain ECID from PL/SQL. [{0}]",
                            partialStr(wrappedContext,300));
                // And return the original string value
                ecid = wrappedContext;

            } else {
                EssMessages.getInstance().warningExecutionContextFailure(e);
                logTracking(myMethod+"Unwrap failed! wrapped: [{0}]", partialStr(wrappedContext,300));
                ecid = null;
            }
        }
        return ecid;
    }

    public static void setEssRequestID(long requestId) {
        setEssRequestID(String.valueOf(requestId));
    }
    public static void setEssRequestID(String requestId) {
        try {
            ExecutionContext ctx =  ExecutionContext.get();
            ctx.setValue(CPD_EssRequestID, requestId);
        }
        catch (Exception e) {
            logTracking("Failed to set DMS value for "+CPD_EssRequestID.getName());
            EssMessages.getInstance().warningExecutionContextFailure(e);
        }
    }

    public static void setEssJobMetadataID(String jobMetaID) {
        try {
            ExecutionContext ctx = ExecutionContext.get();
            ctx.setValue(CPD_EssJobMetadataID, jobMetaID);
        }
        catch (Exception e) {
            logTracking("Failed to set DMS value for "+CPD_EssJobMetadataID.getName());
            EssMessages.getInstance().warningExecutionContextFailure(e);
        }
    }

    public static void setEssModule(EssConstants.EssModule module) {
        String value = null;
        // A null module clears the value.
        if ( null != module) {
            value = module.toString();
        }
        setEssModule(value);
    }

    public static void setEssModule(String module) {
        try {
            ExecutionContext ctx = ExecutionContext.get();
            ctx.setValue(CPD_EssModule, module);
        }
        catch (Exception e) {
            logTracking("Failed to set DMS value for "+CPD_EssModule.getName());
            EssMessages.getInstance().warningExecutionContextFailure(e);
        }
    }

    private static String getEssModule(ExecutionContext ctx) {
        String value = null;

        // A null ctx reads from the active context; with no active context the result is null.
        ExecutionContext fromCtx = (ctx != null) ? ctx : getActiveContext();

        if (null != fromCtx) {
            value = fromCtx.getValue(CPD_EssModule);
        }
        return value;
    }

    public static void clearEssRequestID() {
        clearValue(CPD_EssRequestID);
    }

    public static void clearEssParameters() {
        clearEssParameters(getActiveContext());
    }
    /**
     * A null context is ignored. The FlowId is not touched here.
     */
    private static void clearEssParameters(ExecutionContext ctx) {
        if (null != ctx) {
            ctx.setValue(CPD_EssRequestID, null);
            ctx.setValue(CPD_EssModule, null);
            ctx.setValue(CPD_EssJobMetadataID, null);
        }
    }

}
