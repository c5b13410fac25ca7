/*
 * Bridges a Kotlin Function0 to Android clicks: every onClick invokes the stored function once and
 * ignores which view was clicked.
 */
package app.hr.holders;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ActionClickListener implements View.OnClickListener {

    public final Function0 action;

    public ActionClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        this.action.invoke();
    }

}
