/*
 * Sends a password reset request for the email the user typed. Tapping the reset button builds a
 * listener and starts ForgetPAssAsynck with the current email text. When the task reports success,
 * the listener parses the result as JSON and shows a toast for one specific status string.
 */
package com.example.school_project.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.AsynckTask.ForgetPAssAsynck;
import com.example.school_project.R;
import com.example.school_project.Util.Constant;
import com.example.school_project.listener.AsynckListener;

import org.json.JSONObject;

public class ForgetPassword extends Fragment implements View.OnClickListener {
    @Bind(R.id.id_reset)
    Button resetpass;
    @Bind(R.id.id_forget_email)
    EditText email;
    /**
     * Replaced with a new listener on every reset tap.
     */
    AsynckListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        ButterKnife.bind(this, view);

        resetpass.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == resetpass) {
            getForgetpassword();

        }
    }

    public void getForgetpassword() {
        listener = new AsynckListener() {
            @Override
            public void success(String result) {
                String sts = null;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    sts = jsonObject.getString("sts");
                    // Only this exact status, compared ignoring case, shows a toast; any other
                    // status passes without feedback.
                    if (sts.equalsIgnoreCase("Unathourize user")) {
                        Constant.showToast(ForgetPassword.this.getActivity(), "Unathourize user");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // The email text is read at tap time, so edits made before each tap are sent.
        new ForgetPAssAsynck(getActivity(), email.getText().toString(), listener).execute();
    }

}
