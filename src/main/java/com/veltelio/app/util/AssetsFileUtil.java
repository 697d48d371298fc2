/*
 * Serves app assets through one shared instance. A caller's asset path is first translated through
 * a fixed table to a stored file under data/. That file is read into a 300000-byte buffer, the
 * byte at each multiple of 50 is swapped back with the byte after it, and the buffer is returned
 * as an in-memory stream. Paths with no table entry are opened as given and still go through the
 * same swap. The table is filled once in the private constructor and only read afterwards, and the
 * existence check consults that table alone, not the asset store.
 */
package com.veltelio.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.veltelio.core.sys.SledogSystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;

/**
 * A single eagerly created instance, reached through getInst, owns the path table; the private
 * constructor keeps other code from building a second table.
 */
public class AssetsFileUtil {
    /**
     * Built during class initialization, so the table below is complete before getInst can return
     * it and the first lookup never sees a partly filled map.
     */
    private static final AssetsFileUtil Inst = new AssetsFileUtil();

    /**
     * Returns the same object on every call; callers share its table and need no setup call before
     * using either public method.
     */
    public static AssetsFileUtil getInst() {
        return Inst;
    }

    /**
     * Looks up the application context on each call instead of caching it, so getStreamFromAssets
     * always uses whatever context SledogSystem reports as current at read time. Nothing in this
     * class holds a Context reference between calls.
     */
    private static Context getContext() {
        return SledogSystem.getCurrent().getAppContext();
    }

    /**
     * Maps an asset path, as callers name it, to the path of the file actually stored in the
     * assets. Entries are added only in the constructor and never removed. Keys use forward
     * slashes and no trailing separator, which is the form isFileExistInAssets builds before it
     * looks one up.
     */
    private HashMap<String, String> mRejectFile = new HashMap<>();

    /**
     * Falls back to the input unchanged when there is no entry, so unknown paths pass straight
     * through to AssetManager.open. For example "tuner/audio_3_weak" becomes "data/data307", while
     * a path with no key is opened under its own name.
     */
    private String getRejectPath(String path) {
        // containsKey is checked first because get alone returns null for a missing key; the
        // explicit fallback keeps a missing entry from turning into an open call with a null path.
        if (mRejectFile.containsKey(path)) {
            return mRejectFile.get(path);
        }
        return path;
    }

    //资源文件每隔50字节交换了相邻两个字节，读取时换回
    public InputStream getStreamFromAssets(String path) {
        // Starts null so the method can report any failure inside the try block by returning null;
        // callers have to check the result before reading from it.
        ByteArrayInputStream inputStream = null;

        // Resolved before the try block, so a failure to get the context or its resources is not
        // caught here and reaches the caller as an exception instead of a null result.
        AssetManager assets = getContext().getResources().getAssets();

        InputStream steam = null;
        try {
            // Translation must happen before open: callers pass the table's keys, while the files
            // themselves sit under their data/ names, e.g. "metro/instrument_sound_pipa_c" opens
            // "data/data180".
            path = getRejectPath(path);
            // If the resolved path does not exist in the assets, open throws, the catch below
            // runs, and the method returns null.
            steam = assets.open(path);

            // Fixed capacity for one asset. The read loop stops at 300000 bytes, so at most that
            // many bytes of the file reach the caller. On success the returned stream is always
            // exactly 300000 bytes long, because positions past the end of the file keep the zeros
            // a new array starts with.
            byte[] temp = new byte[300000];

            // Reads until the buffer is full or the asset ends, since one read call may return
            // fewer bytes; the swap below assumes the asset's first byte sits at index 0.
            for (int total = 0, read; total < temp.length
                    && (read = steam.read(temp, total, temp.length - total)) > 0; total += read) {
            }

            // Walks positions 0, 50, 100 and so on up to 299950, 6000 steps in all, swapping each
            // byte with the one after it. The last pair is 299950 and 299951, so i + 1 stays
            // inside the array for this buffer size; changing 300000 or 50 means rechecking that
            // bound. Swapping a pair twice restores it, so this one loop is its own inverse.
            for(int i = 0;i<temp.length;i+=50){
                // Example: if the bytes at positions 50 and 51 are read as 0x0B and 0x0A, they
                // leave this step as 0x0A and 0x0B, while positions 52 through 99 are left as
                // read. Pairs that fall in the zero padding swap zero with zero and stay
                // unchanged.
                byte t = temp[i];
                temp[i] = temp[i + 1];
                temp[i + 1] = t;

            }
            // The asset stream is closed once its bytes are in the array; the returned stream
            // reads only from temp and does not depend on the asset stream staying open.
            steam.close();

            // Wraps the whole buffer, not just the bytes read, which is why the caller sees 300000
            // bytes whatever the file length.
            inputStream = new ByteArrayInputStream(temp);
        } catch (Exception e) {
            // Any exception from open, read or close lands here, including a missing stored file;
            // the trace is printed and the method goes on to return null.
            e.printStackTrace();
            inputStream = null;
        }

        // Either a fresh in-memory stream over the restored buffer or null. Each call reads the
        // asset again and allocates a new 300000-byte array, so two returned streams never share a
        // buffer.
        return inputStream;
    }

    /**
     * Answers only from the path table. It returns true when the joined path is a key and false
     * for any asset with no entry, even one that getStreamFromAssets could still open under its
     * own name. A null path throws NullPointerException at endsWith; a null name joins as the text
     * null and finds no key.
     */
    public boolean isFileExistInAssets(String path, String name) {
        // Removes exactly one trailing slash or backslash so the join below does not produce a
        // double separator. Example: "metro/" with name "instrument_sound_sheng_a" gives
        // "metro/instrument_sound_sheng_a", which is a key, so the result is true; "metro//" keeps
        // one slash and yields "metro//instrument_sound_sheng_a", which is not a key.
        if (path.endsWith("/") || path.endsWith("\\")) {
            path = path.substring(0, path.length() - 1);
        }

        // Always joins with a forward slash to match the keys, so a directory ending in a single
        // backslash, such as tuner\, still finds "tuner/audio_1_strong". Backslashes inside the
        // path are kept, and such a path matches no key.
        path = path + "/" + name;

        // Exact, case-sensitive match against the HashMap keys, with no trimming or other
        // normalization beyond the separator handling above.
        return mRejectFile.containsKey(path);
    }

    /**
     * Fills the table with 311 put calls, each pairing a caller-facing name under metro/ or tuner/
     * with a stored name data/dataN, with N running from 1 to 311 in call order. The map is
     * written only here, so adding an asset means adding a put here and storing the file under its
     * data/ name. A key put twice would keep only the later value.
     */
    private AssetsFileUtil() {
        // Example trace: getStreamFromAssets("metro/instrument_sound_erhu_a1") resolves to
        // "data/data1", opens it and swaps its pairs back; isFileExistInAssets("metro",
        // "instrument_sound_erhu_a1") returns true for the same key.
        mRejectFile.put("metro/instrument_sound_erhu_a1","data/data1");
        mRejectFile.put("metro/instrument_sound_erhu_a2","data/data2");
        mRejectFile.put("metro/instrument_sound_erhu_b","data/data3");
        mRejectFile.put("metro/instrument_sound_erhu_b1","data/data4");
        mRejectFile.put("metro/instrument_sound_erhu_b2","data/data5");
        mRejectFile.put("metro/instrument_sound_erhu_c1","data/data6");
        mRejectFile.put("metro/instrument_sound_erhu_c2","data/data7");
        mRejectFile.put("metro/instrument_sound_erhu_c3","data/data8");
        mRejectFile.put("metro/instrument_sound_erhu_d1","data/data9");
        mRejectFile.put("metro/instrument_sound_erhu_d2","data/data10");
        mRejectFile.put("metro/instrument_sound_erhu_d3","data/data11");
        mRejectFile.put("metro/instrument_sound_erhu_e1","data/data12");
        mRejectFile.put("metro/instrument_sound_erhu_e2","data/data13");
        mRejectFile.put("metro/instrument_sound_erhu_e3","data/data14");
        mRejectFile.put("metro/instrument_sound_erhu_f1","data/data15");
        mRejectFile.put("metro/instrument_sound_erhu_f2","data/data16");
        mRejectFile.put("metro/instrument_sound_erhu_f3","data/data17");
        mRejectFile.put("metro/instrument_sound_erhu_g1","data/data18");
        mRejectFile.put("metro/instrument_sound_erhu_g2","data/data19");
        mRejectFile.put("metro/instrument_sound_erhu_g3","data/data20");
        mRejectFile.put("metro/instrument_sound_erhu_j_a1","data/data21");
        mRejectFile.put("metro/instrument_sound_erhu_j_a2","data/data22");
        mRejectFile.put("metro/instrument_sound_erhu_j_c1","data/data23");
        mRejectFile.put("metro/instrument_sound_erhu_j_c2","data/data24");
        mRejectFile.put("metro/instrument_sound_erhu_j_c3","data/data25");
        mRejectFile.put("metro/instrument_sound_erhu_j_d1","data/data26");
        mRejectFile.put("metro/instrument_sound_erhu_j_d2","data/data27");
        mRejectFile.put("metro/instrument_sound_erhu_j_d3","data/data28");
        mRejectFile.put("metro/instrument_sound_erhu_j_f1","data/data29");
        mRejectFile.put("metro/instrument_sound_erhu_j_f2","data/data30");
        mRejectFile.put("metro/instrument_sound_erhu_j_f3","data/data31");
        mRejectFile.put("metro/instrument_sound_erhu_j_g1","data/data32");
        mRejectFile.put("metro/instrument_sound_erhu_j_g2","data/data33");
        // The stored numbering carries on without gaps from one name group to the next, so this
        // group starts at data34, right after data33.
        mRejectFile.put("metro/instrument_sound_guzheng_a","data/data34");
        mRejectFile.put("metro/instrument_sound_guzheng_a1","data/data35");
        mRejectFile.put("metro/instrument_sound_guzheng_a1_capital","data/data36");
        mRejectFile.put("metro/instrument_sound_guzheng_a2","data/data37");
        mRejectFile.put("metro/instrument_sound_guzheng_a_capital","data/data38");
        mRejectFile.put("metro/instrument_sound_guzheng_b","data/data39");
        mRejectFile.put("metro/instrument_sound_guzheng_b1","data/data40");
        mRejectFile.put("metro/instrument_sound_guzheng_b1_capital","data/data41");
        mRejectFile.put("metro/instrument_sound_guzheng_b2","data/data42");
        mRejectFile.put("metro/instrument_sound_guzheng_b_capital","data/data43");
        mRejectFile.put("metro/instrument_sound_guzheng_c","data/data44");
        mRejectFile.put("metro/instrument_sound_guzheng_c1","data/data45");
        mRejectFile.put("metro/instrument_sound_guzheng_c2","data/data46");
        mRejectFile.put("metro/instrument_sound_guzheng_c_capital","data/data47");
        mRejectFile.put("metro/instrument_sound_guzheng_d","data/data48");
        mRejectFile.put("metro/instrument_sound_guzheng_d1","data/data49");
        mRejectFile.put("metro/instrument_sound_guzheng_d2","data/data50");
        mRejectFile.put("metro/instrument_sound_guzheng_d_capital","data/data51");
        mRejectFile.put("metro/instrument_sound_guzheng_e","data/data52");
        mRejectFile.put("metro/instrument_sound_guzheng_e1","data/data53");
        mRejectFile.put("metro/instrument_sound_guzheng_e2","data/data54");
        mRejectFile.put("metro/instrument_sound_guzheng_e_capital","data/data55");
        mRejectFile.put("metro/instrument_sound_guzheng_f","data/data56");
        mRejectFile.put("metro/instrument_sound_guzheng_f1","data/data57");
        mRejectFile.put("metro/instrument_sound_guzheng_f2","data/data58");
        mRejectFile.put("metro/instrument_sound_guzheng_f_capital","data/data59");
        mRejectFile.put("metro/instrument_sound_guzheng_g","data/data60");
        mRejectFile.put("metro/instrument_sound_guzheng_g1","data/data61");
        mRejectFile.put("metro/instrument_sound_guzheng_g2","data/data62");
        mRejectFile.put("metro/instrument_sound_guzheng_g_capital","data/data63");
        mRejectFile.put("metro/instrument_sound_guzheng_j_a","data/data64");
        mRejectFile.put("metro/instrument_sound_guzheng_j_a1","data/data65");
        mRejectFile.put("metro/instrument_sound_guzheng_j_a1_capital","data/data66");
        mRejectFile.put("metro/instrument_sound_guzheng_j_a2","data/data67");
        mRejectFile.put("metro/instrument_sound_guzheng_j_a_capital","data/data68");
        mRejectFile.put("metro/instrument_sound_guzheng_j_c","data/data69");
        mRejectFile.put("metro/instrument_sound_guzheng_j_c1","data/data70");
        mRejectFile.put("metro/instrument_sound_guzheng_j_c2","data/data71");
        mRejectFile.put("metro/instrument_sound_guzheng_j_c_capital","data/data72");
        mRejectFile.put("metro/instrument_sound_guzheng_j_d","data/data73");
        mRejectFile.put("metro/instrument_sound_guzheng_j_d1","data/data74");
        mRejectFile.put("metro/instrument_sound_guzheng_j_d2","data/data75");
        mRejectFile.put("metro/instrument_sound_guzheng_j_d_capital","data/data76");
        mRejectFile.put("metro/instrument_sound_guzheng_j_f","data/data77");
        mRejectFile.put("metro/instrument_sound_guzheng_j_f1","data/data78");
        mRejectFile.put("metro/instrument_sound_guzheng_j_f2","data/data79");
        mRejectFile.put("metro/instrument_sound_guzheng_j_f_capital","data/data80");
        mRejectFile.put("metro/instrument_sound_guzheng_j_g","data/data81");
        mRejectFile.put("metro/instrument_sound_guzheng_j_g1","data/data82");
        mRejectFile.put("metro/instrument_sound_guzheng_j_g2","data/data83");
        mRejectFile.put("metro/instrument_sound_guzheng_j_g_capital","data/data84");
        // For instance "metro/instrument_sound_piano_a" resolves to "data/data85", and
        // "metro/instrument_sound_piano_j_g_capital" further down resolves to "data/data173".
        mRejectFile.put("metro/instrument_sound_piano_a","data/data85");
        mRejectFile.put("metro/instrument_sound_piano_a1","data/data86");
        mRejectFile.put("metro/instrument_sound_piano_a1_capital","data/data87");
        mRejectFile.put("metro/instrument_sound_piano_a2","data/data88");
        mRejectFile.put("metro/instrument_sound_piano_a2_capital","data/data89");
        mRejectFile.put("metro/instrument_sound_piano_a3","data/data90");
        mRejectFile.put("metro/instrument_sound_piano_a4","data/data91");
        mRejectFile.put("metro/instrument_sound_piano_a_capital","data/data92");
        mRejectFile.put("metro/instrument_sound_piano_b","data/data93");
        mRejectFile.put("metro/instrument_sound_piano_b1","data/data94");
        mRejectFile.put("metro/instrument_sound_piano_b1_capital","data/data95");
        mRejectFile.put("metro/instrument_sound_piano_b2","data/data96");
        mRejectFile.put("metro/instrument_sound_piano_b2_capital","data/data97");
        mRejectFile.put("metro/instrument_sound_piano_b3","data/data98");
        mRejectFile.put("metro/instrument_sound_piano_b4","data/data99");
        mRejectFile.put("metro/instrument_sound_piano_b_capital","data/data100");
        mRejectFile.put("metro/instrument_sound_piano_c","data/data101");
        mRejectFile.put("metro/instrument_sound_piano_c1","data/data102");
        mRejectFile.put("metro/instrument_sound_piano_c1_capital","data/data103");
        mRejectFile.put("metro/instrument_sound_piano_c2","data/data104");
        mRejectFile.put("metro/instrument_sound_piano_c3","data/data105");
        mRejectFile.put("metro/instrument_sound_piano_c4","data/data106");
        mRejectFile.put("metro/instrument_sound_piano_c5","data/data107");
        mRejectFile.put("metro/instrument_sound_piano_c_capital","data/data108");
        mRejectFile.put("metro/instrument_sound_piano_d","data/data109");
        mRejectFile.put("metro/instrument_sound_piano_d1","data/data110");
        mRejectFile.put("metro/instrument_sound_piano_d1_capital","data/data111");
        mRejectFile.put("metro/instrument_sound_piano_d2","data/data112");
        mRejectFile.put("metro/instrument_sound_piano_d3","data/data113");
        mRejectFile.put("metro/instrument_sound_piano_d4","data/data114");
        mRejectFile.put("metro/instrument_sound_piano_d_capital","data/data115");
        mRejectFile.put("metro/instrument_sound_piano_e","data/data116");
        mRejectFile.put("metro/instrument_sound_piano_e1","data/data117");
        mRejectFile.put("metro/instrument_sound_piano_e1_capital","data/data118");
        mRejectFile.put("metro/instrument_sound_piano_e2","data/data119");
        mRejectFile.put("metro/instrument_sound_piano_e3","data/data120");
        mRejectFile.put("metro/instrument_sound_piano_e4","data/data121");
        mRejectFile.put("metro/instrument_sound_piano_e_capital","data/data122");
        mRejectFile.put("metro/instrument_sound_piano_f","data/data123");
        mRejectFile.put("metro/instrument_sound_piano_f1","data/data124");
        mRejectFile.put("metro/instrument_sound_piano_f1_capital","data/data125");
        mRejectFile.put("metro/instrument_sound_piano_f2","data/data126");
        mRejectFile.put("metro/instrument_sound_piano_f3","data/data127");
        mRejectFile.put("metro/instrument_sound_piano_f4","data/data128");
        mRejectFile.put("metro/instrument_sound_piano_f_capital","data/data129");
        mRejectFile.put("metro/instrument_sound_piano_g","data/data130");
        mRejectFile.put("metro/instrument_sound_piano_g1","data/data131");
        mRejectFile.put("metro/instrument_sound_piano_g1_capital","data/data132");
        mRejectFile.put("metro/instrument_sound_piano_g2","data/data133");
        mRejectFile.put("metro/instrument_sound_piano_g3","data/data134");
        mRejectFile.put("metro/instrument_sound_piano_g4","data/data135");
        mRejectFile.put("metro/instrument_sound_piano_g_capital","data/data136");
        mRejectFile.put("metro/instrument_sound_piano_j_a","data/data137");
        mRejectFile.put("metro/instrument_sound_piano_j_a1","data/data138");
        mRejectFile.put("metro/instrument_sound_piano_j_a1_capital","data/data139");
        mRejectFile.put("metro/instrument_sound_piano_j_a2","data/data140");
        mRejectFile.put("metro/instrument_sound_piano_j_a2_capital","data/data141");
        mRejectFile.put("metro/instrument_sound_piano_j_a3","data/data142");
        mRejectFile.put("metro/instrument_sound_piano_j_a4","data/data143");
        mRejectFile.put("metro/instrument_sound_piano_j_a_capital","data/data144");
        mRejectFile.put("metro/instrument_sound_piano_j_c","data/data145");
        mRejectFile.put("metro/instrument_sound_piano_j_c1","data/data146");
        mRejectFile.put("metro/instrument_sound_piano_j_c1_capital","data/data147");
        mRejectFile.put("metro/instrument_sound_piano_j_c2","data/data148");
        mRejectFile.put("metro/instrument_sound_piano_j_c2_capital","data/data149");
        mRejectFile.put("metro/instrument_sound_piano_j_c3","data/data150");
        mRejectFile.put("metro/instrument_sound_piano_j_c4","data/data151");
        mRejectFile.put("metro/instrument_sound_piano_j_c_capital","data/data152");
        mRejectFile.put("metro/instrument_sound_piano_j_d","data/data153");
        mRejectFile.put("metro/instrument_sound_piano_j_d1","data/data154");
        mRejectFile.put("metro/instrument_sound_piano_j_d1_capital","data/data155");
        mRejectFile.put("metro/instrument_sound_piano_j_d2","data/data156");
        mRejectFile.put("metro/instrument_sound_piano_j_d3","data/data157");
        mRejectFile.put("metro/instrument_sound_piano_j_d4","data/data158");
        mRejectFile.put("metro/instrument_sound_piano_j_d_capital","data/data159");
        mRejectFile.put("metro/instrument_sound_piano_j_f","data/data160");
        mRejectFile.put("metro/instrument_sound_piano_j_f1","data/data161");
        mRejectFile.put("metro/instrument_sound_piano_j_f1_capital","data/data162");
        mRejectFile.put("metro/instrument_sound_piano_j_f2","data/data163");
        mRejectFile.put("metro/instrument_sound_piano_j_f3","data/data164");
        mRejectFile.put("metro/instrument_sound_piano_j_f4","data/data165");
        mRejectFile.put("metro/instrument_sound_piano_j_f_capital","data/data166");
        mRejectFile.put("metro/instrument_sound_piano_j_g","data/data167");
        mRejectFile.put("metro/instrument_sound_piano_j_g1","data/data168");
        mRejectFile.put("metro/instrument_sound_piano_j_g1_capital","data/data169");
        mRejectFile.put("metro/instrument_sound_piano_j_g2","data/data170");
        mRejectFile.put("metro/instrument_sound_piano_j_g3","data/data171");
        mRejectFile.put("metro/instrument_sound_piano_j_g4","data/data172");
        mRejectFile.put("metro/instrument_sound_piano_j_g_capital","data/data173");
        // Groups differ in which keys they hold. This one has "a_capital" but no "c_capital", so
        // isFileExistInAssets("metro", "instrument_sound_pipa_c_capital") returns false, and a
        // stream request for that name opens it unchanged.
        mRejectFile.put("metro/instrument_sound_pipa_a","data/data174");
        mRejectFile.put("metro/instrument_sound_pipa_a1","data/data175");
        mRejectFile.put("metro/instrument_sound_pipa_a_capital","data/data176");
        mRejectFile.put("metro/instrument_sound_pipa_b","data/data177");
        mRejectFile.put("metro/instrument_sound_pipa_b1","data/data178");
        mRejectFile.put("metro/instrument_sound_pipa_b_capital","data/data179");
        mRejectFile.put("metro/instrument_sound_pipa_c","data/data180");
        mRejectFile.put("metro/instrument_sound_pipa_c1","data/data181");
        mRejectFile.put("metro/instrument_sound_pipa_d","data/data182");
        mRejectFile.put("metro/instrument_sound_pipa_d1","data/data183");
        mRejectFile.put("metro/instrument_sound_pipa_e","data/data184");
        mRejectFile.put("metro/instrument_sound_pipa_e1","data/data185");
        mRejectFile.put("metro/instrument_sound_pipa_f","data/data186");
        mRejectFile.put("metro/instrument_sound_pipa_f1","data/data187");
        mRejectFile.put("metro/instrument_sound_pipa_g","data/data188");
        mRejectFile.put("metro/instrument_sound_pipa_g1","data/data189");
        mRejectFile.put("metro/instrument_sound_pipa_g_capital","data/data190");
        mRejectFile.put("metro/instrument_sound_pipa_j_a","data/data191");
        mRejectFile.put("metro/instrument_sound_pipa_j_a1","data/data192");
        mRejectFile.put("metro/instrument_sound_pipa_j_a_capital","data/data193");
        mRejectFile.put("metro/instrument_sound_pipa_j_c","data/data194");
        mRejectFile.put("metro/instrument_sound_pipa_j_c1","data/data195");
        mRejectFile.put("metro/instrument_sound_pipa_j_d","data/data196");
        mRejectFile.put("metro/instrument_sound_pipa_j_d1","data/data197");
        mRejectFile.put("metro/instrument_sound_pipa_j_f","data/data198");
        mRejectFile.put("metro/instrument_sound_pipa_j_f1","data/data199");
        mRejectFile.put("metro/instrument_sound_pipa_j_g","data/data200");
        mRejectFile.put("metro/instrument_sound_pipa_j_g1","data/data201");
        mRejectFile.put("metro/instrument_sound_pipa_j_g_capital","data/data202");
        // Here too the set of suffixes is specific to the group: "metro/instrument_sound_sheng_c3"
        // resolves to "data/data214", while no "c_capital" key exists for this prefix.
        mRejectFile.put("metro/instrument_sound_sheng_a","data/data203");
        mRejectFile.put("metro/instrument_sound_sheng_a1","data/data204");
        mRejectFile.put("metro/instrument_sound_sheng_a2","data/data205");
        mRejectFile.put("metro/instrument_sound_sheng_a_capital","data/data206");
        mRejectFile.put("metro/instrument_sound_sheng_b","data/data207");
        mRejectFile.put("metro/instrument_sound_sheng_b1","data/data208");
        mRejectFile.put("metro/instrument_sound_sheng_b2","data/data209");
        mRejectFile.put("metro/instrument_sound_sheng_b_capital","data/data210");
        mRejectFile.put("metro/instrument_sound_sheng_c","data/data211");
        mRejectFile.put("metro/instrument_sound_sheng_c1","data/data212");
        mRejectFile.put("metro/instrument_sound_sheng_c2","data/data213");
        mRejectFile.put("metro/instrument_sound_sheng_c3","data/data214");
        mRejectFile.put("metro/instrument_sound_sheng_d","data/data215");
        mRejectFile.put("metro/instrument_sound_sheng_d1","data/data216");
        mRejectFile.put("metro/instrument_sound_sheng_d2","data/data217");
        mRejectFile.put("metro/instrument_sound_sheng_d3","data/data218");
        mRejectFile.put("metro/instrument_sound_sheng_e","data/data219");
        mRejectFile.put("metro/instrument_sound_sheng_e1","data/data220");
        mRejectFile.put("metro/instrument_sound_sheng_e2","data/data221");
        mRejectFile.put("metro/instrument_sound_sheng_e3","data/data222");
        mRejectFile.put("metro/instrument_sound_sheng_f","data/data223");
        mRejectFile.put("metro/instrument_sound_sheng_f1","data/data224");
        mRejectFile.put("metro/instrument_sound_sheng_f2","data/data225");
        mRejectFile.put("metro/instrument_sound_sheng_f3","data/data226");
        mRejectFile.put("metro/instrument_sound_sheng_g","data/data227");
        mRejectFile.put("metro/instrument_sound_sheng_g1","data/data228");
        mRejectFile.put("metro/instrument_sound_sheng_g2","data/data229");
        mRejectFile.put("metro/instrument_sound_sheng_g_capital","data/data230");
        mRejectFile.put("metro/instrument_sound_sheng_j_a","data/data231");
        mRejectFile.put("metro/instrument_sound_sheng_j_a1","data/data232");
        mRejectFile.put("metro/instrument_sound_sheng_j_a2","data/data233");
        mRejectFile.put("metro/instrument_sound_sheng_j_c1","data/data234");
        mRejectFile.put("metro/instrument_sound_sheng_j_c2","data/data235");
        mRejectFile.put("metro/instrument_sound_sheng_j_c3","data/data236");
        mRejectFile.put("metro/instrument_sound_sheng_j_d1","data/data237");
        mRejectFile.put("metro/instrument_sound_sheng_j_d2","data/data238");
        mRejectFile.put("metro/instrument_sound_sheng_j_d3","data/data239");
        mRejectFile.put("metro/instrument_sound_sheng_j_f","data/data240");
        mRejectFile.put("metro/instrument_sound_sheng_j_f1","data/data241");
        mRejectFile.put("metro/instrument_sound_sheng_j_f2","data/data242");
        mRejectFile.put("metro/instrument_sound_sheng_j_f3","data/data243");
        mRejectFile.put("metro/instrument_sound_sheng_j_g","data/data244");
        mRejectFile.put("metro/instrument_sound_sheng_j_g1","data/data245");
        mRejectFile.put("metro/instrument_sound_sheng_j_g2","data/data246");
        // For example "metro/instrument_sound_yangqin_f_capital" resolves to "data/data273"; a
        // lookup works only on the exact key, so any spelling that differs from it finds no entry.
        mRejectFile.put("metro/instrument_sound_yangqin_a","data/data247");
        mRejectFile.put("metro/instrument_sound_yangqin_a1","data/data248");
        mRejectFile.put("metro/instrument_sound_yangqin_a2","data/data249");
        mRejectFile.put("metro/instrument_sound_yangqin_a3","data/data250");
        mRejectFile.put("metro/instrument_sound_yangqin_a_capital","data/data251");
        mRejectFile.put("metro/instrument_sound_yangqin_b","data/data252");
        mRejectFile.put("metro/instrument_sound_yangqin_b1","data/data253");
        mRejectFile.put("metro/instrument_sound_yangqin_b2","data/data254");
        mRejectFile.put("metro/instrument_sound_yangqin_b3","data/data255");
        mRejectFile.put("metro/instrument_sound_yangqin_b_capital","data/data256");
        mRejectFile.put("metro/instrument_sound_yangqin_c","data/data257");
        mRejectFile.put("metro/instrument_sound_yangqin_c1","data/data258");
        mRejectFile.put("metro/instrument_sound_yangqin_c2","data/data259");
        mRejectFile.put("metro/instrument_sound_yangqin_c3","data/data260");
        mRejectFile.put("metro/instrument_sound_yangqin_d","data/data261");
        mRejectFile.put("metro/instrument_sound_yangqin_d1","data/data262");
        mRejectFile.put("metro/instrument_sound_yangqin_d2","data/data263");
        mRejectFile.put("metro/instrument_sound_yangqin_d3","data/data264");
        mRejectFile.put("metro/instrument_sound_yangqin_e","data/data265");
        mRejectFile.put("metro/instrument_sound_yangqin_e1","data/data266");
        mRejectFile.put("metro/instrument_sound_yangqin_e2","data/data267");
        mRejectFile.put("metro/instrument_sound_yangqin_e3","data/data268");
        mRejectFile.put("metro/instrument_sound_yangqin_f","data/data269");
        mRejectFile.put("metro/instrument_sound_yangqin_f1","data/data270");
        mRejectFile.put("metro/instrument_sound_yangqin_f2","data/data271");
        mRejectFile.put("metro/instrument_sound_yangqin_f3","data/data272");
        mRejectFile.put("metro/instrument_sound_yangqin_f_capital","data/data273");
        mRejectFile.put("metro/instrument_sound_yangqin_g","data/data274");
        mRejectFile.put("metro/instrument_sound_yangqin_g1","data/data275");
        mRejectFile.put("metro/instrument_sound_yangqin_g2","data/data276");
        mRejectFile.put("metro/instrument_sound_yangqin_g3","data/data277");
        mRejectFile.put("metro/instrument_sound_yangqin_g_capital","data/data278");
        mRejectFile.put("metro/instrument_sound_yangqin_j_a","data/data279");
        mRejectFile.put("metro/instrument_sound_yangqin_j_a1","data/data280");
        mRejectFile.put("metro/instrument_sound_yangqin_j_a2","data/data281");
        mRejectFile.put("metro/instrument_sound_yangqin_j_a3","data/data282");
        mRejectFile.put("metro/instrument_sound_yangqin_j_a_capital","data/data283");
        mRejectFile.put("metro/instrument_sound_yangqin_j_c","data/data284");
        mRejectFile.put("metro/instrument_sound_yangqin_j_c1","data/data285");
        mRejectFile.put("metro/instrument_sound_yangqin_j_c2","data/data286");
        mRejectFile.put("metro/instrument_sound_yangqin_j_c3","data/data287");
        mRejectFile.put("metro/instrument_sound_yangqin_j_d","data/data288");
        mRejectFile.put("metro/instrument_sound_yangqin_j_d1","data/data289");
        mRejectFile.put("metro/instrument_sound_yangqin_j_d2","data/data290");
        mRejectFile.put("metro/instrument_sound_yangqin_j_d3","data/data291");
        mRejectFile.put("metro/instrument_sound_yangqin_j_f","data/data292");
        mRejectFile.put("metro/instrument_sound_yangqin_j_f1","data/data293");
        mRejectFile.put("metro/instrument_sound_yangqin_j_f2","data/data294");
        mRejectFile.put("metro/instrument_sound_yangqin_j_f3","data/data295");
        mRejectFile.put("metro/instrument_sound_yangqin_j_f_capital","data/data296");
        mRejectFile.put("metro/instrument_sound_yangqin_j_g","data/data297");
        mRejectFile.put("metro/instrument_sound_yangqin_j_g1","data/data298");
        mRejectFile.put("metro/instrument_sound_yangqin_j_g2","data/data299");
        mRejectFile.put("metro/instrument_sound_yangqin_j_g3","data/data300");
        mRejectFile.put("metro/instrument_sound_yangqin_j_g_capital","data/data301");
        // The last ten entries move from metro/ to tuner/ and map to data302 through data311, for
        // example "tuner/audio_5_strong" to "data/data310"; isFileExistInAssets("tuner/",
        // "audio_5_weak") returns true after the trailing slash is stripped.
        mRejectFile.put("tuner/audio_1_strong","data/data302");
        mRejectFile.put("tuner/audio_1_weak","data/data303");
        mRejectFile.put("tuner/audio_2_strong","data/data304");
        mRejectFile.put("tuner/audio_2_weak","data/data305");
        mRejectFile.put("tuner/audio_3_strong","data/data306");
        mRejectFile.put("tuner/audio_3_weak","data/data307");
        mRejectFile.put("tuner/audio_4_strong","data/data308");
        mRejectFile.put("tuner/audio_4_weak","data/data309");
        mRejectFile.put("tuner/audio_5_strong","data/data310");
        // Last entry, so data311 is the highest stored name the table refers to; a new entry needs
        // a stored name not already used as a value, or two keys would read the same file.
        mRejectFile.put("tuner/audio_5_weak","data/data311");

    }

}
