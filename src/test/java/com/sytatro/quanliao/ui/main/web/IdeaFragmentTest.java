/*
 * A Robolectric test for the main screen's tabs. It registers and logs in a fresh user, then
 * switches from the contacts tab to the discover tab and back. The contacts fragment must be
 * hidden while the web tab shows the web home page with mixed content blocked, and visible again
 * after switching back.
 */
package com.sytatro.quanliao.ui.main.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sytatro.quanliao.AppTest;
import com.sytatro.quanliao.R;
import com.sytatro.quanliao.ui.main.MainActivity;
import com.sytatro.quanliao.ui.main.contact.MyContactList2Fragment;

import org.junit.Test;

public class IdeaFragmentTest extends AppTest {

    @Test
    public void theDiscoverTabShowsTheWebHomeAndTheContactsTabComesBack() {
        String mobile = newMobile();
        register(mobile, "secret1");
        MainActivity main = login(mobile, "secret1");
        // After login, the fragment in fl_container is the contacts list. The same instance is
        // kept across the switches.
        android.support.v4.app.Fragment contacts = main.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        assertTrue(contacts instanceof MyContactList2Fragment);
        click(main, R.id.tab_idea);
        assertTrue(contacts.isHidden());
        assertTrue(main.findViewById(R.id.tab_idea).isSelected());
        WebView web = main.findViewById(R.id.wv);
        assertEquals("https://web.example/#/", shadowOf(web).getLastLoadedUrl());
        // Mixed content is never allowed in the web view.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        click(main, R.id.tab_contact);
        assertTrue(contacts.isVisible());
    }
}
