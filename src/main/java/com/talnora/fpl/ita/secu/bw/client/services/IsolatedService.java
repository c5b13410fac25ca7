/*
 * Scans a text file for keywords over a binder interface. onBind takes a string array from the
 * "isolatedServiceStrings" extra: the first entry is a path format and the rest are keywords. It
 * stores them in two fields shared with the binder. getValue formats the path with this process's
 * id, reads the file line by line, and reports whether the keyword hits add up to more than one.
 */
package com.talnora.fpl.ita.secu.bw.client.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talnora.fpl.ita.secu.bw.client.trc.TRCUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import app.secure2.IIsolatedService;

public class IsolatedService extends Service {

    /**
     * Every entry of the intent array after the first; stays null until a bind supplies at least
     * two strings.
     */
    public String[] keywords = null;
    /**
     * A String.format pattern that receives the process id as its argument.
     */
    public String filePathFormat = null;

    public final IIsolatedService.Stub binder = new IIsolatedService.Stub() {

        // Counts keyword matches in the file built from the path format and this process id
        @Override
        public int getValue() {
            int rootResult = TRCUtils.RESULT_NOT_FOUND;

            // Calling getValue before a bind that has set both fields returns RESULT_UNDEFINED.
            if (filePathFormat == null || keywords == null) {
                Log.e("IsolatedService", "Strings are not defined");
                return TRCUtils.RESULT_UNDEFINED;
            }

            final int myPid = android.os.Process.myPid();
            // The id is this service's own process, not the caller's.
            final String filePath = String.format(filePathFormat, myPid);

            File fileToRead = new File(filePath);
            try {
                try (FileInputStream fis = new FileInputStream(fileToRead)) {
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(fis))) {
                        String line;
                        // The counter is declared outside the line loop, so hits add up across the
                        // whole file. For example, with keywords {"a","b"}, a first line holding
                        // "a" makes 1, and a later line holding "b" makes 2, which gives FOUND.
                        int suCount = 0;
                        while ((line = reader.readLine()) != null) {
                            // Each keyword counts at most once per line, however often it appears;
                            // two keywords on one line add 2 at once.
                            for (String sClass: keywords) {
                                if (line.contains(sClass))
                                    suCount++;
                            }
                            // Once set, FOUND is never reset by later lines.
                            if (suCount > 1) {
                                rootResult = TRCUtils.RESULT_FOUND;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception, such as a missing file, is only logged. The method then returns
                // the result reached so far, which is NOT_FOUND if no threshold was crossed.
                Log.e("IsolatedService", "Error : ", e);
            }

            return rootResult;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        String[] strings = intent.getStringArrayExtra("isolatedServiceStrings");
        // Fewer than two strings leaves both fields as they were, either null or values from an
        // earlier bind.
        if ((strings != null) && strings.length > 1) {
            this.filePathFormat = strings[0];
            this.keywords= Arrays.copyOfRange(strings, 1, strings.length);
        }

        // The same binder instance is returned for every bind.
        return binder;
    }
}
