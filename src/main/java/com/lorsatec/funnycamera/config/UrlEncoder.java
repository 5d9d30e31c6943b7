/*
 * Form-encodes text: letters, digits and " - _ . *" pass through, space becomes '+', and every
 * other character becomes its UTF-8 bytes as uppercase %XX escapes. The safeChars table is filled
 * once in the static block, and encode uses toHexDigit for each half of a byte.
 */
package com.lorsatec.funnycamera.config;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

public final class UrlEncoder {
    /**
     * Indexed by char code below 256; true marks characters written without escaping.
     */
    private static boolean[] safeChars = new boolean[256];

    static {
        for (int i = 0; i < 256; i++) {
            safeChars[i] = (i >= '0' && i <= '9') || (i >= 'A' && i <= 'Z') || (i >= 'a' && i <= 'z');
        }
        safeChars[' '] = true;
        safeChars['-'] = true;
        safeChars['_'] = true;
        safeChars['.'] = true;
        safeChars['*'] = true;
    }

    /**
     * Maps 0 to 15 onto '0' to '9' and 'A' to 'F'; any out-of-range value becomes '0'.
     */
    private static char toHexDigit(int i) {
        if (i < 16 && i >= 0) {
            if (i < 10) return (char) (i + '0');
            return (char) (i + 'A' - 10);
        }
        return '0';
    }

    // form-encodes a string, unsafe characters as percent-escaped UTF-8
    public static String encode(String s) {
        // A null input returns null rather than "".
        if (s == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer(s.length());
        boolean flag = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '\u0100' && safeChars[c]) {
                // Example: "a b" becomes "a+b".
                buffer2.append(c == ' ' ? '+' : c);
                flag = true;
            } else {
                try {
                    if (flag) {
                        buffer = new StringBuffer();
                        flag = false;
                    }
                    buffer.append(c);
                    // A high surrogate followed by a low surrogate is kept together so the pair
                    // encodes as one four-byte UTF-8 sequence, and the index skips the low half.
                    if (('\uD800' <= c) && (c <= '\uDBFF') && (i + 1 < s.length())) {
                        char c2 = s.charAt(i + 1);
                        if (('\uDC00' <= c2) && (c2 <= '\uDFFF')) {
                            buffer.append(c2);
                            i++;
                        }
                    }
                } catch (Exception ex) {
                    buffer = new StringBuffer();
                    continue;
                }
                // buffer holds only the current unsafe character or pair, because it is reset at
                // the end of each escape. Each character is encoded on its own.
                String chunk = buffer.toString();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(bos);

                try {
                    dos.write(chunk.getBytes("UTF-8"));
                    dos.flush();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                byte[] chunks = bos.toByteArray();
                // the chunk's standard UTF-8 bytes, with no length prefix
                byte[] real = new byte[chunks.length];
                for (int index = 0; index < real.length; index++) {
                    real[index] = chunks[index];
                }
                for (int p = 0; p < real.length; p++) {
                    buffer2.append('%');
                    // Bytes are signed. Example: 'é' encodes as 0xC3 0xA9. 0xC3 is -61, and -61 >>
                    // 4 is -4, which masked with 0xf gives 12, so 'C'; the result is "%C3%A9".
                    buffer2.append(toHexDigit(real[p] >> 4 & 0xf));
                    buffer2.append(toHexDigit(real[p] & 0xf));
                }
                buffer = new StringBuffer();
                try {
                    dos.close();
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer2.toString();
    }
}
