/*
 * Shows a popup window holding a three-column grid of CardChild items plus a button whose click is
 * handed to the caller. The seven-argument constructor inflates the layout, wires the grid's
 * layout manager, divider and adapter, and only then sets the content view. Each cell's click goes
 * to a CardClickListener built from the shared interface, the item, flag, the adapter and its data
 * list. Closing the window, by any path that calls dismiss(), first reports flag through
 * cardInterFace.changeState.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.CardChild;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.util.recycleview.FullyGridLayoutManager;
import com.selritra.longran.view.listener.CardClickListener;
import com.selritra.longran.view.listener.inteface.CardInterFace;

import java.util.List;

/**
 * 分类pop
 *
 */
public class CardPopView extends PopupWindow {

    //判断哪个RecyclerView
    private int flag;
    //上下文
    private Context mContext;
    //数据列表
    private List<CardChild> childrenList;
    //接口
    private CardInterFace cardInterFace;
    //展示分类的ReclycerView
    private RecyclerView recyclerView;
    //完成按钮
    private Button button;

    /**
     * Sets up only the window itself: no content view, list or interface is assigned here, and
     * dismiss() calls the interface.
     */
    public CardPopView(Context context) {
        super(context);

    }

    public CardPopView(int width, int height) {
        super(width, height);
    }

    /**
     * flag is stored so that both the cell click listeners and dismiss() can report which grid
     * this popup belongs to; flag 1 also changes the grid height.
     */
    public CardPopView(Context context, int width, int height, final List<CardChild> childrenList,
                       CardInterFace cardInterFace, View.OnClickListener onClickListener, int flag) {
        this.mContext = context;
        this.childrenList = childrenList;
        this.cardInterFace = cardInterFace;
        this.flag = flag;
        //是否获取焦点
        setFocusable(true);
        //是否触摸
        setTouchable(true);
        //是否点击消失
        setOutsideTouchable(true);

        //设置大小
        setWidth(width);
        setHeight(height);
        // PopupWindow needs a background on some platform versions before outside touches can
        // dismiss it, so an empty BitmapDrawable is set.
        setBackgroundDrawable(new BitmapDrawable());
        //设置资源页面
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without a parent, so the root's own XML layout params are not applied; the
        // window size comes from setWidth and setHeight above.
        View view = inflater.inflate(R.layout.card_pop_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.card_pop_rv);
        button = (Button) view.findViewById(R.id.card_pop_btn);
        //flag 为 1 时，RecyclerView的高度不同
        if (flag == 1) {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            // The value is in raw pixels, not dp, so the grid's on-screen height varies with
            // screen density.
            params.height = 160;
            recyclerView.setLayoutParams(params);
        }

        // The column count of 3 here must match the 3 passed to the divider decoration, or the
        // dividers fall between the wrong cells.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext, 3,
                R.drawable.item_tran_diver));
        recyclerView.setAdapter(new MyGridViewAdapter(childrenList, mContext,
                R.layout.card_pop_item));
        button.setOnClickListener(onClickListener);


        //设置view
        setContentView(view);
    }

    //适配器
    private class MyGridViewAdapter extends BaseRecycleViewAdapter {
        /**
         * Passes the list, context and row layout to the base adapter, which calls convert for
         * each item it binds.
         */
        public MyGridViewAdapter(List<?> datas, Context context, int layoutRes) {
            super(datas, context, layoutRes);
        }

        @Override
        protected <T> void convert(BaseViewHolder holder, T t) {
            // Every item in the list must be a CardChild, or this cast throws. When the name is
            // null, the text view is cleared.
            CardChild cardChild = (CardChild) t;
            TextView textView = (TextView) holder.itemView.findViewById(R.id.card_pop_item_tv);
            if (cardChild.getName() != null) {
                textView.setText(cardChild.getName());
            } else {
                textView.setText("");
            }
            //判断是否选中
            holder.itemView.setSelected(cardChild.getCheck());
            // Stores the adapter position at bind time on the item view.
            holder.itemView.setTag(holder.getLayoutPosition());
            //点击事件
            holder.itemView.setOnClickListener(new CardClickListener(cardInterFace, cardChild, flag, this, mData));
        }
    }

    public void show(View view) {
        // Anchors the popup just below the given view.
        this.showAsDropDown(view);
    }

    /**
     * changeState runs before super.dismiss, so the listener is told while the window is still
     * showing; outside touches and the back key reach this override too.
     */
    @Override
    public void dismiss() {
        //pop消失时通知状态改变
        cardInterFace.changeState(flag);
        super.dismiss();
    }
}
