package com.normeren.fingerpy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.normeren.fingerpy.R;
import com.normeren.fingerpy.bean.ReportTagBean;

/** The question tags of an order doubt, shown two per row in the message list header. */
public class QuestionAdapter extends BaseQuickAdapter<ReportTagBean, BaseViewHolder> {

    public QuestionAdapter() {
        super(R.layout.item_question);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportTagBean item) {
        helper.setText(R.id.tvQuestion, item.getStagname() == null ? "" : item.getStagname());
    }
}
