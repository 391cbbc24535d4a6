/*
 * Login screen that runs an update check before any login and then either skips to the main screen
 * or posts the credentials. initParams starts the check with loginType set to other;
 * onUpdateChecked stores the UpdateBean in SessionManager and opens MainActivity if a saved user
 * can be restored. A tap on login validates the input. If no UpdateBean is stored yet, the tap
 * sets loginType to login and re-runs the check so that its reply calls doLogin; otherwise doLogin
 * runs at once. On success the user info goes into SessionManager and the screen finishes.
 */
package com.lantera.shopmanager.modular.login.view.activity;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lantera.shopmanager.AppContext;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.SessionManager;
import com.lantera.shopmanager.bean.UpdateBean;
import com.lantera.shopmanager.bean.UserInfoBean;
import com.lantera.shopmanager.util.PreferenceHelper;
import com.lantera.shopmanager.core.push.PushChannel;
import com.lantera.shopmanager.core.push.channel.GeTuiPushChannel;
import com.lantera.shopmanager.core.push.channel.XiaomiPushChannel;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.login.presenter.LoginPresenter;
import com.lantera.shopmanager.modular.login.view.LoginView;
import com.lantera.shopmanager.modular.main.view.activity.MainActivity;
import com.lantera.shopmanager.status.LoginSource;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.utils.AppUtils;
import com.belsatra.repository.utils.LogUtils;
import com.belsatra.repository.utils.Md5Utils;
import com.belsatra.repository.utils.NetworkUtils;
import com.belsatra.repository.utils.RegexUtils;
import com.belsatra.repository.view.ClearEditText;
import com.belsatra.repository.view.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseMvpActivity implements LoginView {

    @BindView(R.id.mLoginAccountET)
    ClearEditText mLoginAccountET;
    @BindView(R.id.mLoginPwdET)
    ClearEditText mLoginPwdET;
    @BindView(R.id.mLoginBtn)
    Button mLoginBtn;
    @BindView(R.id.mForgetPwdTV)
    TextView mForgetPwdTV;
    /**
     * Filled from the text fields by validateInput and saveInput. doLogin reads them, so it
     * depends on validateInput having run on the same tap.
     */
    private String account, password;
    /**
     * Chosen in initPushChannel. doLogin calls it, so it must be set before any tap.
     */
    private PushChannel pushChannel;
    private AudioManager audioManager;
    /**
     * Read once in adjustVolume and used only for the threshold check and the log line.
     */
    private int currentVolume;
    /**
     * Decides what onUpdateChecked does after storing the bean: login continues into doLogin, and
     * any other value just waits for a tap.
     */
    private LoginSource loginType;

    @Override
    public MvpPresenter createPresenter() {
        return newPresenter();
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {
    	// Because loginType still starts as other, the reply to this first check never sends a
    	// login by itself.
    	requestUpdateCheck();
    	loginType = LoginSource.other;
    }
    
    @Override
    public void initData() {
        setToolbarTitleRes(R.string.string_login_txt);
        setLeftVisibility(View.GONE);

        initPushChannel();
        // Refills the account field, and the password field too if a password stored by an earlier
        // build of the preferences is still present.
        restoreInput();
        requestPermissions();
        adjustVolume();
    }

    private void requestUpdateCheck(){
    	 // The installed version code is sent as a decimal string; for example, code 12 is sent as
    	 // "12".
    	 AppUtils.AppInfo appInfo = AppUtils.getAppInfo(this);
    	 
         Map<String,String> params = new HashMap<String, String>();
         params.put("ctrl", "app");
         params.put("action", "checkupdate");
         params.put("datatype", "json");
         params.put("apptype", "seller");
         params.put("version",String.valueOf(appInfo.getVersionCode()));
         
    	((LoginPresenter)getPresenter()).checkUpdate(this, params);
    }
    
    /**
     * 媒体音量低于8时逐级调高
     */
    private void adjustVolume() {
        audioManager = (AudioManager) AppContext.getInstance().getSystemService(AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>当前手机媒体最大音量:" + currentVolume);
        // With a volume of 5, for example, all eight ADJUST_RAISE steps are still sent, and the
        // stream stops at its own maximum. Flag 0 raises the volume without showing any volume UI.
        if (currentVolume < 8) {
            for (int i = 0; i < 8; i++) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
            }
        }
    }

    /**
     * 请求权限
     */
    private void requestPermissions() {
        // Asks for storage-write and phone-state access with request code 100.
        // onRequestPermissionsResult here only passes results on to the superclass.
        com.yanzhenjie.permission.AndPermission.with(this)
                .requestCode(100)
                .permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .send();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initPushChannel() {
        if (AppUtils.isXiaomi()) {
            pushChannel = new XiaomiPushChannel();
        } else {
            pushChannel = new GeTuiPushChannel();
        }
        // onLogOff is called on the new channel each time this screen initialises, before any
        // login can happen.
        pushChannel.onLogOff(this);
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    @OnClick({R.id.mLoginBtn, R.id.mForgetPwdTV})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLoginBtn:
                attemptLogin();
                break;
            case R.id.mForgetPwdTV:
                openForgetPwd();
                break;
            default:
        }
    }

    private void openForgetPwd() {
        Intent intent = new Intent(this, ForgetPwdActivity.class);
        intent.putExtra("MenuTitle", getString(R.string.string_retrieve_password));
        startActivity(intent);
    }

    private void attemptLogin() {
        if (validateInput()) {
        	// A null bean means no update check has succeeded yet. Setting loginType makes the
        	// reply to the new check continue into doLogin. If that check fails, only a toast
        	// appears, and the next tap tries the check again.
        	if(SessionManager.getInstance().getUpdateBean() == null){
        		loginType = LoginSource.login;
        		requestUpdateCheck();
        	}else{
        		doLogin();
        	}
        }
    }

	private void doLogin() {
		// The alias is created before the parameters are built. The pushid sent with them comes
		// from SessionManager's session id.
		pushChannel.createAlias(LoginActivity.this);
		Map<String,String> params = new HashMap<String, String>();
		params.put("action", "applogin");
		params.put("pushid",SessionManager.getInstance().getSessionId());
		params.put("ctrl", "app");
		params.put("showtype", "shop");
		params.put("datatype", "json");
		params.put("channelid", AppUtils.getManufacturer());
		// Only the lower-case MD5 hex of the password is sent, never the typed text.
		params.put("pwd",Md5Utils.md5Hex(password).toLowerCase());
		params.put("uname",account);
		((LoginPresenter)getPresenter()).login(this,params);
	}

    @Override
    public void onLoginSuccess(UserInfoBean result) {
        // Rereads both fields and keeps only the account name.
        saveInput();
        SessionManager.getInstance().setUserInfo(result);
        openMain();
        finish();
    }

    @Override
    public void onUpdateChecked(UpdateBean updateBean) {
    	// Stored before branching, so later taps skip the check and call doLogin directly.
    	SessionManager.getInstance().setUpdateBean(updateBean);
    	 
        LogUtils.debug(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>API地址："+updateBean);
        
        // If a saved user can be restored, the app goes straight to MainActivity without a new
        // login, whatever loginType holds.
        if(SessionManager.getInstance().restoreUserInfo()){
        	openMain();
        	finish();
        }else{
        	switch (loginType) {
				case login:
					doLogin();
					break;

				default:
					break;
			}
        }
    }

    @Override
    public void onFailedResult(String msg) {
        // Runs on every failure, including a failed update check, so the typed account is
        // remembered for next time.
        saveInput();
        ToastHelper.showToast(msg);
    }

    private void openMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("MenuTitle", getString(R.string.string_business_manager));
        startActivity(intent);
    }

    private void saveInput() {
        // The fields are reread rather than taken from account and password, because a failure
        // from the initial update check can arrive before validateInput has ever run.
        account = mLoginAccountET.getText().toString();
        password = mLoginPwdET.getText().toString();
        PreferenceHelper.getInstance().putString("loginUserName", account);
        // The password is not stored, as it would stand in plain text; one stored earlier is removed.
        PreferenceHelper.getInstance().remove("loginUserPwd");
    }

    private void restoreInput() {
        String name = PreferenceHelper.getInstance().getString("loginUserName");
        // Missing or empty values leave the fields as they are, and the null checks skip views
        // that are not bound.
        if (!TextUtils.isEmpty(name) && mLoginAccountET != null)
            mLoginAccountET.setText(name);
        String pwd = PreferenceHelper.getInstance().getString("loginUserPwd");
        if (!TextUtils.isEmpty(pwd) && mLoginPwdET != null)
            mLoginPwdET.setText(pwd);
    }

    /**
     * Checks in order and stops at the first problem, focusing the field at fault: network, empty
     * account, account that is not a phone number, empty password, password shorter than 6
     * characters. For example, a valid phone with the password "abc12" (5 characters) gets the
     * too-short toast. With no network, account and password are left unchanged.
     */
    private boolean validateInput() {
        boolean flag = false;
        if (!NetworkUtils.isNetworkConnected(this)) {
            ToastHelper.showToast(R.string.string_tip_no_internet);
        } else {
            account = mLoginAccountET.getText().toString();
            password = mLoginPwdET.getText().toString();
            if (TextUtils.isEmpty(account)) {
                ToastHelper.showToast(R.string.string_login_account_is_empty);
                mLoginAccountET.requestFocus();
            } else if (!RegexUtils.isValidPhone(account)) {
                ToastHelper.showToast(R.string.string_login_account_not_phone_number);
                mLoginAccountET.requestFocus();
            } else if (TextUtils.isEmpty(password)) {
                ToastHelper.showToast(R.string.string_login_pwd_is_empty);
                mLoginPwdET.requestFocus();
            } else if (password.length() < 6) {
                ToastHelper.showToast(R.string.string_login_pwd_too_short);
                mLoginPwdET.requestFocus();
            } else {
                flag = true;
            }
        }
        return flag;
    }

}
