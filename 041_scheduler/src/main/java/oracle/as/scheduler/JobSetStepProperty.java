package oracle.as.scheduler;

import java.util.HashMap;
import java.util.Set;

import oracle.as.scheduler.util.Utils;

/**
 * Identifies the job step properties that can specified in a
 * {@code JobSetStep}. <p>
 * 
 * @hidden
 */
public class JobSetStepProperty {
    /**
     * Maps each allowed step property name to its type info. It is filled once by the static
     * block, and only these three names are valid.
     */
    private static HashMap<String, ParameterInfo> s_stepPropInfo = null;
    
    /**
     * If used in associated with a step in a job set, the output
     * of the step is not returned. <p>
     * Equivalently, the output of the job is not added to the parameter list of the next step.
     * Data Type : Boolean
     * <p>
     * @hidden
     */
    @Deprecated
    public static final String SELECT_OUTPUT = "selectOutput";
    
    /**
     * If used in associated with a step in a job set, the state
     * of the step is not returned. <p>
     * Data Type : Boolean
     * <p>
     * @hidden
     */
    @Deprecated
    public static final String SELECT_STATE = "SYS_selectState";
    
    /**
     * If used in associated with a step in a job set, this is the
     * name of a registered evaluator instance
     * used for state evaluation instead of the system default evaluator. 
     * <p>
     * Data Type : String: can be any registered instance name, or 
     * null
     * <p>
     * @hidden
     */
    @Deprecated
    public static final String STATE_EVALUATOR = "stateEvaluator";

    static {
        s_stepPropInfo = new HashMap<String, ParameterInfo>();
        s_stepPropInfo.put(SELECT_OUTPUT, new ParameterInfo(SELECT_OUTPUT, ParameterInfo.DataType.BOOLEAN));
        s_stepPropInfo.put(SELECT_STATE, new ParameterInfo(SELECT_STATE, ParameterInfo.DataType.BOOLEAN));
        s_stepPropInfo.put(STATE_EVALUATOR, new ParameterInfo(STATE_EVALUATOR, ParameterInfo.DataType.STRING));
    }

    /**
     * Returns a set of all the JobSetStepProperty property names.
     * <p>
     * @return the names of all the JobSetStep properties
     */
    public static Set<String> getNames() {
        // Returns the live key view of the shared static table. Callers must not modify it,
        // because changes reach every user.
        return s_stepPropInfo.keySet();
    }

    /**
     * Check the name against the static table of JobSetStep
     * property names. <p>
     * @param name the string name to be tested.
     * @return true if it is a valid name.
     */
    public static boolean isStepProp(String name) {
        return s_stepPropInfo.containsKey(name);
    }

    /**
     * Returns a <tt>ParameterInfo</tt> instance for this system defined
     * parameter name, or null if such a name does not exist.
     * <p>
     * @param name the name of the parameter
     * @return the <tt>ParameterInfo</tt> for this name, or null
     */
    public static ParameterInfo getStepPropInfo(String name) {
        // A null name returns null without touching the map.
        if (name == null) {
            return null;
        } else {
            ParameterInfo pi = s_stepPropInfo.get(name);
            if (pi != null) {
                 // Callers get the result of clone() rather than the table's own instance.
                 pi = (ParameterInfo) pi.clone();
            }
            return pi;
        }
    }

    /**
     * Converts a String version of a JobSetStepProperty value into a Java Object with the
     * appropriate type.
     * <p>
     * @param propName the step property in question
     * @param val the string value for this parameter
     * @return an object which is the correct type for this parameter
     */
    public static Object getTypedObject(String propName, String val)
        throws ValidationException {
        Object obj = null;

        // Only known step properties are converted
        if (s_stepPropInfo.containsKey(propName)) {
            ParameterInfo.DataType dataType =
                s_stepPropInfo.get(propName).getDataType();

            // The string is converted to the property's declared type, e.g. "true" for a BOOLEAN
            // property.
            obj = Utils.convertStringToParameterValue(val, dataType);
        }
        return obj;
    }

}
