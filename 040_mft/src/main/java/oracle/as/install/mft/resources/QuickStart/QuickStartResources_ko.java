/*
 * Korean quick-start text for the ko locale, translating each of the default bundle's three
 * messages under the same keys, link markup included.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_ko extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        return contents;
    }
 /**
  * Any key absent here falls back to the default bundle.
  */
 public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. 저장소 생성 유틸리티를 사용하여 필요한 스키마를 지원되는 데이터베이스에 생성합니다." },
         { "QUICKSTART_RESOURCE2", 
          "2. 구성 마법사를 통해 필요한 도메인 구성 템플리트를 사용하여 도메인을 생성합니다." },
       { "QUICKSTART_RESOURCE3", 
            "자세한 내용은 <a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>제품 설치 안내서</a>를 참조하십시오." }
        };
    }
