/*
 * Reads a product code from an NFC tag through foreground dispatch. The host activity calls
 * onResume and onPause to enable and disable dispatch, which delivers tags back to the same
 * activity as a new intent. The host passes that intent to onNewIntent. onNewIntent filters for
 * tag actions, signals the start, and decodes the first record of the first NDEF message. It then
 * reports success or an error through the callback.
 */
package com.mibedor.operate.view.webview.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * NFC 读商品标签：前台分发标签到宿主 Activity，宿主在 onNewIntent 转给本类，读出商品编码交给回调。
 * 标签内容为 NDEF 文本记录（或纯文本负载）的商品编码。
 */
public class NfcInit {

    private final Activity activity;
    private final NfcCallBack callBack;
    /**
     * Null on devices without NFC, in which case onResume and onPause do nothing.
     */
    private final NfcAdapter nfcAdapter;
    /**
     * Built on the first resume and reused afterwards.
     */
    private PendingIntent pendingIntent;

    /**
     * @param callBack 可为 null，此时读到的标签不做处理
     */
    public NfcInit(Activity activity, NfcCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
    }

    public void onResume() {
        if (nfcAdapter == null) {
            return;
        }
        if (pendingIntent == null) {
            // SINGLE_TOP lets the tag reach the existing top activity through onNewIntent instead
            // of starting a new instance.
            Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // 系统要往 Intent 里填标签数据，API 31 起须声明可变
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            pendingIntent = PendingIntent.getActivity(activity, 0, intent, flags);
        }
        // Null filters and tech lists send every tag to this activity while it is in the
        // foreground.
        nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
    }

    /**
     * Must be called from the host's onPause, since foreground dispatch may only stay enabled
     * while the activity is resumed.
     */
    public void onPause() {
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(activity);
        }
    }

    public void onNewIntent(Intent intent) {
        if (callBack == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        // Ignores intents that carry none of the three tag-discovery actions.
        if (!NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)
                && !NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            return;
        }
        // Start is signalled before reading, so the callback always sees start followed by exactly
        // one of success or error.
        callBack.onNfcStart();
        String itemCode = readItemCode(intent);
        // A null code, or one that is empty after trimming, is reported as an error.
        if (TextUtils.isEmpty(itemCode)) {
            callBack.onNfcError("未读取到商品编码");
        } else {
            callBack.onNfcSuccess(itemCode);
        }
    }

    private static String readItemCode(Intent intent) {
        // A tag without NDEF data has no messages extra, which yields null and an error callback.
        Parcelable[] messages = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (messages == null || messages.length == 0) {
            return null;
        }
        // Only the first record of the first message is read.
        NdefRecord[] records = ((NdefMessage) messages[0]).getRecords();
        if (records == null || records.length == 0) {
            return null;
        }
        NdefRecord record = records[0];
        byte[] payload = record.getPayload();
        if (record.getTnf() == NdefRecord.TNF_WELL_KNOWN && Arrays.equals(record.getType(), NdefRecord.RTD_TEXT)
                && payload.length > 0) {
            // 文本记录：首字节 bit7 为编码（0=UTF-8），低 6 位为语言代码长度，其后是文本
            int langLength = payload[0] & 0x3F;
            // E.g. a status byte of 0x02 means a two-byte language code, so the text starts at
            // offset 3; a payload shorter than that returns null.
            if (1 + langLength > payload.length) {
                return null;
            }
            // If bit 7 is set, the text bytes are decoded as UTF-16.
            Charset charset = Charset.forName((payload[0] & 0x80) == 0 ? "UTF-8" : "UTF-16");
            return new String(payload, 1 + langLength, payload.length - 1 - langLength, charset).trim();
        }
        // Any other record type has its whole payload decoded as UTF-8 text.
        return new String(payload, Charset.forName("UTF-8")).trim();
    }
}
