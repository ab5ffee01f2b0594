package com.oracle.cie.wizard.silent.tasks;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.WizardConfiguration;
import com.oracle.cie.wizard.ext.impl.OperationInputImpl;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Reads property values from a response file into the Operation Input 
 * properties and makes them available for use by the Silent Execution 
 * tasks.
 * 
 */
@TaskDescription(name="loadResponseFile")
public class LoadResponseFileTask extends AbstractSilentTask {
  
  public LoadResponseFileTask() {
  }

  /**
   * Copies every property of the response file into the operation input; each step that cannot
   * proceed logs and returns without throwing.
   */
  public void execute() throws TaskExecutionException {
    if (!OperationInputImpl.isInitialized()) {
      // We have to skip this task operation as the operation input is not initialized
      _logger.log(Level.FINEST, "Failed to load response file as the OperationInput is not initialized");
      return;
    }
    OperationInputImpl operationInput = (OperationInputImpl) OperationInputImpl.getInstance();
    String responseFilePath = operationInput.getOptionValue(WizardConfiguration.RESPONSE_FILE.getName());
    
    if (StringUtil.isNullOrEmpty(responseFilePath)) {
      _logger.log(Level.FINEST, "No response file provided to load");
      return;
    }
    
    File file = new File(responseFilePath);
    // A missing file or a directory is only a warning, so a bad path does not stop the silent run.
    if (!file.exists() || file.isDirectory()) {
      _logger.log(Level.WARNING, "Given response file (" + responseFilePath + 
                                 ") either not exist or pointing to a directory location");
      return;
    }
    
    Properties props = new Properties();
    try (FileInputStream in = new FileInputStream(file)) {
      props.load(in);
    } catch (IOException e) {
      _logger.log(Level.WARNING, "Failed to load response file: " + responseFilePath, e);
      return;
    }
    
    // Keys already present in the operation input are passed to addVariable again with the file's
    // value.
    for (String key : props.stringPropertyNames()) {
      // load the value into the operation input object
      operationInput.addVariable(key, props.getProperty(key));
    }
  }
}
