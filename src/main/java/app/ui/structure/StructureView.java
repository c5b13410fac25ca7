package app.ui.structure;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ixneria.dmp.R;
import fr.ixneria.dmp.healthworker.models.StructureData;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import app.navigation.ResourceIds;

/**
 * Structure View
 *
 */
public final class StructureView extends LinearLayout {
    /**
     * Lazily created by findCachedView; keys are boxed view ids and values are the views found, so
     * each id is looked up in the inflated layout at most once after a hit.
     */
    public HashMap viewCache;

    /**
     * Fills name, address and phone from the structure. The address shows "-" only when street,
     * zip code and city are all null or empty. If any one part has text, all three are joined, a
     * missing part as empty: street "1 rue A", zip "", city "Lyon" gives "1 rue A\n Lyon".
     */
    public final void setAuthor(@NotNull StructureData structure) {
        TextView name = (TextView)this.findCachedView(ResourceIds.tvStructure);
        if (name != null) {
            name.setText(structure.getName());
        }
        TextView address = (TextView)this.findCachedView(ResourceIds.tvAddress);
        if (address != null) {
            String text = null;
            CharSequence street = structure.getAddress();
            // The nested checks leave text null unless all three parts are empty.
            if (street == null || street.length() == 0) {
                CharSequence zipCode = structure.getZipCode();
                if (zipCode == null || zipCode.length() == 0) {
                    CharSequence city = structure.getCity();
                    if (city == null || city.length() == 0) {
                        // No address part at all: show a placeholder
                        text = "-";
                    }
                }
            }
            if (text == null) {
                text = orEmpty(structure.getAddress()) + "\n" + orEmpty(structure.getZipCode()) + " " + orEmpty(structure.getCity());
            }
            address.setText(text);
        }

        // With no phone, both the number and its title are hidden together, so no label is left
        // standing on its own.
        CharSequence phone = structure.getPhone();
        if (phone == null || phone.length() == 0) {
            TextView phoneView = (TextView)this.findCachedView(ResourceIds.tvPhone);
            if (phoneView != null) {
                // View.GONE removes the view from layout and leaves no blank gap. Both are set on
                // each call because the view can be reused for a structure that has a phone.
                phoneView.setVisibility(View.GONE);
            }

            TextView phoneTitle = (TextView)this.findCachedView(ResourceIds.tvPhoneTitle);
            if (phoneTitle != null) {
                phoneTitle.setVisibility(View.GONE);
            }
        } else {
            TextView phoneView = (TextView)this.findCachedView(ResourceIds.tvPhone);
            if (phoneView != null) {
                phoneView.setVisibility(View.VISIBLE);
            }

            TextView phoneTitle = (TextView)this.findCachedView(ResourceIds.tvPhoneTitle);
            if (phoneTitle != null) {
                phoneTitle.setVisibility(View.VISIBLE);
            }

            // Same id as phoneView, so the cache returns the same view.
            TextView phoneText = (TextView)this.findCachedView(ResourceIds.tvPhone);
            if (phoneText != null) {
                phoneText.setText(structure.getPhone());
            }
        }
    }

    private static String orEmpty(String part) {
        return part == null ? "" : part;
    }

    public StructureView(@NotNull Context context) {
        super(context);
        // Passing this as root attaches the layout's children to this view, which findViewById
        // needs in order to find them.
        View.inflate(context, R.layout.fragment_health_worker_structure, this);
    }

    /**
     * Returns null when the id is not in the layout, which is why every caller checks for null. A
     * null result is stored but reads back as a miss, so that id is searched again on the next
     * call.
     */
    public android.view.View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        android.view.View view = (android.view.View)this.viewCache.get(viewId);
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }
}
