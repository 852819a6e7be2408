/*
 * Edits a list of verification questions using two row types: type 0 is an editable question with
 * a delete button, type 1 is the add button. Each editable row writes its text back into its bean
 * through a TextWatcher. That watcher is stored in the EditText's tag and swapped on every bind.
 * Delete and add clicks go to the adapter's child-click listener.
 */
package com.cyrivio.myhome.group.adapter;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.VerifyQuestionBean;
import com.cyrivio.myhome.util.common.ByteLengthInputFilter;

import java.util.List;

public class VerifyQuestionAdapter extends BaseMultiItemQuickAdapter<VerifyQuestionBean, BaseViewHolder> {

    public VerifyQuestionAdapter(List<VerifyQuestionBean> dataList) {
        super(dataList);

        // 0：可编辑的问题项，1：添加问题按钮项
        addItemType(0, R.layout.item_delete_verify_question);
        addItemType(1, R.layout.item_add_verify_question);
    }

    @Override
    protected void convert(BaseViewHolder holder, VerifyQuestionBean item) {
        int itemType = item.getItemType();
        if (itemType == 0) {
            holder.addOnClickListener(R.id.btnDeleteVerifyQuestion);
            EditText editVerifyQuestion = holder.getView(R.id.editVerifyQuestion);
            // Input is capped by ByteLengthInputFilter at 64. The new array replaces any filters
            // already on the field.
            InputFilter inputFilter = new ByteLengthInputFilter(64);
            editVerifyQuestion.setFilters(new InputFilter[]{inputFilter});

            // 复用视图时先移除旧的监听，避免写入其他条目
            if (editVerifyQuestion.getTag() != null && editVerifyQuestion.getTag() instanceof TextWatcher) {
                editVerifyQuestion.removeTextChangedListener((TextWatcher) editVerifyQuestion.getTag());
            }

            // The text is set after the old watcher is removed and before the new one is added, so
            // filling the field never writes into any bean.
            editVerifyQuestion.setText(item.getQuestionTitle());
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Text is stored trimmed, so typing "  abc " saves "abc" while the field still
                    // shows the spaces.
                    item.setQuestionTitle(editable.toString().trim());
                }
            };

            editVerifyQuestion.addTextChangedListener(textWatcher);
            // The tag keeps this watcher so the next bind of this view can find and remove it.
            editVerifyQuestion.setTag(textWatcher);
        } else if (itemType == 1) {
            holder.addOnClickListener(R.id.btnAddVerifyQuestion);
        }
    }
}
