/*
 * Binds a list of DataModel call records to rows inflated from R.layout.row_item, showing name,
 * number, date and duration and call type, and picks the type's text colour and the info icon from
 * the call type. getView reuses recycled rows through a ViewHolder kept in each row's tag,
 * animates each row by comparing its position with lastPosition, and stores the position in the
 * info icon's tag. onClick, which getView registers on every icon, reads that tag back to fetch
 * the same item and show its call type in a toast.
 */
package garmetor.a4146prefissofast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

class CustomAdapter extends ArrayAdapter<DataModel> implements View.OnClickListener{

    /**
     * Position of the row bound most recently; starting at -1 makes the first bind, position 0,
     * count as moving down.
     */
    private int lastPosition = -1;
    private final Context mcontext;

    // View lookup cache
    private static class ViewHolder {
        /**
         * Set once when a row is inflated; txtNumber holds R.id.type, txtDateAndDuration
         * R.id.version_number and txtCallType R.id.version_heading, as assigned in getView.
         */
        TextView txtName;
        TextView txtNumber;
        TextView txtDateAndDuration;
        TextView txtCallType;
        ImageView info;
    }

    /**
     * Hands row_item and the list to ArrayAdapter, so getItem and the row count come from that
     * list.
     */
    public CustomAdapter(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_item, data);
        this.mcontext = context;

    }

    @Override
    public void onClick(View view) {

        // The tag is the Integer set in getView; it is reset on every bind, so a recycled icon
        // reports the row it currently shows.
        int position=(Integer) view.getTag();
        DataModel dataModel= getItem(position);

        // Only clicks on R.id.item_info show a toast; any other view id does nothing.
        switch (view.getId())
        {
            case R.id.item_info:
                if (dataModel == null) {
                    Toast.makeText(mcontext, "La chiamata è stata: " + null, Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mcontext, "La chiamata è stata: " + dataModel.getCallType(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataModel dataModel = getItem(position);

        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item, parent, false);
            viewHolder.txtName = convertView.findViewById(R.id.name);
            viewHolder.txtNumber = convertView.findViewById(R.id.type);
            viewHolder.txtDateAndDuration = convertView.findViewById(R.id.version_number);
            viewHolder.info = convertView.findViewById(R.id.item_info);
            viewHolder.txtCallType = convertView.findViewById(R.id.version_heading);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Scrolling down binds 5 after 4, so 5 > 4 picks up_from_bottom; scrolling back up binds 2
        // after 9 and picks down_from_top.
        Animation animation = AnimationUtils.loadAnimation(mcontext, (position > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
        convertView.startAnimation(animation);
        lastPosition = position;

        viewHolder.txtName.setText(dataModel != null ? dataModel.getName() : null);
        viewHolder.txtNumber.setText(dataModel != null ? dataModel.getNumber() : null);
        viewHolder.txtDateAndDuration.setText(dataModel != null ? dataModel.getDateAndDuration(): null);
        viewHolder.txtCallType.setText(dataModel != null ? dataModel.getCallType(): null);

        // Every icon shares this adapter as listener; the position tag set next is what tells the
        // rows apart in onClick.
        viewHolder.info.setOnClickListener(this);
        viewHolder.info.setTag(position);

        // Matching is exact and case-sensitive. For any other call type, text colour and icon
        // stay as they were on the reused row.
        switch (dataModel.getCallType()){
            case "EFFETTUATA":
                viewHolder.txtCallType.setTextColor(Color.parseColor("#1873b8"));
                viewHolder.info.setImageResource(R.drawable.phone_out_48);
                break;
            case "RICEVUTA":
                viewHolder.txtCallType.setTextColor(Color.parseColor("#4db818"));
                viewHolder.info.setImageResource(R.drawable.phone_in_48);
                break;
            case "PERSA":
                viewHolder.txtCallType.setTextColor(Color.parseColor("#FF0000"));
                viewHolder.info.setImageResource(R.drawable.phone_lost_48);
                break;
        }
        return convertView;
    }

}
