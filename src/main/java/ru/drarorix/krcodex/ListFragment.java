package ru.drarorix.krcodex;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// Создаем фрагмент для списка статей и разделов
public class ListFragment extends Fragment implements ListAdapter.ClickListener {

    /**
     * Key under which PageFragment receives the zero-based article index.
     */
    private static final String ARG_POSITION = "Position";

    int lastFirstVisiblePosition;
    SharedPreferences sp;
    SharedPreferences.Editor editSp;

    Item_Main []allitems;           // Названия всех статей и разделов
    Item_Main []itemsList;          // Массив статей
    Item_Header [] itemsHeader;     // Массив разделов

    RecyclerView mRecyclerView;
    ListAdapter adapter;
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    // Создаем и заполняем список
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        String c_name;
        String lang_prefix = "";

        FragmentActivity activity = (FragmentActivity) rootView.getContext();
        sp = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // One saved row is used for all codexes, so switching codexes reuses the last saved
        // position.
        lastFirstVisiblePosition = sp.getInt(SetApplication.LIST_POS_BACK, 0); // С какой строки прочитали

        mRecyclerView = rootView.findViewById(R.id.list);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Извлекаем данные о текущем кодексе и языке
        c_name = CodexData.codex_prefix[SetApplication.cur_section];
        // A cur_lang other than 0 or 1 leaves the prefix empty, so the table name ends in "_".
        if (SetApplication.cur_lang == 0) lang_prefix = "ru";
        if (SetApplication.cur_lang == 1) {
            if (c_name.equals("tkts")) {    // этот кодекс всегда на русском
                lang_prefix = "ru";
            } else {
                lang_prefix = "kg"; }
        }

        // Must run before the adapter is built, because it fills itemsList and itemsHeader.
        ReadList(c_name, lang_prefix);       // Вызываем функцию чтения кодекса по его имени

        // specify an adapter
        adapter = new ListAdapter(itemsList, itemsHeader, c_name);
        adapter.setClickListener(this);
        mRecyclerView.setAdapter(adapter);

        // Переходим в текущую позицию
        mRecyclerView.getLayoutManager().scrollToPosition(lastFirstVisiblePosition);

        return rootView;
    }

    // Обработчик нажатия на строку списка
    @Override
    public void itemClicked(View view, int position) {

        FragmentActivity activity = (FragmentActivity) view.getContext();

        // Вычисляем текущую таблицу
        SetApplication.cur_table = SetApplication.cur_section;
        // Запоминаем первую полностью видимую строку списка
        lastFirstVisiblePosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        // Записываем позицию в настройки
        editSp = sp.edit();
        editSp.putInt(SetApplication.LIST_POS_BACK, lastFirstVisiblePosition);
        editSp.apply();

        // Если это статья, а не раздел
        if (allitems[position].position !=0) {

            // Открываем фрагмент со статьей
            // Прописываем в Bundle текущую позицию
            Fragment f = new PageFragment();
            Bundle bundle = new Bundle();
            // Positions in the table start at 1, but PageFragment expects a zero-based index.
            bundle.putInt(ARG_POSITION, allitems[position].position - 1);
            f.setArguments(bundle);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.beginTransaction()
                    .replace(R.id.container, f)
                    .commit();
        }
    }

    // Функция для чтения заголовков статей и разделов из таблицы
    public void ReadList(String codex_name, String prefix) {

        // Заголовки столбцов, которые нам нужны из таблицы
        String[] myq_items = new String[]{
                "_id",
                "text",
                "position"};

        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();   // открыли БД

        // Составляем имя таблицы
        String table_name = codex_name.concat("_").concat(prefix);
        // Запрос в БД для чтения значений статей
        Cursor cursor_item = sqdb.query(table_name,
                myq_items,
                null,
                null,
                null,
                null,
                "_id ASC");

        // Извлекаем названия глав и номера позиций из БД
        allitems = new Item_Main[cursor_item.getCount()];

        int i = 0;
        while (cursor_item.moveToNext()) {
            // _id and position are read as text and parsed. A null or non-numeric value throws
            // NumberFormatException.
            int id = Integer.parseInt(cursor_item.getString(cursor_item.getColumnIndex("_id")));
            String text = cursor_item.getString(cursor_item.getColumnIndex("text"));
            int pos = Integer.parseInt(cursor_item.getString(cursor_item.getColumnIndex("position")));

            allitems[i] = new Item_Main(id, text, pos);
            i++;
        }
        cursor_item.close();  //закрыли Cursor

        // Считаем количество разделов в кодексе
        i = 0;
        // Rows whose position is 0 are section headers, and all other rows are articles.
        for (Item_Main item : allitems) {
            if (item.position == 0) {
                i++;
            }
        }
        // Создаем массивы статей и разделов
        itemsHeader = new Item_Header[i];   // количество разделов
        // Article positions must run from 1 to this length without repeats. Otherwise a slot stays
        // null, or the index goes out of bounds.
        itemsList = new Item_Main[allitems.length - itemsHeader.length];    // количество всех статей

        // Обнуляем счетчик
        int count = 0;
        int sec_count = itemsHeader.length;

        // Заносим все значения в соответствущий им массив
        for (i = allitems.length - 1; i >= 0; i--) {
            int pos = allitems[i].position;
            if (pos != 0) {
                // Each article is stored by its position rather than by row order, and its id is
                // replaced by the zero-based index.
                itemsList[pos - 1] = new Item_Main(pos - 1, allitems[i].text, pos);
                count++;
            } else {
                // count is the number of articles between this header and the next one. sec_count
                // gives the 1-based section number.
                itemsHeader[sec_count - 1] = new Item_Header(sec_count, allitems[i].text, count);
                sec_count--;
                count = 0;
            }
        }
    }
}
