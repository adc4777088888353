/*
 * Loads the three levels of the region picker in AddressDetailActivity: level 1 provinces, level 2
 * cities and level 3 counties, each from an AddressLoader built with a parent id. Each result
 * fills the activity's list field, adapter and spinner and selects an entry. For levels 1 and 2 it
 * then calls the activity's loadCities or loadCounties with the chosen id, which leads on to the
 * next level. The chosen id comes from the address being edited, matched by name; failing that,
 * from the id stored in LoginPrefs; failing that, from the first item. A null or empty result at
 * level 1 or 2 shows an error and closes the activity.
 */
package com.example.xiaozuo_android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import com.example.xiaozuo_android.R;
import com.example.xiaozuo_android.bean.AddressFixObject;
import com.example.xiaozuo_android.loader.AddressLoader;
import com.example.xiaozuo_android.util.LoadingDialogUtil;
import com.example.xiaozuo_android.util.LoginPrefs;
import com.example.xiaozuo_android.util.ToastUtil;

import java.net.URLDecoder;
import java.util.List;

final class AddressFixLoaderCallbacks
    implements android.support.v4.app.LoaderManager.LoaderCallbacks
{

    private AddressDetailActivity activity;
    private int level;
    private String parentId;

    public AddressFixLoaderCallbacks(AddressDetailActivity activity, int level, String parentId)
    {
        this.activity = activity;
        this.level = -1;
        this.parentId = "";
        this.level = level;
        this.parentId = parentId;
    }

    /**
     * Returns the id, as a string, of the first item whose name equals the URL-decoded name. It
     * returns an empty string when the name is null or empty, when no item matches, or when
     * decoding or the list access throws; a null list ends in the catch as well. Example: a name
     * of "A%20B" decodes to "A B" before the comparison.
     */
    private static String findIdByName(List<AddressFixObject> list, String name)
    {
        String result;
        if (name != null && !"".equals(name))
        {
            int i = 0;
            try
            {
                for (; i < list.size(); i++)
                {
                    AddressFixObject item = list.get(i);
                    name = URLDecoder.decode(name, "utf-8");
                    if (item != null && name.equals(item.getName()))
                    {
                        return "" + item.getId();
                    }
                }
                return "";
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                result = "";
            }
        } else
        {
            result = "";
        }
        return result;
    }

    @Override
    public final android.support.v4.content.Loader<List<AddressFixObject>> onCreateLoader(int id, Bundle bundle)
    {
        // A level of -1 yields no loader; any other level requests that level's children of
        // parentId.
        return level == -1 ? null : new AddressLoader(activity, level, parentId);
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object data)
    {
        List items = (List)data;
        AddressLoader addressLoader = (AddressLoader)loader;
        // Levels 1 and 2 need a non-empty list. Level 3 is let through even with a null or empty
        // list, and its branch handles null by hiding the county spinner.
        if (items != null && items.size() != 0 || addressLoader.getLevel() == 3)
        {
            switch (addressLoader.getLevel())
            {
                case 1:
                    {
                        activity.provinces = items;
                        activity.provinceAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                                AddressDetailActivity.getNames(activity, items));
                        activity.provinceSpinner.setAdapter(activity.provinceAdapter);
                        if (items.size() > 0)
                        {
                            // The returned instance is discarded; the stored ids are read through
                            // static calls.
                            LoginPrefs.getInstance();
                            String id = LoginPrefs.getProvince(activity);
                            // When an existing address is being edited, its province name
                            // overrides the stored id. A name that is not in the list gives an
                            // empty id and falls back to the first item.
                            if (activity.modifyAddress != null && activity.modifyAddress.getProvince() != null)
                            {
                                id = findIdByName(items, activity.modifyAddress.getProvince());
                            }
                            if (id == null || "".equals(id))
                            {
                                id = ((AddressFixObject)items.get(0)).getId();
                            }
                            // The chosen id both selects the spinner row and becomes the parent id
                            // for the city load.
                            AddressDetailActivity.selectProvinceById(activity, id);
                            activity.loadCities(id);
                            // The loading dialog stays up here because the city load continues the
                            // chain; it is dismissed at level 3 or when a list is empty.
                            break;
                        }
                        LoadingDialogUtil.dismissLoading();
                        break;
                    }
                case 2:
                    {
                        activity.cities = items;
                        activity.cityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                                AddressDetailActivity.getNames(activity, items));
                        activity.citySpinner.setAdapter(activity.cityAdapter);
                        if (items.size() > 0)
                        {
                            LoginPrefs.getInstance();
                            String id = LoginPrefs.getCity(activity);
                            // Same precedence as for provinces: edited city name, then stored city
                            // id, then the first city.
                            if (activity.modifyAddress != null && activity.modifyAddress.getCity() != null)
                            {
                                id = findIdByName(items, activity.modifyAddress.getCity());
                            }
                            if (id == null || "".equals(id))
                            {
                                id = ((AddressFixObject)items.get(0)).getId();
                            }
                            AddressDetailActivity.selectCityById(activity, id);
                            activity.loadCounties(id);
                            break;
                        }
                        LoadingDialogUtil.dismissLoading();
                        break;
                    }
                case 3:
                    // A null county list hides the spinner and clears the stored county, so no
                    // stale county id is kept.
                    if (items == null)
                    {
                        activity.countySpinner.setVisibility(View.GONE);
                        LoginPrefs.getInstance();
                        LoginPrefs.setCounty(activity, "");
                    } else
                    {
                        activity.counties = items;
                        // The spinner is made visible again in case an earlier load without
                        // counties hid it.
                        activity.countySpinner.setVisibility(View.VISIBLE);
                        activity.countyAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                                AddressDetailActivity.getNames(activity, items));
                        activity.countySpinner.setAdapter(activity.countyAdapter);
                        if (items.size() > 0)
                        {
                            LoginPrefs.getInstance();
                            String id = LoginPrefs.getCounty(activity);
                            if (activity.modifyAddress != null && activity.modifyAddress.getCounty() != null)
                            {
                                id = findIdByName(items, activity.modifyAddress.getCounty());
                            }
                            // Same fallback as the other levels, written as one expression: an
                            // empty or null id picks the first county.
                            String countyId = id == null || "".equals(id) ? ((AddressFixObject)items.get(0)).getId() : id;
                            AddressDetailActivity.selectCountyById(activity, countyId);
                        }
                    }
                    LoadingDialogUtil.dismissLoading();
                    // Level 3 ends the chain, so its loader is destroyed here after the dialog is
                    // dismissed.
                    activity.getSupportLoaderManager().destroyLoader(loader.getId());
                    break;
                default:
                    break;
            }
        } else
        {
            // Missing province or city data leaves the form unusable, so the user sees the data
            // error and the activity closes.
            LoadingDialogUtil.dismissLoading();
            ToastUtil.showToast(activity, R.string.getdata_null_error);
            activity.getSupportLoaderManager().destroyLoader(loader.getId());
            activity.finish();
        }
    }

    @Override
    public final void onLoaderReset(android.support.v4.content.Loader loader)
    {
    }
}
