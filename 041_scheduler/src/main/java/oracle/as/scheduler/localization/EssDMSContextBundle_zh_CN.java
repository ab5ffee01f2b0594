/*
 * Simplified Chinese variant of the EssDMSContextBundle family, which ResourceBundle.getBundle
 * picks for the zh_CN locale. Keys absent here fall back through its parents to the base bundle.
 */
package oracle.as.scheduler.localization;

import java.util.ListResourceBundle;

public class EssDMSContextBundle_zh_CN extends ListResourceBundle
{
    /**
     * The Chinese text is written as literal characters, so the source must be compiled with a
     * matching encoding.
     */
    private static final Object[][] contents = { 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_description", "Oracle Enterprise Scheduler 请求的标识符" }, 
        { "ESSDMSContextParameterDescriptor_ESS_RequestID_label", "ESS 请求 ID"  },
        { "ESSDMSContextParameterDescriptor_ESS_Module_description", "Oracle Enterprise Scheduler 核心模块" },
        { "ESSDMSContextParameterDescriptor_ESS_Module_label", "ESS 模块"  },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_description", "与 ESS 请求关联的 JobDefinition 或 JobSet 元数据对象的标识符" },
        { "ESSDMSContextParameterDescriptor_ESS_JobMetadataID_label", "ESS 作业元数据 ID"  }  
    };

    @Override
    protected Object[][] getContents() {
       return contents;
    }
}
