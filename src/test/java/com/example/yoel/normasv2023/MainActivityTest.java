/*
 * Robolectric tests that build MainActivity and check how its WebView behaves: the bundled start
 * page and WebView settings, portrait lock and no action bar, links opened in the same view, a
 * "salir" link that finishes the activity, and back-press handling. JUnit creates a new test
 * instance for each test, so each test gets a fresh activity from the field initializers.
 */
package com.example.yoel.normasv2023;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static final String INICIO = "file:///android_asset/inicio.html";
    static final String NORMAS = "file:///android_asset/normas.html";
    /**
     * setup() takes the activity through creation and resume, so the start page is already loaded
     * before the next two fields read the activity and its WebView.
     */
    final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    final MainActivity activity = controller.get();
    final WebView webView = activity.findViewById(R.id.webView);

    @Test
    public void startsOnBundledPage() throws Exception {
        assertEquals(INICIO, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertNull(activity.getActionBar());
        // Throws, and so fails the test, if inicio.html is not among the bundled assets.
        activity.getAssets().open("inicio.html").close();
    }

    @Test
    public void linkLoadsInSameView() {
        // A true result means the client handled the URL itself and loaded it into this same view.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, NORMAS));
        assertEquals(NORMAS, shadowOf(webView).getLastLoadedUrl());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void salirLinkFinishes() {
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "file:///android_asset/salir");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backStepsThroughPagesAndResetsFirstPress() {
        // The first press happens while there is no history. Once two pages are pushed, back
        // returns to the earlier page, and the next press does not finish the activity.
        activity.onBackPressed();
        shadowOf(webView).pushEntryToHistory(INICIO);
        shadowOf(webView).pushEntryToHistory(NORMAS);
        activity.onBackPressed();
        assertEquals(INICIO, webView.getOriginalUrl());
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstPageNeedsTwoBackPressesAndResumeClearsTheFirst() {
        activity.onBackPressed();
        assertEquals("Pulse de nuevo para salir", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // The pause/resume cycle clears the earlier press, so two more presses are needed before
        // the activity finishes.
        controller.pause().resume();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
