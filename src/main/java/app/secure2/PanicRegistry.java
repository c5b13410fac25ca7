/*
 * Singleton that registers an IPanic through the inherited jad routine and logs the outcome.
 */
package app.secure2;

import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.IPanic;

import tkf.urc;

public class PanicRegistry extends urc {

  public static PanicRegistry INSTANCE = new PanicRegistry();
  
  public void registerPanic(IPanic panic) {
    int result = jad(panic, true, 1L, 1L);
    // Only codes 1, -1 and -2 are logged; any other result passes silently.
    if (result == 1) {
      Log.d("registerPanic", "OK");
    } else if (result == -1) {
      Log.e("registerPanic", "Internal Exception");
    } else if (result == -2) {
      Log.w("registerPanic", "Same panic method given!");
    }
  }

}
