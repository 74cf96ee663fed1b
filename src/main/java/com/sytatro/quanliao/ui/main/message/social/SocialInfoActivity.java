/*
 * Shows another user's social details from the intent extras "sign", "source" and
 * "common_group_count". The views are bound in loadViewLayout and filled in processLogic. Tapping
 * the common-groups row opens CommentGroupActivity for the same "userId", but only when the count
 * is above zero.
 */
package com.sytatro.quanliao.ui.main.message.social;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;

public class SocialInfoActivity extends BaseActivity {
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.tv_resouse)
    TextView tv_resouse;
    @BindView(com.yolo.mychat.R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.layout_comment_group)
    LinearLayout layoutCommentGroup;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_socailinfo);
        ButterKnife.bind(this);
        setActivityTitle("社交资料");
    }

    @Override
    protected void processLogic() {
        tv_sign.setText(getIntent().getStringExtra("sign"));
        tv_resouse.setText(getIntent().getStringExtra("source"));
        // A missing count defaults to 0. The number is shown with the 个 suffix, so 3 becomes "3个".
        tv_num.setText(getIntent().getIntExtra("common_group_count",0)+ "个");
        layoutCommentGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read again from the intent on each click, and with 0 or no extra
                // the tap does nothing.
                if (getIntent().getIntExtra("common_group_count",0)>0){
                    Intent intent = new Intent(SocialInfoActivity.this, CommentGroupActivity.class);
                    intent.putExtra("userId",getIntent().getStringExtra("userId"));
                    startActivity(intent);
                }

            }
        });

    }
}
