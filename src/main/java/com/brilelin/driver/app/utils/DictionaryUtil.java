/*
 * Loads dictionary entries from a JSON text file in internal storage into a shared in-memory table
 * keyed by category code and then item code, and answers lookups from that table.
 * getDictionaryFromFile copies the bundled asset to the file on first use, falls back to the asset
 * when the file reads empty, parses the text with Gson and passes the list to loadToMemory.
 * Lookups return "" until a load has run. saveDictionaryToFile changes only the file, so new text
 * reaches memory at the next load.
 */
package com.brilelin.driver.app.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilelin.driver.IronAirApplication;
import com.brilelin.driver.model.entity.DictionaryEntity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

import timber.log.Timber;

public class DictionaryUtil {

    /**
     * Both the save and the load method set this to the same internal-storage path, so it carries
     * nothing between calls except that path.
     */
    private File tempFile;
    /**
     * Holds the shared instance that getInstance creates on its first call.
     */
    public static DictionaryUtil userInfoUtils;
    /**
     * Maps category code to a map of item code to entity. Only loadToMemory fills it and nothing
     * here clears it, so each load adds to or overwrites earlier entries rather than replacing the
     * table.
     */
    Map<String, Map<String, DictionaryEntity>> mDictionaryMAp = new ArrayMap<String, Map<String, DictionaryEntity>>();

    /**
     * The first call creates the shared instance, and every later call returns that same instance.
     */
    public static DictionaryUtil getInstance() {
        if (userInfoUtils == null) {

            userInfoUtils = new DictionaryUtil();
        }
        return userInfoUtils;
    }

    public void saveDictionaryToFile(Context context, String DictionaryString) {
        tempFile = new File(CommonUtil.checkDirPath(context.getFilesDir().getAbsolutePath()), "DictionaryString" + ".txt");
        try {

            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
            // FileOutputStream truncates the file, so each save replaces the previous contents. A
            // write failure is printed and otherwise ignored.
            FileOutputStream out = new FileOutputStream(tempFile);
            try {
                IOUtils.write(DictionaryString, out, Charset.defaultCharset());
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void getDictionaryFromFile(Context context) {
        Timber.w("setDictionary ------>   open  ------>" + " " + System.currentTimeMillis());
        tempFile = new File(CommonUtil.checkDirPath(context.getFilesDir().getAbsolutePath()), "DictionaryString" + ".txt");
        String DictionaryString = null;
        try {

            // The asset is copied only when the file is missing, so once a saved copy exists it
            // takes precedence over the bundled asset.
            if (!tempFile.exists()) {
                tempFile.createNewFile();
                InputStream in = context.getAssets().open("DictionaryString.txt");
                try {
                    FileOutputStream out = new FileOutputStream(tempFile);
                    try {
                        IOUtils.copy(in, out);
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            MobclickAgent.reportError(IronAirApplication.getInstance(), e);
        }

        try {

            DictionaryString = IOUtils.toString(tempFile.toURI(), "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
            MobclickAgent.reportError(IronAirApplication.getInstance(), e);
        }
        // An empty file or a failed read falls back to parsing the bundled asset directly, and the
        // file is not rewritten.
        if (TextUtils.isEmpty(DictionaryString)) {
            try {
                InputStream in = context.getResources().getAssets().open("DictionaryString.txt");
                try {
                    DictionaryString = IOUtils.toString(in, "UTF-8");
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

                MobclickAgent.reportError(IronAirApplication.getInstance(), e);

            }
        }

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // DictionaryEntity objects instead of generic maps.
        Type listType = new TypeToken<List<DictionaryEntity>>() {
        }.getType();
        List<DictionaryEntity> mDictionaryEntitys = new Gson().fromJson(DictionaryString, listType);

        loadToMemory(mDictionaryEntitys);
        Timber.w("setDictionary ------>   end  ------>" + " " + System.currentTimeMillis());
    }

    /**
     * Groups entries by category and then by item. For example, entries (A,1), (A,2) and (B,1)
     * give A → {1, 2} and B → {1}. A later entry with the same category and item replaces the
     * earlier one.
     */
    public void loadToMemory(List<DictionaryEntity> mDictionaryEntitys) {
        for (int i = 0; i < mDictionaryEntitys.size(); i++) {
            Map<String, DictionaryEntity> stringStringMap = mDictionaryMAp.get(mDictionaryEntitys.get(i).getCatgCode());

            if (stringStringMap == null) {

                Map<String, DictionaryEntity> map = new ArrayMap<String, DictionaryEntity>();
                map.put(mDictionaryEntitys.get(i).getItemCode(), mDictionaryEntitys.get(i));
                mDictionaryMAp.put(mDictionaryEntitys.get(i).getCatgCode(), map);
            } else {
                stringStringMap.put(mDictionaryEntitys.get(i).getItemCode(), mDictionaryEntitys.get(i));
            }

        }
    }

    public String consultDictionary(String CatgCode, String ItemCode) {
        String itemValue = "";

        // Example: if category A holds item 1 with value "x", ("A","1") gives "x", while ("A","9")
        // or ("Z","1") gives "".
        if (mDictionaryMAp != null && mDictionaryMAp.size() > 0 && mDictionaryMAp.get(CatgCode) != null) {

            if (null != mDictionaryMAp.get(CatgCode).get(ItemCode)) {
                itemValue = mDictionaryMAp.get(CatgCode).get(ItemCode).getItemValue();
            }

        }
        // A null item value becomes "", so callers never receive null.
        if (TextUtils.isEmpty(itemValue)) {
            itemValue = "";
        }
        return itemValue;

    }

    /**
     * Returns the item notes. A missing category, missing item, or null or empty notes give "".
     */
    public String consultDictionaryNotes(String CatgCode, String ItemCode) {
        String itemValue = "";

        if (mDictionaryMAp != null && mDictionaryMAp.size() > 0 && mDictionaryMAp.get(CatgCode) != null
                && mDictionaryMAp.get(CatgCode).get(ItemCode) != null) {
            itemValue = mDictionaryMAp.get(CatgCode).get(ItemCode).getNotes();
        }
        if (TextUtils.isEmpty(itemValue)) {
            itemValue = "";
        }
        return itemValue;

    }

    /**
     * Joins four key fragments from other classes in a fixed order and encodes the result with the
     * platform default charset.
     */
    public static byte[] getAppKey() {
        StringBuffer sb = new StringBuffer();
        sb.append(AppUtils.getAppKey1()).append(DateTimeUtils.getAppKey2()).append(CommonUtil.getAppKey3()).append(IronAirApplication.getInstance().getAppKey4());
        return sb.toString().getBytes();
    }

}
