/*
 * Shows red-packet records in two tabs, one for received (type "1") and one for sent (type "2"),
 * each backed by its own RedRecordFragment in a ViewPager. Tapping a tab title and swiping between
 * pages both update which title is highlighted and which page is shown. The onPageSelected path
 * additionally toggles the indicator views under the titles. The date-picker branch of onClick
 * stores the picked year and month, hands it to both fragments in one shared Bundle, and asks each
 * fragment to reload. processLogic uses views that ButterKnife binds in loadViewLayout, so binding
 * must happen first.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.photo.FragmentViewPagerAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RedRecordActivity extends BaseActivity {

    @BindView(R.id.tv_my_receive)
    TextView tvMyReceive;
    @BindView(R.id.view_one)
    View viewOne;
    @BindView(R.id.tv_my_send)
    TextView tvMySend;
    @BindView(R.id.view_two)
    View viewTwo;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * The list order fixes the page index: receive is page 0 and send is page 1, matching the
     * checks in onPageSelected.
     */
    private List<Fragment> fragmentList;
    private RedRecordFragment receiveRedFragment;
    private RedRecordFragment sendRedFragment;

    private TimePickerView filterTimeView;
    /**
     * The last date picked, used as the picker's starting position. It is null until the picker
     * first opens, when it defaults to the current time.
     */
    private Date endDate;
    private FragmentViewPagerAdapter viewPagerAdapter;

    /**
     * Passed to both fragments when they are created and put in the bundle on each date pick, as
     * the picked year and month ("yyyy-MM").
     */
    private String month;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_red_record);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        fragmentList = new ArrayList<>();
        // month is assigned only in onTimeSelect, so unless a date was already picked, both
        // fragments start with a null month.
        receiveRedFragment = RedRecordFragment.newInstance("1", month);
        sendRedFragment = RedRecordFragment.newInstance("2", month);
        fragmentList.add(receiveRedFragment);
        fragmentList.add(sendRedFragment);
        viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        viewpager.setAdapter(viewPagerAdapter);
        viewpager.setCurrentItem(0);
        // Swipes go through this listener, which keeps the tab titles and indicators in line with
        // the visible page.
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Re-selects the first page without a scroll animation.
        viewpager.setCurrentItem(0, false);
    }


    @OnClick({R.id.tv_my_receive, R.id.tv_my_send, R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case com.yolo.mychat.R.id.tv_right:
                // The picker opens at endDate, or at the current time on the first open.
                Calendar instance = Calendar.getInstance();
                if (endDate == null) {

                    endDate = new Date();
                }
                instance.setTime(endDate);
                filterTimeView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        endDate = date;
                        // The "yyyy-MM" pattern keeps only the year and month, so every day of a
                        // month yields the same filter value.
                        month = new SimpleDateFormat("yyyy-MM").format(date);

                        // Both fragments receive the same Bundle instance, which replaces their
                        // earlier arguments. That removes their type key, but each fragment
                        // already copied its type in onCreate and toRefresh reads only "month".
                        Bundle bundle = new Bundle();
                        bundle.putString("month", month);
                        receiveRedFragment.setArguments(bundle);
                        sendRedFragment.setArguments(bundle);
                        receiveRedFragment.toRefresh();
                        sendRedFragment.toRefresh();
                    }
                })
                        .setType(new boolean[]{true, true, false, false, false, false})
                        .setLabel("", "", "", "", "", "")
                        .isCenterLabel(true)
                        .setDividerColor(Color.DKGRAY)
                        .setContentTextSize(20)
                        .setCancelColor(getResources().getColor(R.color.gray_normal))
                        .setSubmitColor(getResources().getColor(R.color.colorAccent))
                        .setDate(instance)
                        .setDecorView(null)
                        .build();
                filterTimeView.show();
                break;
            // Sets the title colors and selected states and then switches pages. The indicator
            // views change only inside onPageSelected.
            case R.id.tv_my_receive:
                tvMyReceive.setTextColor(getResources().getColor(R.color.color_text));
                tvMyReceive.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.gray_pressed));
                tvMySend.setSelected(false);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_my_send:
                tvMyReceive.setTextColor(getResources().getColor(R.color.gray_pressed));
                tvMyReceive.setSelected(false);
                tvMySend.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.color_text));
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Kept as an inner class because it updates the activity's tab views directly.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            viewpager.setCurrentItem(position);

            // Position 0 highlights the receive tab and position 1 the send tab. Any other
            // position changes nothing.
            if (position == 0) {

                tvMyReceive.setTextColor(getResources().getColor(R.color.color_text));
                viewOne.setVisibility(View.VISIBLE);
                tvMyReceive.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.gray_pressed));
                viewTwo.setVisibility(View.INVISIBLE);
                tvMySend.setSelected(false);
                viewpager.setCurrentItem(0);
            } else if (position == 1) {
                tvMyReceive.setTextColor(getResources().getColor(R.color.gray_pressed));
                viewOne.setVisibility(View.INVISIBLE);
                tvMyReceive.setSelected(false);
                tvMySend.setSelected(true);
                tvMySend.setTextColor(getResources().getColor(R.color.color_text));
                viewTwo.setVisibility(View.VISIBLE);
                viewpager.setCurrentItem(1);
            }
        }
    }
}
