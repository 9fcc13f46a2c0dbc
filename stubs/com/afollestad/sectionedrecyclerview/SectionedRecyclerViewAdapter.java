/*
 * Замена библиотеки sectioned-recyclerview, которой нет в реестрах: небольшой рабочий адаптер,
 * написанный по его вызовам в ListAdapter и ListInfoAdapter. Каждый раздел — строка заголовка
 * (тип -2) и его строки (тип -1); absolutePosition считает только строки, без заголовков.
 */
package com.afollestad.sectionedrecyclerview;

import android.support.v7.widget.RecyclerView;

public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    public int getItemViewType(int section, int relativePosition, int absolutePosition) {
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) count += getItemCount(s) + 1;
        return count;
    }

    // {раздел, позиция в разделе (-1 у заголовка), позиция среди всех строк}
    private int[] locate(int position) {
        int absolute = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            int count = getItemCount(s);
            if (position <= count) return new int[]{s, position - 1, absolute + position - 1};
            position -= count + 1;
            absolute += count;
        }
        throw new IndexOutOfBoundsException("position");
    }

    @Override
    public int getItemViewType(int position) {
        int[] p = locate(position);
        return p[1] < 0 ? -2 : getItemViewType(p[0], p[1], p[2]);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] p = locate(position);
        if (p[1] < 0) onBindHeaderViewHolder(holder, p[0]);
        else onBindViewHolder(holder, p[0], p[1], p[2]);
    }
}
