/*
 * Shows a two-page ViewPager holding a photo fragment and a video fragment, with two tab labels
 * above it. loadViewLayout must run before processLogic, because initViewPager uses the viewpager
 * field that ButterKnife binds there. Tapping a label only moves the pager to that page. The
 * page-change listener then restyles both tabs, so clicks and swipes share one styling path.
 */
package com.sytatro.quanliao.ui.main.mine.photo;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.mine.photo.photo.PhotoFragment;
import com.sytatro.quanliao.ui.main.mine.photo.video.VideoFragment;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {

   @BindView(R.id.tv_photo)
   TextView tv_photo;
   @BindView(R.id.tv_video)
   TextView tv_video;
   @BindView(R.id.v_photo_line)
   View     v_photo_line;
   @BindView(R.id.v_video_line)
   View     v_video_line;
   @BindView(R.id.viewpager)
   ViewPager viewpager;
   PhotoFragment photoFragment;
   VideoFragment videoFragment;
   List<Fragment> fragmentList;
   FragmentViewPagerAdapter viewPagerAdapter;

   @Override
   protected void loadViewLayout() {
      setContentView(R.layout.activity_photo);
      // Binding has to follow setContentView, because the bound views are looked up in the layout
      // that call inflates.
      ButterKnife.bind(this);
   }

   @Override
   protected void processLogic() {
      initViewPager();
   }

   /**
    * The order in which fragments are added fixes the page indices: 0 is photos and 1 is videos,
    * matching the positions tested in onPageSelected and onClick.
    */
   private void initViewPager() {
      photoFragment = new PhotoFragment();
      videoFragment = new VideoFragment();
      fragmentList = new ArrayList<>();
      fragmentList.clear();
      fragmentList.add(photoFragment);
      fragmentList.add(videoFragment);

      // The adapter gets the activity's support fragment manager, so the two fragments are hosted
      // by this activity.
      viewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), this, fragmentList);
      viewpager.setAdapter(viewPagerAdapter);
      viewpager.setCurrentItem(0);

      //给viewpager添加滑动切换的事件监听
      viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
      //默认显示第1页
      viewpager.setCurrentItem(0, false);

   }

   //fragment滑动变化事件
   public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
      @Override
      public void onPageSelected(int position) {
         viewpager.setCurrentItem(position);
         // The selected tab gets the bzbl_theme underline and the selected text colour, while the
         // other tab is reset to bg_ql and the unselected colour; any position other than 0 or 1
         // leaves both tabs unchanged.
         if (position == 0) {
            v_photo_line.setBackgroundColor(getResources().getColor(R.color.bzbl_theme));
            v_video_line.setBackgroundColor(getResources().getColor(R.color.bg_ql));
            tv_photo.setTextColor(getResources().getColor(R.color.top_tab_Selected_color));
            tv_video.setTextColor(getResources().getColor(R.color.top_tab_unSelected_color));
         } else if (position == 1) {
            v_video_line.setBackgroundColor(getResources().getColor(R.color.bzbl_theme));
            v_photo_line.setBackgroundColor(getResources().getColor(R.color.bg_ql));
            tv_video.setTextColor(getResources().getColor(R.color.top_tab_Selected_color));
            tv_photo.setTextColor(getResources().getColor(R.color.top_tab_unSelected_color));
         }
      }

      /**
       * Left empty because only the final page selection affects tab styling.
       */
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
   }

   @OnClick({R.id.tv_photo, R.id.tv_video})
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.tv_photo:
            viewpager.setCurrentItem(0);
            break;
         case R.id.tv_video:
            viewpager.setCurrentItem(1);
            break;
      }
   }

}
