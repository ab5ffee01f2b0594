package oracle.opatch.opatchsdk;

public abstract class OPatchAction {

    /**
     * Stays -1 until setLineNumber is called, so -1 means no line is known.
     */
    private int lineNumber = -1;
    private String oracleHomePath = null;

    /**
     * @param lineNumber -line number in file from where this action is defined
     */
    protected void setLineNumber(int lineNumber){
        this.lineNumber = lineNumber;
    }

    /**
     * 
     * @return - oracle home path for which action is defined
     */
    public String getOracleHome() {
        return oracleHomePath;
    }
    
    /**
     * @param - oracle home path for which action is defined
     */
    protected void setOracleHome(String oh){
        oracleHomePath = oh;
    }
    
    /**
     * <code>getActionName</code>
     * get the name of the action being defined
     * @return a <code>String</code> value
     */
    public abstract String getActionName();

    /**
     * <code>getActionDescription</code>
     * descriptive name of the action
     * @return a <code>String</code> value
     */
    public abstract String getActionDescription();

    /**
     * <code>getRelativeChildPath</code> -- child location relative to the oracle home
     * for which acttion is defined
     * @return a <code>String</code> value
     */
    public abstract String getRelativeChildPath();

    /**
     * <code>getRelativeParentFilePath</code>
     *  parent location relative to the oracle home for which action is defined
     * @return a <code>String</code> value
     */
    public abstract String getRelativeParentFilePath();

    /**
     * 
     * @return - int line number in file where this action is defined
     */
    public int getLineNumber() {
        return lineNumber;
    }
    
    /**
     * Type codes returned by getActionType. Valid ones run from 1 to 8 and -1 marks an unknown
     * action.
     */
    public final static int INVALID_OPATCH_ACTION = -1;
    

    public final static int COPY_ACTION = 1;
    
    

    public final static int JAR_ACTION = 2;

    public final static int ARCHIVE_ACTION = 3;

    public final static int MAKE_ACTION = 4;

    public final static int ONLINE_ACTION = 5;

    public final static int ONEWAY_COPY_ACTION = 6;

    public final static int DELETE_ACTION = 7;

    public final static int STRINGSUBS_ACTION = 8;

    /**
     * Maps an action to its type code by instanceof, checked in this order. A subclass of more
     * than one listed type gets the first match. Null or any other type gives
     * INVALID_OPATCH_ACTION (-1).
     */
    public static int getActionType(OPatchAction pa){
        if (pa instanceof OPatchCopyAction) {
                return COPY_ACTION;
        }

        if (pa instanceof OPatchJarAction) {
            return JAR_ACTION;
        }

        if (pa instanceof OPatchArchiveAction) {
            return ARCHIVE_ACTION;
        }

        if (pa instanceof OPatchMakeAction) {
            return MAKE_ACTION;
        }

        if (pa instanceof OPatchOnlineAction) {
            return ONLINE_ACTION;
        }

        if (pa instanceof OPatchOnewayCopyAction) {
            return ONEWAY_COPY_ACTION;
        }

        if (pa instanceof OPatchDeleteAction) {
            return DELETE_ACTION;
        }

        if (pa instanceof OPatchStringSubsAction) {
            return STRINGSUBS_ACTION;
        }
        return INVALID_OPATCH_ACTION;
    }
}
