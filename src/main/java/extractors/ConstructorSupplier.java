/*
 * A single-method interface, so a lambda or method reference can supply the constructor. Its
 * throws list lets that code do class and constructor lookups by reflection without wrapping their
 * checked exceptions.
 */
package extractors;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Supplies the constructor of an optional media3 extractor that is loaded by reflection (the FLAC
 * and MIDI decoder extensions), or null when the extension is not available. It has the shape of
 * media3's DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, which is not visible
 * outside its package.
 */
public interface ConstructorSupplier {
    Constructor<?> createExtractor()
            throws InvocationTargetException, IllegalAccessException, NoSuchMethodException, ClassNotFoundException;
}
