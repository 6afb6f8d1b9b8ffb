/*
 * Holds client settings as primitive ints and Strings, each with a setter and many with a getter,
 * and the field initialisers supply the values used before anything is set. Setters store what
 * they get with no range check, so zero or negative values pass through unchanged. Fields without
 * an initialiser start at 0, or at null for the Strings.
 */
package unnamed;

/**
 * Client settings (JD, from JSON_SURL + "l/c"). ProfileStore copies every declared field by
 * reflection into the preferences and back, so all fields are int or String instance fields.
 * The defaults apply until a config has been imported.
 */
public class NetworkConfig {

    /**
     * connectTimeout, loginTimeout, timeout, startDelay, logoTimeout, requestTimeout and
     * uploadTimeout all default to 10000; changing one default leaves the others as they are.
     */
    private int connectTimeout = 10000;
    private int userAgent = 3;
    private int sendInterval = 1000;
    private int loginTimeout = 10000;
    /**
     * 3600000 is 60 × 60 × 1000, the same default for txtTtlPrimary and txtTtlSecondary.
     */
    private int txtTtlPrimary = 3600000;
    private int timeout = 10000;
    private int txtTtlSecondary = 3600000;
    private int startDelay = 10000;
    private int batchSize = 1000;
    /**
     * retryDelay, readTimeout and requestDelay default to 100, a tenth of the 10000 used by the
     * timeouts above.
     */
    private int retryDelay = 100;
    private int readTimeout = 100;
    private int serverUrl = 10000;
    /**
     * Starts at 1 and is returned as stored; nothing here limits it to a range.
     */
    private int logLevel = 1;
    /**
     * cacheTrimCount (100), cacheTextSizeLimit (4096, which is 2^12) and cacheMaxEntries (500) are
     * independent; nothing here keeps the trim count below the max entries, so a config may set
     * them in any relation.
     */
    private int cacheTrimCount = 100;
    private int logoTimeout = 10000;
    private int requestTimeout = 10000;
    private int cacheTextSizeLimit = 4096;
    private int requestDelay = 100;
    /**
     * logoDelay, minRetryDelay and recvBufferSize have no initialiser and so read 0 until a config
     * sets them.
     */
    private int logoDelay;
    private int minRetryDelay;
    private int recvBufferSize;
    private int cacheMaxEntries = 500;
    /**
     * Both rank lists default to the same comma-separated text, but they are separate fields, so
     * setting one leaves the other at its default.
     */
    private String schoolRanks = "10,50,100";
    private String rankThresholds = "10,50,100";
    /**
     * probeCodes and emailDomains start as null, so getEmailDomains can return null when no config
     * has supplied it.
     */
    private String probeCodes;
    private String emailDomains;
    /**
     * Starts at 0, so any positive code from a config compares greater than the unset value.
     */
    private int latestVersionCode;
    private int uploadTimeout = 10000;
    /**
     * 86400000 is 24 × 3600000, and thTtl's 604800000 is 7 × 86400000; an int tops out at
     * 2147483647, so these fields cannot hold more than about 3.55 times thTtl's default.
     */
    private int binTtlSecondary = 86400000;
    private int thTtl = 604800000;
    /**
     * heartbeatDelay and nackDelay default to 0.
     */
    private int heartbeatDelay;
    private int nackDelay;
    private int binTtlPrimary = 86400000;
    /**
     * The four version counters start at 0 until a config sets them.
     */
    private int aggrVersion;
    private int famousPeopleVersion;
    private int logoVersion;
    private int topVersion;
    /**
     * maxFrames and frameLimit start at 0 and are independent of each other.
     */
    private int maxFrames;
    private int frameLimit;
    /**
     * All seven durations default to 300 and are set one by one, so a config that sets only
     * expandDuration leaves collapseDuration at 300.
     */
    private int animDuration = 300;
    private int animationDuration = 300;
    private int arrowRotateDuration = 300;
    private int collapseDuration = 300;
    private int expandDuration = 300;
    private int fadeInDuration = 300;
    private int fadeOutDuration = 300;
    /**
     * errorCount, warnCount, dropCount and skipCount start at 0; each setter overwrites rather
     * than adds, so feeding the same value twice leaves it unchanged.
     */
    private int errorCount;
    private int warnCount;
    private int dropCount;
    private int skipCount;

    public int getConnectTimeout() {

        return connectTimeout;
    }

    public int getSendInterval() {

        return sendInterval;
    }

    public int getLoginTimeout() {

        return loginTimeout;
    }

    public int getTxtTtlPrimary() {

        return txtTtlPrimary;
    }

    public int getTimeout() {

        return timeout;
    }

    public int getTxtTtlSecondary() {

        return txtTtlSecondary;
    }

    public int getStartDelay() {

        return startDelay;
    }

    public int getBatchSize() {

        return batchSize;
    }

    public int getRetryDelay() {

        return retryDelay;
    }

    public int getReadTimeout() {

        return readTimeout;
    }

    public int getLogLevel() {

        return logLevel;
    }

    public int getCacheTrimCount() {

        return cacheTrimCount;
    }

    public int getLogoTimeout() {

        return logoTimeout;
    }

    public int getRequestTimeout() {

        return requestTimeout;
    }

    public int getCacheTextSizeLimit() {

        return cacheTextSizeLimit;
    }

    public int getRequestDelay() {

        return requestDelay;
    }

    public int getLogoDelay() {

        return logoDelay;
    }

    public int getCacheMaxEntries() {

        return cacheMaxEntries;
    }

    public String getSchoolRanks() {

        return schoolRanks;
    }

    public String getRankThresholds() {

        return rankThresholds;
    }

    public String getEmailDomains() {

        return emailDomains;
    }

    public int getLatestVersionCode() {

        return latestVersionCode;
    }

    public int getUploadTimeout() {

        return uploadTimeout;
    }

    public int getBinTtlSecondary() {

        return binTtlSecondary;
    }

    public int getThTtl() {

        return thTtl;
    }

    public int getBinTtlPrimary() {

        return binTtlPrimary;
    }

    public int getAggrVersion() {

        return aggrVersion;
    }

    public int getFamousPeopleVersion() {

        return famousPeopleVersion;
    }

    public int getLogoVersion() {

        return logoVersion;
    }

    public int getTopVersion() {

        return topVersion;
    }

    public int getAnimDuration() {

        return animDuration;
    }

    public int getAnimationDuration() {

        return animationDuration;
    }

    public int getArrowRotateDuration() {

        return arrowRotateDuration;
    }

    public int getCollapseDuration() {

        return collapseDuration;
    }

    public int getExpandDuration() {

        return expandDuration;
    }

    public int getFadeInDuration() {

        return fadeInDuration;
    }

    public int getFadeOutDuration() {

        return fadeOutDuration;
    }

    /**
     * Stores any int as given; a zero or negative timeout is not rejected here.
     */
    public void setConnectTimeout(int val) {

        this.connectTimeout = val;
    }

    public void setUserAgent(int val) { this.userAgent = val; }

    public void setSendInterval(int val) { this.sendInterval = val; }

    public void setLoginTimeout(int val) { this.loginTimeout = val; }

    public void setTxtTtlPrimary(int val) { this.txtTtlPrimary = val; }

    public void setTimeout(int val) { this.timeout = val; }

    public void setTxtTtlSecondary(int val) { this.txtTtlSecondary = val; }

    public void setStartDelay(int val) { this.startDelay = val; }

    public void setBatchSize(int val) {

        this.batchSize = val;
    }

    public void setRetryDelay(int val) {

        this.retryDelay = val;
    }

    public void setReadTimeout(int val) {

        this.readTimeout = val;
    }

    public void setServerUrl(int val) { this.serverUrl = val; }

    public void setLogLevel(int val) { this.logLevel = val; }

    public void setCacheTrimCount(int val) { this.cacheTrimCount = val; }

    public void setLogoTimeout(int val) { this.logoTimeout = val; }

    public void setRequestTimeout(int val) {

        this.requestTimeout = val;
    }

    public void setCacheTextSizeLimit(int val) { this.cacheTextSizeLimit = val; }

    public void setRequestDelay(int val) { this.requestDelay = val; }

    public void setLogoDelay(int val) { this.logoDelay = val; }

    public void setMinRetryDelay(int val) {

        this.minRetryDelay = val;
    }

    public void setRecvBufferSize(int val) {

        this.recvBufferSize = val;
    }

    public void setCacheMaxEntries(int val) { this.cacheMaxEntries = val; }

    /**
     * Accepts null, which replaces the comma-separated default so getSchoolRanks then returns
     * null.
     */
    public void setSchoolRanks(String val) { this.schoolRanks = val; }

    public void setRankThresholds(String val) { this.rankThresholds = val; }

    public void setProbeCodes(String val) {

        this.probeCodes = val;
    }

    public void setEmailDomains(String val) {

        this.emailDomains = val;
    }

    /**
     * Overwrites the stored code even with a smaller value; no comparison with the current one is
     * made.
     */
    public void setLatestVersionCode(int val) { this.latestVersionCode = val; }

    public void setUploadTimeout(int val) {

        this.uploadTimeout = val;
    }

    public void setBinTtlSecondary(int val) { this.binTtlSecondary = val; }

    public void setThTtl(int val) { this.thTtl = val; }

    public void setHeartbeatDelay(int val) {

        this.heartbeatDelay = val;
    }

    public void setNackDelay(int val) {

        this.nackDelay = val;
    }

    public void setBinTtlPrimary(int val) { this.binTtlPrimary = val; }

    public void setAggrVersion(int val) { this.aggrVersion = val; }

    public void setFamousPeopleVersion(int val) { this.famousPeopleVersion = val; }

    public void setLogoVersion(int val) { this.logoVersion = val; }

    public void setTopVersion(int val) { this.topVersion = val; }

    public void setMaxFrames(int val) {

        this.maxFrames = val;
    }

    public void setFrameLimit(int val) {

        this.frameLimit = val;
    }

    public void setAnimDuration(int val) { this.animDuration = val; }

    public void setAnimationDuration(int val) { this.animationDuration = val; }

    public void setArrowRotateDuration(int val) { this.arrowRotateDuration = val; }

    public void setCollapseDuration(int val) { this.collapseDuration = val; }

    public void setExpandDuration(int val) { this.expandDuration = val; }

    public void setFadeInDuration(int val) { this.fadeInDuration = val; }

    public void setFadeOutDuration(int val) { this.fadeOutDuration = val; }

    public void setErrorCount(int val) {

        this.errorCount = val;
    }

    public void setWarnCount(int val) {

        this.warnCount = val;
    }

    public void setDropCount(int val) {

        this.dropCount = val;
    }

    public void setSkipCount(int val) {

        this.skipCount = val;
    }
}
