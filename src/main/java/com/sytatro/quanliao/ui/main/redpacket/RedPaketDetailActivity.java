/*
 * Shows one red packet's detail. processLogic reads redId, binds the list of takers and asks
 * SendRedPackPresenter for the detail. showRedDetail then fills the header, the user's share, the
 * taken count and amount, and the rows. The other SendRedPackContract.View methods are empty, and
 * the detail button opens SeePackPriceActivity with the same id as gift_id.
 */
package com.sytatro.quanliao.ui.main.redpacket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.bean.CoverBean;
import com.sytatro.quanliao.ui.main.redpacket.adapter.RedPackReceviedAdapter;
import com.sytatro.quanliao.ui.main.redpacket.bean.RedReceivedDetailBean;
import com.sytatro.quanliao.ui.main.redpacket.contract.SendRedPackContract;
import com.sytatro.quanliao.ui.main.redpacket.presenter.SendRedPackPresenter;
import com.sytatro.quanliao.util.XImage;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * One red packet (extra redId): its sender and title, the share the user took, how much of it
 * was taken, and who took what, with the best luck marked once all is taken.
 */
public class RedPaketDetailActivity extends BaseActivity implements SendRedPackContract.View {

    @BindView(com.yolo.mychat.R.id.img_back)
    ImageView btnBack;
    @BindView(R.id.user_head)
    RoundedImageView userHead;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_red_title)
    TextView tvRedTitle;
    @BindView(R.id.tv_red_money)
    TextView tvRedMoney;
    @BindView(R.id.tv_receive_result)
    TextView tvReceiveResult;
    @BindView(R.id.red_receive_recycle)
    RecyclerView redReceiveRecycle;
    @BindView(R.id.ll_recieved_sum_money)
    LinearLayout ll_recieved_sum_money;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.btn_red_pack_detail)
    TextView btnDetail;

    /**
     * Read once from the Intent and reused by the detail button.
     */
    private String redId;
    private RedPackReceviedAdapter adapter;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_red_paket_detail);
        // ButterKnife binds here, right after setContentView, so the annotated fields are set only
        // once the layout exists.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        redId = getIntent().getStringExtra("redId");
        redReceiveRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RedPackReceviedAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(redReceiveRecycle);
        // The presenter is not kept in a field; it is created, used for this one request and
        // dropped.
        new SendRedPackPresenter(this, this).getRedDetail(redId);
    }

    @OnClick({com.yolo.mychat.R.id.img_back, R.id.btn_red_pack_detail})
    public void onViewClicked(View view) {
        // Any other click, the back arrow included, closes the screen.
        if (view.getId() == R.id.btn_red_pack_detail) {
            Intent intent = new Intent(this, SeePackPriceActivity.class);
            intent.putExtra("gift_id", redId);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void showRedDetail(RedReceivedDetailBean result) {
        XImage.headImage(userHead, result.user_logo_thumb);
        tvUserNickname.setText(result.nickname + "的红包");
        tvRedTitle.setText(result.title);
        // An empty or null my_money hides both the amount block and the tip.
        boolean got = !TextUtils.isEmpty(result.my_money);
        ll_recieved_sum_money.setVisibility(got ? View.VISIBLE : View.GONE);
        tv_tip.setVisibility(got ? View.VISIBLE : View.GONE);
        tvRedMoney.setText(result.my_money);
        // For example, 3 of 5 taken with 6.5 of 10 yuan gives "已领取3/5个，共6.5/10元".
        tvReceiveResult.setText("已领取" + result.receive_count + "/" + result.quantity + "个，共"
                + result.receive_money + "/" + result.gift_money + "元");
        // Best luck is marked only when every packet is taken and there was more than one. So 5 of
        // 5 shows it, while 3 of 5 or 1 of 1 does not.
        adapter.setShowBest(result.receive_count == result.quantity && result.quantity > 1);
        adapter.setNewData(result.child);
    }

    @Override
    public void checkResult(Integer integer) {
    }

    @Override
    public void sendSuccess(String id, CoverBean coverBean) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onEmpty() {
    }
}
