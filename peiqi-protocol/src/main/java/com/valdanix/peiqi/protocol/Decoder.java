package com.valdanix.peiqi.protocol;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 佩戴式设备解码器
 */
public class Decoder extends ByteToMessageDecoder {
    private static final Logger LOGGER = LoggerFactory.getLogger(Decoder.class);

    /**
     * 17 bytes is a frame with an empty body: head 2, length 2, running number 2, attribute 1,
     * subpackage info 4, packet code 2, checksum 2, tail 2.
     */
    static final int MIN_FRAME_LENGTH = 17;
    /**
     * 20 × 1024 = 20480 bytes. This caps a single frame and the input buffered without one.
     */
    private static final int MAX_FRAME_LENGTH = 20 * 1024;
    
    /**
     * 帧起始符
     */
    public static final byte[] HEAD = { (byte) 0xF5, (byte) 0xF6 };
    /**
     * 帧结束符
     */
    static final byte[] TAIL = { (byte) 0xF7, (byte) 0xF8 };

    /**
     * Emits either the raw bytes before a frame head or one whole frame starting at the head. With
     * fewer than 17 buffered bytes it waits for more.
     */
    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object>
            out) throws Exception {
        int readableBytes = in.readableBytes();
        if (readableBytes < MIN_FRAME_LENGTH) {
            return;
        }
        
        int firstHead = findFirstHead(in, in.readerIndex(), in.writerIndex());
        // With no head anywhere, the buffered bytes go downstream as one copied buffer that does
        // not share memory with in. A last byte F5 may begin a head, so it stays for the next read.
        if(firstHead < 0) {//没有找到帧头
            byte[] messageBytes = new byte[in.getByte(in.writerIndex() - 1) == HEAD[0] ? in.readableBytes() - 1 : in.readableBytes()]; 
            in.readBytes(messageBytes); 
            ByteBuf frame = Unpooled.wrappedBuffer(messageBytes);
            out.add(frame);
            return;
        }else {
            // Leading bytes are emitted alone and the call returns, so the next pass starts
            // exactly on the head.
            if(firstHead > in.readerIndex()) {//发送缓存数据
                int size = firstHead - in.readerIndex();
                byte[] tmpBytes = new byte[size]; 
                in.readBytes(tmpBytes); 
                ByteBuf frame = Unpooled.wrappedBuffer(tmpBytes);
                out.add(frame);
                return;
            }
        }
        
        // A slice shares content but keeps its own indexes, so the length decoder cannot move in's
        // reader index. It holds at most 20480 bytes, the longest frame.
        ByteBuf slice = in.slice(in.readerIndex(), Math.min(in.readableBytes(), MAX_FRAME_LENGTH));
        // The length field is at offset 2, 2 bytes, big-endian. The whole frame is value + 6
        // (adjustment 2 plus the 4 bytes up to the field's end), so a value of 11 gives 17 bytes.
        // A new decoder per call carries no state over.
        NextDecoder decoder = new NextDecoder(ByteOrder.BIG_ENDIAN, MAX_FRAME_LENGTH, 2, 2,
                2, 0, false);
        Object object = decoder.decode(ctx, slice);

        // Null leaves in untouched, so the same bytes are decoded again once more data arrives.
        // More than 20480 buffered bytes without a frame to take are dropped unread.
        if (object == null) {
            LOGGER.error("invalid frame: head and tail is valid, but field [frame length] invalid");
            if (readableBytes > MAX_FRAME_LENGTH) {
                in.readerIndex(in.writerIndex());
            }
            return;
        }
        ByteBuf frame = (ByteBuf) object;
        // Consumes exactly one frame; any bytes after it stay for the next pass.
        in.skipBytes(frame.readableBytes());
        out.add(frame);
    }
    
    /**
     * Returns the absolute index of the first F5 F6 pair in [start, end), or -1. A lone F5 as the
     * last byte is not a head.
     */
    private int findFirstHead(ByteBuf buff, int start, int end) {
        for(int i = start; i< end - 1; i++) {
            if( buff.getByte(i) == HEAD[0] && buff.getByte(i+1) == HEAD[1] ) {
                return i;
            }
        }
        return -1;
    }
    
    // 前一字节为转义符0xFF时不视为帧尾
    private int findFirstTail(ByteBuf buff, int start, int end) {
        for(int i = start; i< end - 1; i++) {
            if(buff.getByte(i) == TAIL[0] && buff.getByte(i+1) == TAIL[1] && buff.getByte(i-1) != -1) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Overrides decode only so the enclosing decoder can call it on a slice.
     */
    private class NextDecoder extends LengthFieldBasedFrameDecoder {
        public NextDecoder(ByteOrder byteOrder, int maxFrameLength, int lengthFieldOffset, int lengthFieldLength, int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
            super(byteOrder, maxFrameLength, lengthFieldOffset, lengthFieldLength, lengthAdjustment, initialBytesToStrip, failFast);
        }

        @Override
        protected Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
            return super.decode(ctx, in);
        }
    }

    private byte[] decodeBuff(byte[] oriBuff){
        ByteBuf buffer = Unpooled.buffer(oriBuff.length);
        int tmpByte = oriBuff[0]&0xff;

        for(int i=0;i< oriBuff.length;i++){
            tmpByte = oriBuff[i]&0xff;
            if((oriBuff[i]&0xff) == 0xff && i < oriBuff.length - 2){
                if((oriBuff[i+1]&0xff) == 0xff){
                    tmpByte = 0xff;
                    i++;
                }else if((oriBuff[i+1]&0xff) == 0xf5 &&(oriBuff[i+2]&0xff) == 0xf6){
                    tmpByte = 0xf5;
                    buffer.writeByte(tmpByte);
                    i++;
                    tmpByte = 0xf6;
                    i++;
                }else if((oriBuff[i+1]&0xff) == 0xf7 &&(oriBuff[i+2]&0xff) == 0xf8){
                    tmpByte = 0xf7;
                    buffer.writeByte(tmpByte);
                    i++;
                    tmpByte = 0xf8;
                    i++;
                }
            }

            buffer.writeByte(tmpByte);
        }
        byte[] bytes = new byte[buffer.readableBytes()];
        buffer.readBytes(bytes);
        return bytes;
    }
}
