package com.example.school_project;

import com.example.school_project.Util.Constant;
import com.example.school_project.Util.ServerDataManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.rules.ExternalResource;

/**
 * Runs the replacement backend, stubs/backend/server.py, on the port that the JVM's
 * http.proxyPort names, so that the app's http:// calls reach it. As a JUnit rule, each test gets
 * a fresh server.
 */
public class Backend extends ExternalResource {

    private Process process;

    @Override
    protected void before() throws IOException {
        process = new ProcessBuilder("python3", "stubs/backend/server.py", System.getProperty("http.proxyPort"))
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        // The server prints one line once it listens.
        new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
    }

    @Override
    protected void after() {
        process.destroy();
        try {
            process.waitFor();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * A call made by another party than this app: a driver's phone, the bus's GPS unit.
     */
    public static String post(String service, String... pairs) throws IOException {
        List<NameValuePair> data = new ArrayList<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        }
        return ServerDataManager.getInstant().getPostData(Constant.URL + service, data);
    }
}
