package ru.drarorix.krcodex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;

/**
 * Holds process-wide state (database, context, language) set up before any screen is created, so
 * fragments can use these statics.
 */
public class SetApplication extends Application {

    public static CodexDB mydb; // база данных
    public static Context myAppCont; // контекст

    public static int cur_section = 0; // текущий раздел списка (список статей)
    public static int cur_table = 0;
    public static SharedPreferences sp;
    public static int cur_lang = 0; // язык кодекса (0 - ru; 1 - kg)
    public static final String LANG = "lang";
    public static final String LIST_POS_BACK = "returnposition";


    @Override
    public void onCreate() {
        super.onCreate();
        // контекст приложения
        myAppCont = getApplicationContext();
        // инициализация общих настроек
        sp = PreferenceManager.getDefaultSharedPreferences(myAppCont);
        // The language mode is kept in shared preferences under "lang". The default 0 selects
        // Russian.
        cur_lang = sp.getInt(LANG, 0);
        // инициализация базы данных
        mydb = new CodexDB(this);
        try {
            mydb.createDataBase();
        }
        catch (IOException ioe) {
            // A failure to create the database aborts startup instead of running without data.
            throw new Error("Ошибка создания базы");
        }
        mydb.openDataBase(); // открываем базу для доступа
    }
}
