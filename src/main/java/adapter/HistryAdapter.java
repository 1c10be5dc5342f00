/*
 * Binds a list of ModelData rows to the platform's two-line list item, with the text on the first
 * line and its date on the second. The constructor reloads the "language" pref into the shared
 * Consts.LANGPOS and loads the matching typeface from assets once. getView then applies that
 * typeface to every row.
 */
package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.ModelData;

import utils.Consts;
import utils.Pref;

/**
 * Rows of the History and Saved lists: the text in the saved language's font, and its date.
 */
public class HistryAdapter extends BaseAdapter {

    private Context context;
    private List<ModelData> data;
    private Typeface tf;

    public HistryAdapter(Context context, List<ModelData> data) {
        this.context = context;
        this.data = data;
        // This overwrites the static that MainActivity also reads. A stored index outside LANGUAGE
        // would throw ArrayIndexOutOfBoundsException on the next line.
        Consts.LANGPOS = Pref.getValue(context, "language", 0);
        // The asset name is the LANGUAGE entry plus ".ttf", so index 0 loads "Gujarati.ttf".
        tf = Typeface.createFromAsset(context.getAssets(), Consts.LANGUAGE[Consts.LANGPOS] + ".ttf");
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses getId(), which stays 0 unless setId was called on the row.
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A view is inflated only when none is recycled. The lines below set the typeface,
            // text and date on every call, so a reused view never keeps another row's values.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView name = convertView.findViewById(android.R.id.text1);
        TextView date = convertView.findViewById(android.R.id.text2);
        name.setTypeface(tf);
        name.setText(data.get(position).getName());
        date.setText(data.get(position).getDate());
        return convertView;
    }
}
