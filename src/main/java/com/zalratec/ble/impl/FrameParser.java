/*
 * Accumulates received bytes and checks whether the buffer starts with a complete frame. A frame
 * is a 0xBB header, type, command, a two-byte big-endian length, the payload, a 0x7E tail and a
 * two-byte CRC16, so a frame with n payload bytes is n+8 bytes long. feed appends bytes and
 * returns a status; after a positive frame status, takeFrame removes the leading frame and returns
 * its fields, keeping any bytes that follow.
 */
package com.zalratec.ble.impl;

class FrameParser {
	static final int FRAME_OK = 0;
	static final int FRAME_PENDING = 1;
	static final int FRAME_MORE = 2;
	static final int FRAME_PARTIAL = 3;

	private static final int ERR_HEADER = -1;
	private static final int ERR_TAIL = -2;
	private static final int ERR_CRC = -3;
	private static final int ERR_LENGTH = -4;

	private byte[] buffer = new byte[] {};
	private int state = ERR_HEADER;
	private int expectedLength;
	private boolean ready;
    private boolean mode = false;

	FrameParser(boolean mode) {
        this.mode = mode;
        if(mode) {
            this.buffer = new byte[]{};
        }
	}

	int feed(byte[] data) {
		byte[] buffer1 = new byte[buffer.length + data.length];
		System.arraycopy(buffer, 0, buffer1, 0, buffer.length);
		System.arraycopy(data, 0, buffer1, buffer.length, data.length);
		buffer = buffer1;
		// Five bytes are needed before the length field is known. For example, length 0x0002 means
		// the frame is complete once 10 bytes are buffered, and anything shorter gives
		// FRAME_PENDING.
		if (buffer.length >= 5) {
			int dataLength = (buffer[3] & 0xff)<<8;
			dataLength += (buffer[4] & 0xff);
			if (buffer.length >= dataLength + 8) {
				byte[] buffer2 = new byte[dataLength + 8];
				System.arraycopy(buffer, 0, buffer2, 0, buffer2.length);
				if (buffer2[0] != (byte) 0xBB)
					return ERR_HEADER;
				if (buffer2[buffer2.length - 3] != (byte) 0x7E)
					return ERR_TAIL;
				// CRC covers everything from the type byte up to and including the tail byte
				short calcCrc = Crc16.crc16Range(buffer2, 1,
						buffer2.length - 3);
				// The CRC is stored high byte first. An error return leaves the bytes buffered;
				// only takeFrame removes them.
				if ((buffer2[buffer2.length - 2] != (byte) (calcCrc >> 8))
						|| (buffer2[buffer2.length - 1] != (byte) (calcCrc)))
					return ERR_CRC;

				if (buffer.length > buffer2.length) {
					return FRAME_MORE;
				} else if (buffer.length == buffer2.length) {
					// With exactly one frame buffered, command 0x22 counts as final only with type
					// 0x03, and 0x25 only with type 0x02 and the single payload byte 0x1F. Other
					// values for those two commands give FRAME_MORE.
					if (buffer[2] == (byte)0x22) {
						if (buffer[1] == 0x03) {
							return FRAME_OK;
						}
						return FRAME_MORE;
					} else if (buffer[2] == (byte)0x25) {
						if (buffer[1] == 0x02 && buffer[3] == 0x00 && buffer[4] == 0x01 && buffer[5] == 0x1F) {
							return FRAME_OK;
						}
						return FRAME_MORE;
					} else if (buffer[2] == (byte) 0xEB) {
						return FRAME_PARTIAL;
					} else {
						return FRAME_OK;
					}
				} else {
					return ERR_LENGTH;
				}
			}
		}
		return FRAME_PENDING;
	}

    boolean getMode() {
        return mode;
    }

	/**
	 * Expects a full frame at the start of buffer, as after a non-negative status other than
	 * FRAME_PENDING. For example, with 14 bytes buffered and length 2, the payload is bytes 5-6
	 * and the last 4 bytes stay for the next feed.
	 */
	Frame takeFrame() {
		byte[] frame = new byte[buffer.length];
		byte[] data = null;
		int dataLength = (buffer[3] & 0xff)<<8;
		dataLength += (buffer[4] & 0xff);
		data = new byte[dataLength];
		System.arraycopy(buffer, 5, data, 0, data.length);
		System.arraycopy(buffer, 0, frame, 0, frame.length);
		byte[] buffer2 = new byte[buffer.length - dataLength - 8];
		System.arraycopy(buffer, dataLength + 8, buffer2, 0, buffer2.length);
		buffer = buffer2;
        return new Frame(frame[1], frame[2],data);
	}

}
