/*
 * Traditional Chinese quick-start text for the zh_TW locale, carrying the default bundle's three
 * keys: two numbered steps and a closing line with an HTML link.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_zh_TW extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Hands back the shared array.
        return contents;
    }
public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. 使用 Repository Creation Utility 在支援的資料庫中建立必要的綱要." },
        { "QUICKSTART_RESOURCE2", 
          "2. 使用「組態精靈」以使用必要的網域組態樣板建立網域." },
        {"QUICKSTART_RESOURCE3",
         "請參閱<a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>產品安裝指南</a>以瞭解詳細資訊." }    };
    }
