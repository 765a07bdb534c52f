/*
 * Maps one room case to the xUtils table "prototypeRoom", one column per field, with a getter and
 * setter for each. The uuid field is stored in the column caseUUID, and both caseUUID and fileName
 * are unique, which is why DBHelper deletes by fileName before saving a room again. The prograss
 * value lives only on the object and is never written to the table.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;

@Table(name = "prototypeRoom")
public class PrototypeRoomTable implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Column(column = "id")
    private int id;
    /**
     * The Java field is uuid, but queries must use the column name caseUUID, as
     * DBHelper.isRoomExist does.
     */
    @Column(column = "caseUUID")
    @Unique
    private String uuid;

    @Column(column = "spaceName")
    private String spaceName;

    @Column(column = "image")
    private String image;

    @Column(column = "url")
    private String url;

    /**
     * Unique, so saving a second row with the same fileName throws DbException unless the old row
     * is deleted first.
     */
    @Column(column = "fileName")
    @Unique
    private String fileName;

    @Column(column = "houseTypeCName")
    private String houseTypeCName;

    @Column(column = "areaCName")
    private String areaCName;

    @Column(column = "styleCName")
    private String styleCName;
    @Column(column = "fileSize")
    private String fileSize;

    /**
     * Transient, so it is skipped on save and holds the int default 0 on any object read back from
     * the table until setPrograss is called.
     */
    @Transient
    private int prograss;


    public String getFileName()
    {
        return fileName;
    }

    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getImage()
    {
        return image;
    }

    public void setImage(String image)
    {
        this.image = image;
    }

    public String getSpaceName()
    {
        return spaceName;
    }

    public void setSpaceName(String spaceName)
    {
        this.spaceName = spaceName;
    }

    public String getUuid()
    {
        return uuid;
    }

    public void setUuid(String uuid)
    {
        this.uuid = uuid;
    }

    public int getPrograss() {
        return prograss;
    }

    public void setPrograss(int prograss) {
        this.prograss = prograss;
    }

    public String getHouseTypeCName()
    {
        return houseTypeCName;
    }

    public void setHouseTypeCName(String houseTypeCName)
    {
        this.houseTypeCName = houseTypeCName;
    }

    public String getAreaCName()
    {
        return areaCName;
    }

    public void setAreaCName(String areaCName)
    {
        this.areaCName = areaCName;
    }

    public String getStyleCName()
    {
        return styleCName;
    }

    public void setStyleCName(String styleCName)
    {
        this.styleCName = styleCName;
    }

    public String getFileSize()
    {
        return fileSize;
    }

    public void setFileSize(String fileSize)
    {
        this.fileSize = fileSize;
    }
}
