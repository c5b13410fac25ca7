/*
 * Holds one SingleLiveEvent of Integer values shared through this ViewModel.
 */
package app.ui.state;

import androidx.lifecycle.ViewModel;
import fr.ixneria.dmp.commons.SingleLiveEvent;

public final class EventViewModel extends ViewModel {

    public final SingleLiveEvent<Integer> event = new SingleLiveEvent<>();
}
