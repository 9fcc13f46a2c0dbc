/*
 * Shows one page of a code as a local HTML file in a WebView. onCreate takes the page index from
 * the "Position" argument and the code index from SetApplication.cur_section, then sets
 * cur_section to 101, the value MainActivity's back handling uses to return to a list.
 * onCreateView turns both indexes into an asset path and loads it.
 */
package ru.drarorix.krcodex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class PageFragment extends Fragment {
    private static final String ARG_POSITION = "Position";
    private int list_item, codex_item;

    public PageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must hold an int under ARG_POSITION, and the section must be read before
        // it is overwritten with 101.
        list_item = getArguments().getInt(ARG_POSITION);
        codex_item = SetApplication.cur_section;
        SetApplication.cur_section = 101;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);
        // The file name is prefix_N_lang.html, with N counted from one: for prefix p, position 2
        // with cur_lang 0 gives p_3_ru.html in asset folder p. For cur_lang 1 the tkts code still
        // uses the ru file, and any other cur_lang leaves the name without a language ending.
        String page_path = (CodexData.codex_prefix[codex_item]).concat("_")
                .concat(String.valueOf(list_item + 1)).concat("_");
        if (SetApplication.cur_lang == 0)
            page_path = page_path.concat("ru.html");
        if (SetApplication.cur_lang == 1) {
            if (CodexData.codex_prefix[codex_item].equals("tkts"))
                page_path = page_path.concat("ru.html");
            else
                page_path = page_path.concat("kg.html");
        }
        WebView webinfo = rootView.findViewById(R.id.webViewPage);
        webinfo.getSettings().setDefaultTextEncodingName("utf-8");
        webinfo.getSettings().setSupportZoom(true);
        webinfo.getSettings().setBuiltInZoomControls(true);
        webinfo.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webinfo.setScrollbarFadingEnabled(true);
        webinfo.getSettings().setLoadsImagesAutomatically(true);
        webinfo.getSettings().setDomStorageEnabled(true);
        webinfo.setBackgroundColor(Color.TRANSPARENT);
        webinfo.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webinfo.loadUrl("file:///android_asset/"
                + CodexData.codex_prefix[codex_item] + "/" + page_path);
        return rootView;
    }
}
