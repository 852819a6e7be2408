package com.cyrivio.myhome.group.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrivio.myhome.R;
import com.cyrivio.myhome.group.bean.GroupJoinMethodBean;
import com.cyrivio.myhome.util.common.ResourceHelper;

import java.util.ArrayList;

/**
 * Join-method options. The verify-question block appears only under the selected question-based
 * method.
 */
public class JoinMethodAdapter
  extends BaseQuickAdapter<GroupJoinMethodBean, BaseViewHolder>
{
  public JoinMethodAdapter(ArrayList<GroupJoinMethodBean> paramArrayList)
  {
    super(R.layout.item_group_join_method, paramArrayList);
  }
  
  @Override
  protected void convert(BaseViewHolder paramViewHolder, GroupJoinMethodBean paramGroupJoinMethodBean)
  {
    ImageView localImageView = (ImageView)paramViewHolder.getView(R.id.ivJoinMethod);
    if (paramGroupJoinMethodBean.isSelected()) {
      localImageView.setImageResource(R.mipmap.selected_icon);
    } else {
      localImageView.setImageResource(R.mipmap.selected_no_icon);
    }
    paramViewHolder.setText(R.id.tvJoinMethod, paramGroupJoinMethodBean.getParticipateWayName());
    // The block shows only when participateWay is "2" and the option is selected; otherwise it is
    // turned off.
    if (("2".equals(paramGroupJoinMethodBean.getParticipateWay())) && (paramGroupJoinMethodBean.isSelected()))
    {
      paramViewHolder.setGone(R.id.layoutVerifyQuestion, true);
      TextView localTipView = (TextView)paramViewHolder.getView(R.id.tvVerifyQuestion);
      TextView localCountView = (TextView)paramViewHolder.getView(R.id.tvVerifyQuestionCnt);
      // A null question list is treated like an empty one: the prompt asks to set questions and
      // the count is blank.
      if ((paramGroupJoinMethodBean.getQuestionList() != null) && (paramGroupJoinMethodBean.getQuestionList().size() > 0))
      {
        localTipView.setText(R.string.tip_check_verify_question);
        localTipView.setTextColor(ResourceHelper.getColor(R.color.color_b2));
        // The count is the number of questions, for example "3".
        localCountView.setText("" + paramGroupJoinMethodBean.getQuestionList().size());
      }
      else
      {
        localTipView.setText(R.string.tip_set_verify_question);
        localTipView.setTextColor(ResourceHelper.getColor(R.color.color_set_verify_question));
        localCountView.setText("");
      }
    }
    else
    {
      paramViewHolder.setGone(R.id.layoutVerifyQuestion, false);
    }
    // All three ids are registered on every row, including when the verify block is off.
    paramViewHolder.addOnClickListener(new int[] { R.id.ivJoinMethod });
    paramViewHolder.addOnClickListener(new int[] { R.id.tvJoinMethod });
    paramViewHolder.addOnClickListener(new int[] { R.id.layoutVerifyQuestion });
  }
}
