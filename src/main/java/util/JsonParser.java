/*
 * Joins the words of one dictation result into plain text.
 */
package util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 听写结果的Json解析
 */
public class JsonParser {

    /**
     * 取出一次听写结果中的词语并拼接：{"ws":[{"cw":[{"w":"..."}]}]}
     */
    public static String parseIatResult(String json) {
        StringBuilder ret = new StringBuilder();
        try {
            JSONArray words = new JSONObject(new JSONTokener(json)).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 每个词取第一个候选词
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                // For example, ws entries whose w values are 清单 and 信息 give 清单信息.
                ret.append(items.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            // On malformed JSON or a missing key, the words gathered so far are still returned,
            // and that may be an empty string.
            e.printStackTrace();
        }
        return ret.toString();
    }
}
