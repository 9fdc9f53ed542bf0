/*
 * Collects the settings a client needs to connect and log in: server address, port, client and app
 * kind, version, idle time in seconds and a reconnect flag, plus credentials for one of three
 * login kinds. Each of the three nested builders gathers the shared settings through FahterBuilder
 * and its own credentials, and its build() passes itself to the matching constructor. That
 * constructor runs init to copy the shared settings, then stores the credentials and fixes
 * enumLoginType to the builder's kind. Two further constructors set only connection fields and
 * leave the login kind null.
 */
package com.belviro.domain;

import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumLoginType;

public class ServerBasicData {


    private EnumApp enumApp;
    /**
     * Stays 15 for the two direct constructors; the builder constructors overwrite it in init with
     * the builder's value, which also defaults to 15 but may have been set to null.
     */
    private Integer idleTimeSecond = 15;

    /*登入方式 thirdparty*/
    private String uid;
    private String thirdparty;//第三方标识
    /**
     * Set only by the three builder constructors, to the kind matching the builder used; the two
     * direct constructors leave it null.
     */
    private EnumLoginType enumLoginType;

    private String ticketKey;

    /*TicektKey 登入 con.invoke调用的包*/
    private String conInvokePackage;

    /*登入方式 username:password登入*/
    private String userName;
    private String password;

    private EnumClient enumClient;
    private String address;
    private int port;
    private String version;
    /**
     * Only the five-argument constructor or setReconnect change this, so instances made through
     * any builder start with false.
     */
    private boolean isReconnect;

    /**
     * 非第三方标识登入
     */
    public ServerBasicData(UPBuilder upBuilder){
        // Shared connection fields are copied first, then the username and password; the login
        // kind is fixed here rather than taken from the builder.
        init(upBuilder);
        this.userName = upBuilder.userName;
        this.password = upBuilder.password;
        this.enumLoginType = EnumLoginType.USERNAME_PASSWRD;
    }

    /**
     * 三方登入
     */
    public ServerBasicData(ThirdPartyBuilder builder){
        init(builder);
        this.uid = builder.uid;
        this.thirdparty = builder.thirdparty;
        this.enumLoginType = EnumLoginType.THIRD_PARTY;
    }

    /**
     * Reached from TicektKeyBuilder.build(); copies the shared fields through init, then the
     * ticket key and the invoke package, and tags the login kind TICKETKEY.
     */
    public ServerBasicData(TicektKeyBuilder builder){
        init(builder);
        this.ticketKey = builder.ticketkey;
        this.enumLoginType = EnumLoginType.TICKETKEY;
        this.conInvokePackage = builder.conInvokePackage;
    }

    /**
     * Sets only connection fields; enumApp, every credential and enumLoginType stay null, and
     * idleTimeSecond keeps its initial 15.
     */
    public ServerBasicData(EnumClient enumClient, String address, int port, String version, boolean isReconnect) {
        this.enumClient = enumClient;
        this.address = address;
        this.port = port;
        this.version = version;
        this.isReconnect = isReconnect;
    }

    /**
     * Address and port only; version, enumClient and the other fields stay null, isReconnect stays
     * false and idleTimeSecond stays 15.
     */
    public ServerBasicData(String address, int port) {
        this.address = address;
        this.port = port;
    }

    /**
     * Copies the six settings every builder carries, without checks, so a null or a port of 0 left
     * unset on the builder is stored as is.
     */
    private void init(FahterBuilder fahterBuilder){
        this.address = fahterBuilder.address;
        this.port = fahterBuilder.port;
        this.enumClient = fahterBuilder.enumClient;
        this.enumApp = fahterBuilder.enumApp;
        this.idleTimeSecond =fahterBuilder.idleTimeSecond;
        this.version = fahterBuilder.version;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public boolean isReconnect() {
        return isReconnect;
    }

    public void setReconnect(boolean reconnect) {
        isReconnect = reconnect;
    }

    public EnumClient getEnumClient() {
        return enumClient;
    }

    public void setEnumClient(EnumClient enumClient) {
        this.enumClient = enumClient;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTicketKey() {
        return ticketKey;
    }

    public void setTicketKey(String ticketKey) {
        this.ticketKey = ticketKey;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThirdparty() {
        return thirdparty;
    }

    public void setThirdparty(String thirdparty) {
        this.thirdparty = thirdparty;
    }

    public EnumLoginType getEnumLoginType() {
        return enumLoginType;
    }

    public void setEnumLoginType(EnumLoginType enumLoginType) {
        this.enumLoginType = enumLoginType;
    }

    public EnumApp getEnumApp() {
        return enumApp;
    }

    public void setEnumApp(EnumApp enumApp) {
        this.enumApp = enumApp;
    }

    public String getConInvokePackage() {
        return conInvokePackage;
    }

    public void setConInvokePackage(String conInvokePackage) {
        this.conInvokePackage = conInvokePackage;
    }

    public Integer getIdleTimeSecond() {
        return idleTimeSecond;
    }

    public void setIdleTimeSecond(Integer idleTimeSecond) {
        this.idleTimeSecond = idleTimeSecond;
    }

    /**
     * 第三方登入BUILDER
     */
    public static class ThirdPartyBuilder extends  FahterBuilder{
        private String uid;
        private String thirdparty;//第三方标识

        public ThirdPartyBuilder uid(String uid){
            this.uid = uid;
            return this;
        }

        public ThirdPartyBuilder thirdparty(String thirdparty){
            this.thirdparty = thirdparty;
            return this;
        }

        /**
         * Hands this builder to the matching constructor, which tags the result THIRD_PARTY.
         */
        public ServerBasicData build(){
            return new ServerBasicData(this);
        }
    }

    /**
     * TICKETKEY登入BUILDER
     */
    public static class TicektKeyBuilder extends  FahterBuilder{
        private String ticketkey;
        private String conInvokePackage;


        public TicektKeyBuilder ticketkey(String ticketkey){
            this.ticketkey = ticketkey;
            return this;
        }
        public TicektKeyBuilder conInvokePackage(String conInvokePackage){
            this.conInvokePackage = conInvokePackage;
            return this;
        }

        public ServerBasicData build(){
            return new ServerBasicData(this);
        }
    }

    /**
     * 属非第三方登入BUILDER
     */
    public static class UPBuilder extends FahterBuilder{
        private String userName;
        private String password;

        public UPBuilder userName(String userName){
            this.userName = userName;
            return this;
        }
        public UPBuilder password(String password){
            this.password = password;
            return this;
        }

        public ServerBasicData build(){
            return new ServerBasicData(this);
        }
    }

    /**
     * Holds the settings common to all three login builders. Its chaining methods return
     * FahterBuilder, so in a chain the subclass's own setters (userName, uid, ticketkey and so on)
     * must be called before these; a build() at the end still runs the subclass override through
     * dynamic dispatch.
     */
    public static class FahterBuilder{
        public EnumApp enumApp;
        /**
         * Default idle time; setting null here gives the built object a null idleTimeSecond, since
         * init copies it unchanged.
         */
        public Integer idleTimeSecond = 15;
        public EnumClient enumClient;
        public String address;
        public int port;
        public String version;


        public FahterBuilder address(String address){
            this.address = address;
            return this;
        }

        public FahterBuilder port(int port){
            this.port = port;
            return this;
        }
        public FahterBuilder enumClient(EnumClient enumClient){
            this.enumClient = enumClient;
            return this;
        }

        public FahterBuilder enumApp(EnumApp enumApp){
            this.enumApp = enumApp;
            return this;
        }

        public FahterBuilder idleTimeSecond(Integer idleTimeSecond){
            this.idleTimeSecond = idleTimeSecond;
            return this;
        }

        public FahterBuilder version(String version){
            this.version = version;
            return this;
        }

        public ServerBasicData build(){
           return null;
        }
    }

}
