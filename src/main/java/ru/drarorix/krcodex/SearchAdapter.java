/*
 * Feeds a RecyclerView where each row is a WebView rendering one HTML string from the list passed
 * to the constructor. The list is kept by reference and serves as the source of both the item
 * count and the content, so changes to it show once the adapter is notified.
 */
package ru.drarorix.krcodex;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.ArrayList;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    ArrayList<String> finded;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public WebView webViewSearch;

        public ViewHolder(View itemView) {
            super(itemView);
            webViewSearch = itemView.findViewById(R.id.webViewSearch);
            webViewSearch.getSettings().setDefaultTextEncodingName("utf-8");
        }
    }

    public SearchAdapter(ArrayList<String> data) {
        finded = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Null base URL and history URL; the string is rendered as UTF-8 HTML.
        holder.webViewSearch.loadDataWithBaseURL(null, finded.get(position), "text/html", "utf-8", null);
    }

    @Override
    public int getItemCount() {
        return finded.size();
    }
}
