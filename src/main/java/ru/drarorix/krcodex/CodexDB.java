package ru.drarorix.krcodex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/* ---------------------- Класс базы данных кодексов (готовая база из assets) ---------------  */
public class CodexDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "codex.db"; // имя базы в assets и в папке приложения
    private final Context myContext;

    public CodexDB(Context context) {
        super(context, DB_NAME, null, 1);
        this.myContext = context;
    }

    /**
     * Copies the database shipped in assets to the app's database path, unless it is there already.
     */
    public void createDataBase() throws IOException {
        File dbFile = myContext.getDatabasePath(DB_NAME);
        if (dbFile.exists()) return;
        dbFile.getParentFile().mkdirs();
        InputStream input = myContext.getAssets().open(DB_NAME);
        OutputStream output = new FileOutputStream(dbFile);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    // открываем базу для доступа
    public SQLiteDatabase openDataBase() {
        return getWritableDatabase();
    }

    // таблицы приходят готовыми из assets
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
