/*
 * Lists design cases, each with its image and name, and marks one with a bordered background.
 * refresh stores the case name to mark and rebinds every row; createView compares that name with
 * each row's case name while binding.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.model.bean.SceneDesignCase;
import com.selritra.longran.util.MyViewHolder;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

public class SceneDesignCaseAdapter extends BaseListAdapter<SceneDesignCase.SceneDesignCaseData>{
	/**
	 * Compared with equals against each bound case's design name to choose the highlighted row.
	 */
	private String myCaseName = "";
	
	public SceneDesignCaseAdapter(List<SceneDesignCase.SceneDesignCaseData> mList,Context mContext) {
		super(mList, mContext);
	}

	/**
	 * Stores the name and rebinds, so the old highlight clears and the new one appears in the same
	 * pass.
	 */
	public void refresh(String caseName){
		this.myCaseName = caseName;
		this.notifyDataSetChanged();
	}
	
	@Override
	public View createView(final int position, View view, ViewGroup viewGroup) {
		
		// A row is inflated only when none is recycled; children are fetched through
		// MyViewHolder.get each bind.
		if (view == null) {
			view = mInflater.inflate(R.layout.scene_wall_list_item_layout, null);
		}
		ImageView caseImv = MyViewHolder.get(view, R.id.scene_wall_list_item_imv);
		TextView caseName = MyViewHolder.get(view, R.id.scene_wall_list_item_tv);
		TextView progressNumTv =  MyViewHolder.get(view,R.id.scene_prograss_num_tv);
		ProgressBar bar = MyViewHolder.get(view,R.id.scene_prograssbar);
		String imageUrl = mList.get(position).getDesignImage();
		if (imageUrl!= null) {
			PicassoUtils.setImageUrl(mContext, imageUrl, caseImv);
		}
		String caseNameStr = mList.get(position).getDesignName();
		caseName.setText(caseNameStr);
		// The row view carries its case record as a tag.
		view.setTag(mList.get(position));
		// Both branches set a background, so a recycled row never keeps another case's highlight.
		if(this.myCaseName.equals(caseNameStr)){
			caseImv.setBackgroundResource(R.drawable.product_select_bg_with_border);
		}else{
			caseImv.setBackgroundResource(R.drawable.translate_bg);
		}
		return view;
	}
}
