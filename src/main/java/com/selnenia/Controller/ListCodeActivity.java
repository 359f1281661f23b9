/*
 * Shows the rows of one list, chosen by the List_Code extra, for a given user and project.
 * onCreate reads three extras and sends them as one parameter map to the JsonDataByListCode SOAP
 * operation through WebServiceUtil. It then parses the first property of the reply with Gson as a
 * JSON array of ListCodeModel. The result feeds ListCodeAdapter and the header title, a no-data
 * row is added when the array is empty, and a scroll listener toggles the invis layout once the
 * header leaves the top.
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
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnenia.adapter.ListCodeAdapter;
import com.selnenia.model.ListCodeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import util.WebServiceUtil;

public class ListCodeActivity extends AppCompatActivity {
    private Context mContext;
    private ListView Code_list;
    private LinearLayout invis;
    private TextView headerTitle;
    private Button btnBack;

    private ArrayList<Object> mData = null;
    private ListCodeAdapter mAdapter = null;

    /**
     * Endpoint, namespace and operation name passed to WebServiceUtil.getData for the single
     * request this screen makes.
     */
    private static final String serviceURL = "http://203.0.113.10:61116/MobileSOA/JsonReportInfoSOA.asmx";
    private static final String nameSpace = "http://tempuri.org/";
    private static final String methodName = "JsonDataByListCode";
    String soapAction = nameSpace + methodName;

    private String UserId = "";
    private String ProjectId = "";
    private String ListCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_code);

        // getExtras() must return a Bundle here. A missing key yields null, which is put into the
        // request map unchanged.
        Bundle bundle = this.getIntent().getExtras();
        UserId = bundle.getString("User_Id");
        ProjectId = bundle.getString("Project_Id");
        ListCode = bundle.getString("List_Code");

        this.mContext = this;
        Code_list = (ListView) findViewById(R.id.codelist);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Header and no-data views are inflated without a parent because the ListView attaches
        // them itself through addHeaderView.
        View headView = mInflater.inflate(R.layout.list_code_header, null, false);
        View nodataView = mInflater.inflate(R.layout.item_nodata, null, false);
        btnBack = (Button) headView.findViewById(R.id.btn_back);
        // The back button sits inside the header view, which is a list row, so it scrolls away
        // with the list.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        invis = (LinearLayout) findViewById(R.id.invis);

        //WebService业务逻辑
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("User_Id", UserId);
        map.put("Project_Id", ProjectId);
        map.put("List_Code", ListCode);
        list.add(map);
        // All three parameters travel in one map inside the list. A null reply is turned into "[]"
        // on the next line, so parsing yields an empty list instead of failing.
        SoapObject detail = WebServiceUtil.getData(serviceURL, nameSpace, methodName, list);
        // 获取返回的数据
        String str = detail == null ? "[]" : detail.getProperty(0).toString();
        // 创建Gson对象
        Gson gson = new Gson();
        // Gson builds an ArrayList for a List type, which is why the result can be held in
        // ArrayList<Object>. Each element is a ListCodeModel, which the cast for the title relies
        // on. Reply text that is not a JSON array makes fromJson throw.
        ArrayList<Object> ps = gson.fromJson(str, new TypeToken<List<ListCodeModel>>() {}.getType());

        mAdapter = new ListCodeAdapter(mContext, ps);

        headerTitle = (TextView) headView.findViewById(R.id.codetitle);
        // Example: with ListCode "A1" and no rows the title is "清单编号:A1". With rows, " | 清单名称:"
        // followed by the first row's getList_Name() is appended.
        if(ps.size() == 0) {
            headerTitle.setText("清单编号:" + ListCode);
        } else {
            ListCodeModel codeModel = (ListCodeModel)ps.get(0);
            headerTitle.setText("清单编号:" + ListCode + " | 清单名称:" + codeModel.getList_Name());
        }
        // headView is added first, so it is position 0, and the no-data row, when present, becomes
        // position 1. Both are added before setAdapter, which older platform versions require for
        // header views.
        Code_list.addHeaderView(headView);
        if(ps.size() == 0) {
            Code_list.addHeaderView(nodataView);
        }
        Code_list.setAdapter(mAdapter);
        Code_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Positions count header views, so firstVisibleItem 0 means the header is still at
                // the top. Once it scrolls off (1 or more), the invis layout outside the list is
                // shown, and it is hidden again when the header returns.
                if (firstVisibleItem >= 1) {
                    invis.setVisibility(View.VISIBLE);
                } else {
                    invis.setVisibility(View.GONE);
                }
            }
        });
    }


}
