package com.example.school_project.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class UserLoginDetails {

    public static final String MyPREFERENCES = "userdetails" ;
    public static final String USERNAME = "Name";
    public static final String PASSWORD = "Password";
    private String ISLOGIN="login";
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    Context context;
    String isChecked;
    private static String LoginRole;

    public UserLoginDetails(Context context){
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
         editor = sharedPreferences.edit();

    }

    public void storeUser(String name,String password,String mobno){
        editor.putString(USERNAME,name);
        editor.putString(PASSWORD,password);

        editor.commit();
    }
    public void loginUser(String name,String password,boolean islogin){
        editor.putString(USERNAME,name);
        editor.putString(PASSWORD,password);
        editor.putBoolean(ISLOGIN,islogin);

        editor.commit();
    }
    public String getUserName(){
        String name=sharedPreferences.getString(USERNAME,"");
        return name;
    }
    public String getUserPassword(){
        String password=sharedPreferences.getString(PASSWORD,"");
        return password;
    }

    public boolean isUserLogedIn(){
        boolean isloged=sharedPreferences.getBoolean(ISLOGIN,false);
        return isloged;
    }
    public boolean isChecked(){
        boolean ischecked=sharedPreferences.getBoolean(isChecked,false);
        return ischecked;

    }

    public String getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void logOutUser(){
        editor.clear();
        editor.commit();
    }

    public static String getLoginRole() {
        return LoginRole;
    }

    public static void setLoginRole(String loginRole) {
        LoginRole = loginRole;
    }
}
