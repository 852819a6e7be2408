/*
 * Groups Gson adapters that take a JSON element for a bean type and convert it only when its shape
 * matches. A mismatched value, such as an empty string where an object is expected, then gives a
 * fallback instead of a parse error. Each deserialize or serialize delegates to a public parse or
 * toJson method. That method builds a new Gson with no adapters registered and lets it read or
 * write the bean by reflection; the type and context arguments are not used. On a mismatched
 * shape, some adapters return null and others return an empty bean, as noted for each class.
 */
package com.cyrivio.myhome.util.common;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.cyrivio.myhome.bean.LifeActiveDetailsBean;
import com.cyrivio.myhome.bean.LifeTopicDetailBean;
import com.cyrivio.myhome.life.bean.CommentListBean;
import com.cyrivio.myhome.life.bean.DynamicFromBean;
import com.cyrivio.myhome.life.bean.FirstFollowBean;
import com.cyrivio.myhome.me.bean.MyMessageListBean;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class GsonAdapters {

    /**
     * Object input is parsed into a DynamicFromBean, and anything else yields null.
     */
    public static class DynamicFromAdapter implements JsonDeserializer<DynamicFromBean>, JsonSerializer<DynamicFromBean> {

        @Override
        public DynamicFromBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(DynamicFromBean src, Type typeOfSrc, JsonSerializationContext context) {
            return toJson(src, typeOfSrc, context);
        }

        public DynamicFromBean parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A plain new Gson is used instead of the context. If this adapter is registered for
            // the same type, the context would route straight back to it and recurse without end.
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, DynamicFromBean.class);
            }
            return null;
        }

        /**
         * The output is a JSON object built from the bean's fields, so parse() can read it back.
         */
        public JsonElement toJson(DynamicFromBean src, Type typeOfSrc, JsonSerializationContext context) {
            return new Gson().toJsonTree(src);
        }
    }

    /**
     * Array input becomes an ArrayList of DynamicFromBean, and non-array input yields null.
     */
    public static class DynamicListAdapter implements JsonDeserializer<ArrayList<DynamicFromBean>> {

        @Override
        public ArrayList<DynamicFromBean> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parseList(json, typeOfT, context);
        }

        public ArrayList<DynamicFromBean> parseList(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            if(json.isJsonArray()) {
                // The TypeToken keeps the element type that erasure would drop, so elements come
                // back as DynamicFromBean rather than generic maps.
                Type type = new TypeToken<ArrayList<DynamicFromBean>>(){}.getType();
                // Elements are read by the plain Gson, so DynamicFromAdapter is not applied to
                // them.
                return gson.fromJson(json, type);
            }
            return null;
        }
    }

    /**
     * Reads and writes CommentListBean.Entity_user_info. Non-object input yields an empty instance
     * rather than null.
     */
    public static class CommentUserInfoSerializer implements JsonDeserializer<CommentListBean.Entity_user_info>, JsonSerializer<CommentListBean.Entity_user_info> {

        @Override
        public CommentListBean.Entity_user_info deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(CommentListBean.Entity_user_info src, Type typeOfSrc, JsonSerializationContext context) {
            return toJson(src, typeOfSrc, context);
        }

        public CommentListBean.Entity_user_info parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Created before the check and returned only when the input is not an object.
            CommentListBean.Entity_user_info userInfo = new CommentListBean.Entity_user_info();
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, CommentListBean.Entity_user_info.class);
            }
            return userInfo;
        }

        public JsonElement toJson(CommentListBean.Entity_user_info src, Type typeOfSrc, JsonSerializationContext context) {
            return new Gson().toJsonTree(src);
        }
    }

    /**
     * Read-only adapter for the same type, with the same empty-instance fallback.
     */
    public static class CommentUserInfoAdapter implements JsonDeserializer<CommentListBean.Entity_user_info> {

        @Override
        public CommentListBean.Entity_user_info deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        public CommentListBean.Entity_user_info parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, CommentListBean.Entity_user_info.class);
            }
            return new CommentListBean.Entity_user_info();
        }
    }

    /**
     * CommentListBean.Data adapter. Non-object input yields null, and serialization writes
     * the bean as a JSON object.
     */
    public static class CommentDataAdapter implements JsonDeserializer<CommentListBean.Data>, JsonSerializer<CommentListBean.Data> {

        @Override
        public CommentListBean.Data deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(CommentListBean.Data src, Type typeOfSrc, JsonSerializationContext context) {
            return toJson(src, typeOfSrc, context);
        }

        public CommentListBean.Data parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, CommentListBean.Data.class);
            }
            return null;
        }

        public JsonElement toJson(CommentListBean.Data src, Type typeOfSrc, JsonSerializationContext context) {
            return new Gson().toJsonTree(src);
        }
    }

    /**
     * Non-object input yields an empty LifeActiveDetailsBean.Entity_user_info instead of null.
     */
    public static class LifeActiveUserAdapter implements JsonDeserializer<LifeActiveDetailsBean.Entity_user_info> {

        @Override
        public LifeActiveDetailsBean.Entity_user_info deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        public LifeActiveDetailsBean.Entity_user_info parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, LifeActiveDetailsBean.Entity_user_info.class);
            }
            // Entity_user_info is an inner class here, so creating the fallback needs an enclosing
            // LifeActiveDetailsBean. That outer instance is not used otherwise.
            LifeActiveDetailsBean activeDetails = new LifeActiveDetailsBean();
            return activeDetails.new Entity_user_info();
        }
    }

    /**
     * FirstFollowBean.Item adapter. Non-object input yields null, and serialization writes
     * the bean as a JSON object.
     */
    public static class FirstFollowItemAdapter implements JsonDeserializer<FirstFollowBean.Item>, JsonSerializer<FirstFollowBean.Item> {

        @Override
        public FirstFollowBean.Item deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        @Override
        public JsonElement serialize(FirstFollowBean.Item src, Type typeOfSrc, JsonSerializationContext context) {
            return toJson(src, typeOfSrc, context);
        }

        public FirstFollowBean.Item parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, FirstFollowBean.Item.class);
            }
            return null;
        }

        public JsonElement toJson(FirstFollowBean.Item src, Type typeOfSrc, JsonSerializationContext context) {
            return new Gson().toJsonTree(src);
        }
    }

    /**
     * Non-object input yields an empty Join_user. Because Join_user is an inner class, it is
     * created through a new LifeTopicDetailBean.
     */
    public static class JoinUserAdapter implements JsonDeserializer<LifeTopicDetailBean.Join_user> {

        @Override
        public LifeTopicDetailBean.Join_user deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        public LifeTopicDetailBean.Join_user parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, LifeTopicDetailBean.Join_user.class);
            }
            LifeTopicDetailBean topicDetailBean = new LifeTopicDetailBean();
            return topicDetailBean.new Join_user();
        }
    }

    /**
     * Non-object input yields the empty Target_object built at the start of parse.
     */
    public static class TargetObjectAdapter implements JsonDeserializer<MyMessageListBean.Target_object> {

        @Override
        public MyMessageListBean.Target_object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return parse(json, typeOfT, context);
        }

        public MyMessageListBean.Target_object parse(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            MyMessageListBean.Target_object targetObject = new MyMessageListBean.Target_object();
            Gson gson = new Gson();
            if(json.isJsonObject()) {
                return gson.fromJson(json, MyMessageListBean.Target_object.class);
            }
            return targetObject;
        }
    }
}
