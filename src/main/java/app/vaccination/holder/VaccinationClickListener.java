/*
 * On click, passes the item's Vaccination to setValue on the adapter's vaccinationClickSource.
 * Each listener keeps one fixed adapter and item.
 */
package app.vaccination.holder;

import android.view.View;

import fr.ixneria.dmp.cva.ui.CvaRecyclerAdapter;

public final class VaccinationClickListener implements View.OnClickListener {
    public final CvaRecyclerAdapter adapter;
    public final VaccinationItem item;
    public VaccinationClickListener(CvaRecyclerAdapter adapter, VaccinationItem item) {
        this.adapter=adapter;
        this.item=item;
    }
    @Override public void onClick(View v){
        adapter.vaccinationClickSource.setValue(item.vaccination);
    }
}
