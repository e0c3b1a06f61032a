/*
 * Wraps one file as a form-data part, named by the caller and carrying the file's own name, inside
 * a multipart form body.
 */
package net.priritro.priritro.my;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds a multipart/form-data body with one file part.
 */
public class MyMultipartBody {

    public static MultipartBody getMultipartBody(String name, File file) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(name, file.getName(), body)
                .build();
    }
}
