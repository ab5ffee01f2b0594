package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.ext.OperationInput;
import com.oracle.cie.wizard.ext.impl.OperationInputImpl;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;

/**
 * {@link SilentTask} implementation that generates a response file have "-record" option also provides the
 * file path with -responseFile option.
 */
@TaskDescription(name = "generateResponseFile")
public class GenerateResponseFileTask extends AbstractSilentTask {

    private static final String RESPONSE_FILE_NAME_SUFFIX = ".rsp";
    private static final String RESPONSE_FILE_NAME_PREFIX = "responseFile";

    /**
     * Executes the task.
     *
     * @throws TaskExecutionException - Wraps an exception thrown during execution.
     */
    @Override
    public void execute() throws TaskExecutionException {
        // Nothing is written unless the OperationInput singleton is present and the record option
        // is true; each missing case is only logged at INFO.
        if (!OperationInputImpl.isInitialized()) {
            _logger.log(Level.INFO, "Failed to generate response file as the OperationInput is not initialized");
        } else {

            OperationInput operationInput = OperationInputImpl.getInstance();
            boolean record = Boolean.parseBoolean(operationInput.getOptionValue(WizardConfiguration.RECORD.getName()));
            final String responseFilePath = operationInput.getOptionValue(WizardConfiguration.RESPONSE_FILE.getName());
            if (!record || StringUtil.isNullOrEmpty(responseFilePath)) {
                _logger.log(Level.INFO, "The necessary parameters (record:" + record + ", responseFile: "
                        + responseFilePath + ") to generate response file are not provided");
            } else {
                File responseFile = new File(responseFilePath);
                boolean exist = responseFile.exists();

                FileOutputStream fileOut = null;
                try {

                    // When the path is an existing directory, a uniquely named file such as
                    // responseFile123.rsp is created inside it instead.
                    if (exist && responseFile.isDirectory()) {

                        //If the response file points to a directory then create the response file
                        //with a generated name under that directory
                        final File newResponseFile =
                            File.createTempFile(RESPONSE_FILE_NAME_PREFIX, RESPONSE_FILE_NAME_SUFFIX, responseFile);
                        _logger.log(Level.INFO,
                                    "The given response file points to a directory:" +
                                    responseFile.getAbsolutePath() +
                                    ", generating a new response file:" +
                                    newResponseFile.getAbsolutePath());
                        responseFile = newResponseFile;
                    } else if (!exist) {
                        //Only response file path is provided.
                        //Create the parent directories of the file if doesn't exists.
                        createParentDirectory(responseFile);
                    }

                    final Properties properties = new Properties();
                    for (Map.Entry<String, Object> entry : operationInput.getAllVariables().entrySet()) {
                        // A null value is stored as an empty string, because Properties rejects
                        // null values.
                        properties.setProperty(entry.getKey(),
                                               entry.getValue() != null ? String.valueOf(entry.getValue()) : "");
                    }
                    fileOut = new FileOutputStream(responseFile);
                    properties.store(fileOut, "Response file");
                    // The close in finally repeats this call; closing an already closed
                    // FileOutputStream has no effect.
                    fileOut.close();
                } catch (IOException e) {
                    // Write failures are only logged as a warning, so the task never fails because
                    // of the response file.
                    _logger.log(Level.WARNING, "Failed to generate response file:" + responseFile.getAbsolutePath(), e);
                } finally {
                    if (fileOut != null) {
                        try {
                            fileOut.close();
                        } catch (IOException e) {
                            _logger.log(Level.FINEST, "Failed to close response file:" + responseFilePath, e);
                        }
                    }
                }
            }
        }
    }


    /**
     * If the parent directory does not exists create the parent directory.
     *
     * @param fileName - The response file name.
     */
    private void createParentDirectory(File fileName) {
        File parentDir = fileName.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            _logger.info("The parent directory of the specified file doesn't exists. Creating it...");
            // The result of mkdirs is ignored; if it fails, the FileOutputStream that opens the
            // file later throws an IOException, which is logged.
            parentDir.mkdirs();
        }
    }
}
