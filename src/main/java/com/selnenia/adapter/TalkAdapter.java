/*
 * Renders a chat transcript in which each entry's runtime class picks one of four row layouts:
 * Human, Robot, Rdata (a nested result list) or RobotQueryModel. getItemViewType maps the class to
 * a type number. getView then inflates a new layout or recycles an old one, fetches that layout's
 * holder, and binds the item's fields into it. Each holder kind is kept under its own tag key.
 * Only robot query rows report themselves as enabled, so only they respond to clicks. The data
 * list is the caller's own, held without copying.
 */
package com.selnenia.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.Human;
import com.selnenia.model.Rdata;
import com.selnenia.model.Robot;
import com.selnenia.model.RobotQueryModel;

import java.util.ArrayList;

/***
 * 通过adapter的方式实现对话内容的绑定查询
 */
public class TalkAdapter extends BaseAdapter {

    private ArrayList<Object> mData = null;//数据集合
    private Context mContext = null;//上下文

    /**
     * Type numbers must stay within 0 to getViewTypeCount() - 1, because ListView uses them as
     * indices into its per-type recycle pools.
     */
    private static final int TYPE_HUMAN = 0;//人的布局类型
    private static final int TYPE_ROBOT = 1;//机器人的布局类型
    private static final int TYPE_RDATA = 2;//结果集的布局类型
    private static final int TYPE_ROBOTQUERY=3;//机器人查询结果的布局类型

    public TalkAdapter(Context context, ArrayList<Object> data) {//构造方法，通过数据和上下文进行实例化
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView consult isEnabled for each position. Returning true would
        // skip that check and treat every row as clickable.
        return false;//并非所有item都可点击，由isEnabled决定
    }

    @Override
    public boolean isEnabled(int position) {

        // Human, robot and result-set rows are therefore not clickable. Only rows holding a
        // RobotQueryModel are.
        if (getItemViewType(position) == TYPE_ROBOTQUERY)//只有机器人查询结果布局可以点击
            return true;
        else
            return false;
    }

    @Override
    public int getItemViewType(int position) {//获取对应的itemtype

        int type = 0;
        // The type comes from the entry's runtime class. For example, a Robot at position 3 gives
        // 1, which selects the item_robot layout in getView.
        if (mData.get(position) instanceof Robot) {
            type = TYPE_ROBOT;
        } else if (mData.get(position) instanceof Human) {
            type = TYPE_HUMAN;
        } else if (mData.get(position) instanceof Rdata) {
            type = TYPE_RDATA;
        } else if (mData.get(position) instanceof RobotQueryModel) {
            type = TYPE_ROBOTQUERY;
        } else {
            // Any other class, and also null, falls back to BaseAdapter's default of 0, which is
            // the same number as TYPE_HUMAN.
            return super.getItemViewType(position);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {//设置最大的布局类型的数量
        // This must equal the number of distinct type values, 0 to 3. ListView sizes its recycle
        // pools from it.
        return 4;
    }

    private static class ViewHuman {//人的布局holder缓存
        TextView txt_bname;//人的名字
        ImageView img_icon;//人的头像
    }

    private static class ViewRobot {//机器人布局holder缓存
        ImageView img_icon;//机器人头像
        TextView txt_aname;//机器人名字
    }

    private static class ViewRobotQuery {//机器人查询结果布局holder缓存
        ImageView img_icon;//项目图标
        TextView txt_Info;//项目信息
        TextView txt_Type;//项目类型
    }

    private static class ViewRdata {//结果集布局holder缓存
        ImageView img_icon;//图标
        ListView list_data;//结果列表
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);// 获取对应的布局类型

        // Only the holder that matches type is assigned below; the other three stay null and are
        // not touched in this call.
        ViewHuman HumanHolder = null;//初始化
        ViewRobot RobotHolder = null;//初始化
        ViewRdata RdataHolder = null;//初始化
        ViewRobotQuery RobotQueryHolder = null;//初始化

        // ListView only passes back a convertView that was inflated for the same view type. So the
        // tag read in the else branch is a holder created by the matching case here.
        if (convertView == null) {
            switch (type) {
                case TYPE_HUMAN:
                    HumanHolder = new ViewHuman();// 进行HumanHolder的初始化
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_human, parent, false);// 根据上下文参数进行布局的初始化
                    HumanHolder.txt_bname = (TextView) convertView.findViewById(R.id.txt_name);//初始化人的名字的控件
                    HumanHolder.img_icon = (ImageView) convertView
                            .findViewById(R.id.img_icon);// 初始化人的头像的控件
                    convertView.setTag(R.id.Tag_Human, HumanHolder);// 初始化人的holder的资源
                    break;

                case TYPE_ROBOT:
                    RobotHolder = new ViewRobot();// 初始化机器人Holder资源
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_robot, parent, false);// 根据上下文参数进行机器人布局初始化
                    RobotHolder.img_icon = (ImageView) convertView
                            .findViewById(R.id.img_icon);// 机器人头像资源的初始化
                    RobotHolder.txt_aname = (TextView) convertView
                            .findViewById(R.id.txt_aname);// 初始化机器人名字的控件
                    convertView.setTag(R.id.Tag_ROBOT, RobotHolder);// 初始化机器人的holder
                    break;

                case TYPE_RDATA:
                    RdataHolder = new ViewRdata();// 初始化结果集的holder资源
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_rdata, parent, false);// 根据上下文参数进行结果集布局初始化
                    // The result set is shown as a ListView nested inside this row, and it gets
                    // its own adapter during binding.
                    RdataHolder.list_data = (ListView) convertView
                            .findViewById(R.id.list_rdata);// 结果列表ListView的初始化
                    RdataHolder.img_icon = (ImageView) convertView
                            .findViewById(R.id.img_icon);// 进行图标控件的初始化
                    convertView.setTag(R.id.Tag_Rdata, RdataHolder);// 初始化结果集的Holder
                    break;

                case TYPE_ROBOTQUERY:
                    RobotQueryHolder = new ViewRobotQuery();
                    // 初始化响应holder资源
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_robot_queryresult, parent, false);// 根据上下文参数进行查询结果布局初始化
                    RobotQueryHolder.img_icon = (ImageView) convertView
                            .findViewById(R.id.img_icon);// 项目的图标的初始化
                    RobotQueryHolder.txt_Info = (TextView) convertView
                            .findViewById(R.id.txt_Info);// 信息控件的初始化
                    RobotQueryHolder.txt_Type = (TextView) convertView
                            .findViewById(R.id.txt_Type);// 项目类型控件的初始化
                    convertView.setTag(R.id.Tag_RobotQuery, RobotQueryHolder);
                    break;
            }

        } else {//如果已经存在
            switch (type) {// 获取对应类型的Holder
                case TYPE_HUMAN:
                    HumanHolder = (ViewHuman) convertView.getTag(R.id.Tag_Human);
                    break;

                case TYPE_ROBOT:
                    RobotHolder = (ViewRobot) convertView.getTag(R.id.Tag_ROBOT);
                    break;

                case TYPE_RDATA:
                    RdataHolder = (ViewRdata) convertView.getTag(R.id.Tag_Rdata);
                    break;

                case TYPE_ROBOTQUERY:
                    RobotQueryHolder = (ViewRobotQuery) convertView.getTag(R.id.Tag_RobotQuery);
                    break;
            }
        }

        Object obj = mData.get(position);// 获取相应位置的数据
        switch (type) {
            case TYPE_HUMAN:
                Human human = (Human) obj;
                // A null entry reaches this case because of the default type of 0. The row then
                // keeps whatever its inflated or recycled layout already shows.
                if (human != null) {
                    HumanHolder.txt_bname.setText(human.getbName());
                    // setImageResource takes a drawable resource id, so getbIcon must return one;
                    // the same applies to the other icon getters below.
                    HumanHolder.img_icon.setImageResource(human.getbIcon());
                }
                break;

            case TYPE_ROBOT:
                Robot robot = (Robot) obj;
                if (robot != null) {
                    RobotHolder.img_icon.setImageResource(robot.getaIcon());
                    // The name is parsed as HTML, so any markup in it is rendered rather than
                    // shown as text.
                    RobotHolder.txt_aname.setText(Html.fromHtml(robot.getaName()));
                }
                break;

            case TYPE_RDATA:
                Rdata rdata = (Rdata) obj;
                if (rdata != null) {
                    // A new TalkSonAdapter is built on every bind, including for recycled rows.
                    // This way the nested list always shows this Rdata's own list and never a
                    // previous row's.
                    TalkSonAdapter areaAdapter = new TalkSonAdapter(mContext,
                            rdata.getMylist());
                    RdataHolder.list_data.setAdapter(areaAdapter);
                    RdataHolder.img_icon.setImageResource(rdata.getaIcon());
                }
                break;

            case TYPE_ROBOTQUERY:
                RobotQueryModel rdt = (RobotQueryModel) obj;
                if (rdt != null) {
                    RobotQueryHolder.img_icon.setImageResource(rdt.getjIcon());
                    // The name is wrapped in u tags so the clickable query result appears
                    // underlined. The name itself is also interpreted as HTML.
                    RobotQueryHolder.txt_Info.setText(Html.fromHtml("<u>"
                            + rdt.getjName() + "</u>"));
                    RobotQueryHolder.txt_Type.setText(rdt.getqType());
                }
                break;
        }

        return convertView;
    }
}
