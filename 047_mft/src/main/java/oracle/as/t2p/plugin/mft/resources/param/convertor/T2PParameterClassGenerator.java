/*
 * Points the shared parameter class generator at this plugin's packages and source directories,
 * then runs it with the command-line arguments unchanged.
 */
package oracle.as.t2p.plugin.mft.resources.param.convertor;

import oracle.tip.mft.resources.param.convertor.ParameterClassGenerator;

public class T2PParameterClassGenerator
{
    /*
     * Main method for the MFT Clone param generator
     * */
    public static void main(String[] args)
    {
        ParameterClassGenerator.RS_PACKAGE_NAME="oracle.as.t2p.plugin.mft.resources.param";
        ParameterClassGenerator.OUTPUT_PATH="./src/main/java/oracle/as/t2p/plugin/mft/resources/param/";
        ParameterClassGenerator.PARAM_KEY_OUTPUT_PATH="./src/main/java/oracle/as/t2p/plugin/mft/system/";
        ParameterClassGenerator.PARAM_KEY_PACKAGE_NAME="oracle.as.t2p.plugin.mft.system";
        // Comes after the four assignments so the run uses these values instead of whatever the
        // fields held before.
        ParameterClassGenerator.main(args);
    }
}
