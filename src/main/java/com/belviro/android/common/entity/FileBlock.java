/*
 * Describes one piece of a file that has been split up for upload, and maps it to the FileBlock
 * table through xUtils column annotations. Instances come either from the no-argument constructor
 * and setters, or from the nested Builder, whose build step copies every builder field into a new
 * object. The states field takes one of the three STATUS_OF constants. Equality and hashing use
 * only chunk, chunks and originalPath.
 */
package com.belviro.android.common.entity;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "FileBlock")
public class FileBlock implements Serializable{

    /**
     * 待上传状态
     */
    public static final int STATUS_OF_NO_UPLOAD = 0;

    /**
     * 上传中
     */
    public static final int STATUS_OF_UPLOADING = 1;

    /**
     * 上传完毕 文件分块正常存在
     */
    public static final int STATUS_OF_UPLOADED = 2;

    /**
     * Primary key column. It is boxed so it can be null, which is also what the Builder leaves
     * here when id(...) is never called.
     */
    @Column(name = "id",isId = true)
    private Integer id;

    @Column(name = "chunk")
    private int chunk;

    @Column(name = "chunks")
    private int chunks;

    @Column(name = "originalPath")
    private String originalPath;

    @Column(name = "path")
    private String path;

    //上传情况
    @Column(name = "states")
    private int states;

    public FileBlock() {
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getChunks() {
        return chunks;
    }

    public void setChunks(int chunks) {
        this.chunks = chunks;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /**
     * Ignores id, path and states, so two blocks with the same chunk, chunks and originalPath are
     * equal even if they sit in different rows or have different upload states.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        FileBlock that = (FileBlock) o;

        if (chunk != that.chunk)
            return false;
        if (chunks != that.chunks)
            return false;
        return originalPath != null ? originalPath.equals(that.originalPath) : that.originalPath == null;
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares, so equal blocks hash alike. For
        // example, chunk 2, chunks 5 and a null originalPath give 2*31+5 = 67, then 67*31+0 =
        // 2077.
        int result = chunk;
        result = 31 * result + chunks;
        result = 31 * result + (originalPath != null ? originalPath.hashCode() : 0);
        return result;
    }

    public FileBlock(Builder builder){
        this();
        this.id = builder.id;
        this.chunk = builder.chunk;
        this.chunks = builder.chunks;
        this.path = builder.path;
        this.states = builder.states;
        this.originalPath = builder.originalPath;
    }

    /**
     * 创建FileBlock类的建造者
     */
    public static class Builder{
        /**
         * Unset builder fields keep Java defaults: id is null, the ints are 0 (so states starts as
         * STATUS_OF_NO_UPLOAD), and both paths are null.
         */
        private Integer id;
        private int chunk;
        private int chunks;
        private String originalPath;
        private String path;
        private int states;

        public Builder id(Integer id){
            this.id = id;
            return this;
        }

        public Builder chunk(int chunk){
            this.chunk = chunk;
            return this;
        }

        public Builder chunks(int chunks){
            this.chunks = chunks;
            return this;
        }

        public Builder originalPath(String originalPath){
            this.originalPath = originalPath;
            return this;
        }

        public Builder path(String path){
            this.path = path;
            return this;
        }

        public Builder states(int states){
            this.states = states;
            return this;
        }


        public FileBlock build(){
            return new FileBlock(this);
        }


    }
}
