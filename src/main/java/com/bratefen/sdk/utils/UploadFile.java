/*
 * Uploads one local file as a multipart/form-data POST on a background thread and reports progress
 * through UploadFileCallBack. uploadFile validates its input, then starts a MyThread whose Handler
 * runs on the looper of the handler field. That field is created with the thread that constructs
 * this UploadFile, so that thread must have a Looper. MyThread sends START, PROGRESS, FINISH or
 * ERROR messages while it streams the file and reads the reply. MyHandler maps each message to the
 * matching callback method on that looper thread.
 */
package com.bratefen.sdk.utils;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadFile {

    /**
     * begin gets the byte total, progress gets cumulative bytes sent, finish gets the response
     * text, and error gets a message. A run ends with either finish or error.
     */
    public interface UploadFileCallBack {
        public void begin(int max);

        public void progress(int val);

        public void finish(String info);

        public void error(String error);
    }

    /**
     * 上传文件
     *
     * @param fileName 文件名
     * @param filePath 文件路径
     * @param urlPath  上传地址
     * @param mCallBack  上传信息回调
     */
    public void uploadFile(final String fileName, final String filePath, String urlPath,
                           UploadFileCallBack mCallBack) {
        // A missing file, or an empty fileName or urlPath, is reported through error on the
        // calling thread, and no thread is started.
        File file = new File(filePath);
        if (!file.exists()) {
            if (mCallBack != null) {
                mCallBack.error("文件不存在");
            }
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(urlPath)) {
            if (mCallBack != null) {
                mCallBack.error("文件或地址为空");
            }
            return;
        }
        // Each call gets its own Handler and MyHandler, so concurrent uploads keep separate
        // callbacks.
        new MyThread(fileName, filePath, urlPath, new Handler(handler.getLooper(), new MyHandler(mCallBack))).start();
    }


    private class MyThread extends Thread {
        String mfileName;
        String mfilePath;
        String murlpath;
        // 本次上传的回调，不受之后再次上传的影响
        Handler handler;

        public MyThread(String fileName, String filePath, String urlPath, Handler handler) {
            mfileName = fileName;
            mfilePath = filePath;
            murlpath = urlPath;
            this.handler = handler;
        }

        @Override
        public void run() {
            String end = "\r\n";
            String twoHyphens = "--";
            String boundary = "7da2e536604c8";
            URL url;
            HttpURLConnection httpURLConnection = null;
            DataInputStream dis = null;
            try {
                url = new URL(murlpath);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(30000);
                httpURLConnection.setReadTimeout(30000);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setRequestProperty("Charset", "utf-8");
                httpURLConnection.setRequestProperty("Connection", "keep-alive");
                httpURLConnection.setRequestProperty("Content-Type",
                        "multipart/form-data; " + "boundary=" + boundary);
                // Opening the output stream starts the request, so every header must be set above
                // this line.
                DataOutputStream dos = new DataOutputStream(httpURLConnection.getOutputStream());
                /*发送内容*/
                File file = new File(mfilePath);
                StringBuffer sb = new StringBuffer();
                sb.append(twoHyphens).append(boundary).append(end);
                // ".txt" is always appended and the part is labelled text/plain whatever the file
                // holds; for example, fileName "crash" is sent as filename="crash.txt".
                sb.append("Content-Disposition: form-data; " + "name=\"file\"; " + "filename=\"" + mfileName + ".txt" + "\"")
                        .append(end);
                sb.append("Content-Type: text/plain").append(end);
                sb.append(end);
                dos.write(sb.toString().getBytes());
                FileInputStream fis = new FileInputStream(file);
                dis = new DataInputStream(fis);
                byte[] buff = new byte[1024];
                float len = 0;
                // available() on the freshly opened stream is taken as the total size and sent to
                // begin before any bytes are written.
                int max = fis.available();
                Message msg = handler.obtainMessage(START, max, max);
                handler.sendMessage(msg);
                int read;
                // Bytes are copied in 1024-byte chunks with one PROGRESS message per chunk. For a
                // 2500-byte file, progress receives 1024, 2048 and 2500.
                while ((read = dis.read(buff)) != -1) {
                    dos.write(buff, 0, read);
                    // 累计已上传的字节数
                    len += read;
                    msg = handler.obtainMessage(PROGRESS, (int) len, (int) len);
                    handler.sendMessage(msg);
                }
                // The CRLF ends the file data and "--" + boundary + "--" closes the multipart
                // body; the server needs both to find the end of the part.
                dos.write(end.getBytes());
                dos.write((twoHyphens + boundary + twoHyphens + end).getBytes());
                /*关闭流，写入的东西自动发送*/
                dos.flush();
                dos.close();
                /*读取返回数据*/
                StringBuffer sb1 = new StringBuffer();
                String s = "";
                // getInputStream waits for the response; an error HTTP status throws here and
                // lands in the catch as an ERROR message.
                BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while ((s = in.readLine()) != null) {
                    // Each response line is re-joined with "\n", so the text passed to finish
                    // always ends with a newline when the body is non-empty.
                    sb1.append(s).append("\n");
                }
                in.close();
                msg = handler.obtainMessage(FINISH, sb1.toString());
                handler.sendMessage(msg);
            } catch (Exception e) {
                // Any failure, including a bad URL, timeout or read error, ends up here.
                // getMessage() may be null, and it is passed to error as is.
                Message msg = handler.obtainMessage(ERROR, e.getMessage());
                handler.sendMessage(msg);
            } finally {
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
                if (dis != null) {
                    try {
                        dis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shared by MyThread and MyHandler as msg.what values; the two must agree.
     */
    private static final int START = 0;
    private static final int PROGRESS = 1;
    private static final int FINISH = 2;
    private static final int ERROR = 3;

    private class MyHandler implements Handler.Callback {
        private final UploadFileCallBack mCallBack;

        MyHandler(UploadFileCallBack callBack) {
            mCallBack = callBack;
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    if (mCallBack != null) {
                        mCallBack.begin(msg.arg1);
                    }
                    break;
                case PROGRESS:
                    if (mCallBack != null) {
                        mCallBack.progress(msg.arg1);
                    }
                    break;
                case FINISH:
                    if (mCallBack != null) {
                        mCallBack.finish((String) msg.obj);
                    }
                    break;
                case ERROR:
                    if (mCallBack != null) {
                        mCallBack.error((String) msg.obj);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // for a plain Handler.
            return false;
        }
    }

    // 回调所在的线程
    private Handler handler = new Handler();
}
