package com.oracle.cie.wizard.internal.wcf;

import com.oracle.cie.wizard.internal.wcf.xml.TargetType;
import com.oracle.cie.wizard.wcf.ExecPlanException;

import java.util.HashSet;
import java.util.Set;

import javax.xml.bind.ValidationEventHandler;

/**
 * A WCFHelper offers a belt of tools useful by framework at runtime and by tools
 * outside the runtime.
 *
 */
public class WCFHelper
{
  private WCFWrapper _wcfWrapper;

  /**
  * Creates a helper that loads the WCF file with this class's class loader.
  * 
  * @param wcfFilePath the path to the WCF file
  * @param xmlValidationHandler the handler that logs any validation problems
  * while parsing the WCF files and task definition files. If this is null,
  * a default handler that logs the events is used.
  * @throws ExecPlanException 
  */
 public WCFHelper(String wcfFilePath, ValidationEventHandler xmlValidationHandler) throws ExecPlanException {
   // A null loader here makes the main constructor use this class's own loader.
   this(wcfFilePath, xmlValidationHandler, null);
 }
 
  /**
   * The main constructor that does most of the work for all WCF loaders.
   * 
   * @param wcfFilePath the path to the WCF file
   * @param xmlValidationHandler the handler that logs any validation problems
   * while parsing the WCF files and task definition files. If this is null,
   * a default handler that logs the events is used.
   * @param classLoader the class loader used to load the WCF file; if null,
   * this class's class loader is used
   * @throws ExecPlanException
   */
  public WCFHelper(String wcfFilePath, ValidationEventHandler xmlValidationHandler, ClassLoader classLoader) throws ExecPlanException {
      // The loader resolves the WCF file path; a null loader is replaced by this class's loader,
      // so WCFParser never receives null from this constructor.
      if (classLoader == null)
        classLoader = WCFHelper.class.getClassLoader();
  
      // Each helper gets a new workflow and parser, so parsed state and cached unmarshallers are
      // not shared between helpers.
      _wcfWrapper = new WCFWrapper(new WCFWorkflow(), new WCFParser(xmlValidationHandler), wcfFilePath, classLoader);
  }
 

  /**
   * Returns the names of the targets in this file
   * @return
   */
  public Set<String> getTargets() {
    Set<String> targets = new HashSet<String>();
    for (TargetType t : _wcfWrapper.getWCFile().getTargets()) {
      targets.add(t.getName());
    }
    return targets;
  }
}
