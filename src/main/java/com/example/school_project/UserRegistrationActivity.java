/*
 * Collects a new user's names, mobile number, email and password, validates them, and registers
 * them through UserRegistrationAsynck together with the Firebase token. Submit runs validation,
 * then register, which builds the response listener before submitData hands it to the task. That
 * order matters because submitData passes the listener field. A successful response stores the
 * login credentials, saves the returned user to the local database and opens UploadPhotoActivity
 * with the "Registartion" marker, then finishes this activity. The login link and Back both lead
 * to LoginActivity.
 */
package com.example.school_project;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.AsynckTask.UserRegistrationAsynck;
import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.CheckNetworkConnection;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.UserLoginDetails;
import com.example.school_project.listener.RegistrationListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRegistrationActivity extends AppCompatActivity implements View.OnClickListener {

    @Bind(R.id.submit)
    Button submit;

    Fragment fragment = null;
    FragmentManager fragmentManager;

    @Bind(R.id.parent_title)
    TextView title;
    @Bind(R.id.id_fname)
    EditText f_name;
    @Bind(R.id.mob_no)
    EditText mob_no;
    @Bind(R.id.id_lname)
    EditText l_name;
    @Bind(R.id.email)
    EditText email;
    @Bind(R.id.pwd)
    EditText pwd;
    @Bind(R.id.c_pwd)
    EditText c_pwd;

    @Bind(R.id.layout1)
    LinearLayout layout;

    @Bind(R.id.id_go_login)
    TextView login;

    /**
     * Holds the DTO passed to helper.insertUserDetails. It only grows, so each success within this
     * activity adds one more entry.
     */
    ArrayList<UserDetailsDTO> arrayList;
    Context context;
    UserLoginDetails details;
    RegistrationListener listener;
    DBHelper helper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_customer1_registration);
        ButterKnife.bind(UserRegistrationActivity.this);

        arrayList = new ArrayList<>();
        helper = new DBHelper(getApplicationContext());
        context = getApplicationContext();
        int maxLength = 10;
        // Caps typed input at 10 characters; validation only checks that the field is not empty.
        mob_no.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        details = new UserLoginDetails(context);
        submit.setOnClickListener(this);
        login.setOnClickListener(this);
    }

    @Override
    @SuppressLint("CommitTransaction")
    public void onClick(View view) {
        if (view == submit) {
            if (validation()) {
                register();
            }
        }
        if (view == login) {
            // Finishing first keeps this screen off the back stack once LoginActivity opens.
            finish();
            Intent intent = new Intent(UserRegistrationActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    }

    public void register() {
        listener = new RegistrationListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The server nests its payload: "myHashMap" holds a JSON string that is parsed
                    // a second time.
                    String myHashMap = jsonObject.getString("myHashMap");
                    JSONObject object = new JSONObject(myHashMap);

                    // An sts of "s" in any letter case is success. A value containing a capital
                    // "I" means a duplicate phone or email, and "F" in any letter case means the
                    // device is already registered. Any other value shows nothing.
                    if (object.getString("sts").equalsIgnoreCase("s")) {
                        // Reads the password field before clear() empties it, so this call has to
                        // stay ahead of clear().
                        details.storeUser(object.getString("user_ph_no"), pwd.getText().toString(), "");

                        // Only role "5" records the designation as the login role.
                        if (object.getString("user_role").equalsIgnoreCase("5")) {
                            details.setLoginRole(object.getString("user_designation"));
                        }
                        clear();

                        UserDetailsDTO dto = new UserDetailsDTO();
                        dto.setUser_id(object.getString("user_id"));
                        dto.setUser_name(object.getString("user_name"));
                        dto.setUser_role(object.getString("user_role"));
                        dto.setUser_first_name(object.getString("user_first_name"));
                        dto.setUser_last_name(object.getString("user_last_name"));
                        dto.setUser_ph_no(object.getString("user_ph_no"));
                        dto.setUser_email_id(object.getString("user_email_id"));
                        dto.setUser_vendor_id(object.getString("user_vendor_id"));
                        dto.setReporting_into(object.getString("reporting_into"));
                        dto.setUser_designation(object.getString("user_designation"));
                        // The role name is filled from user_designation, the same value as the
                        // designation.
                        dto.setUser_role_name(object.getString("user_designation"));
                        dto.setDid(object.getString("did"));

                        arrayList.add(dto);
                        helper.insertUserDetails(arrayList);

                        Intent intent = new Intent(UserRegistrationActivity.this, UploadPhotoActivity.class);
                        // UploadPhotoActivity compares this marker, in this exact spelling, to
                        // decide whether to open MainActivity after the upload.
                        intent.putExtra("commingfrom", "Registartion");
                        startActivity(intent);
                        finish();
                        layout.setVisibility(View.GONE);
                    } else if (object.getString("sts").contains("I")) {
                        Constant.showToast(context, "Mobile Number or Email-id Already Exists!");
                    } else if (object.getString("sts").equalsIgnoreCase("F")) {
                        Constant.showToast(context, "This device is already registered!");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // Without a connection, only a toast shows and nothing is sent.
        if (CheckNetworkConnection.isConnected(context)) {
            submitData();
        } else {
            Toast.makeText(context, getString(R.string.check_connection), Toast.LENGTH_LONG).show();
        }
    }

    public void submitData() {
        String user_fname = f_name.getText().toString().trim();
        String user_lname = l_name.getText().toString().trim();
        String ph_no = mob_no.getText().toString().trim();
        String email_id = email.getText().toString().trim();
        String password = pwd.getText().toString().trim();

        // Firebase is initialised first so FirebaseInstanceId.getInstance() has an app. getToken
        // can return null when no token exists yet, and that value is sent unchanged.
        FirebaseApp.initializeApp(context);
        String recent_token = FirebaseInstanceId.getInstance().getToken();
        new UserRegistrationAsynck(context, user_fname, user_lname, ph_no, email_id, password, recent_token, listener).execute();
    }

    public Boolean validation() {
        // Checks run top to bottom and stop at the first failing field, so only one error shows at
        // a time.
        if (f_name.getText().toString().trim().length() <= 0) {
            f_name.setError(getResources().getString(R.string.uname_err_msg));
            return false;
        }else if (l_name.getText().toString().trim().length() <= 0) {
            l_name.setError(getResources().getString(R.string.lastname_err_msg));
            return false;
        } else if (mob_no.getText().toString().trim().length() <= 0) {
            mob_no.setError(getResources().getString(R.string.phno_err_msg));
            return false;
        } else if (email.getText().toString().trim().length() <= 0) {
            email.setError(getResources().getString(R.string.address_err_msg));
            return false;
        } else if (!pwd.getText().toString().matches("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}")) {
            pwd.setError(getResources().getString(R.string.pwd_err_msg));
            return false;
        } else if (pwd.getText().toString().trim().length() < 8) {
            pwd.setError(getResources().getString(R.string.plength_err_msg));
            return false;

        } else if (!c_pwd.getText().toString().equals(pwd.getText().toString())) {
            c_pwd.setError(getResources().getString(R.string.pmismatch_err_msg));
            return false;
        }
        return true;
    }

    public void clear() {
        // Text fields get a single space, which validation trims to empty, so a resubmit flags the
        // first name again.
        f_name.setText(" ");
        l_name.setText(" ");
        mob_no.setText(" ");
        email.setText(" ");
        pwd.setText("");
        c_pwd.setText("");
    }
@Override
    public void onBackPressed(){
        super.onBackPressed();
        // After the default Back handling finishes this activity, LoginActivity opens.
        Intent intent = new Intent(UserRegistrationActivity.this,LoginActivity.class);
        startActivity(intent);
    }

}
