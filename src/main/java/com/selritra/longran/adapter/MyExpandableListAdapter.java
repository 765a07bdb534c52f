/*
 * Feeds a two-level expandable list of help topics. Each group is one result entry showing its
 * question type, with an arrow pointing up when expanded and right when collapsed. Its children
 * are that entry's questions, each showing its title. Group and child views are inflated afresh on
 * every call instead of reusing convertView. Ids are plain positions, which matches hasStableIds
 * returning false.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.JHelpAndFeedback;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;//布局装置

    public MyExpandableListAdapter(Context mContext, List<JHelpAndFeedback.HelpAndFeedbackResult> helpAndFeedbackList) {
        this.mContext = mContext;
        this.helpAndFeedbackList=helpAndFeedbackList;
        mInflater = LayoutInflater.from(mContext);
    }
    /**
     * Kept as passed in. getChildrenCount, getChild and getChildView require every entry's
     * getQuestions() to be non-null.
     */
    public List<JHelpAndFeedback.HelpAndFeedbackResult> helpAndFeedbackList;
    @Override
    public int getGroupCount() {
        return helpAndFeedbackList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return helpAndFeedbackList.get(groupPosition).getQuestions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return helpAndFeedbackList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return  helpAndFeedbackList.get(groupPosition).getQuestions().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they are unique only together with the group
        // position.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(R.layout.help_and_feedback_list_item_layout, null);
        TextView textView=(TextView)view.findViewById(R.id.help_and_feedback_list_item_layout_tv);
        ImageView imageView=(ImageView)view.findViewById(R.id.brand_expand_list_item_group_flag);
        textView.setText(helpAndFeedbackList.get(groupPosition).getQuestion_type());
        if (isExpanded) {
            imageView.setImageResource(R.drawable.error_up_icon);
        } else{
            imageView.setImageResource(R.drawable.error_right_gray);
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        view = mInflater.inflate(R.layout.help_and_feedback_list_item_layout2, null);
        TextView textView=(TextView)view.findViewById(R.id.help_and_feedback_list_item_layout_tv2);
        JHelpAndFeedback.HelpAndFeedbackResult.HelpAndFeedback data=helpAndFeedbackList.get(groupPosition).getQuestions().get(childPosition);
        textView.setText(data.getTitle());
        // The tag lets a child-click listener read the question straight from the clicked view
        // without indexing into the list again.
        view.setTag(data);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
