/*
 * Looks for an external WCF file among the task class loader's resources, parses it with
 * WCFHelper, and publishes availability flags through SetTaskHelper to the destination chosen by
 * target. A parsed file sets <prefix>_available. Each target the file declares, optionally
 * narrowed to the configured names, sets <prefix>_<target>_available. Parse problems gathered by
 * the nested validation handler are logged, and abortOnError decides whether they stop the task or
 * only leave the target flags unset.
 */
package com.oracle.cie.wizard.internal.tasks;

import com.oracle.cie.common.util.StringUtil;
import com.oracle.cie.wizard.helpers.SetTaskHelper;
import com.oracle.cie.wizard.internal.wcf.WCFHelper;
import com.oracle.cie.wizard.tasks.TaskAttribute;
import com.oracle.cie.wizard.tasks.TaskAttributeType;
import com.oracle.cie.wizard.tasks.TaskDescription;
import com.oracle.cie.wizard.tasks.TaskExecutionException;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;

import javax.xml.bind.ValidationEvent;
import javax.xml.bind.ValidationEventHandler;
import javax.xml.bind.ValidationEventLocator;

@TaskDescription(name = "evaluateExternalWCF")
public class EvaluateExternalWCF extends AbstractInternalTask {
    private String _wcfFilePath;
    private String _prefix = "";
    private String[] _targetNames;
    private boolean _abortOnError;
    /**
     * Destination of the flags; it keeps workflow when setTarget receives an unsupported name.
     */
    private SetTaskHelper.Target _target = SetTaskHelper.Target.workflow;
    private static final String AVAILABILITY_SUFFIX = "_available";

    @TaskAttribute(required = true, type = TaskAttributeType.LITERAL)
    public void setWcfFilePath(String wcfFilePath) {
        _wcfFilePath = wcfFilePath;
    }

    @TaskAttribute(required = true, type = TaskAttributeType.LITERAL)
    public void setPrefix(String prefix) {
        _prefix = prefix;
    }

    @TaskAttribute(type = TaskAttributeType.ENUM, typeConstraints = {"objectstore", "workflow", "os_wf"},
            defaultValue = "workflow")
    public void setTarget(String target) {
        try {
            _target = SetTaskHelper.Target.valueOf(target);
        } catch (Exception ex) {
            _logger.warning("Unsupported target: " + target + ". Supported values: " +
                    Arrays.toString(SetTaskHelper.Target.values()));
        }
    }
    
    
    @TaskAttribute(required = false, type = TaskAttributeType.BOOLEAN, defaultValue = "false")
    public void setAbortOnError(String abortOnError) {
        // Boolean.valueOf gives true only for "true" in any letter case; any other text, including
        // null, means false.
        _abortOnError = Boolean.valueOf(abortOnError);
    }

    @TaskAttribute(required = false, type = TaskAttributeType.LITERAL)
    public void setTargetNames(String targetNames) {
        // A null or empty value leaves any earlier names in place; the names are split on commas
        // here and trimmed only in execute.
        if (!StringUtil.isNullOrEmpty(targetNames, true)) {
            _targetNames = targetNames.split(",");
        }
    }

    @Override
    public void execute() throws TaskExecutionException {
        String wcfFilePath = _context.substitute(_namespace, _wcfFilePath);
        String prefix = _context.substitute(_namespace, _prefix);

        // A missing resource is not an error: the task returns without setting any flag.
        if (_context.getProxy().getTaskClassLoader().getResource(wcfFilePath) == null) {
            _logger.log(Level.INFO, "No extension file: " + wcfFilePath + " available in classpath.");
            return;
        }

        WCFFileValidationEventHandler wcfFileValidationEH = new WCFFileValidationEventHandler();
            
        WCFHelper wcfHelper = null;
        try {
            wcfHelper =
                new WCFHelper(wcfFilePath, wcfFileValidationEH, _context.getProxy().getTaskClassLoader());
            
            // This flag is written only after WCFHelper has parsed the file, and its value is the
            // string "true".
            SetTaskHelper.setKeyOnTarget(_context, _namespace, _target, prefix.concat(AVAILABILITY_SUFFIX), "true");
            
        } catch (ExecPlanException e) {
            _logger.log(Level.WARNING, "Error occurred while parsing " + wcfFilePath, e);
            for (String prob : wcfFileValidationEH.getWcfProblems()) {
                _logger.log(Level.WARNING, prob);
            }
            // Without abortOnError the exception is swallowed, wcfHelper stays null, and no target
            // flags are set.
            if (_abortOnError) {
                throw new TaskExecutionException(this, MessageFormat.format(_context.getI18nString("wizard", "LoadObjectStoreTask.error.msg"), wcfFilePath));
            }
        }
            
        if(wcfHelper != null) {
            Set<String> wcfTargetNames = wcfHelper.getTargets();
          
            if((_targetNames != null) && _targetNames.length > 0) {
                for(String tName : _targetNames) {
                    // Trimming undoes spaces after commas. Names the file does not declare are
                    // skipped silently; for example, prefix "ext" and name " core" give
                    // ext_core_available only if the file declares core.
                    tName = _context.substitute(tName.trim());
                    if(wcfTargetNames.contains(tName)) {
                        SetTaskHelper.setKeyOnTarget(_context, _namespace, _target, 
                                                     prefix + "_" + tName + AVAILABILITY_SUFFIX, true);
                    }
                }
            } else {
                // With no names configured, every target in the file gets a flag.
                for(String targetName : wcfTargetNames) {
                    SetTaskHelper.setKeyOnTarget(_context, _namespace, _target, 
                                                 prefix + "_" + targetName + AVAILABILITY_SUFFIX, true);
                }
            }
        }
    }

    /**
     * Collects the messages of ERROR and FATAL_ERROR events, each prefixed with source URL, line
     * and column, such as "[<url> - line:12, column:5] <message>"; warnings are dropped.
     */
    private static class WCFFileValidationEventHandler implements ValidationEventHandler {
        Set<String> wcfProblemSet = new HashSet<String>();

        public boolean handleEvent(ValidationEvent ve) {
            ValidationEventLocator vel = ve.getLocator();
            String wcfMsg =
                "[" + vel.getURL() + " - line:" + vel.getLineNumber() + ", column:" + vel.getColumnNumber() + "] " +
                ve.getMessage();
            switch (ve.getSeverity()) {
            case ValidationEvent.FATAL_ERROR:
            case ValidationEvent.ERROR:
                // Because this is a set, an identical message reported twice is logged once.
                wcfProblemSet.add(wcfMsg);
                break;
            }
            // Returning true asks JAXB to continue after the event, so later problems in the file
            // can be gathered too.
            return true;
        }

        public Set<String> getWcfProblems() {
            return wcfProblemSet;
        }
    }

}
