/*
 * Holds one news row's user id, name, content, count, token, flags, type and time, each read back
 * exactly as set.
 */
package unnamed;

/**
 * One news row (JT): count items of tag kind type were added; time is "yyyy-MM-dd HH:mm:ss.SS".
 */
public class LoginInfo {

    private Integer userId;
    private String name;
    private String content;
    /**
     * Boxed, so getCount returns null for a row without a count, and unboxing it in arithmetic
     * throws NullPointerException.
     */
    private Integer count;
    private String token;
    private Integer flags;
    private Integer type;
    /**
     * Kept as unparsed text; nothing here checks that the string matches the documented pattern.
     */
    private String time;

    public Integer getUserId() {

        return userId;
    }

    public String getName() {

        return name;
    }

    public String getContent() {

        return content;
    }

    public Integer getCount() {

        return count;
    }

    public String getToken() {

        return token;
    }

    public Integer getFlags() {

        return flags;
    }

    public Integer getType() {

        return type;
    }

    public String getTime() {

        return time;
    }

    public void setUserId(Integer val) {

        this.userId = val;
    }

    public void setName(String val) { this.name = val; }

    public void setContent(String val) { this.content = val; }

    public void setCount(Integer val) { this.count = val; }

    public void setToken(String val) {

        this.token = val;
    }

    public void setFlags(Integer val) { this.flags = val; }

    public void setType(Integer val) { this.type = val; }

    public void setTime(String val) { this.time = val; }
}
