/*
 * Handles uncaught exceptions by building a text report with <br/> line breaks. The report holds
 * device build fields, the exception, its stack trace, and the stack trace of its direct cause. It
 * is posted through ServerDataManager from an AsyncTask, and the crashing thread blocks up to 10
 * seconds for that. The exception then goes on to the handler that was the default when this
 * object was constructed.
 */
package com.example.school_project.Util;

import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SMexception implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultUEH;


    /**
     * Never cleared, so each call appends its report after the text left by earlier calls on the
     * same instance.
     */
    private String report = "";




    public SMexception() {
        // Captures whatever handler is installed at construction; the object must be built before
        // it is installed, or it would capture itself.
        defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
    }


    @Override
    public void uncaughtException(final Thread thread, Throwable exception) {

        StackTraceElement[] arr = exception.getStackTrace();

        final String threadname = thread.toString();

        report = report + "    RELEASE: " + Build.VERSION.RELEASE + "<br/>";
        report = report + "    SDK_INT: " + Build.VERSION.SDK_INT + "<br/>";

        report = report + "    CODENAME: " + Build.VERSION.CODENAME + "<br/>";
        report = report + "    BRAND: " + Build.BRAND + "<br/>";
        report = report + "    DEVICE: " + Build.DEVICE + "<br/>";
        report = report + "    HARDWARE: " + Build.HARDWARE + "<br/><br/>";

        report = report + exception.toString() + "<br/><br/>";

        //EXCEPTION
        report = report + "--------- Stack trace ---------<br/><br/>";
        // The thread string and the first frame share a line, because no <br/> separates them.
        report = report + threadname;
        for (int i = 0; i < arr.length; i++) {
            report = report + "    " + arr[i].toString() + "<br/>";
        }
        report = report + "-------------------------------<br/><br/>";

        //CAUSE
        report = report + "--------- Cause ---------<br/><br/>";
        Throwable cause = exception.getCause();
        // Only the immediate cause is reported; causes nested deeper are not walked.
        if (cause != null) {
            report = report + cause.toString() + "<br/><br/>";
            arr = cause.getStackTrace();
            for (int i = 0; i < arr.length; i++) {
                report = report + "    " + arr[i].toString() + "<br/>";
            }
        }
        report = report + "-------------------------------<br/><br/>";

        // The report is sent before the default handler ends the process. The wait lasts at most
        // 10 seconds.
        try {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {
                    ArrayList<NameValuePair> data = new ArrayList<NameValuePair>();

                    data.add(new BasicNameValuePair("report", report));

                    ServerDataManager.getInstant().getPostData("http://reports.example/services/rest/report", data);

                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                return null;
            }
        }.execute().get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        defaultUEH.uncaughtException(thread, exception);

    }


}
