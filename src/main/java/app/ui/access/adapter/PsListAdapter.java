package app.ui.access.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.ResourceIds;
import app.ps.model.PsListCellInfo;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import fr.ixneria.dmp.R;

import java.util.List;

@Metadata(d1 = "\0@\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\b\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001:\u0004\u001a\u001b\u001c\u001dB\u001b\u0012\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004\u0012\u0006\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u0010\u000e\u001a\u00020\nH\u0016J\u0010\u0010\u000f\u001a\u00020\n2\u0006\u0010\u0010\u001a\u00020\nH\u0016J\u0018\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00022\u0006\u0010\u0010\u001a\u00020\nH\u0016J\u0018\u0010\u0014\u001a\u00020\u00022\u0006\u0010\u0015\u001a\u00020\u00162\u0006\u0010\u0017\u001a\u00020\nH\u0016J\u000e\u0010\u0018\u001a\u00020\u00122\u0006\u0010\f\u001a\u00020\rJ\u0014\u0010\u0019\u001a\u00020\u00122\f\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004R\u000e\u0010\t\u001a\u00020\nX\u0082D\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\nX\u0082D\u00a2\u0006\u0002\n\0R\u0010\u0010\f\u001a\u0004\u0018\u00010\rX\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0003\u001a\b\u0012\u0004\u0012\u00020\u00050\u0004X\u0082\u000e\u00a2\u0006\u0002\n\0\u00a8\u0006\u001e", d2 = {"Lfr/ixneria/dmp/ui/adapters/PsListAdapter;",
        "Landroidx/recyclerview/widget/RecyclerView$Adapter;",
        "Lfr/ixneria/dmp/ui/adapters/PsListAdapter$PsListViewHolder;", "mDataSet", "",
        "Lfr/ixneria/dmp/traces/PsListCellInfo;", "listener",
        "Lfr/ixneria/dmp/ui/adapters/PsListAdapter$OnItemClickListener;",
        "(Ljava/util/List;Lfr/ixneria/dmp/ui/adapters/PsListAdapter$OnItemClickListener;)V", "TYPEHEADER", "", "TYPEPS",
        "headerTitle", "", "getItemCount", "getItemViewType", "position", "onBindViewHolder", "", "viewHolder",
        "onCreateViewHolder", "viewGroup", "Landroid/view/ViewGroup;", "viewType", "setHeaderTitle", "setList",
        "OnItemClickListener", "PsListHeaderViewHolder", "PsListItemViewHolder", "PsListViewHolder",
        "app_productionRelease"}, mv = {1, 1, 16})
public final class PsListAdapter extends RecyclerView.Adapter<PsListAdapter.PsListViewHolder> {
    public final int TYPEPS;
    public String headerTitle;
    public final OnItemClickListener listener;
    public List<PsListCellInfo> mDataSet;

    public abstract static class PsListViewHolder extends RecyclerView.ViewHolder {
        public PsListViewHolder(View view) {
            super(view);
        }
    }

    public final class PsListItemViewHolder extends PsListViewHolder {
        public final TextView info2View;
        public final TextView infoView;
        public final TextView titleView;

        public PsListItemViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.cardTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "v.findViewById(R.id.cardTitle)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.cardInfo);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "v.findViewById(R.id.cardInfo)");
            this.infoView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.cardInfo2);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "v.findViewById(R.id.cardInfo2)");
            this.info2View = (TextView) findViewById3;
        }
    }

    public final class PsListHeaderViewHolder extends PsListViewHolder {
        public final TextView headerView;

        public PsListHeaderViewHolder(View view) {
            super(view);
            TextView textView = (TextView) view.findViewById(ResourceIds.tv_header);
            Intrinsics.checkNotNullExpressionValue(textView, "v.tv_header");
            this.headerView = textView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PsListCellInfo psListCellInfo);
    }

    @Override
    public PsListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 0 is the header row
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_ps_list_header, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(inflate, "v");
            return new PsListHeaderViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_card, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate2, "v");
        return new PsListItemViewHolder(inflate2);
    }

    @Override
    public void onBindViewHolder(PsListViewHolder psListViewHolder, int i) {
        int i2 = i;
        // The header occupies the first position when a title is set
        if (this.headerTitle != null) {
            i2 = i - 1;
        }
        if (psListViewHolder instanceof PsListHeaderViewHolder) {
            ((PsListHeaderViewHolder) psListViewHolder).headerView.setText(this.headerTitle);
        } else if (psListViewHolder instanceof PsListItemViewHolder) {
            PsListItemViewHolder psListItemViewHolder = (PsListItemViewHolder) psListViewHolder;
            PsListCellInfo psListCellInfo = this.mDataSet.get(i2);
            psListItemViewHolder.titleView.setText(psListCellInfo.name);
            psListItemViewHolder.infoView.setText(psListCellInfo.info1);
            TextView info2View = psListItemViewHolder.info2View;
            info2View.setText(psListCellInfo.info2);
            View view = psListViewHolder.itemView;
            view.setOnClickListener(new ItemClickListener(this, psListCellInfo));
        }
    }

    @Override
    public int getItemViewType(int i) {
        if (this.headerTitle == null || i != 0) {
            return this.TYPEPS;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        if (this.headerTitle != null) {
            return this.mDataSet.size() + 1;
        }
        return this.mDataSet.size();
    }

    /**
     * A non-null title adds a header row above the list.
     */
    public final void setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
        notifyDataSetChanged();
    }

    public final void setList(List<PsListCellInfo> list) {
        this.mDataSet = list;
        notifyDataSetChanged();
    }

    public PsListAdapter(List<PsListCellInfo> list, OnItemClickListener onItemClickListener) {
        this.mDataSet = list;
        this.listener = onItemClickListener;
        this.TYPEPS = 1;
    }
}
