/*
 * Binds a list of Project objects to ListView rows, all of which use one layout. getView inflates
 * a row once and caches its four child views in a ProjectHolder, stored as a keyed tag. When a row
 * is recycled, getView reads that holder back and fills the image, id, name and description from
 * the Project at that position. The image path is joined to a fixed host prefix, passed through
 * WebServiceUtil.address, and loaded by Glide. The caller's list is held, not copied, so getCount
 * follows its current size.
 */
package com.selnenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.jcm001.xfapp.R;
import com.selnenia.model.Project;

import java.util.ArrayList;

import util.WebServiceUtil;

/**
 * 项目适配器
 */
public class ProjectAdapter extends BaseAdapter {
	private ArrayList<Object> mData;// 数据集合
	private Context mContext;// 上下文
	/**
	 * This is the only row type. getItemViewType is not overridden, so BaseAdapter's default of 0
	 * always selects this case.
	 */
	private static final int TYPE_PROJECT = 0;// 项目


	public ProjectAdapter(ArrayList<Object> mData, Context mContext) {
		super();
		this.mData = mData;
		this.mContext = mContext;
	}



	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// BaseAdapter's getItemViewType returns 0 for every position, so type is always
		// TYPE_PROJECT here.
		int type = getItemViewType(position);// 获取对应的View类型
		ProjectHolder projectHolder = null;// 项目holder

		if (convertView == null) {
			// 获取视图布局，初始化相关组件
			switch (type) {

			case TYPE_PROJECT:
				projectHolder = new ProjectHolder();// 创建项目holder
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.projectlist_item, parent, false);
				projectHolder.pImgage = (ImageView) convertView
						.findViewById(R.id.pImgage);
				projectHolder.pName = (TextView) convertView
						.findViewById(R.id.pName);
				projectHolder.pContent = (TextView) convertView
						.findViewById(R.id.pContent);
				projectHolder.projectId = (TextView) convertView
						.findViewById(R.id.projectId);
				// The holder is stored under a resource-id key, so the recycling branch must read
				// it back with the same Tag_project key.
				convertView.setTag(R.id.Tag_project, projectHolder);// 存储
				break;
			}

		} else {// 获取对应类型的holder
			switch (type) {

			case TYPE_PROJECT:
				projectHolder = (ProjectHolder) convertView
						.getTag(R.id.Tag_project);
				break;
			}
		}
		// The item is cast to Project, so the list must hold only Project instances or null. A
		// null entry leaves the row's inflated or recycled contents unchanged.
		Object obj = mData.get(position);// 获取相应位置的数据
		switch (type) {
		case TYPE_PROJECT:
			Project pro = (Project) obj;
			if (pro != null) {
				// The image address is the fixed prefix with the project's stored image path
				// appended directly, with no separator added.
				String urlPath = WebServiceUtil.address("http://203.0.113.10" + pro.getImage_Address());
				Glide.with(mContext).load(urlPath).fitCenter().into(projectHolder.pImgage);
				projectHolder.projectId.setText(pro.getProject_Id());
				projectHolder.pName.setText(pro.getProject_Name());
				projectHolder.pContent.setText(pro.getDescriptions());
			}
			break;

		}

		return convertView;
	}



	private static class ProjectHolder {

		// 项目相关的操作
		ImageView pImgage;// 项目图片
		TextView pName;// 项目名称
		TextView pContent;// 项目描述
		TextView projectId;// 项目Id
	}
}
