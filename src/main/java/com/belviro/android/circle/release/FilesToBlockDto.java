/*
 * Stores one row of the FilesToBlockDto table through xUtils annotations. Each row links a file
 * path to a subject, user and circle type, with a chunk number and a state. Rows are created
 * either with the no-arg constructor and setters, or with the nested Builder, which copies every
 * column in one step. FilesToBlockDtoInstance reads and writes these rows, filtering mostly on
 * states, userId, circleType, subjectId, path and chunk. equals and hashCode cover a subset of the
 * columns that leaves out id, path, states and subjectVersion.
 */
package com.belviro.android.circle.release;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "FilesToBlockDto")
public class FilesToBlockDto implements Serializable{
    /**
     * The primary key column; xUtils update and delete locate a row by this value.
     */
    @Column(name = "id", isId = true)
    private Integer id;
    @Column(name = "path")
    private String path;
    /**
     * Matched against the chunk argument in getBlockByIdATrunk, so it tells apart rows that share
     * a subjectId and path.
     */
    @Column(name = "chunk")
    private int chunk;
    /**
     * FilesToBlockDtoInstance queries this as 0 or 1, and the status arguments of its update
     * methods are written here unchanged.
     */
    @Column(name = "states")
    private int states;
    @Column(name = "chunks")
    private int chunks;
    @Column(name = "subjectId")
    private Integer subjectId;
    @Column(name = "subjectVersion")
    private Long subjectVersion;
    @Column(name = "circleType")
    private String circleType;
    /**
     * FilesToBlockDtoInstance compares this with the logged-in user name, so rows saved with
     * another value are invisible to its queries.
     */
    @Column(name = "userId")
    private String userId;
    /**
     * Stored separately from path; orignalPath takes part in equality while path does not.
     */
    @Column(name = "orignalPath")
    private String orignalPath;

    /**
     * Needed by getAllVideoNoUpLoad, which builds partial rows and fills them with setters.
     */
    public FilesToBlockDto() {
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

    public Integer getSubjectId() {

        return subjectId;
    }

    public void setSubjectId(Integer subjectId) {
        this.subjectId = subjectId;
    }

    public Long getSubjectVersion() {
        return subjectVersion;
    }

    public void setSubjectVersion(Long subjectVersion) {
        this.subjectVersion = subjectVersion;
    }

    public String getCircleType() {
        return circleType;
    }

    public void setCircleType(String circleType) {
        this.circleType = circleType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrignalPath() {
        return orignalPath;
    }

    public void setOrignalPath(String orignalPath) {
        this.orignalPath = orignalPath;
    }

    /**
     * Copies all ten builder fields, id included. A builder whose id was never set therefore
     * produces a row with a null id.
     */
    public FilesToBlockDto(Builder builder) {
        this();
        this.id = builder.id;
        this.chunk = builder.chunk;
        this.chunks = builder.chunks;
        this.path = builder.path;
        this.states = builder.states;
        this.subjectId = builder.subjectId;
        this.subjectVersion = builder.subjectVersion;
        this.circleType = builder.circleType;
        this.userId = builder.userId;
        this.orignalPath = builder.orignalPath;
    }

    /**
     * Two rows are equal when chunk, chunks, subjectId, orignalPath, userId and circleType match.
     * Rows that differ only in id, path, states or subjectVersion still compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilesToBlockDto that = (FilesToBlockDto) o;

        if (chunk != that.chunk) return false;
        if (chunks != that.chunks) return false;
        if (subjectId != null ? !subjectId.equals(that.subjectId) : that.subjectId != null)
            return false;
        if (orignalPath != null ? !orignalPath.equals(that.orignalPath) : that.orignalPath != null)
            return false;
        if (userId != null ? !userId.equals(that.userId) : that.userId != null) return false;
        return circleType != null ? circleType.equals(that.circleType) : that.circleType == null;
    }

    @Override
    public int hashCode() {
        // Uses the same six fields as equals, with null counted as 0. For example, subjectId 5
        // with chunk 1, chunks 3 and the three strings null gives 5, then 156, then 4839, and then
        // 150009, 4650279 and 144158649.
        int result = subjectId != null ? subjectId.hashCode() : 0;
        result = 31 * result + chunk;
        result = 31 * result + chunks;
        result = 31 * result + (orignalPath != null ? orignalPath.hashCode() : 0);
        result = 31 * result + (userId != null ? userId.hashCode() : 0);
        result = 31 * result + (circleType != null ? circleType.hashCode() : 0);
        return result;
    }

    /**
     * Each setter returns the builder so that calls can be chained. Fields never set keep null, or
     * 0 for the int fields.
     */
    public static class Builder{
        private Integer id;
        private String path;
        private int chunk;
        private int states;
        private int chunks;
        private Integer subjectId;
        private Long subjectVersion;
        private String circleType;
        private String userId;
        private String orignalPath;

        public Builder() {
        }

        public Builder id(Integer val) {
            this.id = val;
            return this;
        }

        public Builder chunk(int val) {
            this.chunk = val;
            return this;

        }
        public Builder chunks(int val) {
            this.chunks = val;
            return this;

        }
        public Builder orignalPath(String orignalPath) {
            this.orignalPath = orignalPath;
            return this;
        }

        public Builder path(String val) {
            this.path =val;
            return this;
        }

        public Builder states(int val) {
            this.states = val;
            return this;
        }

        public Builder subjectId(Integer val) {
            this.subjectId = val;
            return this;

        }
        public Builder subjectVersion(Long val) {
            this.subjectVersion = val;
            return this;
        }

        public Builder circleType(String val) {
            this.circleType = val;
            return this;
        }
        public Builder userId(String val) {
            this.userId = val;
            return this;
        }

        /**
         * Each call creates a new row object from the builder's current values, so one builder can
         * produce several rows.
         */
        public FilesToBlockDto build() {
            return new FilesToBlockDto(this);
        }

    }
}
