/*
 * Converts between a whole frame and a BasePacket. decode splits a big-endian frame into named
 * header fields and a body. The fields are head 2 bytes, length 2, running number 2, attribute 1,
 * sub-package info 4, packet code 2, body, check code 2 and tail 2, so an empty body makes a
 * 17-byte frame. encode builds the same layout from a packet's id and body, with a zero check
 * code. Neither method adds or removes escape bytes.
 */
package com.valdanix.peiqi.protocol;

import com.valdanix.das.common.ByteUtil;
import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.das.common.protocol.AbstractFrameCodec;
import com.valdanix.das.common.util.RunningNumberFactory;
import com.valdanix.peiqi.protocol.packet.BasePacket;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FrameCodec extends AbstractFrameCodec {
    private final ByteOrder ORDER = ByteOrder.BIG_ENDIAN;
    @Override
    public AbstractPacket decode(ByteBuffer buf) {
        BasePacket packet = new BasePacket();
        ByteBuf byteBuf = Unpooled.wrappedBuffer(buf);
        byte[] tmpBytes = new byte[2];
        byteBuf.readBytes(tmpBytes);
        packet.put("head", ByteUtil.bytesToHexString(tmpBytes));
        // This field is only recorded; the body size below comes from the bytes left, not from
        // this value.
        int frameLength = byteBuf.readUnsignedShort();
        packet.put("frameLength", frameLength);
        // encode reads this same key back, so a packet decoded here keeps its running number if it
        // is encoded again.
        packet.put("runningNum", byteBuf.readUnsignedShort());

        tmpBytes = new byte[1];
        byteBuf.readBytes(tmpBytes);
        packet.put("frameAttr", ByteUtil.bytesToHexString(tmpBytes));

        tmpBytes = new byte[4];
        byteBuf.readBytes(tmpBytes);
        packet.put("subPackageInfo", ByteUtil.bytesToHexString(tmpBytes));

        tmpBytes = new byte[2];
        byteBuf.readBytes(tmpBytes);
        String packetCode = ByteUtil.bytesToHexString(tmpBytes);
        packet.put("packetCode", packetCode);
        // The two code bytes become both a map field and the packet id.
        packet.setPacketId(packetCode);
        
        // The body is everything between the 13 header bytes and the last 4. A 25-byte frame gives
        // 25 − 13 − 4 = 8 body bytes. A frame under 17 bytes makes the size negative, and the
        // allocation throws.
        tmpBytes = new byte[byteBuf.readableBytes() - 2 - 2];//body
        byteBuf.readBytes(tmpBytes);
        packet.setMessageBody(tmpBytes);

        tmpBytes = new byte[2];
        byteBuf.readBytes(tmpBytes);
        packet.put("crc", ByteUtil.bytesToHexString(tmpBytes));

        tmpBytes = new byte[2];
        byteBuf.readBytes(tmpBytes);
        packet.put("tail", ByteUtil.bytesToHexString(tmpBytes));
        
        return packet;
    }

    @Override
    public ByteBuffer encode(AbstractPacket packet) {
        
        byte[] content = packet.getMessageBody();
        int contentLen = content.length;
        // This totals 17 + contentLen and is only the starting capacity.
        int frameLen = 1 + 1 + 2 + 2 + 1 + 2 + 2 + 2 + contentLen + 2 + 2;
        ByteBuf byteBuf = Unpooled.buffer(frameLen);
        byteBuf.writeBytes(Decoder.HEAD); // 帧起始，2byte
        // Counts running number through check code: 2 + 1 + 4 + 2 + body + 2. A 5-byte body gives
        // 16, and the full frame is 2 + 2 + 16 + 2 = 22 bytes, the total Decoder's length stage
        // expects with offset 2 and adjustment 2.
        byteBuf.writeShort(11 + contentLen);  // 帧数据单元长度，2byte
        Integer runningNum = packet.get("runningNum");
        if (runningNum == null) {
            runningNum = RunningNumberFactory.getRunningNumber();
        }
        // Only the low 16 bits are written.
        byteBuf.writeShort(runningNum.intValue());// 流水号, 2byte
        byteBuf.writeByte(0);// 帧属性，1byte
        byteBuf.writeShort(1);// 分包信息，2byte
        byteBuf.writeShort(1);// 分包信息，2byte

        // The length arithmetic assumes the id converts to exactly two bytes.
        byteBuf.writeBytes(ByteUtil.hexStringToBytes(packet.getPacketId()));// 协议类型，2byte
        byteBuf.writeBytes(content);// 帧数据项
        byteBuf.writeShort(0);// 校验码，2byte
        byteBuf.writeBytes(Decoder.TAIL);// 帧结束压缩不转义，2byte
        ByteBuffer byteBuffer = byteBuf.nioBuffer();
        // The position is left at the limit, so a reader has to move it back before the bytes can
        // be read.
        byteBuffer.position(byteBuffer.limit());
        return byteBuffer;
    }

    /**
     * Rebuilds a frame with escapes. Before any 0xFF, and before 0xF5 0xF6 or 0xF7 0xF8, it
     * inserts 0xFF. For example, F5 F6 01 FF 02 F7 F8 becomes F5 F6 01 FF FF 02 F7 F8.
     */
    private byte[] encodeBuff(byte[] oriBuff){
        ByteBuf buffer = Unpooled.buffer((int)(oriBuff.length * 1.2));
        buffer.writeBytes(Decoder.HEAD); // 帧起始，2byte
        int tmpByte = oriBuff[2]&0xff;

        // Skips the input's first and last two bytes, which HEAD and TAIL replace. Since i stops
        // at length − 3, i + 1 stays in range.
        for(int i=2;i< oriBuff.length-2;i++){
            tmpByte = oriBuff[i]&0xff;
            if((oriBuff[i]&0xff) == 0xff){
                buffer.writeByte(0xff);
            }else if((oriBuff[i]&0xff) == 0xf5){
                if((oriBuff[i+1]&0xff) == 0xf6){
                    buffer.writeByte(0xff);
                }
            }else if((oriBuff[i]&0xff) == 0xf7 && (oriBuff[i+1]&0xff) == 0xf8){
                buffer.writeByte(0xff);
            }

            buffer.writeByte(tmpByte);
        }
        buffer.writeBytes(Decoder.TAIL);// 帧结束压缩不转义，2byte
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
