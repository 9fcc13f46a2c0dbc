/*
 * Robolectric tests that browse the app as a user would: the Info list, every drawer item in both
 * languages, a codex's contents, an article page and the Back order between them. They also check
 * ListFragment.ReadList and ListAdapter directly. Rows and drawer state are reached only after
 * idling the paused main looper, so every step that scrolls, opens or clicks runs the looper
 * before asserting.
 */
package ru.drarorix.krcodex;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowseTest extends RunningApp {

    /**
     * Scrolling first makes the RecyclerView lay out the row, and idling the looper lets that
     * layout happen; without both, findViewHolderForAdapterPosition returns null for an off-screen
     * position.
     */
    private ListAdapter.MainVH row(int position) {
        RecyclerView list = activity.findViewById(R.id.list);
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        return (ListAdapter.MainVH) list.findViewHolderForAdapterPosition(position);
    }

    // Robolectric не рисует окно, поэтому анимацию ящика доводит computeScroll
    private void settle(DrawerLayout drawer) {
        // Fifty steps of 20 ms advance one simulated second, long enough for the drawer slide to
        // end before isDrawerOpen is checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    /**
     * Opens the START drawer and waits for it to settle, failing at once if it did not open, so
     * later steps start from a known open drawer.
     */
    private DrawerLayout openDrawer() {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        return drawer;
    }

    @Test
    public void infoDateRowOpensItsCodexAndNameRowOpensNothing() {
        // Each codex takes two Info rows, a name row and then a date row, so 6 and 7 are the name
        // and date rows of the fourth codex; only the date row navigates.
        clickRow(R.id.listInfo, 6);
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Информация", title());

        clickRow(R.id.listInfo, 7);
        assertTrue(shown() instanceof ListFragment);
        assertEquals("Жилищный кодекс", title());
        assertEquals("zilish", ((ListFragment) shown()).adapter.c_name);
    }

    @Test
    public void everyDrawerItemOpensItsScreenWithItsTitleAndClosesTheDrawer() {
        // The empty suffix covers the Russian menu and "_kg" the Kyrgyz one; all item ids of the
        // Kyrgyz menu end with "_kg".
        for (String lang : new String[]{"", "_kg"}) {
            if (!lang.isEmpty()) chooseKyrgyz();
            Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            assertEquals(21, menu.size());
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                String name = activity.getResources().getResourceEntryName(item.getItemId());
                assertTrue(name, name.endsWith(lang));
                // The drawer is reopened for each item because choosing an item must close it,
                // which the assertion after settle checks.
                DrawerLayout drawer = openDrawer();
                drawer(item.getItemId());
                settle(drawer);
                assertFalse(name, drawer.isDrawerOpen(GravityCompat.START));
                assertEquals(name, item.getTitle().toString(), title());
                // Removing the suffix maps both languages to one key, for example "c_ugol_kg" to
                // "c_ugol"; any key other than the three named screens must be a ListFragment
                // whose adapter c_name, prefixed with "c_", equals it.
                String screen = name.replace(lang, "");
                if (screen.equals("nav_info")) assertTrue(shown() instanceof InfoFragment);
                else if (screen.equals("nav_lang")) assertTrue(shown() instanceof LangFragment);
                else if (screen.equals("nav_search")) assertTrue(shown() instanceof SearchFragment);
                else assertEquals("c_" + ((ListFragment) shown()).adapter.c_name, screen);
            }
        }
    }

    @Test
    public void contentsShowSectionsAsHeadersAndSplitArticleTitles() {
        drawer(R.id.c_ugol);
        RecyclerView list = activity.findViewById(R.id.list);
        // Five rows are two section headers and three articles: 0 is section I, 1 and 2 its
        // articles, 3 is section II and 4 its single article.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Раздел I. Общие положения", row(0).title1.getText().toString());
        assertEquals("Статья 1", row(1).title1.getText().toString());
        // For this codex an article title "Статья 1. …" is split at the first period into title1
        // and title2.
        assertEquals("Уголовное законодательство", row(1).title2.getText().toString());
        assertEquals("Раздел II. Преступление", row(3).title1.getText().toString());
        assertEquals("Статья 3", row(4).title1.getText().toString());
        assertEquals("Основание уголовной ответственности", row(4).title2.getText().toString());

        drawer(R.id.c_grazhd1);
        // For this codex the title is not split: title1 holds it whole and title2 is hidden.
        assertEquals("Статья 1. Отношения, регулируемые Кодексом", row(1).title1.getText().toString());
        assertEquals(View.GONE, row(1).title2.getVisibility());
    }

    @Test
    public void articleRowShowsItsPageAndSectionRowNothing() throws Exception {
        drawer(R.id.c_ugol);
        // Position 3 is a section header, so clicking it must leave the contents on screen.
        clickRow(R.id.list, 3);
        assertTrue(shown() instanceof ListFragment);

        clickRow(R.id.list, 4);
        assertTrue(shown() instanceof PageFragment);
        WebView page = activity.findViewById(R.id.webViewPage);
        // Position 4 is article 3; the page path is built from the codex folder, the article
        // number and the "_ru" language suffix.
        assertEquals("file:///android_asset/ugol/ugol_3_ru.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if it is absent, which proves the loaded URL points at a real
        // file.
        activity.getAssets().open("ugol/ugol_3_ru.html").close();
    }

    @Test
    @Config(qualifiers = "h250dp")
    public void backClosesTheDrawerThenReturnsToTheListAtItsRowThenToInfoThenFinishes() {
        DrawerLayout drawer = openDrawer();
        // With the drawer open, Back only closes it and keeps the Info screen.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof InfoFragment);

        drawer(R.id.c_ugol);
        RecyclerView list = activity.findViewById(R.id.list);
        list.scrollToPosition(4);
        shadowOf(getMainLooper()).idle();
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        assertNotEquals(0, first);
        clickRow(R.id.list, 4);
        assertTrue(shown() instanceof PageFragment);

        // Back from the page must return to the same list with the same first fully visible row
        // that was recorded before the click.
        activity.onBackPressed();
        finishTasks();
        assertTrue(shown() instanceof ListFragment);
        assertEquals("Уголовный кодекс", title());
        list = activity.findViewById(R.id.list);
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

        activity.onBackPressed();
        finishTasks();
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Информация", title());
        // Back from Info, the root screen, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readListSplitsATableIntoSectionsAndArticlesAndCountsEachSection() {
        ListFragment fragment = new ListFragment();
        // Reads the Kyrgyz table: its five rows split into two headers with article counts 2 and 1
        // and three articles with ids 0..2 and positions 1..3.
        fragment.ReadList("ugol", "kg");
        assertEquals(5, fragment.allitems.length);
        assertEquals(2, fragment.itemsHeader.length);
        assertEquals("I бөлүм. Жалпы жоболор", fragment.itemsHeader[0].text);
        assertEquals(2, fragment.itemsHeader[0].sec_count);
        assertEquals(2, fragment.itemsHeader[1].id);
        assertEquals(1, fragment.itemsHeader[1].sec_count);
        assertEquals(3, fragment.itemsList.length);
        for (int i = 0; i < 3; i++) {
            assertEquals(i, fragment.itemsList[i].id);
            assertEquals(i + 1, fragment.itemsList[i].position);
        }
        assertEquals("3-берене. Кылмыш-жаза жоопкерчилигинин негизи", fragment.itemsList[2].text);
    }

    @Test
    public void sectionedAdapterHandsListAdapterHeadersAndArticlesByAbsolutePosition() {
        // The counts 2, 0 and 1 include an empty section, which must still yield a header row with
        // no articles after it.
        Item_Header[] headers = {new Item_Header(1, "Раздел А", 2), new Item_Header(2, "Раздел Б", 0), new Item_Header(3, "Раздел В", 1)};
        Item_Main[] articles = {new Item_Main(0, "Статья 1. Первая. Часть", 1),
                new Item_Main(1, "Раздел 2. Целиком", 2), new Item_Main(2, "Статья 3.", 3)};
        ListAdapter adapter = new ListAdapter(articles, headers, "ugol");
        FrameLayout parent = new FrameLayout(activity);
        // Rows follow header А, its two articles, header Б with nothing under it, header В and its
        // article; absolute positions 0, 1 and 2 pick the articles in array order. "Статья 1.
        // Первая. Часть" splits into "Статья 1" and "Первая Часть", while "Раздел 2. Целиком" and
        // "Статья 3." are shown whole.
        String[] expected = {"Раздел А", "Статья 1|Первая Часть", "Раздел 2. Целиком", "Раздел Б", "Раздел В", "Статья 3."};
        assertEquals(expected.length, adapter.getItemCount());
        for (int i = 0; i < expected.length; i++) {
            int type = adapter.getItemViewType(i);
            // Expects -2 for header rows, recognised here as a text starting "Раздел " with no
            // period, and -1 for article rows, so "Раздел 2. Целиком" counts as an article.
            assertEquals(expected[i], expected[i].startsWith("Раздел ") && !expected[i].contains(".") ? -2 : -1, type);
            ListAdapter.MainVH holder = adapter.createViewHolder(parent, type);
            adapter.bindViewHolder(holder, i);
            String shownText = holder.title1.getText().toString();
            // title2 is appended only when visible, so a row whose title was not split compares as
            // title1 alone.
            if (type == -1 && holder.title2.getVisibility() == View.VISIBLE) shownText += "|" + holder.title2.getText();
            assertEquals(expected[i], shownText);
        }

        // With c_name "grazhd2" the same article is not split and title2 is hidden.
        ListAdapter civil = new ListAdapter(articles, headers, "grazhd2");
        ListAdapter.MainVH holder = civil.createViewHolder(parent, -1);
        civil.bindViewHolder(holder, 1);
        assertEquals("Статья 1. Первая. Часть", holder.title1.getText().toString());
        assertEquals(View.GONE, holder.title2.getVisibility());
    }
}
