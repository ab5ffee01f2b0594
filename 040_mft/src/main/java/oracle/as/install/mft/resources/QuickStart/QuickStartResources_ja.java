/*
 * Japanese quick-start text for the ja locale, under the default bundle's three keys: two numbered
 * setup steps and a closing line carrying an HTML link.
 */
package oracle.as.install.mft.resources.QuickStart;

import java.util.ListResourceBundle;

public class QuickStartResources_ja extends ListResourceBundle {
    @Override
    public Object[][] getContents() {
        // Returns the shared static array.
        return contents;
    }
   public static final Object[][] contents = {
        { "QUICKSTART_RESOURCE1", 
          "1. リポジトリ作成ユーティリティを使用して、サポートされているデータベースで必要なスキーマを作成します。" },
        { "QUICKSTART_RESOURCE2",
          "2. 構成ウィザードを使用して、必要なドメイン構成テンプレートを使用するドメインを作成します。" },
        { "QUICKSTART_RESOURCE3",
           "詳細は、<a href=http://www.oracle.com/pls/topic/lookup?ctx=fmw191000&id=installhome>製品のインストレーション・ガイド</a>を参照してください。"}
        };
}
