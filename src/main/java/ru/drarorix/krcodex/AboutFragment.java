/*
 * Inflates the about screen and fills its text with the Russian or Kyrgyz about string, chosen by
 * the language index held in SetApplication.cur_lang.
 */
package ru.drarorix.krcodex;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/* ---------------------- Класс фрагмента "О программе" ---------------  */
public class AboutFragment extends Fragment {

    public AboutFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        TextView textAbout = rootView.findViewById(R.id.textAbout);
        // Index 0 selects Russian and 1 selects Kyrgyz; any other value leaves the layout's own
        // text in place.
        if (SetApplication.cur_lang == 0) textAbout.setText(R.string.about_text);
        if (SetApplication.cur_lang == 1) textAbout.setText(R.string.about_text_kg);
        return rootView;
    }
}
