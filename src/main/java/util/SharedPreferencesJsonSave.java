/*
 * Keeps a roster of login users in a SharedPreferences file, with one entry per user name.
 * setDataList writes each user as a Gson JSON string keyed by that user's name, and deleteData
 * removes one entry. getDataList rebuilds the list from the keys alone and gives every entry the
 * same icon, so the stored JSON is never parsed back.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.selnenia.model.LoginUserList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SharedPreferences对象共享泛型
 */
public class SharedPreferencesJsonSave {
	/**
	 * Each instance reads and writes the file named when it was created.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	// 构造方法，需要其上下文和要存储的首选项名称
    public SharedPreferencesJsonSave(Context mContext, String perName) {
        preferences = mContext.getSharedPreferences(perName, Context.MODE_PRIVATE);
        // This one editor is reused by every write, so changes from setDataList and deleteData all
        // go through it.
        editor = this.preferences.edit();
    }

    // 存储数据
    public <T> void setDataList(List<LoginUserList> datalist) {
        // Null or empty input returns early without committing anything.
        if (null == datalist || datalist.size() <= 0)
            return;
        LoginUserList usermodel;
        // 遍历
        for (int i = 0; i < datalist.size(); i++) {
            usermodel = datalist.get(i);

            Gson gson = new Gson();
            //转换成json数据，再保存
            String strJson = gson.toJson(datalist.get(i));
            // Entries are keyed by user name, so two users with the same name leave only the later
            // one's JSON.
            this.editor.putString(usermodel.getUser(),strJson);
        }
        this.editor.commit();
    }
    /**
     * 删除指定key的数据
     */
    public void deleteData(String key) {
        this.editor.remove(key);//移除该key对应的值
        this.editor.commit();//提交
    }

    public <T> List<LoginUserList> getDataList(int icon){
        List<LoginUserList> datalist=new ArrayList<LoginUserList>();
        // getAll returns entries in no defined order, so the result may differ from the order in
        // which users were saved.
        Map<String,?> allContent=preferences.getAll();//获取所有保存的数据，转换成为键值对的Map形式
        for (Map.Entry<String,?> entry:allContent.entrySet()){
            LoginUserList usermodel=new LoginUserList();//创建元素的类实例
            // Only the key is used. The saved JSON value and any fields other than the name are
            // dropped.
            usermodel.setUser(entry.getKey());//设置账户名
            usermodel.setIcon(icon);//设置图标
            datalist.add(usermodel);
        }

        return datalist;

    }
}
