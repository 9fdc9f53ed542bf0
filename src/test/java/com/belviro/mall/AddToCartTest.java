package com.belviro.mall;

import static org.junit.Assert.assertTrue;

import com.belviro.host.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job "add to cart": on a goods' detail, "add to cart", confirm the spec pop-up; the stand-in's cart holds it. */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {
    @Test
    public void addToCartStoresGoodsInCart() {
        MallNav.addFirstGoodsToCart(new AppDriver());
        String cart = MallNav.state("mallCart");
        assertTrue(cart, cart.contains("\"user\":\"testuser1\",\"productId\":\"705\""));
    }
}
