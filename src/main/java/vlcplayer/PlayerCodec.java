/*
 * Turns values into bytes for the player channels and back again: encode writes a type tag byte
 * and then the value's payload, and it recurses into lists and maps. decode reads the same layout
 * back by switching on the tag. Integer and Long share one tag, so an Integer always comes back as
 * a Long. Each of the two message classes is written as its tag followed by an ordinary list of
 * its fields, and read depends on those positions. IOExceptions are rethrown unchecked.
 */
package vlcplayer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channels' binary codec. Each value is a type byte then its data: whole numbers as 8-byte
 * longs, doubles, and UTF-8 strings, lists and maps with their size first; the two messages as
 * the list of their fields.
 */
public final class PlayerCodec {
    public static final PlayerCodec INSTANCE = new PlayerCodec();

    /**
     * Tags 0 to 7 mark plain values and 128 to 129 mark the two message classes; each tag must be
     * unique and must mean the same thing in write and read.
     */
    private static final int NULL = 0;
    private static final int TRUE = 1;
    private static final int FALSE = 2;
    private static final int LONG = 3;
    private static final int DOUBLE = 4;
    private static final int STRING = 5;
    private static final int LIST = 6;
    private static final int MAP = 7;
    private static final int CREATE = 128;
    private static final int DATA_SOURCE = 129;

    private PlayerCodec() {}

    public byte[] encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    public Object decode(byte[] message) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(message)));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Long) {
            out.write(LONG);
            // Numbers are big-endian, as DataOutputStream writes them. For example, the Integer 5
            // becomes tag 3 followed by 00 00 00 00 00 00 00 05, nine bytes in all.
            out.writeLong(((Number) value).longValue());
        } else if (value instanceof Double) {
            out.write(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // The length prefix counts UTF-8 bytes, not chars. For example, "é" is one char but
            // two bytes, so it is written as tag 5, the int 2, then the two bytes: seven bytes.
            byte[] bytes = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.write(STRING);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (value instanceof List) {
            out.write(LIST);
            out.writeInt(((List) value).size());
            for (Object item : (List) value) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            out.write(MAP);
            out.writeInt(((Map) value).size());
            // Entries are written in the map's iteration order; read rebuilds them into a HashMap,
            // so that order does not affect the decoded result.
            for (Map.Entry entry : ((Map<?, ?>) value).entrySet()) {
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else if (value instanceof DataSourceMessage) {
            DataSourceMessage message = (DataSourceMessage) value;
            // The fields go in a fixed order that read depends on: id, uri, type, package name,
            // autoPlay, decoding mode, and then options only for a CreateMessage, giving 6 or 7
            // entries.
            List fields = new ArrayList<>(Arrays.asList(message.playerId, message.uri, message.type,
                    message.packageName, message.autoPlay, message.decodingMode));
            if (message instanceof CreateMessage) {
                fields.add(((CreateMessage) message).options);
            }
            // The subclass check picks tag 128 for a CreateMessage and 129 for any other message;
            // the field list follows as an ordinary LIST value.
            out.write(message instanceof CreateMessage ? CREATE : DATA_SOURCE);
            write(out, fields);
        } else {
            // Any other type, such as Float, Short or an array, is rejected rather than written.
            throw new IllegalArgumentException("Unsupported value: " + value);
        }
    }

    private Object read(DataInputStream in) throws IOException {
        // At end of stream read returns -1, which lands in the default case and throws; a payload
        // cut short throws EOFException, which is rethrown as UncheckedIOException.
        int type = in.read();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case LONG:
                return in.readLong();
            case DOUBLE:
                return in.readDouble();
            case STRING: {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case LIST: {
                List list = new ArrayList<>();
                // A size of zero or less gives an empty list without reading any more bytes.
                for (int size = in.readInt(); size > 0; size--) {
                    list.add(read(in));
                }
                return list;
            }
            case MAP: {
                Map map = new HashMap<>();
                for (int size = in.readInt(); size > 0; size--) {
                    // The key is read before the value, matching write; if a key repeats, the
                    // later value wins.
                    map.put(read(in), read(in));
                }
                return map;
            }
            case CREATE:
            case DATA_SOURCE: {
                // The payload is a nested value that must decode to a list. Each field is cast to
                // the type write used, so a field of another type throws ClassCastException.
                List fields = (List) read(in);
                DataSourceMessage message = type == CREATE ? new CreateMessage() : new DataSourceMessage();
                message.playerId = (Long) fields.get(0);
                message.uri = (String) fields.get(1);
                message.type = (Long) fields.get(2);
                message.packageName = (String) fields.get(3);
                message.autoPlay = (Boolean) fields.get(4);
                message.decodingMode = (Long) fields.get(5);
                // A CREATE message needs a seventh entry; a shorter list throws
                // IndexOutOfBoundsException.
                if (type == CREATE) {
                    ((CreateMessage) message).options = (List) fields.get(6);
                }
                return message;
            }
            default:
                throw new IllegalArgumentException("Unknown type byte: " + type);
        }
    }
}
