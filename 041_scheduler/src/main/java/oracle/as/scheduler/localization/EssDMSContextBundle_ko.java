/*
 * Korean variant of the EssDMSContextBundle family, which ResourceBundle.getBundle picks for
 * Korean locales. Keys absent here fall back to the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_ko extends ListResourceBundle
{
    /**
     * The Korean text is written as literal characters, so the source must be compiled with an
     * encoding that reads them correctly.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Oracle Enterprise Scheduler 요청에 대한 식별자" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ESS 요청 ID"  },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Oracle Enterprise Scheduler의 코어 모듈" }, 
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "ESS 모듈"  },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "ESS 요청과 연관된 JobDefinition 또는 JobSet 메타데이터 객체의 식별자" }, 
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ESS 작업 메타데이터 ID"  }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}
