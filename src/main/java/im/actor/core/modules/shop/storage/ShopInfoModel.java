/*
 * Holds one shop group's settings as a Room row in shop_info, keyed by peerId alone, with randomId
 * as an ordinary column. The boolean fields are stored as NOT NULL 0/1 integers, and the boxed
 * Long and Integer fields as nullable integers. The two lists are stored as JSON text through the
 * converters in ShopStorage. Room reads a row back through the two-argument constructor and sets
 * the remaining columns through the setters.
 */
package im.actor.core.modules.shop.storage;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.List;

import im.actor.core.modules.shop.entity.BannerImage;
import im.actor.core.modules.shop.entity.PostPriceService;

/**
 * A shop group's info, one a group: the owner's acceptance of the terms, what is closed, the
 * banner, and how orders are delivered (province and city are divisions' ids). randomId is its
 * message; it is pending until the server has it.
 */
@Entity(tableName = "shop_info")
public class ShopInfoModel {
    /**
     * The key is peerId only, so the table cannot hold two rows for one group, even if their
     * randomId values differ.
     */
    @PrimaryKey
    private int peerId;
    /**
     * This is a NOT NULL column, but it is not part of the key, so it can change while the row
     * keeps its identity.
     */
    private long randomId;
    private boolean termAccepted;
    private boolean chatDisabled;
    private boolean orderDisabled;
    private boolean shopDisabled;
    /**
     * Stored as a JSON array through fromBanners and read back through toBanners. A null list
     * stays SQL NULL rather than becoming an empty array.
     */
    private List<BannerImage> bannerImages;
    private boolean inStoreDeliveryEnabled;
    private boolean courierEnabled;
    private boolean courierPayAfterEnabled;
    private boolean postEnabled;
    private boolean postPayAfterEnabled;
    /**
     * Boxed so that null can be stored as SQL NULL, which stays distinct from a price of 0. The
     * primitive booleans around it can only ever be 0 or 1.
     */
    private Long courierPrice;
    /**
     * Stored as JSON through fromPostPrices. It reads back as an ArrayList, or as null when the
     * column is NULL.
     */
    private List<PostPriceService> postPriceServices;
    /**
     * Boxed like city, so a missing division is read back as null rather than as 0.
     */
    private Integer province;
    private Integer city;
    private boolean pending;

    /**
     * This is the only constructor, so Room builds every loaded row through it, matching peerId
     * and randomId by name, and then fills the other columns through the setters. A freshly made
     * instance has every flag false and every list, price and division null until it is set.
     */
    public ShopInfoModel(int peerId, long randomId) {
        this.peerId = peerId;
        this.randomId = randomId;
    }

    public int getPeerId() {
        return peerId;
    }

    public void setPeerId(int peerId) {
        this.peerId = peerId;
    }

    public long getRandomId() {
        return randomId;
    }

    public void setRandomId(long randomId) {
        this.randomId = randomId;
    }

    public boolean isTermAccepted() {
        return termAccepted;
    }

    public void setTermAccepted(boolean termAccepted) {
        this.termAccepted = termAccepted;
    }

    public boolean isChatDisabled() {
        return chatDisabled;
    }

    public void setChatDisabled(boolean chatDisabled) {
        this.chatDisabled = chatDisabled;
    }

    public boolean isOrderDisabled() {
        return orderDisabled;
    }

    public void setOrderDisabled(boolean orderDisabled) {
        this.orderDisabled = orderDisabled;
    }

    public boolean isShopDisabled() {
        return shopDisabled;
    }

    public void setShopDisabled(boolean shopDisabled) {
        this.shopDisabled = shopDisabled;
    }

    public List<BannerImage> getBannerImages() {
        return bannerImages;
    }

    public void setBannerImages(List<BannerImage> bannerImages) {
        this.bannerImages = bannerImages;
    }

    public boolean isInStoreDeliveryEnabled() {
        return inStoreDeliveryEnabled;
    }

    public void setInStoreDeliveryEnabled(boolean inStoreDeliveryEnabled) {
        this.inStoreDeliveryEnabled = inStoreDeliveryEnabled;
    }

    public boolean isCourierEnabled() {
        return courierEnabled;
    }

    public void setCourierEnabled(boolean courierEnabled) {
        this.courierEnabled = courierEnabled;
    }

    public boolean isCourierPayAfterEnabled() {
        return courierPayAfterEnabled;
    }

    public void setCourierPayAfterEnabled(boolean courierPayAfterEnabled) {
        this.courierPayAfterEnabled = courierPayAfterEnabled;
    }

    public boolean isPostEnabled() {
        return postEnabled;
    }

    public void setPostEnabled(boolean postEnabled) {
        this.postEnabled = postEnabled;
    }

    public boolean isPostPayAfterEnabled() {
        return postPayAfterEnabled;
    }

    public void setPostPayAfterEnabled(boolean postPayAfterEnabled) {
        this.postPayAfterEnabled = postPayAfterEnabled;
    }

    public Long getCourierPrice() {
        return courierPrice;
    }

    public void setCourierPrice(Long courierPrice) {
        this.courierPrice = courierPrice;
    }

    public List<PostPriceService> getPostPriceServices() {
        return postPriceServices;
    }

    public void setPostPriceServices(List<PostPriceService> postPriceServices) {
        this.postPriceServices = postPriceServices;
    }

    public Integer getProvince() {
        return province;
    }

    public void setProvince(Integer province) {
        this.province = province;
    }

    public Integer getCity() {
        return city;
    }

    public void setCity(Integer city) {
        this.city = city;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
