/*
 * A ViewGroup that builds its children in code: a left TextView, a centre LinearLayout holding the
 * title, a right LinearLayout of action views and a divider View. onMeasure lets the left and
 * right parts take up to half the width each. It then makes the centre exactly the width minus
 * twice the wider side, so onLayout can centre it and the title stays in the middle whatever the
 * sides hold. Height is the bar plus the divider, plus the status bar when immersive. Action views
 * come from inflateAction, which tags each view with its Action and wires it to performAction.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题栏：左边图片/文字（可点击），中间标题（或自定义 View），右边一排 Action，底部分割线。
 * 沉浸式时顶部留出状态栏高度。
 */
public class TitleBar extends ViewGroup {

    private TextView mLeftText;
    private LinearLayout mCenterLayout;
    private TextView mTitleText;
    private LinearLayout mRightLayout;
    private View mDivider;

    private boolean mImmersive;
    private int mStatusBarHeight;
    private int mBarHeight;
    /**
     * Divider height in pixels (1px unless changed); it is added to the measured height.
     */
    private int mDividerHeight = 1;
    private int mLeftImageRes, mLeftImageRightRes;

    /**
     * Colour, size in sp and background resource (0 means none) for text action views;
     * inflateAction reads them each time it creates one.
     */
    private int mActionTextColor = 0xff333333;
    private int mActionTextSize = 15;
    private int mActionBackground;
    /** addLeftTextAction 加入的 View，setRightText 改它的文字 */
    private View mRightTextView;
    /**
     * Set by addRightImageActionOne and addRightImageActionTwo. The matching image and alpha
     * setters use these references, so those adders must run first.
     */
    private ImageView mRightOne, mRightTwo;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarHeight = dp(48);
        // Looks up the platform's status bar dimension by name. If it is not found the height is
        // 0, and immersive mode then adds nothing.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        mStatusBarHeight = id > 0 ? getResources().getDimensionPixelSize(id) : 0;

        mLeftText = new TextView(context);
        mLeftText.setGravity(Gravity.CENTER_VERTICAL);
        mLeftText.setSingleLine(true);
        mLeftText.setEllipsize(TextUtils.TruncateAt.END);
        mLeftText.setTextSize(15);
        mLeftText.setPadding(dp(8), 0, dp(8), 0);

        mTitleText = new TextView(context);
        mTitleText.setGravity(Gravity.CENTER);
        // maxLines, not singleLine: a centred singleLine text is only centred by a scroll before drawing
        mTitleText.setMaxLines(1);
        mTitleText.setEllipsize(TextUtils.TruncateAt.END);
        mTitleText.setTextSize(17);
        mTitleText.setTextColor(Color.BLACK);
        mCenterLayout = new LinearLayout(context);
        mCenterLayout.setGravity(Gravity.CENTER);
        mCenterLayout.addView(mTitleText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mRightLayout = new LinearLayout(context);
        mRightLayout.setGravity(Gravity.CENTER_VERTICAL);

        mDivider = new View(context);

        // onMeasure and onLayout reach these children through the fields, not by child index.
        addView(mLeftText);
        addView(mCenterLayout);
        addView(mRightLayout);
        addView(mDivider);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 8dp at density 1.33 → 10.64 + 0.5 → 11, where plain
        // truncation would give 10.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the width spec is used, whatever its mode, so the bar always takes that
        // width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int barSpec = MeasureSpec.makeMeasureSpec(mBarHeight, MeasureSpec.EXACTLY);
        int sideSpec = MeasureSpec.makeMeasureSpec(width / 2, MeasureSpec.AT_MOST);
        mLeftText.measure(sideSpec, barSpec);
        mRightLayout.measure(sideSpec, barSpec);
        // A GONE left view is left out, but the right layout always counts. Example: width 1080,
        // left 200, right 300 → side 300, and the centre is 480 wide, laid out from 300 to 780.
        int side = Math.max(mLeftText.getVisibility() == GONE ? 0 : mLeftText.getMeasuredWidth(),
                mRightLayout.getMeasuredWidth());
        // 中间区域左右对称，居中
        mCenterLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - 2 * side), MeasureSpec.EXACTLY), barSpec);
        mDivider.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mDividerHeight, MeasureSpec.EXACTLY));
        // Example: 48dp at density 3 → 144px bar, plus 1px divider, plus the status bar height
        // when immersive.
        setMeasuredDimension(width, (mImmersive ? mStatusBarHeight : 0) + mBarHeight + mDividerHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // In immersive mode every child shifts down by the status bar height, leaving that strip
        // empty.
        int top = mImmersive ? mStatusBarHeight : 0;
        int width = r - l;
        mLeftText.layout(0, top, mLeftText.getMeasuredWidth(), top + mBarHeight);
        mRightLayout.layout(width - mRightLayout.getMeasuredWidth(), top, width, top + mBarHeight);
        // The centre width is width − 2 × side, so this offset equals side and the gaps on both
        // sides match.
        int cl = (width - mCenterLayout.getMeasuredWidth()) / 2;
        mCenterLayout.layout(cl, top, cl + mCenterLayout.getMeasuredWidth(), top + mBarHeight);
        mDivider.layout(0, top + mBarHeight, width, top + mBarHeight + mDividerHeight);
    }

    /** 沉浸式：标题栏延伸到状态栏下 */
    public void setImmersive(boolean immersive) {
        mImmersive = immersive;
        requestLayout();
    }

    /** 标题栏高度（不含状态栏和分割线），像素 */
    public void setHeight(int height) {
        mBarHeight = height;
        requestLayout();
    }

    /** 分割线颜色：颜色资源 id */
    public void setDividerColor(int colorRes) {
        // Takes a colour resource id, not a colour value; the divider view's background is the
        // colour.
        mDivider.setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setDividerHeight(int height) {
        mDividerHeight = height;
        requestLayout();
    }

    // ---------------- 左边 ----------------

    public void setLeftImageResource(int resId) {
        mLeftImageRes = resId;
        // Both compound drawables are reapplied together, so setting one side keeps the other; a
        // resource id of 0 means no drawable.
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(mLeftImageRes, 0, mLeftImageRightRes, 0);
    }

    /** 图片放在左边文字的右侧 */
    public void setLeftImageResourceAtRight(int resId) {
        mLeftImageRightRes = resId;
        mLeftText.setCompoundDrawablesWithIntrinsicBounds(mLeftImageRes, 0, mLeftImageRightRes, 0);
    }

    /** 图片与文字的间距，dp */
    public void setLeftImageResourcePanding(int padding) {
        // The value is given in dp and converted to pixels.
        mLeftText.setCompoundDrawablePadding(dp(padding));
    }

    /** 左边区域的左右内边距，dp */
    public void setLeftImagePadding(int padding) {
        mLeftText.setPadding(dp(padding), 0, dp(padding), 0);
    }

    public void setLeftText(String text) {
        mLeftText.setText(text);
    }

    public void setLeftTextColor(int color) {
        mLeftText.setTextColor(color);
    }

    public void setLeftTextSize(float size) {
        mLeftText.setTextSize(size);
    }

    /** 左边文字最多显示的字数，多出的用省略号 */
    public void setMaxLeftLength(int length) {
        mLeftText.setMaxEms(length);
    }

    public void setLeftVisible(boolean visible) {
        mLeftText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftText.setOnClickListener(listener);
    }

    /** 0 透明 ~ 255 不透明 */
    public void setLeftAlpha(int alpha) {
        // Maps 0–255 onto the view's alpha 0.0–1.0; for example, 128 gives about 0.5.
        mLeftText.setAlpha(alpha / 255f);
    }

    // ---------------- 中间 ----------------

    public void setTitle(int resId) {
        mTitleText.setText(resId);
    }

    public void setTitle(String title) {
        mTitleText.setText(title);
    }

    public void setTitleSize(int size) {
        mTitleText.setTextSize(size);
    }

    public void setTitleColor(int color) {
        mTitleText.setTextColor(color);
    }

    /** 用自定义 View 代替中间标题，占满中间区域 */
    public void setCustomTitle(View view) {
        mCenterLayout.removeAllViews();
        // The default title view is removed, so later setTitle calls change mTitleText, which is
        // no longer shown.
        mCenterLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setCenterClickListener(OnClickListener listener) {
        mCenterLayout.setOnClickListener(listener);
    }

    // ---------------- 右边 Action ----------------

    public void addAction(Action action) {
        // Appends the action at the end of the right row.
        addAction(action, mRightLayout.getChildCount());
    }

    /** 在右边第 index 个位置插入 */
    public View addAction(Action action, int index) {
        View view = inflateAction(action);
        // MATCH_PARENT height makes the click target span the full bar height.
        mRightLayout.addView(view, index, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    /** 插入一个 Action，其文字之后可用 setRightText 修改 */
    public void addLeftTextAction(Action action, int index) {
        mRightTextView = addAction(action, index);
    }

    /** 文章回复数：带 setActionBackground 背景的文字 Action，上下留出间距 */
    public void addArticleAction(TextAction action) {
        View view = inflateAction(action);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Unlike addAction, the height wraps the content and a 10dp right margin is added. The
        // row's CENTER_VERTICAL gravity centres the view vertically.
        params.setMargins(0, 0, dp(10), 0);
        mRightLayout.addView(view, params);
    }

    /** 右边第一个图片 Action，之后用 setRightOneImageResource / setRightOneAlpha 修改 */
    public void addRightImageActionOne(ImageAction action, int index) {
        // inflateAction returns an ImageView for every Action that is not a TextAction, so this
        // cast needs a non-text action.
        mRightOne = (ImageView) addAction(action, index);
    }

    /** 右边第二个图片 Action，之后用 setRightTowImageResource / setRightTwoAlpha 修改 */
    public void addRightImageActionTwo(ImageAction action, int index) {
        mRightTwo = (ImageView) addAction(action, index);
    }

    public View getViewByAction(Action action) {
        // findViewWithTag compares with the tag's equals, so pass the same Action that was added.
        return mRightLayout.findViewWithTag(action);
    }

    public void removeAllActions() {
        mRightLayout.removeAllViews();
        // The stored references are cleared along with the views, so setRightText does nothing
        // until addLeftTextAction runs again.
        mRightTextView = null;
        mRightOne = null;
        mRightTwo = null;
    }

    public void setRightText(String text) {
        // instanceof is false for null, so calling this before addLeftTextAction does nothing.
        if (mRightTextView instanceof TextView) {
            ((TextView) mRightTextView).setText(text);
        }
    }

    public void setRightText(int resId) {
        setRightText(getContext().getString(resId));
    }

    public void setRightOneImageResource(int resId) {
        mRightOne.setImageResource(resId);
    }

    public void setRightTowImageResource(int resId) {
        mRightTwo.setImageResource(resId);
    }

    public void setRightOneAlpha(int alpha) {
        mRightOne.setAlpha(alpha / 255f);
    }

    public void setRightTwoAlpha(int alpha) {
        mRightTwo.setAlpha(alpha / 255f);
    }

    /** 文字 Action 的颜色，已加入的和之后加入的都用 */
    public void setActionTextColor(int color) {
        mActionTextColor = color;
        // Recolours only direct TextView children; text actions and article actions from
        // inflateAction are both TextViews.
        for (int i = 0; i < mRightLayout.getChildCount(); i++) {
            if (mRightLayout.getChildAt(i) instanceof TextView) {
                ((TextView) mRightLayout.getChildAt(i)).setTextColor(color);
            }
        }
    }

    /** 之后加入的文字 Action 的字号，sp */
    public void setActionTextSize(int size) {
        mActionTextSize = size;
    }

    /** 之后加入的文字 Action 的背景 */
    public void setActionBackground(int resId) {
        mActionBackground = resId;
    }

    private View inflateAction(final Action action) {
        View view;
        if (action instanceof TextAction) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(((TextAction) action).getText());
            text.setTextColor(mActionTextColor);
            // The size is set in sp explicitly, matching the unit that setActionTextSize
            // documents.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActionTextSize);
            if (mActionBackground != 0) {
                text.setBackgroundResource(mActionBackground);
            }
            view = text;
        } else {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER);
            // An Action that is neither a TextAction nor an ImageAction gets an ImageView with no
            // image.
            if (action instanceof ImageAction) {
                image.setImageResource(((ImageAction) action).getDrawable());
            }
            view = image;
        }
        // Set after the background, so this padding replaces any padding the background drawable
        // applied.
        view.setPadding(dp(8), 0, dp(8), 0);
        // The tag lets getViewByAction find this view again.
        view.setTag(action);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        return view;
    }

    /** 标题栏上的一个操作 */
    public interface Action {
        void performAction(View view);
    }

    /**
     * An action shown as an image; the constructor takes a drawable resource id.
     */
    public static abstract class ImageAction implements Action {
        private int mDrawable;

        public ImageAction(int drawable) {
            mDrawable = drawable;
        }

        public int getDrawable() {
            return mDrawable;
        }
    }

    /**
     * An action shown as text; subclasses supply performAction.
     */
    public static abstract class TextAction implements Action {
        private String mText;

        public TextAction(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }
    }
}
