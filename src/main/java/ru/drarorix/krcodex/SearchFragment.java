/*
 * Lets the user pick a codex in a spinner, type a word and search every chapter of that codex for
 * it, with extra letter buttons in Kyrgyz mode. A search reads the chapter list from the SQLite
 * table table_name plus lang_prefix, loads each chapter's HTML from assets, splits it into
 * articles and keeps those containing the word, with the word highlighted. FindTask does this off
 * the main thread and fills the RecyclerView through SearchAdapter. The static current_find holds
 * the last searched word so a repeat is refused; it is reset when the codex changes or the field
 * is cleared.
 */
package ru.drarorix.krcodex;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchFragment extends Fragment implements View.OnClickListener {

    Button btn1, btn2, btn3, btnclear, btnsearch;
    Spinner spinner;
    EditText editfind;

    public static Resources resources;
    TextView textViewSearch;
    Locale locale;

    ArrayAdapter<String> adapterNames;

    /**
     * Index into the CodexData arrays. Spinner positions map to it with an offset of 3, so the
     * first spinner entry gives index 3.
     */
    private int codex_position = 3;
    private String table_name;
    private String lang_prefix;

    // для поиска
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * Static, so the last query outlives a recreated fragment. searchButtonPressed compares
     * against it to refuse a repeated search.
     */
    public static String current_find = "";
    /**
     * Holds the most recently started search task. Each accepted search creates a new one.
     */
    FindTask findState;

    public SearchFragment() {
    }

    /**
     * Chooses the starting table and suffix from the app language before the views exist. Only
     * cur_lang values 0 and 1 set them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  для работы с текстом
        locale = new Locale("ru");
        resources = getResources();
        // язык показываемого кодекса
        if (SetApplication.cur_lang == 0){
            lang_prefix = "_ru";
            table_name = CodexData.codexNames_ru[codex_position];
        }
        if (SetApplication.cur_lang == 1){
            lang_prefix = "_kg";
            table_name = CodexData.codexNames_kg[codex_position];
        }
    }

    /**
     * Toggles only the three letter buttons. Clear and search stay enabled in both languages.
     */
    private void buttonsEnabled(boolean enabled){
        btn1.setEnabled(enabled);
        btn2.setEnabled(enabled);
        btn3.setEnabled(enabled);
    }

    private void initViews(View rootView) {
        btn1 = rootView.findViewById(R.id.buttonletter1);
        btn1.setOnClickListener(this);
        btn2 = rootView.findViewById(R.id.buttonletter2);
        btn2.setOnClickListener(this);
        btn3 = rootView.findViewById(R.id.buttonletter3);
        btn3.setOnClickListener(this);
        btnclear = rootView.findViewById(R.id.buttonClear);
        btnclear.setOnClickListener(this);
        btnsearch = rootView.findViewById(R.id.buttonFind);
        btnsearch.setOnClickListener(this);
        textViewSearch = rootView.findViewById(R.id.textViewSearch);
        editfind = rootView.findViewById(R.id.editTextInput);

        // The extra letter buttons are enabled only for Kyrgyz (cur_lang 1).
        if (SetApplication.cur_lang == 0){
            adapterNames = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, CodexData.codexNames_ru);
            textViewSearch.setText(getString(R.string.find_text));
            editfind.setHint(R.string.search_hint);
            buttonsEnabled(false);
        }
        if (SetApplication.cur_lang == 1){
            adapterNames = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, CodexData.codexNames_kg);
            textViewSearch.setText(getString(R.string.find_text_kg));
            editfind.setHint(R.string.search_hint_kg);
            buttonsEnabled(true);
        }
        adapterNames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // разметка для результатов поиска
        mRecyclerView = rootView.findViewById(R.id.listSearch);
        mLayoutManager = new LinearLayoutManager(SetApplication.myAppCont);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Starts with no adapter, so the list stays empty until a search returns results.
        mRecyclerView.setAdapter(null);
        // спиннер
        spinner = rootView.findViewById(R.id.spinner);
        spinner.setAdapter(adapterNames);
        spinner.setPrompt("Кодекс");
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking spinner position 0 gives codex_position 3, position 1 gives 4, and so
                // on. table_name is then taken from codex_prefix at that index.
                codex_position = position + 3;
                table_name = CodexData.codex_prefix[codex_position];
                // In Kyrgyz the "tkts" table is read with the "_ru" suffix. In Russian lang_prefix
                // stays "_ru" for every codex.
                if (SetApplication.cur_lang == 1){
                    if (table_name.equals("tkts")){
                        lang_prefix = "_ru";
                    }
                    else {
                        lang_prefix = "_kg";
                    }
                }
                // очистка строки поиска
                editfind.setText("");
                current_find = "";
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Each letter button appends a letter from string resources to the current text. The whole
     * field is then lowercased with the Russian locale, and the cursor moves to the end so typing
     * continues after the letter.
     */
    @Override
    public void onClick(View v) {
        String fieldtext = editfind.getText().toString();
        switch (v.getId()) {
            case R.id.buttonletter1:
                String letter = resources.getString(R.string.search_letter_1);
                editfind.setText(fieldtext.concat(letter).toLowerCase(locale));
                editfind.setSelection(editfind.getText().length());
                break;
            case R.id.buttonletter2:
                letter = resources.getString(R.string.search_letter_2);
                editfind.setText(fieldtext.concat(letter).toLowerCase(locale));
                editfind.setSelection(editfind.getText().length());
                break;
            case R.id.buttonletter3:
                letter = resources.getString(R.string.search_letter_3);
                editfind.setText(fieldtext.concat(letter).toLowerCase(locale));
                editfind.setSelection(editfind.getText().length());
                break;
            case R.id.buttonClear:
                editfind.setText("");
                current_find = "";
                break;
            case R.id.buttonFind:
                searchButtonPressed();
                break;
        }
    }


    /**
     * An empty or repeated query only shows a toast in the current language. Otherwise the word is
     * stored in current_find before the task starts, so a second tap while the task runs is
     * refused as a repeat.
     */
    private void searchButtonPressed(){
        // Lowercased and trimmed before the checks, so a field of spaces counts as empty.
        String search_word = editfind.getText().toString().toLowerCase(locale).trim();
        if (search_word.equals("")){
            switch (SetApplication.cur_lang){
                case 0:
                    Toast.makeText(getActivity().getApplicationContext(), "Введите текст для поиска!", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(getActivity().getApplicationContext(), "Текст киргизүү!", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        else if (search_word.equals(current_find)){
            switch (SetApplication.cur_lang){
                case 0:
                    Toast.makeText(getActivity().getApplicationContext(), "Поиск по тексту /" + search_word + "/ уже произведен!", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(getActivity().getApplicationContext(), "Текст издөө /" + search_word + "/ болду!", Toast.LENGTH_LONG).show();
                    break;
            }

        }
        else{
            current_find = search_word;
            findState = new FindTask();
            // The word is the task's single parameter and is read back as params[0].
            findState.execute(new String[]{current_find});
        }
    }


    // поиск ключевых слов
    private ArrayList<String> FindPhrases(String search_word){

            // Runs on the background thread. Each row with a non-zero position names one chapter
            // file: for table_name "tkts", lang_prefix "_ru" and position 5, getHtmlText opens
            // tkts/tkts_5_ru.html.
            Item_Main[] items = this.ReadList(table_name, lang_prefix);
            String htmltext;
            ArrayList<String> finded = new ArrayList<>();
            String style;

            // The CSS is put in front of every matched part, so each result renders its highlight
            // on its own.
            style = "<style> .colortext { background-color: yellow; } </style>";
            // The word is shown uppercased inside the yellow span, so "налог" is displayed as
            // "НАЛОГ".
            String newtext = "<span class=\"colortext\">" + search_word.toUpperCase(locale) + "</span>";

            for (Item_Main item : items){
                // Rows with position 0 are skipped. Only the others are read as chapter files.
                if (item.position != 0){

                    // получить текст статьи
                    htmltext = getHtmlText(table_name, table_name.concat("_").concat(String.valueOf(item.position)).concat(lang_prefix));
                    // разбираем по статьям
                    String[] parts = new String[0];
                    // split removes the marker text, so it is added back in front of each kept
                    // part below. In Russian the marker includes the word "Статья"; in Kyrgyz it
                    // is only the bold paragraph tag.
                    if (SetApplication.cur_lang == 0){
                        parts = htmltext.split("<p><strong>Статья");
                    }
                    if (SetApplication.cur_lang == 1){
                        parts = htmltext.split("<p><strong>");
                    }
                    // ищем подстроку в каждой части параграфа
                    for (String part: parts){
                        // The part and the query are lowercased with the same locale, which makes
                        // the match case-insensitive. The stored result keeps this lowercased
                        // text, not the original casing.
                        String editedtext = part.toLowerCase(locale).trim(); // поиск без учета регистра
                        // Pattern.quote makes characters such as "." or "(" in the query match
                        // literally. Matcher.quoteReplacement below does the same for "$" and "\"
                        // in the replacement.
                        Pattern pattern = Pattern.compile(Pattern.quote(search_word));
                        Matcher m = pattern.matcher(editedtext);
                        boolean found = m.find();
                        if (found && SetApplication.cur_lang == 0){
                            // replaceAll wraps every occurrence in the part, not only the first
                            // one that find located.
                            String finaltext = style.concat(editedtext).replaceAll(Pattern.quote(search_word), Matcher.quoteReplacement(newtext));
                            // Tags are stripped only to test how the article begins. The stored
                            // result keeps its HTML.
                            String plaintext = Html.fromHtml(editedtext).toString().trim();
                            // Chapter and section headings get no "Статья" prefix.
                            if (plaintext.startsWith("глава") || plaintext.startsWith("раздел")){
                                finded.add("<p><strong> " + finaltext);
                            }
                            else{
                                finded.add("<p><strong>Статья " + finaltext);
                            }
                        }
                        if (found && SetApplication.cur_lang == 1){
                            String finaltext = style.concat(editedtext).replaceAll(Pattern.quote(search_word), Matcher.quoteReplacement(newtext));
                            finded.add("<p><strong>" + finaltext);
                        }
                    }
                }
            }
            // Results follow table order (_id ascending), then their order within each chapter. An
            // empty list means nothing matched.
            return finded;
    }


    /**
     * Reads an asset file as UTF-8. On any IOException it prints the trace and returns an empty
     * string, so a missing chapter yields no matches instead of stopping the search.
     */
    private String getHtmlText(String tableName, String fileName){
        AssetManager am;
        InputStream htmlstring;
        BufferedReader bufferedReader;

        StringBuilder buf = new StringBuilder();
        String str;
        String text = "";

        try
        {
            am = SetApplication.myAppCont.getAssets();
            htmlstring = am.open( tableName.concat("/").concat(fileName.concat(".html")) );
            bufferedReader = new BufferedReader(new InputStreamReader(htmlstring, "UTF-8"));
            // readLine drops line breaks, so the last word of one line and the first word of the
            // next are joined without a space.
            while ((str = bufferedReader.readLine()) != null)
            {  buf.append(str);  }
            bufferedReader.close();
            text = buf.toString();
        }
        catch (IOException e)
        {  e.printStackTrace();  }

        return text;
    }


    /**
     * Builds one Item_Main per row of table codex_name+prefix, in _id order. The array is sized
     * from the cursor count, so each row fills exactly one slot. _id and position are read as
     * strings and parsed, so a non-numeric value throws NumberFormatException, which FindTask
     * shows as an error toast.
     */
    public Item_Main[] ReadList(String codex_name, String prefix){
        String[] myq_items = {"_id", "text", "position"};
        SQLiteDatabase sqdb = SetApplication.mydb.getWritableDatabase();

        String table_name = codex_name.concat(prefix);
        Cursor cursor_item = sqdb.query(table_name, myq_items, null, null, null, null, "_id ASC");
        Item_Main[] allitems = new Item_Main[cursor_item.getCount()];

        String text;
        int id;
        int pos;
        int i = 0;
        while (cursor_item.moveToNext()) {
            // извлечение данных
            id = Integer.parseInt(cursor_item.getString(cursor_item.getColumnIndex("_id")));
            text = cursor_item.getString(cursor_item.getColumnIndex("text"));
            pos = Integer.parseInt(cursor_item.getString(cursor_item.getColumnIndex("position")));
            allitems[i] = new Item_Main(id, text, pos);
            i++;
        }
        cursor_item.close();
        return allitems;
    }


    // скрываем клаву
    public void hideKeys(){
        // Hides the soft keyboard tied to the search field. getActivity() is dereferenced, so this
        // needs an attached activity.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editfind.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so the keyboard opened for the search field does not stay
        // on screen after the fragment is gone.
        hideKeys();
        super.onDestroy();
    }

    /**
     * Runs FindPhrases off the main thread and hands the list to onPostExecute on the main thread.
     * Any exception is kept in error, which onPostExecute checks before anything else.
     */
    class FindTask extends AsyncTask<String, Integer, ArrayList<String>> {

        ArrayList<String> array = new ArrayList<>();
        Exception error;

        @Override
        protected ArrayList<String> doInBackground(String... params) {
            // An exception during the search is shown to the user instead of "nothing found".
            try {  array = FindPhrases(params[0]);        }
            catch (Exception e) {  error = e;  }
            // After an exception, array is still the empty list it was created with, so
            // onPostExecute never receives null.
            return array;
        }

        @Override
        protected void onPostExecute (ArrayList<String> result){
            super.onPostExecute(result);
            // пользователь уже ушёл с экрана поиска
            if (getActivity() == null) return;
            if (error != null){
                Toast.makeText(getActivity().getApplicationContext(), error.toString(), Toast.LENGTH_LONG).show();
                mRecyclerView.setAdapter(null);
            }
            else if (result.size() == 0){
                switch (SetApplication.cur_lang){
                    case 0:
                        Toast.makeText(getActivity().getApplicationContext(), "По запросу ничего не найдено", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(getActivity().getApplicationContext(), "Колдонууга жараксыз", Toast.LENGTH_LONG).show();
                        break;
                }
                mRecyclerView.setAdapter(null); // если снова ничего не найдено
            }
            else{
                // обновляем список статей списка
                SearchAdapter search_adapter = new SearchAdapter(result);
                // A new adapter replaces the previous results. The toast count is the number of
                // matching articles, not the number of occurrences.
                mRecyclerView.setAdapter(search_adapter);
                switch (SetApplication.cur_lang){
                    case 0:
                        Toast.makeText(getActivity().getApplicationContext(), "Найдено статей: " + String.valueOf(result.size()), Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        Toast.makeText(getActivity().getApplicationContext(), "Жыйынтык, статьялар: " + String.valueOf(result.size()), Toast.LENGTH_LONG).show();
                        break;
                }
            }
            // Runs after every outcome (error, nothing found or results), so the keyboard closes
            // once the search finishes.
            hideKeys();
        }
    }
}
