/*
 * Wraps the xUtils DbUtils object for the app's local SQLite store, with one method per query,
 * insert, update or delete on the entity tables. All methods work through the static db field,
 * which createDb sets, and most call createDb("longran") first when db is still null. createTable,
 * findAllProductLibs, getTbbrandSeriesWith, findOneCatagary, getpatentUuid, findTwoCatagary and
 * getTbProductOnBigSeries do not, so another method or createDb must run before them. The query
 * and write methods catch DbException themselves and return a default (null, an empty list, false
 * or "").
 */
package com.selritra.longran.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.util.L;
import com.selritra.longran.util.ShareSaveUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 封装 DbUtils 数据库操作工具类
 */
public class DBHelper
{
    private String TAG = this.getClass().getSimpleName();

    /**
     * The single helper object, created on the first getDbHelper call.
     */
    private static DBHelper dbHelper = null;

    /**
     * Static, so it is shared by every DBHelper instance; createDb replaces it, and any method
     * that finds it null opens the "longran" database into it.
     */
    public static DbUtils db = null;

    /**
     * Creates the helper on the first call and returns that same object on every later call.
     */
    public static DBHelper getDbHelper(Context mContext)
    {
        if (dbHelper == null)
        {
            dbHelper = new DBHelper();
        }
        return dbHelper;
    }

    /**
     * 创建数据库
     */
    public void createDb(String DBName)
    {
        DbUtils.DaoConfig config = new DbUtils.DaoConfig(BaseApplication
                .getContext());
        // Calling createDb again with another name points db, and with it every method here, at
        // that other database.
        config.setDbName(DBName);
        db = DbUtils.create(config);
    }
    //建表

    public void createTable(Class<?> clazz)
    {
        try
        {
            // Unlike most methods here, this one does not open the database when db is null; it
            // only logs, so createDb or another call must come first for the table to be created.
            if (db == null)
            {
                L.e(TAG, "createTable--------------->db == null");
            } else
            {
                // An existing table and its rows are left untouched.
                db.createTableIfNotExist(clazz);
            }
        } catch (DbException e)
        {
            L.e(TAG, "createTable-->" + e.toString());
        }

    }

    //检查表是否存在
    public Boolean isTableExist(Class<?> clazz)
    {
        try
        {
            if (db ==null)
            {
                createDb("longran");
            }
            if (!db.tableIsExist(clazz))
            {
                return false;
            } else
            {
                return true;
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        // False comes back both when the table is missing and when the check throws, so a false
        // result does not prove the table is absent.
        return false;
    }


    /**
     * Replaces any stored room with the same fileName: the old row is deleted and the new one
     * saved inside one transaction, and true is returned only after both succeed. If deleteData
     * reports failure, nothing is saved, setTransactionSuccessful is skipped and false is
     * returned.
     */
    public boolean InsertPrototypeRoom(PrototypeRoomTable prototypeRoomTable)
    {
        boolean result = false;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            SQLiteDatabase database = db.getDatabase();
            database.beginTransaction();
            try
            {
                boolean delete = deleteData(PrototypeRoomTable.class, "fileName", prototypeRoomTable.getFileName());
                if (delete)
                {
                    // If save throws after the delete, the delete is rolled back and false is
                    // returned. A different row with the same caseUUID also makes save throw.
                    db.save(prototypeRoomTable);
                    database.setTransactionSuccessful();
                    result = true;
                }
            } finally
            {
                // Runs on every path, so the transaction is always closed; without a prior
                // setTransactionSuccessful the delete is rolled back.
                database.endTransaction();
            }
        } catch (DbException e)
        {
            L.e(TAG, "InsertData-->" + e.toString());
        }

        return result;
    }

    /**
     * A failed save is only logged; the caller gets no result to check.
     */
    public void InsertRoomCategoryParent(RoomCategoryParent roomCategoryPatent)
    {
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            db.save(roomCategoryPatent);

        } catch (DbException e)
        {
            L.e(TAG, "InsertData-->" + e.toString());
        }

    }

    /**
     * Works like InsertRoomCategoryParent, for child category rows.
     */
    public void InsertRoomCategoryChild(RoomCategoryChildren roomCategoryChildren)
    {
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            db.save(roomCategoryChildren);

        } catch (DbException e)
        {
            L.e(TAG, "InsertData-->" + e.toString());
        }

    }


    /**
     * Saves any annotated entity; false is returned only when save throws DbException.
     */
    public Boolean InsertData(Object data)
    {
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            db.save(data);
        } catch (DbException e)
        {
            L.e(TAG, "InsertData-->" + e.toString());
            return false;
        }
        return true;
    }

    /**
     * @Description:更新下载进度*/
    public boolean upDatePrograss(DownLoadMission downLoadMission)
    {
        boolean result = true;
        if (db == null)
        {
            createDb("longran");
        }
        try
        {
            // Only the prograss column is named, so the mission's other stored columns keep their
            // values in the database.
            db.update(downLoadMission, "prograss");
        } catch (DbException e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * Reads every TbbrandSeries row; db must already be open, and null is returned on DbException.
     */
    public List<TbbrandSeries> findAllProductLibs()
    {
        List<TbbrandSeries> tbbrandSeries = null;
        try
        {
            tbbrandSeries = db.findAll(TbbrandSeries.class);
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return tbbrandSeries;
    }

    /**
     * @Description:返回系列详情
     */
    public TbbrandSeries getTbbrandSeriesWith(String seriesName)
    {
        TbbrandSeries tbbrandSeries = null;
        try
        {
            // findFirst gives the first row whose seriesName equals the argument, or null when
            // none matches.
            tbbrandSeries = db.findFirst(Selector.from(TbbrandSeries.class)
                    .where("seriesName", "=", seriesName));
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return tbbrandSeries;
    }


    //查找父目录
    public List<RoomCategoryParent> findOneCatagary()
    {
        List<RoomCategoryParent> patents = null;
        try
        {
            // Every parent category, unfiltered; null on DbException.
            patents = db.findAll(Selector.from(RoomCategoryParent.class));
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return patents;
    }

    //查找父目录uuid
    public String getpatentUuid(String typeStr)
    {
        String patentUuid = null;
        try
        {
            // A null or empty type returns null without a query.
            if (typeStr != null && !typeStr.equals(""))
            {
                RoomCategoryParent patent = db.findFirst(Selector.from(RoomCategoryParent.class)
                        .where("parentCategory", "=", typeStr));
                // When no row has this parentCategory, null is returned.
                if (patent != null)
                {
                    patentUuid = patent.getUuid();
                }
            }

        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return patentUuid;
    }

    //根据父目录uuid加载子分类
    public List<RoomCategoryChildren> findTwoCatagary(String parentUuid)
    {
        List<RoomCategoryChildren> childrens = null;
        try
        {
            // A null or empty parentUuid returns null without a query; otherwise every child whose
            // parentUuid column equals it is returned.
            if (parentUuid != null && !parentUuid.equals(""))
            {
                childrens = db.findAll(Selector.from(RoomCategoryChildren.class).where("parentUuid", "=", parentUuid));
            }

        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return childrens;
    }

    //查询户型是否存在
    public Boolean isRoomExist(String RoomUUid)
    {
        // Looks the room up by the caseUUID column, which holds PrototypeRoomTable's uuid field.
        // False is returned both when no row matches and when the query throws, so callers cannot
        // tell the two apart.
        PrototypeRoomTable roomTables;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            roomTables = db.findFirst(Selector.from(PrototypeRoomTable.class).where("caseUUID", "=", RoomUUid));
            if (roomTables == null)
            {
                return false;
            }
            return true;
        } catch (DbException e)
        {
            L.e(TAG, e.toString());
            return false;
        }
    }
    //根据品牌ID获取系列数据

    public List<TbbrandSeries> getTbbrandSeries(String brandID)
    {
        List<TbbrandSeries> productsList = null;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // A non-null brandID filters on brandID and sorts by id with the desc flag set to
            // true, so ids 1, 2, 3 come back as 3, 2, 1; a null brandID returns every series with
            // no ordering.
            if (brandID != null)
            {
                productsList = db.findAll(Selector.from(TbbrandSeries.class).where("brandID", "=", brandID).orderBy("id", true));
            } else
            {
                productsList = db.findAll(Selector.from(TbbrandSeries.class));
            }

        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        } catch (Exception e)
        {
            return null;
        }
        return productsList;
    }

    public List<Tbproducts> getTbProductOnType()
    {
        List<Tbproducts> productsList = null;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            productsList = db.findAll(Selector.from(Tbproducts.class));
        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        } catch (Exception e)
        {
            return null;
        }
        return productsList;
    }

    public List<Tbproducts> getTbProductOnType(String sId)
    {
        List<Tbproducts> productsList = null;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // An empty sId returns every product; a null sId makes equals throw
            // NullPointerException, which is not caught here.
            if (sId.equals(""))
            {
                productsList = db.findAll(Selector.from(Tbproducts.class));
            } else
            {
                productsList = db.findAll(Selector.from(Tbproducts.class).where("SID", "=", sId));
            }

        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        }
        return productsList;
    }

    /**
     * Searches one brand's products by a name fragment, but only when brandType equals the brand
     * id of the saved wall, floor or tile brand; otherwise null is returned without a query. All
     * three branches run the same query, so which test matches does not change the result.
     */
    public List<Tbproducts> getTbProductOnKeyword(String keyWord, int brandType, String brandName)
    {
        List<Tbproducts> productsList = null;

        // A saved brand that is missing counts as id 0.
        BrandChildTable wall = (BrandChildTable) ShareSaveUtil.readObject("CurrentWall");
        BrandChildTable floor = (BrandChildTable) ShareSaveUtil.readObject("CurrentFloor");
        BrandChildTable tile = (BrandChildTable) ShareSaveUtil.readObject("CurrentTile");
        int wallId = wall == null ? 0 : wall.getBrand_id();
        int FloorId = floor == null ? 0 : floor.getBrand_id();
        int TileId = tile == null ? 0 : tile.getBrand_id();
        try
        {
            if (db == null)
            {
                // Opens "longran", like the other methods, because db is shared by every method.
                createDb("longran");
            }
            // Worked case: saved wall id 3, no saved floor (0), tile 7. A brandType of 0 fails the
            // wall test, matches FloorId, and the query returns products whose brandName equals
            // brandName and whose ProductName contains keyWord, so "oak" becomes like "%oak%".
            if (brandType == wallId)
            {
                productsList = db.findAll(Selector.from(Tbproducts.class).where("brandName", "=", brandName)
                        .and("ProductName", "like", "%" + keyWord + "%"));
            } else if (brandType == FloorId)
            {
                productsList = db.findAll(Selector.from(Tbproducts.class).where("brandName", "=", brandName)
                        .and("ProductName", "like", "%" + keyWord + "%"));
            } else if (brandType == TileId)
            {
                productsList = db.findAll(Selector.from(Tbproducts.class).where("brandName", "=", brandName)
                        .and("ProductName", "like", "%" + keyWord + "%"));
            }
        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        }
        return productsList;
    }

    public Tbproducts getTbProductOnName(String ProductName)
    {
        Tbproducts product = null;
        try
        {

            if (db == null)
            {
                createDb("longran");
            }
            // Exact match on ProductName; the first matching row, or null when none matches or the
            // query throws.
            product = db.findFirst(Selector.from(Tbproducts.class).where("ProductName", "=", ProductName));

        } catch (DbException e)
        {
            L.e(TAG, "Tbproducts--->" + e.toString());
        }
        return product;
    }

    public List<TbbrandSeries> getAllTbProduct()
    {
        List<TbbrandSeries> productsList = null;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // Returns every TbbrandSeries row, or null on DbException.
            productsList = db.findAll(Selector.from(TbbrandSeries.class));
        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        }
        return productsList;
    }

    /**
     * 根据大类名称和品牌ID查找系列
     */
    public List<TbbrandSeries> getTbProductOnBigSeries(String productType, int brandId)
    {
        List<TbbrandSeries> seriesTables = null;
        try
        {
            // db must already be open. Returns rows whose BigSortName equals productType and whose
            // brandID equals brandId, or null on DbException.
            seriesTables = db.findAll(Selector.from(TbbrandSeries.class).
                    where("BigSortName", "=", productType).and("brandID", "=", brandId));
        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        }
        return seriesTables;
    }

    /**
     * 查询户型
     */
    public List<PrototypeRoomTable> getAllPrototypeRooms(HashMap<String, String> localParamsMap)
    {
        // Starts as an empty list, which is what comes back on DbException or when the map has
        // more than four keys.
        List<PrototypeRoomTable> prototypeRoomList = new ArrayList<PrototypeRoomTable>();
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // Each map key is used as a column name and its value as the required value, all
            // joined with AND; a null or empty map returns every room.
            if (localParamsMap == null || localParamsMap.isEmpty())
            {
                prototypeRoomList = db.findAll(Selector.from(PrototypeRoomTable.class));
            } else
            {
                // Keys come from a HashMap, so their order follows its hashing, not insertion
                // order; because the conditions are joined with AND, the order does not change
                // which rows match.
                List<String> paramsKeys = new ArrayList<>();
                for (Map.Entry<String, String> entry : localParamsMap.entrySet())
                {
                    paramsKeys.add(entry.getKey());
                }
                // For {houseTypeCName=A, styleCName=B} the two-key branch builds where
                // houseTypeCName = A and styleCName = B. Only one to four keys are handled; with
                // five or more no query runs.
                if (paramsKeys.size() == 1)
                {
                    String paramsKey1 = paramsKeys.get(0);
                    prototypeRoomList = db.findAll(Selector.from(PrototypeRoomTable.class).where
                            (paramsKey1, "=", localParamsMap.get(paramsKey1)));
                    L.e(TAG, "getAllPrototypeRooms================>1");
                    L.e(TAG, paramsKey1 + "参数1================>" + localParamsMap.get(paramsKey1));
                } else if (paramsKeys.size() == 2)
                {
                    String paramsKey1 = paramsKeys.get(0);
                    String paramsKey2 = paramsKeys.get(1);
                    prototypeRoomList = db.findAll(Selector.
                            from(PrototypeRoomTable.class)
                            .where(paramsKey1, "=", localParamsMap.get(paramsKey1))
                            .and(paramsKey2, "=", localParamsMap.get(paramsKey2)));
                    L.e(TAG, "getAllPrototypeRooms================>2");
                    L.e(TAG, paramsKey1 + "参数1================>" + localParamsMap.get(paramsKey1));
                    L.e(TAG, paramsKey2 + "参数2================>" + localParamsMap.get(paramsKey2));
                } else if (paramsKeys.size() == 3)
                {
                    String paramsKey1 = paramsKeys.get(0);
                    String paramsKey2 = paramsKeys.get(1);
                    String paramsKey3 = paramsKeys.get(2);
                    prototypeRoomList = db.findAll(Selector.
                            from(PrototypeRoomTable.class)
                            .where(paramsKey1, "=", localParamsMap.get(paramsKey1))
                            .and(paramsKey2, "=", localParamsMap.get(paramsKey2))
                            .and(paramsKey3, "=", localParamsMap.get(paramsKey3)));
                    L.e(TAG, "getAllPrototypeRooms================>3");
                    L.e(TAG, paramsKey1 + "参数1================>" + localParamsMap.get(paramsKey1));
                    L.e(TAG, paramsKey2 + "参数2================>" + localParamsMap.get(paramsKey2));
                    L.e(TAG, paramsKey3 + "参数3================>" + localParamsMap.get(paramsKey3));
                } else if (paramsKeys.size() == 4)
                {
                    String paramsKey1 = paramsKeys.get(0);
                    String paramsKey2 = paramsKeys.get(1);
                    String paramsKey3 = paramsKeys.get(2);
                    String paramsKey4 = paramsKeys.get(3);
                    prototypeRoomList = db.findAll(Selector.
                            from(PrototypeRoomTable.class)
                            .where(paramsKey1, "=", localParamsMap.get(paramsKey1))
                            .and(paramsKey2, "=", localParamsMap.get(paramsKey2))
                            .and(paramsKey3, "=", localParamsMap.get(paramsKey3))
                            .and(paramsKey4, "=", localParamsMap.get(paramsKey4)));
                    L.e(TAG, "getAllPrototypeRooms================>4");
                    L.e(TAG, paramsKey1 + "参数1================>" + localParamsMap.get(paramsKey1));
                    L.e(TAG, paramsKey2 + "参数2================>" + localParamsMap.get(paramsKey2));
                    L.e(TAG, paramsKey3 + "参数3================>" + localParamsMap.get(paramsKey3));
                    L.e(TAG, paramsKey4 + "参数4================>" + localParamsMap.get(paramsKey4));
                }
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return prototypeRoomList;
    }

    /**
     * 表不存在或没有数据时返回true
     */
    public Boolean isTableEmypty(Class<?> clazz)
    {
        // A missing table or a table with no rows gives true; rows present or a DbException gives
        // false. Emptiness is tested by loading every row with findAll.
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            if (!db.tableIsExist(clazz))
            {
                return true;
            } else
            {
                List<?> objects = db.findAll(clazz);
                if (objects.isEmpty())
                {
                    return true;
                }
            }
        } catch (DbException e)
        {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * @param clazz 删除Table
     */
    public boolean deleteTable(Class<?> clazz)
    {
        boolean result = true;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // Drops the table itself, not just its rows; false is returned when the drop throws.
            db.dropTable(clazz);
            L.e(TAG, "deleteTable-------------->success");
        } catch (DbException e)
        {
            L.e(TAG, "deleteTable-------------->DbException");
            result = false;
        }
        return result;
    }

    //删除
    public boolean deleteData(Class<?> clazz, String columnName, String value)
    {
        boolean result = true;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            db.delete(clazz, WhereBuilder.b(columnName, "=", value));
        } catch (DbException e)
        {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * @param classId 根据品牌父ID查询出对应品牌
     */
    public List<BrandChildTable> getBrandChild(String classId)
    {
        List<BrandChildTable> brandChildList = new ArrayList<BrandChildTable>();
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // The literal "AllBrand" returns every brand child instead of filtering, and a null
            // classId throws NullPointerException from equals. On DbException the empty starting
            // list is returned.
            if (classId.equals("AllBrand"))
            {
                brandChildList = db.findAll(Selector.from(BrandChildTable.class));
            } else
            {
                brandChildList = db.findAll(Selector
                        .from(BrandChildTable.class).where("classId", "=", classId));
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return brandChildList;
    }

    /**
     * 查询Brand_parent表中的所有数据
     */
    public List<BrandParentTable> getBrandParent()
    {
        List<BrandParentTable> brandParentList = new ArrayList<BrandParentTable>();
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // Every brand parent row; the empty starting list is kept on DbException.
            brandParentList = db.findAll(Selector.from(BrandParentTable.class));
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return brandParentList;
    }

    /**
     * 根据品牌父ID获取父名称
     */
    public String getBusinessName(String brandId)
    {
        String businessName = "";
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            List<BrandParentTable> brandParentList = db
                    .findAll(Selector.from(BrandParentTable.class).where("classId", "=", brandId));
            // When no row matches this classId, or on DbException, "" is returned.
            if (brandParentList != null && !brandParentList.isEmpty())
            {
                // When several rows share the classId, only the first one supplies the name.
                BrandParentTable brandParentTable = brandParentList.get(0);
                businessName = brandParentTable.getClass_name();
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return businessName;
    }

    /**
     * 查询指定表中所有数据
     */
    public List<Object> getAllData(Class<?> clazz)
    {
        List<Object> allDta = null;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // Works for any entity class; null on DbException.
            allDta = db.findAll(Selector.from(clazz));

        } catch (DbException e)
        {
            L.e(TAG, "getPrototypeRoomTable--->" + e.toString());
        }
        return allDta;
    }

    /**
     * @param fileName 下载任务是否存在
     * @return 匹配的下载任务，fileName为空时返回全部任务
     */
    public List<DownLoadMission> isMissionExit(String fileName)
    {
        List<DownLoadMission> downLoadMissions = null;
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // An empty name lists every download mission, and a null name throws
            // NullPointerException from equals. Null is returned on DbException.
            if (fileName.equals(""))
            {
                downLoadMissions = db
                        .findAll(Selector.from(DownLoadMission.class));
            } else
            {
                downLoadMissions = db
                        .findAll(Selector.from(DownLoadMission.class)
                                .where("fileName", "=", fileName));
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }

        return downLoadMissions;
    }

    /**
     * @Description:从DB中获取品牌LOgo图片地址
     */
    public String getBrandLogoImg(String brandName)
    {
        String logoUrl = "";
        List<BrandLogo> brandLogoList = new ArrayList<>();
        try
        {
            if (db == null)
            {
                createDb("longran");
            }
            // An empty name returns "" without a query. "" is also returned when no BrandLogo row
            // matches this brand name.
            if (!brandName.equals(""))
            {
                brandLogoList = db
                        .findAll(Selector.from(BrandLogo.class)
                                .where("brandName", "=", brandName));
                if (brandLogoList != null && !brandLogoList.isEmpty())
                {
                    // When several rows share the brand name, the first row's image is used.
                    BrandLogo brandLogo = brandLogoList.get(0);
                    logoUrl = brandLogo.getBrand_image();
                }
            }
        } catch (DbException e)
        {
            e.printStackTrace();
        }
        return logoUrl;
    }
}
