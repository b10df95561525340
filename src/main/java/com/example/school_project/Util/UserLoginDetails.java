/*
 * Wraps the private "userdetails" SharedPreferences file. It stores a username with a PBKDF2 hash
 * of the password salted by that name, plus a login flag. Getters read these values back with ""
 * or false as defaults, and logOutUser empties the whole file. LoginRole lives only in a static
 * field, shared by all instances and never written to preferences.
 */
package com.example.school_project.Util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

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
        // The name is the salt, so the same password stored under a different name gives a
        // different hash.
        editor.putString(PASSWORD,hash(name,password));

        // commit writes synchronously; its boolean result is ignored.
        editor.commit();
    }
    public void loginUser(String name,String password,boolean islogin){
        editor.putString(USERNAME,name);
        editor.putString(PASSWORD,hash(name,password));
        editor.putBoolean(ISLOGIN,islogin);

        editor.commit();
    }
    /**
     * Only a salted one-way hash of the password is kept: the app needs to know that one was given,
     * never the password itself.
     */
    private static String hash(String name,String password){
        // PBKDF2-HMAC-SHA1 runs 10000 iterations and yields 256 bits, which is 32 bytes. Those
        // Base64-encode to 44 characters (11 groups of 4) with no line break.
        try {
            byte[] key=SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(),name.getBytes(),10000,256)).getEncoded();
            return Base64.encodeToString(key,Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
    public String getUserName(){
        String name=sharedPreferences.getString(USERNAME,"");
        return name;
    }
    /**
     * Returns the stored hash, or "" if none is stored, never the original password.
     */
    public String getUserPassword(){
        String password=sharedPreferences.getString(PASSWORD,"");
        return password;
    }

    public boolean isUserLogedIn(){
        boolean isloged=sharedPreferences.getBoolean(ISLOGIN,false);
        return isloged;
    }
    public boolean isChecked(){
        // The key is whatever string setIsChecked last gave this instance; that key itself is not
        // persisted.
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
        // Removes every key in the file, so afterwards isUserLogedIn is false and both getters
        // return "".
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
