/*
 * Displays the current user's projects. On view creation it sends a SOAP request to the
 * project-info web service with the user id and a project status of "0", parses the JSON string
 * held in the response's first property with Gson into Project objects, and shows them through
 * ProjectAdapter. The web call is made inside onCreateView and its result is bound before the view
 * is returned. Tapping a project starts WelcomeActivity with that project's id and name plus the
 * user id.
 */
package com.selnenia.Controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnenia.adapter.ProjectAdapter;
import com.selnenia.model.Project;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import util.WebServiceUtil;

/**工程信息
 * */
public class Fragment_Main_Project extends Fragment {
    //命名空间
    private static final String nameSpace = "http://tempuri.org/";
    /**
     * Namespace followed by the method name, the SOAP action for getProjectInfo; it may use
     * methodName declared below because static fields are initialized before instance fields.
     */
    String soapAction = nameSpace+methodName;
    //服务器地址
    private static final String serviceURL = "http://203.0.113.10:61116/MobileSOA/JsonProjectInfoSOA.asmx";
    private ArrayList<Object> mData = null;
    private Context mContext;
    /**json方法名称*/
    private static final String methodName="getProjectInfo";
    private ListView list_project;//工程
    private ProjectAdapter mAdapter = null;
    private String UserId="";
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_project,container,false);
        // The creator of this fragment must pass arguments holding "User_Id"; the value is sent as
        // intUserId and later forwarded to the next screen.
        UserId= getArguments().getString("User_Id");
        mContext=getActivity();
        list_project = (ListView)view.findViewById(R.id.Plist);
        // The parameter list carries one map whose keys are the web method's parameter names;
        // inProjectStatus is fixed at "0".
        List<Map<String, String>> list =new ArrayList<Map<String, String>>();
        Map<String, String> map=new HashMap<String, String>();
        map.put("intUserId", UserId);
        map.put("inProjectStatus","0");
        list.add(map);
        SoapObject sObject= WebServiceUtil.getData(serviceURL,nameSpace,methodName,list);
        // A null response becomes "[]", so a failed call shows an empty list instead of reaching
        // the parser with nothing.
        String detail =sObject == null ? "[]" : sObject.getProperty(0).toString();//得到第一个属性，它的一个实例
        Gson gson=new Gson();
        ArrayList<Object> projects =gson.fromJson(detail, new TypeToken<List<Project>>() {}.getType());
        mAdapter = new ProjectAdapter(projects,mContext);
        list_project.setAdapter(mAdapter);
        list_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Project id and name are read back from the tapped row's text views, so the
                // adapter must fill pName and projectId for each row.
                TextView t= (TextView)view.findViewById(R.id.pName);
                String pName = t.getText().toString();
                TextView projectidView = (TextView)view.findViewById(R.id.projectId);
                String projectId = projectidView.getText().toString();

                Bundle bundle = new Bundle();
                bundle.putString("ProjectId", projectId);
                bundle.putString("pName", pName);
                bundle.putString("UserId", UserId);

                Intent intent = new Intent();

                intent.putExtras(bundle);
                intent.setClass(view.getContext(),
                        WelcomeActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }
}
