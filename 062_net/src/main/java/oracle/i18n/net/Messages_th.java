/*
 * Supplies th-locale message text for the eight codes 05200 to 05206 and 05220 as a
 * ListResourceBundle table.
 */
package oracle.i18n.net;

import java.util.ListResourceBundle;

public class Messages_th extends ListResourceBundle
{
  /**
   * Returns the same array on every call, and ListResourceBundle uses it to build its key-to-text
   * map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  private Object[][] contents =
  {
    { "05200","ไม่มีไฟล์ข้อมูล WE8ISO8859P1" },
    { "05201", "แปลงเป็นค่าฐานสิบหกไม่ได้"},
    { "05202", "แปลงเป็นค่าทศนิยมไม่ได้"},
    { "05203", "เอนทิตีของอักขระที่ไม่ได้รีจิสเตอร์"},
    { "05204", "ค่าในเครื่องหมายคำพูดที่พิมพ์ได้ไม่ถูกต้อง"},
    { "05205","รูปแบบส่วนหัวของ MIME ไม่ถูกต้อง"},
    { "05206","สตริงตัวเลขไม่ถูกต้อง"},
    { "05220", "ไม่มีชุดอักขระของ Oracle ที่ตรงกับชุดอักขระของ IANA"}
  };
}
