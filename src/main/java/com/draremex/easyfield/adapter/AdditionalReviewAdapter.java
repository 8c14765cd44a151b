/*
 * Shows each AdditionalReview as an expandable question row with its answers as child rows, and
 * lets one answer be picked per question. A tap on an answer records it in two maps that must stay
 * in step: group index to chosen child index, which drives the answer checkboxes, and question
 * text to answer text. The Set Review button hands the second map to the caller's callback. A
 * question's own checkbox is checked while the group is expanded or once one of its answers has
 * been picked.
 */
package com.draremex.easyfield.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draremex.easyfield.R;
import com.draremex.easyfield.model.AdditionalReview;

import java.util.HashMap;
import java.util.List;

import pokercc.android.expandablerecyclerview.ExpandableAdapter;

public class AdditionalReviewAdapter extends ExpandableAdapter<ExpandableAdapter.ViewHolder> {

    private final List<AdditionalReview> data;
    Button btnSetReview;
    click clickListener;
    /**
     * Maps group position to the index of its picked answer; each new pick overwrites the earlier
     * one, which keeps the choice to one per question.
     */
    HashMap<Integer, Integer> mChildCheckStates = new HashMap<>();
    /**
     * Maps question text to the picked answer text, so two questions with identical text share a
     * single entry.
     */
    HashMap<String, String> mChildCheckStatesText = new HashMap<>();

    public AdditionalReviewAdapter(List<AdditionalReview> dataSet, Button btnSetReview, click clickListener) {
        this.data = dataSet;
        this.btnSetReview = btnSetReview;
        this.clickListener = clickListener;
    }

    @Override
    public int getChildCount(int groupPosition) {
        return data.get(groupPosition).getAnswers().size();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    protected void onBindChildViewHolder(ViewHolder holder, int groupPosition, final int childPosition, List<?> payloads) {
        if (holder instanceof AnswerViewHolder) {
            AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
            answerViewHolder.tv_ans.setText(data.get(groupPosition).getAnswers().get(childPosition).getAns());

            // The child index is stored as a tag so the click handler can read back which answer
            // was chosen.
            answerViewHolder.ll_item.setTag(childPosition);
            answerViewHolder.ll_item.setOnClickListener(view -> {
                mChildCheckStates.put(groupPosition, (Integer) view.getTag());
                mChildCheckStatesText.put(data.get(groupPosition).getQuestion(), data.get(groupPosition).getAnswers().get(childPosition).getAns());
                // Rebinds every row so the checkbox of the previously picked answer in this group
                // is cleared.
                notifyDataSetChanged();
            });

            // A group with no pick returns null from get, and unboxing it for the comparison
            // throws. The catch turns that case into an unchecked box.
            try {
                Log.e("vall", String.valueOf(mChildCheckStates.get(groupPosition)));
                if (mChildCheckStates != null && !mChildCheckStates.isEmpty())
                    answerViewHolder.chkAns.setChecked(childPosition == mChildCheckStates.get(groupPosition));
            } catch (Exception e) {
                answerViewHolder.chkAns.setChecked(false);
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onBindGroupViewHolder(ViewHolder holder, int groupPosition, boolean expand, List<?> payloads) {

        if (holder instanceof QuestionViewHolder) {
            QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
            questionViewHolder.tv_que.setText(data.get(groupPosition).getQuestion());
        }

        // Rebinding any group sets the listener again; each time it forwards the live
        // question-to-answer map, not a copy.
        btnSetReview.setOnClickListener(view -> {

            clickListener.clickItem(mChildCheckStatesText);

            Log.e("child__" , mChildCheckStatesText.toString());

        });
    }

    @Override
    public boolean isGroup(int viewType) {
        // View types above zero are treated as question rows and all others as answer rows.
        return viewType > 0;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_child, parent, false);
        return new AnswerViewHolder(itemView);
    }

    @Override
    protected ViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_parent, parent, false);
        return new QuestionViewHolder(itemView);
    }

    @Override
    protected void onGroupViewHolderExpandChange(ViewHolder holder, int groupPosition, long animDuration, boolean expand) {

        CheckBox checkBox = null;
        if (holder instanceof QuestionViewHolder) {
            checkBox = ((QuestionViewHolder) holder).chkQue;
        }

        // Expanding always checks the question's box. Collapsing keeps it checked only when this
        // group has an entry in mChildCheckStates.
        if (expand) {
            checkBox.setChecked(true);
        } else {

            if (mChildCheckStates.size() != 0) {
                // Stays checked if any answer of this group has been picked
                for (int key : mChildCheckStates.keySet()) {
                    System.out.println(key);
                    Log.e("groupPosition", String.valueOf(groupPosition));
                    Log.e("mChildCheckStates", String.valueOf(key));
                    if (key == groupPosition) {
                        checkBox.setChecked(true);
                        return;
                    }
                    checkBox.setChecked(false);
                }
            } else {
                checkBox.setChecked(false);
            }

        }
    }

    public class AnswerViewHolder extends ViewHolder {

        TextView tv_ans;
        CheckBox chkAns;
        LinearLayout ll_item;

        public AnswerViewHolder(View itemView) {
            super(itemView);

            tv_ans = itemView.findViewById(R.id.tv_ans);
            chkAns = itemView.findViewById(R.id.chk_ans);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public class QuestionViewHolder extends ViewHolder {

        TextView tv_que;
        CheckBox chkQue;

        public QuestionViewHolder(View itemView) {
            super(itemView);

            tv_que = itemView.findViewById(R.id.tv_que);
            chkQue = itemView.findViewById(R.id.chk_que);
        }
    }

    /**
     * Receives question text mapped to the chosen answer text when the user confirms the review.
     */
    public interface click {
        void clickItem(HashMap<String, String> checkedItems);
    }
}
