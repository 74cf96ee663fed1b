/*
 * Tests the funds detail list. Records are written straight into the wallet backend, then
 * BalanceActivity is opened with a type extra and its RecyclerView is polled until the expected
 * rows appear. One test pages through the records; the other checks filtering by type and the
 * placeholder shown when nothing matches.
 */
package com.sytatro.quanliao.ui.main.mine.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.mine.MineTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.User;
import server.Wallet;

public class BalanceActivityTest extends MineTest {

    @Test
    public void pagesTenAtATimeUntilAllAreLoaded() {
        User user = signIn();
        // Twelve records alternate: an even i gives kind 5 with +i and an odd i gives kind 4 with
        // −i. The newest, i = 12, is therefore +12 of kind 5.
        for (int i = 1; i <= 12; i++) {
            Wallet.record(user, i % 2 == 0 ? 5 : 4, new BigDecimal(i % 2 == 0 ? i : -i), "");
        }
        BalanceActivity detail = open(BalanceActivity.class, new Intent(app(), BalanceActivity.class).putExtra("type", 0));
        RecyclerView list = detail.findViewById(R.id.rv_balance);
        // The first page holds 10 of the 12 records, newest first.
        waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("领取红包", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+12.00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_price)).getText().toString());

        SmartRefreshLayout refresh = detail.findViewById(R.id.smart_refresh_view);
        // Called directly, in place of a pull-up gesture on the refresh layout.
        detail.onLoadmore(refresh);
        // The second page adds the remaining 2, giving 10 + 2 = 12.
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // A third call finds no more records and shows the toast saying everything has loaded.
        detail.onLoadmore(refresh);
        assertEquals("已加载全部", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typeShowsOnlyThatKindAndEmptyShowsNoData() {
        User user = signIn();
        // The only record is kind 5, so the type 1 list has nothing to show and renders a single
        // placeholder row.
        Wallet.record(user, 5, new BigDecimal("3"), "");
        BalanceActivity recharges = open(BalanceActivity.class, new Intent(app(), BalanceActivity.class).putExtra("type", 1));
        RecyclerView list = recharges.findViewById(R.id.rv_balance);
        waitUntil(() -> list.getChildCount() == 1);
        assertEquals("暂无数据", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
