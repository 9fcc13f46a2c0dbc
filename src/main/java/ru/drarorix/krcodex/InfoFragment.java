/*
 * Shows a list of legal codes read from a language-specific SQLite table and, on a tap, swaps the
 * main container to a ListFragment for the chosen code. onCreateView picks the table from
 * SetApplication.cur_lang, ReadList turns its rows into Item_ListInfo items ordered by _id, and
 * the fragment registers itself as the adapter's click listener. itemClicked maps odd positions to
 * section numbers 3 to 20. ItemSelected stores the number in SetApplication.cur_section before
 * committing, so it is already set when the new fragment starts, and the toolbar title is changed
 * afterward.
 */
package ru.drarorix.krcodex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/* ---------------------- Класс фрагмента "Дополнительная информация" ---------------  */
public class InfoFragment extends Fragment implements ListInfoAdapter.ClickListener {
    /**
     * Rows from the current language's table in _id order, handed to ListInfoAdapter as they are.
     */
    Item_ListInfo[] allitems;

    //ссылки на Адаптер для списка основого меню
    ListInfoAdapter adapter;

    // View для списка основого меню (mRecyclerView)
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_info, container, false);
        String tablename = "";

        //находим вью списка основного Меню
        mRecyclerView = rootView.findViewById(R.id.listInfo);
        mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);

        //читаем основное Меню
        if (SetApplication.cur_lang == 0) tablename = "info_ru";
        // Language 0 is the one btnRus selects in LangFragment and 1 the one btnKyr selects; each
        // language has its own table with the same columns.
        if (SetApplication.cur_lang == 1) tablename = "info_kg";
        allitems = ReadList(tablename);

        //создаем адаптер для RecycleView основного Меню
        adapter = new ListInfoAdapter(allitems);
        // Taps on list items come back to itemClicked below.
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);

        return rootView;
    }

    //открываем фрагмент выбранного раздела
    public void ItemSelected(int section, Fragment frag) {
        //запоминаем номер раздела в SetApplication
        SetApplication.cur_section = section;

        // replace removes whatever fragment sits in R.id.container, this one included; the
        // transaction is not added to the back stack, so Back does not return to this list.
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.container, frag).commit();
    }


    /*------------ обработка кликов на пунктах  ----*/
    @Override
    public void itemClicked(View view, int position) {
        // Stays 0 for any position the switch does not match, so the toolbar title is then set
        // from getTitle(0).
        int codexPos = 0;

        // Only odd positions react: position 1 opens section 3, and each further step of 2 adds 1,
        // so position p opens section (p + 5) / 2. For example, 35 gives (35 + 5) / 2 = 20. Even
        // positions and anything above 35 fall to default.
        switch (position) {
            case 1:
                ItemSelected(3,  new ListFragment());
                codexPos = 3;
                break; //"Уголовный"
            case 3:
                ItemSelected(4,  new ListFragment());
                codexPos = 4;
                break; //"Налоговый"
            case 5:
                ItemSelected(5,  new ListFragment());
                codexPos = 5;
                break; //"Трудовой"
            case 7:
                ItemSelected(6,  new ListFragment());
                codexPos = 6;
                break; //"Жилищный"
            case 9:
                ItemSelected(7,  new ListFragment());
                codexPos = 7;
                break; //"Водный"
            case 11:
                ItemSelected(8,  new ListFragment());
                codexPos = 8;
                break; //"О детях"
            case 13:
                ItemSelected(9,  new ListFragment());
                codexPos = 9;
                break; //"Семейный"
            case 15:
                ItemSelected(10,  new ListFragment());
                codexPos = 10;
                break; //"Земельный"
            case 17:
                ItemSelected(11,  new ListFragment());
                codexPos = 11;
                break; //"Воздушный"
            case 19:
                ItemSelected(12,  new ListFragment());
                codexPos = 12;
                break; //"Лесной"
            case 21:
                ItemSelected(13,  new ListFragment());
                codexPos = 13;
                break; //"Уголовно-Исполнит."
            case 23:
                ItemSelected(14,  new ListFragment());
                codexPos = 14;
                break; //"КоАО"
            case 25:
                ItemSelected(15,  new ListFragment());
                codexPos = 15;
                break; //"Уголовно-процесс"
            case 27:
                ItemSelected(16,  new ListFragment());
                codexPos = 16;
                break; //"Гражданский Процесс"
            case 29:
                ItemSelected(17,  new ListFragment());
                codexPos = 17;
                break; //"Гражданский Часть1"
            case 31:
                ItemSelected(18,  new ListFragment());
                codexPos = 18;
                break; //"Гражданский Часть2"
            case 33:
                ItemSelected(19,  new ListFragment());
                codexPos = 19;
                break; //"Бюджетный"
            case 35:
                ItemSelected(20,  new ListFragment());
                codexPos = 20;
                break; //"Таможенный ТС"
            default:
                break;
        }

        //меняем заголовок в Тулбаре, см. функцию getTitle в MainActivity
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        // The toolbar belongs to the activity layout, not this fragment's view; its title uses the
        // same section number that was passed to ItemSelected.
        toolbar.setTitle(MainActivity.getTitle(codexPos));
    }


    /*------------ функции для чтения отдельной таблицы оглавления кодексов для основного Меню  ----*/
    public Item_ListInfo[] ReadList(String table_name) {
        //поля, которые надо читать в таблице
        String[] myq_items = new String[]{"_id", "codexName", "codexDate"};

        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();
        // No selection arguments, so every row of the table is read, sorted ascending by _id.
        Cursor cursor_item = sqdb.query(table_name, myq_items, null, null, null, null, "_id ASC");
        // The array is sized from the row count before the loop, so each slot is filled exactly
        // once; an empty table gives a zero-length array.
        Item_ListInfo[] items = new Item_ListInfo[cursor_item.getCount()];

        int i = 0;
        while (cursor_item.moveToNext()) {
            // _id is read as text and parsed, so a value that is not a decimal integer throws
            // NumberFormatException.
            int id = Integer.parseInt(cursor_item.getString(cursor_item.getColumnIndex("_id")));
            String codexName = cursor_item.getString(cursor_item.getColumnIndex("codexName"));
            String codexDate = cursor_item.getString(cursor_item.getColumnIndex("codexDate"));

            items[i] = new Item_ListInfo(id, codexName, codexDate);
            i++;
        }
        // Only the cursor is closed here; the database handle from SetApplication.mydb stays open.
        cursor_item.close();

        return items;
    }
}
