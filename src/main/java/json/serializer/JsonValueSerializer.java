/*
 * Writes a Springfox Json object's value() string straight into fastjson's output, unquoted and
 * unescaped, so JSON that is already rendered is embedded as is.
 */
package json.serializer;

import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.ObjectSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueSerializer implements ObjectSerializer {
    public static final JsonValueSerializer INSTANCE = new JsonValueSerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // Any object that is not a Json fails here with a ClassCastException.
        String path = ((Json) object).value();
        serializer.getWriter().write(path);
    }
}
