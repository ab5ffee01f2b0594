package oracle.i18n.net;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public
class URLDecoder {

   private static final byte M_C_SPACE         = (byte)0x20;
   private static final byte M_C_PLUS          = (byte)0x2b;
   private static final byte M_C_PERCENT       = (byte)0x25;
   /**
    * Final static field, so it must be assigned on every path of the static block; the catch
    * rethrows for that reason.
    */
   private static final float JDK_VERS;
   
   /**
    * Major.minor Java version, read once when the class is loaded.
    */
    static 
    {  String version = System.getProperty("java.version");
       version = version.substring(0, Math.min(3, version.length()));
        // Only the first three characters are parsed, for example "1.8.0_202" becomes 1.8. A
        // property shorter than three characters is parsed whole.
        try                      
        {                                 
            JDK_VERS = (new Float( version )).floatValue();             
        }                         
        catch( NumberFormatException exc )             
        {                                 
            throw new IllegalArgumentException( "failed to get the JDK version: " + version );         
        }             
    }


   private URLDecoder() {}

   /**
    * Decodes a "x-www-form-urlencoded" string as UTF-8.
    * Returns null if the character set is not supported.
    */
    public static String decode(String encoded)
    {
       String decoded = null;
       try
       {
           decoded = decode(encoded, "UTF8" );
       }
       catch ( UnsupportedEncodingException purposefullyIgnored )
       {
       }
       return decoded;
    }

   /**
    * Decodes a "x-www-form-urlencoded" string.
    * 
    * @param encoded The "x-www-form-urlencoded" encoded string
    * @param charsetName The character set name (IANA name)
    * @return The decoded string
    * @exception NumberFormatException If the string contains an incorrectly
    *                                  formatted escape sequence
    * @exception UnsupportedEncodingException If the character set is not supported
    * @exception NullPointerException  if encoded is null
    */
   public static String decode(String encoded, String charsetName )
       throws UnsupportedEncodingException
   {
       // ISO-8859-1 maps each char below 256 to one byte, so the escapes keep their positions; a
       // char above 255 becomes one replacement byte.
       byte encodedBytes[] = encoded.getBytes("ISO-8859-1");
       ByteArrayOutputStream  baos = new ByteArrayOutputStream(encoded.length ());
       for (int i = 0; i < encodedBytes.length; i++)
       {
         switch (encodedBytes[i])
         {
         case M_C_PLUS:
           baos.write(M_C_SPACE);
           break;
             
         case M_C_PERCENT:
           // Check for a malformed escape sequence
           byte b1, b2;
           // The escape needs two bytes after the percent sign. A trailing "%" or "%4" fails here
           // instead of reading past the end.
           if (   (i+2 >= encodedBytes.length) 
               || (  (b1 = MimeUtility.hex2val ( encodedBytes[i+1] )) == -1)
               || (  (b2 = MimeUtility.hex2val ( encodedBytes[i+2] )) == -1))
           { 
               // The detail shows the two bytes after the percent sign as numbers, with an empty
               // string for any byte past the end. For example, "%G1" gives "71,49".
               String detail = (i+1 < encodedBytes.length ? encodedBytes[i+1] : "") + ","
                               + (i+2 < encodedBytes.length ? encodedBytes[i+2] : "");
               throw new NumberFormatException( GDKMessage.getMessage( GDKMessage.INVALID_NUMERIC_STRING, detail ) );
           }
           // decode the two hex digits into one byte
           baos.write( ( b1 << 4) + b2 );
           // Skips the two hex digits; the loop's own increment moves past the escape.
           i += 2;
           break;
         default:
           // default writes the read byte
           baos.write( encodedBytes[i] );
           break;
         }
       }
              
       byte decodedBytes[] = baos.toByteArray  ();
       // Bytes are turned into text only after all escapes are decoded, so a multibyte sequence
       // split across several escapes is rebuilt whole.
       return MimeUtility.toString( decodedBytes, 0, decodedBytes.length, charsetName); 
   }
}
