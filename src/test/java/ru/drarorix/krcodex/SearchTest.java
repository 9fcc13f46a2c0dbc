/*
 * Tests the search screen: the codex spinner, the Find and Clear buttons, the highlighted results
 * in SearchAdapter.finded, the Kyrgyz letter buttons and leaving while a search runs. Outcomes are
 * read from the latest toast text, so each search step runs finishTasks before reading it.
 */
package ru.drarorix.krcodex;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTest extends RunningApp {
    /**
     * Set by openSearch, so every test must open the search screen before using find or pressFind.
     */
    private EditText field;

    // открывает поиск, не касаясь поля: фокуса нет ни у одного view
    private void openSearch(int itemId) {
        drawer(itemId);
        field = activity.findViewById(R.id.editTextInput);
    }

    private String find(String text) {
        field.setText(text);
        return pressFind();
    }

    private String pressFind() {
        activity.findViewById(R.id.buttonFind).performClick();
        finishTasks();
        return ShadowToast.getTextOfLatestToast();
    }

    private RecyclerView.Adapter results() {
        return ((RecyclerView) activity.findViewById(R.id.listSearch)).getAdapter();
    }

    @Test
    public void findListsEveryMatchingArticleHighlightedAndCountsThem() {
        openSearch(R.id.nav_search);
        // Letter buttons are disabled while the language is Russian.
        assertFalse(activity.findViewById(R.id.buttonletter1).isEnabled());
        Spinner spinner = activity.findViewById(R.id.spinner);
        // The spinner offers the same 18 codexes as Info.
        assertEquals(18, spinner.getAdapter().getCount());
        assertEquals("Уголовный", spinner.getAdapter().getItem(0));

        field.setText("настоящ");
        spinner.setSelection(1);
        // Changing the codex clears the typed text.
        finishTasks();
        assertEquals("", field.getText().toString());
        // The phrase occurs in the first codex but not in the second, so searching the second
        // finds nothing.
        assertEquals("По запросу ничего не найдено", find("настоящим Кодексом"));

        spinner.setSelection(0);
        finishTasks();
        // Matching ignores case: the mixed-case query finds two articles, and the match appears
        // upper-cased inside a colortext span.
        assertEquals("Найдено статей: 2", find("Настоящим КОДЕКСОМ"));
        SearchAdapter adapter = (SearchAdapter) results();
        assertEquals(2, adapter.getItemCount());
        for (String fragment : adapter.finded) {
            assertTrue(fragment, fragment.startsWith("<p><strong>Статья "));
            assertTrue(fragment, fragment.contains("<span class=\"colortext\">НАСТОЯЩИМ КОДЕКСОМ</span>"));
        }
        // The heading text around the match appears lower-cased, for example "1. уголовное
        // законодательство".
        assertTrue(adapter.finded.get(0).contains("1. уголовное законодательство"));
        assertTrue(adapter.finded.get(1).contains("3. основание уголовной ответственности"));

        drawer(R.id.nav_info);
        assertTrue(shown() instanceof InfoFragment);
    }

    @Test
    public void leavingSearchByDrawerOrBackKeepsTheAppRunningEvenWhileASearchRuns() {
        openSearch(R.id.nav_search);
        drawer(R.id.nav_lang);
        assertTrue(shown() instanceof LangFragment);

        // поиск ещё идёт, когда пользователь уходит назад
        openSearch(R.id.nav_search);
        field.setText("настоящим кодексом");
        activity.findViewById(R.id.buttonFind).performClick();
        // Back comes before finishTasks, so the search is still queued in the paused executor when
        // the screen is left; it then completes, and the app must stay open.
        activity.onBackPressed();
        finishTasks();
        assertTrue(shown() instanceof InfoFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyRepeatedAndUnfoundPhrasesToastTheirMessagesAndClearAllowsARepeat() {
        openSearch(R.id.nav_search);
        // An empty query is refused with its own message.
        assertEquals("Введите текст для поиска!", find(""));
        assertEquals("Найдено статей: 2", find("настоящим кодексом"));
        // Repeating the last phrase is refused; Clear empties the field and allows the same search
        // again.
        assertEquals("Поиск по тексту /настоящим кодексом/ уже произведен!", find("настоящим кодексом"));

        activity.findViewById(R.id.buttonClear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals("Найдено статей: 2", find("настоящим кодексом"));

        assertEquals("По запросу ничего не найдено", find("такого текста нет"));
        // An unfound phrase leaves the result list without an adapter, even after earlier results.
        assertNull(results());
    }

    @Test
    public void kyrgyzLetterButtonsAddTheirLettersAndTheSearchReadsKyrgyzPages() {
        chooseKyrgyz();
        openSearch(R.id.nav_search_kg);
        assertEquals("Кылмыш-жаза", ((Spinner) activity.findViewById(R.id.spinner)).getAdapter().getItem(0));
        field.setText("А");
        for (int id : new int[]{R.id.buttonletter1, R.id.buttonletter2, R.id.buttonletter3}) {
            assertTrue(activity.findViewById(id).isEnabled());
            activity.findViewById(id).performClick();
        }
        // Each button appends its letter, and the field ends up lower-case: "А" plus the three
        // letters gives "аңөү".
        assertEquals("аңөү", field.getText().toString());
        // A Kyrgyz search that finds nothing shows the same message as the Russian phrase does at
        // the end.
        assertEquals("Колдонууга жараксыз", pressFind());

        // The count toast is Kyrgyz, and the results come from the Kyrgyz pages.
        assertEquals("Жыйынтык, статьялар: 2", find("Ушул кодекс"));
        SearchAdapter adapter = (SearchAdapter) results();
        assertTrue(adapter.finded.get(0).startsWith("<p><strong>"));
        assertTrue(adapter.finded.get(0).contains("1-берене. кылмыш-жаза мыйзамдары"));
        assertTrue(adapter.finded.get(1).contains("<span class=\"colortext\">УШУЛ КОДЕКС</span>"));
        assertEquals("Колдонууга жараксыз", find("настоящим кодексом"));
    }
}
