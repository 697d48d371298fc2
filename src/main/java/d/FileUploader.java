/*
 * Sends a local file to a remote file service as JSON requests whose data.file field holds
 * ByteEncoder output of the file's bytes. uploadFile posts the whole file in one request. makeFile
 * posts the first SIZE bytes, and each time a reply has file=false with a ctx and offset,
 * uploadChunk posts the next chunk from that offset, calling itself until a reply ends the chain.
 * All three build the same client envelope, read through the one open RandomAccessFile via
 * encodeChunk and readBytes, and overwrite the shared request and requestCommand fields on every
 * call.
 */
package d;

import android.content.Context;

import cn.bmob.v3.listener.XListener;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import request.ApiRequest;

public final class FileUploader {

    /**
     * Chunk size in bytes, 5 × 1024 × 1024 = 5,242,880. It is public and read on every chunk, so
     * changing it during an upload changes the size of the chunks still to come.
     */
    public static int SIZE = 5 * 1024 * 1024;
    private File file;
    private RandomAccessFile accessFile;
    private Context mContext;
    /**
     * The value set in the constructor is replaced before every send, so each request gets its own
     * command.
     */
    private cn.bmob.v3.requestmanager.thing requestCommand;
    private ApiRequest request;
    
    public FileUploader(Context context, File file) {
        try {
            this.file = file;
            // The file stays open so readBytes can seek into it. If opening fails, the exception
            // is only printed and the fields after this one stay unset; an upload then reports
            // 9003 without sending.
            this.accessFile = new RandomAccessFile(file, "r");
            this.requestCommand = cn.bmob.v3.requestmanager.thing.Code(context);
            this.mContext = context;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the whole file in a single request; the caller's listener gets the service's reply
     * unchanged, or the failure code and message.
     */
    public final void uploadFile(final XListener listener) {
        try {
            // The end is the file length, so the whole file is held in memory at once; a
            // 12,000,000-byte file is read into one 12,000,000-byte array.
            String encoded = encodeChunk(0, this.file.length());
            JSONObject json = new JSONObject();
            JSONObject client = new JSONObject();
            client.put("caller", "Android");
            JSONObject ex = new JSONObject();
            ex.put("uuid", UUID.randomUUID().toString());
            client.put("ex", ex);
            json.put("client", client);
            JSONObject data = new JSONObject();
            data.put("file", encoded);
            data.put("filename", file.getName());
            data.put("filesize", file.length());
            json.put("data", data);
            json.put("v", "v3.1.1Beta");
            json.put("c", "Fack");
            Map<String, String> map = cn.bmob.v3.requestmanager.thing.I(this.mContext);
            request = new ApiRequest(this.mContext, 1, "https://file.bmob.cn/7/files", map, json);
            // The command is built inside the try, and its Code(listener) call comes after the
            // try, so a local failure returns before that call.
            requestCommand = cn.bmob.v3.requestmanager.thing.Code(this.mContext).Code(request);
        } catch (Exception e) {
            // Local read or encode failures are reported with code 9003 and nothing is sent.
            listener.onFailure(9003, e.getMessage());
            e.printStackTrace();
            return;
        }
        
        // The reply is passed straight through; unlike makeFile, this path never looks at file,
        // ctx or offset.
        requestCommand.Code(new XListener() {

            @Override
            public void onSuccess(JsonElement json) {
                listener.onSuccess(json);
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.onFailure(code, msg);
            }

        });
    }

    /**
     * Starts a chunked upload: the first request carries at most SIZE bytes together with the file
     * name and full size, and the reply decides whether uploadChunk runs.
     */
    public final void makeFile(final XListener listener) {
        try {
            // encodeChunk clamps the end to the file length, so a 3,000,000-byte file goes out
            // whole in this first request.
            String encoded = encodeChunk(0, SIZE);
            JSONObject json = new JSONObject();
            JSONObject client = new JSONObject();
            client.put("caller", "Android");
            JSONObject ex = new JSONObject();
            ex.put("uuid", UUID.randomUUID().toString());
            client.put("ex", ex);
            json.put("client", client);
            JSONObject data = new JSONObject();
            data.put("file", encoded);
            data.put("filename", file.getName());
            data.put("filesize", file.length());
            json.put("data", data);
            json.put("v", "v3.1.1Beta");
            json.put("c", "Fack");
            Map<String, String> map = cn.bmob.v3.requestmanager.thing.I(this.mContext);
            request = new ApiRequest(this.mContext, 1, "https://file.bmob.cn/7/mkfile",
                map, json);
            requestCommand =
                cn.bmob.v3.requestmanager.thing.Code(this.mContext).Code(request);
        } catch (Exception e) {
            // Local read or encode failures are reported with code 9003 and nothing is sent.
            listener.onFailure(9003, e.getMessage());
            e.printStackTrace();
            return;
        }
        
        requestCommand.Code(new XListener() {

            // The test compares the JSON text of file, so only a bare boolean false continues the
            // chain; a quoted "false" string prints with its quotes and is treated as finished.
            @Override
            public void onSuccess(JsonElement json) {
                // "file" is false while more chunks remain to be sent
                if ("false".equals(json.getAsJsonObject().get("file").toString())) {
                    String ctx = json.getAsJsonObject().get("ctx").getAsString();
                    int offset = json.getAsJsonObject().get("offset").getAsInt();
                    try {
                        // Example: a reply with offset 5,242,880 on a 12,000,000-byte file encodes
                        // bytes 5,242,880 up to 10,485,760; the next reply's offset sets where the
                        // following chunk starts.
                        String encoded = encodeChunk(offset, offset + SIZE);
                        // Each chunk goes out from inside the previous reply's callback, so chunks
                        // run strictly one after another and the same listener is carried down the
                        // chain.
                        uploadChunk(encoded, offset, ctx, listener);
                    } catch (Exception e) {
                    	listener.onFailure(9003, e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    listener.onSuccess(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            	if(listener!=null){
            		listener.onFailure(code, msg);
            	}
            }

        });
    }

    /**
     * Sends one continuation chunk and handles its reply the same way makeFile does. A
     * JSONException while building is thrown to the caller; both callers catch it and report 9003.
     */
    public final void uploadChunk(String encoded, int offset, String ctx,final XListener listener)
            throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject client = new JSONObject();
        client.put("caller", "Android");
        JSONObject ex = new JSONObject();
        ex.put("uuid", UUID.randomUUID().toString());
        client.put("ex", ex);
        json.put("client", client);
        JSONObject data = new JSONObject();
        data.put("file", encoded);
        // Continuation chunks carry ctx and offset from the previous reply in place of filename
        // and filesize.
        data.put("ctx", ctx);
        data.put("offset", offset);
        json.put("data", data);
        json.put("v", "v3.1.1Beta");
        json.put("c", "Fack");
        Map<String, String> map = cn.bmob.v3.requestmanager.thing.I(this.mContext);
        request = new ApiRequest(this.mContext, 1, "https://file.bmob.cn/7/bput", map, json);
        requestCommand = cn.bmob.v3.requestmanager.thing.Code(this.mContext).Code(request);
        
        requestCommand.Code(new XListener() {

            @Override
            public void onSuccess(JsonElement json) {

                // Any reply whose file text is not exactly false ends the chain with a single
                // onSuccess to the caller.
                if ("false".equals(json.getAsJsonObject().get("file").toString())) {
                    String ctx = json.getAsJsonObject().get("ctx").getAsString();
                    int offset = json.getAsJsonObject().get("offset").getAsInt();
                    try {
                        String encoded = encodeChunk(offset, offset + SIZE);
                        uploadChunk(encoded, offset, ctx, listener);
                    } catch (Exception e) {
                    	listener.onFailure(9003, e.getMessage());
                        e.printStackTrace();
                    }
                } else {
                    listener.onSuccess(json);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            	if(listener!=null){
            		listener.onFailure(code, msg);
            	}
            }

        });
        
    }

    /**
     * The end argument is clamped to the file length; the bytes from offset up to it are returned
     * through ByteEncoder.
     */
    public final String encodeChunk(long offset, long limit) throws Exception {
        // limit is an end position, not a length. Example: offset 10,485,760 and limit 15,728,640
        // on a 12,000,000-byte file read 12,000,000 − 10,485,760 = 1,514,240 bytes.
        return ByteEncoder.encode(readBytes(offset,
            (int) ((limit > file.length() ? file
                .length() : limit) - offset)));
    }

    /**
     * Returns null when the file could not be opened; otherwise returns the bytes at offset,
     * trimmed first to what the file holds and then to what the reads actually returned.
     */
    private byte[] readBytes(long offset, int limit) throws IOException {
        if (accessFile == null)
            return null;
        
        long fileLen = accessFile.length();
        // Clamps again against the open file's current length, so direct callers that pass a
        // length past the end are trimmed as well.
        if (offset + limit > fileLen)
            limit = (int) (fileLen - offset);
        
        byte[] b = new byte[limit];
        int cpt = 0;
        synchronized (b) {
            accessFile.seek(offset);
            int read = 0;
            // RandomAccessFile.read may return fewer bytes than asked, so reads repeat until limit
            // bytes are in b or a read returns -1 at end of file.
            do {
                read = accessFile.read(b, cpt, limit - cpt);
                if (read <= 0)
                    break;
                cpt += read;
                if (limit <= cpt)
                    break;
            } while (true);
        }
        
        // A full read returns b itself; otherwise the filled prefix is copied, so limit 100 with
        // only 60 bytes read gives a 60-byte array.
        if (cpt == b.length)
            return b;
        
        if (cpt < 0)
            throw new IllegalArgumentException(0 + " > " + cpt);
        
        final byte[] result = new byte[cpt];
        System.arraycopy(b, 0, result, 0, Math.min(b.length, cpt));
        
        return result;
    }

}
