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
import im.actor.core.modules.shop.entity.PostPriceService;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Long;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import javax.annotation.processing.Generated;

@Generated("androidx.room.RoomProcessor")
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopInfoDao_Impl implements ShopInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShopInfoModel> __insertionAdapterOfShopInfoModel;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByPeer;

  public ShopInfoDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfShopInfoModel = new EntityInsertionAdapter<ShopInfoModel>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `shop_info` (`peerId`,`randomId`,`termAccepted`,`chatDisabled`,`orderDisabled`,`shopDisabled`,`bannerImages`,`inStoreDeliveryEnabled`,`courierEnabled`,`courierPayAfterEnabled`,`postEnabled`,`postPayAfterEnabled`,`courierPrice`,`postPriceServices`,`province`,`city`,`pending`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ShopInfoModel entity) {
        statement.bindLong(1, entity.getPeerId());
        statement.bindLong(2, entity.getRandomId());
        final int _tmp = entity.isTermAccepted() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1 = entity.isChatDisabled() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2 = entity.isOrderDisabled() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3 = entity.isShopDisabled() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final String _tmp_4 = ShopStorage.Converters.fromBanners(entity.getBannerImages());
        if (_tmp_4 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_4);
        }
        final int _tmp_5 = entity.isInStoreDeliveryEnabled() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        final int _tmp_6 = entity.isCourierEnabled() ? 1 : 0;
        statement.bindLong(9, _tmp_6);
        final int _tmp_7 = entity.isCourierPayAfterEnabled() ? 1 : 0;
        statement.bindLong(10, _tmp_7);
        final int _tmp_8 = entity.isPostEnabled() ? 1 : 0;
        statement.bindLong(11, _tmp_8);
        final int _tmp_9 = entity.isPostPayAfterEnabled() ? 1 : 0;
        statement.bindLong(12, _tmp_9);
        if (entity.getCourierPrice() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getCourierPrice());
        }
        final String _tmp_10 = ShopStorage.Converters.fromPostPrices(entity.getPostPriceServices());
        if (_tmp_10 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_10);
        }
        if (entity.getProvince() == null) {
          statement.bindNull(15);
        } else {
          statement.bindLong(15, entity.getProvince());
        }
        if (entity.getCity() == null) {
          statement.bindNull(16);
        } else {
          statement.bindLong(16, entity.getCity());
        }
        final int _tmp_11 = entity.isPending() ? 1 : 0;
        statement.bindLong(17, _tmp_11);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM shop_info WHERE peerId = ? AND randomId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPeer = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM shop_info WHERE peerId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertOrUpdate(final ShopInfoModel model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfShopInfoModel.insert(model);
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
  public ShopInfoModel get(final int peerId) {
    final String _sql = "SELECT * FROM shop_info WHERE peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
      final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
      final int _cursorIndexOfTermAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "termAccepted");
      final int _cursorIndexOfChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chatDisabled");
      final int _cursorIndexOfOrderDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDisabled");
      final int _cursorIndexOfShopDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shopDisabled");
      final int _cursorIndexOfBannerImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImages");
      final int _cursorIndexOfInStoreDeliveryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "inStoreDeliveryEnabled");
      final int _cursorIndexOfCourierEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "courierEnabled");
      final int _cursorIndexOfCourierPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPayAfterEnabled");
      final int _cursorIndexOfPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "postEnabled");
      final int _cursorIndexOfPostPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "postPayAfterEnabled");
      final int _cursorIndexOfCourierPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPrice");
      final int _cursorIndexOfPostPriceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postPriceServices");
      final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
      final ShopInfoModel _result;
      if (_cursor.moveToFirst()) {
        final int _tmpPeerId;
        _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
        final long _tmpRandomId;
        _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
        _result = new ShopInfoModel(_tmpPeerId,_tmpRandomId);
        final boolean _tmpTermAccepted;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTermAccepted);
        _tmpTermAccepted = _tmp != 0;
        _result.setTermAccepted(_tmpTermAccepted);
        final boolean _tmpChatDisabled;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfChatDisabled);
        _tmpChatDisabled = _tmp_1 != 0;
        _result.setChatDisabled(_tmpChatDisabled);
        final boolean _tmpOrderDisabled;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfOrderDisabled);
        _tmpOrderDisabled = _tmp_2 != 0;
        _result.setOrderDisabled(_tmpOrderDisabled);
        final boolean _tmpShopDisabled;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfShopDisabled);
        _tmpShopDisabled = _tmp_3 != 0;
        _result.setShopDisabled(_tmpShopDisabled);
        final List<BannerImage> _tmpBannerImages;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfBannerImages)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfBannerImages);
        }
        _tmpBannerImages = ShopStorage.Converters.toBanners(_tmp_4);
        _result.setBannerImages(_tmpBannerImages);
        final boolean _tmpInStoreDeliveryEnabled;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfInStoreDeliveryEnabled);
        _tmpInStoreDeliveryEnabled = _tmp_5 != 0;
        _result.setInStoreDeliveryEnabled(_tmpInStoreDeliveryEnabled);
        final boolean _tmpCourierEnabled;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfCourierEnabled);
        _tmpCourierEnabled = _tmp_6 != 0;
        _result.setCourierEnabled(_tmpCourierEnabled);
        final boolean _tmpCourierPayAfterEnabled;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfCourierPayAfterEnabled);
        _tmpCourierPayAfterEnabled = _tmp_7 != 0;
        _result.setCourierPayAfterEnabled(_tmpCourierPayAfterEnabled);
        final boolean _tmpPostEnabled;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfPostEnabled);
        _tmpPostEnabled = _tmp_8 != 0;
        _result.setPostEnabled(_tmpPostEnabled);
        final boolean _tmpPostPayAfterEnabled;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfPostPayAfterEnabled);
        _tmpPostPayAfterEnabled = _tmp_9 != 0;
        _result.setPostPayAfterEnabled(_tmpPostPayAfterEnabled);
        final Long _tmpCourierPrice;
        if (_cursor.isNull(_cursorIndexOfCourierPrice)) {
          _tmpCourierPrice = null;
        } else {
          _tmpCourierPrice = _cursor.getLong(_cursorIndexOfCourierPrice);
        }
        _result.setCourierPrice(_tmpCourierPrice);
        final List<PostPriceService> _tmpPostPriceServices;
        final String _tmp_10;
        if (_cursor.isNull(_cursorIndexOfPostPriceServices)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getString(_cursorIndexOfPostPriceServices);
        }
        _tmpPostPriceServices = ShopStorage.Converters.toPostPrices(_tmp_10);
        _result.setPostPriceServices(_tmpPostPriceServices);
        final Integer _tmpProvince;
        if (_cursor.isNull(_cursorIndexOfProvince)) {
          _tmpProvince = null;
        } else {
          _tmpProvince = _cursor.getInt(_cursorIndexOfProvince);
        }
        _result.setProvince(_tmpProvince);
        final Integer _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getInt(_cursorIndexOfCity);
        }
        _result.setCity(_tmpCity);
        final boolean _tmpPending;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfPending);
        _tmpPending = _tmp_11 != 0;
        _result.setPending(_tmpPending);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<ShopInfoModel> getLive(final int peerId) {
    final String _sql = "SELECT * FROM shop_info WHERE peerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, peerId);
    return __db.getInvalidationTracker().createLiveData(new String[] {"shop_info"}, false, new Callable<ShopInfoModel>() {
      @Override
      @Nullable
      public ShopInfoModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPeerId = CursorUtil.getColumnIndexOrThrow(_cursor, "peerId");
          final int _cursorIndexOfRandomId = CursorUtil.getColumnIndexOrThrow(_cursor, "randomId");
          final int _cursorIndexOfTermAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "termAccepted");
          final int _cursorIndexOfChatDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "chatDisabled");
          final int _cursorIndexOfOrderDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "orderDisabled");
          final int _cursorIndexOfShopDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "shopDisabled");
          final int _cursorIndexOfBannerImages = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerImages");
          final int _cursorIndexOfInStoreDeliveryEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "inStoreDeliveryEnabled");
          final int _cursorIndexOfCourierEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "courierEnabled");
          final int _cursorIndexOfCourierPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPayAfterEnabled");
          final int _cursorIndexOfPostEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "postEnabled");
          final int _cursorIndexOfPostPayAfterEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "postPayAfterEnabled");
          final int _cursorIndexOfCourierPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "courierPrice");
          final int _cursorIndexOfPostPriceServices = CursorUtil.getColumnIndexOrThrow(_cursor, "postPriceServices");
          final int _cursorIndexOfProvince = CursorUtil.getColumnIndexOrThrow(_cursor, "province");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final ShopInfoModel _result;
          if (_cursor.moveToFirst()) {
            final int _tmpPeerId;
            _tmpPeerId = _cursor.getInt(_cursorIndexOfPeerId);
            final long _tmpRandomId;
            _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId);
            _result = new ShopInfoModel(_tmpPeerId,_tmpRandomId);
            final boolean _tmpTermAccepted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTermAccepted);
            _tmpTermAccepted = _tmp != 0;
            _result.setTermAccepted(_tmpTermAccepted);
            final boolean _tmpChatDisabled;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfChatDisabled);
            _tmpChatDisabled = _tmp_1 != 0;
            _result.setChatDisabled(_tmpChatDisabled);
            final boolean _tmpOrderDisabled;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfOrderDisabled);
            _tmpOrderDisabled = _tmp_2 != 0;
            _result.setOrderDisabled(_tmpOrderDisabled);
            final boolean _tmpShopDisabled;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShopDisabled);
            _tmpShopDisabled = _tmp_3 != 0;
            _result.setShopDisabled(_tmpShopDisabled);
            final List<BannerImage> _tmpBannerImages;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfBannerImages)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfBannerImages);
            }
            _tmpBannerImages = ShopStorage.Converters.toBanners(_tmp_4);
            _result.setBannerImages(_tmpBannerImages);
            final boolean _tmpInStoreDeliveryEnabled;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfInStoreDeliveryEnabled);
            _tmpInStoreDeliveryEnabled = _tmp_5 != 0;
            _result.setInStoreDeliveryEnabled(_tmpInStoreDeliveryEnabled);
            final boolean _tmpCourierEnabled;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfCourierEnabled);
            _tmpCourierEnabled = _tmp_6 != 0;
            _result.setCourierEnabled(_tmpCourierEnabled);
            final boolean _tmpCourierPayAfterEnabled;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfCourierPayAfterEnabled);
            _tmpCourierPayAfterEnabled = _tmp_7 != 0;
            _result.setCourierPayAfterEnabled(_tmpCourierPayAfterEnabled);
            final boolean _tmpPostEnabled;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfPostEnabled);
            _tmpPostEnabled = _tmp_8 != 0;
            _result.setPostEnabled(_tmpPostEnabled);
            final boolean _tmpPostPayAfterEnabled;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfPostPayAfterEnabled);
            _tmpPostPayAfterEnabled = _tmp_9 != 0;
            _result.setPostPayAfterEnabled(_tmpPostPayAfterEnabled);
            final Long _tmpCourierPrice;
            if (_cursor.isNull(_cursorIndexOfCourierPrice)) {
              _tmpCourierPrice = null;
            } else {
              _tmpCourierPrice = _cursor.getLong(_cursorIndexOfCourierPrice);
            }
            _result.setCourierPrice(_tmpCourierPrice);
            final List<PostPriceService> _tmpPostPriceServices;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfPostPriceServices)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfPostPriceServices);
            }
            _tmpPostPriceServices = ShopStorage.Converters.toPostPrices(_tmp_10);
            _result.setPostPriceServices(_tmpPostPriceServices);
            final Integer _tmpProvince;
            if (_cursor.isNull(_cursorIndexOfProvince)) {
              _tmpProvince = null;
            } else {
              _tmpProvince = _cursor.getInt(_cursorIndexOfProvince);
            }
            _result.setProvince(_tmpProvince);
            final Integer _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getInt(_cursorIndexOfCity);
            }
            _result.setCity(_tmpCity);
            final boolean _tmpPending;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_11 != 0;
            _result.setPending(_tmpPending);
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

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
