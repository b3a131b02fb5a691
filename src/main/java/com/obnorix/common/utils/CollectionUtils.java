/*
 * Makes a deep copy of an object by writing it to an in-memory byte buffer with Java serialization
 * and reading it straight back.
 */
package com.obnorix.common.utils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Deep-copies objects by serializing and deserializing them in memory.
 */
public final class CollectionUtils {
    private CollectionUtils() {}

    public static Object copy(Object src) {
        Object clone = null;

        try {
            ByteArrayOutput byteOutput = new ByteArrayOutput();
            ObjectOutputStream objOutput = new ObjectOutputStream(byteOutput);

            objOutput.writeObject(src);
            objOutput.flush();
            // Closing first pushes every serialized byte into the buffer before the reader is
            // built on it.
            objOutput.close();

            ObjectInputStream objInput =
                new ObjectInputStream(byteOutput.toInputStream());

            clone = objInput.readObject();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (ClassNotFoundException cnfe) {
            cnfe.printStackTrace();
        }

        return clone;
    }
}
