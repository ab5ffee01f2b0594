package com.oracle.cie.wizard.helpers;

import com.oracle.cie.wizard.tasks.TaskContext;

import java.io.File;
import java.util.logging.Logger;

/**
 * Use this Rule Evaluator to make sure a file exists, or whether
 * the file is either a file or directory.
 */
public class CheckFileAttributesEvaluator implements IEvaluator {

    /** Logger **/
    protected Logger log = Logger.getLogger(getClass().getName());


    /**
     * Key to retrieve the type of check within the
     * TaskContext. 
     * 
     * The value should be an Integer and one of 
     * EXISTS_CHECK, DIRECTORY_CHECK, or FILE_CHECK.
     */
    public static final String CHECK_TYPE_KEY =
                    "CheckFileAttributesEvaluator.check.type.key";


    /**
     * Key to retrieve the filename to be checked within the
     * TaskContext.
     * 
     * The value should be a String.
     */
    public static final String CHECK_FILENAME_KEY =
                    "CheckFileAttributesEvaluator.check.filename.key";


    /**
     * Check to see if the file exists (or not).
     */
    public static final int EXISTS_CHECK = 1;


    /**
     * If the file exists, check to see if it is a directory.
     */
    public static final int DIRECTORY_CHECK = 2;


    /**
     * If the file exists, check to see if it is a file.
     */
    public static final int FILE_CHECK = 3;


    /**
     * Constructor
     */
    public CheckFileAttributesEvaluator() {
    }


    /**
     * Perform the specified type of check.
     *
     * @param namespace Namespace of the context.
     * @param proxy TaskContext for the current task.
     * @return true if the check was successful; false if not.
     */
    @Override
    public boolean evaluate(String namespace, TaskContext proxy) {
        // When no filename is given, or the check type is unknown, the result stays false.
        boolean result = false;
        Integer checkType =
                        (Integer)proxy.retrieveObject(namespace, CHECK_TYPE_KEY);
        // A missing check type defaults to a plain existence test; a value that is not an Integer
        // throws ClassCastException.
        int type = checkType == null ? EXISTS_CHECK : checkType.intValue();
        String filename =
                        (String)proxy.retrieveObject(namespace, CHECK_FILENAME_KEY);

        if (filename != null) {
            File f = new File(filename);

            switch (type) {
                case EXISTS_CHECK:
                    log.finer("Checking to see if file: " + filename + 
                                    " exists.");
                    // Each check reflects the file system at the time of the call and may change
                    // afterwards.
                    result = f.exists();
                    break;

                case DIRECTORY_CHECK:
                    log.finer("Checking to see if file: " + filename + 
                                    " is a directory.");
                    result = f.isDirectory();
                    break;

                case FILE_CHECK:
                    log.finer("Checking to see if file: " + filename + 
                                    " is a file.");
                    result = f.isFile();
                    break;

                default:
                    log.severe("Unrecognized check type: " + type);
                    break;
            }
        }
        else {
            log.severe("CheckFileAttributesEvaluator has no file to evaluate!");
        }

        log.finer("CheckFileAttributesEvaluator result is: " + result);

        // Both inputs are removed on every path, including failures, so the next evaluation must
        // store them again and cannot reuse stale values.
        proxy.removeObject(namespace, CHECK_TYPE_KEY);
        proxy.removeObject(namespace, CHECK_FILENAME_KEY);

        return result;
    }   
}
