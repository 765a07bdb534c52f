/*
 * Lists cards and narrows the list by a type tab and by drop-down filters for scope, classify and
 * brand. initData asks the presenter for classify and hot-brand lists, and setClassify and
 * setBrand build pop views tagged with parent ids 2 and 3; the scope pop view (id 1) is built on
 * each click. While a pop view is open, checkPopItem records checked ids in arrayMap under the
 * parent id and updates the header label. On close, changeState turns that set into request fields
 * and asks for page 1 of the card list. Choosing classes also fetches a class-limited brand list
 * (id 4).
 */
package com.selritra.longran.view.home.card;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Card;
import com.selritra.longran.model.bean.CardBrand;
import com.selritra.longran.model.bean.CardChild;
import com.selritra.longran.model.bean.CardDetail;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.presenter.CardPresenter;
import com.selritra.longran.presenter.impl.CardPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.CardPopView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.CardView;
import com.selritra.longran.view.listener.inteface.CardInterFace;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CardView for the presenter's loading state and results, and CardInterFace, whose
 * checkPopItem and changeState take the pop views' item checks and close events; each CardPopView
 * is given this activity and btnListener.
 */
@ContentView(R.layout.activity_card)
@NBSInstrumented
public class CardActivity extends BaseActivity implements CardView, CardInterFace, TraceFieldInterface {

    @ViewInject(R.id.card_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.card_whole)
    private TextView wholeTv;
    @ViewInject(R.id.card_redbag)
    private TextView redbagTv;
    @ViewInject(R.id.card_coupon)
    private TextView couponTv;
    @ViewInject(R.id.card_discount)
    private TextView discountTv;

    @ViewInject(R.id.card_location_tv)
    private TextView locationTv;
    @ViewInject(R.id.card_classify_tv)
    private TextView classifyTv;
    @ViewInject(R.id.card_brand_tv)
    private TextView brandTv;

    @ViewInject(R.id.card_main_rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.card_selection_group)
    private LinearLayout select_group;

    //下划线
    @ViewInject(R.id.card_whole_line)
    private View whole_line;
    @ViewInject(R.id.card_redbag_line)
    private View redbag_line;
    @ViewInject(R.id.card_coupon_line)
    private View coupon_line;
    @ViewInject(R.id.card_discount_line)
    private View discount_line;

    private Dialog mDialog;

    private CardPresenter cardPresenter;
    private CardPopView scopePopView;
    private CardPopView classifyPopView;
    private CardPopView brandPopView;
    private CardPopView brandByClassPopView;

    /**
     * Header TextView whose pop view was opened last; changeState restores its normal colour and
     * down arrow.
     */
    private TextView currentTv;

    //分页参数
    private int page = 1;
    /**
     * Sent as pageSize on every list request, while page is reset to 1 whenever a filter pop view
     * closes.
     */
    private int pageSize = 10;
    private int currentCount = 0;
    private Integer total;
    private boolean isFirst = true;
    private String classStr; //分类
    private String brandStr; //品牌
    /**
     * -1 until a scope entry is chosen; getRequestParam leaves it out for -1 and for 0, the whole
     * entry.
     */
    private int scope_type = -1; //范围
    /**
     * 0 for the All tab and 1, 2, 3 for the redbag, coupon and discount tabs; 0 is left out of the
     * request.
     */
    private int type = 0;

    /**
     * Keys are the pop parent ids: 1 scope, 2 classify, 3 brand, 4 class-limited brand. Values are
     * the checked child ids, and id 0 is never stored under keys 2 to 4.
     */
    private Map<Integer, Set<Integer>> arrayMap; //点击元素id存放集合
    /**
     * Class ids sent with the last getBrandByClassify request.
     */
    private JSONArray array;
    /**
     * True while no class is checked; decides whether the brand header opens brandPopView or
     * brandByClassPopView.
     */
    private boolean isAll = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.card_title_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The dialog must exist before any request, because showLoading dereferences it.
        mDialog = DialogUtils.MyProgressDialog(context);
        cardPresenter = new CardPresenterImpl(this);
        // arrayMap must exist before any pop view can call checkPopItem.
        arrayMap = new HashMap<>();

        // The All tab starts selected, matching type 0.
        wholeTv.setSelected(true); //默认显示全部

        // Both lookups send the cached region code; replies arrive in setClassify and setBrand,
        // and until then the classify and brand headers open nothing.
        try {
            //获取分类信息
            cardPresenter.getClassify(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
            //获取品牌信息
            cardPresenter.getBrand(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取pop点击item的子项，主要用于筛选条件请求参数
     *
     * @param childItem 子项
     * @param parentId  父项id
     */
    @Override
    public void checkPopItem(CardChild childItem, int parentId, int pos) {
        Set<Integer> valueSet;
        //判断arrayMap中是否存在该父项
        if (arrayMap.get(parentId) != null) {
            //存在，判断是否需要添加
            if (childItem.getCheck()) {
                // Scope is single-choice, so its set is cleared and holds only the new id. For the
                // other filters, checking the whole entry (id 0) clears every choice and any other
                // id is added: checking 5 then 7 gives {5, 7}, then checking whole gives {}.
                valueSet = arrayMap.get(parentId);
                if (parentId == 1) { //范围
                    valueSet.clear();
                    valueSet.add(childItem.getId());
                } else {
                    if (childItem.getId() == 0) {  //全部
                        valueSet.clear();
                    } else {
                        valueSet.add(childItem.getId());
                    }
                }
                //删除对应项，重新添加
                arrayMap.remove(parentId);
                arrayMap.put(parentId, valueSet);
            } else {
                //判断集合中是不是存在该元素，如果存在则删除
                arrayMap.get(parentId).remove(childItem.getId());
            }
        } else {
            //不存在，新建
            valueSet = new HashSet<>();
            // First check under this parent: id 0 is stored only for scope, so an empty set stands
            // for whole on the other filters.
            if (childItem.getCheck() && (parentId == 1 || childItem.getId() != 0)) {
                valueSet.add(childItem.getId());
            }
            arrayMap.put(parentId, valueSet);
        }
        // A checked named entry sets its header to the name plus the card_title_dian suffix,
        // unchecking a named entry leaves the header as it was, and the whole entry restores the
        // default label.
        switch (parentId) {
            case 1:
                // The scope header matches the whole entry by its displayed name, not by id 0.
                if (!childItem.getName().equals(getString(R.string.whole_text))) {
                    locationTv.setText(childItem.getName());
                } else {
                    locationTv.setText(R.string.card_select_first);
                }
                break;
            case 2:
                // isAll follows the classify set after this update: any chosen class switches the
                // brand header to the class-limited list.
                if (arrayMap.get(parentId) != null && arrayMap.get(parentId).size() != 0) {
                    isAll = false;
                } else {
                    isAll = true;
                }
                if (!childItem.getName().equals(getString(R.string.whole_text))) {
                    if (childItem.getCheck()) {
                        classifyTv.setText(childItem.getName() + getString(R.string.card_title_dian));
                    }
                } else {
                    classifyTv.setText(R.string.classifyes_text);
                }
                break;
            case 3:
                if (!childItem.getName().equals(getString(R.string.whole_text))) {
                    if (childItem.getCheck()) {
                        brandTv.setText(childItem.getName() + getString(R.string.card_title_dian));
                    }
                } else {
                    brandTv.setText(R.string.brand_text);
                }
                break;
            // Parent 4 writes the same brand header as parent 3.
            case 4:
                if (!childItem.getName().equals(getString(R.string.whole_text))) {
                    if (childItem.getCheck()) {
                        brandTv.setText(childItem.getName() + getString(R.string.card_title_dian));
                    }
                } else {
                    brandTv.setText(R.string.brand_text);
                }
                break;
        }
    }

    /**
     * pop弹窗关闭执行操作，记录用户每次的操作
     */
    @Override
    public void changeState(int posType) {
        // Restores the last opened header to its normal colour and down arrow before acting on the
        // closed pop view.
        if (currentTv != null) {
            currentTv.setTextColor(getResources().getColor(R.color.fontcolordeep));
            currentTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_alow_down), null);
        }
        switch (posType) {
            case 1:
                if (arrayMap.get(posType) != null) {
                    // A scope set holds at most one id, so the loop leaves scope_type equal to it;
                    // an empty set, left by unchecking, keeps the previous scope_type.
                    Iterator<Integer> iterator = arrayMap.get(posType).iterator();
                    while (iterator.hasNext()) {
                        scope_type = iterator.next();
                    }
                }
                // Every filter change restarts paging at page 1, using the current brandStr and
                // classStr.
                page = 1;
                cardPresenter.getCardList(getRequestParam(page, brandStr, classStr));
                break;
            case 2:
                if (arrayMap.get(posType) != null) {
                    array = new JSONArray();
                    // The checked class ids become classStr through PublicUtils.getArrBySetArray
                    // and are also copied into array for the brand lookup.
                    classStr = PublicUtils.getArrBySetArray(arrayMap.get(posType));
                    Iterator<Integer> iter = arrayMap.get(posType).iterator();
                    while (iter.hasNext()) {
                        array.put(iter.next());
                    }
                }
                // Only a non-empty class selection fetches the class-limited brand list, whose
                // reply arrives in setBrandByClassify.
                if (array != null && array.length() > 0) {
                    try {
                        cardPresenter.getBrandByClassify(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode())
                                .put("class_ids", array));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                page = 1;
                cardPresenter.getCardList(getRequestParam(page, brandStr, classStr));
                break;
            case 3:
                if (arrayMap.get(posType) != null) {
                    brandStr = PublicUtils.getArrBySetArray(arrayMap.get(posType));
                }
                page = 1;
                cardPresenter.getCardList(getRequestParam(page, brandStr, classStr));
                break;
            case 4:
                if (arrayMap.get(posType) != null) {
                    // Both brand pop views write brandStr, so whichever closed last sets the brand
                    // filter.
                    brandStr = PublicUtils.getArrBySetArray(arrayMap.get(posType));
                }
                page = 1;
                cardPresenter.getCardList(getRequestParam(page, brandStr, classStr));
                break;
        }
    }

    @OnClick({R.id.card_redbag, R.id.card_coupon, R.id.card_discount,
            R.id.card_whole, R.id.card_location_tv, R.id.card_classify_tv, R.id.card_brand_tv})
    public void onClick(View view) {
        // The NBS enter and exit calls bracket the whole handler for click tracing.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // The four tabs exclude each other: each selects its own text and underline, clears
            // the others and sets type. No list request is sent here, so the new type only takes
            // effect at the next getRequestParam call.
            case R.id.card_whole:
                wholeTv.setSelected(true);
                couponTv.setSelected(false);
                redbagTv.setSelected(false);
                discountTv.setSelected(false);
                whole_line.setVisibility(View.VISIBLE);
                coupon_line.setVisibility(View.INVISIBLE);
                redbag_line.setVisibility(View.INVISIBLE);
                discount_line.setVisibility(View.INVISIBLE);
                type = 0;
                break;
            case R.id.card_redbag:
                wholeTv.setSelected(false);
                couponTv.setSelected(false);
                redbagTv.setSelected(true);
                discountTv.setSelected(false);
                whole_line.setVisibility(View.INVISIBLE);
                coupon_line.setVisibility(View.INVISIBLE);
                redbag_line.setVisibility(View.VISIBLE);
                discount_line.setVisibility(View.INVISIBLE);
                type = 1;
                break;
            case R.id.card_coupon:
                wholeTv.setSelected(false);
                couponTv.setSelected(true);
                redbagTv.setSelected(false);
                discountTv.setSelected(false);
                whole_line.setVisibility(View.INVISIBLE);
                coupon_line.setVisibility(View.VISIBLE);
                redbag_line.setVisibility(View.INVISIBLE);
                discount_line.setVisibility(View.INVISIBLE);
                type = 2;
                break;
            case R.id.card_discount:
                wholeTv.setSelected(false);
                couponTv.setSelected(false);
                redbagTv.setSelected(false);
                discountTv.setSelected(true);
                whole_line.setVisibility(View.INVISIBLE);
                coupon_line.setVisibility(View.INVISIBLE);
                redbag_line.setVisibility(View.INVISIBLE);
                discount_line.setVisibility(View.VISIBLE);
                type = 3;
                break;
            case R.id.card_location_tv:
                // Rebuilt on every click from the fixed list in getChildList, so each opening
                // starts with the whole entry checked; its height is a fixed 120dp, unlike the
                // wrap-content classify and brand pop views.
                scopePopView = new CardPopView(context, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(context, 120.0F),
                        getChildList(null, 1),
                        this, btnListener, 1);
                locationTv.setTextColor(getResources().getColor(R.color.longran_theme));
                locationTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_alow_up), null);
                currentTv = locationTv;
                if (scopePopView != null) {
                    scopePopView.show(select_group);
                }
                break;
            case R.id.card_classify_tv:
                // The header is highlighted and becomes currentTv even when classifyPopView is
                // still null, because the classify reply has not arrived or was empty.
                classifyTv.setTextColor(getResources().getColor(R.color.longran_theme));
                classifyTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_alow_up), null);
                currentTv = classifyTv;
                if (classifyPopView != null) {
                    classifyPopView.show(select_group);
                }
                break;
            case R.id.card_brand_tv:
                brandTv.setTextColor(getResources().getColor(R.color.longran_theme));
                brandTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.card_alow_up), null);
                currentTv = brandTv;
                // The full hot-brand list is shown while no class is chosen; otherwise the list
                // fetched for the chosen classes is shown.
                if (isAll) {
                    if (brandPopView != null) {
                        brandPopView.show(select_group);
                    }
                } else {
                    if (brandByClassPopView != null) {
                        brandByClassPopView.show(select_group);
                    }
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void showLoading() {
        // Skips when the context is no longer valid and never shows the dialog twice.
        if (isValidContext(context)) {
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mDialog);
        }
    }

    @Override
    public void showError(String errorMsg, String baseUrl) {
        // Errors are only logged with their URL; nothing is shown to the user.
        L.e(TAG, "-----url----->" + baseUrl + "-----error----->" + errorMsg);
    }

    @Override
    public void setCardList(Card card) {

    }

    @Override
    public void setCardDetail(CardDetail cardDetail) {

    }

    @Override
    public void setClassify(Classify classify) {
        // A null or empty result creates no pop view, so the classify header opens nothing.
        if (classify.getResult() != null && classify.getResult().size() > 0) {
            classifyPopView = new CardPopView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    getChildList(classify.getResult(),
                            2), this, btnListener, 2);
        }
    }

    @Override
    public void setBrand(HotBrand hotBrand) {
        // A null or empty result creates no pop view, so the brand header opens nothing while
        // isAll is true.
        if (hotBrand.getResult() != null && hotBrand.getResult().size() > 0) {
            brandPopView = new CardPopView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    getChildList(hotBrand.getResult(),
                            3), this, btnListener, 3);
        }
    }

    @Override
    public void setBrandByClassify(CardBrand cardBrand) {
        if (cardBrand.getResult() != null && cardBrand.getResult().size() > 0) {
            // Each non-empty reply replaces the previous class-limited pop view and resets the
            // brand header to its default label.
            brandByClassPopView = new CardPopView(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    getChildList(cardBrand.getResult(),
                            4), this, btnListener, 4);
            brandTv.setText(R.string.brand_text);
        }
    }

    /**
     * 获取pop窗数据集
     */
    private List<CardChild> getChildList(List<?> result, int msg) {
        // For msg 1 the three scope entries are fixed and result is ignored, so null is passed.
        // For msg 2 to 4, result must be the bean list matching msg, because the casts are
        // unchecked. A checked whole entry with id 0 is put first, e.g. classes (5, A) and (7, B)
        // become [whole 0, A 5, B 7].
        List<CardChild> childList = new ArrayList<>();
        CardChild child;
        switch (msg) {
            case 1:
                child = new CardChild(0, getString(R.string.whole_text), true);
                childList.add(child);
                // The ids 0, 1 and 2 given here are the values changeState copies into scope_type.
                child = new CardChild(1, getString(R.string.scope_text), false);
                childList.add(child);
                child = new CardChild(2, getString(R.string.brand_text), false);
                childList.add(child);
                break;
            case 2:
                List<Classify.ClassifyData> classifies = (List<Classify.ClassifyData>) result;
                for (int i = 0; i < classifies.size(); i++) {
                    child = new CardChild(classifies.get(i).getId(), classifies.get(i).getName());
                    childList.add(child);
                }
                childList.add(0, new CardChild(0, getString(R.string.whole_text), true));
                break;
            case 3:
                List<HotBrand.HotBrandData> hotBrandDatas = (List<HotBrand.HotBrandData>) result;
                for (int i = 0; i < hotBrandDatas.size(); i++) {
                    child = new CardChild(hotBrandDatas.get(i).getId(), hotBrandDatas.get(i).getBrand_name());
                    childList.add(child);
                }
                childList.add(0, new CardChild(0, getString(R.string.whole_text), true));
                break;
            case 4:
                List<CardBrand.CardBrandData> cardBrandDatas = (List<CardBrand.CardBrandData>) result;
                for (int i = 0; i < cardBrandDatas.size(); i++) {
                    child = new CardChild(cardBrandDatas.get(i).getBrand_id(), cardBrandDatas.get(i).getBrand_name());
                    childList.add(child);
                }
                childList.add(0, new CardChild(0, getString(R.string.whole_text), true));
                break;
        }
        return childList;
    }

    /**
     * 获取请求参数
     */
    private JSONObject getRequestParam(int page, String brandStr, String classStr) {
        // Builds {page, pageSize, param}, and each param field is added only when set. For the
        // coupon tab (type 2), scope 1, no brand or class and a logged-out user this gives
        // {"page":1,"pageSize":10,"param":{"type":2,"scope_type":1}}.
        JSONObject request = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            request.put("page", page);
            request.put("pageSize", pageSize);
            // customer_id is sent only for a logged-in user.
            if (SharedUtils.getInstance().getLogin()) {
                param.put("customer_id", SharedUtils.getInstance().getUserID());
            }
            if (type != 0) {
                param.put("type", type);
            }
            // -1, never chosen, and 0, the whole entry, both mean no scope filter.
            if (scope_type != 0 && scope_type != -1) {
                param.put("scope_type", scope_type);
            }
            if (!TextUtils.isEmpty(brandStr)) {
                param.put("brand_id", brandStr);
            }
            if (!TextUtils.isEmpty(classStr)) {
                param.put("class_id", classStr);
            }
            request.put("param", param);
        } catch (JSONException e) {
            // On a JSONException the partly filled request is still returned.
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Given to every CardPopView as its button listener; dismisses each pop view that is currently
     * showing.
     */
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            if (scopePopView != null && scopePopView.isShowing()) {
                scopePopView.dismiss();
            }
            if (classifyPopView != null && classifyPopView.isShowing()) {
                classifyPopView.dismiss();
            }
            if (brandPopView != null && brandPopView.isShowing()) {
                brandPopView.dismiss();
            }
            if (brandByClassPopView != null && brandByClassPopView.isShowing()) {
                brandByClassPopView.dismiss();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * Each lifecycle override reports to the NBS agent before calling super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Start and stop are reported to NBSApplicationStateMonitor by class name.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
