/*
 * Shows the user's messages split into three tabs and keeps unread counts and the stored
 * new-message flag in step. initData builds the adapter over showList and asks the presenter for
 * all messages. setMessage replaces allList, and refreshList filters it by the selected type into
 * showList and relabels the tabs; the unread total is then requested. Tapping an unread row
 * remembers it in readData and sends a mark-read request. setModifyReadState marks it locally,
 * refreshes and asks for the total again, and setMessageNum stores whether any unread messages
 * remain.
 */
package com.selritra.longran.other.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.MessagePresenter;
import com.selritra.longran.presenter.impl.MessagePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.MessageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：订单、预约、系统三类消息，标签上显示未读数；点未读消息标为已读，未读数为 0 时清除 has_message。
 * 标题栏右边进入消息设置，清空了消息（58）则重新加载。
 */
@ContentView(R.layout.activity_message_classify)
public class MessageClassifyActivity extends BaseActivity implements MessageView {

    @ViewInject(R.id.message_classify_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.message_tab_order)
    private TextView tabOrder;
    @ViewInject(R.id.message_tab_appointment)
    private TextView tabAppointment;
    @ViewInject(R.id.message_tab_system)
    private TextView tabSystem;
    @ViewInject(R.id.message_lv)
    private ListView messageLv;
    @ViewInject(R.id.message_empty)
    private TextView mEmpty;

    private TextView[] tabs;
    /**
     * Indexed like tabs: entry i names the tab whose type is i + 1.
     */
    private int[] tabNames = {R.string.message_order_text, R.string.message_appointment_text, R.string.message_system_text};
    private int type = 1;//1 订单 2 预约 3 系统
    /**
     * allList holds every fetched message. showList is the adapter's backing list and is only
     * cleared and refilled in place, never replaced, so the adapter keeps seeing it.
     */
    private List<Message.MessageData> allList = new ArrayList<>();
    private List<Message.MessageData> showList = new ArrayList<>();//当前类别的消息
    private CommonAdapter<Message.MessageData> adapter;
    /**
     * Set just before the mark-read request and read back in setModifyReadState, which expects it
     * to be non-null.
     */
    private Message.MessageData readData;//正在标为已读的消息
    private MessagePresenter messagePresenter;
    private Dialog mPressDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.message_center_text);
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.setting_icon) {
            @Override
            public void performAction(View view) {
                // Request code 57 is the one onActivityResult checks.
                startActivityForResult(new Intent(context, MessageSettingActivity.class), 57);
            }
        });
        // Array order fixes the mapping used everywhere: index i is type i + 1, matching tabNames
        // and the click handler.
        tabs = new TextView[]{tabOrder, tabAppointment, tabSystem};
    }

    @Override
    public void setListener() {
        messageLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the filtered showList, not allList; rows already read send
                // nothing.
                Message.MessageData data = showList.get(position);
                if (!data.getState()) {
                    readData = data;
                    try {
                        // put returns the same JSONObject, so the request carries customer_id plus
                        // message_id.
                        messagePresenter.getModifyReadStatus(getParam().put("message_id", data.getId()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        messagePresenter = new MessagePresenterImpl(this);
        adapter = new CommonAdapter<Message.MessageData>(context, showList, R.layout.message_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, Message.MessageData item) {
                holder.setText(R.id.message_item_title, item.getTitle());
                holder.setText(R.id.message_item_time, item.getCreate_time());
                holder.setText(R.id.message_item_content, item.getContent());
                holder.getView(R.id.message_item_dot).setVisibility(item.getState() ? View.GONE : View.VISIBLE);
            }
        };
        messageLv.setAdapter(adapter);
        messageLv.setEmptyView(mEmpty);
        messagePresenter.getMessage(getParam());
    }

    /**
     * Builds a fresh object per call, so keys added for one request never leak into another; if
     * the put fails, the object goes out without customer_id.
     */
    private JSONObject getParam() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("customer_id", SharedUtils.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @OnClick({R.id.message_tab_order, R.id.message_tab_appointment, R.id.message_tab_system})
    public void onClick(View v) {
        // Tabs are matched by identity: tapping the third tab sets type 3, and a view matching
        // none leaves type unchanged.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                type = i + 1;
            }
        }
        refreshList();
    }

    /**
     * 按当前类别筛出列表，并在标签上显示各类未读数
     */
    private void refreshList() {
        // Example: messages of types 1, 1 and 3, with one type-1 message unread and type 1
        // selected. showList gets both type-1 items, and only the first tab shows (1). A type
        // outside 1 to 3, or null, is neither counted nor shown.
        int[] unread = new int[tabs.length];
        showList.clear();
        for (Message.MessageData data : allList) {
            for (int i = 0; i < tabs.length; i++) {
                if (Integer.valueOf(i + 1).equals(data.getType())) {
                    if (!data.getState()) {
                        unread[i]++;
                    }
                    if (i + 1 == type) {
                        showList.add(data);
                    }
                }
            }
        }
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(getString(tabNames[i]) + (unread[i] > 0 ? "(" + unread[i] + ")" : ""));
            tabs[i].setSelected(i + 1 == type);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code and result code must both match; the settings screen closing any other way
        // keeps the current list.
        if (requestCode == 57 && resultCode == 58) {
            messagePresenter.getMessage(getParam());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "====url====>" + url + "====error====>" + error);
    }

    @Override
    public void showLoading() {
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void setMessage(Message message) {
        // A null result leaves the list empty, so every tab label loses its count and the empty
        // view shows.
        allList.clear();
        if (message.getResult() != null) {
            allList.addAll(message.getResult());
        }
        refreshList();
        messagePresenter.getMessageNum(getParam());
    }

    @Override
    public void setModifyReadState(String info) {
        // readData is the same object held in allList and showList, so marking it here updates
        // both without refetching.
        readData.setState(true);
        refreshList();
        messagePresenter.getMessageNum(getParam());
    }

    @Override
    public void setMessageNum(Result result) {
        // 未读数（Double）为 0 时清除新消息标记
        if (result.getResult() != null) {
            // The cast requires a Double. A total of 0.0 clears the flag and any positive total
            // such as 3.0 sets it, while a null result leaves it untouched.
            SharedUtils.getInstance().setHasMessage((Double) result.getResult() > 0);
        }
    }

    /**
     * Required by MessageView; this screen does nothing in these callbacks.
     */
    @Override
    public void setUpdateOnStatus() {

    }

    @Override
    public void setOnStatus(MessageState messageState) {

    }

    @Override
    public void setClear(String info) {

    }
}
