/*
 * Carries request parameters as public mutable fields and flattens them into an Android Parcel so
 * an instance can pass between components. writeToParcel and the Parcel constructor must walk the
 * fields in exactly the same order and with matching types, because a Parcel stores no field
 * names; adding, removing or reordering a field on one side only shifts every later read. The
 * class nests itself through param, base and the message list, so parcelling recurses through the
 * same CREATOR. The token field loads a stored access token whenever any instance is built.
 */
package com.qj.aicze.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qj.aicze.utils.SPUtils;

import java.util.HashMap;
import java.util.List;

public class ParamsInfos implements Parcelable {

    public String chatId;
    public String role;
    public String content;
    public String system;
    public int intensity;
    public String changeType;
    public String cmd;
    /**
     * Nested blocks of the same type; either may be null, and writeParcelable and readParcelable
     * carry a null through as null.
     */
    public ParamsInfos param;
    public ParamsInfos base;
    public String sha1;
    public String sign;
    public String openid;
    public String userid;
    public String deviceid;
    public String sid;
    public String osid;
    public String lg;
    public String df;
    public String version;
    public String ua;
    public String ap;
    public String apiVersion;
    public String appId;
    public String authtype;
    public String authname;
    public String authpassword;
    public String authunionid;
    public String name;
    public String sex;
    public String qq;
    public String telephone;
    public String weixin;
    public String email;
    public String photo;
    public String timestamp;
    public String promptId;
    public int maxOutputWords;
    public String modelCode;
    public String language;
    /**
     * Written with writeStringList and rebuilt with createStringArrayList, so a null list comes
     * back null and a non-null one comes back as a new ArrayList.
     */
    public List<String> plugins;
    public String longText;
    public String outlineText;
    public boolean hasContent;
    public String outlineId;
    public String templateId;
    public boolean isCustomTemplate;
    public String customTemplateId;
    public String taskId;
    public String coverLink;
    public String mainIdea;
    public String reporter;
    public String sheet;
    public String audience;
    public String scene;
    public String link;
    /**
     * Nested messages of the same type, parcelled as a typed list so each element goes through its
     * own writeToParcel.
     */
    public List<ParamsInfos> message;
    public List<String> conditions;
    /**
     * On a fresh instance isSecProduce and isNewFormat start false and deductGold starts true; a
     * parcelled copy takes whatever the sender held.
     */
    public boolean isSecProduce = false;
    public boolean isNewFormat = false;
    /**
     * Read from SPUtils under the "access_token" key with an empty-string default each time an
     * instance is constructed, through either constructor.
     */
    public String token = SPUtils.get("access_token", "");

    public boolean deductGold = true;
    public boolean needtree;
    public String plateform;
    public String platform;

    /**
     * Parcelled with writeMap and read back with readHashMap using this class's loader, so String
     * keys and values return as a HashMap of the same pairs.
     */
    public HashMap<String, String> conditionsMap;

    public String pid;
    /** Set by the stream requests that take the newer answer format. */
    public boolean newFormat;

    /**
     * Leaves every field at its default apart from the initialized ones, so callers set only what
     * a given request needs.
     */
    public ParamsInfos() {

    }

    /**
     * Writes each field in a fixed sequence that the Parcel constructor reads back one to one.
     * Each boolean becomes one byte, 1 for true and 0 for false; a default instance writes 1 for
     * deductGold.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.chatId);
        dest.writeString(this.role);
        dest.writeString(this.content);
        dest.writeString(this.system);
        dest.writeInt(this.intensity);
        dest.writeString(this.changeType);
        // Written right after changeType, ahead of cmd, not in declaration order; the reader takes
        // it at the same position, and moving it on only one side misaligns every field after it.
        dest.writeTypedList(this.message);
        dest.writeString(this.cmd);
        // Recurses into the nested object's writeToParcel with the same flags.
        dest.writeParcelable(this.param, flags);
        dest.writeParcelable(this.base, flags);
        dest.writeString(this.sha1);
        dest.writeString(this.sign);
        dest.writeString(this.openid);
        dest.writeString(this.userid);
        dest.writeString(this.deviceid);
        dest.writeString(this.sid);
        dest.writeString(this.osid);
        dest.writeString(this.lg);
        dest.writeString(this.df);
        dest.writeString(this.version);
        dest.writeString(this.ua);
        dest.writeString(this.ap);
        dest.writeString(this.apiVersion);
        dest.writeString(this.appId);
        dest.writeString(this.authtype);
        dest.writeString(this.authname);
        dest.writeString(this.authpassword);
        dest.writeString(this.authunionid);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.qq);
        dest.writeString(this.telephone);
        dest.writeString(this.weixin);
        dest.writeString(this.email);
        dest.writeString(this.photo);
        dest.writeString(this.timestamp);
        dest.writeString(this.promptId);
        dest.writeInt(this.maxOutputWords);
        dest.writeString(this.modelCode);
        dest.writeString(this.language);
        dest.writeStringList(this.plugins);
        dest.writeString(this.longText);
        dest.writeString(this.outlineText);
        dest.writeByte(this.hasContent ? (byte) 1 : (byte) 0);
        dest.writeString(this.outlineId);
        dest.writeString(this.templateId);
        dest.writeByte(this.isCustomTemplate ? (byte) 1 : (byte) 0);
        dest.writeString(this.customTemplateId);
        dest.writeString(this.taskId);
        dest.writeString(this.coverLink);
        dest.writeString(this.mainIdea);
        dest.writeString(this.reporter);
        dest.writeString(this.sheet);
        dest.writeString(this.audience);
        dest.writeString(this.scene);
        dest.writeString(this.link);
        // Sends the token this instance holds, so the receiver keeps the sender's value.
        dest.writeString(this.token);
        dest.writeStringList(this.conditions);
        dest.writeByte(this.isSecProduce ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNewFormat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.deductGold ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needtree ? (byte) 1 : (byte) 0);
        dest.writeString(this.plateform);
        dest.writeString(this.platform);
        // Written near the end, so a change to conditionsMap's type breaks only the positions of
        // the fields after it and the map itself on the read side.
        dest.writeMap(this.conditionsMap);
        dest.writeString(this.pid);
        dest.writeByte(this.newFormat ? (byte) 1 : (byte) 0);
        dest.writeString(this.gradeType);
    }

    /**
     * Field initializers run before this body, so token is first loaded from storage and then
     * replaced by the parcelled value. Each read mirrors the write order above, and a boolean byte
     * counts as true for any nonzero value.
     */
    protected ParamsInfos(Parcel in) {
        this.chatId = in.readString();
        this.role = in.readString();
        this.content = in.readString();
        this.system = in.readString();
        this.intensity = in.readInt();
        this.changeType = in.readString();
        // Rebuilds each element through CREATOR, so nested messages come back as full ParamsInfos
        // instances.
        this.message = in.createTypedArrayList(ParamsInfos.CREATOR);
        this.cmd = in.readString();
        // The class loader lets the parcel resolve the nested type by its stored class name.
        this.param = in.readParcelable(ParamsInfos.class.getClassLoader());
        this.base = in.readParcelable(ParamsInfos.class.getClassLoader());
        this.sha1 = in.readString();
        this.sign = in.readString();
        this.openid = in.readString();
        this.userid = in.readString();
        this.deviceid = in.readString();
        this.sid = in.readString();
        this.osid = in.readString();
        this.lg = in.readString();
        this.df = in.readString();
        this.version = in.readString();
        this.ua = in.readString();
        this.ap = in.readString();
        this.apiVersion = in.readString();
        this.appId = in.readString();
        this.authtype = in.readString();
        this.authname = in.readString();
        this.authpassword = in.readString();
        this.authunionid = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.qq = in.readString();
        this.telephone = in.readString();
        this.weixin = in.readString();
        this.email = in.readString();
        this.photo = in.readString();
        this.timestamp = in.readString();
        this.promptId = in.readString();
        this.maxOutputWords = in.readInt();
        this.modelCode = in.readString();
        this.language = in.readString();
        this.plugins = in.createStringArrayList();
        this.longText = in.readString();
        this.outlineText = in.readString();
        this.hasContent = in.readByte() != 0;
        this.outlineId = in.readString();
        this.templateId = in.readString();
        this.isCustomTemplate = in.readByte() != 0;
        this.customTemplateId = in.readString();
        this.taskId = in.readString();
        this.coverLink = in.readString();
        this.mainIdea = in.readString();
        this.reporter = in.readString();
        this.sheet = in.readString();
        this.audience = in.readString();
        this.scene = in.readString();
        this.link = in.readString();
        this.token = in.readString();
        this.conditions = in.createStringArrayList();
        this.isSecProduce = in.readByte() != 0;
        this.isNewFormat = in.readByte() != 0;
        this.deductGold = in.readByte() != 0;
        this.needtree = in.readByte() != 0;
        this.plateform = in.readString();
        this.platform = in.readString();
        this.conditionsMap = in.readHashMap(ParamsInfos.class.getClassLoader());
        this.pid = in.readString();
        this.newFormat = in.readByte() != 0;
        this.gradeType = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Entry point that the framework, createTypedArrayList and readParcelable use to rebuild
     * instances; newArray returns an array of nulls of the requested size.
     */
    public static final Creator<ParamsInfos> CREATOR = new Creator<ParamsInfos>() {
        @Override
        public ParamsInfos createFromParcel(Parcel source) {
            return new ParamsInfos(source);
        }

        @Override
        public ParamsInfos[] newArray(int size) {
            return new ParamsInfos[size];
        }
    };

    public String gradeType;
}
