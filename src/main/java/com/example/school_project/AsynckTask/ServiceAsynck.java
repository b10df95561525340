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
 * the main thread, and hands the reply text to the caller's listener on the main thread; a failed
 * call gives "" rather than null.
 */
public abstract class ServiceAsynck extends AsyncTask<Void, Void, String> {

    /**
     * Each task's own listener type hands on to this one, as listener::success.
     */
    interface Reply {
        void success(String result);
    }

    private final Reply reply;
    private final String service;
    final List<NameValuePair> data = new ArrayList<>();

    /**
     * pairs alternates names and values.
     */
    ServiceAsynck(Reply reply, String service, String... pairs) {
        this.reply = reply;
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

    @Override
    protected void onPostExecute(String result) {
        reply.success(result);
    }
}
