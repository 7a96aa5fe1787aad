/*
 * Checks StandardResponse's validity rules by parsing JSON with Gson. isValid needs
 * OperationStatus 1 and a non-empty objPay array; isResultValid on objResult passes status 1 and
 * fails status 2.
 */
package sa.edu.ellavo.ksustaffsmart.api.retrofit.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.util.Map;

/** The university envelope's validity, on which every screen decides between data and empty state. */
public class StandardResponseTest {

    /**
     * The anonymous TypeToken subclass keeps the full generic type, so Gson builds objPay items as
     * string maps despite erasure.
     */
    private static StandardResponse<Map<String, String>> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<StandardResponse<Map<String, String>>>() {}.getType());
    }

    @Test
    public void validNeedsAStatusAndAtLeastOneItem() {
        assertTrue(parse("{\"objResult\":{\"Message\":\"\",\"OperationStatus\":1},\"objPay\":[{\"a\":\"b\"}]}").isValid());
        // An empty objPay fails even with status 1.
        assertFalse(parse("{\"objResult\":{\"Message\":\"\",\"OperationStatus\":1},\"objPay\":[]}").isValid());
        // A missing objPay with status 0 fails too.
        assertFalse(parse("{\"objResult\":{\"Message\":\"not found\",\"OperationStatus\":0}}").isValid());
    }

    @Test
    public void onlyStatusOneIsASuccessfulResult() {
        assertTrue(parse("{\"objResult\":{\"OperationStatus\":1}}").objResult.isResultValid());
        assertFalse(parse("{\"objResult\":{\"OperationStatus\":2}}").objResult.isResultValid());
    }
}
