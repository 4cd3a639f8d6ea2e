/*
 * 替身: MIFARE Classic 1K 卡 (设备, 此处不可获得), 作为 Robolectric 的影子类。
 * 每张卡按卡 ID 保存 16 个扇区、每扇区 4 个 16 字节的块; 每个扇区的 Key A 为 KEY_A。
 * 连接与关闭由 Robolectric 的 ShadowBasicTagTechnology 处理; 读写前须以 Key A 认证该块所在的扇区。
 */
package nfc;

import android.nfc.tech.MifareClassic;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBasicTagTechnology;

@Implements(MifareClassic.class)
public class ShadowMifareClassic extends ShadowBasicTagTechnology {
	public static final byte[] KEY_A = new byte[6];
	private static final Map<String, byte[][]> cards = new HashMap<String, byte[][]>();

	@RealObject
	private MifareClassic realObject;
	private int authenticatedSector = -1;

	private byte[][] card() {
		String id = Arrays.toString(realObject.getTag().getId());
		if (!cards.containsKey(id)) {
			cards.put(id, new byte[realObject.getBlockCount()][MifareClassic.BLOCK_SIZE]);
		}
		return cards.get(id);
	}

	@Implementation
	protected boolean authenticateSectorWithKeyA(int sectorIndex, byte[] key) throws IOException {
		if (sectorIndex < 0 || sectorIndex >= realObject.getSectorCount()) {
			throw new IndexOutOfBoundsException("sector out of bounds: " + sectorIndex);
		}
		// An unconnected tag gives IOException here, whereas Android's MifareClassic throws
		// IllegalStateException.
		if (!isConnected()) {
			throw new IOException("tag not connected");
		}
		authenticatedSector = Arrays.equals(KEY_A, key) ? sectorIndex : -1;
		return authenticatedSector >= 0;
	}

	@Implementation
	protected byte[] readBlock(int blockIndex) throws IOException {
		return checkedBlock(blockIndex).clone();
	}

	@Implementation
	protected void writeBlock(int blockIndex, byte[] data) throws IOException {
		if (data.length != MifareClassic.BLOCK_SIZE) {
			throw new IllegalArgumentException("must write 16-bytes");
		}
		System.arraycopy(data, 0, checkedBlock(blockIndex), 0, data.length);
	}

	private byte[] checkedBlock(int blockIndex) throws IOException {
		if (blockIndex < 0 || blockIndex >= realObject.getBlockCount()) {
			throw new IndexOutOfBoundsException("block out of bounds: " + blockIndex);
		}
		// An unconnected tag gives IOException here; Android's readBlock and writeBlock throw
		// IllegalStateException instead.
		if (!isConnected() || realObject.blockToSector(blockIndex) != authenticatedSector) {
			throw new IOException("sector not authenticated");
		}
		return card()[blockIndex];
	}
}
