package com.sytatro.quanliao.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.sytatro.quanliao.R;
import com.sytatro.quanliao.base.BaseActivity;
import com.sytatro.quanliao.ui.main.contact.MyContactList2Fragment;
import com.sytatro.quanliao.ui.main.mine.MineFragment;
import com.sytatro.quanliao.ui.main.web.IdeaFragment;

/**
 * The home screen after login: a bottom bar switches between the tabs, each shown in fl_container.
 */
public class MainActivity extends BaseActivity {
    private final int[] tabIds = {R.id.tab_contact, R.id.tab_idea, R.id.tab_mine};
    private final Fragment[] tabs = {new MyContactList2Fragment(), new IdeaFragment(), new MineFragment()};

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void processLogic() {
        for (int i = 0; i < tabIds.length; i++) {
            final int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> showTab(index));
        }
        showTab(0);
    }

    private void showTab(int index) {
        for (int i = 0; i < tabIds.length; i++) {
            View tab = findViewById(tabIds[i]);
            tab.setSelected(i == index);
        }
        // Tabs stay added and are only hidden, so an answer that reaches a tab later finds its views.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index && !tabs[i].isAdded()) {
                transaction.add(R.id.fl_container, tabs[i]);
            } else if (i == index) {
                transaction.show(tabs[i]);
            } else if (tabs[i].isAdded()) {
                transaction.hide(tabs[i]);
            }
        }
        transaction.commit();
    }
}
