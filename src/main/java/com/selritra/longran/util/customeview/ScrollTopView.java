/*
 * Shows a vertical news ticker with rows of a fixed 50 dp height and, when there is more than one
 * item, scrolls up one row every 3000 ms. setData builds one row per item and starts the timer.
 * Each Handler tick queues the next tick, restarts a one-row scroll from Y 0, moves the first item
 * to the end and rebinds every row. Because of this, each scroll ends one row down and the next
 * one restarts at 0 with the rows shifted by one. The list given to setData is kept and reordered
 * in place.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.News;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.view.listener.MainLunClickListener;
import com.selritra.longran.view.listener.inteface.AdapterInterFace;

import java.util.List;

public class ScrollTopView extends LinearLayout {

    /**
     * Used both as the gap between ticks and as the scroll length, so the rows move during the
     * whole interval.
     */
    private final int DURING_TIME = 3000;
    private final int distance = 50;
    private Scroller mScroller;
    private Context context;
    private List<News.NewsResult.NewsData> articleList;
    private AdapterInterFace<News.NewsResult.NewsData> click;

    public ScrollTopView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ScrollTopView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        init();
    }

    private void init() {
        mScroller = new Scroller(getContext());
    }

    /**
     * Any pending tick is cancelled first. removeAllViews makes every addContentView call inflate
     * a new row. With more than one item the view must already have layout params, because its
     * height is set through them.
     */
    public void setData(List<News.NewsResult.NewsData> articleList) {
        this.articleList = articleList;
        cancelAuto();
        if (articleList != null) {
            removeAllViews();
            int count = articleList.size();
            for (int i = 0; i < count; i++) {
                addContentView(i);
            }

            // With one item, the height is not changed and no auto-scroll is started.
            if (articleList.size() > 1) {
                getLayoutParams().height = ScreenUtils.dp2px(context, distance);
                cancelAuto();
                mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
                smoothScrollBy(0, ScreenUtils.dp2px(context, distance));
            }
        }
    }

    public void setClickListener(
            AdapterInterFace<News.NewsResult.NewsData> click) {
        this.click = click;
    }

    /**
     * Removing pending messages before queueing the next one keeps at most one tick waiting.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            mHandler.removeMessages(0);
            mHandler.sendEmptyMessageDelayed(0, DURING_TIME);
            smoothScrollBy(0, ScreenUtils.dp2px(context, distance));
            resetView();
        }
    };

    private void resetView() {
        // Only reached through ticks, which setData queues only for lists of two or more items.
        News.NewsResult.NewsData article = articleList.get(0);
        articleList.remove(0);
        articleList.add(article);
        for (int i = 0; i < articleList.size(); i++) {
            addContentView(i);
        }
    }

    /**
     * Stops future ticks only; a scroll already running continues to its end.
     */
    public void cancelAuto() {
        mHandler.removeMessages(0);
    }

    private void addContentView(int i) {
        ViewHolder mHolder;
        // Rows are inflated only for indexes past the current child count; existing rows are
        // reused through the holder stored in their tag.
        if (i >= getChildCount()) {
            mHolder = new ViewHolder();
            View v = View.inflate(getContext(), R.layout.news_item, null);
            mHolder.group = (LinearLayout) v.findViewById(R.id.news_item_group);
            mHolder.nameTv = (TextView) v.findViewById(R.id.news_item_name);
            mHolder.tagTv = (TextView) v.findViewById(R.id.news_item_tag);
            v.setTag(mHolder);
            // The height is one row, converted to pixels.
            addView(v, LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, distance));
        } else {
            mHolder = (ViewHolder) getChildAt(i).getTag();
        }
        News.NewsResult.NewsData article = articleList.get(i);
        mHolder.nameTv.setText(article.getTitle());

        // A tag of 1 shows the "new" label; any other value shows the "hot" label.
        if (article.getTag() == 1) {
            mHolder.tagTv.setText(R.string.home_news_text_new);
        } else {
            mHolder.tagTv.setText(R.string.home_news_text_hot);
        }

        // Set again on every bind, so after a rotation each row's click follows the item it now
        // shows.
        mHolder.nameTv.setOnClickListener(new MainLunClickListener(context, article, 2));
    }

    public void smoothScrollBy(int dx, int dy) {
        // startX is getFinalX, which stays 0 because dx is always 0, and startY is always 0, so
        // each call scrolls from Y 0 down by dy.
        mScroller.startScroll(mScroller.getFinalX(), 0, dx, dy, DURING_TIME);
        invalidate();
    }

    public void computeScroll() {
        // Applies the Scroller's current position and requests another frame until the scroll
        // finishes.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    private class ViewHolder {
        public LinearLayout group;
        public TextView nameTv;
        public TextView tagTv;
    }

}
