/*
 * Japanese variant of the EssDMSContextBundle family, which ResourceBundle.getBundle picks for
 * Japanese locales. Keys absent here fall back to the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_ja extends ListResourceBundle
{
    /**
     * The Japanese text is written as literal characters, so the source must be compiled with an
     * encoding that reads them correctly.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Oracle Enterprise Schedulerリクエストの識別子" },
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ESSリクエストID" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Oracle Enterprise Schedulerのコア・モジュール" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "ESSモジュール"   },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "ESSリクエストに関連付けられたJobDefinitionまたはJobSetメタデータ・オブジェクトの識別子" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ESSジョブ・メタデータID"  }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}
