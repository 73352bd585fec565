/*
 * Stand-in for the android-wheel library's text adapter base (kankan.wheel), which no registry
 * serves: only the members this app calls, written from its callers.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A wheel adapter whose items are texts shown in a layout's text view. */
public abstract class AbstractWheelTextAdapter {

    private final Context context;
    private final int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /** The item's view, with its text set. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // This stub skips android-wheel's index check (null outside the item count) and its plain
        // TextView for item resource -1.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
        }
        ((TextView) convertView.findViewById(itemTextResourceId)).setText(getItemText(index));
        return convertView;
    }
}
