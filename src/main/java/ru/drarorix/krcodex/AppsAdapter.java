/*
 * Binds an array of AppLV rows to list item views for the companion-app list. getView reuses
 * recycled rows through a ViewHolder kept in the view's tag, so findViewById runs only when a row
 * is first inflated. Each call then fills the icon, name and description from data[position] and
 * sets a fixed download label.
 */
package ru.drarorix.krcodex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/* ---------------------- Класс адаптера для списка подключаемых приложений ---------------  */
public class AppsAdapter extends ArrayAdapter<Object>{
    Context mContext;
    int layoutResourceId;
    AppLV data[] = null;

    LayoutInflater layoutInflater;
    String downloadString = "Скачать в Google Play Market";


    public AppsAdapter(Context mContext, int layoutResourceId, AppLV[] data){
        // The same array goes to ArrayAdapter, which wraps it as a list, so the row count is
        // exactly data.length.
        super(mContext, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.data = data;
        this.mContext = mContext;
        this.layoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A null convertView means there is no recycled row to reuse; attachToRoot is false
        // because the list attaches the row itself.
        if (convertView == null) {
            convertView = layoutInflater.inflate(layoutResourceId, parent, false);
            holder =new ViewHolder();
            holder.tvmorename=convertView.findViewById(R.id.tvmorename);
            holder.tvmoredesc=convertView.findViewById(R.id.tvmoredesc);
            holder.tvmoreload=convertView.findViewById(R.id.tvmoreload);
            holder.imageViewmore=convertView.findViewById(R.id.imageViewmore);
            convertView.setTag(holder);
        }
        else {
            // A recycled row always carries the holder set on inflation, so the cast is valid.
            holder=(ViewHolder)convertView.getTag();
        }

        holder.imageViewmore.setImageResource(data[position].itemImage);
        holder.tvmorename.setText(data[position].itemName);
        holder.tvmoredesc.setText(data[position].itemDesc);
        holder.tvmoreload.setText(downloadString);

        return convertView;
    }

    /**
     * Caches the four child views of one row so that rebinding skips the view lookups.
     */
    public class ViewHolder{
        TextView tvmorename;
        TextView tvmoredesc;
        TextView tvmoreload;
        ImageView imageViewmore;
    }
}
