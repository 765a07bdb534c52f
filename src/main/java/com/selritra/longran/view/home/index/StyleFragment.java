package com.selritra.longran.view.home.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.listener.StyleClickListener;
import com.selritra.longran.view.listener.inteface.StyleInterface;

import java.util.HashSet;
import java.util.List;

/**
 * Style picker hosted as tab 1 of IndexActivity. The back arrow returns to SpaceFragment; the
 * bottom button saves the chosen styles and goes on to ClassifyFragment.
 */
public class StyleFragment extends BaseFragment implements StyleInterface {

    public static final String TAG = StyleFragment.class.getName();

    @ViewInject(R.id.style_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.style_gv)
    private GridView styleGv;

    /**
     * Membership uses StyleData's equals and hashCode.
     */
    private HashSet<Style.StyleData> styleArray;//选中的风格
    private View view;

    public static StyleFragment newInstance() {
        return new StyleFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated and injected once; later calls return the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_style, null);
            ViewUtils.inject(this, view);
        }
        // Detached from any old parent because Android will not add a view that already has one.
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        return view;
    }

    @Override
    public void initTitle(View view, Bundle bundle) {
        initTitleBar(mTitleBar, R.string.index_style_title);
    }

    @Override
    public void setListener(View view, Bundle bundle) {
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexActivity.getInstance().refreshUI(0);
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        // Reset on every initData call, so a new call forgets earlier picks.
        styleArray = new HashSet<>();
        // 风格列表由启动页加载
        List<Style.StyleData> styleList = MyStartActivity.getInstance().styleList;
        // A null list leaves the grid without an adapter.
        if (styleList != null) {
            styleGv.setAdapter(new CommonAdapter<Style.StyleData>(context, styleList, R.layout.style_item_layout) {
                @Override
                public void convert(CommonViewHolder holder, ViewGroup parent, int position, Style.StyleData item) {
                    TextView name = holder.getView(R.id.style_item_name);
                    name.setText(item.getValue());
                    // Selected state is set on every bind so a reused cell drops the state of the
                    // item it showed before.
                    name.setSelected(styleArray.contains(item));
                    holder.getConvertView().setOnClickListener(new StyleClickListener(StyleFragment.this, position, item, name));
                }
            });
        }
    }

    @OnClick({R.id.style_bottom_btn})
    public void onClick(View view) {
        // 至少选一个风格，保存后进入分类选择
        if (styleArray.size() > 0) {
            // The selection is converted by PublicUtils.getStyleIntArray and stored before moving
            // on.
            SharedUtils.getInstance().setStyleArray(PublicUtils.getStyleIntArray(styleArray));
            IndexActivity.getInstance().refreshUI(2);
        } else {
            ToastUtils.showCenterToast(context, getString(R.string.please_chose_style));
        }
    }

    @Override
    public void checkStyle(int position, Style.StyleData data, TextView view) {
        // Toggle: remove fails only for an unselected item, which is then added; with {A}, tapping
        // A empties the set and tapping B gives {A, B}.
        if (!styleArray.remove(data)) {
            styleArray.add(data);
        }
        // Only the tapped TextView is updated; other cells keep their state until convert binds
        // them again.
        view.setSelected(styleArray.contains(data));
    }
}
