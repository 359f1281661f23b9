/*
 * Lists the projects of the user whose id arrives in the User_Id extra. onCreate queries a SOAP
 * method with that id and status "0", parses the first response property as a JSON array of
 * Project, and shows it under a header. Tapping a row reads the project name and id from the row's
 * text views and starts WelcomeActivity with them and the user id.
 */
package com.selnenia.Controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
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

public class ProjectListActivity extends AppCompatActivity {
    private ListView list_project = null;
    private Context mContext = null;
    private ArrayList<Object> mData = null;
    private ProjectAdapter mAdapter = null;
	private static final String nameSpace = "http://tempuri.org/";
	private static final String serviceURL ="http://203.0.113.10:61116/MobileSOA/JsonProjectInfoSOA.asmx";
	private static final String methodName = "getProjectInfo";
    String soapAction = nameSpace + methodName;
    /**
     * Read from extras in onCreate and forwarded with every row click.
     */
    private String UserId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.projectlist);
        
        Intent intent = this.getIntent();  
        // getExtras returns null when the activity is started without extras, so this line needs
        // the User_Id extra present to avoid a NullPointerException.
        UserId = intent.getExtras().getString("User_Id");  

        mContext = this;
        list_project = (ListView) findViewById(R.id.Plist);
        LayoutInflater inflater = LayoutInflater.from(ProjectListActivity.this);  
        View headView = inflater.inflate(R.layout.project_header, null, false);  
        
        List<Map<String, String>> propertyInfo = new ArrayList<Map<String, String>>();
		Map<String, String> pro1 = new HashMap<String, String>();
		pro1.put("intUserId", UserId);
		// The status is sent as the string "0".
		pro1.put("inProjectStatus", "0");
		propertyInfo.add(pro1);
		SoapObject response = WebServiceUtil.getData(serviceURL,nameSpace, methodName,propertyInfo);
		// A null response becomes an empty JSON array, so the list shows only the header.
		String jsonString = response == null ? "[]" : response.getProperty(0).toString();
		Gson gson = new Gson();
		ArrayList<Object> ps  = gson.fromJson(jsonString, new TypeToken<List<Project>>() {}.getType());
		
		mAdapter = new ProjectAdapter(ps, mContext);
		// Added before setAdapter, as older Android versions require; the header takes position 0.
		list_project.addHeaderView(headView);
		list_project.setAdapter(mAdapter);
		
		list_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				/*重新获取TextView*/
				TextView t = (TextView) view.findViewById(R.id.pName); 
				// Values come from the tapped row's displayed text, not from the adapter's data
				// list.
				String pName = t.getText().toString();
				
				/*重新获取TextView*/
				TextView projectIdView = (TextView) view.findViewById(R.id.projectId); 
				String projectId = projectIdView.getText().toString();
				
				Bundle bundle = new Bundle();
			
				// Extras for the next screen are ProjectId, pName and UserId.
				bundle.putString("ProjectId", projectId);
				bundle.putString("pName", pName);
				bundle.putString("UserId", UserId);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(ProjectListActivity.this, WelcomeActivity.class);
				// This activity is not finished, so back returns to the list.
				ProjectListActivity.this.startActivity(intent);
			}
			
		});
    }
    

}
