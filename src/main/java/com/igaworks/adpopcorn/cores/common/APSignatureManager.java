/*
 * Writes and checks a small text file that ties the advertising ID and Build.PRODUCT to the app's
 * media and secret keys, with one copy under each of three paths on external storage.
 * createSignature builds the lines with getSignature(Context, String) and writes every missing
 * copy on a background thread. checkSignature reads each copy back, compares every line with
 * freshly computed values and recreates copies that are absent. resetSgn deletes the copies and
 * rewrites them once a new advertising ID arrives. All of them locate files through getFolderName,
 * getFileName and getPathList, and do nothing without the external-storage write permission.
 */
package com.igaworks.adpopcorn.cores.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;

import com.igaworks.adpopcorn.cores.AdPOPcornParameter;
import com.igaworks.adpopcorn.cores.AdPOPcornSDK;
import com.igaworks.core.AESGetPuid;
import com.igaworks.core.AdvertisingIdClient;
import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class APSignatureManager {
    private static final String TAG = "APSignatureManager";
    /**
     * These bound the random numbers in getSignature(boolean): the range up to MAX_RANGE is split
     * into bands MIN_RANGE wide, and a digit from 0 to 9 picks the band.
     */
    private static final int MIN_RANGE = 100000;
    private static final int MAX_RANGE = 999999;
    /**
     * Sub-paths under the external storage root; each one holds its own copy of the file, in the
     * order getPathList returns them.
     */
    private static final String SIG1 = "/Android/data/";
    private static final String SIG2 = "/System/data/";
    private static final String SIG3 = "/data/build/";
    /**
     * Prefixes written in front of each hash; checkSignature uses them to tell which value a
     * stored line holds.
     */
    private static final String SKEY = "build.serial=";
    private static final String VKEY = "build.version=";
    private static final String AKEY = "build.sign=";

    /**
     * Returns at once because the writing runs on a new thread, so a caller cannot tell when the
     * files exist; without the write permission nothing is started.
     */
    public static void createSignature(final Context context, final String adid) {

        if (checkWritePermission(context)) {

            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        String root = Environment.getExternalStorageDirectory()
                                .getAbsolutePath();
                        String fdName = getFolderName(context);
                        String flName = getFileName(context);
                        // Root, names and lines are computed once per run and reused for all three
                        // copies.
                        List<Pair<String, String>> sig = getSignature(context, adid);

                        for (String item : getPathList()) {
                            File dir = new File(root + item + fdName);
                            // The mkdirs result is not checked; if the folder can't be made,
                            // opening the stream throws, and the single catch ends the loop, so
                            // later paths are skipped.
                            if (!dir.exists())
                                dir.mkdirs();
                            File file = new File(dir, flName);

                            // An existing copy is never overwritten, even if its content differs
                            // from the current signature; resetSgn deletes the copies first when a
                            // rewrite is wanted.
                            if (file.exists()) {
                                // PASS, already exist.
                                APLogger.Logging(context, TAG, "createSignature > already exist file : " + item, Log.DEBUG);
                            } else {
                                // Indexes 0 and 1 always exist, because getSignature adds the
                                // serial and version pairs outside its try block.
                                APLogger.Logging(context, TAG, "createSignature > " + sig.get(0).second + "\n" + sig.get(1).second, Log.DEBUG);

                                FileOutputStream f = new FileOutputStream(file);
                                PrintWriter pw = new PrintWriter(f);

                                // Only the second element of each pair is written, one per line,
                                // for example "build.serial=" followed by the hash; the first
                                // element is the bare key used for matching on read.
                                for (Pair<String, String> pair : sig) {
                                    pw.println(pair.second);
                                }
                                pw.flush();
                                pw.close();
                                f.close();
                            }
                        }
                    } catch (Exception e) {
                        if (e != null)
                            APLogger.Logging(context, TAG, e.toString(), Log.DEBUG);

                    }
                }
            });

            t.start();

        }
    }

    /**
     * Returns false only when a stored line has no known prefix or differs from the expected
     * value; no permission, missing files and any exception all give true. Missing copies start
     * createSignature, which writes them asynchronously.
     */
    public static boolean checkSignature(final Context context, final String adid) {

        boolean result = true;
        if (checkWritePermission(context)) {
            try {
                // Expected lines come from the adid passed now, so a copy written under another
                // adid fails the serial and sign comparisons.
                List<Pair<String, String>> calResult = getSignature(context, adid);

                String root = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();

                String fdName = getFolderName(context);
                String flName = getFileName(context);

                for (String item : getPathList()) {
                    File myFile = new File(root + item + fdName + "/" + flName);
                    if (myFile.exists()) {
                        FileInputStream fIn = new FileInputStream(myFile);
                        BufferedReader myReader = new BufferedReader(
                                new InputStreamReader(fIn));

                        String aDataRow = "";
                        // A bad line ends reading of this copy only; the outer loop still visits
                        // the other paths, but nothing sets result back to true except the catch.
                        while ((aDataRow = myReader.readLine()) != null) {

                            // Prefixes are tried in the order serial, version, sign by substring
                            // match; a line with none of them marks the file invalid.
                            String key = null;
                            if (aDataRow.contains(SKEY)) {
                                key = SKEY;
                            } else if (aDataRow.contains(VKEY)) {
                                key = VKEY;
                            } else if (aDataRow.contains(AKEY)) {
                                key = AKEY;
                            }
                            if (key == null) {
                                APLogger.Logging(context, TAG, "not valid sig > myFile.exists() is true but not valid key : " + aDataRow, Log.DEBUG);
                                result = false;
                                break;
                            }
                            for (Pair<String, String> pair : calResult) {
                                String cVal = null;
                                try {
                                    // key already ends in "=", so key + "=" becomes, for example,
                                    // "build.serial==", which a written line does not contain;
                                    // cVal is therefore the whole row, the same form as
                                    // pair.second.
                                    cVal = aDataRow.replace(key + "=", "");
                                } catch (Exception e) {
                                }
                                // For sign lines an empty expected or stored value is only logged
                                // and never fails the check.
                                if (key.equals(AKEY) && (pair.second == null || pair.second.equals("") || cVal == null || cVal.equals(""))) {
                                    APLogger.Logging(context, TAG, "cannot find sign value.", Log.DEBUG);
                                } else if (pair.first.equals(key) && !cVal.equals(pair.second)) {
                                    APLogger.Logging(context, TAG, "not valid sig > myFile.exists() is true but key/value : nvp.getName() = " + pair.first + ", nvp.getValue() = " + pair.second + ", stored = " + cVal, Log.DEBUG);
                                    result = false;
                                    break;
                                }
                            }
                            if (!result) {
                                break;
                            }
                        }

                        // The streams are closed only on this normal path; an exception while
                        // reading jumps to the catch.
                        fIn.close();
                        myReader.close();
                    } else {
                        APLogger.Logging(context, TAG, "myFile.exists() is false : " + root + item + fdName + "/" + flName, Log.DEBUG);
                        // createSignature skips files that already exist, so only the absent
                        // copies get written.
                        createSignature(context, adid);
                    }
                }
            } catch (Exception e) {
                // Any failure while reading counts as a valid signature.
                result = true;
                e.printStackTrace();

            }
        }
        return result;
    }

    /**
     * A fresh list on each call, always in the order SIG1, SIG2, SIG3.
     */
    public static List<String> getPathList() {
        List<String> path = new ArrayList<String>();
        path.add(SIG1);
        path.add(SIG2);
        path.add(SIG3);
        return path;
    }

    /**
     * The folder is "com." plus the MD5 of the media key; if the lookup throws, the empty key is
     * hashed instead, giving the same folder for every such failure.
     */
    private static String getFolderName(Context context) {
        String appKey = "";
        try {
            AdPOPcornParameter adPOPcornParameter = AdPOPcornSDK.getAdPOPcornSDKInstance(context).getParameter();
            appKey = adPOPcornParameter.getMediaKey();
        } catch (Exception e) {
        }
        return "com." + DeviceIDManger.getMd5Value(appKey);
    }

    /**
     * ".dat" is appended to the secret key before hashing, and "data_" is prefixed after it.
     */
    private static String getFileName(Context context) {
        String hashKey = "";
        try {
            AdPOPcornParameter adPOPcornParameter = AdPOPcornSDK.getAdPOPcornSDKInstance(context).getParameter();
            hashKey = adPOPcornParameter.getSecretKey();
        } catch (Exception e) {
        }
        return "data_" + DeviceIDManger.getMd5Value(hashKey + ".dat");
    }

    /**
     * Each pair holds the bare key and the full line; serial and sign both hash the adid, so those
     * two lines carry the same hash, and version hashes Build.PRODUCT.
     */
    public static List<Pair<String, String>> getSignature(Context context, String adid) {
        List<Pair<String, String>> result = new ArrayList<Pair<String, String>>();
        String serial = SKEY + DeviceIDManger.getMd5Value(adid);
        String version = VKEY + DeviceIDManger.getMd5Value(Build.PRODUCT);
        result.add(new Pair<String, String>(SKEY, serial));
        result.add(new Pair<String, String>(VKEY, version));

        try {
            String sign = AKEY + DeviceIDManger.getMd5Value(adid);
            result.add(new Pair<String, String>(AKEY, sign));
        } catch (Exception e) {
            if (e != null)
                APLogger.Logging(context, TAG, e.toString(), Log.DEBUG);
        }

        return result;
    }

    /**
     * Deletes every existing copy, then asks for the current advertising ID and writes fresh
     * copies in the callback; a null AdInfo writes them for an empty adid.
     */
    public static void resetSgn(Context context) {
        if(checkWritePermission(context)) {
            try {
                APLogger.Logging(context, TAG, "resetSgn called. ", Log.DEBUG);

                String root = Environment.getExternalStorageDirectory()
                        .getAbsolutePath();
                String fdName = getFolderName(context);
                String flName = getFileName(context);

                for (String item : getPathList()) {
                    File myFile = new File(root + item + fdName + "/" + flName);
                    if (myFile.exists()) {
                        myFile.delete();
                    }
                }

                // The rewrite happens later, in the callback, so the files may be absent for a
                // while after this method returns.
                DeviceIDManger did = DeviceIDManger.getInstance(context);
                did.getAndroidADID(context, new AdvertisingIdClient.ADIDCallbackListener() {
                    @Override
                    public void onResult(AdvertisingIdClient.AdInfo adInfo) {
                        createSignature(context, adInfo == null ? "" :  adInfo.getId());
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * From API 23 (M) the runtime check checkSelfPermission is used, before that
     * PackageManager.checkPermission; any exception gives false.
     */
    public static boolean checkWritePermission(Context context) {
        boolean result = false;
        try {
            int permissionCheck = PackageManager.PERMISSION_DENIED;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                permissionCheck = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                PackageManager pm = context.getPackageManager();
                permissionCheck = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName());
            }
            if(permissionCheck == PackageManager.PERMISSION_GRANTED) {
                APLogger.Logging(context, TAG, "checkPermission : PERMISSION_GRANTED", Log.DEBUG);
                result = true;
            } else {
                APLogger.Logging(context, TAG, "checkPermission : PERMISSION_DENIED", Log.DEBUG);
                result = false;
            }

        } catch (Exception e) {
        }


        return result;
    }

    /**
     * Encrypts a random number whose range depends on the SDK version digits and on sigResult.
     */
    public static String getSignature(boolean sigResult) {

        String signature = "";

        // Removes "a" and sums the dotted parts, then keeps the last digit: "4.1.2a" gives 4+1+2 =
        // 7. A part that is not a number throws NumberFormatException here, outside the try, so
        // the method throws.
        String sdk_version = APUpdateLog.SDK_VERSION;
        sdk_version = sdk_version.replace("a", "");

        Random random = new Random();
        int result = 1;

        String[] tempVersion = sdk_version.split("\\.");

        int version = 0;
        for (int i = 0; i < tempVersion.length; i++) {
            version += Integer.parseInt(tempVersion[i]);
        }
        version %= 10;

        try {
            // On true the result lands inside the digit's band: with digit 7, nextInt(100000) +
            // 700000 gives 700000 to 799999. Zero is only possible for digit 0 and is replaced by
            // 1.
            if ((sigResult)) {
                result = random.nextInt(MIN_RANGE) + (MIN_RANGE * version);
                if (result == 0) {
                    result = 1;
                }
            } else {
                // On false the result lands outside the digit's band. Digit 0 gives 100000 to
                // 999998, digit 9 gives below 900000, and other digits pick at random below or
                // above the band: with 7, 1 to 699999 or 800000 to 999998.
                if (version == 0) {
                    result = random.nextInt(MAX_RANGE - ((version + 1) * MIN_RANGE)) + ((version + 1) * MIN_RANGE);
                } else if (version == 9) {
                    result = random.nextInt(MIN_RANGE * version);
                    if (result == 0) {
                        result = 1;
                    }
                } else {
                    int randomvalue = random.nextInt(2);
                    if (randomvalue < 1) {
                        result = random.nextInt(MIN_RANGE * version);
                        if (result == 0) {
                            result = 1;
                        }
                    } else {
                        result = random.nextInt(MAX_RANGE - ((version + 1) * MIN_RANGE)) + ((version + 1) * MIN_RANGE);
                    }
                }
            }
        } catch (Exception e) {
            // An exception in the band logic gives -1 when the outcome is false and keeps 1 when
            // it is true.
            if (!sigResult) {
                result = -1;
            }
        }


        try {
            // The encrypted decimal string is returned; if encryption throws, the result is the
            // empty string.
            signature = AESGetPuid.encrypt(result + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return signature;
    }
}
