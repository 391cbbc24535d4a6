/*
 * Lists evaluations of one comment type, ten per page, with pull-to-refresh and load-more.
 * setPointType must be called before initData, because every request reads pointType's code. The
 * page field ties the flow together: refresh sets it to 1 and showMessageList replaces the list,
 * load-more raises it and results are appended, and a failure lowers it again. Tapping reply opens
 * DialogReplyEvaluation with the bean's id and position. The dialog's success event comes back
 * through onEventMainThread, which updates that bean in place.
 */
package com.lantera.shopmanager.modular.message.view.fragment;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.EventBusTypeBean;
import com.lantera.shopmanager.bean.MessageBean;
import com.lantera.shopmanager.status.CommentType;
import com.lantera.shopmanager.status.ReplyStatus;
import com.lantera.shopmanager.modular.base.view.BaseRefreshFragment;
import com.lantera.shopmanager.modular.message.presenter.MessageListPresenter;
import com.lantera.shopmanager.modular.message.view.adapter.MessageEvaluationAdapter;
import com.lantera.shopmanager.modular.message.view.MessageListView;
import com.lantera.shopmanager.modular.message.view.dialog.DialogReplyEvaluation;
import com.belsatra.mvp.framework.core.presenter.MvpPresenter;
import com.belsatra.repository.view.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评价管理视图
 */

public class MessageEvaluationFragment extends BaseRefreshFragment implements MessageListView {

    @BindView(R.id.mMessageEvaluationTV)
    TextView mMessageEvaluationTV;
    /**
     * Must be set before initData; a null value makes requestMessages throw.
     */
    private CommentType pointType;
    private MessageEvaluationAdapter adapter;
    /**
     * Shared by requestMessages, showMessageList and onFailedResult, which together decide whether
     * the next result replaces or extends the list.
     */
    private int page = 1;
    private int pageSize = 10;
    private List<MessageBean> messages;

    public void setPointType(CommentType pointType) {
        this.pointType = pointType;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        messages = new ArrayList<>();
        adapter = new MessageEvaluationAdapter(getContext(), messages);
        // Uses the listener field, which is already assigned by field initialization when this
        // runs.
        adapter.setReplyListener(replyListener);
        return adapter;
    }

    @Override
    public MvpPresenter createPresenter() {
        return createMessagePresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_evaluation;
    }

    @Override
    public void initViews(View view) {
        // Bound before the base setup so mMessageEvaluationTV is already filled when
        // super.initViews runs.
        ButterKnife.bind(this, view);
        super.initViews(view);
    }

    @Override
    protected View getEmptyView() {
        return mMessageEvaluationTV;
    }

    @Override
    public void initData() {
        super.initData();
        // The initial request passes true as the presenter's callLoad flag only for the All type.
        requestMessages(pointType == CommentType.All);
    }

    /**
     * Example: page 2 with pageSize 10 sends page "2" and pagesize "10" along with the point
     * type's code.
     */
    private void requestMessages(boolean callLoad) {
        Map<String, String> bodys = new HashMap<>();
        bodys.put("action", "managescommt");
        bodys.put("pointtype", pointType.getCode());
        bodys.put("page", String.valueOf(page));
        bodys.put("pagesize", String.valueOf(pageSize));
        ((MessageListPresenter) getPresenter()).loadMessageList(getActivity(), bodys, callLoad);
    }


    /**
     * Refresh resets page to 1. Load-more increments page before requesting, so after two
     * load-mores page is 3 and the results are appended. A failed load-more steps it back.
     */
    @Override
    public void setRefreshing(boolean isRefresh) {
        super.setRefreshing(isRefresh);
        if (isRefresh) {
            page = 1;
            requestMessages(true);
            // Stopped right after the request is sent, not when its results arrive.
            getRefreshView().stopRefresh(); //刷新完毕
        } else {
            page++;
            requestMessages(false);
            // The load-more indicator is stopped after a fixed second, whatever the response.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    getRefreshView().stopLoadMore();  //刷新完毕
                }
            }, 1000);
        }
    }


    public MessageEvaluationAdapter.OnReplyClickListener replyListener = new MessageEvaluationAdapter.OnReplyClickListener() {

        @Override
        public void onReplyClick(View view, int position, MessageBean messageBean) {
            if (messageBean != null) {
                Map<String, String> dataMaps = new HashMap<>();
                dataMaps.put("commintid", messageBean.getId());
                dataMaps.put("position", String.valueOf(position));
                // Position travels as a string because dialog parameters are a string map; it
                // comes back in the success event.
                showDialogWithParams(DialogReplyEvaluation.class, dataMaps);
            }
        }
    };

    public MessageListPresenter createMessagePresenter() {
        return new MessageListPresenter(getContext());
    }

    @Override
    public void onEventMainThread(EventBusTypeBean event) {
        super.onEventMainThread(event);
        //event若为空，则返回
        if (event == null) {
            return;
        }
        if (event.getTarget().equals("MessageEvaluationFragment")
                && event.getEvent().equals("EventBus_UpdateEvent")) {
            if (event.getMethod().equals("updateMethod")) {
                Object object = event.getData();
                if (object instanceof HashMap) {
                    // The dialog posts a HashMap<String, Object> whose values are all strings,
                    // which is why this cast works for its data.
                    Map<String, String> data = (Map<String, String>) object;
                    if (data.containsKey("commintid")&&data.containsKey("messageReply")) {
                        String commintid = data.get("commintid");
                        String messageReply = data.get("messageReply");
                        String position = data.get("position");
                        if (adapter != null) {
                            // The size and id checks keep the wrong row from being marked replied
                            // if the list changed (or is another tab's) while the dialog was open.
                            int index = Integer.valueOf(position);
                            MessageBean messageBean = index < adapter.getItems().size() ? adapter.getItems().get(index) : null;
                            if (messageBean != null&&messageBean.getId().equals(commintid)) {
                                messageBean.setReplycontent(messageReply);
                                // Only the reply text and status change; the reply time keeps
                                // whatever value the bean already had.
                                messageBean.setRepstatus(ReplyStatus.AlreadyReply.getCode());
                                // Redraws the rows so bind shows the reply layout in place of the
                                // button.
                                adapter.refresh();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailedResult(String failedMessage) {
        ToastHelper.showToast(failedMessage);
        // A failed load-more did not load its page, so the next one asks for it again.
        if (page > 1) {
            page--;
        }
    }

    @Override
    public void showMessageList(List<MessageBean> messageBeans) {
        if (messageBeans != null) {
            if (adapter != null) {
                // For example, after one load-more page is 2, so the new beans are appended below
                // the first ten.
                if (page == 1) {
                    adapter.replaceItems(messageBeans);
                } else {
                    adapter.appendItems(messageBeans);
                }
            }
        }
    }
}
