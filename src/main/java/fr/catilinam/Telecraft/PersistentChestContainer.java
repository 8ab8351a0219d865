/*
 * Converts between an array of item stacks and a byte array so that a chest's contents can be kept
 * under a key in an item's persistent data. The container calls toPrimitive when a value is set
 * and fromPrimitive when it is read back. The class keeps no state, so any new instance serves as
 * the type. The listener builds one just to ask whether a rune already holds an inventory.
 */
package main.java.fr.catilinam.Telecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.util.io.BukkitObjectInputStream;
import org.bukkit.util.io.BukkitObjectOutputStream;

/**
 * Stores a chest's contents in a rune as bytes: the slot count, then each slot, null for an empty one.
 */
public class PersistentChestContainer implements PersistentDataType<byte[], ItemStack[]> {

    @Override
    public Class<byte[]> getPrimitiveType() {
        return byte[].class;
    }

    @Override
    public Class<ItemStack[]> getComplexType() {
        return ItemStack[].class;
    }

    @Override
    public byte[] toPrimitive(ItemStack[] complex, PersistentDataAdapterContext context) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (BukkitObjectOutputStream output = new BukkitObjectOutputStream(bytes)) {
            // The count goes first so that fromPrimitive can size its array before reading. A
            // 27-slot chest therefore writes 27 and then 27 objects, with null for each empty
            // slot.
            output.writeInt(complex.length);
            for (ItemStack item : complex) {
                output.writeObject(item);
            }
        } catch (IOException e) {
            // The PersistentDataType methods declare no checked exceptions, so both directions
            // rethrow stream failures as IllegalStateException.
            throw new IllegalStateException("Unable to save the chest content", e);
        }
        return bytes.toByteArray();
    }

    @Override
    public ItemStack[] fromPrimitive(byte[] primitive, PersistentDataAdapterContext context) {
        try (BukkitObjectInputStream input = new BukkitObjectInputStream(new ByteArrayInputStream(primitive))) {
            // Reads in the same order that toPrimitive wrote. If the count is larger than the
            // number of stored objects, reading runs out with an EOFException, which is rethrown
            // below.
            ItemStack[] items = new ItemStack[input.readInt()];
            for (int i = 0; i < items.length; i++) {
                items[i] = (ItemStack) input.readObject();
            }
            return items;
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Unable to read the chest content", e);
        }
    }
}
