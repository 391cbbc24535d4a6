/*
 * Shows evaluations in four tabs, all, praise, in-the-comments and bad, each a
 * MessageEvaluationFragment set to the matching CommentType. initViews inflates the layout and
 * binds the tab layout and pager, which initData then needs. initData pairs each fragment with its
 * tab title string in a MenuBean, feeds the list to a FragmentAdapter on the pager, and links the
 * tabs to the pager. The screen's presenter is a MessageListPresenter, and its failures appear as
 * toasts.
 */
package com.lantera.shopmanager.modular.message.view.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.MenuBean;
import com.lantera.shopmanager.bean.MessageBean;
import com.lantera.shopmanager.modular.base.view.BaseMvpActivity;
import com.lantera.shopmanager.modular.message.presenter.MessageListPresenter;
import com.lantera.shopmanager.modular.message.view.MessageListView;
import com.lantera.shopmanager.modular.message.view.fragment.MessageEvaluationFragment;
import com.lantera.shopmanager.modular.order.view.adapter.FragmentAdapter;
import com.lantera.shopmanager.status.CommentType;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageEvaluationActivity extends BaseMvpActivity implements MessageListView {

    /**
     * Left non-private because MessageEvaluationActivityUnbinder assigns both views directly.
     */
    @BindView(R.id.mMessageEvaluationTabLayout) TabLayout mMessageEvaluationTabLayout;

    @BindView(R.id.mMessageEvaluationPager) ViewPager mMessageEvaluationPager;

    @Override
    public MvpPresenter createPresenter() {
        // Delegates so that the presenter stays a MessageListPresenter behind the raw MvpPresenter
        // return type.
        return newPresenter();
    }

    @Override
    public void initViews() {
        // The layout must be set before ButterKnife.bind, or the views it looks up would not
        // exist.
        setContentView(R.layout.activity_message_evaluation);
        ButterKnife.bind(this);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData() {
        List<MenuBean> menuBeans = new ArrayList<>();
        MessageEvaluationFragment allEvaluationFragment = new MessageEvaluationFragment();
        allEvaluationFragment.setPointType(CommentType.All);
        MessageEvaluationFragment praiseEvaluationFragment = new MessageEvaluationFragment();
        praiseEvaluationFragment.setPointType(CommentType.praise);
        MessageEvaluationFragment inTheCommentsEvaluationFragment = new MessageEvaluationFragment();
        inTheCommentsEvaluationFragment.setPointType(CommentType.inTheComments);
        MessageEvaluationFragment badEvaluationFragment = new MessageEvaluationFragment();
        badEvaluationFragment.setPointType(CommentType.bad);
        // List order fixes tab order, so all comes first and bad comes last.
        menuBeans.add(new MenuBean(allEvaluationFragment, R.string.string_all_message_evaluation));
        menuBeans.add(new MenuBean(praiseEvaluationFragment, R.string.string_praise_message_evaluation));
        menuBeans.add(new MenuBean(inTheCommentsEvaluationFragment, R.string.string_in_the_comments_message_evaluation));
        menuBeans.add(new MenuBean(badEvaluationFragment, R.string.string_bad_message_evaluation));
        FragmentAdapter mLeaveMessageFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), menuBeans,
                this);
        mMessageEvaluationPager.setAdapter(mLeaveMessageFragmentAdapter);
        // A limit equal to the page count, four here, keeps every tab's fragment alive while
        // another tab is shown.
        mMessageEvaluationPager.setOffscreenPageLimit(menuBeans.size());
        // Tab titles come from the adapter, so this runs after setAdapter.
        mMessageEvaluationTabLayout.setupWithViewPager(mMessageEvaluationPager);
    }

    public MessageListPresenter newPresenter() {
        return new MessageListPresenter(this);
    }

    @Override
    public void onFailedResult(String msg) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void showMessageList(List<MessageBean> msg) {

    }
}
