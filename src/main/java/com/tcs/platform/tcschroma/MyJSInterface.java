/*
 * Takes base64 content from a web page's JavaScript through saveBlob, decodes it, writes it as a
 * new file in the public Downloads directory, then registers that file with the system
 * DownloadManager so it appears among downloads; any exception is caught and shown in a toast.
 */
package com.tcs.platform.tcschroma;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.crypto.tink.subtle.Base64;

import java.io.File;
import java.io.FileOutputStream;

public class MyJSInterface {

    /**
     * Used to show toasts and to get the DownloadManager service.
     */
    Context context;

    public MyJSInterface(Context context) {
        this.context = context;
    }

    /**
     * The annotation lets page scripts call this method once a WebView exposes the object through
     * addJavascriptInterface.
     */
    @JavascriptInterface
    public void saveBlob(String base64Data, String mimeType) {
        try {
            // Strip the data URL prefix ("data:...;base64,") before decoding
            base64Data = base64Data.substring(base64Data.indexOf(",") + 1);
            // With no comma in the input, indexOf returns -1, so substring starts at 0 and the
            // whole string is decoded.
            byte[] blobAsBytes = Base64.decode(base64Data, Base64.DEFAULT);

            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            // The name is "download_" plus the current milliseconds, such as
            // download_<millis>.pdf; for an unmapped MIME type the extension is null and the name
            // ends in ".null".
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "download_" + System.currentTimeMillis() + "." + extension);

            FileOutputStream os;
            os = new FileOutputStream(file);
            os.write(blobAsBytes);
            os.close();

            Toast.makeText(context, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Registers the written file as a completed download; the two true flags make it
            // visible to the media scanner and show a notification, and the length is the decoded
            // byte count.
            downloadManager.addCompletedDownload(file.getName(), file.getName(), true, mimeType , file.getAbsolutePath(), blobAsBytes.length, true);
        } catch (Exception e)
        {
            Toast.makeText(context, "Cannot Open File Chooser"+ e.getMessage(), Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

}
