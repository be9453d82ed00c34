package im.actor.core.modules.shop.storage;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopStorage_Impl extends ShopStorage {
  private volatile ProductDao _productDao;

  private volatile CategoryDao _categoryDao;

  private volatile TagDao _tagDao;

  private volatile ShopInfoDao _shopInfoDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop_products` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `name` TEXT NOT NULL, `desc` TEXT, `isVisible` INTEGER NOT NULL, `isInShowcase` INTEGER NOT NULL, `tags` TEXT NOT NULL, `price` INTEGER NOT NULL, `discount` TEXT, `weight` INTEGER, `timeToReady` INTEGER, `stockQty` INTEGER, `soldCount` INTEGER, `images` TEXT, `avatarId` INTEGER, `sortKeys` TEXT NOT NULL, `isLocal` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop_categories` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT, `sortKey` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop_tags` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `title` TEXT, `color` TEXT, `sortKey` INTEGER NOT NULL, `filterable` INTEGER NOT NULL, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`, `randomId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop_info` (`peerId` INTEGER NOT NULL, `randomId` INTEGER NOT NULL, `termAccepted` INTEGER NOT NULL, `chatDisabled` INTEGER NOT NULL, `orderDisabled` INTEGER NOT NULL, `shopDisabled` INTEGER NOT NULL, `bannerImages` TEXT, `inStoreDeliveryEnabled` INTEGER NOT NULL, `courierEnabled` INTEGER NOT NULL, `courierPayAfterEnabled` INTEGER NOT NULL, `postEnabled` INTEGER NOT NULL, `postPayAfterEnabled` INTEGER NOT NULL, `courierPrice` INTEGER, `postPriceServices` TEXT, `province` INTEGER, `city` INTEGER, `pending` INTEGER NOT NULL, PRIMARY KEY(`peerId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '52fbc848331a28a1ddc62637c888cc64')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `shop_products`");
        db.execSQL("DROP TABLE IF EXISTS `shop_categories`");
        db.execSQL("DROP TABLE IF EXISTS `shop_tags`");
        db.execSQL("DROP TABLE IF EXISTS `shop_info`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsShopProducts = new HashMap<String, TableInfo.Column>(18);
        _columnsShopProducts.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("isInShowcase", new TableInfo.Column("isInShowcase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("tags", new TableInfo.Column("tags", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("discount", new TableInfo.Column("discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("weight", new TableInfo.Column("weight", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("timeToReady", new TableInfo.Column("timeToReady", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("stockQty", new TableInfo.Column("stockQty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("soldCount", new TableInfo.Column("soldCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("images", new TableInfo.Column("images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("avatarId", new TableInfo.Column("avatarId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("sortKeys", new TableInfo.Column("sortKeys", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopProducts.put("isLocal", new TableInfo.Column("isLocal", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopProducts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopProducts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopProducts = new TableInfo("shop_products", _columnsShopProducts, _foreignKeysShopProducts, _indicesShopProducts);
        final TableInfo _existingShopProducts = TableInfo.read(db, "shop_products");
        if (!_infoShopProducts.equals(_existingShopProducts)) {
          return new RoomOpenHelper.ValidationResult(false, "shop_products(im.actor.core.modules.shop.storage.ProductModel).\n"
                  + " Expected:\n" + _infoShopProducts + "\n"
                  + " Found:\n" + _existingShopProducts);
        }
        final HashMap<String, TableInfo.Column> _columnsShopCategories = new HashMap<String, TableInfo.Column>(5);
        _columnsShopCategories.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCategories.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCategories.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCategories.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopCategories.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopCategories = new TableInfo("shop_categories", _columnsShopCategories, _foreignKeysShopCategories, _indicesShopCategories);
        final TableInfo _existingShopCategories = TableInfo.read(db, "shop_categories");
        if (!_infoShopCategories.equals(_existingShopCategories)) {
          return new RoomOpenHelper.ValidationResult(false, "shop_categories(im.actor.core.modules.shop.storage.CategoryModel).\n"
                  + " Expected:\n" + _infoShopCategories + "\n"
                  + " Found:\n" + _existingShopCategories);
        }
        final HashMap<String, TableInfo.Column> _columnsShopTags = new HashMap<String, TableInfo.Column>(7);
        _columnsShopTags.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopTags.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopTags.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopTags.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopTags.put("sortKey", new TableInfo.Column("sortKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopTags.put("filterable", new TableInfo.Column("filterable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopTags.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopTags = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopTags = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopTags = new TableInfo("shop_tags", _columnsShopTags, _foreignKeysShopTags, _indicesShopTags);
        final TableInfo _existingShopTags = TableInfo.read(db, "shop_tags");
        if (!_infoShopTags.equals(_existingShopTags)) {
          return new RoomOpenHelper.ValidationResult(false, "shop_tags(im.actor.core.modules.shop.storage.TagModel).\n"
                  + " Expected:\n" + _infoShopTags + "\n"
                  + " Found:\n" + _existingShopTags);
        }
        final HashMap<String, TableInfo.Column> _columnsShopInfo = new HashMap<String, TableInfo.Column>(17);
        _columnsShopInfo.put("peerId", new TableInfo.Column("peerId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("randomId", new TableInfo.Column("randomId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("termAccepted", new TableInfo.Column("termAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("chatDisabled", new TableInfo.Column("chatDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("orderDisabled", new TableInfo.Column("orderDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("shopDisabled", new TableInfo.Column("shopDisabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("bannerImages", new TableInfo.Column("bannerImages", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("inStoreDeliveryEnabled", new TableInfo.Column("inStoreDeliveryEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("courierEnabled", new TableInfo.Column("courierEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("courierPayAfterEnabled", new TableInfo.Column("courierPayAfterEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("postEnabled", new TableInfo.Column("postEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("postPayAfterEnabled", new TableInfo.Column("postPayAfterEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("courierPrice", new TableInfo.Column("courierPrice", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("postPriceServices", new TableInfo.Column("postPriceServices", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("province", new TableInfo.Column("province", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("city", new TableInfo.Column("city", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopInfo.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoShopInfo = new TableInfo("shop_info", _columnsShopInfo, _foreignKeysShopInfo, _indicesShopInfo);
        final TableInfo _existingShopInfo = TableInfo.read(db, "shop_info");
        if (!_infoShopInfo.equals(_existingShopInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "shop_info(im.actor.core.modules.shop.storage.ShopInfoModel).\n"
                  + " Expected:\n" + _infoShopInfo + "\n"
                  + " Found:\n" + _existingShopInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "52fbc848331a28a1ddc62637c888cc64", "92fdd74ea8e5e8e2f6f4a9e2acf878bc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "shop_products","shop_categories","shop_tags","shop_info");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `shop_products`");
      _db.execSQL("DELETE FROM `shop_categories`");
      _db.execSQL("DELETE FROM `shop_tags`");
      _db.execSQL("DELETE FROM `shop_info`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ProductDao.class, ProductDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ShopInfoDao.class, ShopInfoDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ProductDao productDao() {
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public CategoryDao categoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  @Override
  public TagDao tagDao() {
    if (_tagDao != null) {
      return _tagDao;
    } else {
      synchronized(this) {
        if(_tagDao == null) {
          _tagDao = new TagDao_Impl(this);
        }
        return _tagDao;
      }
    }
  }

  @Override
  public ShopInfoDao shopInfoDao() {
    if (_shopInfoDao != null) {
      return _shopInfoDao;
    } else {
      synchronized(this) {
        if(_shopInfoDao == null) {
          _shopInfoDao = new ShopInfoDao_Impl(this);
        }
        return _shopInfoDao;
      }
    }
  }
}
