/*
 * Provides zh_CN-locale text for eight message codes; for that locale ResourceBundle tries this
 * class before any less specific bundle.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_zh_CN extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  private Object[][] contents =
  {
    { "05200","缺失 WE8ISO8859P1 数据文件" },
    { "05201", "无法转换为十六进制值"},
    { "05202", "无法转换为十进制值"},
    { "05203", "未注册的字符实体"},
    { "05204", "Quoted-Printable 值无效" },
    { "05205","MIME 标头格式无效"},
    { "05206","数字字符串无效"},
    { "05220", "不存在与 IANA 字符集对应的 Oracle 字符集。"}
  };
}
