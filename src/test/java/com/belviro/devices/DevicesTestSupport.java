package com.belviro.devices;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.belviro.android.agricultural.common.data.vo.AgriCategoryVo;
import com.belviro.android.agricultural.index.AgriculturalMainActivity;
import com.belviro.android.agricultural.intelligent.IntelligentAgriMainActivity;
import com.belviro.android.common.fragment.HuDieFragment;
import com.belviro.host.AppDriver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Navigation, calls on the stand-in server and reads of screen fields that the devices tests share. */
final class DevicesTestSupport {
    private DevicesTestSupport() {
    }

    /** From the home screen: menu → 扶贫农品 (agricultural products) → the 智慧智农 tile. */
    static Activity openSmartAgriculture(AppDriver driver, Activity main) {
        fragments((FragmentActivity) main, HuDieFragment.class).get(0).initMenuPop();
        fragments((FragmentActivity) main, HuDieFragment.class).get(0).menuPop.getContentView()
                .findViewById(R.id.rl_mall).performClick();
        Activity agri = driver.settle();
        assertEquals(AgriculturalMainActivity.class, agri.getClass());
        BaseQuickAdapter<?, ?> tiles = (BaseQuickAdapter<?, ?>) ((RecyclerView) agri.findViewById(R.id.recycler_view)).getAdapter();
        for (int i = 0; i < tiles.getData().size(); i++) {
            Object tile = tiles.getData().get(i);
            if (tile instanceof AgriCategoryVo && ((AgriCategoryVo) tile).getType() == 5) {
                tiles.getOnItemClickListener().onItemClick(tiles, null, i);
                break;
            }
        }
        Activity intelli = driver.settle();
        assertEquals(IntelligentAgriMainActivity.class, intelli.getClass());
        return intelli;
    }

    static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) out.add(type.cast(f));
        }
        if (out.isEmpty()) throw new AssertionError("no " + type.getSimpleName() + " in " + activity);
        return out;
    }

    /** The last SMS code the stand-in sent to the phone, or null. */
    static String smsCode(String phone) {
        try {
            JsonElement e = JsonParser.parseString(http("GET", "http://127.0.0.1/__test/sms?phone=" + phone, null));
            JsonElement code = e.isJsonObject() ? e.getAsJsonObject().get("code") : null;
            return code == null || code.isJsonNull() ? null : code.getAsString();
        } catch (Exception ex) {
            return null;
        }
    }

    static Object fieldOrNull(Object o, String name) {
        try {
            return field(o, name);
        } catch (Exception e) {
            return null;
        }
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    static String http(String method, String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
