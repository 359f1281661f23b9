/*
 * Stores and reads three speech settings, namely voice person, volume level and speed, as strings
 * in the private SharedPreferences file "PreferencesSet". Each call opens the file by name through
 * the held Context. The save and read methods share data only through that file and its three
 * keys, so a getter returns its default until the matching save has run.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesSetService {
    private Context context;

    public PreferencesSetService(Context context) {
        //为连接获取上下文
        this.context = context;
    }

    public void save(String VoicePerson) {
        //首选项的保存
        SharedPreferences preferences = context.getSharedPreferences(
                "PreferencesSet", Context.MODE_PRIVATE);//第一个是使用的文件名字串，第二个是使用的访问模式，比如私有等
        SharedPreferences.Editor editor = preferences.edit();//设置editor
        editor.putString("VoicePerson", VoicePerson);
        // commit writes to disk synchronously on the calling thread before returning; its success
        // result is not checked here.
        editor.commit();//提交内容
    }

    public void saveVoiceLevel(String VoiceLevel) {
        //首选项的保存
        SharedPreferences preferences = context.getSharedPreferences(
                "PreferencesSet", Context.MODE_PRIVATE);//第一个是使用的文件名字串，第二个是使用的访问模式，比如私有等
        SharedPreferences.Editor editor = preferences.edit();//设置editor
        editor.putString("VoiceLevel", VoiceLevel);
        editor.commit();//提交内容
    }

    public void saveVoiceSpeed(String VoiceSpeed) {
        //首选项的保存
        SharedPreferences preferences = context.getSharedPreferences(
                "PreferencesSet", Context.MODE_PRIVATE);//第一个是使用的文件名字串，第二个是使用的访问模式，比如私有等
        SharedPreferences.Editor editor = preferences.edit();//设置editor
        editor.putString("VoiceSpeed", VoiceSpeed);
        editor.commit();//提交内容
    }

    //设置说话人的首选项读取
    public String getViocePerson() {
        SharedPreferences perf = context.getSharedPreferences("PreferencesSet",
                Context.MODE_PRIVATE);
        // Returns "xiaoyan" until save has stored a value under the "VoicePerson" key.
        return perf.getString("VoicePerson", "xiaoyan");
    }

    //设置音量的首选项读取
    public String getVioceLevel() {
        SharedPreferences perf = context.getSharedPreferences("PreferencesSet",
                Context.MODE_PRIVATE);
        // Level and speed are kept as strings, so callers must parse them. Unset values read as
        // "80".
        return perf.getString("VoiceLevel", "80");
    }

    //设置速度的首选项读取
    public String getVioceSpeed() {
        SharedPreferences perf = context.getSharedPreferences("PreferencesSet",
                Context.MODE_PRIVATE);
        return perf.getString("VoiceSpeed", "80");
    }
}
