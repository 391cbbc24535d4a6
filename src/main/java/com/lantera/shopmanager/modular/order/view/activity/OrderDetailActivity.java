/*
 * Shows one order's detail and lets the user act on it. The order item and its status arrive as
 * intent extras. The status decides which action buttons show, and the order id drives an appone
 * detail request through OrderDetailPresenter, whose result fills the views in showOrderDetail.
 * The action buttons send ordercontrol requests; a successful one, reported in showMessage,
 * advances orderMode to sentMode, redraws the buttons and posts the same list update event as the
 * tab screen. The print button checks the chosen printer's status and then prints the loaded
 * order, and the phone button dials the buyer.
 */
package com.lantera.shopmanager.modular.order.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.OrderDetailBean;
import com.lantera.shopmanager.bean.OrderGoodsDetailBean;
import com.lantera.shopmanager.bean.OrderItemBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.order.presenter.OrderDetailPresenter;
import com.lantera.shopmanager.modular.order.view.OrderDetailView;
import com.lantera.shopmanager.modular.order.view.adapter.OrderGoodsAdapter;
import com.lantera.shopmanager.status.OrderStatus;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.NestedListView;
import com.belsatra.repository.utils.PhoneUtils;
import com.belsatra.repository.utils.TextStyleUtils;
import com.belsatra.repository.view.ToastHelper;
import com.android.volley.VolleyError;
import com.lantera.shopmanager.model.PrintDevice;
import com.lantera.shopmanager.util.MyHttp;
import com.lantera.shopmanager.util.PrintUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单明细
 */
public class OrderDetailActivity extends BaseMvpActivity implements OrderDetailView {

    @BindView(R.id.mOrderNumTV)
    TextView mOrderNumTV;
    @BindView(R.id.mOrderTimeTV)
    TextView mOrderTimeTV;
    @BindView(R.id.mOrderPayStatusTV)
    TextView mOrderPayStatusTV;
    @BindView(R.id.mOrderDetailShopNameTV)
    TextView mOrderDetailShopNameTV;
    @BindView(R.id.mOrderUserNameTV)
    TextView mOrderUserNameTV;
    @BindView(R.id.mOrderPhoneConfirmBtn)
    Button mOrderPhoneConfirmBtn;
    @BindView(R.id.mOrderPrintBtn)
    Button mOrderPrintBtn;
    @BindView(R.id.mOrderDetailDistributionTimeTV)
    TextView mOrderDetailDistributionTimeTV;
    @BindView(R.id.mOrderDetailNumberTV)
    TextView mOrderDetailNumberTV;
    @BindView(R.id.mOrderDetailTypeTV)
    TextView mOrderDetailTypeTV;
    @BindView(R.id.mOrderDetailRemarksTV)
    TextView mOrderDetailRemarksTV;
    @BindView(R.id.mOrderDetailShopListLV)
    NestedListView mOrderDetailShopListLV;
    @BindView(R.id.mOrderDetailBtnLayout)
    View mOrderDetailBtnLayout;
    @BindView(R.id.mOrderDetailConfirmEffectiveBtn)
    Button mOrderDetailConfirmEffectiveBtn;
    @BindView(R.id.mOrderDetailConfirmInvalidBtn)
    Button mOrderDetailConfirmInvalidBtn;
    @BindView(R.id.mOrderDetailLayoutRL)
    View mOrderDetailLayoutRL;
    @BindView(R.id.mOrderDetailEmptyTV)
    TextView mOrderDetailEmptyTV;

    /**
     * The adapter is created around goodsList in initData, and later goods arrive through
     * replaceItems.
     */
    private OrderGoodsAdapter goodsAdapter;
    private List<OrderGoodsDetailBean> goodsList;
    /**
     * Empty until showOrderDetail stores the buyer's number, so before the detail loads the call
     * button passes an empty string to PhoneUtils.dialPhone.
     */
    private String buyerPhone = "";
    /**
     * The list row passed in the extras under orderBeanKey; its id is used for both the detail
     * request and every control request.
     */
    private OrderItemBean orderItem;
    /**
     * Decides which action buttons apply. It is advanced to sentMode when a control request
     * succeeds.
     */
    private OrderStatus orderMode;
    /**
     * The mode the last control request sent leads to.
     */
    private OrderStatus sentMode;
    /**
     * The order shown, set by showOrderDetail; the print button prints it.
     */
    private OrderDetailBean orderDetail;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_order_manager_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        goodsList = new ArrayList<>();
        setToolbarTitleRes(R.string.string_order_detail);
        goodsAdapter = new OrderGoodsAdapter(goodsList, this);
        mOrderDetailShopListLV.setAdapter(goodsAdapter);
        mOrderDetailShopListLV.setFocusable(false);

        // The detail block stays hidden and the empty text shows until showOrderDetail receives a
        // non-null bean; a missing extra or a failed request leaves the screen this way.
        mOrderDetailLayoutRL.setVisibility(View.GONE);
        mOrderDetailEmptyTV.setVisibility(View.VISIBLE);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both extras are read by key; a missing orderModeKey leaves orderMode null, so no
            // button state is applied, but the detail still loads.
            orderItem = (OrderItemBean) extras.getSerializable("orderBeanKey");
            orderMode = (OrderStatus) extras.getSerializable("orderModeKey");
            if (orderItem != null) {
                // Buttons are set from the passed status before the detail arrives.
                applyOrderMode();
                Map<String, String> params = new HashMap<>();
                params.put("action", "appone");
                params.put("orderid", orderItem.getId());
                OrderDetailPresenter presenter = (OrderDetailPresenter) getPresenter();
                presenter.loadOrderDetail(this, params, true);
            }
        }
    }

    /**
     * The null check is needed because switching on a null enum throws. For example, ToBeShipped
     * shows the button row with only the confirm-effective button, AlreadyShipped hides the whole
     * row, and Abandoned closes the screen.
     */
    private void applyOrderMode() {
        if (orderMode != null) {
            switch (orderMode) {
                case PendingTreatment:
                    mOrderDetailBtnLayout.setVisibility(View.VISIBLE);
                    mOrderDetailConfirmEffectiveBtn.setVisibility(View.VISIBLE);
                    mOrderDetailConfirmInvalidBtn.setVisibility(View.VISIBLE);
                    break;
                case ToBeShipped:
                    mOrderDetailBtnLayout.setVisibility(View.VISIBLE);
                    mOrderDetailConfirmEffectiveBtn.setVisibility(View.VISIBLE);
                    mOrderDetailConfirmInvalidBtn.setVisibility(View.GONE);
                    break;
                case AlreadyShipped:
                    mOrderDetailBtnLayout.setVisibility(View.GONE);
                    break;
                case Abandoned:
                    finish();
                    break;
            }
        }
    }

    /**
     * One handler for the four bound buttons, dispatched by view id.
     */
    @OnClick({R.id.mOrderPhoneConfirmBtn, R.id.mOrderPrintBtn, R.id.mOrderDetailConfirmEffectiveBtn, R.id.mOrderDetailConfirmInvalidBtn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mOrderPhoneConfirmBtn:
                callBuyer();
                break;
            case R.id.mOrderPrintBtn:
                printOrder();
                break;
            case R.id.mOrderDetailConfirmEffectiveBtn:
                onConfirmEffective();
                break;
            case R.id.mOrderDetailConfirmInvalidBtn:
                onConfirmInvalid();
                break;
            default:
                break;
        }

    }

    /**
     * Each step sends one action, which moves the mode forward when it succeeds. PendingTreatment
     * sends "domake" and becomes ToBeShipped; ToBeShipped sends "send" and becomes AlreadyShipped.
     */
    private void onConfirmEffective() {
        if (orderMode != null) {
            switch (orderMode) {
                case PendingTreatment:
                    sendControl("domake");
                    // The mode changes when the request succeeds, in showMessage, which also
                    // redraws the buttons. A failed or refused request leaves it as it is.
                    sentMode = OrderStatus.ToBeShipped;
                    break;
                case ToBeShipped:
                    sendControl("send");
                    sentMode = OrderStatus.AlreadyShipped;
                    break;
                case AlreadyShipped:
                    orderMode = OrderStatus.AlreadyShipped;
                    break;
            }
        }
    }

    /**
     * Sends unmake whatever orderMode is. If it succeeds, showMessage sets orderMode to Abandoned,
     * and applyOrderMode then finishes the activity.
     */
    private void onConfirmInvalid() {
        sendControl("unmake");//忽略订单(取消)
        sentMode = OrderStatus.Abandoned;
    }

    /**
     * Requires orderItem to be set, since its id is read here; dostring names the action, as
     * domake, send or unmake do.
     */
    private void sendControl(String dostring) {
        Map<String, String> map = new HashMap<>();
        map.put("action", "ordercontrol");
        map.put("orderid", orderItem.getId());
        map.put("dostring", dostring);
        OrderDetailPresenter presenter = (OrderDetailPresenter) getPresenter();
        // The presenter reports success to showMessage and failure to onFailedResult on this
        // activity.
        presenter.controlOrder(this, map, true);
    }


    private void callBuyer() {
        PhoneUtils.dialPhone(this, buyerPhone);
    }


    /**
     * Prints the shown order on the printer in use (PrintUtil.getUseDevice, as the older code picks
     * it), once its status query answers online.
     */
    private void printOrder() {
        // With no printer chosen, a toast says so and nothing is sent.
        final PrintDevice device = PrintUtil.getUseDevice();
        if (device == null) {
            ToastHelper.showToast(R.string.string_current_no_devices);
            return;
        }
        final PrintUtil printUtil = new PrintUtil(new MyHttp(this));
        // Callback for the print call itself: the server's msg is toasted on any response, and a
        // network error shows the network error string.
        final MyHttp.MyHttpCallBack printed = new MyHttp.MyHttpCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                ToastHelper.showToast(response.optString("msg"));
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToast(R.string.string_network_error);
            }
        };
        // Printing is gated on a status query for the same serial and key, and the print call is
        // made only inside its response.
        printUtil.queryPrinterStatus(device.getSn_code(), device.getKey(), new MyHttp.MyHttpCallBack() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // Printing needs responseCode 0 and a msg exactly equal to the fixed status
                    // text; any other answer asks the user to check the printer named by its
                    // serial. orderDetail must already have been set by showOrderDetail by this
                    // point.
                    if (response.getInt("responseCode") == 0 && response.getString("msg").equals("在线,工作状态正常")) {
                        printUtil.print(device.getSn_code(), device.getKey(), orderDetail.toOrder(), printed);
                    } else {
                        ToastHelper.showToast("请确认打印机：" + device.getSn_code() + "已打开，并工作正常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.showToast(R.string.string_network_error);
            }
        });
    }

    public OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter(this);
    }

    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void showOrderDetail(OrderDetailBean orderDetailBean) {
        // A null bean changes nothing, so whatever was shown before stays on screen.
        if (orderDetailBean != null) {
            // Kept for printOrder, which sends orderDetail.toOrder() to the printer.
            orderDetail = orderDetailBean;
            mOrderDetailLayoutRL.setVisibility(View.VISIBLE);
            mOrderDetailEmptyTV.setVisibility(View.GONE);

            //订单号
            mOrderNumTV.setText(getString(R.string.string_order_detail_num, orderDetailBean.getId()));
            mOrderTimeTV.setText(getString(R.string.string_order_detail_time, orderDetailBean.getAddtime()));
            //支付状态
            mOrderPayStatusTV.setText(payStatusText(orderDetailBean.getPaystatus()));
            //店铺名称
            mOrderDetailShopNameTV.setText(orderDetailBean.getShopname());
            //购买人
            setUserInfoText(mOrderUserNameTV, orderDetailBean.getBuyername(), orderDetailBean.getBuyerphone(), R.string.string_order_detail_user_name);
            // Stored for the call button.
            buyerPhone = orderDetailBean.getBuyerphone();
            //配送时间
            setFormattedText(mOrderDetailDistributionTimeTV, orderDetailBean.getPosttime(), R.string.string_down_order_distribution_time);
            //店铺编号
            mOrderDetailNumberTV.setText(getString(R.string.string_order_detail_number, orderDetailBean.getDno()));
            //店铺类型
            mOrderDetailTypeTV.setText(getString(R.string.string_order_detail_type, orderDetailBean.getShoptype()));
            //备注
            mOrderDetailRemarksTV.setText(getString(R.string.string_order_detail_remarks, orderDetailBean.getContent()));

            //订单商品
            List<OrderGoodsDetailBean> det = orderDetailBean.getDet();
            // A null goods list keeps whatever the adapter held before; otherwise replaceItems
            // gets the new list.
            if (det != null && goodsAdapter != null) {
                goodsAdapter.replaceItems(det);
            }

        }
    }

    @Override
    public void showMessage(String msg) {
        // Reached only after a control request passed checkResponse with a non-empty message;
        // sentMode must already hold the target mode by then.
        ToastHelper.showToast(msg);
        // Posts the same event as the tab screen, addressed to PendingTreatmentOrderMvpFragment
        // with method updateMethod, after the order has changed.
        EventBusTypeBean busTypeBean = new EventBusTypeBean("PendingTreatmentOrderMvpFragment", "EventBus_UpdateEvent");
        busTypeBean.setMethod("updateMethod");
        EventBus.getDefault().post(busTypeBean);
        // The action succeeded: the mode it leads to applies, and the buttons are redrawn for it.
        orderMode = sentMode;
        applyOrderMode();
    }

    private void setUserInfoText(TextView textView, String name, String phone, int stringResourceId) {
        // The resource takes the name and then the phone as its two format arguments; the phone
        // passes through TextStyleUtils.highlight first, and the finished string through
        // toStyledText.
        String text = getString(stringResourceId, name, TextStyleUtils.highlight(phone));
        textView.setText(TextStyleUtils.toStyledText(text));
    }

    /**
     * Same pattern as setUserInfoText, with one highlighted argument.
     */
    private void setFormattedText(TextView textView, String colorText, int stringResourceId) {
        String text = getString(stringResourceId, TextStyleUtils.highlight(colorText));
        textView.setText(TextStyleUtils.toStyledText(text));
    }

    /**
     * Maps the pay status code to text: "0" gives the not-paid string and "1" the paid string,
     * while null, empty or any other value gives string_no_null; for example, "2" falls to the
     * default branch.
     */
    private String payStatusText(String status) {
        String text;
        if (TextUtils.isEmpty(status)) {
            text = getString(R.string.string_no_null);
        } else {
            switch (status) {
                case "0":
                    text = getString(R.string.string_order_no_pay);
                    break;
                case "1":
                    text = getString(R.string.string_order_pay);
                    break;
                default:
                    text = getString(R.string.string_no_null);
                    break;
            }
        }
        return text;
    }

}
