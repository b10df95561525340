/*
 * Shows a parent's bus route dashboard: it loads the user's approved routes into a spinner,
 * fetches vehicle and driver details for the chosen route, then polls the stop status of the
 * running journey every 45 seconds to draw a vertical step list. Route name, driver_id and
 * journey_id pass through one shared preferences file, which restores the last route and feeds the
 * status request. The current-location array from the latest poll backs the blinking location
 * icon, which opens Google Maps at the last reported point. The driver buttons open a bottom sheet
 * with the stored bus and driver strings.
 */
package com.example.school_project.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baoyachi.stepview.VerticalStepView;
import com.example.school_project.AsynckTask.GetApprovedRouteAsynck;
import com.example.school_project.AsynckTask.GetCurrentOutletStatus;
import com.example.school_project.AsynckTask.GetTrackingVehicelDetails;
import com.example.school_project.DTO.CurrentOutletDetails;
import com.example.school_project.DTO.StopDetailsDTO;
import com.example.school_project.DTO.UserDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.R;
import com.example.school_project.Util.CheckNetworkConnection;
import com.example.school_project.Util.Constant;
import com.example.school_project.Util.DateTimeFormater;
import com.example.school_project.listener.Asynck;
import com.example.school_project.listener.AsynckListener;
import com.example.school_project.listener.CurrentOutletListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserDashboardFragment extends Fragment implements View.OnClickListener{
    Context context;
    @Bind(R.id.team_location)
    ImageView teamlocation;
    ArrayList<StopDetailsDTO> arrayList;
    DBHelper helper;
    @Bind(R.id.step_view0)
    VerticalStepView stepView;
    @Bind(R.id.idSelectroute)
    Spinner routespinner;
    @Bind(R.id.idViewDriverDetails)
    Button btnViewDriverDtls;
    @Bind(R.id.idArrowUp)
    ImageView imgArrowUp;
    /**
     * The bus and driver strings start as "--" and are only overwritten by a tracking response
     * that has driver_id, so the bottom sheet shows "--" until then.
     */
    String latitude,longitude,user_id,last_loc_time,driver_id="0",routeid,journey_id,
            busnumber="--",busType="--",driver_name="--",driver_contact="--",pro_pic="--",contact_No;
    SharedPreferences sharedpreferences;
    CurrentOutletListener outletdetailas;
    Handler handler;
    Runnable runnable;
    AsynckListener listener;
    Asynck trackingListener;
    ArrayList<UserDetailsDTO> userArray;
    /**
     * currentLocation starts as an empty array so the location icon click has a length to test
     * before any poll has answered.
     */
    JSONArray routearray,currentLocation=new JSONArray();
    JSONObject routedetails;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_dashboard, container, false);
        // Binding must come before putAnimation and the listener setup, since both use the
        // annotated view fields.
        ButterKnife.bind(this,view);
        putAnimation();
        context=getActivity();
        Animation anim = new AlphaAnimation(0.5f, 0.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        teamlocation.startAnimation(anim);
        arrayList = new ArrayList<>();

        helper=new DBHelper(getActivity());
        userArray=helper.getUserDetails();
        // getUserDetails must return at least one row, because get(0) on an empty list throws
        // here.
        user_id=userArray.get(0).getUser_id();
        btnViewDriverDtls.setOnClickListener(this);
        imgArrowUp.setOnClickListener(this);

        // This only starts the request, and the route list callback later reads sharedpreferences,
        // so the assignment below must be done before that callback runs.
        setDataToSpinner();
        teamlocation.setOnClickListener(this);
        // This one file holds the chosen route name, driver_id and journey_id.
        sharedpreferences=context.getSharedPreferences("routePrefrences_parent",Context.MODE_PRIVATE);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The poll ends with the view. Coming back selects the saved route, which starts it again.
        if (handler!=null)
        {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v==teamlocation)
        {
            // currentLocation stays empty until a status poll answers with a non-empty object, so
            // before a route is tracked this click only shows the "Select Route" toast.
            if (currentLocation.length()>0)
            {
                redirectToMap();
            }
            else
            {
                Constant.showToast(getActivity(),"Select Route");
            }
        }
        if (v==btnViewDriverDtls ||v==imgArrowUp)
        {
            try
            {
                // Before the route adapter is set, getSelectedItem returns null and toString
                // throws, so the catch shows the requestApproval alert instead of the sheet, while
                // position 0, "Select Route", gets a toast.
                if (!routespinner.getSelectedItem().toString().equalsIgnoreCase("Select Route"))
                {   //      .......Calling BottomSheet to show Driver and Bus Details......
                    DriverDetails_BottomsheetFragment fragment=new DriverDetails_BottomsheetFragment();
                    Bundle bundle=new Bundle();
                    // These are whatever the last tracking response stored, or "--" if none has
                    // filled them.
                    bundle.putString("bus_number",busnumber);
                    bundle.putString("bus_type",busType);
                    bundle.putString("driver_name",driver_name);
                    bundle.putString("driver_contact",driver_contact);
                    bundle.putString("pro_pic",pro_pic);
                    fragment.setArguments(bundle);
                    fragment.show(getFragmentManager(),fragment.getTag());
                }
                else
                {
                    Constant.showToast(getActivity(),"Please Select Route to get Driver Details.");
                }
            }
            catch (Exception e)
            {
                Constant.showAlertt(getActivity(),getString(R.string.requestApproval));
                e.printStackTrace();
            }
        }
    }


    /**
     * Fetches approved routes for user_id through GetApprovedRouteAsynck; the callback fills the
     * spinner only when the result is a JSON array with at least one route, shows reqApproval on
     * an empty array and only prints the stack trace when the result does not parse.
     */
    public void setDataToSpinner()
    {
        listener = new AsynckListener() {
            @Override
            public void success(String result) {
                try {
                    routearray = new JSONArray(result);
                    if (routearray.length()>0)
                    {
                        setDataTorouteSpinner(routearray);
                    }
                    else
                    {
                        Constant.showAlertt(getActivity(),getString(R.string.reqApproval));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        };
        // Without a connection no request is made, and the spinner keeps no adapter until this
        // method is called again.
        if (CheckNetworkConnection.isConnected(getActivity())) {
            new GetApprovedRouteAsynck(getActivity(),user_id, listener).execute();
        } else {
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setDataTorouteSpinner(JSONArray array)
    {
        // routelist and routeIds are index-aligned, with position 0 as the "Select Route"/"0"
        // placeholder; for example [{route_name:"North", route_id:5}] gives ["Select
        // Route","North"] and ["0","5"], so picking position 1 sets routeid to "5".
        final ArrayList<String> routelist = new ArrayList<>();
        final ArrayList<String> routeIds = new ArrayList<>();
        try {
            routelist.add("Select Route");
            routeIds.add("0");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                routelist.add("" + object.getString("route_name"));
                routeIds.add("" + object.get("route_id"));
            }

            // If the fragment has no activity, requireNonNull throws and the outer catch leaves
            // the spinner without an adapter.
            ArrayAdapter<String> routeAdapter = new ArrayAdapter<>(Objects.requireNonNull(getActivity()),
                    android.R.layout.simple_spinner_item, routelist);
            routeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            routespinner.setAdapter(routeAdapter);

            String routeName_parent = sharedpreferences.getString("routeName_parent", "");
            if (!routeName_parent.isEmpty())
            {
                // getPosition matches by name, so with two routes of the same name the first one
                // is picked, and a saved name no longer in the list gives -1.
                int selection = routeAdapter.getPosition(routeName_parent);
                routespinner.setSelection(selection);
            }

            routespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try
                    {
                        routeid = routeIds.get(pos);
                        // Only positive ids are saved, so picking the placeholder never overwrites
                        // the stored route name, and an id that is not a number throws after
                        // routeid is set, skipping both the save and tracking.
                        if (Integer.parseInt(routeIds.get(pos)) > 0)
                        {
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString("routeName_parent", "" + routelist.get(pos));
                            editor.commit();
                        }
                        // Any id other than "0" starts tracking, and picking the placeholder
                        // leaves whatever poll is running untouched.
                        if(!routeid.equalsIgnoreCase("0"))
                        {
                            vehicalTrackingDetails();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Requests tracking data for user_id and routeid, where the response carries
     * routestopMasterList and routedetails as JSON-encoded strings that are parsed a second time,
     * and a routedetails without driver_id counts as no started journey.
     */
    public  void vehicalTrackingDetails()  {
        trackingListener = new Asynck() {
            @Override
            public void success(String result) {
                try {

                    JSONObject object=new JSONObject(result);
                    JSONArray RouteStopMasterList=new JSONArray(object.getString("routestopMasterList"));
                  routedetails=new JSONObject(object.getString("routedetails"));

                    if (routedetails.has("driver_id"))
                    {
                        // getString throws when any of these four keys is missing, and the catch
                        // then skips saving and polling for that response.
                        driver_id=routedetails.getString("driver_id");
                        journey_id=routedetails.getString("journey_id");
                        busnumber=routedetails.getString("v_reg_num");
                        busType=routedetails.getString("vehicle_type");
                        // Without user_first_name the driver name and contact keep their previous
                        // values, and pro_pic does the same when its key is absent.
                        if (routedetails.has("user_first_name"))
                        {
                            driver_name = routedetails.getString("user_first_name") + " " + routedetails.getString("user_last_name");
                            driver_contact=routedetails.getString("user_ph_no");

                            contact_No=routedetails.getString("user_ph_no");
                        }
                        if (routedetails.has("pro_pic"))
                        {
                            pro_pic=routedetails.getString("pro_pic");
                        }
                        // driver_id and journey_id must reach preferences before the fetch,
                        // because selectDataForStepView reads them from there rather than from
                        // these fields; commit writes them before returning.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putString("driver_id",""+driver_id);
                        editor.putString("journey_id",""+journey_id);
                        editor.commit();
                        // This fetches once, then setStepViewData fetches again straight away and
                        // keeps repeating every 45 s.
                        selectDataForStepView();
                        setStepViewData();
                    }
                    else
                    {
                        // With no driver_id the journey counts as not started, so any poll left
                        // from an earlier route or response is stopped.
                        Constant.showToast(context,"Journey is not started!");
                        if (handler!=null)
                        {
                            handler.removeCallbacks(runnable);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if(CheckNetworkConnection.isConnected(context)){
            new GetTrackingVehicelDetails(context,user_id,routeid,trackingListener).execute();

        }else {
            Constant.showToast(context, getString(R.string.check_connection));
        }
    }

    /**
     * Runs the status fetch at once, then re-posts itself every 45000 ms (45 s) until
     * removeCallbacks(runnable) is called. A poll started before for another route or response ends
     * first.
     */
    public void setStepViewData()
    {
        if (handler!=null)
        {
            handler.removeCallbacks(runnable);
        }
        handler=new Handler();
        runnable =new Runnable() {
            @Override
            public void run() {
                selectDataForStepView();
                handler.postDelayed(this,45000);
            }
        };
        runnable.run();

    }

    /**
     * Fetches the current stop status for the stored journey and, on a non-empty response,
     * replaces currentLocation and redraws the step view.
     */
    private void selectDataForStepView()
    {
        CurrentOutletListener outletListener = new CurrentOutletListener() {
            @Override
            public void success(String result) {
                try
                {
                    JSONObject object=new JSONObject(result);
                    ArrayList<CurrentOutletDetails> datalist=new ArrayList<>();
                    List<String> data = new ArrayList<>();
                    List<String> complete = new ArrayList<>();

                    // An empty object, such as {}, leaves the step view and currentLocation as
                    // they were.
                    if (object.length()>0)
                    {
                        // Both keys hold JSON arrays encoded as strings, so each one is parsed a
                        // second time.
                        JSONArray outlet_recent_status=new JSONArray(object.getString("outlet_recent_status"));
                        JSONArray currentLocation_array=new JSONArray(object.getString("currentlocation"));
                        currentLocation=currentLocation_array;

                        CurrentOutletDetails details=new CurrentOutletDetails();
                        try
                        {
                            for (int i=0;i<outlet_recent_status.length();i++)
                            {
                                JSONObject outletobject=outlet_recent_status.getJSONObject(i);

                                String value=outletobject.getString("outlet_name");
                                details.setOutlet_name(value);
                                details.setStop_arrival_time(outletobject.getString("stop_arrival_time"));
                                details.setStop_sts_dtl(outletobject.getString("stop_sts_dtl"));
                                details.setStop_sts(outletobject.getString("stop_sts"));
                                details.setOutlet_id(outletobject.getString("outlet_id"));
                                details.setRoute_id(outletobject.getString("route_id"));
                                datalist.add(details);

                                // For example, statuses "1","1","0" for stops A, B, C give
                                // complete = [A, B] and data = ["A\n Arrival at : t1", "B\n
                                // Arrival at : t2", "C", "End"], so setData marks two steps done,
                                // and only status "1" stops get an arrival time in their label.
                                if (outletobject.getString("stop_sts").equalsIgnoreCase("1"))
                                {
                                    complete.add(outletobject.getString("outlet_name"));
                                    value= value +'\n'+" Arrival at : "+outletobject.getString("stop_arrival_time");
                                    stepView.setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(context, R.drawable.visited))//设置CompletedTaskIcon
                                            .ondrawIndicator();
                                }
                                else if (outletobject.getString("stop_sts").equalsIgnoreCase("2"))
                                {
                                    stepView.setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(context, R.drawable.attenntion_icon));//设置AttentionIcon
                                }
                                else if (outletobject.getString("stop_sts").equalsIgnoreCase("0"))
                                {
                                    stepView.setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(context, R.drawable.default_icon));//设置DefaultIcon
                                }
                                // A status other than "0", "1" or "2" still adds the stop name,
                                // with no icon call.
                                data.add(value);
                            }
                            // "End" is always appended, so the step list has one more entry than
                            // there are stops.
                            data.add("End");
                            setData(data,complete);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        if (CheckNetworkConnection.isConnected(context))
        {
             // These local values hide the fields and come from preferences written by
             // vehicalTrackingDetails, and only the exact value "0" stops the request.
             String driver_id=sharedpreferences.getString("driver_id","");
             String journey_id=sharedpreferences.getString("journey_id","");
             if (!driver_id.equalsIgnoreCase("0"))
             {
                 new GetCurrentOutletStatus(context,journey_id,driver_id,routeid,outletListener).execute();
             }
            else
             {
                 Constant.showToast(context,"Journey is not started!");
             }
        }
        else
        {
            Constant.showToast(getActivity(), getString(R.string.check_connection));
        }

    }
    /**
     * Sets the step texts, one per entry including the trailing "End", together with line and text
     * colours and size, in one chained call.
     */
    private void setData(List<String> listdata,List<String> complete) {
        // The position counts visited stops, whatever their place in the list.
        stepView
                .setStepsViewIndicatorComplectingPosition(complete.size())
                .reverseDraw(false)
                .setStepViewTexts(listdata)
                .setLinePaddingProportion(0.85f)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(context, android.R.color.black))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(context, R.color.black))
                .setStepViewComplectedTextColor(ContextCompat.getColor(context, android.R.color.black))
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(context, R.color.black))
                .setTextSize(15);
    }

    /**
     * The alpha runs from 0.5 to 0.0 over 300 ms and then reverses, forever, so the icon fades
     * from half opacity to invisible and back every 600 ms.
     */
    public void putAnimation()
    {
        Animation anim = new AlphaAnimation(0.5f, 0.0f);
        anim.setDuration(300); //You can manage the blinking time with this parameter
        anim.setInterpolator(new LinearInterpolator());
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);
        teamlocation.startAnimation(anim);
    }

    public void redirectToMap()
    {
        try
        {
            if (currentLocation.length()>0)
            {
                // Each entry overwrites the same three fields, so only the last one is shown; with
                // two points the map opens at the second.
                for (int j = 0; j < currentLocation.length(); j++) {
                    JSONObject obj = currentLocation.getJSONObject(j);
                    latitude = obj.getString("device_lat");
                    longitude = obj.getString("device_long");
                    last_loc_time = DateTimeFormater.yyyyMMddHHmmssToddMMyyyHHmmss(obj.getString("last_loc_time"));
                }
                // The geo URI drops a pin at latitude,longitude and labels it with the bracketed
                // last location time, formatted through DateTimeFormater.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=loc:"+latitude+","+longitude + "(Last Location Time : "+last_loc_time+")");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage limits the intent to Google Maps, and if that app is missing
                // startActivity throws ActivityNotFoundException, which the catch only prints.
                mapIntent.setPackage("com.google.android.apps.maps");
                getActivity().startActivity(mapIntent);
            }
            else
            {
                Constant.showToast(getActivity(),"Location Details Not Found");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


}
