/*
 * Stores strings and serializable objects in key-value preference files in AES-encrypted form.
 * Each value sits beside an MD5 digest stored under the same key plus "md5". Writes go through
 * DataHelper, storing the digest first and then the hex ciphertext. Reads check that both entries
 * exist, decrypt, recompute the digest over the decrypted bytes, and only then return the value. A
 * missing digest deletes the stored value. On a digest mismatch, keys other than loginInfo and
 * login_new lead to AppUtils.fileCorruptedExitLogin, while those two keys are simply removed.
 */
package com.brilelin.driver.app.utils;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;
import com.brilelin.driver.IronAirApplication;
import com.jess.arms.integration.AppManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 通过 键对值进行加密 app保存数据通过此类实现 sp技术
 */
public class DataSecretHelper {

    /**
     * ECB mode takes no IV, which is why every AES call passes null for it; PKCS5 padding allows
     * values of any length.
     */
    private static final String ALGORITHM_STR = "AES/ECB/PKCS5Padding";

    public static final String KEY_MD5 = "md5";
    //单例
    private static volatile DataSecretHelper dataHelper = null;

    //私有化构造方法
    private DataSecretHelper() {


    }

    /**
     * 获取单例
     *
     * @return
     */
    public static DataSecretHelper getInstance() {
        if (dataHelper == null) {
            // Double-checked locking: the volatile field lets the first, unlocked check see a
            // fully built instance. The monitor is AppManager.class, the same one
            // DateTimeUtils.getInstance locks on.
            synchronized (AppManager.class) {
                if (dataHelper == null) {
                    dataHelper = new DataSecretHelper();
                }
            }
        }
        return dataHelper;
    }
    /*---------------------------用户输入值保存与获取---------------------------------------------------*/


    /**
     * 存入字符串
     *
     * @param sqName sp文件名
     * @param key    sp键
     * @param value  sp值
     */
    public void SetSecretStringSF(String sqName, String key, String value) {

        // value must not be null. Its bytes use the platform default charset, and the digest below
        // is taken over the same plain string, so getSecretStringSF can compare it after
        // decrypting.
        String productBase64 = EncryptUtils.encryptAES2HexString(value.getBytes(), DictionaryUtil.getAppKey(), ALGORITHM_STR, null);
        // If this digest entry goes missing, secretExist deletes the value on the next read.
        DataHelper.getInstance().SetStringSF(sqName, key + "md5", EncryptUtils.encryptMD5ToString(value));
        DataHelper.getInstance().SetStringSF(sqName, key, productBase64);
    }


    /**
     * 获取字符串
     *
     * @param key    sp键
     * @param sqName sp文件名
     */
    public String getSecretStringSF(String sqName, String key) {
        // The empty string is returned for a missing entry, a missing digest, a digest mismatch or
        // an error while decoding.
        String secretString = "";

        String productBase64 = DataHelper.getInstance().getStringSF(sqName, key);

        // secretExist runs only when ciphertext is present, and it removes that ciphertext if its
        // digest entry is gone.
        if (!TextUtils.isEmpty(productBase64) && secretExist(sqName, key)) {
            byte[] secret = EncryptUtils.decryptHexStringAES(productBase64
                    .toString(), DictionaryUtil.getAppKey(), ALGORITHM_STR, null);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();

            try {
                bos.write(secret);
                // bos.toString() decodes with the default charset, so the digest matches only if
                // the bytes decode back to the string that was hashed when saving.
                if (secretIntegrality(sqName, key, bos.toString())) {
                    secretString = bos.toString();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return secretString;
    }

    /*---------------------------默认保存与获取---------------------------------------------------*/
    /**
     * 存入设备相关信息
     *
     * @param key    sp键
     * @param device sp值
     */
    public <T> boolean saveSecretDeviceData(String key, T device) {
        // This overload and the matching getter put all device data in the preference file named
        // config.
        String sqName = "config";
        return saveSecretDeviceData(sqName, key, device);
    }

    public <T> T getSecretDeviceData(String key) {
        String sqName = "config";
        return getSecretDeviceData(sqName, key);
    }
    /*--------------------------------------------------------------------------------*/

    /**
     * 存入设备相关信息
     *
     * @param sqName sp文件名
     * @param key    sp键
     * @param device sp值
     */
    public <T> boolean saveSecretDeviceData(String sqName, String key, T device) {
        boolean isSaveConfig = false;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // device must be Serializable, and so must its fields. Otherwise writeObject throws,
            // the catch prints the exception, and false is returned.
            oos.writeObject(device);
            // The serialized bytes are Base64-encoded before encryption. The digest below is taken
            // over these Base64 bytes, which is the form getSecretDeviceData has after decrypting.
            String OAuth_Base64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            String productBase64 = EncryptUtils.encryptAES2HexString(OAuth_Base64.getBytes(), DictionaryUtil.getAppKey(), ALGORITHM_STR, null);
            //MD5存入
            DataHelper.getInstance().SetStringSF(sqName, key + "md5",
                    EncryptUtils.encryptMD5ToString(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));
            //数据存入
            DataHelper.getInstance().SetStringSF(sqName, key, productBase64);
            // Reached only when both writes returned without throwing.
            isSaveConfig = true;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return isSaveConfig;
    }

    /**
     * 获取设备相关信息
     *
     * @param key    sp键
     * @param sqName sp文件名
     */
    public <T> T getSecretDeviceData(String sqName, String key) {
        T device = null;
        String productBase64 = DataHelper.getInstance().getStringSF(sqName, key);
        // With no ciphertext the method returns null and leaves the digest entry untouched.
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }

        // Ciphertext without a digest entry is deleted by secretExist and reads as null.
        if (!secretExist(sqName, key)) {
            return null;
        }

        byte[] secret = EncryptUtils.decryptHexStringAES(productBase64
                .toString(), DictionaryUtil.getAppKey(), ALGORITHM_STR, null);

        // A null result from decryption makes the whole read return null.
        if (secret == null) {
            return null;
        }

        // The decrypted bytes are still Base64 text. They are decoded here, but the check below
        // hashes them in their Base64 form, as at save time.
        byte[] base64 = Base64.decode(secret, Base64.DEFAULT);

        ByteArrayInputStream bais = new ByteArrayInputStream(base64);


        try {
            // Deserialization happens only after the digest matches; on a mismatch device stays
            // null.
            if (secretIntegrality(sqName, key, secret)) {

                ObjectInputStream bis = new ObjectInputStream(bais);

                // The cast is unchecked because T is erased, so a stored object of the wrong type
                // fails with ClassCastException only where the caller assigns the result.
                device = (T) bis.readObject();//读取
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return device;
    }

    /*-----------------------------------------------------------------*/

    /**
     * 检验数据完整性
     */
    private boolean secretIntegrality(String key, String productBase64) {
        String sqName = "config";
        return secretIntegrality(sqName, key, productBase64);
    }

    /**
     * 检验数据完整性
     */
    private boolean secretIntegrality(String sqName, String key, String productBase64) {
        String key_md5;
        boolean secretIntegrality = false;
        // An empty value fails the check without reading or deleting anything.
        if (!TextUtils.isEmpty(productBase64)) {
            key_md5 = DataHelper.getInstance().getStringSF(sqName,
                    key + "md5");

            // A missing digest deletes the value and fails the check.
            if (TextUtils.isEmpty(key_md5)) {
                DataHelper.getInstance().removeSF(sqName, key);
                return false;
            } else if (!TextUtils.isEmpty(key_md5)
                    && key_md5.equals(EncryptUtils.encryptMD5ToString(productBase64))) {
                secretIntegrality = true;
            } else {
                // On a digest mismatch this version always deletes the value. For keys other than
                // loginInfo and login_new, it also calls fileCorruptedExitLogin.
                DataHelper.getInstance().removeSF(sqName, key);
                if (!key.equals("loginInfo") && !key.equals("login_new"))
                    AppUtils.getInstance().fileCorruptedExitLogin(IronAirApplication.getInstance());
            }
        }
        return secretIntegrality;
    }


    /**
     * 查询数据是否存在
     */
    private boolean secretExist(String sqName, String key) {
        boolean secretExist = true;
        String key_md5;
        key_md5 = DataHelper.getInstance().getStringSF(sqName,
                key + "md5");
        // Returns true whenever a digest entry exists, whatever the value holds. A missing digest
        // deletes the value as a side effect.
        if (TextUtils.isEmpty(key_md5)) {
            DataHelper.getInstance().removeSF(sqName, key);
            secretExist = false;
        }
        return secretExist;
    }

    /**
     * 检验数据完整性
     */
    private boolean secretIntegrality(String sqName, String key,
                                      byte[] productBase64) {
        boolean secretIntegrality = false;
        String key_md5 = DataHelper.getInstance().getStringSF(sqName,
                key + "md5");
        // A missing digest deletes the value and leaves the result false.
        if (TextUtils.isEmpty(key_md5)) {
            DataHelper.getInstance().removeSF(sqName, key);
        } else if (!TextUtils.isEmpty(key_md5)
                && key_md5.equals(EncryptUtils.encryptMD5ToString(productBase64))) {
            secretIntegrality = true;
        } else {

            // Unlike the String version, a mismatch on other keys calls fileCorruptedExitLogin
            // without deleting the value here; the two login keys are only deleted.
            if (!key.equals("loginInfo") && !key.equals("login_new"))
                AppUtils.getInstance().fileCorruptedExitLogin(IronAirApplication.getInstance());
            else DataHelper.getInstance().removeSF(sqName, key);

        }
        return secretIntegrality;
    }

}
