/*
 * Shows a filterable list of DataModelContacts, one R.layout.row per contact with name and number.
 * The list on screen is dataSetContatti: getCount, getItem and getView all read it, and the filter
 * from getFilter replaces it with the contacts whose names match, after first saving the full list
 * in orig so later queries search all contacts. Rows are recycled through a ViewHolder kept in the
 * row's tag and animated by scroll direction, and each info icon carries its position so onClick
 * can toast that contact's name and number.
 */
package garmetor.a4146prefissofast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class CustomAdapterContacts extends BaseAdapter implements Filterable, View.OnClickListener, AdapterView.OnItemClickListener {

    private final Context context;
    /**
     * List currently shown; starts as the constructor's list and is replaced by each published
     * filter result.
     */
    private ArrayList<DataModelContacts> dataSetContatti;
    /**
     * Null until the first filtering, then the full list, so a second query searches all contacts
     * rather than the previous result.
     */
    private ArrayList<DataModelContacts>orig;

    /**
     * Position of the last bound row, used to pick the animation the same way as in CustomAdapter.
     */
    private int lastPosition = -1;

    public static class ViewHolder
    {

        TextView name;
        TextView number;
        ImageView imgInfo;
    }

    public CustomAdapterContacts(Context context, ArrayList<DataModelContacts> data) {
        this.context = context;
        dataSetContatti = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onClick(View view) {
        // Position stored by getView; it indexes the list shown now, filtered or not, so it
        // matches the tapped row.
        int position = (Integer) view.getTag();
        DataModelContacts dataModel = (DataModelContacts) getItem(position);

        switch (view.getId())
        {
            case R.id.item_info_contatti:
                Toast.makeText(context, dataModel.getName()+": " + dataModel.getNumber(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final ArrayList<DataModelContacts> results = new ArrayList<>();
                // Captures the full list once; later calls keep using it even after
                // dataSetContatti has been replaced.
                if (orig == null) {
                    orig = dataSetContatti;
                }
                if (constraint != null) {
                    if (orig != null && orig.size() > 0) {
                        for (final DataModelContacts g : orig) {
                            // Only the name is lowercased before the substring test: the query
                            // "mar" matches "Mario" because "mario" contains "mar"; the query
                            // itself is compared as given.
                            if (g.getName().toLowerCase().contains(constraint.toString())) {
                                results.add(g);
                            }
                        }
                    }
                    oReturn.values = results;
                }
                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swaps in the matches and redraws; orig still holds every contact for the next
                // query.
                dataSetContatti = (ArrayList<DataModelContacts>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataSetContatti.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSetContatti.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same contact gets a new id when the filter changes the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {

            holder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.row, parent, false);
            holder.name = convertView.findViewById(R.id.txtName);
            holder.number = convertView.findViewById(R.id.txtNumber);
            holder.imgInfo = convertView.findViewById(R.id.item_info_contatti);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Same direction test as in CustomAdapter: a higher position than the last bound row
        // slides up from the bottom, a lower one drops down from the top.
        Animation animation = AnimationUtils.loadAnimation(context, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        holder.name.setText(dataSetContatti.get(position).getName());
        holder.number.setText(dataSetContatti.get(position).getNumber());
        holder.imgInfo.setOnClickListener(this);
        holder.imgInfo.setTag(position);

        return convertView;
    }

}
