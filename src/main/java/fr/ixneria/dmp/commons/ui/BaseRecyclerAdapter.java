package fr.ixneria.dmp.commons.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.Keep;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import fr.ixneria.dmp.commons.SingleLiveEvent;
import app.ui.access.cell.BadgeViewHolder;
import app.ui.access.cell.EmptyViewHolder;
import app.ui.access.cell.VersionSpinnerViewHolder;
import app.ui.access.cell.BasicViewHolder;
import app.ui.access.cell.CellItem;
import app.ui.access.cell.ConfidentialityViewHolder;
import app.ui.access.cell.DmpCardViewHolder;
import app.ui.access.cell.IntCellItem;
import app.ui.access.cell.SpinnerSelectionListener;
import app.ui.access.cell.SubtitleViewHolder;
import app.ui.access.cell.TitleSubtitleViewHolder;
import app.ui.access.cell.TitleViewHolder;
import app.ui.access.cell.ListCellItem;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import core.extensions.DateParser;
import fr.ixneria.dmp.R;

/**
 * Base adapter creating the shared cell view holders from their view type.
 */
@Metadata(
		d1 = "\0l\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\b&\u0018\0 **\u0004\b\0\u0010\u00012\b\u0012\u0004\u0012\u00020\u00030\u0002:\u0001*B\r\u0012\u0006\u0010\u0004\u001a\u00020\u0005\u00a2\u0006\u0002\u0010\u0006J\u0018\u0010\u0018\u001a\u00020\u00032\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\tH\u0016J\u0018\u0010\u001c\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020\u001f2\u0006\u0010 \u001a\u00020!H\u0004J\u0018\u0010\"\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020#2\u0006\u0010$\u001a\u00020%H\u0004J\u0018\u0010&\u001a\u00020\u001d2\u0006\u0010\u001e\u001a\u00020'2\u0006\u0010(\u001a\u00020)H\u0004R\u0014\u0010\u0007\u001a\b\u0012\u0004\u0012\u00020\t0\bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u0004\u001a\u00020\u0005X\u0084\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\n\u0010\u000bR0\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u000e0\r2\f\u0010\f\u001a\b\u0012\u0004\u0012\u00020\u000e0\r@FX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0010\u0010\u0011\"\u0004\b\u0012\u0010\u0013R\u0017\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\t0\u0015\u00a2\u0006\b\n\0\u001a\u0004\b\u0016\u0010\u0017\u00a8\u0006+",
		d2 = {"Lfr/ixneria/dmp/commons/ui/BaseRecyclerAdapter;", "T", "Landroidx/recyclerview/widget/RecyclerView$Adapter;", "Lfr/ixneria/dmp/commons/ui/BasicViewHolder;", "context", "Landroid/content/Context;", "(Landroid/content/Context;)V", "_versionSelected", "Lfr/ixneria/dmp/commons/SingleLiveEvent;", "", "getContext", "()Landroid/content/Context;", "value", "", "Lfr/ixneria/dmp/commons/ui/CellInfo;", "mDataSet", "getMDataSet", "()Ljava/util/List;", "setMDataSet", "(Ljava/util/List;)V", "versionSelected", "Landroidx/lifecycle/LiveData;", "getVersionSelected", "()Landroidx/lifecycle/LiveData;", "onCreateViewHolder", "viewGroup", "Landroid/view/ViewGroup;", "viewType", "populateEmptyCell", "", "holder", "Lfr/ixneria/dmp/commons/ui/BasicEmptyViewHolder;", "emptyTableCellInfo", "Lfr/ixneria/dmp/commons/ui/EmptyTableCellInfo;", "populateTitleCell", "Lfr/ixneria/dmp/commons/ui/BasicTitleViewHolder;", "titleCellInfo", "Lfr/ixneria/dmp/commons/ui/TitleCellInfo;", "populateVersionCell", "Lfr/ixneria/dmp/commons/ui/BasicVersionViewHolder;", "hrVersionCellInfo", "Lfr/ixneria/dmp/commons/ui/VersionCellInfo;", "Companion", "dmp-mobile-common_productionRelease"},
		mv = {1, 1, 16}
)
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BasicViewHolder> {
	public final SingleLiveEvent<Integer> _versionSelected;
	public List<? extends CellItem> mDataSet;
	public final LiveData<Integer> versionSelected;
	public final Context context;

	static {
		new Companion(null);
	}

	public final void setMDataSet(List<? extends CellItem> value) {
		this.mDataSet = value;
		this.notifyDataSetChanged();
	}

	@Override
	public BasicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		BasicViewHolder viewHolder;
		switch ( viewType ) {
			case 4:
			{
				viewHolder = new EmptyViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_empty_row, false));
				break;
			}

			case 3:
			{
				viewHolder = new SubtitleViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_subtitle, false));
				break;
			}

			case 7:
			{
				viewHolder = new VersionSpinnerViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_version, false));
				break;
			}

			case 6:
			{
				viewHolder = new ConfidentialityViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_confidentiality, false));
				break;
			}

			case 10:
			{
				viewHolder = new DmpCardViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_card, false));
				break;
			}

			case 11:
			{
				viewHolder = new TitleViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_title, false));
				break;
			}

			case 2:
			{
				viewHolder = new TitleSubtitleViewHolder(DateParser.inflate(viewGroup, R.layout.view_recycler_title_w_subtitle, false));
				break;
			}

			default:
			{
				viewHolder = new BadgeViewHolder<>(DateParser.inflate(viewGroup, R.layout.view_recycler_row, false));
			}
		}

		return viewHolder;
	}

	public final void populateEmptyCell(EmptyViewHolder holder, IntCellItem cell) {
		holder.textView.setText(cell.textRes);
	}

	public final void populateVersionCell(VersionSpinnerViewHolder holder, ListCellItem item) {
		List<String> versions = item.versions;
		int version = item.selectedIndex;
		holder.versionsHistory = versions;
		holder.selectedIndex = version;
		switch (versions.size()) {
			case 0:
			{
				holder.spinner.setVisibility(View.GONE);
				holder.versionText.setVisibility(View.GONE);
				break;
			}

			case 1:
			{
				holder.spinner.setVisibility(View.GONE);
				holder.versionText.setVisibility(View.VISIBLE);
				String onlyVersion = CollectionsKt.firstOrNull(versions);
				if (onlyVersion != null) {
					holder.versionText.setText(onlyVersion);
				}
				break;
			}

			default:
			{
				holder.spinner.setVisibility(View.VISIBLE);
				holder.versionText.setVisibility(View.GONE);
			}
		}

		// Publishes the position picked in the version spinner.
		class VersionChangeHandler extends Lambda implements Function1 {
			@Override
			public Object invoke(Object o1) {
				int i = ((Number)o1).intValue();
				_versionSelected.setValue(i);
				return Unit.INSTANCE;
			}

			VersionChangeHandler() {
				super(1);
			}
		}

		VersionChangeHandler versionChanged = new VersionChangeHandler();
		holder.spinner.setAdapter(new ArrayAdapter(holder.context, R.layout.document_spinner_item_text, holder.versionsHistory));
		Spinner spinner = holder.spinner;
		SpinnerSelectionListener listener = new SpinnerSelectionListener(versionChanged);
		spinner.setOnItemSelectedListener(listener);
		holder.spinner.setSelection(holder.selectedIndex, false);
	}

	public BaseRecyclerAdapter(Context context) {
		this.context = context;
		this.mDataSet = (List)EmptyList.INSTANCE;
		SingleLiveEvent<Integer> versionEvent = new SingleLiveEvent<>();
		versionEvent.setValue(0);
		this._versionSelected = versionEvent;
		this.versionSelected = this._versionSelected;
	}

	@Metadata(
			d1 = "\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\t\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0006\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0007\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\t\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\u000b\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0R\u000e\u0010\f\u001a\u00020\u0004X\u0086T\u00a2\u0006\u0002\n\0\u00a8\u0006\r",
			d2 = {"Lfr/ixneria/dmp/commons/ui/BaseRecyclerAdapter$Companion;", "", "()V", "TYPE_CARD", "", "TYPE_COLLAPSIBLE", "TYPE_CONFIDENTIALITY", "TYPE_EMPTY", "TYPE_ROW", "TYPE_SUBTITLE", "TYPE_TITLE", "TYPE_TITLE_W_SUBTITLE", "TYPE_VERSION", "dmp-mobile-common_productionRelease"},
			mv = {1, 1, 16}
	)
	@Keep
	public static final class Companion {
		public Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}
}
