/*
 * Bottom sheet listing share targets plus a Cancel button, sliding in and out over a distance tied
 * to the screen height. onCreatePopupView inflates the share layout and binds its views, so the
 * bound fields are null before that call. onClick routes each tapped row to its own per-target
 * method by view id, and only the Cancel branch closes the popup, through dismissPopup. Click
 * handling is attached to the row layouts, not to the text views inside them.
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
import com.belsatra.repository.framework.popup.BasePopupWindow;
import com.belsatra.repository.utils.ScreenUtils;

public class ShareBottomPopup extends BasePopupWindow {

    private View contentView;

    @BindView(R.id.mShareWeChatTV)
    TextView mShareWeChatTV;
    @BindView(R.id.mShareWeChatLayout)
    LinearLayout mShareWeChatLayout;
    @BindView(R.id.mShareWeChatMomentsTV)
    TextView mShareWeChatMomentsTV;
    @BindView(R.id.mShareWeChatMomentsLayout)
    LinearLayout mShareWeChatMomentsLayout;
    @BindView(R.id.mShareSinaWeiboTV)
    TextView mShareSinaWeiboTV;
    @BindView(R.id.mShareSinaWeiboLayout)
    LinearLayout mShareSinaWeiboLayout;
    @BindView(R.id.mShareTencentWeiboTV)
    TextView mShareTencentWeiboTV;
    @BindView(R.id.mShareTencentWeiboLayout)
    LinearLayout mShareTencentWeiboLayout;
    @BindView(R.id.mShareTencentQQTV)
    TextView mShareTencentQQTV;
    @BindView(R.id.mShareTencentQQLayout)
    LinearLayout mShareTencentQQLayout;
    @BindView(R.id.mCancelTV)
    TextView mCancelTV;
    @BindView(R.id.mPopupAnimLL)
    LinearLayout mPopupAnimLL;
    @BindView(R.id.mClickToDismissRL)
    RelativeLayout mClickToDismissRL;

    public ShareBottomPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected Animation initShowAnimation() {
        // The distance is screen height divided by 1.5, truncated to int: a 1920 px screen gives
        // 1280. Exit uses the same value reversed, so the sheet leaves the way it came in.
        return getTranslateAnimation((int) (ScreenUtils.getScreenHeight(context) / 1.5), 0, 300);
    }

    @Override
    public Animation initExitAnimation() {
        return getTranslateAnimation(0, (int) (ScreenUtils.getScreenHeight(context) / 1.5), 300);
    }

    @Override
    protected View getClickToDismissView() {
        return mClickToDismissRL; // 触发该View的onClick事件可以关闭此PopupWindow;
    }

    @Override
    public View onCreatePopupView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_share_from_bottom, null);
        // Binding must follow inflation, because the ids are resolved inside contentView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public View getAnimationView() {
        return mPopupAnimLL;
    }

    @OnClick({R.id.mCancelTV, R.id.mShareWeChatLayout, R.id.mShareWeChatMomentsLayout, R.id.mShareSinaWeiboLayout, R.id.mShareTencentWeiboLayout, R.id.mShareTencentQQLayout})
    public void onClick(View view) {
        // The view id picks the branch; the share rows do not dismiss the popup, only Cancel does.
        switch (view.getId()) {
            case R.id.mCancelTV:
                onCancelClicked();
                break;
            case R.id.mShareWeChatLayout:
                shareToWeChat();
                break;
            case R.id.mShareWeChatMomentsLayout:
                shareToWeChatMoments();
                break;
            case R.id.mShareSinaWeiboLayout:
                shareToSinaWeibo();
                break;
            case R.id.mShareTencentWeiboLayout:
                shareToTencentWeibo();
                break;
            case R.id.mShareTencentQQLayout:
                shareToQQ();
                break;
        }
    }

    private void shareToWeChat() {

    }

    private void shareToWeChatMoments() {

    }

    private void shareToSinaWeibo() {

    }

    private void shareToTencentWeibo() {

    }

    private void shareToQQ() {

    }

    private void onCancelClicked() {
        // Goes through the base class's dismissal rather than hiding views directly.
        dismissPopup();
    }

}
