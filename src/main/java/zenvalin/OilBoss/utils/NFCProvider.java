/*
 * Reads and writes single 16-byte blocks of a MIFARE Classic card through Android's NFC API. The
 * constructor records in NotAllowNFCReason why NFC cannot be used, and an empty string means it
 * can. ProcessIntent must then be called with the NFC intent; it stores the tag and returns the
 * tag ID as uppercase hex. WriteInfor and ReadCard both depend on that stored tag: each connects,
 * authenticates the block's sector with Key A (AUTH_KEY when the given key is empty), does one
 * block operation, closes, and reports the outcome as a ResultMessage.
 */
package zenvalin.OilBoss.utils;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import org.json.JSONObject;

import zenvalin.OilBoss.portral.ResultMessage;

import java.nio.charset.Charset;

public class NFCProvider {
    private NfcAdapter _nfcAdapter;
    /**
     * Set by ProcessIntent; it stays "" until a tag has been processed.
     */
    public String ICCardID; // 16进制的 IC 卡ID 字符串.
    public String NotAllowNFCReason; // 不允许操作的理由.
    /**
     * Shared state, set only by ProcessIntent and read by WriteInfor and ReadCard, which both
     * report that no card is present while it is null.
     */
    private Tag _tagFromIntent; // 从 NFC 识别时传来的信息.
    private Activity _holder; // 父级 Activity.
    // 默认 Key A (占位值).
    private final byte[] AUTH_KEY = new byte[] { (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };

    public static final String Tag_Infor = "Infor";
    public static final String Tag_Log = "NFC Card";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * The NFC checks run only once, here, so enabling NFC later in settings is not seen by this
     * instance; ProcessIntent refuses to work while the reason is non-empty.
     */
    public NFCProvider(Activity iHolderActivity) {
        NotAllowNFCReason = "没有初始化.";
        ICCardID = "";

        _holder = iHolderActivity;
        _nfcAdapter = NfcAdapter.getDefaultAdapter(_holder);
        if (_nfcAdapter == null) {
            NotAllowNFCReason = "设备不支持 NFC 读卡.";
        }
        else if (!_nfcAdapter.isEnabled()) {
            NotAllowNFCReason = "请在系统设置中先启用NFC功能.";
        }
        else {
            NotAllowNFCReason = "";
        }
    }

    // 写信息到 IC 卡.
    public ResultMessage WriteInfor(int iBlock, String iInfor, String iKey) {
        ResultMessage _result;

        // 检查块号, 每个扇区的最后一块 (3, 7, 11, 15) 存放密钥, 不能写入.
        if (iBlock <= 0 || iBlock > 16 || iBlock % 4 == 3) {
            _result = new ResultMessage(false, "写入块错误.");
            return _result;
        }

        // 检查长度 (UTF-8 字节数).
        if (iInfor.getBytes(UTF_8).length > MifareClassic.BLOCK_SIZE) {
            _result = new ResultMessage(false, "写入信息不能超过 " + Integer.toString(MifareClassic.BLOCK_SIZE) + " 字节.");
            return _result;
        }
        else {
            int _len = iInfor.getBytes(UTF_8).length;
            if (_len < MifareClassic.BLOCK_SIZE) {
                // Pads with trailing spaces to 16 bytes, so "abc" is written as "abc" plus 13 spaces.
                for (int i = 0; i < (MifareClassic.BLOCK_SIZE - _len); i++) {
                    iInfor = iInfor + " ";
                }
            }
        }

        if (_tagFromIntent != null) {
            try {
                MifareClassic _mifareClassic = MifareClassic.get(_tagFromIntent);
                _mifareClassic.connect();
                Thread.sleep(100);// 等待 NFC 卡.
                boolean isAuthenticated;
                // Each sector holds four blocks, so block 9 authenticates sector 2.
                int SECTOR_INDEX = iBlock / 4;
                // An empty key selects AUTH_KEY; any other key is turned into bytes with the
                // platform default charset and passed as Key A as is.
                if ("".equals(iKey))
                    isAuthenticated = _mifareClassic.authenticateSectorWithKeyA(SECTOR_INDEX, AUTH_KEY);
                else
                    isAuthenticated = _mifareClassic.authenticateSectorWithKeyA(SECTOR_INDEX, iKey.getBytes());
                if (isAuthenticated) {
                    try {
                        Log.i(Tag_Log, Integer.toString(iBlock) + "块写入 " + iInfor);
                        // After padding, the text encodes to exactly 16 bytes, the size of one
                        // block.
                        _mifareClassic.writeBlock(iBlock, iInfor.getBytes("UTF-8"));
                        _mifareClassic.close();
                    } catch (Exception ce) {
                        Log.e(Tag_Log, Integer.toString(iBlock) + "块写入 " + iInfor + " 错误," + ce.getMessage());
                        _mifareClassic.close();
                        _result = new ResultMessage(false, "写卡失败." + ce.getMessage());
                        return _result;
                    }
                    _result = new ResultMessage(true, "");
                }
                else {
                    Log.e(Tag_Log, Integer.toString(iBlock) + "块写入 " + iInfor + " 错误,秘钥错误.");
                    _mifareClassic.close();
                    _result = new ResultMessage(false, "秘钥错误.");
                    return _result;
                }
            } catch (Exception e) {
                Log.e(Tag_Log, Integer.toString(iBlock) + "块写入 " + iInfor + " 错误,写卡失败.");
                _result = new ResultMessage(false, "写卡失败.");
                return _result;
            }
        }
        else {
            Log.e(Tag_Log, Integer.toString(iBlock) + "块写入 " + iInfor + " 错误,没有 IC 卡.");
            _result = new ResultMessage(false, "没有 IC 卡.");
            return _result;
        }
        return _result;
    }

    // 从 IC 卡读取信息.
    public ResultMessage ReadCard(int block, String iKey) {
        ResultMessage _result;
        String _infor = "";
        // Unlike WriteInfor, this method does not check the block number, so block 0 or any block
        // number can be requested.
        if (_tagFromIntent != null) {
            try {
                // 建立 NFC 连接.
                MifareClassic _mifareClassic = MifareClassic.get(_tagFromIntent);
                _mifareClassic.connect();
                Thread.sleep(100);// 等待 NFC 卡.
                // Same sector rule as WriteInfor: block 13 is in sector 3.
                int SECTOR_INDEX = block / 4;
                boolean isAuthenticated;
                if ("".equals(iKey))
                    isAuthenticated = _mifareClassic.authenticateSectorWithKeyA(SECTOR_INDEX, AUTH_KEY);
                else
                    isAuthenticated = _mifareClassic.authenticateSectorWithKeyA(SECTOR_INDEX, iKey.getBytes());
                if (isAuthenticated) {
                    try {
                        // The block bytes are decoded as UTF-8, as WriteInfor writes them, and padding
                        // spaces from WriteInfor are kept.
                        _infor = new String(_mifareClassic.readBlock(block), UTF_8);
                        _mifareClassic.close();
                    } catch (Exception e) {
                        Log.e(Tag_Log, "读取" + Integer.toString(block) + " 失败, " + e.getMessage());
                        _mifareClassic.close();
                        _result = new ResultMessage(false, "读卡失败." + e.getMessage());
                        return _result;
                    }
                    Log.i(Tag_Log, "读取" + Integer.toString(block) + " 结果," + _infor);
                    // On success the message holds the text as a quoted JSON string under the
                    // Tag_Infor key, e.g. {'Infor':"abc   ..."}.
                    _result = new ResultMessage(true, "{'" + Tag_Infor + "':" + JSONObject.quote(_infor) + "}");
                }
                else {
                    Log.e(Tag_Log, "读取" + Integer.toString(block) + " 错误,秘钥错误.");
                    _mifareClassic.close();
                    _result = new ResultMessage(false, "秘钥错误.");
                    return _result;
                }
            } catch (Exception ce) {
                Log.e(Tag_Log, "读取" + Integer.toString(block) + " 错误," + ce.getMessage());
                _result = new ResultMessage(false, "读卡失败," + ce.getMessage());
                return _result;
            }
        }
        else {
            Log.e(Tag_Log, "读取" + Integer.toString(block) + " 错误,没有发现 IC 卡.");
            _result = new ResultMessage(false, "没有发现 IC 卡.");
            return _result;
        }
        return _result;
    }

    /**
     * Returns "" and leaves the stored tag unchanged when the constructor found NFC unusable;
     * otherwise it stores the intent's tag for later reads and writes.
     */
    public String ProcessIntent(Intent intent) {
        if (!NotAllowNFCReason.equals("")) {
            return "";
        }

        // 获取 Tag 对象.
        _tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        // bytesToHexString adds a "0x" prefix and substring(2) strips it again, so ID bytes 0x04,
        // 0xA1 give "04A1".
        ICCardID = bytesToHexString(_tagFromIntent.getId()).substring(2);
        return ICCardID;
    }

    private String bytesToHexString(byte[] src) {
        // Get the Uid of the tag in hexadecimal
        return this.bytesToHexString(src, true);
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Masking with 0x0F after >>> 4
     * keeps a negative byte to one digit per nibble, so (byte) 0xA1 gives "A1". A null or empty
     * array returns null even when a prefix was requested.
     */
    private String bytesToHexString(byte[] src, boolean isPrefix) {
        StringBuilder stringBuilder = new StringBuilder();
        if (isPrefix) {
            stringBuilder.append("0x");
        }
        if (src == null || src.length <= 0) {
            return null;
        }

        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.toUpperCase(Character.forDigit((src[i] >>> 4) & 0x0F, 16));
            buffer[1] = Character.toUpperCase(Character.forDigit(src[i] & 0x0F, 16));
            System.out.println(buffer);
            stringBuilder.append(buffer);
        }

        return stringBuilder.toString();
    }
}
