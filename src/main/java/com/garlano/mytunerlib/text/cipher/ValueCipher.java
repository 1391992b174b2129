package com.garlano.mytunerlib.text.cipher;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.random.Random;
import kotlin.ranges.CharRange;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

/**
 * Values are looked up by a key built from their UTF-8 byte codes, and the map is fetched from
 * mapProvider again on every call.
 */
public abstract class ValueCipher {
    /**
     * Volatile, so a replaced provider is seen by other threads on their next decode.
     */
    public static volatile Function0 mapProvider = DefaultMapProvider.INSTANCE;
    public static final Lazy alphabetRange = LazyKt.lazy(AlphabetRangeInitializer.INSTANCE);
    public static final Lazy separatorChar = LazyKt.lazy(SeparatorCharInitializer.INSTANCE);

    /**
     * The decimal text of value is the lookup input, and the decoded text must be an integer or
     * parseInt throws NumberFormatException.
     */
    public static final int decodeInt(int value) {
        Map map = (Map) mapProvider.invoke();
        return Integer.parseInt(decodeWithMap(String.valueOf(value), map));
    }

    public static final String decode(String value) {
        return decodeWithMap(value, (Map) mapProvider.invoke());
    }

    /**
     * A missing key or a null decoding throws a Throwable carrying the input, which is rethrown
     * unchecked.
     */
    public static final String decodeWithMap(String value, Map map) {
        try {
            byte[] bytes = value.getBytes(Charsets.UTF_8);
            ArrayList codes = new ArrayList<>(bytes.length);
            for (byte b : bytes) {
                codes.add(Integer.valueOf(b));
            }
            String encoded = (String) map.get(StringsKt.reversed(CollectionsKt.joinToString(codes, "", "", "", -1, "...", null)).toString());
            if (encoded != null) {
                StringBuilder builder = new StringBuilder();
                int length = encoded.length();
                for (int i = 0; i < length; i++) {
                    char ch = encoded.charAt(i);
                    // keep only digits, separators and minus signs; the rest is noise
                    if (Character.isDigit(ch) || ch == ((Character) separatorChar.getValue()).charValue() || ch == '-') {
                        builder.append(ch);
                    }
                }
                Iterable parts = StringsKt.split(builder.toString(), new char[]{(Character) separatorChar.getValue()}, false, 0);
                ArrayList nonEmpty = new ArrayList<>();
                for (Object part : parts) {
                    if (((String) part).length() > 0) {
                        nonEmpty.add(part);
                    }
                }
                ArrayList decodedBytes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nonEmpty, 10));
                for (Object part : nonEmpty) {
                    // Each part is cast to byte, so values outside -128..127 wrap: "200" becomes
                    // -56. A lone "-" makes parseInt throw.
                    decodedBytes.add(Byte.valueOf((byte) Integer.parseInt((String) part)));
                }
                String decoded = StringsKt.decodeToString(CollectionsKt.toByteArray(decodedBytes));
                if (decoded != null) {
                    return decoded;
                }
            }
            throw new Throwable(value);
        } catch (Throwable thrown) {
            // Rethrows the original throwable without declaring it, so callers see its real type,
            // such as NumberFormatException.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keys are built the same way as the decode lookup key, so the result can serve as a decode
     * map. Each value must be readable through getAsString. Keys keep the object's order.
     */
    public static final LinkedHashMap encodeJsonMap(JsonObject value) {
        LinkedHashMap destination = new LinkedHashMap<>();
        for (String key : value.keySet()) {
            byte[] keyBytes = key.getBytes(Charsets.UTF_8);
            ArrayList keyCodes = new ArrayList<>(keyBytes.length);
            for (byte b : keyBytes) {
                keyCodes.add(Integer.valueOf(b));
            }
            String encodedKey = StringsKt.reversed(CollectionsKt.joinToString(keyCodes, "", "", "", -1, "...", null)).toString();
            byte[] valueBytes = value.get(key).getAsString().getBytes(Charsets.UTF_8);
            Iterable alphabet = CollectionsKt.toList((CharRange) alphabetRange.getValue());
            ArrayList candidates = new ArrayList<>();
            for (Object element : alphabet) {
                // The separator is never picked for the prefix, so the prefix cannot be taken for
                // one.
                if (((Character) element).charValue() != ((Character) separatorChar.getValue()).charValue()) {
                    candidates.add(element);
                }
            }
            Character character = (Character) CollectionsKt.random(candidates, Random.Default);
            List list = CollectionsKt.listOf(character);
            ArrayList byteTokens = new ArrayList<>(valueBytes.length);
            int index = 0;
            for (byte byteValue : valueBytes) {
                int next = index + 1;
                Object separator;
                if (index != ArraysKt.getLastIndex(valueBytes)) {
                    separator = separatorChar.getValue();
                } else {
                    separator = "";
                }
                // The byte is signed, so UTF-8 byte 0xC3 (195) is written as -61. This is why
                // decoding keeps '-'.
                byteTokens.add("" + (int) byteValue + separator);
                index = next;
            }
            // each token is followed by a random character from the alphabet
            ArrayList noisyTokens = new ArrayList<>();
            Iterator iterator = byteTokens.iterator();
            while (iterator.hasNext()) {
                CollectionsKt.addAll(noisyTokens, CollectionsKt.listOf((String) iterator.next(), RangesKt.random((CharRange) alphabetRange.getValue(), Random.Default)));
            }
            // The Random.Default picks make the output differ between calls for the same value, so
            // compare decoded values, not encoded ones.
            destination.put(encodedKey, CollectionsKt.joinToString(CollectionsKt.plus(list, noisyTokens), "", "", "", -1, "...", null));
        }
        return destination;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
