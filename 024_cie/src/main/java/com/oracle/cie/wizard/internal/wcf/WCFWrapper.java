/*
 * Parses one wizard control file when constructed, using the workflow's shared parser and the
 * given class loader, then builds a table of task definitions keyed by name. Definitions come
 * first from each referenced task-definition file in order and then from the control file itself;
 * a later definition replaces an earlier one with the same name. The workflow reads the parsed
 * file and builds Target wrappers from it by target name.
 */
package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.TargetType;
import com.oracle.cie.wizard.internal.wcf.xml.TaskDefFileType;
import com.oracle.cie.wizard.internal.wcf.xml.TaskDefinitionType;
import com.oracle.cie.wizard.internal.wcf.xml.WizardControlFileType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Wrapper class for com.oracle.cie.wizard.internal.wcf.xml.WizardControlFileType and
 * its related classes.
 */
class WCFWrapper {
   private static Logger _log = Logger.getLogger(WCFWrapper.class.getName());

   /**
    * Owning workflow, exposed to wrappers built from this file.
    */
   private WCFWorkflow _workflow;
   private WCFParser _wcfParser;
   private String _wcFileName;
   private ClassLoader _classLoader;

   private WizardControlFileType _xmlPeer;
   private Map<String, TaskDefinitionWrapper> _taskDefinitionMap = new HashMap<String, TaskDefinitionWrapper>();
   
   WCFWrapper(WCFWorkflow workflow,
              WCFParser wcfParser, 
              String wcFileName,
              ClassLoader classLoader) throws ExecPlanException {
      _workflow = workflow;
      _wcfParser = wcfParser;
      
      _wcFileName = wcFileName;
      _classLoader = classLoader;
      
      // Parsing and loading happen in the constructor, so a failure in either throws
      // ExecPlanException and no wrapper is produced.
      _xmlPeer = _wcfParser.parseWCF(_wcFileName, _classLoader);
      
      loadTaskDefinitions();
   }

   public WCFWorkflow getWorkflow() {
      return _workflow;
   }

   public String getWcFileName() {
      return _wcFileName;
   }

   public ClassLoader getClassLoader() {
      return _classLoader;
   }
   
   public WizardControlFileType getWCFile() {
      return _xmlPeer;
   }
   
   public String getNamespace() {
      return _xmlPeer.getNamespace();
   }

   /**
    * Returns the internal map itself, so changes made by callers affect later lookups.
    */
   public Map<String, TaskDefinitionWrapper> getTaskDefinitionMap() {
      return _taskDefinitionMap;
   }

   public TaskDefinitionWrapper getTaskDefinition(String name) {
      return _taskDefinitionMap.get(name);
   }
   
   public Target createTargetWrapper(String targetName) throws ExecPlanException {
      // lookup the target with the corresponding name
      for (TargetType target : _xmlPeer.getTargets()) {
         // Objects.equals lets a null name match a target whose name is null; the first match
         // wins, and no match gives null.
         if (java.util.Objects.equals(target.getName(), targetName)) {
            return new Target(this, target);
         }
      }
      return null;
   }

   /** 
    * Load all of the task definitions referred to by this wizard control file.
    */
   private void loadTaskDefinitions() throws ExecPlanException {
      // Paths already processed, so a file referenced twice is skipped with a warning instead of
      // being parsed again.
      ArrayList<String> loadedTDFiles = new ArrayList<String>();
      for (TaskDefFileType taskDefFile : _xmlPeer.getTaskDefFiles()) {
         String tdResPath = taskDefFile.getFileResourcePath();

         // ensure we are not attempting to load the same task definition file twice
         if (loadedTDFiles.contains(tdResPath)) {
            _log.warning("WCF [" + _wcFileName + "] contain duplicate refernce to " + 
                         "Task Definitions File [" + tdResPath + "]");
            continue;
         }

         _log.fine("Extracting task definitions from " + tdResPath);

         for (TaskDefinitionType taskDef : _wcfParser.parseTDFile(tdResPath, _classLoader).getTaskDefs()) {
            String tdName = taskDef.getName();
            // A name already present is replaced. Example: if files A and B both define "x", B's
            // definition wins, and an "x" defined inside the control file wins over both.
            if (_taskDefinitionMap.containsKey(tdName)) {
               _log.info("Overriding task definition " + tdName);
            } else {
               _log.fine("Adding task definition " + tdName);
            }
            _taskDefinitionMap.put(tdName, new TaskDefinitionWrapper(taskDef));
         }
         loadedTDFiles.add(tdResPath);
      }

      // insert all task definitions listed in the wizard control file itself
      _log.fine("Extracting task definitions from " + _wcFileName);

      // Inline definitions are processed last, so they override any definitions with the same
      // names from the referenced files.
      for (TaskDefinitionType taskDef : _xmlPeer.getTaskDefs()) {
         String tdName = taskDef.getName();
         if (_taskDefinitionMap.containsKey(tdName)) {
            _log.info("Overriding task definition " + tdName);
         } else {
            _log.fine("Adding task definition " + tdName);
         }
         _taskDefinitionMap.put(tdName, new TaskDefinitionWrapper(taskDef));
      }
   }
}
