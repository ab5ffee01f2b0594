package com.bea.wlxt.bintype;

import java.io.PrintStream;

/**
 * Prints bytes as a hex dump: offset, sixteen bytes in hex, then the same bytes as text with
 * non-printable ones shown as '.'.
 */
public class BinDump {

  public static void HexDump(byte[] data) {
    HexDump(data, System.out);
  }

  public static void HexDump(byte[] data, PrintStream out) {
    if (data == null) {
      out.println("(no data)");
      return;
    }
    for (int row = 0; row < data.length; row += 16) {
      StringBuffer hex = new StringBuffer();
      StringBuffer text = new StringBuffer();
      // The last row is padded with three spaces per missing byte so its text column lines up with
      // full rows.
      for (int i = row; i < row + 16; i++) {
        if (i < data.length) {
          int b = data[i] & 0xff;
          hex.append(Character.forDigit(b >> 4, 16)).append(Character.forDigit(b & 0xf, 16)).append(' ');
          text.append((b >= 0x20 && b < 0x7f) ? (char) b : '.');
        } else {
          hex.append("   ");
        }
      }
      String offset = Integer.toHexString(row);
      // The offset is padded to eight hex digits, so row 32 prints as 00000020.
      out.println("00000000".substring(offset.length()) + offset + "  " + hex + " " + text);
    }
    out.flush();
  }
}
