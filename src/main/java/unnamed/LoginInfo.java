package unnamed;

/**
 * One news row (JT): count items of tag kind type were added; time is "yyyy-MM-dd HH:mm:ss.SS".
 */
public class LoginInfo {

    private Integer userId;
    private String name;
    private String content;
    private Integer count;
    private String token;
    private Integer flags;
    private Integer type;
    private String time;

    public Integer getUserId() {

        return userId;
    }

    public String getName() {

        return name;
    }

    public String getUsername() { return name; }

    public String getContent() {

        return content;
    }

    public String getDevice() { return content; }

    public Integer getCount() {

        return count;
    }

    public Integer getFailCount() { return count; }

    public String getToken() {

        return token;
    }

    public Integer getFlags() {

        return flags;
    }

    public Integer getExpiry() { return flags; }

    public Integer getType() {

        return type;
    }

    public Integer getLoginCount() { return type; }

    public String getTime() {

        return time;
    }

    public String getLastLoginTime() { return time; }

    public void setUserId(Integer val) {

        this.userId = val;
    }

    public void setUsername(String val) { this.name = val; }

    public void setDevice(String val) { this.content = val; }

    public void setFailCount(Integer val) { this.count = val; }

    public void setToken(String val) {

        this.token = val;
    }

    public void setExpiry(Integer val) { this.flags = val; }

    public void setLoginCount(Integer val) { this.type = val; }

    public void setLastLoginTime(String val) { this.time = val; }
}
