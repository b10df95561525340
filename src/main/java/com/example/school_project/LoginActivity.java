/*
 * Login screen that takes a mobile number of at most 10 characters, a password and a role chosen
 * with radio buttons. Pressing login runs validation, then register, which builds the reply
 * listener and checks connectivity, then submitData, which hands the credentials, a Firebase
 * token, user_Role and that listener to LoginAsync. When the JSON reply has status "u", the
 * credentials and role name are stored, the user row goes into DBHelper, and the activity finishes
 * and opens MainActivity. Any other status, or a parse failure, only shows a toast. The fields
 * written here (user_Role, listener, uname, password) are shared by these steps, so register must
 * assign listener before submitData reads it.
 */
package com.example.school_project;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.AsynckTask.LoginAsync;
import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Fragments.ForgetPassword;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.Util.CheckNetworkConnection;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.UserLoginDetails;
import com.example.school_project.listener.RegistrationListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    @Bind(R.id.forget_pass)
    TextView f_pass;
    @Bind(R.id.login_title1)
    TextView title;
    @Bind(R.id.registration)
    TextView registration;
    @Bind(R.id.id_user_mobno)
    EditText mob_user;
    @Bind(R.id.id_pass)
    EditText pass;
    @Bind(R.id.id_login1)
    Button login;
    /**
     * The default "parent" matches the radio button checked in onCreate. The group listener from
     * getLoginView switches this value between "driver" and "parent", and it is sent to the server
     * as the role.
     */
    String user_Role = "parent";
    Fragment fragment;
    @Bind(R.id.register_user_layout)
    LinearLayout reg_layout;
    @Bind(R.id.parent)
    RadioButton parent;
    @Bind(R.id.driver)
    RadioButton driver;
    @Bind(R.id.radiobutton)
    RadioGroup group;
    /**
     * uname and password are refreshed from the inputs in both validation and submitData. token_id
     * is read only in submitData.
     */
    String status, token_id, uname, password;
    RegistrationListener listener;
    UserLoginDetails details;
    @Bind(R.id.idShowPassword)
    AppCompatCheckBox idShowPassword;
    DBHelper helper;
    /**
     * Each successful call to insertUserDetails appends one DTO here and then passes the whole
     * list to DBHelper.
     */
    ArrayList<UserDetailsDTO> arrayList;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must come after setContentView, because the bound views only exist once the layout is
        // inflated. Until then every @Bind field is null.
        ButterKnife.bind(this);
        // requireNonNull throws if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();
        details = new UserLoginDetails(this);
        helper=new DBHelper(getApplicationContext());
        arrayList=new ArrayList<>();

        // LengthFilter(10) stops the field from ever holding more than 10 characters.
        mob_user.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        f_pass.setOnClickListener(this);
        registration.setOnClickListener(this);

        // Runs before getLoginView installs the group listener, so this first check fires no role
        // change. user_Role is already "parent", and reg_layout keeps its visibility from the
        // layout.
        parent.setChecked(true);

        getLoginView();

        login.setOnClickListener(this);

        idShowPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {

                    pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

                } else {

                    pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Compares by identity against the bound view fields, so only those three views do
        // anything.
        if (v == f_pass) {
            // The fragment replaces content_frame1 without a back-stack entry.
            fragment = new ForgetPassword();
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.content_frame1, fragment)
                    .commit();
        } else if (v == registration) {
            // Finishing first removes the login screen, so Back from registration does not come
            // back here.
            finish();
            startActivity(new Intent(this, UserRegistrationActivity.class));
        } else if (v == login) {
            // When validation fails it sets a field error and no request is sent.
            if (validation()) {
                register();
            }
        }
    }

    public void register() {
        listener = new RegistrationListener() {
            @Override
            public void success(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // "sts" is matched case-insensitively: "u" means success, while "I", "W" and
                    // "401" each get their own message. A missing key makes getString throw, which
                    // the catch below turns into the generic error toast.
                    if (jsonObject.getString("sts").equalsIgnoreCase("u")) {

                        UserLoginDetails details = new UserLoginDetails(getApplicationContext());
                        // Reads the inputs as they are when the reply arrives, not the uname and
                        // password captured earlier.
                        details.loginUser(mob_user.getText().toString(), pass.getText().toString(), true);

                        // Only user_role "5" or "4" updates the stored role name; any other role
                        // leaves it unchanged.
                        if (jsonObject.getString("user_role").equalsIgnoreCase("5")) {
                            UserLoginDetails.setLoginRole(jsonObject.getString("user_role_name"));
                        } else if (jsonObject.getString("user_role").equalsIgnoreCase("4")) {
                            UserLoginDetails.setLoginRole(jsonObject.getString("user_role_name"));
                        }

                        // The row must be stored before MainActivity starts, because that screen
                        // reads the first stored user row to choose its dashboard.
                        insertUserDetails(jsonObject);

                        Constant.showToast(getApplicationContext(), "Login Successfully !");
                        // Finishing before starting MainActivity keeps Back on the home screen
                        // from returning to login.
                        finish();
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);


                    } else if (jsonObject.getString("sts").equalsIgnoreCase("I")) {
                        Constant.showToast(getApplicationContext(), getResources().getString(R.string.login_validation));
                    } else if (jsonObject.getString("sts").equalsIgnoreCase("W")) {
                        Constant.showToast(getApplicationContext(), getResources().getString(R.string.Already_reg_error_msg));
                    } else if (jsonObject.getString("sts").equalsIgnoreCase("401")) {
                        Constant.showToast(getApplicationContext(), getResources().getString(R.string.error_msg_unauthorised_request));
                    } else {
                        Constant.showToast(getApplicationContext(), getResources().getString(R.string.error_msg));
                    }
                } catch (Exception e) {
                    Constant.showToast(getApplicationContext(), getResources().getString(R.string.error_msg));
                    e.printStackTrace();

                }

            }
        };

        // Without a connection the user gets a long toast and LoginAsync is never started.
        if (CheckNetworkConnection.isConnected(getApplicationContext())) {
            submitData();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.check_connection), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Set by the first Back press and cleared 4000 ms later by the posted Runnable.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        // Example: a press at 0 s sets the flag and shows the toast, a press at 2 s exits, and a
        // press at 5 s only shows the toast again because the reset has already run.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finish();
            return;
        } else {
            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        }

        // Posted only on the first-press path; the exit path returns before reaching it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;

            }
        }, 4000);

    }

    private void clear() {
        mob_user.setText("");
        pass.setText("");
    }

    public void submitData() {
        uname = mob_user.getText().toString();
        password = pass.getText().toString();
        token_id = FirebaseInstanceId.getInstance().getToken();


        // The reply comes back through listener.success, which register set up earlier.
        new LoginAsync(this, uname, password, token_id, user_Role, listener).execute();
    }

    /**
     * Refreshes uname and password and reports at most one error: an empty number skips the
     * password check.
     */
    public Boolean validation() {
        Boolean result = true;
        uname = mob_user.getText().toString();
        password = pass.getText().toString();
        if (uname.isEmpty()) {
            mob_user.setError(getResources().getString(R.string.EmptyMobNo));
            result = false;
        } else if (password.isEmpty()) {
            pass.setError(getResources().getString(R.string.EmptyPass));
            result = false;
        }
        return result;
    }


    /**
     * Installs the role switch: driver hides reg_layout and parent shows it again. Any other
     * checked id is ignored.
     */
    public void getLoginView() {
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {
                    case R.id.driver:

                        user_Role = "driver";

                        reg_layout.setVisibility(View.GONE);
                        break;
                    case R.id.parent:

                        user_Role = "parent";

                        reg_layout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }
    /**
     * Copies twelve keys from the reply into a DTO and stores it. If any key is missing, getString
     * throws before the add, nothing is inserted, and the exception is only printed. register
     * still goes on to show the success toast and open MainActivity.
     */
    public void insertUserDetails(JSONObject jsonObject)
    {
        UserDetailsDTO userDetailsDTO=new UserDetailsDTO();
        try {
            userDetailsDTO.setUser_id(jsonObject.getString("user_id"));
            userDetailsDTO.setUser_name(jsonObject.getString("user_name"));
            userDetailsDTO.setUser_role(jsonObject.getString("user_role"));
            userDetailsDTO.setUser_first_name(jsonObject.getString("user_first_name"));
            userDetailsDTO.setUser_last_name(jsonObject.getString("user_last_name"));
            userDetailsDTO.setUser_ph_no(jsonObject.getString("user_ph_no"));
            userDetailsDTO.setUser_email_id(jsonObject.getString("user_email_id"));
            userDetailsDTO.setUser_vendor_id(jsonObject.getString("user_vendor_id"));
            userDetailsDTO.setReporting_into(jsonObject.getString("reporting_into"));
            userDetailsDTO.setUser_designation(jsonObject.getString("user_designation"));
            userDetailsDTO.setUser_role_name(jsonObject.getString("user_role_name"));
            userDetailsDTO.setDid(jsonObject.getString("did"));
            arrayList.add(userDetailsDTO);

            // The whole accumulated list is passed to DBHelper, not just the new row.
            helper.insertUserDetails(arrayList);

        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
