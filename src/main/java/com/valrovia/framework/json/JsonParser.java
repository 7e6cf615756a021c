/*
 * Builds an object from JSON by reflection: it creates the instance through its no-argument
 * constructor, then walks the class's declared fields and copies matching keys. Every failure,
 * JSON or reflective, ends as an unchecked IllegalArgumentException.
 */
package com.valrovia.framework.json;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps a JSON object onto a new bean: each field of the bean's class (private ones too) that has a key
 * of its name takes that value; the others keep their initial values. Fields are int or String.
 */
public class JsonParser {

    /**
     * Private; the class has only the static parse.
     */
    private JsonParser() {
    }

    /**
     * @param type a class with a no-argument constructor
     * @return the new instance of type
     * @throws IllegalArgumentException when json is not a JSON object or does not fit the fields
     */
    public static Object parse(String json, Class<?> type) {
        try {
            JSONObject source = new JSONObject(json);
            // A private or missing no-argument constructor throws a ReflectiveOperationException,
            // which becomes IllegalArgumentException below.
            Object bean = type.getDeclaredConstructor().newInstance();
            // getDeclaredFields gives this class's own fields only, so a superclass's fields are
            // never filled.
            for (Field field : type.getDeclaredFields()) {
                String name = field.getName();
                if (!source.has(name)) {
                    continue;
                }
                // Needed before set on private fields.
                field.setAccessible(true);
                // Example: {"age":30,"name":"x"} with fields int age and String name gives age 30
                // and name "x". Every field that is not int is read with getString.
                field.set(bean, field.getType() == int.class ? source.getInt(name) : source.getString(name));
            }
            return bean;
        } catch (JSONException | ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
