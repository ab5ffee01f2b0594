package oracle.stellent.ridc.common.util;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonNumber;
import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

public class JsonHelper {

    /**
     * Unmarshaling function. Returns the unmarshaled JSON as a Java type given
     *
     * @param json JSON Content
     * @param beanClass target Java type / class
     * @return unmarshaled JSON as specified Java type / class
     */
    @SuppressWarnings("unchecked")
    public static <T> T unmarshal(String json, Class<T> beanClass) {
        JsonValue value = Json.createReader(new StringReader(json)).read();
        return unmarshal(value, beanClass);
    }

    /**
     * Conversion / unmarshaler function. Unmarshal a JsonValue into a Java object of the specified class.
     */
    public static <T> T unmarshal(JsonValue value, Class<T> beanClass) {
        return (T) parse(value, beanClass);
    }

    /**
     * Parse / convert a JsonValue to the specified Java type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object parse(JsonValue jsonValue, Type type) {
        // handle NULL value
        if (JsonValue.ValueType.NULL == jsonValue.getValueType()) {
            return null;

        // handle booleans
        } else if ((JsonValue.ValueType.TRUE == jsonValue.getValueType()) || (JsonValue.ValueType.FALSE == jsonValue.getValueType())) {
            return parseBoolean(jsonValue, type);

        // handle numbers
        } else if (jsonValue instanceof JsonNumber) {
            return parseNumber((JsonNumber) jsonValue, type);
        // handle Strings
        } else if (jsonValue instanceof JsonString) {
            return parseString((JsonString) jsonValue, type);
        } else if (jsonValue instanceof JsonObject) {
            return parseObject((JsonObject) jsonValue, type);
        } else if (jsonValue instanceof JsonArray) {
            return parseArray((JsonArray) jsonValue, type);
        } else {

            throw new UnsupportedOperationException(String.format("JSON Value not supported : %s", jsonValue));
        }

    }

    /**
     * Unmarshal a JSON object to a Map, a String or a JavaBean.
     */
    private static Object parseObject(JsonObject object, Type type) {
        Class<?> clazz = (Class<?>) ((type instanceof ParameterizedType) ? ((ParameterizedType) type).getRawType() : type);
        // Key/Value type Map
        if (Map.class.isAssignableFrom(clazz)) {
            // Types:  Map<String, YourClass>
            Type valueClass = (type instanceof ParameterizedType)
                    ? ((ParameterizedType) type).getActualTypeArguments()[ 1 ] : Object.class;

            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, JsonValue> entry : object.entrySet()) {
                map.put(entry.getKey(), parse(entry.getValue(), valueClass));
            }
            return map;
        // Keep the raw JSON text when a String is requested
        } else if (String.class == clazz) {
            return object.toString();
        }

        // Any other target is treated as a bean: it needs a no-arg constructor, and only setters
        // whose key is present in the JSON are called. A failure inside this block is rethrown as
        // UnsupportedOperationException carrying the cause.
        try {
            Object o = clazz.newInstance();
            for (PropertyDescriptor prop : Introspector.getBeanInfo(clazz).getPropertyDescriptors()) {
                String key = null;
                Method setterMethod = prop.getWriteMethod();
                if (setterMethod != null) {

                    // Get the key, assume same name unless its overridden by the JsonProperty annotation
                    if (setterMethod.isAnnotationPresent(JsonProperty.class)) {
                        key = setterMethod.getAnnotation(JsonProperty.class).key();
                    }

                    key = (key == null ? prop.getName() : key);
                    // Only invoke the setter if the JSON object contains the key
                    if (object.containsKey(key)) {
                        // The setter's generic parameter type is passed on, so List<X> and
                        // Map<String,X> properties get typed elements.
                        prop.getWriteMethod().invoke(o, parse(object.get(key),
                                                               prop.getWriteMethod().getGenericParameterTypes()[0]));
                     }
                }
            }
            return o;
        } catch (Exception e) {
            throwUnhandledException(object, type, clazz, e);
        }
        return null;
     }

    public static String upperFirstLetter(String s) {
        return (s == null || s.length() == 0) ? s : s.substring(0, 1).toUpperCase() + s.substring(1);

    }

    public static String lowerFirstLetter(String s) {
        return (s == null || s.length() == 0) ? s : s.substring(0, 1).toLowerCase() + s.substring(1);

    }

    /**
     * Unmarshal a JSON array to a Java List or array.
     */
    @SuppressWarnings({ "rawtypes"})
    public static Object parseArray(JsonArray jsonArray, Type type) {
        Class<?> clazz = (Class<?>) ((type instanceof ParameterizedType) ? ((ParameterizedType) type).getRawType() : type);

        // Java List
        if (List.class.isAssignableFrom(clazz)) {
            Type elementClass = (type instanceof ParameterizedType)
                    ? ((ParameterizedType) type).getActualTypeArguments()[ 0 ] : Object.class;

            List<Object> list = new ArrayList<Object>();
            for (Iterator it = jsonArray.iterator(); it.hasNext(); ) {
                JsonValue jsonValue = (JsonValue) it.next();
                list.add(parse(jsonValue, elementClass));
            }
            return list;
        // Java Array (potentially multiple dimensions)
        } else if (clazz.isArray()) {
            // Consider each level in turn until we get to the array of atomic things.
            Class<?> arrayElementClass = clazz.getComponentType();
            Object o = Array.newInstance(arrayElementClass, jsonArray.size());
            for (int i = 0; i < jsonArray.size(); i++) {
                Array.set(o, i, parse(jsonArray.get(i), arrayElementClass));
            }
            return o;
        }
        throwUnhandledException(jsonArray, type, clazz, null);
        return null;
    }

    /**
     * Parse a JSON boolean value to an Java boolean.
     */
    private static Object parseBoolean(JsonValue jsonValue, Type targetType) {
        if ((boolean.class == targetType) || (Boolean.class == targetType)) {
            // The literal text of the value is "true" or "false", so valueOf maps it directly.
            return Boolean.valueOf(jsonValue.toString());
        }
        throwUnhandledException(jsonValue, targetType);
        return null;
    }

    private static Object parseString(JsonString jsonString, Type type) {
        if (String.class == type) {
            return jsonString.getString();
        }
        throwUnhandledException(jsonString, type);
        return null;
    }

    /**
     * Only int and long targets are handled; intValue and longValue drop any fraction, so 2.9
     * becomes 2.
     */
    private static Object parseNumber(JsonNumber jsonNumber, Type type) {
        if ((type == int.class) || (type == Integer.class)) {
            return jsonNumber.intValue();
        } else if ((type == long.class) || (type == Long.class)) {
            return jsonNumber.longValue();
        }
        throwUnhandledException(jsonNumber, type);
        return null;
    }
    private static void throwUnhandledException(JsonValue jsonValue, Type type) {
        throw new UnsupportedOperationException(String.format("JSON Value %s cannot be assigned to specified type %s", jsonValue, type));
    }

    private static void throwUnhandledException(JsonValue jsonValue, Type type, Class<?> clazz, Exception e) {
        throw new UnsupportedOperationException(String.format("JSON Value %s cannot be assigned to specified type %s / class %s", jsonValue, type, clazz), e);
    }
}
