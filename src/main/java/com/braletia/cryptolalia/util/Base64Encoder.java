/*
 * Converts bytes to standard Base64 text ('A'-'Z', 'a'-'z', '0'-'9', '+', '/', with '=' padding)
 * and back, using two lookup tables built in static initializers. decodeTable is filled from
 * encodeTable, so the encode block must run first, and their textual order guarantees that. encode
 * splits input into 57-byte chunks, and each chunk becomes one 76-character line followed by the
 * platform line separator, including after the last line. decode skips spaces, tabs and line
 * breaks, so it accepts encode's output directly.
 */
package com.braletia.cryptolalia.util;

/*****************************************
 * Base64加密解密
 * 
 */
public final class Base64Encoder
{

    private static final String lineSeparator = System.getProperty("line.separator");

    /**编码**********************************************************************/
    private static char[] encodeTable =  new char[64];
    static// Populate encode table
    {
        char c;
        int ti=0;
        for (c='A'; c <= 'Z'; ++c)
            encodeTable[ti++] = c;
        
        for (c='a'; c <= 'z'; ++c)
            encodeTable[ti++] = c;
        
        for (c='0'; c <= '9'; ++c)
            encodeTable[ti++] = c;
        
        encodeTable[ti++] = '+';
        encodeTable[ti++] = '/';
    }
    public static String encode(byte[] buf) 
    {
        int size = buf.length;
        String lineSep = lineSeparator;
        // The output size is exact: one separator per started 57-byte chunk plus 4 characters per
        // started 3-byte group. For example, 60 bytes give 2 separators plus 80 characters (76 +
        // 4), and empty input gives an empty string.
        char[] ar = new char[(size + 57 - 1) / 57 * lineSep.length() + (size+2)/3*4];
        int a   = 0;
        int aa = 0;
        while (a < size) 
        {
            // 57 is a multiple of 3, so only the final chunk can need '=' padding.
            int len = Math.min(size-a, 57);
            char[] chunk = encodeChunk(buf, a + 0, len);
            for(char c : chunk)
            {
                ar[aa++] = c;
            }
            for (byte b : lineSep.getBytes()) 
            {
                ar[aa++] = (char) b;
            }
            a += len;
        }
        return String.valueOf(ar);
    }

    private static char[] encodeChunk(byte buf[], int a, int length) 
    {
        char out[] ;
        // number of output characters that carry data; the rest is '=' padding
        int oDataLen = ((length*4)+2)/3;
        // One byte gives 2 data characters plus "==", two bytes give 3 plus "=", and three bytes
        // give 4 with no padding.
        out = new char[((length+2)/3)*4];
        int aend = a + length;
        int oa  = 0;
        while (a < aend) 
        {
            int i1 = buf[a++]&0xFF;
            // Missing second or third bytes read as 0 so the bit arithmetic stays uniform; their
            // output positions become '=' below.
            int i2 = a < aend ? (buf[a++]&0xFF) : 0;
            int i3 = a < aend ? (buf[a++]&0xFF) : 0;

            int o1 = i1 >>> 2;
            int o2 = ((i1 & 0x3) << 4) | (i2 >>> 4);
            int o3 = ((i2 & 0xF) << 2) | (i3 >>> 6);
            int o4 = i3 & 0x3F;

            out[oa++] = encodeTable[o1];
            out[oa++] = encodeTable[o2];
            out[oa] = oa < oDataLen ? encodeTable[o3] : '=';
            oa++;
            out[oa] = oa < oDataLen ? encodeTable[o4] : '=';
            oa++;
        }
        return out;
    }

    /**解码**********************************************************************/
    private static byte[] decodeTable = new byte[128];
    static// Populate decode table
    {
        for (int ti=0; ti < decodeTable.length; ++ti)
        {
            decodeTable[ti] = -1;
        }
        // Every character outside the 64-symbol alphabet, '=' included, keeps -1 and is rejected
        // during decoding.
        for (byte b=0; b<64; b++) decodeTable[encodeTable[b]] = b;
    }
    public static byte[] decode(String s) 
    {
        char[] srcChars = new char[s.length()+3];
        int sac=0;
        for(int sl=0; sl<s.length(); sl++)
        {
            char srchar = s.charAt(sl);
            if(srchar!=' ' && srchar!='\r' && srchar!='\n' && srchar!='\t')
            {
                srcChars[sac++]=srchar;
            }
        }

        // Pads with '=' up to a multiple of 4; srcChars was sized with 3 spare slots for this.
        while(sac%4!=0)
        {
            srcChars[sac++]='=';
        }
        if (sac % 4 != 0)
        {
            throw new IllegalArgumentException(
            "Length of Base64 encoded input string is not a multiple of 4.");
        }
        // Strip trailing padding.
        while (sac>0 && srcChars[sac+0-1] == '=')
        {
            --sac;
        }
        // Each remaining character carries 6 bits, so 6 data characters give 36/8 = 4 bytes.
        int len = (sac*6)/8;
        byte[] out = new byte[len];

        int outIndex = 0;
        int sacEndt = sac+0;
        int ia = 0;

        while (ia < sacEndt) 
        {
            // 4 characters at a time
            int i1,i2,i3,i4;
            char c;
            c = srcChars[ia++];
            i1 = c > 127 ? -1: decodeTable[c];
            c = srcChars[ia++];
            i2 = c > 127 ? -1: decodeTable[c];
            // After stripping, the last group may have 2 or 3 characters. Absent ones decode as
            // 'A' (value 0), and the outIndex < len checks drop the bytes they would produce.
            c = (ia < sacEndt ? (srcChars[ia++]) : 'A');
            i3 = c > 127 ? -1: decodeTable[c];
            c = (ia < sacEndt ? (srcChars[ia++]) : 'A');
            i4 = c > 127 ? -1: decodeTable[c];

            // Check for invalid character (i.e., > 127, or d == -1).
            if (i1 == -1 || i2 == -1 || i3 == -1 || i4 == -1)
            {
                throw new IllegalArgumentException(
                    "Illegal character in Base64 encoded data.");
            }

            int o1 = ((i2 & 0xF) << 4) | (i3 >>> 2);// 0-255
            int o2 = ((i3 & 3) << 6) | i4;

            out[outIndex++] = (byte) ((i1 << 2) | (i2 >>> 4));

            if (outIndex < len)
            {
                out[outIndex++] = (byte)o1;
            }
            if (outIndex < len)
            {
                out[outIndex++] = (byte)o2;
            }
        }

        return out;

    }


}
