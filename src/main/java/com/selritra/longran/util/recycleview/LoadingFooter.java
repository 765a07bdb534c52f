/*
 * Footer row built in code: a small ProgressBar and grey text side by side, centred and full
 * width. setState switches which children show, the text and the vertical padding, and the
 * constructor applies Normal so a new footer starts collapsed.
 */
package com.selritra.longran.util.recycleview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 列表底部加载更多：Normal 不占高度，Loading 转圈加载中，TheEnd 已到底，NetWorkError 网络错误（可点击重试）
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        Normal, TheEnd, Loading, NetWorkError
    }

    private State mState = State.Normal;
    private ProgressBar mProgress;
    private TextView mText;
    private int mPadding;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 12dp in pixels, used both as the gap between spinner and text and as top and bottom
        // padding outside Normal.
        mPadding = (int) (12 * getResources().getDisplayMetrics().density);
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        addView(mProgress);
        mText = new TextView(context);
        mText.setTextColor(Color.GRAY);
        mText.setTextSize(14);
        mText.setPadding(mPadding, 0, 0, 0);
        addView(mText);
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State state) {
        mState = state;
        // Normal hides both children and drops the padding, so the footer takes no height while it
        // stays attached.
        if (state == State.Normal) {
            mProgress.setVisibility(GONE);
            mText.setVisibility(GONE);
            setPadding(0, 0, 0, 0);
            return;
        }
        setPadding(0, mPadding, 0, mPadding);
        // Only Loading shows the spinner; TheEnd and NetWorkError show text alone.
        mProgress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        mText.setVisibility(VISIBLE);
        switch (state) {
            case Loading:
                mText.setText("正在加载...");
                break;
            case TheEnd:
                mText.setText("已经到底了");
                break;
            // Reached only by NetWorkError, since Normal returned earlier.
            default:
                mText.setText("网络不给力，点击重试");
                break;
        }
    }
}
