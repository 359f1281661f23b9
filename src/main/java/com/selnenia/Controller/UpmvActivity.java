/*
 * Shows report rows for a user, project, model and version, all read from intent extras. onCreate
 * sends the four values to a SOAP method, parses the first response property as a JSON array of
 * UpmvModel, and binds it to the list under a header holding a back button. An empty result adds a
 * no-data view as a second header. A scroll listener shows the invis layout once the list moves
 * past its first position.
 */
package com.selnenia.Controller;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.jcm001.xfapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnenia.adapter.UpmvAdapter;
import com.selnenia.model.UpmvModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import util.WebServiceUtil;

public class UpmvActivity extends AppCompatActivity {
    private ListView list_Upmv = null;
    private Context mContext = null;
    private ArrayList<Object> mData = null;
    private UpmvAdapter mAdapter = null;
    private LinearLayout invis;
	private static final String nameSpace = "http://tempuri.org/";
	private static final String serviceURL ="http://203.0.113.10:61116/MobileSOA/JsonReportInfoSOA.asmx";
	private static final String methodName = "JsonDataByUPMV";
    /**
     * The namespace followed by the method name.
     */
    String soapAction = nameSpace + methodName;
    private String UserId = "";
    private String ProjectId = "";
    private String ModelId = "";
    private String VersionId = "";
    private Button btnBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_upmv);
        //取出传递的值
        Bundle bundle = this.getIntent().getExtras();
        // Assigned to a local that hides the UserId field; the request map below reads this local
        // while the field keeps its empty default.
        String UserId = bundle.getString("User_Id");
        // Launch requires extras; missing keys give null values that are sent unchanged.
        ProjectId = bundle.getString("Project_Id");
        ModelId = bundle.getString("Model_Id");
        VersionId = bundle.getString("Version_Id");

        mContext = this;
		LayoutInflater inflater = LayoutInflater.from(UpmvActivity.this);  
		
        list_Upmv = (ListView) findViewById(R.id.ulist);
        // Inflated without a parent for use as a list header.
        View headView = inflater.inflate(R.layout.list_upmv_header, null, false); 
        View nodataView = inflater.inflate(R.layout.item_nodata, null, false); 

        btnBack = (Button) headView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        invis = (LinearLayout) findViewById(R.id.invis);

        List<Map<String, String>> propertyInfo = new ArrayList<Map<String, String>>();
		Map<String, String> pro1 = new HashMap<String, String>();
		pro1.put("User_Id", UserId);
		pro1.put("Project_Id", ProjectId);
		pro1.put("Model_Id", ModelId);
		pro1.put("Version_Id", VersionId);
		propertyInfo.add(pro1);
		SoapObject response = WebServiceUtil.getData(serviceURL,nameSpace, methodName,propertyInfo);
		// A null response becomes an empty JSON array, which leads to the no-data header.
		String jsonString = response == null ? "[]" : response.getProperty(0).toString();
		Gson gson = new Gson();
		
		// Gson yields an ArrayList of UpmvModel for this List type.
		ArrayList<Object> ps  = gson.fromJson(jsonString, new TypeToken<List<UpmvModel>>() {}.getType());
		mAdapter = new UpmvAdapter(mContext, ps);
		
		// Headers go in before setAdapter, which older Android versions require.
		list_Upmv.addHeaderView(headView);
		if(ps.size()==0){
			//没有任何记录
			list_Upmv.addHeaderView(nodataView);
		}

		list_Upmv.setAdapter(mAdapter);
		list_Upmv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			//firstVisibleItem  listview的第一行的索引
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem includes headers; at 0 the header is on top and invis is
				// hidden, and from 1 on it is shown.
				if(firstVisibleItem >= 1){
					invis.setVisibility(View.VISIBLE);
				}else{
					invis.setVisibility(View.GONE);
				}
				
			}
		});
    }
}
