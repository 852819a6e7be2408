/*
 * Binds the join method choices. Each row shows a selected or unselected check icon and the method
 * name. Only a selected method whose participate way is "2" also shows the verify question block,
 * which holds either a prompt to set questions or the current question count.
 */
package com.cyrivio.myhome.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

public class JoinMethodAdapter
  extends BaseQuickAdapter<GroupJoinMethodBean, BaseViewHolder>
{
  public JoinMethodAdapter(ArrayList<GroupJoinMethodBean> data)
  {
    super(R.layout.item_group_join_method, data);
  }
  
  @Override
  protected void convert(BaseViewHolder helper, GroupJoinMethodBean item)
  {
    ImageView checkView = helper.getView(R.id.ivJoinMethod);
    if (item.isSelected()) {
      checkView.setImageResource(R.mipmap.selected_icon);
    } else {
      checkView.setImageResource(R.mipmap.selected_no_icon);
    }
    helper.setText(R.id.tvJoinMethod, item.getParticipateWayName());
    // The way is compared as a string, with the literal first so that a null participate way gives
    // false instead of throwing.
    if (("2".equals(item.getParticipateWay())) && (item.isSelected()))
    {
      helper.setGone(R.id.layoutVerifyQuestion, true);
      TextView tipView = helper.getView(R.id.tvVerifyQuestion);
      TextView countView = helper.getView(R.id.tvVerifyQuestionCnt);
      // A null list and an empty list both count as having no questions.
      if ((item.getQuestionList() != null) && (item.getQuestionList().size() > 0))
      {
        tipView.setText(R.string.tip_check_verify_question);
        tipView.setTextColor(ResourceHelper.getColor(R.color.color_b2));
        // Concatenating with "" makes the count a CharSequence; passing the int itself would call
        // TextView.setText(int), which treats it as a string resource id.
        countView.setText("" + item.getQuestionList().size());
      }
      else
      {
        tipView.setText(R.string.tip_set_verify_question);
        tipView.setTextColor(ResourceHelper.getColor(R.color.color_set_verify_question));
        countView.setText("");
      }
    }
    else
    {
      helper.setGone(R.id.layoutVerifyQuestion, false);
    }
    // All three ids are registered on every bind, layoutVerifyQuestion included, even when that
    // block is hidden.
    helper.addOnClickListener(new int[] { R.id.ivJoinMethod });
    helper.addOnClickListener(new int[] { R.id.tvJoinMethod });
    helper.addOnClickListener(new int[] { R.id.layoutVerifyQuestion });
  }
}
