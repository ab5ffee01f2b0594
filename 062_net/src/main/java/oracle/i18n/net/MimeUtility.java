package oracle.i18n.net;

import java.io.UnsupportedEncodingException;

/**
 * Byte-level helpers shared by the decoders of this package.
 */
class MimeUtility {

   private MimeUtility() {}

   /**
    * The value of one hexadecimal digit ('0'-'9', 'a'-'f', 'A'-'F'), or -1 if the byte is no
    * such digit.
    */
   static byte hex2val(byte b)
   {
       // Results stay within 0-15, so the byte cast cannot overflow, and -1 cannot clash with a
       // digit value.
       if (b >= '0' && b <= '9') return (byte)(b - '0');
       if (b >= 'a' && b <= 'f') return (byte)(b - 'a' + 10);
       if (b >= 'A' && b <= 'F') return (byte)(b - 'A' + 10);
       return -1;
   }

   /**
    * Turns len bytes from off into text of the named character set.
    * @exception UnsupportedEncodingException If the character set is not supported
    */
   static String toString(byte[] bytes, int off, int len, String charsetName)
       throws UnsupportedEncodingException
   {
       // An unknown name throws UnsupportedEncodingException. A range past the array end throws
       // IndexOutOfBoundsException.
       return new String(bytes, off, len, charsetName);
   }
}
