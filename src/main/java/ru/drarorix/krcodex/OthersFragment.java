/*
 * Shows a list of apps built from AppItems and opens the tapped one's store page. onCreateView
 * copies entry y of the parallel arrays in AppItems (icon, name, description, link) into one
 * AppLV, for y from 0 to getLVCount() minus 1, so each array must have at least that many entries.
 * The click handler finds the tapped row in apps_items by its position and passes that row's
 * itemLink, used as a package id, to loadAppOnMarket.
 */
package ru.drarorix.krcodex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

public class OthersFragment extends Fragment {
    /**
     * Kept as a field so the click listener can index it by the row position.
     */
    AppLV[] apps_items;

    public OthersFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, container, false);
        AppItems appItems = new AppItems();
        int countlv = appItems.getLVCount();
        apps_items = new AppLV[countlv];
        for (int y = 0; y < countlv; y++) {
            Integer icon = appItems.appicons[y];
            String name = appItems.appnames[y];
            String desc = appItems.appdesc[y];
            String link = appItems.applinks[y];
            apps_items[y] = new AppLV(icon, name, desc, link);
        }
        AppsAdapter appadapter = new AppsAdapter(getActivity().getApplicationContext(), R.layout.apps_item, apps_items);
        ListView listMore = rootView.findViewById(R.id.listViewmore);
        listMore.setAdapter(appadapter);
        listMore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                loadAppOnMarket(apps_items[position].itemLink);
            }
        });
        return rootView;
    }

    /**
     * Appends the package id to the market details URI; when no app can handle that URI, the
     * ActivityNotFoundException is only logged.
     */
    public void loadAppOnMarket(String appPackage) {
        String marketLink = "market://details?id=";
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(marketLink.concat(appPackage)));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
