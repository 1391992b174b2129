/*
 * Holds one stored stream record (ids, creation time, an encoded URL and a JSON payload) and turns
 * it back into usable data. decodeUrl Base64-decodes the stored URL, XORs each byte with a
 * key-table character picked by a stepping index plus a fixed byte, and Base64-decodes that result
 * again. id and endId seed the XOR walk, so both must be non-null before decoding. parseEntries
 * reads the JSON payload as an array of key/value objects. attachSession links the record to a DAO
 * session.
 */
package com.garlano.mytuner.dataprovider.db.greendao;

import android.util.Base64;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StreamEntity implements Serializable {

   public Long id;
   public String encodedUrl;

   public Long createdAt;
   public Long startId;

   public Long endId;
   public String json;

   /**
    * Transient, so it is left out when the entity is serialized and must be reattached afterwards.
    */
   public transient DaoSession session;

   public StreamEntity(Long id, String encodedUrl, Long createdAt, Long startId, Long endId, String json) {
      this.id=id;
      this.encodedUrl = encodedUrl;
      this.createdAt = createdAt;

      this.startId = startId;
      this.endId = endId;
      this.json = json;
   }

   public void attachSession(DaoSession daoSession) {
       this.session = daoSession;
       // A null session also clears streamDao, so the two fields never point at different
       // sessions.
       streamDao = session != null ? session.getGDAOStreamDao() : null;
   }

   /** Decodes the stored URL: XOR with a key table walked from an id-derived seed, wrapped in two Base64 layers. */
   public String decodeUrl() {
      byte[] encodedUtf8 = Base64.decode(getEncodedUrl(),0);
      // Example: id=2, endId=7 gives seed |21+10|=31, so the walk starts at index 31.
      long seed = Math.abs(endId.longValue() * 3l + id.longValue() * 5l);
      int keyLength = 1024;
      int keyIndex = (int)(seed % keyLength);
      // For id=2 this is 22, XORed into every byte alongside the key character.
      int forward = (int)(Math.abs(id.longValue() * 11l) % 256l);
      // For id=2, endId=7 the step is 5, so indices run 31, 36, 41 and wrap modulo 1024; when
      // endId equals id the step is 0 and every byte uses the same key character.
      int delta = (int)(Math.abs(endId.longValue() - id.longValue()) % keyLength);
      String result = "";
      for (byte payload : encodedUtf8) {
         // Masking with 0xFF stops sign extension, so each char stays in 0..255 before the second
         // Base64 pass.
         result += (char) ((payload & 0xFF) ^ KEY_TABLE.charAt(keyIndex) ^ forward);
         keyIndex += delta;
         if (keyIndex >= keyLength) {
            keyIndex %= keyLength;
         }
      }
      byte[] decoded = Base64.decode(result,0);
      // Uses the platform default charset.
      return new String(decoded);
   }

   private static final String KEY_TABLE = "EjM93GIyMehKgi8ZZW8NZiee6WfOoadlH6vmBfXMNUehIazzpXaJBJxEAOAdF4d5mJd6Dn8tmoSSNFUATnMl206Ro3zxrqKq9uHaKp1ZQuiG42GKcMVwIvvODRbGIxsfAIgUkfVv2rjZYkDCpJAHzShCBibvzXSIgvptQsW3cqsyH8vhUjlSfxhtOMSSl2F4f4zpLg7zxMEcuxWIbJKS4WkeYt7yP2xEopf55zUfpdH6tAzPwmXA0HD7D2KAc0QLPoo7kr2OJ7GILek9yH73EBXIL1FVEZ42czXqp7cESITtPuCyLVAUR4dJ6snfGUHdvpBb4RYqVEmgyicMHnW03kJfXCCzHgxHWJQk1nYVlJTpJQzYKdD1f1hPHYV1Ux3bKAn1FbbNqmy8pEIMdxpcXFEcKNKMOgoaTO4zN1unxCPXAQ2p4pSR5j7GSc2Q1RDRQVAageQYOfEFXgCObaazXYNu3LDC4a4nPVxyKABGaXqAq1ndKqDwbKnZBCvasE71WYI0sPIkpVAcUpfsM6VKY6miJc3Ua8EuJMYSSBUqce4O3yGOpKtUqvWEtHOtFJNlxjNM7fulrjkFxhc5fCaAfSwJ8jyrDQi3p0yqvQpuHXrd3LvEEwdKpTK0pu8oEO8MkJ5FRLq1TZXVg0WPBuwmAtdBspXLWE3cERyf2bA6Om1VvIvOeVXvPFzbqLeb67VjL4P1VvK2SOWAqZfkHmCK0Q6s7vn0yfI2E1mKC92ysDjQGz8wja4R65LkjLQHOgTjL65P1cTCKI9G0Lctz9lof3t5QlRGWqKnGxRNWR3VhfsEf1jWsBmLaEGvYg9WJqeTIGndZ4DPiG2bfG97xOGj3a8RCN5qXa6b2WDm7DzI752lOQykcSdrtkJTAgO6TWwsJDsSUIWbu7ptdeDrG7yaMbKJvt5xlkjWEYpHJ89p7WgO4zcRmyJxp3L3HHiVNXJtehN26gDFrymp2KMJRwydPnJoNrxqrSk5J7cBbuAYXYnO5OJss0oUsnW7AHWIF4iq";

   public Long getId() {
      return id;
   }
   /**
    * Skips array elements that are not objects or that lack "key" or "value"; malformed JSON is
    * logged and yields an empty list instead of throwing.
    */
   public List<java.util.Map.Entry<String, String>> parseEntries() {
      String json = getJson();
      if (json == null || json.isEmpty()) {
         return java.util.Collections.emptyList();
      }
      try {
         JSONArray jsonArray = new JSONArray(json);
         List result =
             new java.util.ArrayList<java.util.AbstractMap.SimpleImmutableEntry>(jsonArray.length());
         for (int i = 0; i < jsonArray.length(); ++i) {
            JSONObject obj = jsonArray.optJSONObject(i);
            if (obj != null) {
               String key = obj.optString("key",null);
               String value = obj.optString("value",null);
               if (key != null && value != null) {
                  result.add(new java.util.AbstractMap.SimpleImmutableEntry(key,value));
               }
            }
         }
         // Read-only, so callers cannot change the parsed pairs.
         return java.util.Collections.unmodifiableList(result);
      } catch (JSONException e) {
         e.printStackTrace();
         return java.util.Collections.emptyList();
      }
   }
   public String getJson() {
      return json;
   }


   public Long getStartId() {
      return startId;
   }

   public Long getEndId() {
      return endId;
   }

   public Long getCreatedAt() {
      return createdAt;
   }

   public String getEncodedUrl() {
      return encodedUrl;
   }

   public void setId(Long id) {
      this.id = id;
   }

   /**
    * Set only through attachSession; transient like session.
    */
   public transient GDAOStreamDao streamDao;
}
