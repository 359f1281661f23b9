/*
 * Lists prices for the project id and price type passed as intent extras. onCreate sends both
 * values to a SOAP method through WebServiceUtil.getData, reads the first property of the response
 * as a JSON array of Price, and binds it to the list under a header with a back button. When no
 * rows come back, a no-data view is added as a second header. A scroll listener shows the invis
 * layout once the list has scrolled past its first position.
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
import com.selnenia.adapter.PriceAdapter;
import com.selnenia.model.Price;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import util.WebServiceUtil;

public class PriceQueryActivity extends AppCompatActivity {
    private ListView list_price = null;
    private Context mContext = null;
    private ArrayList<Object> mData = null;
    private PriceAdapter mAdapter = null;
    private Button btnBack;
	private static final String nameSpace = "http://tempuri.org/";
	private static final String serviceURL ="http://203.0.113.10:61116/MobileSOA/JsonPriceInfoSOA.asmx";
	private static final String methodName = "getDataPriceInfo";
    private LinearLayout invis;
    /**
     * The namespace followed by the method name.
     */
    String soapAction = nameSpace + methodName;
    private String ProjectId = "";
    private String PriceType = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pricequery);
        //取出传递的值
        Bundle bundle = this.getIntent().getExtras();
        ProjectId = bundle.getString("strProjectId");
        PriceType = bundle.getString("strPriceType");
        
        mContext = this;
        list_price = (ListView) findViewById(R.id.Plist);
        
        LayoutInflater inflater = LayoutInflater.from(PriceQueryActivity.this);  
        // Inflated without a parent so it can be handed to addHeaderView below.
        View headView = inflater.inflate(R.layout.price_header, null, false);  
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
		pro1.put("strProjectId", ProjectId);
		pro1.put("strPriceType", PriceType);
		propertyInfo.add(pro1);
		SoapObject response = WebServiceUtil.getData(serviceURL,nameSpace, methodName,propertyInfo);
		// A null response becomes an empty JSON array, which leads to the no-data header instead
		// of a failure.
		String jsonString = response == null ? "[]" : response.getProperty(0).toString();
		Gson gson = new Gson();
		
		// Gson returns an ArrayList of Price for this List type, which is what the raw ArrayList
		// variable receives.
		ArrayList<Object> ps  = gson.fromJson(jsonString, new TypeToken<List<Price>>() {}.getType());
		
		mAdapter = new PriceAdapter(mContext, ps);
		
		// Headers are added before setAdapter, as older Android versions require.
		list_price.addHeaderView(headView);
		// With no rows the list positions are 0 for the header and 1 for the no-data view.
		if(ps.size()==0){
			//没有任何记录
			list_price.addHeaderView(nodataView);
		}
		list_price.setAdapter(mAdapter);
		list_price.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			//firstVisibleItem  listview的第一行的索引
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// firstVisibleItem counts header views, so 0 means the header is at the top; from
				// position 1 on the invis bar is shown, and scrolling back hides it.
				if(firstVisibleItem >= 1){
					invis.setVisibility(View.VISIBLE);
				}else{
					invis.setVisibility(View.GONE);
				}
				
			}
		});
    }

}
