/*
 * Helper that reads a whole asset file into a string in the given charset.
 */
package util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能性函数
 */
public class FucUtil {

    /**
     * 读取asset目录下文件的文本，读取失败时返回空串
     */
    public static String readFile(Context mContext, String file, String code) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = mContext.getAssets().open(file)) {
            byte[] buf = new byte[1024];
            // Reads in 1 KB chunks until read reports the end of the stream.
            for (int len; (len = in.read(buf)) > 0; ) {
                out.write(buf, 0, len);
            }
            // code is a charset name. An unknown one throws UnsupportedEncodingException, which is
            // an IOException, so it also yields the empty string.
            return out.toString(code);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
