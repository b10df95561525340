/*
 * Shows the signed-in user's profile, where name and role come from the first row of the local
 * user table and email, phone and picture come from a profile request for that user's id. Every
 * create and resume repeats the request, and the update button opens UploadPhotoActivity with
 * "commingfrom" set to "Profile".
 */
package com.example.school_project.Fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.AsynckTask.GetProfileDetailsAsynkc;
import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.R;
import com.example.school_project.UploadPhotoActivity;
import com.example.school_project.Util.Constant;
import com.example.school_project.listener.AsynckListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserProfile extends Fragment {

    @Bind(R.id.profileName)
    TextView name;
    @Bind(R.id.profilePhoneNo)
    TextView profilePhoneNo;
    @Bind(R.id.profilemail)
    TextView profilemail;
    @Bind(R.id.distName)
    TextView distName;
    @Bind(R.id.profile_image_id)
    CircleImageView profilepic;
    @Bind(R.id.update_profile)
    Button profilepicupdate;
    DBHelper helper;
    AsynckListener listener;
    String userId;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.fragment_user_profile, container, false);
        ButterKnife.bind(this,view);
        helper=new DBHelper(getActivity());
        getProfileDetails();
        return view;
    }

    private void getProfileDetails() {
        // getUserDetails must return at least one row, because get(0) on an empty list throws
        // here, outside any try.
        final ArrayList<UserDetailsDTO> dtos=helper.getUserDetails();
        userId=dtos.get(0).getUser_id();
        listener = new AsynckListener() {
            @Override
            public void success(String result) {
                try
                {
                    // The result must parse as one object holding user_email_id, user_ph_no and
                    // pro_pic, and a missing key throws after the name is set, so the later views
                    // keep their old text.
                    JSONObject  object=new JSONObject(result);
                    String username=dtos.get(0).getUser_first_name()+" "+dtos.get(0).getUser_last_name();
                    name.setText(username);
                    profilemail.setText(object.getString("user_email_id"));
                    profilePhoneNo.setText(object.getString("user_ph_no"));
                    distName.setText(dtos.get(0).getUser_role_name());

                    // The picture URL is Constant.URL followed by GetImageURL with pro_pic as the
                    // img query value.
                    Picasso
                            .with(getActivity())
                            .load(Constant.URL+"GetImageURL?img="+object.getString("pro_pic"))
                            .into(profilepic);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        new GetProfileDetailsAsynkc(getActivity(),userId,listener).execute();


        // Each call sets a new click listener, which replaces the one from the call before.
        profilepicupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getContext(), UploadPhotoActivity.class);
                intent.putExtra("commingfrom","Profile");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume, the first one included, repeats the fetch right after onCreateView, so
        // changes made elsewhere, such as a new picture from UploadPhotoActivity, show on return.
        getProfileDetails();
    }
}
