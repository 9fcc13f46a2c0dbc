/*
 * Checks the first screen after start: Info lists the database's codexes with the expected first
 * and last names.
 */
package ru.drarorix.krcodex;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends RunningApp {

    @Test
    public void infoListsEveryCodexFromTheDatabase() {
        assertTrue(shown() instanceof InfoFragment);
        assertEquals("Информация", title());
        Item_ListInfo[] items = ((InfoFragment) shown()).allitems;
        assertEquals(18, items.length);
        assertEquals("Уголовный кодекс", items[0].codexName);
        assertEquals("Таможенный кодекс ТС", items[17].codexName);
        RecyclerView list = activity.findViewById(R.id.listInfo);
        // Each of the 18 codexes takes a name row and a date row, so 36 rows; row 1 is the first
        // codex's date.
        assertEquals(36, list.getAdapter().getItemCount());
        ListInfoAdapter.MainVH date = (ListInfoAdapter.MainVH) list.findViewHolderForAdapterPosition(1);
        assertEquals(items[0].codexDate, date.titleInfo.getText().toString());
    }
}
