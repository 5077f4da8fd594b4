package com.zalratec.ble.impl;

/**
 * Calculation logic of CRC16.
 */
public final class Crc16 {

	/**
	 * Calculate a CRC16 checksum over the whole array, starting from 0xFFFF.
	 * 
	 * @param val
	 *            the bytes to check
	 * @return CRC16 checksum.
	 */

	public static short crc16(byte[] val) {
		int length = val.length;
		int crc = 0xffff;

		for (int i = 0; i < length; i++) {
			// Swaps the high and low bytes of crc, then mixes in the next byte.
			crc = (((crc << 8) | (short) (crc >> 8)) & 0xFFFF) ^ (val[i] & 0xFF);

			crc ^= ((crc & 0xFF) >> 4);
			crc ^= ((crc << 12) & 0xFFFF);
			crc ^= (((crc & 0xFF) << 5) & 0xFFFF);
		}

		return (short) (crc & 0xFFFF);
	}
	
	
	/**
	 * CRC16-CCITT (polynomial 0x1021, initial value 0xFFFF) over len bytes
	 * of data beginning at start.
	 */
	public static short crc16Range(byte[] data, int start, int len){
		short crc = (short) 0xffff;
	 
	        for (int j = 0; j < len; j++) {
	            // The byte is sign-extended, but the compound assignment narrows to short, so only
	            // its 8 bits land in the high byte.
	            crc ^= (data[start + j] << 8);
	            for (int i = 0; i < 8; i++) {
	                if ((crc & 0x8000) != 0) {
	                    crc = (short) ((crc << 1) ^ 0x1021);
	                } else {
	                    crc = (short) (crc << 1);
	                }
	            }
	        }
	        // There is no final XOR. FrameParser compares the high byte first.
	        return crc;
	}
}
