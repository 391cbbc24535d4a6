/*
 * Shows customer evaluations in a RecyclerView, one row per MessageBean with avatar, name, text,
 * time and star rating. Each row also shows either a reply button, when the item is still
 * unreplied, or the reply text and time. Binding always clears a row first and then fills it from
 * the item list at that position, because recycled holders keep whatever the previous row left
 * behind. Tapping reply passes the row's position and bean to the listener set through
 * setReplyListener, and that listener decides what happens next.
 */
package com.lantera.shopmanager.modular.message.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lantera.shopmanager.R;
import com.lantera.shopmanager.bean.MessageBean;
import com.lantera.shopmanager.status.ReplyStatus;
import com.lantera.shopmanager.modular.base.view.adapter.BaseRecyclerAdapterUpdate;
import com.belsatra.repository.utils.ImageLoader;
import com.belsatra.repository.view.StarBar;

import java.util.List;

public class MessageEvaluationAdapter extends BaseRecyclerAdapterUpdate<MessageBean, MessageEvaluationAdapter.MessageEvaluationViewHolder> {

    /**
     * Cast to Activity for every image load, so an adapter built with a non-Activity context fails
     * with ClassCastException on the first bind.
     */
    private Context context;

    public MessageEvaluationAdapter(Context context, List<MessageBean> items) {
        this.context = context;
        setItems(items);
    }

    private OnReplyClickListener replyListener;

    public void setReplyListener(OnReplyClickListener replyListener) {
        this.replyListener = replyListener;
    }

    public class MessageEvaluationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Recorded on each bind and handed to the reply listener, so it always refers to the row
         * this holder last showed.
         */
        private int position;
        MessageBean messageBean;

        ImageView userIconView;
        TextView userNameView;
        TextView contentView;
        TextView timeView;
        TextView replyButton;
        TextView replyTextView;
        TextView replyTimeView;
        View replyLayout;
        StarBar ratingBar;

        /**
         * Only holders made with inflate true look up their views, set up the rating bar and wire
         * the reply click; with false every view field stays null.
         */
        public MessageEvaluationViewHolder(View itemView, boolean inflate) {
            super(itemView);
            if (inflate) {
                userIconView = ButterKnife.findById(itemView, R.id.mMessageEvaluationUserIconIV);
                userNameView = ButterKnife.findById(itemView, R.id.mMessageEvaluationUserNameTV);
                contentView = ButterKnife.findById(itemView, R.id.mMessageEvaluationContentTV);
                timeView = ButterKnife.findById(itemView, R.id.mMessageEvaluationTimeTV);
                replyButton = ButterKnife.findById(itemView, R.id.mMessageEvaluationReplyTV);
                replyTextView = ButterKnife.findById(itemView, R.id.mMessageEvaluationReplyTextTV);
                replyTimeView = ButterKnife.findById(itemView, R.id.mMessageEvaluationReplyTimeTV);
                replyLayout = ButterKnife.findById(itemView, R.id.mMessageEvaluationReplyLayout);
                ratingBar = ButterKnife.findById(itemView, R.id.mMessageEvaluationRatingBarSB);
                // Ratings show whole stars only, starting from zero until a bean sets a value.
                ratingBar.setIntegerMark(true);
                ratingBar.setStarMark(0);
                // The reply button is the only view that routes clicks to this holder.
                replyButton.setOnClickListener(this);
            }
        }


        /**
         * Needed because bind only ever makes the reply layout visible and never hides it; without
         * this reset, a recycled row that showed a reply would keep it for an unreplied item.
         */
        public void clearContent() {
            ImageLoader.loadNetworkImage((Activity) context, "", userIconView);
            userNameView.setText("");
            contentView.setText("");
            timeView.setText("");
            replyLayout.setVisibility(View.GONE);
            replyTextView.setText("");
            replyTimeView.setText("");
            ratingBar.setStarMark(0);
        }

        public void bind(final int position) {
            // With no item list the row is left in the cleared state from clearContent.
            if (getItems() != null) {
                this.position = position;
                messageBean = getItems().get(position);
                ImageLoader.loadNetworkImage((Activity) context, messageBean.getLogo(), userIconView);
                userNameView.setText(messageBean.getName());
                contentView.setText(messageBean.getContent());
                timeView.setText(messageBean.getAddtime());
                ratingBar.setStarMark(Float.valueOf(messageBean.getPoint()));
                //判断是否回复
                if (messageBean.getRepstatus() == ReplyStatus.NoReply) {
                    replyButton.setVisibility(View.VISIBLE);
                } else {
                    replyLayout.setVisibility(View.VISIBLE);
                    replyButton.setVisibility(View.GONE);
                    replyTextView.setText(messageBean.getReplycontent());
                    replyTimeView.setText(messageBean.getReplytime());
                }
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.mMessageEvaluationReplyTV:
                    // With no listener set, taps on reply do nothing.
                    if (replyListener != null) {
                        replyListener.onReplyClick(view, position, messageBean);
                    }
                    break;
            }
        }
    }

    /**
     * Wraps an existing view without inflating, through the non-inflating holder constructor.
     */
    @Override
    public MessageEvaluationViewHolder getViewHolder(View view) {
        return createEvaluationHolder(view);
    }

    @Override
    public MessageEvaluationViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return inflateEvaluationHolder(parent, viewType, isItem);
    }

    @Override
    public void onBindViewHolder(MessageEvaluationViewHolder holder, int position, boolean isItem) {
        bindEvaluationHolder(holder, position, isItem);
    }


    public MessageEvaluationViewHolder createEvaluationHolder(View view) {
        return new MessageEvaluationViewHolder(view, false);
    }


    public MessageEvaluationViewHolder inflateEvaluationHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message_evaluation, parent, false);
        return new MessageEvaluationViewHolder(itemView, true);
    }


    /**
     * Clearing before binding means no value from a previously bound item can leak into this row.
     */
    public void bindEvaluationHolder(MessageEvaluationViewHolder holder, int position, boolean isItem) {
        holder.clearContent();
        holder.bind(position);
    }


    @Override
    public int getAdapterItemCount() {
        // A null list counts as zero rows, matching the null check in bind.
        return getItems() != null ? getItems().size() : 0;
    }


    /**
     * Receives the tapped view, the position recorded at the last bind, and that row's bean.
     */
    public interface OnReplyClickListener {
        void onReplyClick(View view, int position, MessageBean messageBean);
    }
}
