// Stand-in for the chat client module's bean cn.cimp.im.dto.ConnServerDTO: the chat server's address
// and port (plain fields, read by Gson).
package cn.cimp.im.dto;

import java.io.Serializable;

public class ConnServerDTO implements Serializable {
    private String address;
    private Integer port;

    public ConnServerDTO() {
    }

    public ConnServerDTO(String address, Integer port) {
        this.address = address;
        this.port = port;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    @Override
    public String toString() {
        return "ConnServerDTO{address=" + address + ", port=" + port + "}";
    }
}
