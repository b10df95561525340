/*
 * Uploads a profile picture. The constructor stores the user id as the only form pair and keeps
 * the picture's path. The override of send makes the background step post a multipart body
 * carrying the file under pro_pic, where other tasks post a form-encoded one.
 */
package com.example.school_project.AsynckTask;

import android.content.Context;

import com.example.school_project.Util.ServerDataManager;
import com.example.school_project.listener.AsynckListener;

import java.io.File;
import java.io.IOException;

/**
 * Sends the user id and the picture file itself, as multipart/form-data.
 */
public class UploadProfileAsynck extends ServiceAsynck {
    /**
     * Read only when the task runs, so the file has to exist then, not at construction.
     */
    private final String picturePath;

    public UploadProfileAsynck(Context context, String userId, String picturePath, AsynckListener listener) {
        super(listener::success, "UploadProfilePic", "user_id", userId);
        this.picturePath = picturePath;
    }

    @Override
    String send(String url) throws IOException {
        return ServerDataManager.getInstant().getMultipartData(url, data, "pro_pic", new File(picturePath));
    }
}
