/*
 * These tests check framing both ways. encodeA205 builds a real A205 frame. The Netty Decoder, run
 * on an EmbeddedChannel, must cut that frame out of a stream whether it arrives whole, split,
 * after other bytes or among a thousand copies. FrameCodec.decode must give back the head, running
 * number, code, tail and body that went in.
 */
package com.valdanix.peiqi.protocol;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.valdanix.das.common.packet.AbstractPacket;
import com.valdanix.peiqi.protocol.packet.Packet0xA205;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FrameCodecTest {

    private final FrameCodec codec = new FrameCodec();

    private byte[] encodeA205() {
        Packet0xA205 packet = new Packet0xA205();
        packet.put("runningNum", 4660);
        packet.put("notificationId", "n1");
        packet.put("noticeData", "hello");
        // The packed items become the message body before encode runs, so the frame carries
        // ";n1;hello" as its body.
        packet.setMessageBody(packet.pack());
        ByteBuffer buf = codec.encode(packet);
        // flip sets the limit to the bytes written and rewinds, so remaining() is the frame
        // length.
        buf.flip();
        byte[] frame = new byte[buf.remaining()];
        buf.get(frame);
        return frame;
    }

    /**
     * Returns null when the decoder has emitted nothing yet. Each inbound ByteBuf is
     * reference-counted, so it is released after its bytes are copied out.
     */
    private static byte[] read(EmbeddedChannel channel) {
        ByteBuf buf = channel.readInbound();
        if (buf == null) {
            return null;
        }
        byte[] bytes = ByteBufUtil.getBytes(buf);
        buf.release();
        return bytes;
    }

    @Test
    void decoderCutsEncodedFrameWholeAlsoInPartsAndAfterOtherBytes() {
        byte[] frame = encodeA205();
        // A 9-byte body gives a 26-byte frame, so the framing adds 17 bytes.
        assertEquals(17 + ";n1;hello".length(), frame.length);

        EmbeddedChannel whole = new EmbeddedChannel(new Decoder());
        whole.writeInbound(Unpooled.wrappedBuffer(frame));
        assertArrayEquals(frame, read(whole));

        EmbeddedChannel parts = new EmbeddedChannel(new Decoder());
        // 20 of the 26 bytes are not a whole frame, so the decoder must hold them and emit
        // nothing.
        parts.writeInbound(Unpooled.copiedBuffer(frame, 0, 20));
        assertNull(read(parts));
        parts.writeInbound(Unpooled.copiedBuffer(frame, 20, frame.length - 20));
        assertArrayEquals(frame, read(parts));

        EmbeddedChannel leading = new EmbeddedChannel(new Decoder());
        // Bytes ahead of a frame come out as their own chunk first, then the frame follows intact.
        leading.writeInbound(Unpooled.wrappedBuffer("xyz".getBytes(StandardCharsets.US_ASCII), frame));
        assertArrayEquals("xyz".getBytes(StandardCharsets.US_ASCII), read(leading));
        assertArrayEquals(frame, read(leading));

        byte[] backlog = new byte[frame.length * 1000];
        for (int i = 0; i < 1000; i++) {
            System.arraycopy(frame, 0, backlog, i * frame.length, frame.length);
        }
        EmbeddedChannel many = new EmbeddedChannel(new Decoder());
        many.writeInbound(Unpooled.wrappedBuffer(backlog));
        for (int i = 0; i < 1000; i++) {
            assertArrayEquals(frame, read(many));
        }
    }

    @Test
    void decodeGivesHeadRunningNumberCodeAndBody() {
        AbstractPacket packet = codec.decode(ByteBuffer.wrap(encodeA205()));
        assertEquals("F5F6", packet.get("head"));
        // The running number put into encodeA205 comes back unchanged.
        assertEquals(4660, (Integer) packet.get("runningNum"));
        assertEquals("A205", packet.getPacketId());
        assertEquals("F7F8", packet.get("tail"));
        // The body excludes the head, running number, code and tail.
        assertArrayEquals(";n1;hello".getBytes(StandardCharsets.US_ASCII), packet.getMessageBody());
    }
}
