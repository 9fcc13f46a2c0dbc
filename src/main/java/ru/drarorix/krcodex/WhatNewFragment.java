/*
 * Shows the bundled asset page whatnew.html in a zoomable WebView with a transparent background.
 */
package ru.drarorix.krcodex;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class WhatNewFragment extends Fragment {

    public WhatNewFragment() {
        // default constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_page, container, false);

        WebView webinfo = rootView.findViewById(R.id.webViewPage);
        // The default encoding is UTF-8, so the page decodes correctly when it declares no
        // charset.
        webinfo.getSettings().setDefaultTextEncodingName("utf-8");
        webinfo.getSettings().setSupportZoom(true);
        webinfo.getSettings().setBuiltInZoomControls(true);
        webinfo.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webinfo.setScrollbarFadingEnabled(true);
        webinfo.getSettings().setLoadsImagesAutomatically(true);
        webinfo.getSettings().setDomStorageEnabled(true);
        // The transparent background lets the layout behind the WebView show through.
        webinfo.setBackgroundColor(Color.TRANSPARENT);
        webinfo.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        webinfo.loadUrl("file:///android_asset/whatnew.html");

        return rootView;
    }
}
