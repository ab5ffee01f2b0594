/*
 * Holds ko-locale wording for message codes 05200 to 05206 and 05220.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_ko extends ListResourceBundle
{
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row pairs a String key with its text, and ListResourceBundle reads these pairs when it
   * builds its lookup table.
   */
  private Object[][] contents =
  {
    {"05200","WE8ISO8859P1 데이터 파일이 누락되었습니다."},
    {"05201","16진 값으로의 변환을 실패했습니다."},
    {"05202","십진 값으로의 변환을 실패했습니다."},
    {"05203","등록되지 않은 문자 엔티티입니다."},
    {"05204","따옴표가 붙은 인쇄 가능 값이 부적합합니다."},
    {"05205","MIME 헤더 형식이 부적합합니다."},
    {"05206","숫자 문자열이 부적합합니다."},
    {"05220","IANA 문자 집합에 대한 해당 Oracle 문자 집합이 존재하지 않습니다."}
  };
}
