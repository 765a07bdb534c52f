/*
 * Builds the app's modal dialogs and returns them unshown, so the caller decides when to call
 * show() and dismiss(). Each factory inflates a layout and fills its texts from string-resource
 * ids or plain strings. Most of them attach the caller's one View.OnClickListener to both buttons,
 * so the caller tells the buttons apart by view id. Each turns off cancel-on-outside-touch. All
 * but MyProgressDialog then size the content view as a fraction of the screen, with a different
 * fraction for landscape and for portrait.
 */
package com.selritra.longran.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.adapter.SceneTbProductAdatper;
import com.selritra.longran.util.customeview.WrapRecyclerView;
import com.selritra.longran.util.db.Tbproducts;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;

import java.util.List;

public class DialogUtils {


    /**
     * ProgressDialog
     */
    public static Dialog MyProgressDialog(
            Context context) {

        // Plain spinner dialog using the loading_dialog style.
        View view = LayoutInflater.from(context).inflate(
                R.layout.loading_progress_dialog, null);
        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.loading_process_pb);

        Dialog loadDialog = new Dialog(context, R.style.loading_dialog);
        // This only stops taps outside the window from dismissing it; a standard Dialog is still
        // cancelable by the back key, because setCancelable is never changed.
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(context) / 5,
                    ScreenUtils.getScreenHeight(context) / 5);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(context) / 5,
                    ScreenUtils.getScreenHeight(context) / 5);
        }

        loadDialog.setContentView(view);
        return loadDialog;
    }

    public static Dialog MyProgressDialogWithText(
            Activity activity, String loadStr) {

        // Same spinner layout as MyProgressDialog, but with the corners_bg background on the root
        // and a visible text label under it.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.loading_progress_dialog, null);
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.corners_bg));
        TextView loadTv = (TextView) view
                .findViewById(R.id.loading_process_tv);
        loadTv.setText(loadStr);
        // The label is made VISIBLE here rather than left to whatever state the layout gives it.
        loadTv.setVisibility(View.VISIBLE);
        Dialog loadDialog = new Dialog(activity, R.style.loading_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        // Landscape takes a third of each screen side; portrait bases both sides on the screen
        // height, e.g. a 1080x1920 portrait screen gives 1920/4 = 480 wide by 1920/5 = 384 tall.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 4,
                    ScreenUtils.getScreenHeight(activity) / 5);
        }
        // Passing the params to setContentView is what gives the dialog window this size.
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyChoseDialog(
            Activity activity, View.OnClickListener listener, int loadStr) {

        // Two-button confirm dialog whose title comes from a string-resource id.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.choose_dialog_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.choose_dialog_cancle_tv);
        TextView sureTv = (TextView) view
                .findViewById(R.id.choose_dialog_sure_tv);
        TextView loadTv = (TextView) view
                .findViewById(R.id.choose_dialog_title_tv);
        // setText(int) treats the value as a resource id, so a number that is not a string
        // resource throws Resources.NotFoundException instead of showing the digits.
        loadTv.setText(loadStr);

        // The same listener serves both buttons and nothing here dismisses the dialog, so the
        // listener must check v.getId() against choose_dialog_cancle_tv and choose_dialog_sure_tv
        // and dismiss the dialog itself.
        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        // Confirm-style dialogs use the other_dialog style; the spinners use loading_dialog.
        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            // Portrait example on a 1920-pixel-tall screen: 1920/3 = 640 wide by 1920/5 = 384
            // tall.
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 5);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyEarnestChoseDialog(
            Activity activity, View.OnClickListener listener, int loadStr, Double leftPrice) {

        // Reuses the confirm layout and also reveals its price row, showing the remaining amount.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.choose_dialog_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.choose_dialog_cancle_tv);
        TextView sureTv = (TextView) view
                .findViewById(R.id.choose_dialog_sure_tv);
        TextView loadTv = (TextView) view
                .findViewById(R.id.choose_dialog_title_tv);
        LinearLayout leftPriceGroup = (LinearLayout) view.findViewById(R.id.choose_dialog_price_group);
        TextView leftPriceTv = (TextView) view.findViewById(R.id.choose_dialog_price_tv);

        loadTv.setText(loadStr);
        leftPriceGroup.setVisibility(View.VISIBLE);
        // "%.2f" always prints two decimals, e.g. 3.5 becomes "3.50". It follows the default
        // locale, so some locales show a comma as the decimal separator.
        leftPriceTv.setText(String.format("%.2f", leftPrice));

        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            // Portrait height is screen height / 4 here, taller than the / 5 of the plain confirm
            // dialog, e.g. 480 instead of 384 on a 1920-pixel-tall screen.
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 4);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyBrandEarnestDialog(
            Activity activity, View.OnClickListener listener, String logo, RecyclerView.Adapter adapter) {
        // Dialog with a round logo above a grid that the caller's adapter fills; the caller owns
        // the adapter and its data.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.choose_earnest_layout, null);

        TextView cancelTv = (TextView) view
                .findViewById(R.id.choose_earnest_cancle_tv);
        TextView sureTv = (TextView) view
                .findViewById(R.id.choose_earnest_sure_tv);
        ImageView logoIv = (ImageView) view.findViewById(R.id.choose_earnest_logo);
        WrapRecyclerView earnestRv = (WrapRecyclerView) view.findViewById(R.id.choose_earnest_rv);

        // A null or empty logo URL skips loading, so the ImageView keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(logo)) {
            PicassoUtils.setCircleImageUrl(activity, logo, logoIv);
        }
        // Three columns scrolling vertically, so for example 7 adapter items fill rows of 3, 3 and
        // 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        earnestRv.setLayoutManager(gridLayoutManager);
        // Divider lines between grid cells are drawn from the brand_earnest_diver drawable.
        earnestRv.addItemDecoration(new DividerGridItemDecoration(activity, LinearLayoutManager.VERTICAL, R.drawable.brand_earnest_diver));
        earnestRv.setAdapter(adapter);

        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            // Portrait gives a square window, screen height / 3 on each side, e.g. 640x640 on a
            // 1920-pixel-tall screen.
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyChoseDialog(
            Activity activity, View.OnClickListener listener, String loadStr) {

        // Same as the resource-id confirm dialog, but the title is taken as a literal string.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.choose_dialog_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.choose_dialog_cancle_tv);
        TextView sureTv = (TextView) view
                .findViewById(R.id.choose_dialog_sure_tv);
        TextView loadTv = (TextView) view
                .findViewById(R.id.choose_dialog_title_tv);
        loadTv.setText(loadStr);

        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Unlike the other confirm dialogs, the landscape height here is half the screen
            // height, e.g. 540 on a 1920x1080 landscape screen.
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 2);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 5);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyChoseDialog(
            Activity activity, View.OnClickListener listener, int loadStr, int sureLoadStr, int cancelLoadStr) {

        // Confirm dialog whose title and both button labels come from string-resource ids.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.choose_dialog_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.choose_dialog_cancle_tv);
        TextView sureTv = (TextView) view
                .findViewById(R.id.choose_dialog_sure_tv);
        TextView loadTv = (TextView) view
                .findViewById(R.id.choose_dialog_title_tv);
        loadTv.setText(loadStr);
        sureTv.setText(sureLoadStr);
        cancelTv.setText(cancelLoadStr);

        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 5);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyPayDialog(
            Activity activity, View.OnClickListener listener, int loadStr, int sureLoadStr, int cancelLoadStr, int prompt) {

        // Payment confirm dialog with its own layout and an extra prompt line; all four texts are
        // string-resource ids.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.choose_pay_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.choose_pay_cancle_tv);
        TextView sureTv = (TextView) view
                .findViewById(R.id.choose_pay_sure_tv);
        TextView loadTv = (TextView) view
                .findViewById(R.id.choose_pay_title_tv);
        TextView promptTv = (TextView) view
                .findViewById(R.id.choose_pay_seckill_text);
        loadTv.setText(loadStr);
        sureTv.setText(sureLoadStr);
        // The prompt goes into the choose_pay_seckill_text view; each of the four setText calls
        // needs a valid resource id.
        promptTv.setText(prompt);
        cancelTv.setText(cancelLoadStr);

        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 4);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyAddToShopCarDialog(
            Activity activity, View.OnClickListener listener, AdapterView.OnItemClickListener listener2, List<Tbproducts> list) {

        // Product picker: the caller's list is shown in a ListView through SceneTbProductAdatper,
        // and a cancel button sits below it.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.listing_add_shopcar_layout, null);
        Button cancelBtn = (Button) view
                .findViewById(R.id.listing_add_shopcar_cancle_btn);
        cancelBtn.setOnClickListener(listener);
        ListView listView = (ListView) view.findViewById(R.id.listing_add_shopcar_list);
        // The adapter gets the caller's list, so changing the list later needs that adapter to be
        // notified before the rows update.
        SceneTbProductAdatper adatper = new SceneTbProductAdatper(list, activity);
        listView.setAdapter(adatper);
        // Row taps go to listener2 with the row position, while the cancel button goes to
        // listener.
        listView.setOnItemClickListener(listener2);
        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape here takes half of each screen side, larger than the thirds the other
            // dialogs use.
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 2,
                    ScreenUtils.getScreenHeight(activity) / 2);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 5);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyUpdateDialog(
            Activity activity, View.OnClickListener listener, String loadStr, int sureLoadStr, int cancelLoadStr, int mode) {

        // Update prompt with a literal message string and resource-id button labels; mode decides
        // whether there are one or two buttons.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.update_dialog_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.update_dialog_cancel);
        TextView sureTv = (TextView) view
                .findViewById(R.id.update_dialog_sure);
        TextView messageTv = (TextView) view
                .findViewById(R.id.update_dialog_message_tv);
        View centerLine = view.findViewById(R.id.update_center_line);
        messageTv.setText(loadStr);
        sureTv.setText(sureLoadStr);
        cancelTv.setText(cancelLoadStr);
        // mode == 1 leaves only the confirm button, with the cancel view and the divider line
        // between them hidden. Every other mode value, including 0, shows both buttons.
        if (mode == 1) {
            cancelTv.setVisibility(View.GONE);
            // When the confirm button stands alone it takes the update_dialog_cancel_bg
            // background; in two-button mode it takes choose_dialog_cancel_bg.
            sureTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.update_dialog_cancel_bg));
            centerLine.setVisibility(View.GONE);

        } else {
            cancelTv.setVisibility(View.VISIBLE);
            sureTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.choose_dialog_cancel_bg));
            centerLine.setVisibility(View.VISIBLE);
        }

        // The listener is attached to the cancel view even when it is GONE; a GONE view is not
        // laid out and gets no touches, so that listener only fires in two-button mode.
        cancelTv.setOnClickListener(listener);
        sureTv.setOnClickListener(listener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 4);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    public static Dialog MyLowDialog(Activity activity, int tishi, int loadStr, View.OnClickListener clicklistener) {
        // Always the single-button form of the update layout, like MyUpdateDialog with mode 1. It
        // also sets the title from tishi, and both tishi and loadStr are string-resource ids.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.update_dialog_layout, null);
        TextView cancelTv = (TextView) view
                .findViewById(R.id.update_dialog_cancel);
        TextView sureTv = (TextView) view
                .findViewById(R.id.update_dialog_sure);
        TextView messageTv = (TextView) view
                .findViewById(R.id.update_dialog_message_tv);
        TextView title = (TextView) view.findViewById(R.id.update_dialog_title_tv);
        View centerLine = view.findViewById(R.id.update_center_line);
        messageTv.setText(loadStr);
        title.setText(tishi);

        cancelTv.setVisibility(View.GONE);
        sureTv.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.update_dialog_cancel_bg));
        centerLine.setVisibility(View.GONE);

        // Only the confirm button gets the listener; the hidden cancel view has none.
        sureTv.setOnClickListener(clicklistener);

        Dialog loadDialog = new Dialog(activity, R.style.other_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 4);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }

    //进度条dialog

    /**
     * ProgressDialog
     */
    public static Dialog MyProgressDialog2(Activity activity, String content) {

        // Spinner dialog on a separate layout, loading_progress_dialog2, with a caller-supplied
        // message, sized like the confirm dialogs but using the loading_dialog style.
        View view = LayoutInflater.from(activity).inflate(
                R.layout.loading_progress_dialog2, null);
        ProgressBar progressBar = (ProgressBar) view
                .findViewById(R.id.loading_process_dialog_pb);
        TextView contentTv = (TextView) view
                .findViewById(R.id.loading_process_dialog_tv);
        contentTv.setText(content);
        Dialog loadDialog = new Dialog(activity, R.style.loading_dialog);
        loadDialog.setCanceledOnTouchOutside(false);

        LinearLayout.LayoutParams layoutParams = null;

        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 3);
        } else {
            layoutParams = new LinearLayout.LayoutParams(
                    ScreenUtils.getScreenHeight(activity) / 3,
                    ScreenUtils.getScreenHeight(activity) / 5);
        }
        loadDialog.setContentView(view, layoutParams);
        return loadDialog;
    }
}
