/*
 * Hosts a screen with a toolbar, a navigation drawer whose menu depends on
 * SetApplication.cur_lang, a container where sections are swapped in as fragments, and a banner ad
 * area. The shared integer SetApplication.cur_section records what is shown: 0 info, 1 language, 2
 * search, 3 to 20 code lists, 50, 55 and 60 the options-menu pages, and 101 a page set by
 * PageFragment. The back button, the titles and the drawer all branch on that number. Sections
 * change through ItemSelected, which stores the number before replacing the fragment;
 * restoreActionBar then reads it back to set the title.
 */
package ru.drarorix.krcodex;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Background connectivity check started at the end of onCreate; its result decides whether the
     * ad view or the noadsll placeholder stays visible.
     */
    Check_and_Load_Ads loadMyAds;
    private AdView adViewmain;
    /**
     * Layout shown in place of the banner when the check finds no working connection, and hidden
     * when it finds one.
     */
    private LinearLayout noadsll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer indicator to the drawer; syncState makes the
        // indicator match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Clearing first keeps a second inflate from adding to old items; with a cur_lang other
        // than 0 or 1 no menu is inflated and the drawer stays empty.
        navigationView.getMenu().clear();
        if (SetApplication.cur_lang == 0)
            navigationView.inflateMenu(R.menu.activity_main_drawer);
        else if (SetApplication.cur_lang == 1)
            navigationView.inflateMenu(R.menu.activity_main_drawer_kg);
        // Starts on the info section (0) each time the activity is created.
        ItemSelected(0, new InfoFragment());

        adViewmain = findViewById(R.id.adViewmain);
        // The ad request is sent at once; whether the banner stays visible is decided later by
        // Check_and_Load_Ads.
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewmain.loadAd(adRequest);

        noadsll = findViewById(R.id.noadsll);

        // The AsyncTask runs checkInternet off the main thread, where network I/O is not allowed;
        // the empty String[][] only satisfies the varargs signature and is never read.
        loadMyAds = new Check_and_Load_Ads();
        loadMyAds.execute(new String[0][]);
    }

    /**
     * Writes 0 under SetApplication.LIST_POS_BACK in shared preferences. Called before finish,
     * when going back to info, and after a drawer choice, but not when returning from a page
     * (101), so there the stored value is left as it was.
     */
    private void setBackPosition() {
        SetApplication.sp.edit().putInt(SetApplication.LIST_POS_BACK, 0).apply();
    }

    @Override
    public void onBackPressed() {
        // Back handling runs in this order: an open drawer is closed first; section 0 exits;
        // sections 1 to 99 return to info; 101, a page opened through PageFragment, returns to a
        // list for SetApplication.cur_table; any other number, such as 100, gets the default
        // handling.
        int section_num = SetApplication.cur_section;
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (section_num == 0) {
            setBackPosition();
            finish();
        } else if (section_num > 0 && section_num < 100) {
            ItemSelected(0, new InfoFragment());
            // restoreActionBar runs after ItemSelected so that it reads the new section, here 0,
            // and shows the info title.
            restoreActionBar(SetApplication.cur_section);
            setBackPosition();
        } else if (section_num == 101) {
            ItemSelected(SetApplication.cur_table, new ListFragment());
            restoreActionBar(SetApplication.cur_section);
        } else
            super.onBackPressed();
    }

    /**
     * Static so MenuShow can reach it; it stays null until onCreateOptionsMenu has run.
     */
    public static Menu mainMenu;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One menu resource holds both the Russian items and the _kg items; onPrepareOptionsMenu
        // hides the set that does not match the language.
        getMenuInflater().inflate(R.menu.main_ru, menu);
        mainMenu = menu;
        return true;
    }

    /**
     * Shows one language's four action items and hides the other's. It reads the static mainMenu,
     * so onCreateOptionsMenu must have run first. Each of the eight ids must exist in that menu,
     * since findItem returns null for a missing id and setVisible would then throw.
     */
    public static void MenuShow(boolean ruItems, boolean kgItems) {
        MenuItem item_like = mainMenu.findItem(R.id.action_like);
        MenuItem item_new = mainMenu.findItem(R.id.action_new);
        MenuItem item_more = mainMenu.findItem(R.id.action_more);
        MenuItem item_about = mainMenu.findItem(R.id.action_about);
        MenuItem item_like_kg = mainMenu.findItem(R.id.action_like_kg);
        MenuItem item_new_kg = mainMenu.findItem(R.id.action_new_kg);
        MenuItem item_more_kg = mainMenu.findItem(R.id.action_more_kg);
        MenuItem item_about_kg = mainMenu.findItem(R.id.action_about_kg);

        item_like.setVisible(ruItems);
        item_new.setVisible(ruItems);
        item_more.setVisible(ruItems);
        item_about.setVisible(ruItems);
        item_like_kg.setVisible(kgItems);
        item_new_kg.setVisible(kgItems);
        item_more_kg.setVisible(kgItems);
        item_about_kg.setVisible(kgItems);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Uses the stored mainMenu rather than the menu argument; for a cur_lang other than 0 or
        // 1, visibility is left unchanged.
        if (menu != null) {
            if (SetApplication.cur_lang == 0)
                MenuShow(true, false);
            else if (SetApplication.cur_lang == 1)
                MenuShow(false, true);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean res = true;
        // Each action has a Russian id and a _kg id that share a branch, so both languages behave
        // the same.
        if ((id == R.id.action_like) || (id == R.id.action_like_kg)) {
            // Opens this app's store page through the market URI scheme; if no installed app
            // handles it, the ActivityNotFoundException is only logged.
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=ru.drarorix.krcodex"));
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if ((id == R.id.action_new) || (id == R.id.action_new_kg)) {
            // Section numbers 60, 50 and 55 must match the cases in getTitle, or the toolbar title
            // becomes empty.
            ItemSelected(60, new WhatNewFragment());
            restoreActionBar(SetApplication.cur_section);
        } else if ((id == R.id.action_more) || (id == R.id.action_more_kg)) {
            ItemSelected(50, new OthersFragment());
            restoreActionBar(SetApplication.cur_section);
        } else if ((id == R.id.action_about) || (id == R.id.action_about_kg)) {
            ItemSelected(55, new AboutFragment());
            restoreActionBar(SetApplication.cur_section);
        } else
            res = super.onOptionsItemSelected(item);
        return res;
    }

    /**
     * Static so other code can reach the drawer menu; it is assigned in onCreate.
     */
    public static NavigationView navigationView;

    /**
     * Sets cur_section before the transaction so that callers and the new fragment read the new
     * number. commit() schedules the replacement rather than running it at once, so the fragment's
     * onCreate sees the number already set.
     */
    public void ItemSelected(int section, Fragment frag) {
        SetApplication.cur_section = section;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, frag).commit();
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        // Each Russian id and its _kg twin map to the same section: 0 info, 1 language, 2 search,
        // and 3 to 20 the individual code lists. Each list is shown by a new ListFragment, and
        // only the section number differs between them.
        switch (id) {
            case R.id.nav_info:
                ItemSelected(0, new InfoFragment());
                break;
            case R.id.nav_lang:
                ItemSelected(1, new LangFragment());
                break;
            case R.id.nav_search:
                ItemSelected(2, new SearchFragment());
                break;
            case R.id.c_ugol:
                ItemSelected(3, new ListFragment());
                break;
            case R.id.c_nalog:
                ItemSelected(4, new ListFragment());
                break;
            case R.id.c_trud:
                ItemSelected(5, new ListFragment());
                break;
            case R.id.c_zilish:
                ItemSelected(6, new ListFragment());
                break;
            case R.id.c_vodn:
                ItemSelected(7, new ListFragment());
                break;
            case R.id.c_deti:
                ItemSelected(8, new ListFragment());
                break;
            case R.id.c_semein:
                ItemSelected(9, new ListFragment());
                break;
            case R.id.c_zemel:
                ItemSelected(10, new ListFragment());
                break;
            case R.id.c_vozd:
                ItemSelected(11, new ListFragment());
                break;
            case R.id.c_les:
                ItemSelected(12, new ListFragment());
                break;
            case R.id.c_ugisp:
                ItemSelected(13, new ListFragment());
                break;
            case R.id.c_koao:
                ItemSelected(14, new ListFragment());
                break;
            case R.id.c_ugproc:
                ItemSelected(15, new ListFragment());
                break;
            case R.id.c_grproc:
                ItemSelected(16, new ListFragment());
                break;
            case R.id.c_grazhd1:
                ItemSelected(17, new ListFragment());
                break;
            case R.id.c_grazhd2:
                ItemSelected(18, new ListFragment());
                break;
            case R.id.c_bud:
                ItemSelected(19, new ListFragment());
                break;
            case R.id.c_tkts:
                ItemSelected(20, new ListFragment());
                break;
            case R.id.nav_info_kg:
                ItemSelected(0, new InfoFragment());
                break;
            case R.id.nav_lang_kg:
                ItemSelected(1, new LangFragment());
                break;
            case R.id.nav_search_kg:
                ItemSelected(2, new SearchFragment());
                break;
            case R.id.c_ugol_kg:
                ItemSelected(3, new ListFragment());
                break;
            case R.id.c_nalog_kg:
                ItemSelected(4, new ListFragment());
                break;
            case R.id.c_trud_kg:
                ItemSelected(5, new ListFragment());
                break;
            case R.id.c_zilish_kg:
                ItemSelected(6, new ListFragment());
                break;
            case R.id.c_vodn_kg:
                ItemSelected(7, new ListFragment());
                break;
            case R.id.c_deti_kg:
                ItemSelected(8, new ListFragment());
                break;
            case R.id.c_semein_kg:
                ItemSelected(9, new ListFragment());
                break;
            case R.id.c_zemel_kg:
                ItemSelected(10, new ListFragment());
                break;
            case R.id.c_vozd_kg:
                ItemSelected(11, new ListFragment());
                break;
            case R.id.c_les_kg:
                ItemSelected(12, new ListFragment());
                break;
            case R.id.c_ugisp_kg:
                ItemSelected(13, new ListFragment());
                break;
            case R.id.c_koao_kg:
                ItemSelected(14, new ListFragment());
                break;
            case R.id.c_ugproc_kg:
                ItemSelected(15, new ListFragment());
                break;
            case R.id.c_grproc_kg:
                ItemSelected(16, new ListFragment());
                break;
            case R.id.c_grazhd1_kg:
                ItemSelected(17, new ListFragment());
                break;
            case R.id.c_grazhd2_kg:
                ItemSelected(18, new ListFragment());
                break;
            case R.id.c_bud_kg:
                ItemSelected(19, new ListFragment());
                break;
            case R.id.c_tkts_kg:
                ItemSelected(20, new ListFragment());
                break;
        }
        // Runs for every item, including an id no case matches. Such an id leaves the section and
        // fragment unchanged but still resets the list position, refreshes the title and closes
        // the drawer.
        setBackPosition();
        restoreActionBar(SetApplication.cur_section);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Returns true only when the system reports an active connected network and an HTTP GET to a
     * public web page answers 200. It blocks on the network, so it must not run on the main
     * thread; it is called from Check_and_Load_Ads. The connect timeout is 1000 ms. Any other
     * status, such as a redirect, or any IOException gives false, and the connection is closed in
     * finally once opened.
     */
    public boolean checkInternet() {
        boolean conf_inet = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            HttpURLConnection urlc = null;
            try {
                URL url_check = new URL("http://www.google.com/");
                urlc = (HttpURLConnection) url_check.openConnection();
                urlc.setRequestProperty("User-Agent", "test");
                urlc.setRequestProperty("Connection", "close");
                urlc.setConnectTimeout(1000);
                urlc.connect();
                conf_inet = urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
            } catch (IOException e) {
            } finally {
                if (urlc != null) urlc.disconnect();
            }
        }
        return conf_inet;
    }

    /**
     * Maps a section number to its toolbar title for the current language, using the application
     * context so the method can be static. Numbers with no string, for example 101 or 30, give an
     * empty string, as does any cur_lang other than 0 or 1. Example: number 4 with cur_lang 1
     * matches only the nalog test of the second block and returns title_code_nalog_kg.
     */
    public static String getTitle(int number) {
        String mTitle = "";
        Context myCont = SetApplication.myAppCont;
        if (SetApplication.cur_lang == 0) {
            if (number == 0) mTitle = myCont.getString(R.string.title_info);
            if (number == 1) mTitle = myCont.getString(R.string.title_lang);
            if (number == 2) mTitle = myCont.getString(R.string.title_search);

            if (number == 3) mTitle = myCont.getString(R.string.title_code_ugol);
            if (number == 4) mTitle = myCont.getString(R.string.title_code_nalog);
            if (number == 5) mTitle = myCont.getString(R.string.title_code_trud);
            if (number == 6) mTitle = myCont.getString(R.string.title_code_zilish);
            if (number == 7) mTitle = myCont.getString(R.string.title_code_vodn);
            if (number == 8) mTitle = myCont.getString(R.string.title_code_deti);
            if (number == 9) mTitle = myCont.getString(R.string.title_code_semein);
            if (number == 10) mTitle = myCont.getString(R.string.title_code_zemel);
            if (number == 11) mTitle = myCont.getString(R.string.title_code_vozd);
            if (number == 12) mTitle = myCont.getString(R.string.title_code_les);
            if (number == 13) mTitle = myCont.getString(R.string.title_code_ugisp);
            if (number == 14) mTitle = myCont.getString(R.string.title_code_koao);
            if (number == 15) mTitle = myCont.getString(R.string.title_code_ugproc);
            if (number == 16) mTitle = myCont.getString(R.string.title_code_grproc);
            if (number == 17) mTitle = myCont.getString(R.string.title_code_grazhd1);
            if (number == 18) mTitle = myCont.getString(R.string.title_code_grazhd2);
            if (number == 19) mTitle = myCont.getString(R.string.title_code_bud);
            if (number == 20) mTitle = myCont.getString(R.string.title_code_tkts);

            if (number == 50) mTitle = myCont.getString(R.string.title_more);
            if (number == 55) mTitle = myCont.getString(R.string.title_about);
            if (number == 60) mTitle = myCont.getString(R.string.title_new);
        }
        if (SetApplication.cur_lang == 1) {
            if (number == 0) mTitle = myCont.getString(R.string.title_info_kg);
            if (number == 1) mTitle = myCont.getString(R.string.title_lang_kg);
            if (number == 2) mTitle = myCont.getString(R.string.title_search_kg);

            if (number == 3) mTitle = myCont.getString(R.string.title_code_ugol_kg);
            if (number == 4) mTitle = myCont.getString(R.string.title_code_nalog_kg);
            if (number == 5) mTitle = myCont.getString(R.string.title_code_trud_kg);
            if (number == 6) mTitle = myCont.getString(R.string.title_code_zilish_kg);
            if (number == 7) mTitle = myCont.getString(R.string.title_code_vodn_kg);
            if (number == 8) mTitle = myCont.getString(R.string.title_code_deti_kg);
            if (number == 9) mTitle = myCont.getString(R.string.title_code_semein_kg);
            if (number == 10) mTitle = myCont.getString(R.string.title_code_zemel_kg);
            if (number == 11) mTitle = myCont.getString(R.string.title_code_vozd_kg);
            if (number == 12) mTitle = myCont.getString(R.string.title_code_les_kg);
            if (number == 13) mTitle = myCont.getString(R.string.title_code_ugisp_kg);
            if (number == 14) mTitle = myCont.getString(R.string.title_code_koao_kg);
            if (number == 15) mTitle = myCont.getString(R.string.title_code_ugproc_kg);
            if (number == 16) mTitle = myCont.getString(R.string.title_code_grproc_kg);
            if (number == 17) mTitle = myCont.getString(R.string.title_code_grazhd1_kg);
            if (number == 18) mTitle = myCont.getString(R.string.title_code_grazhd2_kg);
            if (number == 19) mTitle = myCont.getString(R.string.title_code_bud_kg);
            if (number == 20) mTitle = myCont.getString(R.string.title_code_tkts_kg);

            if (number == 50) mTitle = myCont.getString(R.string.title_more_kg);
            if (number == 55) mTitle = myCont.getString(R.string.title_about_kg);
            if (number == 60) mTitle = myCont.getString(R.string.title_new_kg);
        }
        return mTitle;
    }

    /**
     * Called after section changes and on resume, so the title follows cur_section; while a page
     * is shown (101), getTitle returns an empty title.
     */
    public void restoreActionBar(int number) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle(number));
    }

    /**
     * The ad view is paused here and resumed before the base call in onResume, and destroyed with
     * the activity, keeping it in step with the activity's lifecycle; the null checks skip the
     * calls if the view was not found.
     */
    @Override
    public void onPause() {
        if (adViewmain != null) {
            adViewmain.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (adViewmain != null) {
            adViewmain.resume();
        }
        super.onResume();
        // Refreshes the title from cur_section each time the activity returns to the foreground.
        restoreActionBar(SetApplication.cur_section);
    }

    @Override
    public void onDestroy() {
        if (adViewmain != null) {
            adViewmain.destroy();
        }
        super.onDestroy();
    }

    /**
     * inet_ok starts true, so if checkInternet throws anything other than the IOException it
     * handles itself, the ad stays visible. doInBackground runs on a worker thread and only writes
     * inet_ok; onPostExecute reads it on the main thread, where changing view visibility is
     * allowed. No result is produced: null is returned and the result parameter is ignored.
     */
    private class Check_and_Load_Ads extends AsyncTask<String[], Integer, String[]> {
        boolean inet_ok = true;

        @Override
        protected String[] doInBackground(String[]... params) {
            try {
                inet_ok = checkInternet();
            } catch (Exception exp) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            // When connected, hide the placeholder and keep the banner; when not connected, hide
            // the banner and show the placeholder in its place.
            if (inet_ok) noadsll.setVisibility(View.GONE);
            else {
                adViewmain.setVisibility(View.GONE);
                noadsll.setVisibility(View.VISIBLE);
            }
        }
    }
}
