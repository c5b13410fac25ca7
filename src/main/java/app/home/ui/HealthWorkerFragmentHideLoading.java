/*
 * Holds a HealthWorkerFragmentLoader and, each time invoke runs, passes that loader's fragment to
 * HealthWorkerFragment.setLoading with false.
 */
package app.home.ui;

import fr.ixneria.dmp.ui.fragments.HealthWorkerFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that turns off the loading state of the loader's fragment.
 */
public final class HealthWorkerFragmentHideLoading extends Lambda implements Function0 {
   /**
    * The fragment field is read when invoke runs, not when this callback is built.
    */
   public final HealthWorkerFragment.HealthWorkerFragmentLoader owner;

   public HealthWorkerFragmentHideLoading(HealthWorkerFragment.HealthWorkerFragmentLoader owner) {
      super(0);
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      HealthWorkerFragment.setLoading(this.owner.fragment, false);
      return Unit.INSTANCE;
   }
}
