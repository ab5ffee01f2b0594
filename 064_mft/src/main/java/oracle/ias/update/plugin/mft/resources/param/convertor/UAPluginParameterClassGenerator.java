/*
 * Sets the inherited generator's static package and output-path settings to the update-plugin
 * resource package, then converts the source file named on the command line into generated
 * classes. It uses a fixed base class name and renames keys by suffix.
 */
package oracle.ias.update.plugin.mft.resources.param.convertor;

import oracle.tip.mft.resources.param.convertor.ParameterClassGenerator;

/**
 * Generate parameter classes for update plugins.
 */
public class UAPluginParameterClassGenerator extends ParameterClassGenerator {
	public UAPluginParameterClassGenerator() {
		super();
	}
	
	public static void main(String[] args) {
		RS_PACKAGE_NAME = "oracle.ias.update.plugin.mft.resources.param";
		OUTPUT_PATH = "./src/main/java/oracle/ias/update/plugin/mft/resources/param/";
		PARAM_KEY_OUTPUT_PATH = "./src/main/java/oracle/ias/update/plugin/mft/resources/param/";
		PARAM_KEY_PACKAGE_NAME = "oracle.ias.update.plugin.mft.resources.param";
		
		UAPluginParameterClassGenerator p = new UAPluginParameterClassGenerator();
		p.generate(args);
	}
	
	private void generate(String[] args) {
		String targetFileName = null;

    // With no arguments only the usage text is printed; the second argument is optional, so the
    // target name stays null when it is absent.
    if (args.length > 0) {
    	String sourceFileName = args[0];
    	if (args.length > 1) {
      	targetFileName = args[1];
    	}
    	
    	super.convert(sourceFileName, targetFileName);
	  } else {
	  	printUsage();
	  }
	}	

	protected String getBaseClassName() {
		return "oracle.ias.update.plugin.ComponentResourceBundle";
	}

	protected String convertParamKey(String paramKey) {
		// Suffixes match in any case but the prefix is kept as written, so "Error-Id" (length 8,
		// minus 3) becomes "Error_ID". Keys without a listed suffix come back unchanged.
		if(paramKey.toLowerCase().endsWith("-id")) {
			return paramKey.substring(0, paramKey.length() - 3) + "_ID";
		} else if (paramKey.toLowerCase().endsWith("-cause")) {
			return paramKey.substring(0, paramKey.length() - 6) + "_CAUSE";
		} else if (paramKey.toLowerCase().endsWith("-action")) {
			return paramKey.substring(0, paramKey.length() - 7) + "_ACTION";
		} else if (paramKey.toLowerCase().endsWith("-type")) {
			return paramKey.substring(0, paramKey.length() - 5) + "_TYPE";
		}
		return paramKey;
	}
}
