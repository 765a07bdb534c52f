/*
 * Shows the space list loaded by MyStartActivity in a grid and lets the user pick any number of
 * spaces. Taps come back through the SpaceInterface method checkSpace, which toggles the item in
 * spaceArray and redraws the grid. The grid's convert step colours each cell from set membership.
 * The bottom button needs at least one selected space; it stores the selection through SharedUtils
 * and then asks IndexActivity to refreshUI with index 1. spaceArray is created in initData, so
 * initData must run before any tap or button press.
 */
package com.selritra.longran.view.home.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.listener.SpaceClickListener;
import com.selritra.longran.view.listener.inteface.SpaceInterface;

import java.util.HashSet;
import java.util.List;

/**
 * Space picker hosted as tab 0 of IndexActivity. Chosen spaces are kept in spaceArray and saved
 * when the bottom button goes on to StyleFragment.
 */
public class SpaceFragment extends BaseFragment implements SpaceInterface {

    public static final String TAG = SpaceFragment.class.getName();

    @ViewInject(R.id.space_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.space_gv)
    private GridView spaceGv;

    /**
     * Membership relies on SpaceData's equals and hashCode, so tapping an equal item toggles the
     * same entry.
     */
    private HashSet<Space.SpaceResult.SpaceData> spaceArray;//选中的空间
    private CommonAdapter<Space.SpaceResult.SpaceData> adapter;
    private View view;

    public static SpaceFragment newInstance() {
        return new SpaceFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflation and injection happen only on the first call; later calls reuse the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_space, null);
            ViewUtils.inject(this, view);
        }
        // A reused view may still be attached to its old container, and Android will not add a
        // view that already has a parent, so it is detached first.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void initTitle(View view, Bundle bundle) {
        initTitleBar(mTitleBar, R.string.index_space_title);
    }

    @Override
    public void setListener(View view, Bundle bundle) {

    }

    @Override
    public void initData(Bundle bundle) {
        // Each call starts from an empty selection.
        spaceArray = new HashSet<>();
        // 空间列表由启动页加载
        List<Space.SpaceResult.SpaceData> spaceList = MyStartActivity.getInstance().spaceList;
        // With no list from the start screen no adapter is set and the grid stays empty.
        if (spaceList != null) {
            adapter = new CommonAdapter<Space.SpaceResult.SpaceData>(context, spaceList, R.layout.space_item_layout) {
                @Override
                public void convert(CommonViewHolder holder, ViewGroup parent, int position, Space.SpaceResult.SpaceData item) {
                    ImageView image = holder.getView(R.id.space_item_image);
                    TextView name = holder.getView(R.id.space_item_name);
                    // Selected cells get the green circle and white text; the others get grey with
                    // the deep font colour.
                    boolean check = spaceArray.contains(item);
                    name.setText(item.getValue());
                    image.setImageResource(check ? R.drawable.round_green : R.drawable.round_grey);
                    name.setTextColor(context.getResources().getColor(check ? R.color.white : R.color.fontcolordeep));
                    // The listener is rebuilt on every bind so it carries the item now shown in
                    // this cell.
                    holder.getConvertView().setOnClickListener(new SpaceClickListener(SpaceFragment.this, position, item, image));
                }
            };
            spaceGv.setAdapter(adapter);
        }
    }

    @OnClick({R.id.space_bottom_btn})
    public void onClick(View view) {
        // 至少选一个空间，保存后进入风格选择
        if (spaceArray.size() > 0) {
            // The set is turned into an int array by PublicUtils.getSpaceIntArray and saved before
            // the switch to the next index.
            SharedUtils.getInstance().setSpaceArray(PublicUtils.getSpaceIntArray(spaceArray));
            IndexActivity.getInstance().refreshUI(1);
        } else {
            ToastUtils.showCenterToast(context, getString(R.string.please_chose_space));
        }
    }

    @Override
    public void checkSpace(int position, Space.SpaceResult.SpaceData data, ImageView v) {
        // remove returns false only when the item was not selected, so one tap adds and the next
        // removes: with {A}, tapping A gives {} and tapping B gives {A, B}.
        if (!spaceArray.remove(data)) {
            spaceArray.add(data);
        }
        // The whole grid is redrawn so convert reapplies the colours from the updated set.
        adapter.notifyDataSetChanged();
    }
}
