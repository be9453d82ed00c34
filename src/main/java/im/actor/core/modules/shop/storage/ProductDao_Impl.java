package im.actor.core.modules.shop.storage;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import im.actor.core.modules.shop.entity.BannerImage;
import im.actor.core.modules.shop.entity.Discount;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ProductModel> __insertionAdapterOfProductModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ProductDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductModel = new EntityInsertionAdapter<ProductModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `shop_products` (`peerId`,`randomId`,`categoryId`,`name`,`desc`,`isVisible`,`isInShowcase`,`tags`,`price`,`discount`,`weight`,`timeToReady`,`stockQty`,`soldCount`,`images`,`avatarId`,`sortKeys`,`isLocal`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ProductModel entity) {
        statement.bindLong(1, entity.getPeerId());
        statement.bindLong(2, entity.getRandomId());
        statement.bindLong(3, entity.getCategoryId());
        if (entity.getName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getName());
        }
        if (entity.getDesc() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDesc());
        }
        final int _tmp = entity.isVisible() ? 1 : 0;
        statement.bindLong(6, _tmp);
        final int _tmp_1 = entity.isInShowcase() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        final String _tmp_2 = ShopStorage.Converters.fromLongs(entity.getTags());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        statement.bindLong(9, entity.getPrice());
        final String _tmp_3 = ShopStorage.Converters.fromDiscount(entity.getDiscount());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        if (entity.getWeight() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, entity.getWeight());
        }
        if (entity.getTimeToReady() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getTimeToReady());
        }
        if (entity.getStockQty() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getStockQty());
        }
        if (entity.getSoldCount() == null) {
          statement.bindNull(14);
        } else {
          statement.bindLong(14, entity.getSoldCount());
        }
        final String _tmp_4 = ShopStorage.Converters.fromImages(entity.getImages());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        if (entity.getAvatarId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getAvatarId());
        }
        final String _tmp_5 = ShopStorage.Converters.fromSortKeys(entity.getSortKeys());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final int _tmp_6 = entity.isLocal() ? 1 : 0;
        statement.bindLong(18, _tmp_6);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM shop_products WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM shop_products WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ProductModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductModel.insert(model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final int peerId, final long randomId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, randomId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteByPeer(final int peerId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPeer.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, peerId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByPeer.release(_stmt);
    }
  }

  @Override
  public LiveData<ProductModel> getLive(final int peerId, final long randomId) {
    final String _sql = "SELECT * FROM shop_products WHERE peerId = ? AND randomId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, randomId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"shop_products"}, false, new Callable<ProductModel>() {
      @Override
      @Nullable
      public ProductModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final ProductModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpIsVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp != 0;
            final boolean _tmpIsInShowcase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInShowcase);
            _tmpIsInShowcase = _tmp_1 != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopStorage.Converters.toLongs(_tmp_2);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopStorage.Converters.toDiscount(_tmp_3);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopStorage.Converters.toImages(_tmp_4);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopStorage.Converters.toSortKeys(_tmp_5);
            final boolean _tmpIsLocal;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp_6 != 0;
            _result = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpIsVisible,_tmpIsInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpIsLocal);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ProductModel>> getAllLive(final int peerId) {
    final String _sql = "SELECT * FROM shop_products WHERE peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"shop_products"}, false, new Callable<List<ProductModel>>() {
      @Override
      @Nullable
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpIsVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp != 0;
            final boolean _tmpIsInShowcase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInShowcase);
            _tmpIsInShowcase = _tmp_1 != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopStorage.Converters.toLongs(_tmp_2);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopStorage.Converters.toDiscount(_tmp_3);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopStorage.Converters.toImages(_tmp_4);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopStorage.Converters.toSortKeys(_tmp_5);
            final boolean _tmpIsLocal;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp_6 != 0;
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpIsVisible,_tmpIsInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpIsLocal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ProductModel>> getTopSellingLive(final int peerId, final int limit) {
    final String _sql = "SELECT * FROM shop_products WHERE peerId = ? ORDER BY soldCount DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return __db.getInvalidationTracker().createLiveData(new String[] {"shop_products"}, false, new Callable<List<ProductModel>>() {
      @Override
      @Nullable
      public List<ProductModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
          final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "isVisible");
          final int _cursorIndexOfIsInShowcase = CursorUtil.getColumnIndexOrThrow(_cursor, "isInShowcase");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "discount");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfTimeToReady = CursorUtil.getColumnIndexOrThrow(_cursor, "timeToReady");
          final int _cursorIndexOfStockQty = CursorUtil.getColumnIndexOrThrow(_cursor, "stockQty");
          final int _cursorIndexOfSoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "soldCount");
          final int _cursorIndexOfImages = CursorUtil.getColumnIndexOrThrow(_cursor, "images");
          final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarId");
          final int _cursorIndexOfSortKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKeys");
          final int _cursorIndexOfIsLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "isLocal");
          final List<ProductModel> _result = new ArrayList<ProductModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ProductModel _item;
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            final long _tmpCategoryId;
            _tmpCategoryId = _cursor.getLong(_cursorIndexOfCategoryId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpDesc;
            if (_cursor.isNull(_cursorIndexOfDesc)) {
              _tmpDesc = null;
            } else {
              _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
            }
            final boolean _tmpIsVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
            _tmpIsVisible = _tmp != 0;
            final boolean _tmpIsInShowcase;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsInShowcase);
            _tmpIsInShowcase = _tmp_1 != 0;
            final ArrayList<Long> _tmpTags;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfTags)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfTags);
            }
            _tmpTags = ShopStorage.Converters.toLongs(_tmp_2);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            final Discount _tmpDiscount;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfDiscount)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfDiscount);
            }
            _tmpDiscount = ShopStorage.Converters.toDiscount(_tmp_3);
            final Long _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getLong(_cursorIndexOfWeight);
            }
            final Integer _tmpTimeToReady;
            if (_cursor.isNull(_cursorIndexOfTimeToReady)) {
              _tmpTimeToReady = null;
            } else {
              _tmpTimeToReady = _cursor.getInt(_cursorIndexOfTimeToReady);
            }
            final Integer _tmpStockQty;
            if (_cursor.isNull(_cursorIndexOfStockQty)) {
              _tmpStockQty = null;
            } else {
              _tmpStockQty = _cursor.getInt(_cursorIndexOfStockQty);
            }
            final Integer _tmpSoldCount;
            if (_cursor.isNull(_cursorIndexOfSoldCount)) {
              _tmpSoldCount = null;
            } else {
              _tmpSoldCount = _cursor.getInt(_cursorIndexOfSoldCount);
            }
            final ArrayList<BannerImage> _tmpImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfImages);
            }
            _tmpImages = ShopStorage.Converters.toImages(_tmp_4);
            final Long _tmpAvatarId;
            if (_cursor.isNull(_cursorIndexOfAvatarId)) {
              _tmpAvatarId = null;
            } else {
              _tmpAvatarId = _cursor.getLong(_cursorIndexOfAvatarId);
            }
            final HashMap<Long, Long> _tmpSortKeys;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfSortKeys)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfSortKeys);
            }
            _tmpSortKeys = ShopStorage.Converters.toSortKeys(_tmp_5);
            final boolean _tmpIsLocal;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfIsLocal);
            _tmpIsLocal = _tmp_6 != 0;
            _item = new ProductModel(_tmpPeerId,_tmpRandomId,_tmpCategoryId,_tmpName,_tmpDesc,_tmpIsVisible,_tmpIsInShowcase,_tmpTags,_tmpPrice,_tmpDiscount,_tmpWeight,_tmpTimeToReady,_tmpStockQty,_tmpSoldCount,_tmpImages,_tmpAvatarId,_tmpSortKeys,_tmpIsLocal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
