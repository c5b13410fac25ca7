/*
 * Updates the home screen's refund section from each RefundState it receives. An Error state goes
 * to the shared request-error handler, together with a ShowRefundError built on this observer.
 * HasRefund shows the refund layout, card and title, and NoRefund hides them. After either of
 * those two states, the retry text and retry button are hidden. A state of any other type returns
 * early and changes nothing.
 */
package app.home.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import app.navigation.ResourceIds;
import app.ui.state.RefundState;
import fr.ixneria.dmp.ui.fragments.HomeFragment;
import fr.ixneria.dmp.ui.utils.ExtensionKt;

public final class RefundStateObserver<T> implements Observer {
    public final HomeFragment fragment;

    @Override
    public void onChanged(Object t) {
        RefundState refundState = (RefundState) t;
        if (refundState instanceof RefundState.Error) {
            // The error branch does not touch the refund or retry views itself.
            ExtensionKt.handleRequestError(this.fragment, ((RefundState.Error) refundState).cause, new ShowRefundError(this));
        } else {
            if (refundState instanceof RefundState.HasRefund) {
                LinearLayout linearLayout = (LinearLayout) this.fragment._$_findCachedViewById(ResourceIds.layoutRefund);
                linearLayout.setVisibility(View.VISIBLE);
                CardView cardView = (CardView) this.fragment._$_findCachedViewById(ResourceIds.cardViewRefund);
                cardView.setVisibility(View.VISIBLE);
                TextView textView = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvRefundTitle);
                textView.setVisibility(View.VISIBLE);
            } else if (refundState instanceof RefundState.NoRefund) {
                LinearLayout linearLayout2 = (LinearLayout) this.fragment._$_findCachedViewById(ResourceIds.layoutRefund);
                linearLayout2.setVisibility(View.GONE);
                CardView cardView2 = (CardView) this.fragment._$_findCachedViewById(ResourceIds.cardViewRefund);
                cardView2.setVisibility(View.GONE);
                TextView textView2 = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvRefundTitle);
                textView2.setVisibility(View.GONE);
            } else {
                // Returning here skips the shared tail below, so the retry controls keep their
                // current visibility.
                return;
            }
            // Shared by HasRefund and NoRefund: once a result arrives, the retry controls are
            // hidden.
            TextView textView3 = (TextView) this.fragment._$_findCachedViewById(ResourceIds.tvRefundRetry);
            textView3.setVisibility(View.GONE);
            Button button = (Button) this.fragment._$_findCachedViewById(ResourceIds.btRefundRetry);
            button.setVisibility(View.GONE);
        }
    }

    public RefundStateObserver(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
