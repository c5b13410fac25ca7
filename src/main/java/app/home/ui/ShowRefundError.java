/*
 * Shows the error layout of the refund section through the owner RefundStateObserver's fragment.
 * It makes the section layout, title, retry text and retry button visible and hides the refund
 * card. Only visibility changes; no text is set.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.navigation.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowRefundError extends Lambda implements Function0 {
    /**
     * Observer whose fragment field gives access to the refund section's cached views.
     */
    public final RefundStateObserver owner;

    @Override
    public Object invoke() {
        LinearLayout linearLayout = (LinearLayout) this.owner.fragment._$_findCachedViewById(ResourceIds.layoutRefund);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "layoutRefund");
        linearLayout.setVisibility(View.VISIBLE);
        CardView cardView = (CardView) this.owner.fragment._$_findCachedViewById(ResourceIds.cardViewRefund);
        Intrinsics.checkNotNullExpressionValue(cardView, "cardViewRefund");
        // The card is hidden so that previously loaded refund details are not shown next to the
        // retry prompt.
        cardView.setVisibility(View.GONE);
        TextView textView = (TextView) this.owner.fragment._$_findCachedViewById(ResourceIds.tvRefundTitle);
        Intrinsics.checkNotNullExpressionValue(textView, "tvRefundTitle");
        textView.setVisibility(View.VISIBLE);
        textView = (TextView) this.owner.fragment._$_findCachedViewById(ResourceIds.tvRefundRetry);
        Intrinsics.checkNotNullExpressionValue(textView, "tvRefundRetry");
        textView.setVisibility(View.VISIBLE);
        Button button = (Button) this.owner.fragment._$_findCachedViewById(ResourceIds.btRefundRetry);
        Intrinsics.checkNotNullExpressionValue(button, "btRefundRetry");
        button.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
    }

    public ShowRefundError(RefundStateObserver refundStateObserver) {
        super(0);
        this.owner = refundStateObserver;
    }
}
