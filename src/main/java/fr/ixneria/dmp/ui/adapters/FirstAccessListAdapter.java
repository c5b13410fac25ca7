package fr.ixneria.dmp.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.ui.access.adapter.AccessListAdapter;
import app.ui.access.cell.BasicViewHolder;
import core.extensions.DateParser;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

@Metadata(d1 = "\u00002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\0 \u00132\u00020\u0001:\u0003\u0013\u0014\u0015B\u001b\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\f\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u00a2\u0006\u0002\u0010\u0007J\b\u0010\n\u001a\u00020\u000bH\u0016J\u0010\u0010\f\u001a\u00020\u000b2\u0006\u0010\r\u001a\u00020\u000bH\u0016J\u0018\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\u0006\u0010\u0012\u001a\u00020\u000bH\u0016R\u0017\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00060\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\t\u00a8\u0006\u0016", d2 = {"Lfr/ixneria/dmp/ui/adapters/FirstAccessListAdapter;",
        "Lfr/ixneria/dmp/ui/adapters/AccessListAdapter;", "context", "Landroid/content/Context;", "onContinueClicked",
        "Lkotlin/Function0;", "", "(Landroid/content/Context;Lkotlin/jvm/functions/Function0;)V",
        "getOnContinueClicked", "()Lkotlin/jvm/functions/Function0;", "getItemCount", "", "getItemViewType", "position",
        "onCreateViewHolder", "Lfr/ixneria/dmp/commons/ui/BasicViewHolder;", "viewGroup", "Landroid/view/ViewGroup;",
        "viewType", "Companion", "FooterAccessViewHolder", "HeaderFirstAccessViewHolder", "app_productionRelease"}, mv = {1,
        1, 16})
public final class FirstAccessListAdapter extends AccessListAdapter {
    public final Function0<Unit> onContinueClicked;
    private static final int TYPE_FOOTER = 5;

    static {
        new Companion(null);
    }
    
    @java.lang.Override()
    public BasicViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View type 0 is the header, the last row is the footer
        return viewType != 0
                ? viewType != TYPE_FOOTER ? super.onCreateViewHolder(viewGroup, viewType)
                : new FooterAccessViewHolder(DateParser.inflate(viewGroup, fr.ixneria.dmp.R.layout.view_first_access_list_footer,
                false))
                : new HeaderFirstAccessViewHolder(DateParser.inflate(viewGroup,
                fr.ixneria.dmp.R.layout.view_first_access_list_header, false));
    }
    
    @java.lang.Override()
    public int getItemViewType(int position) {
        return position == getItemCount() - 1 ? TYPE_FOOTER : super.getItemViewType(position);
    }
    
    @java.lang.Override()
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
    
    public FirstAccessListAdapter(Context context, Function0<Unit> onContinueClicked) {
        super(context);
        this.onContinueClicked = onContinueClicked;
    }
    
    @Metadata(d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\0\b\u0087\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\u0005", d2 = {"Lfr/ixneria/dmp/ui/adapters/FirstAccessListAdapter$Companion;",
            "", "()V", "TYPE_FOOTER", "", "app_productionRelease"}, mv = {1, 1, 16})
    @Keep
    public static final class Companion {
        
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
    
    @Metadata(d1 = "\0\u0018\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0004\u0018\u00002\u00020\u0001B\u000f\b\0\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u000e\u0010\u0005\u001a\u00020\u0006X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0007", d2 = {"Lfr/ixneria/dmp/ui/adapters/FirstAccessListAdapter$FooterAccessViewHolder;",
            "Lfr/ixneria/dmp/commons/ui/BasicViewHolder;", "v", "Landroid/view/View;",
            "(Lfr/ixneria/dmp/ui/adapters/FirstAccessListAdapter;Landroid/view/View;)V", "continueButton",
            "Landroid/widget/TextView;", "app_productionRelease"}, mv = {1, 1, 16})
    public final class FooterAccessViewHolder extends BasicViewHolder {
        public final TextView continueButton;
        
        public FooterAccessViewHolder(View v) {
            super(v);
            continueButton = (TextView) v.findViewById(fr.ixneria.dmp.R.id.continue_button);
            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    FirstAccessListAdapter.this.onContinueClicked.invoke();
                }
            });
        }
    }
    
    public static final class HeaderFirstAccessViewHolder extends BasicViewHolder {
        
        public HeaderFirstAccessViewHolder(View v) {
            super(v);
        }
    }
}
