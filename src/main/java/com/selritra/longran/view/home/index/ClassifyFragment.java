/*
 * Lets the user pick one or more categories from a grid and, once at least one is picked, saves
 * their ids and opens the main screen. The categories come from MyStartActivity's classifyList.
 * Each item's check flag decides how its cell is drawn, while classifyArray holds the picked items
 * for saving. A tap on a cell goes through ClassifyClickListener back into checkClassify, which
 * flips the flag, redraws the grid and updates the set. The back arrow asks IndexActivity to
 * switch to its tab 1.
 */
package com.selritra.longran.view.home.index;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.listener.ClassifyClickListener;
import com.selritra.longran.view.listener.inteface.ClassifyInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashSet;
import java.util.List;

public class ClassifyFragment extends BaseFragment implements ClassifyInterface {

    public static final String TAG = ClassifyFragment.class.getName();

    @ViewInject(R.id.class_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.class_gv)
    private GridView classGv;//GridView控件
    @ViewInject(R.id.class_bottom_btn)
    private Button btnOk;

    /**
     * Filled only by checkClassify; the confirm button needs it to be non-empty.
     */
    private HashSet<Classify.ClassifyData> classifyArray;//选中的实体类
    /**
     * This is the same list object that MyStartActivity holds, so check flags set here stay on
     * those items.
     */
    private List<Classify.ClassifyData> classifyList;//所有的实体类
    private CommonAdapter<Classify.ClassifyData> adapter;
    private View view;

    public static ClassifyFragment newInstance() {
        return new ClassifyFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {

        // The inflated view is kept across calls, so it is inflated and injected only once. If it
        // is still attached to an old parent it is detached first, because a view that already has
        // a parent cannot be added to another container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_classify, null);
            ViewUtils.inject(this, view);
        }
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void setListener(View view, Bundle bundle) {
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                IndexActivity.getInstance().refreshUI(1);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }


    @Override
    public void initData(Bundle bundle) {
        classifyArray = new HashSet<>();
        classifyArray.clear();
        // When MyStartActivity has no list, no adapter is set and the grid stays empty.
        classifyList = MyStartActivity.getInstance().classifyList;
        if (classifyList != null) {
            adapter = new CommonAdapter<Classify.ClassifyData>(context, classifyList, R.layout.class_item_layout) {
                @Override
                public void convert(CommonViewHolder holder, ViewGroup parent, final int position, final Classify.ClassifyData item) {
                    TextView textView = holder.getView(R.id.class_item_name);
                    ImageView sdv = holder.getView(R.id.class_item_image);
                    if (item != null) {
                        if (!TextUtils.isEmpty(item.getName())) {
                            textView.setText(item.getName());
                        }
                        // A checked item shows a green dot with white text, and an unchecked one a
                        // grey dot with the deep font colour. Because the flag lives on the item,
                        // a recycled cell always shows the state of the item it is currently bound
                        // to.
                        sdv.setImageResource(item.getCheck() ? R.drawable.round_green: R.drawable.round_grey);
                        textView.setTextColor(item.getCheck() ? context.getResources().getColor(R.color.white): context.getResources().getColor(R.color.fontcolordeep));
                        // A new listener is made on each bind and ties the cell to this position
                        // and item, so a recycled view never toggles the item it showed before.
                        holder.getConvertView().setOnClickListener(new ClassifyClickListener(ClassifyFragment.this, position, item, sdv, textView));
                    }
                }
            };
            classGv.setAdapter(adapter);
        }

    }

    @Override
    public void initTitle(View title, Bundle bundle) {
        // The translucent status flag is added on every version; only the title bar's immersive
        // setting depends on KitKat or later.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mTitleBar.setImmersive(true);
        } else {
            mTitleBar.setImmersive(false);
        }
    }

    @OnClick({R.id.class_bottom_btn})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.class_bottom_btn:
                // For example, with two categories picked, PublicUtils turns both into an int
                // array that is stored, then MainActivity starts and the hosting activity
                // finishes. With none picked, only a toast appears.
                if (classifyArray.size() > 0) {
                    SharedUtils.getInstance().setClassArray(PublicUtils.getClassIntArray(classifyArray));
                    startActivity(new Intent(context, MainActivity.class));
                    context.finish();
                } else {
                    ToastUtils.showCenterToast(context, getString(R.string.please_choose_classify));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }


    @Override
    public void checkClassify(int position, Classify.ClassifyData data, ImageView imageView, TextView textView) {
        // The flag is flipped first, then the grid is refreshed so it redraws from the new flag,
        // then the set is made to match: checked items are added and unchecked ones removed.
        data.setCheck(!data.getCheck());
        adapter.notifyDataSetChanged();
        if (data.getCheck()) {
            classifyArray.add(data);
        } else {
            classifyArray.remove(data);
        }
    }
}
