package com.example.school_project.AsynckTask;

import android.os.AsyncTask;

import com.example.school_project.Util.Constant;
import com.example.school_project.Util.ServerDataManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * One backend call: posts its name-value pairs to Constant.URL followed by the service name, off
 * the main thread. Subclasses hand the reply text to their listener in onPostExecute, on the main
 * thread; a failed call gives "" rather than null.
 */
public abstract class ServiceAsynck extends AsyncTask<Void, Void, String> {

    private final String service;
    final List<NameValuePair> data = new ArrayList<>();

    /**
     * pairs alternates names and values.
     */
    ServiceAsynck(String service, String... pairs) {
        this.service = service;
        for (int i = 0; i < pairs.length; i += 2) {
            data.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            return send(Constant.URL + service);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    String send(String url) throws IOException {
        return ServerDataManager.getInstant().getPostData(url, data);
    }
}
