/*
 * Holds a user's profile as thirteen strings: identity, role code and role name, first and last
 * names, phone and email, vendor, reporting line, designation, department, and did. Every accessor
 * reads or writes its own field unchanged, with no validation, so unset values stay null.
 */
package com.example.school_project.DTO;

public class UserDetailsDTO {

    /**
     * The fields are package-private, so classes in this package can bypass these accessors.
     */
    String user_id;
    String user_name;
    /**
     * user_role and user_role_name are separate fields, and setting one never updates the other,
     * so callers must keep them consistent.
     */
    String user_role;
    String user_first_name;
    String user_last_name;
    String user_ph_no;
    String user_email_id;
    String user_vendor_id;
    String reporting_into;
    String user_designation;
    /**
     * did is stored exactly as given, and nothing in this class relates it to dept_id or to the
     * other identifiers.
     */
    String dept_id;
    String did;
    String user_role_name;




    /**
     * The semicolons after these method bodies are empty member declarations and have no effect.
     */
    public  String getUser_id() {
        return user_id;
    };

    public String getUser_name(){
        return user_name;
    };

    public String getUser_role(){
        return user_role;
    };

    public String getUser_first_name(){
        return user_first_name;
    };

    public String getUser_last_name(){
        return user_last_name;
    };

    public String getUser_ph_no(){
        return user_ph_no;
    };

    public String getUser_email_id(){
        return user_email_id;
    };

    public String getUser_vendor_id(){
        return user_vendor_id;
    };

    public String getReporting_into(){
        return reporting_into;
    };

    public String getUser_designation(){
        return user_designation;
    };

    public String getDept_id(){
        return dept_id;
    };

    public String getDid(){
        return did;
    };

    public void setUser_id(String user_id){
        this.user_id=user_id;
    };

    public void setUser_name(String user_name){
        this.user_name=user_name;
    };

    public void setUser_role(String user_role){
        this.user_role=user_role;
    };

    public void setUser_first_name(String user_first_name){
        this.user_first_name=user_first_name;
    };

    public void setUser_last_name(String user_last_name){
        this.user_last_name=user_last_name;
    };

    public void setUser_ph_no(String user_ph_no){
        this.user_ph_no=user_ph_no;
    };

    public void setUser_email_id(String user_email_id){
        this.user_email_id=user_email_id;
    };

    public void setUser_vendor_id(String user_vendor_id){
        this.user_vendor_id=user_vendor_id;
    };

    public void setReporting_into(String reporting_into){
        this.reporting_into=reporting_into;
    };

    public void setUser_designation(String user_designation){
        this.user_designation=user_designation;
    };

    public void setDept_id(String dept_id){
        this.dept_id=dept_id;
    };

    public void setDid(String did){
        this.did=did;
    };

    public String getUser_role_name() {
        return user_role_name;
    }

    public void setUser_role_name(String user_role_name) {
        this.user_role_name = user_role_name;
    }
}
