/*
 * Robolectric tests of NFCProvider against the ShadowMifareClassic card. nfcOn switches on NFC
 * hardware, the NFC feature and the adapter, then each test builds an NFCProvider on a plain
 * Activity, hands it the tech-discovered intent from cardIntent and writes or reads blocks with an
 * empty key string. NotAllowNFCReason is fixed when the provider is built, so a changed NFC state
 * needs a new NFCProvider. Block contents live in the shadow's static map keyed by the tag ID, so
 * a write is seen by later reads of the same card.
 */
package zenvalin.OilBoss.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;

import nfc.ShadowMifareClassic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNfcAdapter;

import zenvalin.OilBoss.portral.ResultMessage;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMifareClassic.class)
public class NFCProviderTest {
	/**
	 * A plain Activity is enough as the context NFCProvider and the NFC adapter need.
	 */
	private Activity holder;

	@Before
	public void nfcOn() {
		// Set first so that getDefaultAdapter below has an adapter to return.
		ShadowNfcAdapter.setNfcHardwareExists(true);
		holder = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(holder.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowOf(NfcAdapter.getDefaultAdapter(holder)).setEnabled(true);
	}

	/** The intent NFC hands over when a MIFARE Classic 1K card (SAK 0x08) is held to the phone. */
	private static Intent cardIntent() {
		Bundle nfcA = new Bundle();
		// MifareClassic reads the SAK from this bundle to pick its size: 0x08 gives 16 sectors of
		// 4 blocks, 64 blocks in all, which bounds the block numbers tested below.
		nfcA.putShort(NfcA.EXTRA_SAK, (short) 0x08);
		nfcA.putByteArray(NfcA.EXTRA_ATQA, new byte[] { 0x04, 0x00 });
		// The four-byte UID is what ProcessIntent returns as uppercase hex, "04A12B3C".
		Tag tag = Tag.createMockTag(new byte[] { 0x04, (byte) 0xA1, 0x2B, 0x3C },
				new int[] { TagTechnology.NFC_A, TagTechnology.MIFARE_CLASSIC }, new Bundle[] { nfcA, new Bundle() }, 0);
		return new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag);
	}

	@Test
	public void writeThenReadTheSameBlock() throws Exception {
		NFCProvider nfc = new NFCProvider(holder);
		// An empty reason means NFC is usable.
		assertEquals("", nfc.NotAllowNFCReason);
		assertEquals("04A12B3C", nfc.ProcessIntent(cardIntent()));
		// Block 5 is a data block of sector 1 (blocks 4 to 7); the text is padded with spaces to
		// 16 bytes, "abc" plus 13.
		assertTrue(nfc.WriteInfor(5, "abc", "").Result);
		ResultMessage read = nfc.ReadCard(5, "");
		assertTrue(read.Result);
		assertEquals("abc             ", read.ResultJson.getString(NFCProvider.Tag_Infor));
		assertFalse(nfc.ReadCard(6, "").ResultJsonString.contains("abc"));
		assertTrue(nfc.WriteInfor(6, "油库A1", "").Result); // 8 个 UTF-8 字节
		// Padding counts bytes, not characters: 4 characters of 8 bytes get 8 spaces.
		assertEquals("油库A1        ", nfc.ReadCard(6, "").ResultJson.getString(NFCProvider.Tag_Infor));
	}

	@Test
	public void keyCardBlockAndLengthErrors() {
		NFCProvider nfc = new NFCProvider(holder);
		// With no card handed over yet, write and read report different messages.
		assertEquals("没有 IC 卡.", nfc.WriteInfor(5, "abc", "").ResultMessage);
		assertEquals("没有发现 IC 卡.", nfc.ReadCard(5, "").ResultMessage);
		nfc.ProcessIntent(cardIntent());
		// With "123456" as the key both calls report 秘钥错误, while "" in the other test
		// authenticates.
		assertEquals("秘钥错误.", nfc.WriteInfor(5, "abc", "123456").ResultMessage);
		assertEquals("秘钥错误.", nfc.ReadCard(5, "123456").ResultMessage);
		// Blocks 0 and 17 and sector trailer 7 are refused for writing; blocks 5 and 6 are
		// accepted above.
		assertEquals("写入块错误.", nfc.WriteInfor(0, "abc", "").ResultMessage);
		assertEquals("写入块错误.", nfc.WriteInfor(17, "abc", "").ResultMessage);
		assertEquals("写入块错误.", nfc.WriteInfor(7, "abc", "").ResultMessage); // 扇区尾块存放密钥
		// Block 64 lies one past the last block (63) of a 1K card; the read reports a message
		// starting with 读卡失败, not 写入块错误.
		assertTrue(nfc.ReadCard(64, "").ResultMessage.startsWith("读卡失败,"));
		// 17 ASCII characters are 17 bytes, one over the limit.
		assertEquals("写入信息不能超过 16 字节.", nfc.WriteInfor(5, "0123456789abcdefg", "").ResultMessage);
		// Only 6 characters, but 18 UTF-8 bytes at 3 each, so it is also refused.
		assertEquals("写入信息不能超过 16 字节.", nfc.WriteInfor(5, "一二三四五六", "").ResultMessage);
	}

	@Test
	public void nfcMissingOrOffGivesTheReason() {
		shadowOf(NfcAdapter.getDefaultAdapter(holder)).setEnabled(false);
		NFCProvider off = new NFCProvider(holder);
		assertEquals("请在系统设置中先启用NFC功能.", off.NotAllowNFCReason);
		// With the adapter off, ProcessIntent ignores the card and returns "".
		assertEquals("", off.ProcessIntent(cardIntent()));
		// Cleared after the first provider is built, so only the provider on the next line sees
		// missing hardware.
		ShadowNfcAdapter.setNfcHardwareExists(false);
		assertEquals("设备不支持 NFC 读卡.", new NFCProvider(holder).NotAllowNFCReason);
	}
}
