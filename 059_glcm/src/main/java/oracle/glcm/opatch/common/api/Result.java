package oracle.glcm.opatch.common.api;

import java.util.Collection;

/**
 * Outcome of checking one component. A larger precedence number outranks a smaller one when
 * several results are combined.
 */
public enum Result {
    /** The NOT_EVALUATED. */
    NOT_EVALUATED(1),
    /** The VERSION_MISMATCH. */
    VERSION_MISMATCH(2),
    /** The ERR_NOT_FOUND. */
    ERR_NOT_FOUND(3),
    /** The PROCESS_COMPONENT. */
    PROCESS_COMPONENT(4),
    /** The PROCESSING_NOT_REQUIRED. */
    PROCESSING_NOT_REQUIRED(5),
    /** The IGNORE_NOT_FOUND. */
    IGNORE_NOT_FOUND(6),
    /** Invalid metadata found*/
    METADATA_ERROR(7);
    
    /** The _precedence. */
    int _precedence;

    /**
     * Instantiates a new result.
     * 
     * @param precedence
     *            the precedence
     */
    Result(int precedence) {
        this._precedence = precedence;
    }

    /**
     * Gets the precedence.
     * 
     * @return the precedence
     */
    public int getPrecedence() {
        return this._precedence;
    }

    /**
     * Checks if is not evaluated.
     * 
     * @return true, if is not evaluated
     */
    public boolean isNotEvaluated() {
        return this == NOT_EVALUATED;
    }

    /**
     * Checks if is process component.
     * 
     * @return true, if is process component
     */
    public boolean isProcessComponent() {
        return this == PROCESS_COMPONENT;
    }

    /**
     * Checks if is process not required.
     * 
     * @return true, if is processing not required.
     */
    public boolean isProcessingNotRequired() {
        return this == PROCESSING_NOT_REQUIRED;
    }

    /**
     * Checks if is ignore not found.
     * 
     * @return true, if is ignore not found
     */
    public boolean isIgnoreNotFound() {
        return this == IGNORE_NOT_FOUND;
    }

    /**
     * Checks if is err not found.
     * 
     * @return true, if is err not found
     */
    public boolean isErrNotFound() {
        return this == ERR_NOT_FOUND;
    }

    /**
     * Checks if is version mismatch.
     * 
     * @return true, if is version mismatch
     */
    public boolean isVersionMismatch() {
        return this == VERSION_MISMATCH;
    }
    
    public boolean isMetaDataError(){
    	return this == METADATA_ERROR;
    }

    /**
     * Checks if is high precedence.
     * 
     * @param result
     *            the result
     * @return true, if is high precedence
     */
    public boolean isHigherPrecedence(final Result result) {
        // A null result always counts as outranked, and a result never outranks itself.
        if (result == null)
            return false;

        if (this == result)
            return false;

        if (this.getPrecedence() > result.getPrecedence())
            return true;
        return false;
    }

    /**
     * Obtain high level result, based on precedence level.
     * 
     * @param results
     *            the results
     * @return the high level result
     */
    public static Result getHighLevelResult(final Collection<Result> results) {

        Result highLevelResult = Result.NOT_EVALUATED;

        if (results != null) {
            for (Result result : results) {
                if (highLevelResult == result)
                    continue;
                if (result.isHigherPrecedence(highLevelResult)) {
                    highLevelResult = result;
                }
            }
        }
        return highLevelResult;
    }
}
