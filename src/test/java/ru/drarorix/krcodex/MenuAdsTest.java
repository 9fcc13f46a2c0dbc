/*
 * Tests the four options menu actions (rate, what's new, more apps, about) in both languages, and
 * the banner's link to the activity lifecycle. Each action is run first from the Russian item and
 * then from the Kyrgyz one. Each run must return to Info on Back, so the second round starts where
 * the first did.
 */
package ru.drarorix.krcodex;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuAdsTest extends RunningApp {

    // выполняет пункт меню {русский, кыргызский} на своём языке: сначала русский, затем кыргызский
    private void clickInBothLanguages(int[] items, Runnable check) {
        // Pass 0 uses the Russian item and pass 1 switches to Kyrgyz first; the item must be
        // visible in that language before it is clicked.
        for (int lang = 0; lang < 2; lang++) {
            if (lang == 1) chooseKyrgyz();
            assertTrue(MainActivity.mainMenu.findItem(items[lang]).isVisible());
            shadowOf(activity).clickMenuItem(items[lang]);
            finishTasks();
            check.run();
            activity.onBackPressed();
            finishTasks();
            assertTrue(shown() instanceof InfoFragment);
        }
    }

    @Test
    public void rateSendsTheMarketIntentOfThisApp() {
        clickInBothLanguages(new int[]{R.id.action_like, R.id.action_like_kg}, () -> {
            // The shadow records started intents instead of launching them, so the market intent
            // can be read back here.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("market://details?id=ru.drarorix.krcodex", intent.getDataString());
        });
    }

    @Test
    public void whatsNewShowsItsPageUnderItsTitle() throws Exception {
        clickInBothLanguages(new int[]{R.id.action_new, R.id.action_new_kg}, () -> {
            assertTrue(shown() instanceof WhatNewFragment);
            // Comparing with MainActivity.getTitle rather than a literal lets one check serve both
            // languages.
            assertEquals(MainActivity.getTitle(60), title());
            assertEquals("file:///android_asset/whatnew.html",
                    shadowOf((WebView) activity.findViewById(R.id.webViewPage)).getLastLoadedUrl());
        });
        // After both passes the language is Kyrgyz, so the same index now yields the Kyrgyz title.
        assertEquals("Эмне жаңы", MainActivity.getTitle(60));
        activity.getAssets().open("whatnew.html").close();
    }

    @Test
    public void moreAppsListsEveryAppAndARowTapSendsItsMarketIntent() {
        AppItems apps = new AppItems();
        clickInBothLanguages(new int[]{R.id.action_more, R.id.action_more_kg}, () -> {
            assertTrue(shown() instanceof OthersFragment);
            assertEquals(MainActivity.getTitle(50), title());
            ListView list = activity.findViewById(R.id.listViewmore);
            // Eight rows, each matched by index against the AppItems arrays for name, description
            // and icon; the download label is Russian in both languages.
            assertEquals(8, list.getAdapter().getCount());
            for (int i = 0; i < 8; i++) {
                View row = list.getAdapter().getView(i, null, list);
                assertEquals(apps.appnames[i], ((TextView) row.findViewById(R.id.tvmorename)).getText().toString());
                assertEquals(apps.appdesc[i], ((TextView) row.findViewById(R.id.tvmoredesc)).getText().toString());
                assertEquals("Скачать в Google Play Market", ((TextView) row.findViewById(R.id.tvmoreload)).getText().toString());
                ImageView icon = row.findViewById(R.id.imageViewmore);
                assertEquals((int) apps.appicons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            // Clicking row 5 must start the market intent built from applinks[5].
            list.performItemClick(null, 5, 5);
            assertEquals("market://details?id=" + apps.applinks[5], shadowOf(activity).getNextStartedActivity().getDataString());
        });
    }

    @Test
    public void aboutShowsTheAboutScreenInTheCurrentLanguage() {
        clickInBothLanguages(new int[]{R.id.action_about, R.id.action_about_kg}, () -> {
            assertTrue(shown() instanceof AboutFragment);
            assertEquals(MainActivity.getTitle(55), title());
            int text = SetApplication.cur_lang == 0 ? R.string.about_text : R.string.about_text_kg;
            assertEquals(activity.getString(text), ((TextView) activity.findViewById(R.id.textAbout)).getText().toString());
        });
        assertEquals("Программа жөнүндө", MainActivity.getTitle(55));
    }

    @Test
    public void bannerFollowsTheActivityAndGivesWayToTheNoAdsLayoutOffline() {
        AdView banner = activity.findViewById(R.id.adViewmain);
        // Offline, as RunningApp sets up, an ad request is still made, but the banner stays hidden
        // and the no-ads layout is shown.
        assertNotNull(banner.request);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noadsll).getVisibility());

        // Pause, resume and destroy of the activity must reach the banner in that order.
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        controller.pause().stop().destroy();
        assertTrue(banner.destroyed);
    }
}
