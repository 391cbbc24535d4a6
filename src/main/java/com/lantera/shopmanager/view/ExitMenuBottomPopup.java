/*
 * Bottom sheet offering log out, exit app or cancel, where a tap only records the choice and the
 * choice is carried out when the popup is dismissed. onCreatePopupView inflates the layout and
 * binds the views, so the view fields are null before that call. onClick stores one of three type
 * ids in selectedAction and calls dismissPopup; the dismiss listener registered in the constructor
 * then calls dispatchSelectedAction, which either posts a logout event on the default EventBus or
 * finishes the activities in ActivityStack.
 */
package com.lantera.shopmanager.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.manager.ActivityStack;
import com.belsatra.repository.framework.popup.BasePopupWindow;

import org.greenrobot.eventbus.EventBus;

public class ExitMenuBottomPopup extends BasePopupWindow implements View.OnClickListener {

    private View contentView;

    @BindView(R.id.mLogoutAccountTV)
    TextView mLogoutAccountTV;
    @BindView(R.id.mExitAppTV)
    TextView mExitAppTV;
    @BindView(R.id.mCancelTV)
    TextView mCancelTV;
    @BindView(R.id.mPopupAnimLL)
    LinearLayout mPopupAnimLL;
    @BindView(R.id.mClickToDismissRL)
    RelativeLayout mClickToDismissRL;

    /** 退出登录类型 */
    private final int TYPE_ID_LOGOUT_ACCOUNT = 1000;
    /** 退出App类型 */
    private final int TYPE_ID_EXIT_APP = 1001;
    /** 取消类型 */
    private final int TYPE_ID_CANCEL = 1002;

    /**
     * Starts at -1, which matches no case in dispatchSelectedAction, so a dismissal with no button
     * tapped does nothing; onClick overwrites it and nothing here resets it.
     */
    private int selectedAction = -1;

    public ExitMenuBottomPopup(Activity activity) {
        super(activity);
        // Ties dispatchSelectedAction to dismissal, so an action recorded in onClick runs from the
        // dismiss callback rather than inside onClick.
        setOnDismissListener(actionListener);
    }

    @Override
    protected Animation initShowAnimation() {
        // Show and exit animations mirror each other: show goes from 750 to 0, exit from 0 to 750,
        // both with 300 as the last argument.
        return getTranslateAnimation(750, 0, 300);
    }

    @Override
    public Animation initExitAnimation() {
        return getTranslateAnimation(0, 750, 300);
    }

    @Override
    protected View getClickToDismissView() {
        return mClickToDismissRL; // 触发该View的onClick事件可以关闭此PopupWindow;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_exit_menu_from_bottom, null);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public View getAnimationView() {
        return mPopupAnimLL;
    }

    @OnClick({R.id.mLogoutAccountTV, R.id.mExitAppTV, R.id.mCancelTV})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLogoutAccountTV:
                selectedAction = TYPE_ID_LOGOUT_ACCOUNT;
                break;
            case R.id.mExitAppTV:
                selectedAction = TYPE_ID_EXIT_APP;
                break;
            case R.id.mCancelTV:
                selectedAction = TYPE_ID_CANCEL;
                break;
        }

        // Every button dismisses, Cancel included; the recorded action is carried out by the
        // dismiss listener.
        dismissPopup();
    }

    private BasePopupWindow.OnDismissListener actionListener = new BasePopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            dispatchSelectedAction();
        }
    };

    /**
     * TYPE_ID_CANCEL and the initial -1 both lead to no work; only the logout and exit ids act.
     */
    private void dispatchSelectedAction() {
        switch (selectedAction) {
            case TYPE_ID_LOGOUT_ACCOUNT:
                logout();
                break;
            case TYPE_ID_EXIT_APP:
                exitApplication();
                break;
            case TYPE_ID_CANCEL:
                break;
        }
    }

    private void exitApplication() {
        ActivityStack.getInstance().finishAll();
    }

    private void logout() {
        // Send a logout event through EventBus.
        EventBusTypeBean eventBusTypeBean = new EventBusTypeBean("SettingActivity", "EventBus_UpdateEvent");
        // The event carries a target name, an event name and a method name; subscribers to
        // EventBusTypeBean on the default bus receive it.
        eventBusTypeBean.setMethod("logoutMethod");
        EventBus.getDefault().post(eventBusTypeBean);
    }

}
