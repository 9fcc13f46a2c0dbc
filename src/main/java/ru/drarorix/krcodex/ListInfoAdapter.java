/*
 * Shows a sectioned list where each Item_ListInfo becomes one section: its codexName is the header
 * and its codexDate is the single row under it. SectionedRecyclerViewAdapter lays out
 * header-and-row pairs from getSectionCount and getItemCount. onCreateViewHolder picks a layout by
 * view type, and both bind methods fill the same titleInfo TextView. Clicks on any row, header or
 * date, go through MainVH to a listener set with setClickListener.
 */
package ru.drarorix.krcodex;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;

public class ListInfoAdapter extends SectionedRecyclerViewAdapter<ListInfoAdapter.MainVH> {

    // Переменные адаптера
    Item_ListInfo[] itemsList;

    // Получаем данные в адаптер при создании
    ListInfoAdapter(Item_ListInfo[] itemsList) {
        this.itemsList = itemsList;
    }

    // Получаем количество кодексов
    @Override
    public int getSectionCount() {
        return itemsList.length;
    }

    // Получаем количество дат редакции кодекса
    @Override
    public int getItemCount(int section) {
        // Each section holds exactly one row, so n items give 2n list positions: a header followed
        // by its date.
        return 1;
    }

    // Выводим название кодекса в заголовок раздела
    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
        holder.titleInfo.setText(itemsList[section].codexName);
    }

    // Выводим дату редакции кодекса
    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {
        // Indexes by section rather than absolutePosition, because with one row per section the
        // section number is already the item index.
        holder.titleInfo.setText(itemsList[section].codexDate);
    }

    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    // Создаем ViewHolder для RecyclerView
    @Override
    public ListInfoAdapter.MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case -2:    // заголовок
                layout = R.layout.list_item_info_h;
                break;
            case -1:    // строка
                layout = R.layout.list_item_info;
                break;
            // Any view type other than the header type falls back to the date-row layout.
            default:
                layout = R.layout.list_item_info;
                break;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new ListInfoAdapter.MainVH(v);
    }

    // Обработчик нажатия на строку списка
    public class MainVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView titleInfo;

        public MainVH(View itemView) {
            super(itemView);

            // Every holder, headers included, is built here, so headers are clickable too.
            itemView.setOnClickListener(this);
            titleInfo = itemView.findViewById(R.id.titleInfo);
        }

        @Override
        public void onClick(View v) {
            // Clicks are dropped until setClickListener is called. The reported position is the
            // RecyclerView position, which counts header rows as well as date rows.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    // Слушатель нажатий на строки списка
    private ListInfoAdapter.ClickListener clickListener;

    public void setClickListener(ListInfoAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);

    }

}
