/*
 * Tests the language screen: its buttons switch the drawer menu, the options menu, the lists, the
 * article page files and the titles between Russian and Kyrgyz. The choice is saved under "lang"
 * and must survive a restart. The customs codex keeps Russian contents and pages under Kyrgyz
 * titles.
 */
package ru.drarorix.krcodex;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LangTest extends RunningApp {

    /**
     * Checks one language throughout: drawer item ids end in "_kg" only for Kyrgyz, each of the
     * four options actions is visible only in its own language, and the saved "lang" is 1 for
     * Kyrgyz and 0 for Russian; the default -1 makes a missing key fail.
     */
    private void assertLanguage(String suffix) {
        Menu drawerMenu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals(21, drawerMenu.size());
        for (int i = 0; i < drawerMenu.size(); i++) {
            String name = activity.getResources().getResourceEntryName(drawerMenu.getItem(i).getItemId());
            assertEquals(name, suffix.isEmpty(), !name.endsWith("_kg"));
        }
        boolean kg = !suffix.isEmpty();
        int[] ru = {R.id.action_like, R.id.action_new, R.id.action_more, R.id.action_about};
        int[] kgItems = {R.id.action_like_kg, R.id.action_new_kg, R.id.action_more_kg, R.id.action_about_kg};
        for (int i = 0; i < 4; i++) {
            assertEquals(!kg, MainActivity.mainMenu.findItem(ru[i]).isVisible());
            assertEquals(kg, MainActivity.mainMenu.findItem(kgItems[i]).isVisible());
        }
        assertEquals(kg ? 1 : 0, SetApplication.sp.getInt("lang", -1));
    }

    private String page() {
        return shadowOf((WebView) activity.findViewById(R.id.webViewPage)).getLastLoadedUrl();
    }

    @Test
    public void buttonsSwitchTheLanguageOfMenusListsPagesAndTitles() {
        drawer(R.id.nav_lang);
        RadioButton rbRus = activity.findViewById(R.id.rbRus);
        RadioButton rbKyr = activity.findViewById(R.id.rbKyr);
        assertTrue(rbRus.isChecked());
        assertFalse(rbKyr.isChecked());

        activity.findViewById(R.id.btnKyr).performClick();
        assertFalse(rbRus.isChecked());
        assertTrue(rbKyr.isChecked());
        assertLanguage("_kg");

        drawer(R.id.nav_info_kg);
        assertEquals("Маалымат", title());
        assertEquals("Кылмыш-жаза кодекси", ((InfoFragment) shown()).allitems[0].codexName);
        clickRow(R.id.listInfo, 1);
        assertEquals("Кылмыш-жаза кодекси", title());
        assertEquals("1-берене. Кылмыш-жаза мыйзамдары", ((ListFragment) shown()).itemsList[0].text);
        clickRow(R.id.list, 1);
        // In Kyrgyz the article page file carries the "_kg" suffix instead of "_ru".
        assertEquals("file:///android_asset/ugol/ugol_1_kg.html", page());

        drawer(R.id.nav_lang_kg);
        assertTrue(((RadioButton) activity.findViewById(R.id.rbKyr)).isChecked());
        activity.findViewById(R.id.btnRus).performClick();
        assertTrue(((RadioButton) activity.findViewById(R.id.rbRus)).isChecked());
        assertLanguage("");
        drawer(R.id.c_ugol);
        assertEquals("Уголовный кодекс", title());
        assertEquals("Статья 1. Уголовное законодательство", ((ListFragment) shown()).itemsList[0].text);
    }

    @Test
    public void choiceHoldsAfterTheAppStartsAgain() {
        chooseKyrgyz();
        controller.pause().stop().destroy();

        // Resetting the static index and running the application's onCreate again simulates a
        // fresh process, so Kyrgyz can only come back from the saved preference.
        SetApplication.cur_lang = 0;
        RuntimeEnvironment.getApplication().onCreate();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        finishTasks();
        assertLanguage("_kg");
        assertEquals("Маалымат", title());
        assertEquals("Кылмыш-жаза кодекси", ((InfoFragment) shown()).allitems[0].codexName);
    }

    @Test
    public void customsCodexStaysRussianInKyrgyz() {
        chooseKyrgyz();
        drawer(R.id.c_tkts_kg);
        assertEquals("Бажы кодекси ТС", title());
        assertEquals("Статья 1. Отношения, регулируемые Кодексом", ((ListFragment) shown()).itemsList[0].text);
        clickRow(R.id.list, 1);
        // The title is Kyrgyz, but the contents row and the page file stay Russian, with the "_ru"
        // suffix.
        assertEquals("file:///android_asset/tkts/tkts_1_ru.html", page());
    }
}
