/*
 * Simplified Chinese quick-start text for the zh_CN locale, under the default bundle's three keys;
 * a lookup for plain zh does not reach it.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_zh_CN extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the same array on every call.
        return contents;
    }
 public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. 使用资料档案库创建实用程序在支持的数据库中创建所需的方案。" },
        { "QUICKSTART_RESOURCE2", 
          "2. 使用配置向导以使用所需的域配置模板创建域。" },
        {"QUICKSTART_RESOURCE3",
          "有关详细信息，请参阅<a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>产品安装指南</a>。"}
        };
}
