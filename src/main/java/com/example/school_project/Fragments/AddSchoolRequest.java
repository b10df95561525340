/*
 * A screen where the user picks a city and a school, enters one or more children, and submits them
 * as a request. onCreateView fills the school and state spinners with placeholders and starts an
 * asynchronous city fetch; when the cities arrive, choosing one stores cityId and fetches that
 * city's schools, and choosing a school stores vendorId. The add button opens a dialog that
 * appends children to the shared list shown in the RecyclerView. The send button validates, then
 * posts city, user and vendor ids. The returned request id is posted with the children as JSON,
 * and the list is cleared on success.
 */
package com.example.school_project.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.school_project.Adapters.AddStudentsAdapter;
import com.example.school_project.AsynckTask.CityListAsynck;
import com.example.school_project.AsynckTask.GetVendorListAsynck;
import com.example.school_project.AsynckTask.UserRequestAsynck;
import com.example.school_project.AsynckTask.UserRequestDetailsAsynck;
import com.example.school_project.DTO.StudentDetailsDTO;
import com.example.school_project.Helper.DBHelper;
import com.example.school_project.MainActivity;
import com.example.school_project.R;
import com.example.school_project.Util.Constant;
import com.example.school_project.listener.Asynck;
import com.example.school_project.listener.AsynckListener;
import com.example.school_project.listener.RegistrationListener;
import com.example.school_project.listener.StudentAsynckListener;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSchoolRequest extends Fragment implements  View.OnClickListener{
    @Bind(R.id.idSelectState)
    Spinner selectState;
    @Bind(R.id.idSelectCity)
    Spinner selectCity;
    @Bind(R.id.idSelectschool)
    Spinner selectSchool;
    @Bind(R.id.idAddStudent)
    RecyclerView recyclerView;
    @Bind(R.id.id_AddStudent)
    Button addstudent;
    @Bind(R.id.idSendRequest)
    Button sendRequest;
    /**
     * Children entered in the dialog; it backs the RecyclerView adapter and is serialised by
     * sendStudentAddData, then cleared after a successful submit.
     */
    ArrayList<StudentDetailsDTO> list;
    /**
     * array holds the parsed city list once it arrives and schoolArray the latest school list; on
     * a first view creation array is still null.
     */
    JSONArray array,schoolArray;
    RegistrationListener listener;
    AlertDialog alertDialog;
    /**
     * Input fields of the most recently opened child dialog; each studentData call replaces them,
     * and the validation and clear methods read these references.
     */
    EditText id,name,standard;
    DBHelper helper;
    StudentDetailsDTO dto;
    Asynck requestListener;
    AsynckListener asynckListener;
    StudentAsynckListener studlistener;
    AddStudentsAdapter adapter;
    /**
     * cityId and vendorId hold the id paired with the current spinner position. The placeholder
     * at position 0 maps to "0".
     */
    String cityId,vendorId,requestId,userId;
    /**
     * The hosting activity, captured in onCreateView; studentData casts it to MainActivity to get
     * a LayoutInflater.
     */
    Context context;
    public AddSchoolRequest() {
        // Required empty public constructor
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View v= inflater.inflate(R.layout.fragment_add_school_request, container, false);
        ButterKnife.bind(this,v);
        list = new ArrayList<>();
        context = getActivity();
        helper=new DBHelper(context);
        // With array still null on a first creation, the school spinner gets only its placeholder,
        // so Validation always finds a selected school item.
        setDataToSchoolSpinner(array);
        setDataToStateSpinner(array);
        // The city fetch is asynchronous, so the city spinner has no adapter until its result
        // arrives.
        addCityData();
        addstudent.setOnClickListener(this);
        sendRequest.setOnClickListener(this);
        return v ;
    }


    /**
     * Both buttons share this listener and are told apart by identity; Requestvalidation repeats
     * the city and school checks before also requiring at least one child.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onClick(View v) {
        if (v==addstudent) {
            if (Validation()) {
                studentData(context);
            }
        }
        if(v==sendRequest){
            if (Requestvalidation()) {
                sendAdminRequest();
            }
        }
    }


    /**
     * Gives the state spinner a single "Select State" entry paired with id "0".
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setDataToStateSpinner(JSONArray array) {
        final ArrayList<String> list=new ArrayList<>();
        final ArrayList<String> stateidlist =new ArrayList<>();
        try {
            list.add("Select State");
            stateidlist.add("0");

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, list);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            selectState.setAdapter(adapter1);
            selectState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stateidlist.get(position);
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
     * Names and ids are kept in two parallel lists, with the placeholder pair at index 0, so a
     * spinner position indexes both. Example: a result holding one object with id 7 and name A
     * gives names ["Select City","A"] and ids ["0","7"]. Picking position 1 sets cityId to "7" and
     * fetches the schools of city "7". The adapter is set only after the loop, so a null array or
     * an entry missing "name" or "id" throws, is caught, and leaves the spinner as it was.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setDataToCitySpinner(JSONArray array) {
        final ArrayList<String> list=new ArrayList<>();
        final ArrayList<String> cityidlist =new ArrayList<>();
        try {
            list.add("Select City");
            cityidlist.add("0");
            for (int j = 0; j < array.length(); j++) {

                JSONObject jsonObject = array.getJSONObject(j);
                list.add(""+jsonObject.getString("name"));
                cityidlist.add(""+jsonObject.get("id"));
            }
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, list);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            selectCity.setAdapter(adapter1);
            selectCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        cityId=cityidlist.get(position);
                        // Position 0 passes "0" as well, so a school fetch runs even for the
                        // placeholder.
                        addStudentData(cityidlist.get(position));

                    }catch (Exception e){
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
     * Called on creation and again after each school fetch; every call replaces the adapter and
     * the listener, so vendorId always follows the list most recently shown. Entries need
     * "vendor_name" and "vendor_id"; a bad entry throws before setAdapter, and the previous list
     * stays.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setDataToSchoolSpinner(JSONArray array) {
        final ArrayList<String> list=new ArrayList<>();
        final ArrayList<String> schoollistid =new ArrayList<>();
        try {
            list.add("Select School");
            schoollistid.add("0");
            // Before any city is chosen there is no school list, and only the placeholder shows.
            for (int j = 0; array != null && j < array.length(); j++) {

                JSONObject jsonObject = array.getJSONObject(j);
                list.add(""+jsonObject.getString("vendor_name"));
                schoollistid.add(""+jsonObject.get("vendor_id"));
            }
            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(Objects.requireNonNull(getActivity()), android.R.layout.simple_spinner_item, list);
            adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            selectSchool.setAdapter(adapter1);
            selectSchool.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    vendorId=schoollistid.get(position);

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
     * Opens the child-entry dialog; the cast requires context to be a MainActivity, otherwise the
     * exception is caught and no dialog appears. The Add button is a view inside the dialog, not a
     * dialog button, so the dialog stays open and several children can be entered one after
     * another.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void studentData(Context context) {
        try {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            LayoutInflater layoutinflater = ((MainActivity)context).getLayoutInflater();
            alertDialog.setTitle("Add Child Information");
            View convertView =layoutinflater.inflate(R.layout.add_student_info, null);
            id=(EditText)convertView.findViewById(R.id.id_stud);
            id.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)}); //limit for 11 digits
            name=(EditText)convertView.findViewById(R.id.stud_name);
            standard=(EditText)convertView.findViewById(R.id.stud_standard);
            standard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});//limit for 10 characters
            // The name is capped at 20 characters.
            name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            Button add=(Button)convertView.findViewById(R.id.add_student);
            dto =new StudentDetailsDTO();
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when all three fields pass does a new entry go into list; the fields
                    // are then cleared for the next child.
                    if (studentinfoValidation()) {
                        try {
                            StudentDetailsDTO dto = new StudentDetailsDTO();
                            dto.setId(id.getText().toString());
                            dto.setName(name.getText().toString());
                            dto.setStandard(standard.getText().toString());
                            list.add(dto);
                            if(list.size()>0){
                                clear();
                                Constant.showToast(getActivity(),""+getResources().getString(R.string.s_info_success_msg));
                                // A new adapter and layout manager are attached on every add, so
                                // the RecyclerView always shows the whole list, including earlier
                                // entries.
                                adapter = new AddStudentsAdapter(getActivity(), list);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(linearLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Closing the dialog keeps every child already added to list.
            alertDialog.setNegativeButton("Close ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.setView(convertView);
            alertDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Starts the city fetch; a reply that is not a JSON array raises JSONException, which is
     * caught, and the city spinner stays without entries.
     */
    public void addCityData() {
        listener = new RegistrationListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void success(String result) {
                try {
                    array = new JSONArray(result);
                    setDataToCitySpinner(array);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new CityListAsynck(getActivity(), listener).execute();
    }


    /**
     * ci is the chosen city id sent with the school request; the reply replaces the school
     * spinner's entries.
     */
    public void addStudentData(String ci) {
        asynckListener = new AsynckListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void success(String result) {
                try {
                    schoolArray = new JSONArray(result);
                    setDataToSchoolSpinner(schoolArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        new GetVendorListAsynck(getActivity(),ci, asynckListener).execute();
    }

    /**
     * First step of a two-step submit: a reply whose status equals "success", ignoring case,
     * yields request_id, which the second step needs. Any other status does nothing further, and a
     * missing key throws JSONException, which is caught.
     */
    public void sendAdminRequest() {
         requestListener = new Asynck() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equalsIgnoreCase("success")) {
                        requestId=jsonObject.getString("request_id");
                        sendStudentAddData(requestId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // The user id is taken from the first record helper.getUserDetails returns.
        userId=helper.getUserDetails().get(0).getUser_id();
        new UserRequestAsynck(getActivity(),cityId,userId,vendorId, requestListener).execute();
    }


    /**
     * Serialises every child into one JSON array. Example: one child with id "12", name "A" and
     * standard "5" becomes a one-element array whose object maps s_name to "A", s_registration_id
     * to "12" and s_grade to "5". It posts that array with reqId.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void sendStudentAddData(String reqId) {
        JSONArray jsonArray=new JSONArray();
        try {

            for (int i=0;i<list.size();i++){
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("s_name", list.get(i).getName());
                jsonObject.put("s_registration_id", list.get(i).getId());
                jsonObject.put("s_grade", list.get(i).getStandard());
                jsonArray.put(jsonObject);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        studlistener = new StudentAsynckListener() {
            @Override
            public void success(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // This step treats status "true", ignoring case, as success, unlike the
                    // "success" check in sendAdminRequest.
                    if (jsonObject.getString("status").equalsIgnoreCase("true")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Your Request has been send succesfully. Kindly wait for Approval.");
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        // adapter is set here because Requestvalidation needs a non-empty list,
                        // and only the dialog's add path fills list and creates adapter.
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
        }
        };
        new UserRequestDetailsAsynck(getActivity(),jsonArray.toString(),reqId,studlistener).execute();
    }

    /**
     * Returns true only when a city and a school are chosen and at least one child is in list;
     * each failure shows its own toast.
     */
    public boolean Requestvalidation(){
        boolean b = false;
        if(Validation()){
            if (list.size()<=0) {
                Constant.showToast(getActivity(), "" + getResources().getString(R.string.student_info_err_msg1));
            }
            else {
                b=true;
            }
        }
        return b;
    }


    /**
     * Rejects a selection whose shown text equals a placeholder, ignoring case, so these literals
     * must match the placeholders the spinner methods add. The checks run in order and show only
     * the first failure.
     */
    public boolean Validation() {
        // The city spinner holds nothing until the city list has arrived.
        String citySpinnerValue = String.valueOf(selectCity.getSelectedItem());
        String schoolSpinnerValue = selectSchool.getSelectedItem().toString();
        boolean b=false;
        if (selectCity.getSelectedItem() == null || citySpinnerValue.equalsIgnoreCase("Select City")) {
            Constant.showToast(getActivity(), "" + getResources().getString(R.string.cityselecterr_msg));
        }
        else if (schoolSpinnerValue.equalsIgnoreCase("Select School")) {
            Constant.showToast(getActivity(), "" + getResources().getString(R.string.schoolselecterr_msg));
        }
        else{
            b=true;
        }
        return b;
    }

    /**
     * Fields are trimmed first, so whitespace-only input is rejected; id, name and standard are
     * checked in that order and only the first failure is shown.
     */
    public boolean studentinfoValidation(){
        String s_Id = id.getText().toString().trim();
        String s_Name = name.getText().toString().trim();
        String s_Standard = standard.getText().toString().trim();
        boolean b=false;
        if (isNullOrEmpty(s_Id)) {
            Constant.showToast(getActivity(), "" + getResources().getString(R.string.sid_err_msg));
        }
        else if (isNullOrEmpty(s_Name)) {
            Constant.showToast(getActivity(), "" + getResources().getString(R.string.sname_err_msg));
        }
        else if(isNullOrEmpty(s_Standard)){
            Constant.showToast(getActivity(), "" + getResources().getString(R.string.sstd_err_msg));
        }
        else{
            b=true;
        }
        return b;
    }

    /**
     * Empties the dialog's three fields and resets their hints so the next child can be typed in.
     */
    public void clear(){
        id.getText().clear();
        name.getText().clear();
        standard.getText().clear();
        id.setHint(" Student Id* ");
        name.setHint("Student Name* ");
        standard.setHint("Student Standard* ");
    }

    /**
     * Returns true for null or "" only; "  " counts as non-empty, which is why callers trim before
     * calling.
     */
    public static boolean isNullOrEmpty(String str) {
        if(str != null && !str.isEmpty())
            return false;
        return true;
    }

}
