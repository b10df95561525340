/*
 * Drives a driver's journey screen: it loads the assigned routes and buses into two spinners,
 * starts or ends a journey on the server when the switch flips, and shows stop progress in a
 * vertical step view. The chosen route and bus, the server's journey id and a changed bus number
 * live in the "routePrefrences" shared preferences, so a rebuilt screen restores them. The local
 * service log in DBHelper tells whether a journey runs. Picking a route fetches its stops, stores
 * them through the helper and refreshes the step view. A started journey begins a 45 s poll of
 * outlet status, and every server reply arrives as a JSON string in a listener callback.
 */
package com.example.school_project.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyachi.stepview.VerticalStepView;
import com.example.school_project.AsynckTask.AddJourneyDetailsAsync;
import com.example.school_project.AsynckTask.ChangeBusNoAsynck;
import com.example.school_project.AsynckTask.GetCurrentOutletStatus;
import com.example.school_project.AsynckTask.GetDriverAssignedRoutes;
import com.example.school_project.AsynckTask.GetDriverRouteStopDetails;
import com.example.school_project.AsynckTask.StopJourneyDetailsAsynck;
import com.example.school_project.DTO.CurrentOutletDetails;
import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.DTO.UncapturedDTO;
import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.MainActivity;
import com.example.school_project.R;
import com.example.school_project.Util.CheckNetworkConnection;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.UserLoginDetails;
import com.example.school_project.listener.Asynck;
import com.example.school_project.listener.AsynckListener;
import com.example.school_project.listener.CurrentOutletListener;
import com.example.school_project.listener.RegistrationListener;
import com.example.school_project.listener.StopAsynck;
import com.example.school_project.listener.StudentAsynckListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverDashboardFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.startdutytext)
    TextView startduty;
    @Bind(R.id.switch1)
    SwitchCompat switchCompat;
    @Bind(R.id.step_view0)
    VerticalStepView stepView;
    @Bind(R.id.uncaptureoutletRL)
    RelativeLayout captureOutlet;
    @Bind(R.id.idSelectDriverroute)
    Spinner selectRoute;
    @Bind(R.id.idSelectBus)
    Spinner selectBus;
    @Bind(R.id.change_bus)
    TextView changeBus;
    @Bind(R.id.id_changedbusno)
    TextView changeBusno;
    DBHelper helper;
    ArrayList<UserDetailsDTO> detailsDTOS;
    /**
     * routeid and vid start at "0". validate() reads a routeid of "0", empty or "null" as no route
     * chosen, and getRouteList() overwrites vid with the user's vendor id.
     */
    String userid, routeid = "0", deviceid, vid = "0", journey_id, strt_jrny_dt, status, no, vehiclenum;
    HashMap<String, ArrayList<UncapturedDTO>> listDataChild = new HashMap<>();
    ArrayList<String> listDataHeader = new ArrayList<>();
    ExpandableListView list;
    /**
     * Both stay null until a journey starts from this screen, so stopJourneyDetails() and
     * onDestroy() check handler before cancelling.
     */
    Runnable runnable;
    Handler handler;
    AlertDialog alertDialog;
    RegistrationListener bus_listener;
    EditText busno;
    Asynck StartDutylistener;
    AsynckListener listener;
    StudentAsynckListener StopDutylistener;
    StopAsynck stop_listener;
    CurrentOutletListener outletdetailas;
    /**
     * Holds the keys routeId, routeName, busName, busno and jurneyId. Every method reads and
     * writes these directly, with no other cache.
     */
    SharedPreferences sharedpreferences;
    Context context;
    UserLoginDetails details;

    /**
     * Holds the selected bus row's v_dtl_id as text. "0" is the placeholder row, and validate()
     * parses this value as an int, so it must be numeric and above 0 before a start.
     */
    String busid="0";

    public DriverDashboardFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_driver_dashboard, container, false);
        // Fills the @Bind fields from v. Every line below touches those views, so this call must
        // come first.
        ButterKnife.bind(this, v);
        // context is the host activity. It must be set before the preferences, helper and
        // UserLoginDetails are built from it.
        context = getActivity();
        sharedpreferences = context.getSharedPreferences("routePrefrences", Context.MODE_PRIVATE);
        helper = new DBHelper(getActivity());
        details = new UserLoginDetails(context);
        changeBus.setOnClickListener(this);
        // Needs sharedpreferences and helper already set; it also installs the switch listener.
        startDutyEndDuty();
        captureOutlet.setOnClickListener(this);
        detailsDTOS = helper.getUserDetails();
        // Reads the first stored user row; an empty user table makes get(0) throw
        // IndexOutOfBoundsException.
        userid = detailsDTOS.get(0).getUser_id();
        deviceid = detailsDTOS.get(0).getDid();
        // Routes and buses arrive asynchronously, and the spinners fill only when the listener
        // runs.
        getRouteList();

        // A route saved earlier is restored, so the step view refreshes at once without waiting
        // for the spinners.
        if (!sharedpreferences.getString("routeId", "").isEmpty()) {
            routeid = sharedpreferences.getString("routeId", "");
            selectDataForStepView();
        }
        return v;


    }

    /**
     * Sets the switch, the label, the spinner locks and the changed-bus note from the local
     * service log, where a value above 0 means a journey runs. The checked state is set before the
     * listener is attached, so this restore fires no start or stop.
     */
    public void startDutyEndDuty() {
        if (helper.serviceLastLog() > 0) {
            switchCompat.setChecked(true);
            startduty.setText(getString(R.string.stopjourney));
            startduty.setTextColor(Color.parseColor("#008577"));
            selectRoute.setEnabled(false);
            selectBus.setEnabled(false);
            // updateBusNumber() saves busno, and a stopped journey removes it.
            String changebusnumber = sharedpreferences.getString("busno", "");
            if (!changebusnumber.isEmpty()) {
                changeBusno.setVisibility(View.VISIBLE);
                changeBusno.setText("*Your Changed Bus No is: " + changebusnumber);
            } else {
                changeBusno.setVisibility(View.GONE);
            }
        } else {
            switchCompat.setChecked(false);
            startduty.setText(getString(R.string.startjourney));
            startduty.setTextColor(Color.parseColor("#E65100"));
            selectRoute.setEnabled(true);
            selectBus.setEnabled(true);
        }
        switchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Validation runs for both directions. On failure it unchecks the switch. When the
                // server refuses a start, the uncheck calls this listener again with false, which
                // stops nothing unless a journey runs.
                if (validate()) {
                    if (isChecked) {
                        // A start goes ahead only when no journey is logged, so a repeated check
                        // while one runs sends nothing.
                        if (helper.serviceLastLog() < 1) {
                            if (isGpsEnabled() == true) {
                                startJourneyDetails();
                            } else {

                                // Unchecking re-enters the listener with false; with no journey
                                // logged, that branch does nothing.
                                switchCompat.setChecked(false);
                                Constant.showToast(context, getString(R.string.enablegps));
                            }

                        }

                    } else if (helper.serviceLastLog() > 0) {
                        stopJourneyDetails();
                    }

                }

            }
        });
    }

    /**
     * Returns true when either the GPS or the network location provider is on, so a start is
     * blocked only when both are off.
     */
    public boolean isGpsEnabled() {
        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isgps = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isnetwork = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (isgps == true || isnetwork == true) {
            return true;
        } else
            return false;

    }

    @Override
    public void onClick(View v) {
        // Opens the outlet capture screen in R.id.driver_layout and puts this transaction on the
        // back stack, so back returns here.
        if (v == captureOutlet) {
            selectRoute.setClickable(false);
            CaptureOutlet fragment = new CaptureOutlet();
            getFragmentManager().beginTransaction().replace(R.id.driver_layout, fragment).addToBackStack(null).commit();
        }
        if (v == changeBus) {
            // A non-empty saved jurneyId means the server accepted a start, and a bus change needs
            // that id.
            if (!sharedpreferences.getString("jurneyId", "").isEmpty()) {
                changeBusNumber();
            } else {
                Constant.showToast(context, "Please Start Journey");
            }

        }
    }

    /**
     * Shows a dialog with a bus number field. busno and alertDialog are kept as fields so the save
     * and close listeners can reach them.
     */
    public void changeBusNumber() {
        AlertDialog.Builder dailogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.update_bus_no, null);
        dailogBuilder.setView(dialogView);
        busno = (EditText) dialogView.findViewById(R.id.id_getBusNo);
        ImageView close = (ImageView) dialogView.findViewById(R.id.closeChangeBus);
        Button save = (Button) dialogView.findViewById(R.id.id_update_BusNo);
        alertDialog = dailogBuilder.create();
        alertDialog.show();
        save.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onClick(View v) {
                try {
                     no = busno.getText().toString();
                    if (no.isEmpty()) {
                        busno.setError("Enter Bus No");
                    } else {
                        updateBusNumber(no);
                        // Only a sent number closes the dialog, so that the error above stays
                        // in sight.
                        alertDialog.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Sends the number held in no, together with the saved journey id, through ChangeBusNoAsynck.
     * When the reply's "result" is "true" in any case, it shows the number and saves it under
     * busno, which startDutyEndDuty() shows again on a rebuilt screen. Any other reply only shows
     * a failure toast.
     */
    public void updateBusNumber(final String busid) {
        bus_listener = new RegistrationListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String userlogStatus = jsonObject.getString("result");
                    if (userlogStatus.equalsIgnoreCase("true")) {
                        changeBusno.setVisibility(View.VISIBLE);
                        changeBusno.setText("*Your Changed Bus No is: " + busid);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("busno", "" + busid);
                        editor.commit();
                        Constant.showToast(context, getString(R.string.buschanged));
                    } else {
                        Constant.showToast(context, getString(R.string.faildtochangebus));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String jid = sharedpreferences.getString("jurneyId", "");
        if (CheckNetworkConnection.isConnected(getActivity())) {
            ChangeBusNoAsynck changebus = new ChangeBusNoAsynck(context, jid, no, bus_listener);
            changebus.execute();
        } else {
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }
    }


    /**
     * Fetches a reply that holds "routelist" and "vehiclelist" JSON arrays for the stored user's
     * vendor id, and hands each array to its spinner filler. The vid set here is sent later with a
     * journey start.
     */
    public void getRouteList() {
        listener = new AsynckListener() {
            @Override
            public void success(String result) {
                JSONArray jsonArray1 = null;
                JSONArray jsonArray2 = null;
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    jsonArray1 = new JSONArray(jsonObject.getString("routelist"));
                    jsonArray2 = new JSONArray(jsonObject.getString("vehiclelist"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // These run even when parsing failed. A filler that gets null fails on length(),
                // its own catch stops it, and that spinner stays without an adapter.
                setDataTorouteSpinner(jsonArray1);
                setDataToBusSpinner(jsonArray2);
            }
        };
        ArrayList<UserDetailsDTO> detailsDTOS = helper.getUserDetails();
        vid = detailsDTOS.get(0).getUser_vendor_id();
        if (CheckNetworkConnection.isConnected(getActivity())) {
            GetDriverAssignedRoutes routes = new GetDriverAssignedRoutes(getActivity(), vid, listener);
            routes.execute();
        } else {
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }
    }

    /**
     * Builds two parallel lists in which index i matches spinner position i: route names for
     * display and route ids. Position 0 is the "Select Route" placeholder with id "0", which
     * validate() rejects. Example: two routes give lists of size 3, and picking position 2 stores
     * the second route's id.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setDataTorouteSpinner(JSONArray jsonArray) {
        final ArrayList<String> routelist = new ArrayList<>();
        final ArrayList<String> routeIds = new ArrayList<>();
        try {

            routelist.add("Select Route");
            routeIds.add("0");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectRoute = jsonArray.getJSONObject(i);
                routelist.add("" + jsonObjectRoute.getString("route_name"));
                routeIds.add("" + jsonObjectRoute.get("route_id"));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, routelist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            selectRoute.setAdapter(adapter);

            // Restores the saved route by its name text. ArrayAdapter.getPosition gives -1 for a
            // name that is not in the list.
            String s = sharedpreferences.getString("routeName", "");
            int spinnerPosition = adapter.getPosition(s);
            if (!s.isEmpty()) {
                selectRoute.setSelection(spinnerPosition);

            }

            selectRoute.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // While a journey id is saved, a selection leaves routeid and the
                        // preferences as they are and locks the spinner. The stop list is still
                        // fetched for the current routeid.
                        if (!sharedpreferences.getString("jurneyId", "").isEmpty()) {
                            selectRoute.setEnabled(false);

                        } else {
                            routeid = "" + routeIds.get(position);
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("routeName", "" + routelist.get(position));
                            editor.putString("routeId", "" + routeIds.get(position));
                            editor.commit();
                        }
                        // Runs on every selection, including the first one the spinner reports
                        // after its adapter is set, so the stops are fetched without a tap.
                        getStopList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the stops of routeid and maps each JSON object to a StopDetailsDTO with id, name,
     * latitude and longitude strings. It stores the list through helper.insertStopDetails and then
     * refreshes the step view. A missing key throws inside the loop, so nothing from that reply is
     * stored.
     */
    public void getStopList() {
        stop_listener = new StopAsynck() {
            @Override
            public void success(String result) {
                ArrayList<StopDetailsDTO> list = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        StopDetailsDTO stopDetailsDTO = new StopDetailsDTO();
                        stopDetailsDTO.setOutlet_id(jsonObject.getString("outlet_id"));
                        stopDetailsDTO.setOutlet_name(jsonObject.getString("outlet_name"));
                        stopDetailsDTO.setOutlet_lat(jsonObject.getString("outlet_lat"));
                        stopDetailsDTO.setOutlet_long(jsonObject.getString("outlet_long"));
                        list.add(stopDetailsDTO);

                    }
                    helper.insertStopDetails(list);
                    selectDataForStepView();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (CheckNetworkConnection.isConnected(getActivity())) {
            GetDriverRouteStopDetails stopAsynck = new GetDriverRouteStopDetails(context, routeid, stop_listener);
            stopAsynck.execute();
        } else {
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }
    }


    /**
     * Mirrors the route spinner: the display strings are v_reg_num values, the parallel list holds
     * v_dtl_id, and position 0 is "Select Bus" with id "0". Unlike routes, a bus selection is
     * saved even while a journey runs, though the spinner is disabled then.
     */
    private void setDataToBusSpinner(JSONArray jsonArray2) {
        final ArrayList<String> selectBuslist = new ArrayList<>();
        final ArrayList<String> v_dtl_id = new ArrayList<>();
        try {

            selectBuslist.add("Select Bus");
            v_dtl_id.add("0");
            for (int i = 0; i < jsonArray2.length(); i++) {
                JSONObject jsonObjectRoute = jsonArray2.getJSONObject(i);
                selectBuslist.add("" + jsonObjectRoute.getString("v_reg_num"));
                v_dtl_id.add("" + jsonObjectRoute.get("v_dtl_id"));
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, selectBuslist);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            selectBus.setAdapter(adapter);
            // Only busName is saved. busid is set only by the listener below and is never read
            // back from preferences.
            String s = sharedpreferences.getString("busName", "");
            if (!s.isEmpty()) {
                int spinnerpositions = adapter.getPosition(s);
                selectBus.setSelection(spinnerpositions);
            }
            selectBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // vehiclenum and busid both go to AddJourneyDetailsAsync on a start.
                        // Position 0 sets busid to "0", which validate() rejects.
                        vehiclenum = "" + selectBuslist.get(position);
                        busid = "" + v_dtl_id.get(position);
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("busName", "" + selectBuslist.get(position));
                        editor.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Stamps the start time in local time as yyyy-MM-dd HH:mm:ss, with Locale.US so the digits
     * stay ASCII. It then posts the user, route, vehicle number, vendor, device and bus ids with
     * that time.
     */
    public void startJourneyDetails() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        strt_jrny_dt = formatter.format(new Date());

        StartDutylistener = new Asynck() {
            @Override
            public void success(String result) {

                try {


                    JSONObject jsonObject = new JSONObject(result);
                    String userlogStatus = jsonObject.getString("res");
                    // A start takes effect only when "res" is "true" and "status" is "s". Any
                    // other reply resets the switch, which re-enters the switch listener with
                    // false.
                    if (userlogStatus.equalsIgnoreCase("true")) {
                        if (jsonObject.getString("status").equalsIgnoreCase("s")) {
                            startduty.setText(getString(R.string.stopjourney));
                            journey_id = jsonObject.getString("j_id");
                            if (!journey_id.isEmpty()) {
                                selectRoute.setEnabled(false);
                                selectBus.setEnabled(false);

                            }

                            // The saved jurneyId unlocks bus changes and is sent with later stop,
                            // bus change and status requests.
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("jurneyId", "" + jsonObject.getString("j_id"));
                            editor.commit();
                            startduty.setTextColor(Color.parseColor("#008577"));
                            // startDutyEndDuty() and the switch listener read the logged value 1
                            // as a running journey.
                            helper.insertServiceLog(1);
                            ((MainActivity) getActivity()).startDutyService();
                            selectDataForStepView();
                            // selectDataForStepView() runs once just above, and setStepViewData()
                            // runs it again at once and then every 45 s, so a start sends two
                            // status requests in a row.
                            setStepViewData();
                        } else {
                            switchCompat.setChecked(false);
                            Constant.showAlertt(getActivity(), getString(R.string.busjourneystarted));
                        }

                    } else {
                        switchCompat.setChecked(false);
                        Constant.showToast(getActivity(), "Not Able to start duty");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (CheckNetworkConnection.isConnected(getActivity())) {
            AddJourneyDetailsAsync startjourney = new AddJourneyDetailsAsync(getActivity(), userid, routeid, vehiclenum, vid, deviceid, strt_jrny_dt, ""+busid,
                    StartDutylistener);
            startjourney.execute();

        } else {
            // Offline, the switch is reset so that it does not show a journey that was never sent.
            switchCompat.setChecked(false);
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }
    }

    /**
     * Unlocks the spinners before the reply arrives, and stamps the end time in the same format as
     * the start. A reply with "update_sts" equal to "0" counts as success: it logs 0, stops the
     * duty service, removes jurneyId and busno and cancels the poll.
     */
    public void stopJourneyDetails() {
        selectRoute.setEnabled(true);
        selectBus.setEnabled(true);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String strt_jrny_dt = formatter.format(new Date());
        StopDutylistener = new StudentAsynckListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String userlogStatus = jsonObject.getString("update_sts");

                    if (userlogStatus.equalsIgnoreCase("0")) {
                        startduty.setText(getString(R.string.startjourney));
                        startduty.setTextColor(Color.parseColor("#E65100"));
                        details.setIsChecked("false");
                        helper.insertServiceLog(0);
                        ((MainActivity) getActivity()).stopDutyService();
                        // Without jurneyId, bus changes are refused and route selection writes
                        // routeid again.
                        sharedpreferences.edit().remove("jurneyId").commit();
                        sharedpreferences.edit().remove("busno").commit();
                        changeBusno.setVisibility(View.GONE);
                        Constant.showToast(context, "" + getResources().getString(R.string.jurneystop));
                        // handler is assigned only in setStepViewData(), which a rebuilt screen
                        // has not run.
                        if (handler != null) {
                            handler.removeCallbacks(runnable);
                        }

                    } else {
                        // The journey still runs: the switch and the locked spinners show it again.
                        switchCompat.setChecked(true);
                        selectRoute.setEnabled(false);
                        selectBus.setEnabled(false);
                        Constant.showToast(getActivity(), "Not Able to stop duty");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        String jid = sharedpreferences.getString("jurneyId", "");
        if (CheckNetworkConnection.isConnected(getActivity())) {
            StopJourneyDetailsAsynck stopduty = new StopJourneyDetailsAsynck(getActivity(), jid, strt_jrny_dt, StopDutylistener);
            stopduty.execute();
        } else {
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }
    }

    /**
     * Checks the route before the bus and shows one toast, for the first missing choice; either
     * failure unchecks the switch. busid must parse as an int, so the placeholder "0" fails
     * because 0 <= 0.
     */
    private boolean validate() {
        boolean valid = false;
        if (routeid.isEmpty()||routeid.equalsIgnoreCase("Null") || routeid.equalsIgnoreCase("0")) {
            Constant.showToast(getActivity(), "Please Select Route");
            switchCompat.setChecked(false);
        } else if (Integer.parseInt(busid)<=0) {
            Constant.showToast(getActivity(), "Please Select Bus");
            switchCompat.setChecked(false);
        }else {
            valid = true;
        }
        return valid;
    }

    /**
     * Creates a new Handler on the current thread's looper for each call. Calling run() directly
     * sends the first refresh at once, without waiting 45 s.
     */
    public void setStepViewData() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                selectDataForStepView();
                // The runnable reschedules itself every 45000 ms (45 s) until stopJourneyDetails()
                // or onDestroy() removes it.
                handler.postDelayed(this, 45000);
            }
        };
        runnable.run();
    }

    /**
     * Asks GetCurrentOutletStatus for the journey's recent stop status and turns
     * "outlet_recent_status" into step labels. A stop whose stop_sts is "1" counts as completed
     * and gets its arrival time appended, and the count of such stops sets the completed position.
     * Example: stops A (status 1, time t) and B (status 0) give the labels "A\n Arrival at : t",
     * "B" and "End", with position 1.
     */
    private void selectDataForStepView() {

        outletdetailas = new CurrentOutletListener() {
            @Override
            public void success(String result) {
                JSONArray jsonArray;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // An empty reply object leaves the step view as it was.
                    if (jsonObject.length() > 0) {
                        jsonArray = new JSONArray(jsonObject.getString("outlet_recent_status"));
                        ArrayList<CurrentOutletDetails> list = new ArrayList<>();
                        List<String> stepsBeanList = new ArrayList<>();
                        List<String> completedOutletlist = new ArrayList<>();
                        CurrentOutletDetails detailsDTO = new CurrentOutletDetails();
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject outletobject = jsonArray.getJSONObject(i);
                                String outletnames = outletobject.getString("outlet_name");
                                detailsDTO.setOutlet_name(outletnames);
                                detailsDTO.setStop_arrival_time(outletobject.getString("stop_arrival_time"));
                                detailsDTO.setStop_sts_dtl(outletobject.getString("stop_sts_dtl"));
                                detailsDTO.setStop_sts(outletobject.getString("stop_sts"));
                                detailsDTO.setOutlet_id(outletobject.getString("outlet_id"));
                                detailsDTO.setRoute_id(outletobject.getString("route_id"));
                                list.add(detailsDTO);
                                if (outletobject.getString("stop_sts").equalsIgnoreCase("1")) {
                                    completedOutletlist.add(outletobject.getString("outlet_name"));
                                  stepView.setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context,    R.drawable.visited));
                                    outletnames = outletnames+"\n Arrival at : "+outletobject.getString("stop_arrival_time");
                                } else if (outletobject.getString("stop_sts").equalsIgnoreCase("2")) {
                                    stepView.setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context, R.drawable.attenntion_icon));

                                }else if(outletobject.getString("stop_sts").equalsIgnoreCase("0")){
                                    stepView.setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context, R.drawable.default_icon));
                                }
                                stepsBeanList.add(outletnames);

                            }
                            // "End" is added only when at least one stop came back, so an empty
                            // list draws no steps.
                            if (jsonArray.length() > 0) {
                                stepsBeanList.add("End");
                            }

                            setData(stepsBeanList, completedOutletlist);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        try {
            if (CheckNetworkConnection.isConnected(context)) {
                String jid = sharedpreferences.getString("jurneyId", "");
                if (jid != null) {
                    GetCurrentOutletStatus outletstatus = new GetCurrentOutletStatus(context, jid, userid, routeid, outletdetailas);
                    outletstatus.execute();
                } else {
                    Constant.showToast(getActivity(), "Journey has not started yet");
                }
            } else {
                Constant.showToast(getActivity(), getString(R.string.check_connection));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * completedOutletlist.size() sets how many steps are drawn as done. The count takes every stop
     * with status "1", wherever it sits in the list.
     */
    private void setData(List<String> stepsBeanList, List<String> completedOutletlist) {
        stepView
                .setStepsViewIndicatorComplectingPosition(completedOutletlist.size())
                .reverseDraw(false)
                .setStepViewTexts(stepsBeanList)
                .setLinePaddingProportion(0.85f)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(context, android.R.color.black))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(context, R.color.black))
                .setStepViewComplectedTextColor(ContextCompat.getColor(context, android.R.color.black))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(context, R.color.black))
                .setTextSize(15);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The status poll ends with this screen.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
