package json.serializer;

import com.alibaba.fastjson.serializer.l0_2;
import com.alibaba.fastjson.serializer.x0_2;

import java.io.IOException;
import java.lang.reflect.Type;

import springfox.documentation.spring.web.json.Json;

public class JsonValueSerializer implements x0_2 {
    public static final JsonValueSerializer INSTANCE = new JsonValueSerializer();

    @Override
    public void c(l0_2 serializer, Object object, Object fieldName, Type fieldType, int features) throws IOException {
        // Every object handed in must be a Json, else ClassCastException; fieldName, fieldType and
        // features are ignored.
        String path = ((Json) object).value();
        serializer.C().write(path);
    }
}
