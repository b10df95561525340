/*
 * Holds one AlertDialog reference and has no behaviour of its own.
 */
package com.example.school_project.Util;

import android.app.AlertDialog;

public class Alert_SelectUser_info {
    AlertDialog alertDialog;
}
