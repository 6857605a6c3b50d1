/*
 * Reversible per-character bit shifting of strings; Encrypt and Decrypt must use the same shift
 * cycle for each index.
 */
package coop.nddb.utils;

public class EncryptionDecryption
{
    // Shifts each character left by a cycling amount (1..5, then 0)
    public static String Encrypt(String strToEnc)
    {
        char ch;
        int shift=0;
        // An empty string gives an empty result, and a null string throws.
        int strLen = strToEnc.length();
        char strNewChar[] = new char[strLen];

        for(int i = 0; i<strLen; i++)
        {
            shift++;
            if(shift>5)shift = 0;
            ch = strToEnc.charAt(i);
            // Example: 'A' (65) at index 0 is shifted by 1 to 130, and any character at index 5
            // uses shift 0 and stays unchanged.
            ch = (char) (ch << shift);
            strNewChar[i] = ch;
        }
        strToEnc = new String(strNewChar);
        return strToEnc;
    }

    // Reverses Encrypt by shifting right with the same cycle
    public static String Decrypt(String strToDec)
    {
        char ch;
        int shift=0;
        int strLen = strToDec.length();
        char strNewChar[] = new char[strLen];

        for(int i = 0; i<strLen; i++)
        {
            shift++;
            if(shift>5)shift = 0;
            ch = strToDec.charAt(i);
            // Example: 130 at index 0 shifts right by 1 back to 65.
            ch = (char) (ch >> shift);
            strNewChar[i] = ch;
        }
        strToDec = new String(strNewChar);
        return strToDec;
    }
}
