/*
 * Lets the user switch the app language between value 0 and value 1, and shows the current choice
 * with two radio buttons. onCreateView checks the radio button that matches
 * SetApplication.cur_lang. onClick updates cur_lang, saves it to shared preferences under
 * SetApplication.LANG, and rebuilds the navigation drawer menu from that language's resource.
 */
package ru.drarorix.krcodex;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

/* ---------------------- Класс фрагмента выбора языка---------------  */
public class LangFragment extends Fragment implements View.OnClickListener {
    Button btnRus;
    Button btnKyr;
    RadioButton rbRus;
    RadioButton rbKyr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_lang, container, false);

        //получаем ссылки на все элементы
        btnRus = rootView.findViewById(R.id.btnRus);
        btnRus.setOnClickListener(this);
        btnKyr = rootView.findViewById(R.id.btnKyr);
        btnKyr.setOnClickListener(this);
        rbRus = rootView.findViewById(R.id.rbRus);
        rbKyr = rootView.findViewById(R.id.rbKyr);

        //проставляем текущий выбор
        if (SetApplication.cur_lang == 0) {
            rbRus.setChecked(true);
            rbKyr.setChecked(false);
        }
        // If cur_lang holds any value other than 0 or 1, the radio buttons keep their layout
        // defaults.
        if (SetApplication.cur_lang == 1) {
            rbRus.setChecked(false);
            rbKyr.setChecked(true);
        }

        return rootView;
    }

    //Обработчик кликов на кнопках
    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editlang = SetApplication.sp.edit();
        // Clearing first stops the two menu resources from stacking, because inflateMenu adds
        // items to the existing menu instead of replacing it.
        MainActivity.navigationView.getMenu().clear();

        switch (v.getId()) {
            case R.id.btnRus:
                rbRus.setChecked(true);
                rbKyr.setChecked(false);
                SetApplication.cur_lang = 0;
                // apply saves in the background, while the change to cur_lang takes effect in
                // memory at once.
                editlang.putInt(SetApplication.LANG, 0).apply(); //сохраняем в файле с настройками
                MainActivity.navigationView.inflateMenu(R.menu.activity_main_drawer);
                // The two flags are set in opposite states: (true, false) for language 0 and
                // (false, true) for language 1.
                MainActivity.MenuShow(true, false);
                break;

            case R.id.btnKyr:
                rbRus.setChecked(false);
                rbKyr.setChecked(true);
                SetApplication.cur_lang = 1;
                editlang.putInt(SetApplication.LANG, 1).apply(); //сохраняем в файле с настройками
                MainActivity.navigationView.inflateMenu(R.menu.activity_main_drawer_kg);
                MainActivity.MenuShow(false, true);
                break;

            default:
                break;
        }

        editlang.apply();
    }
}
