package ru.drarorix.krcodex;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;

// Создаем адаптер RecyclerView-а для отображения статей и разделов
public class ListAdapter extends SectionedRecyclerViewAdapter<ListAdapter.MainVH> {

    // Переменные адаптера
    Item_Main[] itemsList;              // Статьи
    Item_Header[] itemsHeader;          // Заголовки разделов
    String c_name;                      // Имя кодекса

    // Получаем данные в адаптер при создании
    ListAdapter(Item_Main[] itemsList, Item_Header[] itemsHeader, String c_name){
        this.itemsList = itemsList;
        this.itemsHeader = itemsHeader;
        this.c_name = c_name;
    }

    // Получаем количество разделов в списке
    @Override
    public int getSectionCount() {
        return itemsHeader.length;
    }

    // Получаем количество статей в разделе
    @Override
    public int getItemCount(int section) {
        return itemsHeader[section].sec_count;
    }

    // Получаем заголовок раздела в соответствии с его номером
    @Override
    public void onBindHeaderViewHolder(MainVH holder, int section) {
        holder.title1.setText(itemsHeader[section].text);
        // The header layout must contain a view with id title2, or this call fails on a null view.
        holder.title2.setText("");
    }

    // Получаем заголовок статьи в соответствии с ее номером и заносим в ячейку списка
    @Override
    public void onBindViewHolder(MainVH holder, int section, int relativePosition, int absolutePosition) {

        String newtext = "";

        if (itemsList[absolutePosition].text != null) {
            // Splits on every literal dot (the regex is escaped). For "Статья 1. Общие положения",
            // title1 gets "Статья 1" and title2 gets "Общие положения". Trailing empty pieces are
            // dropped, so "Статья 5." yields one piece and is shown whole.
            String[] temptext = itemsList[absolutePosition].text.split("\\."); //разделитель - любая точка

            // Если текст начинается с "Раздел", не содержит точек или кодекс гражданский, то оставляем текст без изменений
            if (itemsList[absolutePosition].text.startsWith("Раздел") ||
                    temptext.length == 1 || c_name.equals("grazhd1") || c_name.equals("grazhd2")) {
                newtext = itemsList[absolutePosition].text;
                holder.title1.setText(newtext);
                // Visibility is set in both branches because holders are recycled between rows
                // that use different branches.
                holder.title2.setVisibility(View.GONE);
            } else {
                for (int i = 1; i < temptext.length; i++) {
                    // The dots themselves are not put back. For "А. б. в", the pieces " б" and "
                    // в" join into " б в", which trim turns into "б в".
                    newtext = newtext.concat(temptext[i]);
                }

                holder.title1.setText(temptext[0]);
                holder.title2.setText(newtext.trim());
                holder.title2.setVisibility(View.VISIBLE);
            }
        }
    }

    // Разделяем список на статьи и подразделы
    @Override
    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return super.getItemViewType(section, relativePosition, absolutePosition);
    }

    // Создаем ViewHolder для RecyclerView
    @Override
    public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case -2:    // заголовок раздела
                layout = R.layout.list_item_header;
                break;
            case -1:    // статья
                layout = R.layout.list_item_main;
                break;
            // Any view type other than the header one falls back to the article layout.
            default:
                layout = R.layout.list_item_main;
                break;
        }

        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        return new MainVH(v);
    }

    // Обработчик нажатия на строку списка
    public class MainVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView title1, title2;

        public MainVH(View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);
            title1 = itemView.findViewById(R.id.title1);
            title2 = itemView.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            // The adapter position counts header rows too. That is why the fragment looks it up in
            // its combined header-and-article array.
            if (clickListener != null) clickListener.itemClicked(v, getAdapterPosition());
        }
    }

    // Логика для нажатия на разные разделы и статьи
    private ListAdapter.ClickListener clickListener;

    /**
     * Replaces the listener of this adapter.
     */
    public void setClickListener(ListAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void itemClicked(View view, int position);

    }

}
