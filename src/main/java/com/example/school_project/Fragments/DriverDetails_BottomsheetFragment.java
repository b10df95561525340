/*
 * Shows a bus and its driver in a bottom sheet and lets the user call the driver or close the
 * sheet. onCreateView inflates the layout, binds its views, reads five values from the fragment
 * arguments, and fills the text views and the profile image. The contact number is kept in a field
 * because onClick reads it later, when the call icon is tapped. The fragment listens to all three
 * clickable views itself and picks the action by view id.
 */
package com.example.school_project.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.R;
import com.example.school_project.Util.Constant;
import com.squareup.picasso.Picasso;

public class DriverDetails_BottomsheetFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    @Bind(R.id.id_vehicleNo)
    TextView BusNumber;
    @Bind(R.id.id_vehicleType)
    TextView BusType;
    @Bind(R.id.idDriverName)
    TextView driver_name;
    @Bind(R.id.idDriverContact)
    TextView driver_contact;
    @Bind(R.id.driverProfile)
    ImageView driverProfile;
    @Bind(R.id.idimgcall)
    ImageView call;
    @Bind(R.id.idDownarraow)
    ImageView imgDownarraow;
    @Bind(R.id.rellyout)
    RelativeLayout relativeLayout;
    Context context;
    /**
     * Kept past onCreateView so the call branch of onClick can build the tel: URI from it.
     */
    String drivercontact;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_details__bottomsheet, container, false);
        // Binding must come before any use of the fields below, which are null until then.
        ButterKnife.bind(this, view);
        context = getActivity();
        // Arguments are read by fixed keys, so the caller must put these same key names into the
        // bundle; a missing key yields null, which the concatenation below shows as " : null".
        String busnumber = getArguments().getString("bus_number");
        String bustype = getArguments().getString("bus_type");
        String drivername = getArguments().getString("driver_name");
        String propic = getArguments().getString("pro_pic");
        drivercontact = getArguments().getString("driver_contact");
        BusNumber.setText(" : " + busnumber + "");
        BusType.setText(" : " + bustype + "");
        driver_name.setText(" : " + drivername + "");
        driver_contact.setText(" : " + drivercontact + "");


        // The image is requested only when a picture name was supplied, otherwise the layout's own
        // image stays; the name is appended as the img query parameter to the base URL from
        // Constant.
        if (propic != null && !propic.isEmpty()) {
            Picasso.with(getActivity())
                    .load(Constant.URL + "GetImageURL?img=" + propic)
                    .into(driverProfile);
        }

        call.setOnClickListener(this);
        imgDownarraow.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        // Tapping the down arrow or the surrounding layout both dismiss the sheet; only the call
        // icon does anything else.
        switch (view.getId()) {
            case R.id.idDownarraow:
                this.dismiss();
                break;
            case R.id.idimgcall:
                // The value "--", in any letter case, counts as no number and gets a toast instead
                // of a call; any other text is dialled directly with ACTION_CALL.
                if (!drivercontact.equalsIgnoreCase("--")) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" + drivercontact));
                    startActivity(callIntent);
                } else {
                    Constant.showToast(getActivity(), getString(R.string.incorrectMobileNumber));
                }
                break;
            case R.id.rellyout:
                this.dismiss();
                break;
        }
    }
}
