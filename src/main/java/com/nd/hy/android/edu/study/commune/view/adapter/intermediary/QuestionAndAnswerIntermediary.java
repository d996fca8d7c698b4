/*
 * Supplies the rows of a header/footer RecyclerView adapter that shows mentoring questions, each
 * with an optional answer. `getViewHolder` inflates list_item_question_and_answer.
 * `populateViewHolder` copies the asker's name, date and question into it, then shows or hides the
 * answer block depending on whether an answer exists. The list is held by reference, and
 * `setDatas` replaces it; a null list counts as zero rows. The click listener is attached to a
 * holder only if it was set before that holder was built.
 */
package com.nd.hy.android.edu.study.commune.view.adapter.intermediary;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nd.hy.android.commune.data.model.QuestionEntry;
import com.nd.hy.android.edu.study.commune.R;
import com.nd.hy.android.edu.study.commune.view.callback.OnItemClickListener;
import com.nd.hy.android.edu.study.commune.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.util.List;

public class QuestionAndAnswerIntermediary implements RecyclerViewHeaderFooterAdapter.IRecyclerViewIntermediary<QuestionAndAnswerIntermediary.ViewHolder> {
    /**
     * May be null: `getItemCount` then reports 0, so the get calls in `populateViewHolder` and
     * `getItem` are not reached.
     */
    private List<QuestionEntry.MentoringQuestion> mDatas;

    public void setDatas(List<QuestionEntry.MentoringQuestion> mDatas) {
        this.mDatas = mDatas;
    }

    public QuestionAndAnswerIntermediary(List<QuestionEntry.MentoringQuestion> mDatas) {
        this.mDatas = mDatas;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application-wide context from AppContextUtil, not the parent's
        // context, and with no parent view.
        View view = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout.list_item_question_and_answer, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void populateViewHolder(ViewHolder holder, int position) {
        QuestionEntry.MentoringQuestion item = mDatas.get(position);
        holder.tvAskName.setText(item.getQuizzerName());
        holder.tvAskTime.setText(item.getQuestionDate());
        holder.tvAskContent.setText(item.getQuestion());
        // Visibility is set in both branches because holders are reused. A row that once showed an
        // answer must hide it again for a question with a null or empty answer. In that case the
        // answer texts are left as they were, but they are hidden.
        if (TextUtils.isEmpty(item.getAnswer())) {
            holder.rlAnswer.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.rlAnswer.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.tvAnswerName.setText(item.getAnswererName());
            holder.tvAnswerTime.setText(item.getAnswerDate());
            holder.tvAnswerContent.setText(item.getAnswer());
        }
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // For example, a null list gives 0 and a list of 3 questions gives 3.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the question itself; an out-of-range position fails in `List.get`.
        return mDatas.get(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_ask_name)
        TextView tvAskName;
        @InjectView(R.id.tv_ask_time)
        TextView tvAskTime;
        @InjectView(R.id.tv_ask_content)
        TextView tvAskContent;
        @InjectView(R.id.tv_answer_name)
        TextView tvAnswerName;
        @InjectView(R.id.tv_answer_time)
        TextView tvAnswerTime;
        @InjectView(R.id.tv_answer_content)
        TextView tvAnswerContent;
        @InjectView(R.id.rl_answer)
        RelativeLayout rlAnswer;
        @InjectView(R.id.view_middle)
        View divider;

        public ViewHolder(final View view) {
            super(view);
            ButterKnife.inject(this, view);
            // Checked once at construction. `getAdapterPosition` is read at click time and may be
            // -1 if the row has been removed.
            if (onItemClickListener != null) {
                view.setOnClickListener(v -> {
                    onItemClickListener.onItemClick(v, getAdapterPosition());
                });
            }
        }
    }
}
