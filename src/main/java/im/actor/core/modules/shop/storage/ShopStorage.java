/*
 * Opens one shared Room database, in the file "shop", over the product, category, tag and
 * shop-info tables, and hands out one DAO for each table. getDatabase builds it lazily on the
 * first call, using the application context. The two delete methods fan a removal out to all four
 * DAOs, so a caller need not know which table holds a record. Column types that SQLite lacks, such
 * as id lists, sort-key maps, a Discount, and banner or postal price lists, go through Converters
 * as Gson JSON text.
 */
package im.actor.core.modules.shop.storage;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverter;
import androidx.room.TypeConverters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import im.actor.core.modules.shop.entity.BannerImage;
import im.actor.core.modules.shop.entity.Discount;
import im.actor.core.modules.shop.entity.PostPriceService;
import im.actor.runtime.android.AndroidContext;

/**
 * The shop groups' products, categories, tags and shop info, keyed by group.
 */
@Database(entities = {ProductModel.class, CategoryModel.class, TagModel.class, ShopInfoModel.class}, version = 1,
        exportSchema = false)
@TypeConverters(ShopStorage.Converters.class)
public abstract class ShopStorage extends RoomDatabase {
    // Volatile, so that once the double-checked lock in getDatabase publishes a fully built
    // instance, other threads see it.
    private static volatile ShopStorage INSTANCE;

    public abstract ProductDao productDao();

    public abstract CategoryDao categoryDao();

    public abstract TagDao tagDao();

    public abstract ShopInfoDao shopInfoDao();

    /**
     * Drops the message rid of the group, whichever kind it is.
     */
    public void delete(int peerId, long rid) {
        // Each DAO deletes only its own rows for this group and rid, so a table without that rid
        // is left unchanged. The four calls are not wrapped in one transaction in this method.
        productDao().delete(peerId, rid);
        categoryDao().delete(peerId, rid);
        tagDao().delete(peerId, rid);
        shopInfoDao().delete(peerId, rid);
    }

    /**
     * Drops every row of the group.
     */
    public void delete(int peerId) {
        productDao().deleteByPeer(peerId);
        categoryDao().deleteByPeer(peerId);
        tagDao().deleteByPeer(peerId);
        shopInfoDao().deleteByPeer(peerId);
    }

    public static ShopStorage getDatabase() {
        // Once the instance exists, this fast path returns it without taking the lock.
        if (INSTANCE == null) {
            synchronized (ShopStorage.class) {
                // The second null check, made inside the lock, keeps two racing threads from each
                // building a database.
                if (INSTANCE == null) {
                    // Using the application context avoids holding on to an Activity. With the
                    // destructive fallback, a version change that has no Migration drops and
                    // recreates all four tables, so the local shop data is lost.
                    INSTANCE = Room.databaseBuilder(AndroidContext.getContext().getApplicationContext(),
                            ShopStorage.class, "shop").fallbackToDestructiveMigration().build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * The lists, maps and objects of a row are kept as JSON columns.
     */
    public static class Converters {
        private static final Gson gson = new Gson();

        @TypeConverter
        public static String fromLongs(ArrayList<Long> ids) {
            // Gson writes a null list as the JSON text null rather than SQL NULL; for example, [3,
            // 7] is stored as "[3,7]".
            return gson.toJson(ids);
        }

        @TypeConverter
        public static ArrayList<Long> toLongs(String json) {
            ArrayList<Long> ids = json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<Long>>() {}.getType());
            // Both SQL NULL and the stored text null come back as an empty list, so a list saved
            // as null reads back empty rather than null.
            return ids == null ? new ArrayList<>() : ids;
        }

        @TypeConverter
        public static String fromSortKeys(HashMap<Long, Long> keys) {
            // Gson writes the Long keys as JSON strings, so {5=2} is stored as {"5":2}. The
            // TypeToken in toSortKeys turns the keys back into Long.
            return gson.toJson(keys);
        }

        @TypeConverter
        public static HashMap<Long, Long> toSortKeys(String json) {
            HashMap<Long, Long> keys = json == null ? null : gson.fromJson(json, new TypeToken<HashMap<Long, Long>>() {}.getType());
            return keys == null ? new HashMap<>() : keys;
        }

        @TypeConverter
        public static String fromImages(ArrayList<BannerImage> images) {
            // Unlike the id list, a null image list is stored as SQL NULL and reads back as null.
            return images == null ? null : gson.toJson(images);
        }

        @TypeConverter
        public static ArrayList<BannerImage> toImages(String json) {
            return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<BannerImage>>() {}.getType());
        }

        /**
         * This List overload is kept separate because Room matches converters by the exact
         * declared type. toBanners reuses the parsing in toImages.
         */
        @TypeConverter
        public static String fromBanners(List<BannerImage> images) {
            return images == null ? null : gson.toJson(images);
        }

        @TypeConverter
        public static List<BannerImage> toBanners(String json) {
            return toImages(json);
        }

        @TypeConverter
        public static String fromDiscount(Discount discount) {
            return discount == null ? null : gson.toJson(discount);
        }

        @TypeConverter
        public static Discount toDiscount(String json) {
            return json == null ? null : gson.fromJson(json, Discount.class);
        }

        @TypeConverter
        public static String fromPostPrices(List<PostPriceService> prices) {
            return prices == null ? null : gson.toJson(prices);
        }

        @TypeConverter
        public static List<PostPriceService> toPostPrices(String json) {
            // Parses into an ArrayList and returns it typed as a List; a NULL column gives null.
            return json == null ? null : gson.fromJson(json, new TypeToken<ArrayList<PostPriceService>>() {}.getType());
        }
    }
}
