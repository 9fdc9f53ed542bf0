/*
 * Models a menu node with an id, name, parent id pId, secondId, picStatus and a list of child
 * nodes, so nodes nest into a tree. Because children are Nodes held in the list, serializing one
 * node writes its whole subtree, provided the list itself is serializable, as the default
 * ArrayList is.
 */
package com.belviro.android.news.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Node implements Serializable {
    private int id;
    private String name;
    private int pId;
    private int secondId;
    private Integer picStatus;
    /**
     * Starts as an empty ArrayList so a node made with the no-argument constructor can take
     * children at once; the five-argument constructor and setSecondMenuList replace it, and
     * passing null there leaves it null.
     */
    private List<Node> secondMenuList = new ArrayList<>();

    public Node() {
    }

    /**
     * picStatus is not among the parameters and stays null.
     */
    public Node(int id, String name, int pId, int secondId, List<Node> secondMenuList) {
        this.id = id;
        this.name = name;
        this.pId = pId;
        this.secondId = secondId;
        this.secondMenuList = secondMenuList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getSecondId() {
        return secondId;
    }

    public void setSecondId(int secondId) {
        this.secondId = secondId;
    }

    public Integer getPicStatus() {
        return picStatus;
    }

    public void setPicStatus(Integer picStatus) {
        this.picStatus = picStatus;
    }

    public List<Node> getSecondMenuList() {
        return secondMenuList;
    }

    public void setSecondMenuList(List<Node> secondMenuList) {
        this.secondMenuList = secondMenuList;
    }
}
