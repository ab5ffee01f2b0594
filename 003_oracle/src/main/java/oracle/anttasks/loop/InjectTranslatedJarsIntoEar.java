/*
 * Builds the TranslatedJarInjection command that EarFilterTask runs, with the ear, the lang
 * language code and a map from jar file name to file for every file in the task's filesets.
 */
package oracle.anttasks.loop;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import oracle.jarfilter.EarFilterCommand;
import oracle.jarfilter.TranslatedJarInjection;

import org.apache.tools.ant.BuildException;

/**
  * Ant task to support replacement of untranslated jars in an Ear with
  * translated jars.
  */
public class InjectTranslatedJarsIntoEar extends EarFilterTask
{
    private String languageCode;
    public InjectTranslatedJarsIntoEar()
    {
    }
    
    public void setLang(String lang){
        languageCode=lang;
    }

    /**
     * Requires both an ear and at least one fileset. Files are keyed by simple name, so when two
     * files share a name, the one seen later replaces the earlier one.
     */
    protected EarFilterCommand getCommandObject() throws EarFilterTask.NothingToDoException{
        // Error Checking;
        if ((ear!=null)&&(fileSets.size()>0)){
            Map<String,File> adflibMap = new HashMap<String,File>();
            for (File file : getFiles())
            {
                adflibMap.put(file.getName(),file);
            }
            return new TranslatedJarInjection(this,ear, languageCode, adflibMap);
        }else{
            throw new BuildException("InjectTranslatedJarsIntoEar must be run with an ear parameter");
        }
    }

}
