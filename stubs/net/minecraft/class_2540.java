// Stand-in for Minecraft's class_2540 (FriendlyByteBuf), for the integrated test host; not the real class.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class class_2540 {
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    public class_2540 writeInt(int value) {
        buf.writeInt(value);
        return this;
    }

    public int readInt() {
        return buf.readInt();
    }

    public class_2540 writeLong(long value) {
        buf.writeLong(value);
        return this;
    }

    public long readLong() {
        return buf.readLong();
    }

    public class_2540 writeBoolean(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public class_2540 method_10807(class_2338 pos) {
        buf.writeInt(pos.method_10263());
        buf.writeInt(pos.method_10264());
        buf.writeInt(pos.method_10260());
        return this;
    }

    public class_2338 method_10811() {
        int x = buf.readInt();
        int y = buf.readInt();
        int z = buf.readInt();
        return new class_2338(x, y, z);
    }

    // Varint byte length, then the UTF-8 bytes.
    public class_2540 method_10814(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            buf.writeByte((length & 0x7F) | 0x80);
            length >>>= 7;
        }
        buf.writeByte(length);
        buf.writeBytes(bytes);
        return this;
    }

    public String method_19772() {
        int length = 0;
        int shift = 0;
        byte b;
        do {
            b = buf.readByte();
            length |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public class_2540 method_10793(class_1799 stack) {
        return method_10814(stack.method_7953(new class_2487()).toString());
    }

    public class_1799 method_10819() {
        return class_1799.method_7915(class_2522.method_10718(method_19772()));
    }

    // A null tag is written as empty text and read back as null.
    public class_2540 method_10794(class_2487 tag) {
        return method_10814(tag == null ? "" : tag.toString());
    }

    public class_2487 method_10798() {
        String text = method_19772();
        return text.isEmpty() ? null : class_2522.method_10718(text);
    }
}
